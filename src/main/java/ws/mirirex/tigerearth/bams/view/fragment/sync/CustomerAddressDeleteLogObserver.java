package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.AddressDeleteLogResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Passes the address delete log download to the local database, but only when status is "1". The
 * write observer then finishes the emitter.
 */
class CustomerAddressDeleteLogObserver extends DisposableObserver<AddressDeleteLogResponse> {
   final SyncPresenter presenter;
   final SQLiteHelper db;
   final ObservableEmitter emitter;
   
   CustomerAddressDeleteLogObserver(final SyncPresenter presenter, final SQLiteHelper db, final ObservableEmitter emitter) {
      this.presenter = presenter;
      this.db = db;
      this.emitter = emitter;
   }
   
   public void onNext(final AddressDeleteLogResponse addressDeleteLogResponse) {
      if (addressDeleteLogResponse.status.equals("1")) {
         this.db.addCustomerAddressDeleteLogNode(addressDeleteLogResponse.data, "1").subscribe(new CustomerAddressDeleteLogSaveObserver(this));
      }
      else {
         this.emitter.onNext("CustomerAddressDeleteLog...");
         this.emitter.onComplete();
      }
   }
   
   /**
    * A failed download is sent as a text message followed by a normal completion, so the emitter's
    * subscriber never gets an error signal from this step.
    */
   public void onError(final Throwable t) {
      this.emitter.onNext("getCustomerAddressDeleteLogNode onError:" + t.getMessage());
      this.emitter.onComplete();
   }
   
   /**
    * Left empty so the emitter is not completed before the database write has reported back.
    */
   public void onComplete() {
   }
}
