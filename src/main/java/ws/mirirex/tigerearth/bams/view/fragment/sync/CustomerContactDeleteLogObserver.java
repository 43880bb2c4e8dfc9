package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.ContactDeleteLogResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Handles the contact delete log download. Only status "1" writes to the database; any other
 * status ends the step at once with the progress label.
 */
class CustomerContactDeleteLogObserver extends DisposableObserver<ContactDeleteLogResponse> {
   final SyncPresenter presenter;
   final SQLiteHelper db;
   final ObservableEmitter emitter;
   
   CustomerContactDeleteLogObserver(final SyncPresenter presenter, final SQLiteHelper db, final ObservableEmitter emitter) {
      this.presenter = presenter;
      this.db = db;
      this.emitter = emitter;
   }
   
   public void onNext(final ContactDeleteLogResponse contactDeleteLogResponse) {
      if (contactDeleteLogResponse.status.equals("1")) {
         // Completion is left to CustomerContactDeleteLogSaveObserver, so this observer's own onComplete stays
         // empty.
         this.db.addCustomerContactDeleteLogNode(contactDeleteLogResponse.data, "1").subscribe(new CustomerContactDeleteLogSaveObserver(this));
      }
      else {
         this.emitter.onNext("CustomerContactDeleteLog...");
         this.emitter.onComplete();
      }
   }
   
   /**
    * The error is reported as text and a normal completion, so the emitter's subscriber never
    * receives onError from this step.
    */
   public void onError(final Throwable t) {
      this.emitter.onNext("getCustomerContactDeleteLogNode onError:" + t.getMessage());
      this.emitter.onComplete();
   }
   
   public void onComplete() {
   }
}
