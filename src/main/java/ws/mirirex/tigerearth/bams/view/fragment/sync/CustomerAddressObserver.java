package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.AddressResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Handles the customer address download. The full response is logged as JSON first, whatever its
 * status.
 */
class CustomerAddressObserver extends DisposableObserver<AddressResponse> {
   final SyncPresenter presenter;
   final SQLiteHelper db;
   final ObservableEmitter emitter;
   
   CustomerAddressObserver(final SyncPresenter presenter, final SQLiteHelper db, final ObservableEmitter emitter) {
      this.presenter = presenter;
      this.db = db;
      this.emitter = emitter;
   }
   
   public void onNext(final AddressResponse addressResponse) {
      Log.d("TAG", "getCustomerAddress response: " + Utils.getGson().toJson(addressResponse));
      if (addressResponse.status.equals("1")) {
         // Only status "1" writes. Completion then comes from CustomerAddressSaveObserver rather than from
         // this observer.
         this.db.addCustomerAddressNode(addressResponse.data).subscribe(new CustomerAddressSaveObserver(this));
      }
      else {
         this.emitter.onNext("CustomerAddress...");
         this.emitter.onComplete();
      }
   }
   
   /**
    * A download error becomes a message and a normal completion.
    */
   public void onError(final Throwable t) {
      this.emitter.onNext("CustomerAddress onError:" + t.getMessage());
      this.emitter.onComplete();
   }
   
   /**
    * Kept empty so the emitter is not closed while the write may be pending.
    */
   public void onComplete() {
   }
}
