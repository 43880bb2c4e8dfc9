package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the customer address type write to the outer emitter. Its label carries a trailing space
 * that the no-write branch does not.
 */
class CustomerAddressTypeSaveObserver implements Observer<String> {
   final CustomerAddressTypeObserver outer;
   
   CustomerAddressTypeSaveObserver(final CustomerAddressTypeObserver outer) {
      this.outer = outer;
   }
   
   public void onNext(final String s) {
      Log.d("TAG", "database locked --> getCustomerAddressType: next01");
      this.outer.emitter.onNext("CustomerAddressType... ");
   }
   
   /**
    * Sends the message and then completes, so a failed write ends the step quietly.
    */
   public void onError(final Throwable t) {
      this.outer.emitter.onNext("getCustomerAddressType onError:" + t.getMessage());
      this.outer.emitter.onComplete();
      Log.d("TAG", "database locked --> getCustomerAddressType: onError" + t.getMessage());
   }
   
   public void onComplete() {
      Log.d("TAG", "database locked --> getCogetCustomerAddressTypentact: onComplete");
      this.outer.emitter.onComplete();
   }
   
   /**
    * The Disposable is discarded, so the write cannot be stopped from here.
    */
   public void onSubscribe(final Disposable disposable) {
   }
}
