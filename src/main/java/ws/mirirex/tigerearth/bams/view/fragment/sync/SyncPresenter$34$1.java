package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of addWorkTimeNode to the emitter held by SyncPresenter$34.
 */
class SyncPresenter$34$1 implements Observer<String> {
    final SyncPresenter$34 parent;

    SyncPresenter$34$1(SyncPresenter$34 parent) {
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
