package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSummaryHistoryResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Handles the visit summary history download. Status "1" writes the data together with the
 * "SERVER" and "1" arguments, exactly as given.
 */
class VisitSummaryHistoryObserver extends DisposableObserver<VisitSummaryHistoryResponse> {
   final SyncPresenter presenter;
   final SQLiteHelper db;
   final ObservableEmitter emitter;
   
   VisitSummaryHistoryObserver(final SyncPresenter presenter, final SQLiteHelper db, final ObservableEmitter emitter) {
      this.presenter = presenter;
      this.db = db;
      this.emitter = emitter;
   }
   
   public void onNext(final VisitSummaryHistoryResponse visitSummaryHistoryResponse) {
      if (visitSummaryHistoryResponse.status.equals("1")) {
         this.db.addVisitSummaryHistoryNode(visitSummaryHistoryResponse.data, "SERVER", "1").subscribe(new VisitSummaryHistorySaveObserver(this));
      }
      else {
         this.emitter.onNext("VisitSummaryHistory...");
         this.emitter.onComplete();
      }
   }
   
   /**
    * A download error becomes a message plus normal completion, so the emitter's subscriber sees
    * no error.
    */
   public void onError(final Throwable t) {
      this.emitter.onNext("getVisitSummaryHistoryNode onError:" + t.getMessage());
      this.emitter.onComplete();
   }
   
   /**
    * Kept empty so the emitter is not closed while the write may still be running.
    */
   public void onComplete() {
   }
}
