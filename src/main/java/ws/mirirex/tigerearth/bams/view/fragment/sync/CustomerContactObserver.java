package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.ContactResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Handles the contact download. The full response is logged as JSON before the status check.
 */
class CustomerContactObserver extends DisposableObserver<ContactResponse> {
   final SyncPresenter presenter;
   final SQLiteHelper db;
   final ObservableEmitter emitter;
   
   CustomerContactObserver(final SyncPresenter presenter, final SQLiteHelper db, final ObservableEmitter emitter) {
      this.presenter = presenter;
      this.db = db;
      this.emitter = emitter;
   }
   
   public void onNext(final ContactResponse contactResponse) {
      Log.d("TAG", "getContact response: " + Utils.getGson().toJson(contactResponse));
      if (contactResponse.status.equals("1")) {
         // Only status "1" writes. CustomerContactSaveObserver then emits the label and completes the
         // emitter.
         this.db.addCustomerContactNode(contactResponse.data).subscribe(new CustomerContactSaveObserver(this));
      }
      else {
         this.emitter.onNext("Contact ...");
         this.emitter.onComplete();
      }
   }
   
   /**
    * Errors reach the subscriber as text plus completion, never as onError.
    */
   public void onError(final Throwable t) {
      this.emitter.onNext("Contact onError:" + t.getMessage());
      this.emitter.onComplete();
   }
   
   /**
    * Kept empty so the write observer or onNext decides when the emitter completes.
    */
   public void onComplete() {
   }
}
