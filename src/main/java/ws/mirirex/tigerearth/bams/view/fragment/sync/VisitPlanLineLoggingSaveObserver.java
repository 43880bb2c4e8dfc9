/*
 * Reports the outcome of a visit-plan-line save through the emitter of
 * VisitPlanLineLoggingObserver. Each status item becomes "getVisitPlanLine...", while an error or
 * completion of the save ends the sync step.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class VisitPlanLineLoggingSaveObserver implements Observer<String> {
    final VisitPlanLineLoggingObserver parent;

    VisitPlanLineLoggingSaveObserver(VisitPlanLineLoggingObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull String status) {
        Log.d("TAG", "database locked --> getVisitPlanLine: next01");
        // The saved status is ignored; only a fixed progress string reaches the subscriber.
        this.parent.emitter.onNext("getVisitPlanLine...");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The message is sent before onComplete because the emitter ignores items after
        // completion.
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
