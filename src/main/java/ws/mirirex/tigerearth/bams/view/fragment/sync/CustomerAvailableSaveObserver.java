package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of addCustomerAvailable to the emitter held by CustomerAvailableObserver.
 */
class CustomerAvailableSaveObserver implements Observer<String> {
    final CustomerAvailableObserver parent;

    CustomerAvailableSaveObserver(CustomerAvailableObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {

    }

    /**
     * Posts the label once for each value the save emits, matching the skip path's text.
     */
    public void onNext(String t) {
        android.util.Log.d("TAG", "database locked --> CustomerAvailable: next01");
        parent.emitter.onNext("CustomerAvailable...");
    }

    /**
     * The error is turned into a message followed by completion, so downstream never receives
     * onError.
     */
    public void onError(Throwable e) {
        parent.emitter.onNext("CustomerAvailable onError:" + e.getMessage());
        parent.emitter.onComplete();

        android.util.Log.d("TAG", "database locked --> CustomerAvailable: onError"+ e.getMessage());
    }

    public void onComplete() {
        android.util.Log.d("TAG", "database locked --> CustomerAvailable: onComplete");
        parent.emitter.onComplete();
    }
}
