/*
 * Handles a visit-plan response. It logs the response as JSON, then either saves its data through
 * the SQLite helper or, for a status other than "1", emits "getVisitPlan ..." and completes. On
 * success, VisitPlanLoggingSaveObserver later reads this object's emitter to report progress and
 * end the step; onComplete here stays empty so the network stream's end does not close the emitter
 * early.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class VisitPlanLoggingObserver extends DisposableObserver<VisitPlanResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    VisitPlanLoggingObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    @Override
    public void onNext(@NonNull VisitPlanResponse response) {
        // The log runs before the branch, so both successful and failed responses are recorded.
        Log.d("TAG", "getVisitPlan response: " + Utils.getGson().toJson(response));
        if(response.status.equals("1")) {
            db.addVisitPlanNode(response.data).subscribe(new VisitPlanLoggingSaveObserver(this));
        } else {
            emitter.onNext("getVisitPlan ...");
            emitter.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // A network failure is reported as a message followed by a normal completion rather than
        // an error signal.
        emitter.onNext("getVisitPlan onError:" + e.getMessage());
        emitter.onComplete();
    }

    @Override
    public void onComplete() {

    }
}
