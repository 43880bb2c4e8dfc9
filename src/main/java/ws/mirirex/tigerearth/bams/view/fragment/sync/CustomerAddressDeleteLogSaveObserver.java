package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of the customer address delete log save to the emitter held by its parent
 * observer.
 */
class CustomerAddressDeleteLogSaveObserver implements Observer<String> {
    final CustomerAddressDeleteLogObserver parent;

    CustomerAddressDeleteLogSaveObserver(CustomerAddressDeleteLogObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {

    }

    /**
     * Posts the label once for each value the save emits.
     */
    public void onNext(String t) {
        android.util.Log.d("TAG", "database locked --> getCustomerAddressDeleteLogNode: next01");
        parent.emitter.onNext("CustomerAddressDeleteLog...");


    }

    /**
     * Reports the failure as a message, then completes instead of passing onError downstream.
     */
    public void onError(Throwable e) {
        parent.emitter.onNext("getCustomerAddressDeleteLogNode onError:" + e.getMessage());
        parent.emitter.onComplete();

        android.util.Log.d("TAG", "database locked --> getCustomerAddressDeleteLogNode: onError"+ e.getMessage());
    }

    public void onComplete() {
        android.util.Log.d("TAG", "database locked --> getCustomerAddressDeleteLogNode: onComplete");
        parent.emitter.onComplete();
    }
}
