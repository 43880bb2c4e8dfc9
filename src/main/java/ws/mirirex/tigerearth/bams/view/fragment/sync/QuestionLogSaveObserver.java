package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the result of writing question logs to the database to the parent's emitter.
 */
class QuestionLogSaveObserver implements Observer<String> {
    final QuestionLogObserver parent;

    QuestionLogSaveObserver(QuestionLogObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(String response) {
        Log.d("TAG", "database locked --> getQuestionLog: next01");
        this.parent.emitter.onNext("QuestionLog...");
    }

    /**
     * A write failure becomes a progress message followed by completion, so the emitter never
     * receives an error.
     */
    public void onError(Throwable e) {
        this.parent.emitter.onNext("getQuestionLog onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getQuestionLog: onError" + e.getMessage());
    }

    public void onComplete() {
        Log.d("TAG", "database locked --> getQuestionLog: onComplete");
        this.parent.emitter.onComplete();
    }
}
