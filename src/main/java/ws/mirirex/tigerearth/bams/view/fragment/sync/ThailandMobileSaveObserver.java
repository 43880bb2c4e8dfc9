package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the write to the emitter held in ThailandMobileObserver's emitter field. Its onComplete
 * closes that emitter.
 */
class ThailandMobileSaveObserver implements Observer<String> {
   final ThailandMobileObserver outer;
   
   ThailandMobileSaveObserver(final ThailandMobileObserver outer) {
      this.outer = outer;
   }
   
   public void onNext(final String s) {
      Log.d("TAG", "database locked --> getThailandMobile: next01");
      this.outer.emitter.onNext("ThailandMobile...");
   }
   
   /**
    * Sends the message before completing, since onNext after onComplete has no effect.
    */
   public void onError(final Throwable t) {
      this.outer.emitter.onNext("getThailandMobile onError:" + t.getMessage());
      this.outer.emitter.onComplete();
      Log.d("TAG", "database locked --> getThailandMobile: onError" + t.getMessage());
   }
   
   public void onComplete() {
      Log.d("TAG", "database locked --> getThailandMobile: onComplete");
      this.outer.emitter.onComplete();
   }
   
   /**
    * The Disposable is not kept, so the write cannot be cancelled from here.
    */
   public void onSubscribe(final Disposable disposable) {
   }
}
