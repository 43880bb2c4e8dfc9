package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the result of writing question form lines to the database to the parent's emitter.
 */
class QuestionFormLineSaveObserver implements Observer<String> {
    final QuestionFormLineObserver parent;

    QuestionFormLineSaveObserver(QuestionFormLineObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(String response) {
        Log.d("TAG", "database locked --> getQuestionFormLine: next01");
        this.parent.emitter.onNext("QuestionFormLine...");
    }

    /**
     * A write failure becomes a progress message followed by completion, so the emitter never
     * receives an error.
     */
    public void onError(Throwable e) {
        this.parent.emitter.onNext("getQuestionFormLine onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getQuestionFormLine: onError" + e.getMessage());
    }

    public void onComplete() {
        Log.d("TAG", "database locked --> getQuestionFormLine: onComplete");
        this.parent.emitter.onComplete();
    }
}
