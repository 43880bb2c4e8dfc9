/*
 * Receives a visit-plan-line response. For status "1" it saves the data with the user's department
 * id through the SQLite helper and hands the result to VisitPlanLineSaveObserver. Any other status
 * emits "getVisitPlanLine..." and completes immediately. It follows VisitPlanLineLoggingObserver
 * step for step, except that nothing is logged.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanLineResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class VisitPlanLineObserver extends DisposableObserver<VisitPlanLineResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final PreferencesData.User user;
    final ObservableEmitter emitter;

    VisitPlanLineObserver(SyncPresenter presenter, SQLiteHelper db, PreferencesData.User user, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.user = user;
        this.emitter = emitter;
    }

    @Override
    public void onNext(@NonNull VisitPlanLineResponse response) {
        // Any status other than "1" takes the else branch, so the step still finishes without
        // saving anything.
        if(response.status.equals("1")) {
            db.addVisitPlanLineNode(response.data, user.getDep_id())
                    .subscribe(new VisitPlanLineSaveObserver(this));
        } else {
            emitter.onNext("getVisitPlanLine...");
            emitter.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        emitter.onNext("getVisitPlanLine onError:" + e.getMessage());
        emitter.onComplete();
    }

    /**
     * Left empty because the save observer or the branches above complete the emitter.
     */
    @Override
    public void onComplete() {

    }
}
