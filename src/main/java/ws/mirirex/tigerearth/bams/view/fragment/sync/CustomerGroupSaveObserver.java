/*
 * Relays the result of the customer-group save to the emitter held by CustomerGroupObserver. Each
 * status item from the save becomes a "CustomerGroup... " progress message, and an error or
 * completion of the save ends the sync step.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class CustomerGroupSaveObserver implements Observer<String> {
    final CustomerGroupObserver parent;

    CustomerGroupSaveObserver(CustomerGroupObserver parent) {
        this.parent = parent;
    }

    /**
     * The Disposable is not stored, so nothing here can cancel the save once it has started.
     */
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull String status) {
        Log.d("TAG", "database locked --> getCustomerGroup: next01");
        this.parent.emitter.onNext("CustomerGroup... ");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The error text is emitted before completing; in the other order the emitter would
        // discard it.
        this.parent.emitter.onNext("getCustomerGroup onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getCustomerGroup: onError" + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.d("TAG", "database locked --> getCustomerGroup: onComplete");
        this.parent.emitter.onComplete();
    }
}
