package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerTypeResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Handles the customer type download. Only status "1" leads to a database write; the write
 * observer completes the emitter.
 */
class CustomerTypeObserver extends DisposableObserver<CustomerTypeResponse> {
   final SyncPresenter presenter;
   final SQLiteHelper db;
   final ObservableEmitter emitter;
   
   CustomerTypeObserver(final SyncPresenter presenter, final SQLiteHelper db, final ObservableEmitter emitter) {
      this.presenter = presenter;
      this.db = db;
      this.emitter = emitter;
   }
   
   public void onNext(final CustomerTypeResponse customerTypeResponse) {
      if (customerTypeResponse.status.equals("1")) {
         this.db.addCustomerTypeNode(customerTypeResponse.data).subscribe(new CustomerTypeSaveObserver(this));
      }
      else {
         this.emitter.onNext("CustomerType...");
         this.emitter.onComplete();
      }
   }
   
   /**
    * The error is turned into text plus completion rather than onError.
    */
   public void onError(final Throwable t) {
      this.emitter.onNext("getCustomerType onError:" + t.getMessage());
      this.emitter.onComplete();
   }
   
   /**
    * Kept empty so completion comes from the write observer or from onNext.
    */
   public void onComplete() {
   }
}
