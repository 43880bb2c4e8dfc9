package ws.mirirex.tigerearth.bams.sqlite;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Turns each inner item into one fixed label on the outer emitter.
 */
class AddVisitToDoLineNodeObserver implements Observer {
    final SQLiteHelper helper;
    final ObservableEmitter emitter;

    AddVisitToDoLineNodeObserver(SQLiteHelper helper,ObservableEmitter emitter) {
        this.helper = helper;
       this.emitter = emitter;
    }

    public void onSubscribe(@NonNull Disposable d) {
    }

    public void onNext(@NonNull Object s) {
        emitter.onNext("addVisitToDoLineNode");
    }

    /**
     * Failure is passed on to the outer emitter as an error.
     */
    public void onError(@NonNull Throwable e) {
        emitter.onError(e);
    }

    public void onComplete() {
        emitter.onComplete();
    }
}
