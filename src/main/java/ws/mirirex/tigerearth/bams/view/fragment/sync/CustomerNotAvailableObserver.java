package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAvailableResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Handles the customer availability download. It logs the whole response as JSON before checking
 * status, so the full payload reaches the log even when nothing is written.
 */
class CustomerNotAvailableObserver extends DisposableObserver<CustomerAvailableResponse> {
   final SyncPresenter presenter;
   final SQLiteHelper db;
   final ObservableEmitter emitter;
   
   CustomerNotAvailableObserver(final SyncPresenter presenter, final SQLiteHelper db, final ObservableEmitter emitter) {
      this.presenter = presenter;
      this.db = db;
      this.emitter = emitter;
   }
   
   public void onNext(final CustomerAvailableResponse customerAvailableResponse) {
      Log.d("TAG", "getCustomerNotAvailable response: " + Utils.getGson().toJson(customerAvailableResponse));
      if (customerAvailableResponse.status.equals("1")) {
         Log.d("TAG", "database locked --> CustomerNotAvailable: next");
         // The data is written with "0" as given. CustomerNotAvailableSaveObserver completes the emitter once
         // that write finishes.
         this.db.addCustomerAvailable(customerAvailableResponse.data, "0").subscribe(new CustomerNotAvailableSaveObserver(this));
      }
      else {
         this.emitter.onNext("CustomerNotAvailable...");
         this.emitter.onComplete();
      }
   }
   
   /**
    * The error is turned into text plus completion, so the emitter never signals failure.
    */
   public void onError(final Throwable t) {
      this.emitter.onNext("CustomerNotAvailable onError:" + t.getMessage());
      this.emitter.onComplete();
   }
   
   /**
    * Left empty so the emitter cannot be completed before the write reports.
    */
   public void onComplete() {
   }
}
