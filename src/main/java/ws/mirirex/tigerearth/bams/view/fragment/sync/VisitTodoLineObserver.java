/*
 * Receives a visit to-do line response and, for status "1", saves the data through the SQLite
 * helper, leaving VisitTodoLineSaveObserver to report progress and complete the emitter. Any other
 * status emits "VisitTodoLine..." and completes at once. It follows VisitTodoLineLoggingObserver
 * step for step, except that nothing is logged.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitTodoLineResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class VisitTodoLineObserver extends DisposableObserver<VisitTodoLineResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    VisitTodoLineObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    @Override
    public void onNext(@NonNull VisitTodoLineResponse response) {
        // Any status other than the exact string "1" skips the save, but the step still ends.
        if(response.status.equals("1")) {
            db.addVisitToDoLineNode(response.data)
                    .subscribe(new VisitTodoLineSaveObserver(this));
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
     * Left empty so that the network stream's end cannot close the emitter while the save is still
     * running.
     */
    @Override
    public void onComplete() {

    }
}
