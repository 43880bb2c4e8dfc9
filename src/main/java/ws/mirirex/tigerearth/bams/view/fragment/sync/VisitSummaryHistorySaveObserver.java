package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the visit summary history write to the outer emitter. Its completion closes the emitter
 * for this step.
 */
class VisitSummaryHistorySaveObserver implements Observer<String> {
   final VisitSummaryHistoryObserver outer;
   
   VisitSummaryHistorySaveObserver(final VisitSummaryHistoryObserver outer) {
      this.outer = outer;
   }
   
   public void onNext(final String s) {
      Log.d("TAG", "database locked --> getVisitSummaryHistoryNode: next01");
      this.outer.emitter.onNext("VisitSummaryHistory...");
   }
   
   /**
    * The message is emitted before completion. Once onComplete has been called, the emitter
    * ignores any further onNext.
    */
   public void onError(final Throwable t) {
      this.outer.emitter.onNext("getVisitSummaryHistoryNode onError:" + t.getMessage());
      this.outer.emitter.onComplete();
      Log.d("TAG", "database locked --> getVisitSummaryHistoryNode: onError" + t.getMessage());
   }
   
   public void onComplete() {
      Log.d("TAG", "database locked --> getVisitSummaryHistoryNode: onComplete");
      this.outer.emitter.onComplete();
   }
   
   /**
    * The Disposable is not kept, so the write runs to its end.
    */
   public void onSubscribe(final Disposable disposable) {
   }
}
