/*
 * Follows the visit-plan save started by VisitPlanObserver and forwards its outcome to that
 * parent's emitter. Saved status items become "VisitPlan... " messages, and an error or completion
 * of the save closes the emitter.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class VisitPlanSaveObserver implements Observer<String> {
    final VisitPlanObserver parent;

    VisitPlanSaveObserver(VisitPlanObserver parent) {
        this.parent = parent;
    }

    /**
     * The Disposable is discarded, so nothing here can stop the save.
     */
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull String status) {
        Log.d("TAG", "database locked --> getVisitPlan: next01");
        this.parent.emitter.onNext("VisitPlan... ");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The error message precedes onComplete; in the other order the emitter would drop it.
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
