/*
 * Receives a visit-plan response. On status "1" it stores the data through the SQLite helper and
 * lets VisitPlanSaveObserver finish the step. Any other status, and any network error, emits one
 * message and completes the emitter directly. It matches VisitPlanLoggingObserver except that
 * nothing is logged.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class VisitPlanObserver extends DisposableObserver<VisitPlanResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    VisitPlanObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    @Override
    public void onNext(@NonNull VisitPlanResponse response) {
        // A null status would throw from equals, and only the exact string "1" counts as success.
        if(response.status.equals("1")) {
            db.addVisitPlanNode(response.data).subscribe(new VisitPlanSaveObserver(this));
        } else {
            emitter.onNext("getVisitPlan ...");
            emitter.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        emitter.onNext("getVisitPlan onError:" + e.getMessage());
        emitter.onComplete();
    }

    /**
     * Left empty: completion comes from the save observer or from the branches above.
     */
    @Override
    public void onComplete() {

    }
}
