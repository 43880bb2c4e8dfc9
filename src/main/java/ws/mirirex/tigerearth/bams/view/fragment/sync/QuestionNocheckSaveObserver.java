package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the result of writing questions to the database to the parent's emitter.
 */
class QuestionNocheckSaveObserver implements Observer<String> {
    final QuestionNocheckObserver parent;

    QuestionNocheckSaveObserver(QuestionNocheckObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(String response) {
        Log.d("TAG", "database locked --> getQuestion: next01");
        this.parent.emitter.onNext("Question...");
    }

    /**
     * A write failure becomes a progress message followed by completion, so the emitter never
     * receives an error.
     */
    public void onError(Throwable e) {
        this.parent.emitter.onNext("getQuestion onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getQuestion: onError" + e.getMessage());
    }

    public void onComplete() {
        Log.d("TAG", "database locked --> getQuestion: onComplete");
        this.parent.emitter.onComplete();
    }
}
