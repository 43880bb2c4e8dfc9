/*
 * Relays the outcome of saving visit-sale-target data through the emitter of
 * VisitSaleTargetObserver. Each status item becomes "VisitSaleTarget...", and an error or
 * completion of the save ends the sync step.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class VisitSaleTargetSaveObserver implements Observer<String> {
    final VisitSaleTargetObserver parent;

    VisitSaleTargetSaveObserver(VisitSaleTargetObserver parent) {
        this.parent = parent;
    }

    /**
     * The Disposable is not stored, so the save runs to its end regardless of this observer.
     */
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull String status) {
        Log.d("TAG", "database locked --> getVisitSaleTarget: next01");
        this.parent.emitter.onNext("VisitSaleTarget...");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The error text goes out before completion so that the subscriber still receives it.
        this.parent.emitter.onNext("getVisitSaleTarget onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getVisitSaleTarget: onError" + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.d("TAG", "database locked --> getVisitSaleTarget: onComplete");
        this.parent.emitter.onComplete();
    }
}
