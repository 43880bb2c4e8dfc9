package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of addAnswerChoiceNode to the emitter held by AnswerChoiceNocheckObserver.
 */
class AnswerChoiceNocheckSaveObserver implements Observer<String> {
    final AnswerChoiceNocheckObserver parent;

    AnswerChoiceNocheckSaveObserver(AnswerChoiceNocheckObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {

    }

    /**
     * Posts the label once for each value the save emits, matching the skip path's text.
     */
    public void onNext(String t) {

        android.util.Log.d("TAG", "database locked --> getAnswerChoice: next01");
        parent.emitter.onNext("AnswerChoice...");

    }

    /**
     * The failure becomes a message plus completion, so downstream never sees onError.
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
