package ws.mirirex.tigerearth.bams.sqlite;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Maps each inner item to one fixed label on the outer emitter; the item's value is never read.
 */
class AddCustomerContactNodeObserver implements Observer<String> {
    final SQLiteHelper helper;
    final ObservableEmitter emitter;

    AddCustomerContactNodeObserver(SQLiteHelper helper,ObservableEmitter emitter) {
        this.helper = helper;
       this.emitter = emitter;
    }

    public void onSubscribe(@NonNull Disposable d) {
    }

    public void onNext(@NonNull String s) {
        emitter.onNext("addContract");
    }

    /**
     * Errors are passed on to the outer stream.
     */
    public void onError(@NonNull Throwable e) {
        emitter.onError(e);
    }

    public void onComplete() {
        emitter.onComplete();
    }
}
