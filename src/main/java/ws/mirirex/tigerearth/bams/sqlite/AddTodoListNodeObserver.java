package ws.mirirex.tigerearth.bams.sqlite;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Turns each inner item into one fixed label; the value itself is ignored.
 */
class AddTodoListNodeObserver implements Observer {
    final SQLiteHelper helper;
    final ObservableEmitter emitter;

    AddTodoListNodeObserver(SQLiteHelper helper,ObservableEmitter emitter) {
        this.helper = helper;
       this.emitter = emitter;
    }

    public void onSubscribe(@NonNull Disposable d) {
    }

    public void onNext(@NonNull Object s) {
        emitter.onNext("addTodoListNode");
    }

    /**
     * Failure becomes a text item plus completion, so the outer stream never errors.
     */
    public void onError(@NonNull Throwable e) {
        emitter.onNext("addTodoListNode onError:"+e.getMessage());
        emitter.onComplete();
    }

    public void onComplete() {
        emitter.onComplete();
    }
}
