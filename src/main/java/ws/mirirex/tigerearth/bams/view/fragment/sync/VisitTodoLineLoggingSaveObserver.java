/*
 * Reports the result of a visit to-do line save through the emitter of
 * VisitTodoLineLoggingObserver. Each status item becomes "VisitTodoLine...", and an error or
 * completion of the save closes the emitter and ends the step.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class VisitTodoLineLoggingSaveObserver implements Observer<String> {
    final VisitTodoLineLoggingObserver parent;

    VisitTodoLineLoggingSaveObserver(VisitTodoLineLoggingObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull String status) {
        // The status string is not examined; each item produces the same fixed message.
        Log.d("TAG", "database locked --> getVisitTodoLine: next01");
        this.parent.emitter.onNext("VisitTodoLine...");
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // The message is emitted before onComplete; after completion the emitter would drop it.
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
