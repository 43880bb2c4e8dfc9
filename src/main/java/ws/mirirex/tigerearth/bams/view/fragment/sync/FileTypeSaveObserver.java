package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reports the file type write to the outer emitter. Every onNext from the write sends the same
 * label.
 */
class FileTypeSaveObserver implements Observer<String> {
   final FileTypeObserver outer;
   
   FileTypeSaveObserver(final FileTypeObserver outer) {
      this.outer = outer;
   }
   
   public void onNext(final String s) {
      Log.d("TAG", "database locked --> getFileTypeNode: next01");
      this.outer.emitter.onNext("FileTypeNode...");
   }
   
   /**
    * The emitter gets the message and then completes, so a failed write ends this step without an
    * error signal.
    */
   public void onError(final Throwable t) {
      this.outer.emitter.onNext("getFileTypeNode onError:" + t.getMessage());
      this.outer.emitter.onComplete();
      Log.d("TAG", "database locked --> getFileTypeNode: onError" + t.getMessage());
   }
   
   public void onComplete() {
      Log.d("TAG", "database locked --> getFileTypeNode: onComplete");
      this.outer.emitter.onComplete();
   }
   
   /**
    * The Disposable is ignored, so nothing here can stop the write.
    */
   public void onSubscribe(final Disposable disposable) {
   }
}
