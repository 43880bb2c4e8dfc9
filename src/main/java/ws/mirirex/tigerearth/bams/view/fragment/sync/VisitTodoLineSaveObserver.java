/*
 * Follows the visit to-do line save started by VisitTodoLineObserver and forwards its outcome to
 * that parent's emitter. Each status item becomes "VisitTodoLine...", and an error or completion
 * of the save closes the emitter.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class VisitTodoLineSaveObserver implements Observer<String> {
    final VisitTodoLineObserver parent;

    VisitTodoLineSaveObserver(VisitTodoLineObserver parent) {
        this.parent = parent;
    }

    /**
     * The Disposable is not kept, so the save cannot be cancelled through this observer.
     */
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull String status) {
        Log.d("TAG", "database locked --> getVisitTodoLine: next01");
        this.parent.emitter.onNext("VisitTodoLine...");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The error message goes out before onComplete so that it reaches the subscriber.
        this.parent.emitter.onNext("getVisitTodoLine onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getVisitTodoLine: onError" + e.getMessage());
    }

    @Override
    public void onComplete() {
        Log.d("TAG", "database locked --> getVisitTodoLine: onComplete");
        this.parent.emitter.onComplete();
    }
}
