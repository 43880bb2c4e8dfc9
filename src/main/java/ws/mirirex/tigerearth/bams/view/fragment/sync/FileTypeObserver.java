package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.FileTypeResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Handles the file type download. Only status "1" reaches the database write, and that write's
 * observer is what completes the emitter.
 */
class FileTypeObserver extends DisposableObserver<FileTypeResponse> {
   final SyncPresenter presenter;
   final SQLiteHelper db;
   final ObservableEmitter emitter;
   
   FileTypeObserver(final SyncPresenter presenter, final SQLiteHelper db, final ObservableEmitter emitter) {
      this.presenter = presenter;
      this.db = db;
      this.emitter = emitter;
   }
   
   public void onNext(final FileTypeResponse fileTypeResponse) {
      if (fileTypeResponse.status.equals("1")) {
         this.db.addFileTypeNode(fileTypeResponse.data).subscribe(new FileTypeSaveObserver(this));
      }
      else {
         this.emitter.onNext("FileTypeNode...");
         this.emitter.onComplete();
      }
   }
   
   /**
    * The error is passed on as text plus completion rather than as onError.
    */
   public void onError(final Throwable t) {
      this.emitter.onNext("getFileTypeNode onError:" + t.getMessage());
      this.emitter.onComplete();
   }
   
   /**
    * Left empty because completion comes from the write observer or from the branches in onNext.
    */
   public void onComplete() {
   }
}
