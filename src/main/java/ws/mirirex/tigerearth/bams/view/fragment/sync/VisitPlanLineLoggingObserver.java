/*
 * Handles a visit-plan-line response. It logs the response as JSON, then on status "1" saves its
 * data together with the user's department id; any other status emits a progress string and
 * completes. VisitPlanLineLoggingSaveObserver reads this object's emitter to report the save and
 * end the step, so that emitter must be the one the step's subscriber is listening to.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanLineResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class VisitPlanLineLoggingObserver extends DisposableObserver<VisitPlanLineResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    /**
     * Supplies the department id sent with the saved lines, so it must be non-null whenever a
     * success response arrives.
     */
    final PreferencesData.User user;
    final ObservableEmitter emitter;

    VisitPlanLineLoggingObserver(SyncPresenter presenter, SQLiteHelper db, PreferencesData.User user, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.user = user;
        this.emitter = emitter;
    }

    @Override
    public void onNext(@NonNull VisitPlanLineResponse response) {
        Log.d("TAG", "getVisitPlanLine response: " + Utils.getGson().toJson(response));
        if(response.status.equals("1")) {
            // getDep_id is read when the response arrives, not when the observer is built, so it
            // uses the user's department at that moment.
            db.addVisitPlanLineNode(response.data, user.getDep_id())
                    .subscribe(new VisitPlanLineLoggingSaveObserver(this));
        } else {
            emitter.onNext("getVisitPlanLine...");
            emitter.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // Errors are turned into a message and a normal completion, so the step's subscriber never
        // receives onError from this path.
        emitter.onNext("getVisitPlanLine onError:" + e.getMessage());
        emitter.onComplete();
    }

    @Override
    public void onComplete() {

    }
}
