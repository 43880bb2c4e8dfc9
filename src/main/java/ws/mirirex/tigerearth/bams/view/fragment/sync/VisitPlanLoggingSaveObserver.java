/*
 * Relays the result of a visit-plan save to the emitter held by VisitPlanLoggingObserver. Each
 * status item becomes a "VisitPlan... " progress message, and an error or completion of the save
 * ends the sync step.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class VisitPlanLoggingSaveObserver implements Observer<String> {
    final VisitPlanLoggingObserver parent;

    VisitPlanLoggingSaveObserver(VisitPlanLoggingObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull String status) {
        // The status value is only logged as a fixed line; its content is not checked.
        Log.d("TAG", "database locked --> getVisitPlan: next01");
        this.parent.emitter.onNext("VisitPlan... ");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The message is sent before onComplete because an emitter drops items after completion.
        this.parent.emitter.onNext("getVisitPlan onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getVisitPlan: onError" + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.d("TAG", "database locked --> getVisitPlan: onComplete");
        this.parent.emitter.onComplete();
    }
}
