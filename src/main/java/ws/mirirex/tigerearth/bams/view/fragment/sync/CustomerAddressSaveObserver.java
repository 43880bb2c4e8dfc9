package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the customer address write to the outer emitter. Each onNext from the write repeats the
 * same label.
 */
class CustomerAddressSaveObserver implements Observer<String> {
   final CustomerAddressObserver outer;
   
   CustomerAddressSaveObserver(final CustomerAddressObserver outer) {
      this.outer = outer;
   }
   
   public void onNext(final String s) {
      Log.d("TAG", "database locked --> CustomerAddress: next01");
      this.outer.emitter.onNext("CustomerAddress...");
   }
   
   /**
    * Emits the message and then completes, so a failed write does not turn into an error
    * downstream.
    */
   public void onError(final Throwable t) {
      this.outer.emitter.onNext("CustomerAddress onError:" + t.getMessage());
      this.outer.emitter.onComplete();
      Log.d("TAG", "database locked --> CustomerAddress: onError" + t.getMessage());
   }
   
   public void onComplete() {
      Log.d("TAG", "database locked --> CustomerAddress: onComplete");
      this.outer.emitter.onComplete();
   }
   
   /**
    * The Disposable is ignored, so nothing here can stop the write.
    */
   public void onSubscribe(final Disposable disposable) {
   }
}
