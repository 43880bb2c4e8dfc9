package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAddressTypeResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Handles the customer address type download. Only status "1" writes to the database.
 */
class CustomerAddressTypeObserver extends DisposableObserver<CustomerAddressTypeResponse> {
   final SyncPresenter presenter;
   final SQLiteHelper db;
   final ObservableEmitter emitter;
   
   CustomerAddressTypeObserver(final SyncPresenter presenter, final SQLiteHelper db, final ObservableEmitter emitter) {
      this.presenter = presenter;
      this.db = db;
      this.emitter = emitter;
   }
   
   public void onNext(final CustomerAddressTypeResponse customerAddressTypeResponse) {
      if (customerAddressTypeResponse.status.equals("1")) {
         this.db.addCustomerAddressTypeNode(customerAddressTypeResponse.data).subscribe(new CustomerAddressTypeSaveObserver(this));
      }
      else {
         this.emitter.onNext("CustomerAddressType ...");
         this.emitter.onComplete();
      }
   }
   
   /**
    * The error goes out as a message plus completion, so the sync continues without an error
    * signal.
    */
   public void onError(final Throwable t) {
      this.emitter.onNext("getCustomerAddressType onError:" + t.getMessage());
      this.emitter.onComplete();
   }
   
   /**
    * Left empty so the emitter is not closed before the write reports.
    */
   public void onComplete() {
   }
}
