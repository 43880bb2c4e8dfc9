/*
 * Receives a visit-sale-target response and, for status "1", stores its data through the SQLite
 * helper, with VisitSaleTargetSaveObserver reporting progress and completing the shared emitter.
 * For any other status it emits "VisitSaleTarget..." and completes immediately. A network error
 * becomes one "getVisitSaleTarget onError:" message and a completion.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSaleTargetResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class VisitSaleTargetObserver extends DisposableObserver<VisitSaleTargetResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    VisitSaleTargetObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    @Override
    public void onNext(@NonNull VisitSaleTargetResponse response) {
        // Only the exact string "1" starts the save; a null status would throw here.
        if(response.status.equals("1")) {
            db.addVisitSaleTargetNode(response.data)
                    .subscribe(new VisitSaleTargetSaveObserver(this));
        } else {
            // The message must precede onComplete, since the emitter ignores items sent after
            // completion.
            emitter.onNext("VisitSaleTarget...");
            emitter.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        emitter.onNext("getVisitSaleTarget onError:" + e.getMessage());
        emitter.onComplete();
    }

    /**
     * Left empty so that the end of the network stream does not complete the emitter before the
     * save finishes.
     */
    @Override
    public void onComplete() {

    }
}
