package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the result of the contact delete log write to the outer emitter. It sends the same label
 * as the non-"1" branch, so listeners cannot tell the two apart.
 */
class CustomerContactDeleteLogSaveObserver implements Observer<String> {
   final CustomerContactDeleteLogObserver outer;
   
   CustomerContactDeleteLogSaveObserver(final CustomerContactDeleteLogObserver outer) {
      this.outer = outer;
   }
   
   public void onNext(final String s) {
      Log.d("TAG", "database locked --> getCustomerContactDeleteLogNode: next01");
      this.outer.emitter.onNext("CustomerContactDeleteLog...");
   }
   
   /**
    * The failure is turned into a message plus completion. The log line still runs after the
    * emitter has closed.
    */
   public void onError(final Throwable t) {
      this.outer.emitter.onNext("getCustomerContactDeleteLogNode onError:" + t.getMessage());
      this.outer.emitter.onComplete();
      Log.d("TAG", "database locked --> getCustomerContactDeleteLogNode: onError" + t.getMessage());
   }
   
   public void onComplete() {
      Log.d("TAG", "database locked --> getCustomerContactDeleteLogNode: onComplete");
      this.outer.emitter.onComplete();
   }
   
   /**
    * The Disposable is dropped, so this write cannot be cancelled from here.
    */
   public void onSubscribe(final Disposable disposable) {
   }
}
