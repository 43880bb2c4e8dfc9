package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the customer availability write to the outer emitter, which its onComplete then closes.
 */
class CustomerNotAvailableSaveObserver implements Observer<String> {
   final CustomerNotAvailableObserver outer;
   
   CustomerNotAvailableSaveObserver(final CustomerNotAvailableObserver outer) {
      this.outer = outer;
   }
   
   public void onNext(final String s) {
      Log.d("TAG", "database locked --> CustomerNotAvailable: next01");
      this.outer.emitter.onNext("CustomerNotAvailable...");
   }
   
   /**
    * The message is sent before completion, because anything emitted after onComplete would be
    * dropped.
    */
   public void onError(final Throwable t) {
      this.outer.emitter.onNext("CustomerNotAvailable onError:" + t.getMessage());
      this.outer.emitter.onComplete();
      Log.d("TAG", "database locked --> CustomerNotAvailable: onError" + t.getMessage());
   }
   
   public void onComplete() {
      Log.d("TAG", "database locked --> CustomerNotAvailable: onComplete");
      this.outer.emitter.onComplete();
   }
   
   /**
    * The Disposable is discarded, so the write cannot be cancelled.
    */
   public void onSubscribe(final Disposable disposable) {
   }
}
