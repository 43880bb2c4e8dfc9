package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of addQuestionChoiceNode to the emitter held by QuestionChoiceObserver.
 */
class QuestionChoiceSaveObserver implements Observer<String> {
    final QuestionChoiceObserver parent;

    QuestionChoiceSaveObserver(QuestionChoiceObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {

    }

    /**
     * Posts the label once for each value the save emits, the same text the skip path uses.
     */
    public void onNext(String t) {
        android.util.Log.d("TAG", "database locked --> getQuestionChoice: next01");
        parent.emitter.onNext("QuestionChoice...");
    }

    /**
     * Reports the failure as a message, then completes instead of signalling onError downstream.
     */
    public void onError(Throwable e) {
        parent.emitter.onNext("getQuestionChoice onError:" + e.getMessage());
        parent.emitter.onComplete();
        android.util.Log.d("TAG", "database locked --> getQuestionChoice: onError"+ e.getMessage());

    }

    public void onComplete() {
        android.util.Log.d("TAG", "database locked --> getQuestionChoice: onComplete");
        parent.emitter.onComplete();
    }
}
