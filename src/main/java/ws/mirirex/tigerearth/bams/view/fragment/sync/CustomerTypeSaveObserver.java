package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the customer type write to the outer emitter, which its onComplete then closes.
 */
class CustomerTypeSaveObserver implements Observer<String> {
   final CustomerTypeObserver outer;
   
   CustomerTypeSaveObserver(final CustomerTypeObserver outer) {
      this.outer = outer;
   }
   
   public void onNext(final String s) {
      Log.d("TAG", "database locked --> getCustomerType: next01");
      this.outer.emitter.onNext("CustomerType...");
   }
   
   /**
    * The message is sent before completion, because emissions after onComplete are dropped.
    */
   public void onError(final Throwable t) {
      this.outer.emitter.onNext("getCustomerType onError:" + t.getMessage());
      this.outer.emitter.onComplete();
      Log.d("TAG", "database locked --> getCustomerType: onError" + t.getMessage());
   }
   
   public void onComplete() {
      Log.d("TAG", "database locked --> getCustomerType: onComplete");
      this.outer.emitter.onComplete();
   }
   
   /**
    * The Disposable is ignored, so the write always runs to its end.
    */
   public void onSubscribe(final Disposable disposable) {
   }
}
