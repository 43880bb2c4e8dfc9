package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of addQuestionLogNode to the emitter held by QuestionLogNocheckObserver.
 */
class QuestionLogNocheckSaveObserver implements Observer<String> {
    final QuestionLogNocheckObserver parent;

    QuestionLogNocheckSaveObserver(QuestionLogNocheckObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {

    }

    /**
     * Posts the label once for each value the save emits. It is the same text the skip path in the
     * parent posts.
     */
    public void onNext(String t) {
        android.util.Log.d("TAG", "database locked --> getQuestionLog: next01");
        parent.emitter.onNext("QuestionLog...");
    }

    /**
     * Failures end in completion rather than onError, so downstream sees the message but never an
     * error signal.
     */
    public void onError(Throwable e) {
        parent.emitter.onNext("getQuestionLog onError:" + e.getMessage());
        parent.emitter.onComplete();
        android.util.Log.d("TAG", "database locked --> getQuestionLog: onError" + e.getMessage());
    }

    public void onComplete() {
        android.util.Log.d("TAG", "database locked --> getQuestionLog: onComplete");
        parent.emitter.onComplete();
    }
}
