package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the result of writing question forms to the database to the parent's emitter.
 */
class QuestionFormSaveObserver implements Observer<String> {
    final QuestionFormObserver parent;

    QuestionFormSaveObserver(QuestionFormObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(String response) {
        Log.d("TAG", "database locked --> getQuestionForm: next01");
        this.parent.emitter.onNext("QuestionForm...");
    }

    /**
     * A write failure becomes a progress message followed by completion, so the emitter never
     * receives an error.
     */
    public void onError(Throwable e) {
        this.parent.emitter.onNext("getQuestionForm onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getQuestionForm: onError" + e.getMessage());
    }

    public void onComplete() {
        Log.d("TAG", "database locked --> getQuestionForm: onComplete");
        this.parent.emitter.onComplete();
    }
}
