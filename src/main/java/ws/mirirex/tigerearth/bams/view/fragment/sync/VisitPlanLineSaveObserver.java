/*
 * Follows the visit-plan-line save started by VisitPlanLineObserver and relays it to that parent's
 * emitter. Each status item becomes a "getVisitPlanLine..." message, and an error or completion of
 * the save closes the emitter.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class VisitPlanLineSaveObserver implements Observer<String> {
    final VisitPlanLineObserver parent;

    VisitPlanLineSaveObserver(VisitPlanLineObserver parent) {
        this.parent = parent;
    }

    /**
     * The Disposable is not kept, so the save cannot be cancelled through this observer.
     */
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull String status) {
        Log.d("TAG", "database locked --> getVisitPlanLine: next01");
        this.parent.emitter.onNext("getVisitPlanLine...");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The error text is emitted before completing so that it still reaches the subscriber.
        this.parent.emitter.onNext("getVisitPlanLine onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getVisitPlanLine: onError" + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.d("TAG", "database locked --> getVisitPlanLine: onComplete");
        this.parent.emitter.onComplete();
    }
}
