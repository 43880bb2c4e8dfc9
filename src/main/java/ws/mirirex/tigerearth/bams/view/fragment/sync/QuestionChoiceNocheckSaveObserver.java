package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of addQuestionChoiceNode to the emitter held by QuestionChoiceNocheckObserver.
 */
class QuestionChoiceNocheckSaveObserver implements Observer<String> {
    final QuestionChoiceNocheckObserver parent;

    QuestionChoiceNocheckSaveObserver(QuestionChoiceNocheckObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {

    }

    /**
     * Posts the label once for each value the save emits, matching the text of the skip path.
     */
    public void onNext(String t) {

        android.util.Log.d("TAG", "database locked --> getQuestionChoice: next01");
        parent.emitter.onNext("QuestionChoice...");


    }

    /**
     * The failure becomes a message plus completion, so downstream never receives onError.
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
