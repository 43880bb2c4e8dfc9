package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the contact write to the outer emitter. Its label carries a trailing space, unlike the
 * one emitted when no write happens.
 */
class CustomerContactSaveObserver implements Observer<String> {
   final CustomerContactObserver outer;
   
   CustomerContactSaveObserver(final CustomerContactObserver outer) {
      this.outer = outer;
   }
   
   public void onNext(final String s) {
      Log.d("TAG", "database locked --> getContact: next01");
      this.outer.emitter.onNext("Contact... ");
   }
   
   /**
    * Emits the message before completing, since onNext after onComplete is ignored.
    */
   public void onError(final Throwable t) {
      this.outer.emitter.onNext("getContact onError:" + t.getMessage());
      this.outer.emitter.onComplete();
      Log.d("TAG", "database locked --> getContact: onError" + t.getMessage());
   }
   
   public void onComplete() {
      Log.d("TAG", "database locked --> getContact: onComplete");
      this.outer.emitter.onComplete();
   }
   
   /**
    * The Disposable is dropped, so the write cannot be cancelled here.
    */
   public void onSubscribe(final Disposable disposable) {
   }
}
