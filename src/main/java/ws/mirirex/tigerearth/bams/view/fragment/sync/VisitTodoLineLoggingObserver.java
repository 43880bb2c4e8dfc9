/*
 * Handles a visit to-do line response. It logs the response as JSON, then either saves its data
 * through the SQLite helper or, when the status is not "1", emits "VisitTodoLine..." and
 * completes. On success, VisitTodoLineLoggingSaveObserver reads this object's emitter to report
 * the save and close the step. A network error yields one message and a completion, never an error
 * signal.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitTodoLineResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class VisitTodoLineLoggingObserver extends DisposableObserver<VisitTodoLineResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    VisitTodoLineLoggingObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    @Override
    public void onNext(@NonNull VisitTodoLineResponse response) {
        // The response is logged before the status check, so rejected responses also appear in the
        // log.
        Log.d("TAG", "getVisitTodoLine response: " + Utils.getGson().toJson(response));
        if(response.status.equals("1")) {
            // The data is handed over as received, and the save's status items are turned into
            // progress messages by the save observer.
            db.addVisitToDoLineNode(response.data)
                    .subscribe(new VisitTodoLineLoggingSaveObserver(this));
        } else {
            emitter.onNext("VisitTodoLine...");
            emitter.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        emitter.onNext("getVisitTodoLine onError:" + e.getMessage());
        emitter.onComplete();
    }

    /**
     * Left empty because the emitter is completed by the save observer or by the branches above.
     */
    @Override
    public void onComplete() {

    }
}
