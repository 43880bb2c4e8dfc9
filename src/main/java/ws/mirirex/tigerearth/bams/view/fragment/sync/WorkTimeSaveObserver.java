package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of addWorkTimeNode to the emitter held by WorkTimeObserver.
 */
class WorkTimeSaveObserver implements Observer<String> {
    final WorkTimeObserver parent;

    WorkTimeSaveObserver(WorkTimeObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {

    }

    /**
     * Posts the label once for each value the save emits, the same text the skip path uses.
     */
    public void onNext(String t) {
        android.util.Log.d("TAG", "database locked --> getworktime: next01");
        parent.emitter.onNext("WorkTime...");

    }

    /**
     * Reports the failure as a message, then completes instead of signalling onError.
     */
    public void onError(Throwable e) {
        parent.emitter.onNext("getworktime onError:" + e.getMessage());
        parent.emitter.onComplete();

        android.util.Log.d("TAG", "database locked --> getworktime: onError"+ e.getMessage());
    }

    public void onComplete() {
        android.util.Log.d("TAG", "database locked --> getworktime: onComplete");
        parent.emitter.onComplete();
    }
}
