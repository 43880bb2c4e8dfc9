package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of addAnswerChoiceNode to the emitter held by AnswerChoiceObserver.
 */
class AnswerChoiceSaveObserver implements Observer<String> {
    final AnswerChoiceObserver parent;

    AnswerChoiceSaveObserver(AnswerChoiceObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {

    }

    /**
     * Posts the label once for each value the save emits, the same text the skip path uses.
     */
    public void onNext(String t) {

        android.util.Log.d("TAG", "database locked --> getAnswerChoice: next01");
        parent.emitter.onNext("AnswerChoice...");

    }

    /**
     * Reports the failure as a message, then completes rather than passing onError downstream.
     */
    public void onError(Throwable e) {
        parent.emitter.onNext("getAnswerChoice onError:" + e.getMessage());
        parent.emitter.onComplete();

        android.util.Log.d("TAG", "database locked --> getAnswerChoice: onError"+ e.getMessage());
    }

    public void onComplete() {
        android.util.Log.d("TAG", "database locked --> getAnswerChoice: onComplete");
        parent.emitter.onComplete();
    }
}
