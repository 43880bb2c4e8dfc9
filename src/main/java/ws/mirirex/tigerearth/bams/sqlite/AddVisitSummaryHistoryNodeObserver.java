package ws.mirirex.tigerearth.bams.sqlite;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Turns each inner item into one fixed label on the outer emitter.
 */
class AddVisitSummaryHistoryNodeObserver implements Observer {
    final SQLiteHelper helper;
    final ObservableEmitter emitter;

    AddVisitSummaryHistoryNodeObserver(SQLiteHelper helper,ObservableEmitter emitter) {
        this.helper = helper;
       this.emitter = emitter;
    }

    public void onSubscribe(@NonNull Disposable d) {
    }

    public void onNext(@NonNull Object s) {
        emitter.onNext("addVisitSummaryHistoryNode");
    }

    /**
     * Failure becomes a text item plus completion; a null message appends the text null.
     */
    public void onError(@NonNull Throwable e) {
        emitter.onNext("addVisitSummaryHistoryNode onError:"+e.getMessage());
        emitter.onComplete();
    }

    public void onComplete() {
        emitter.onComplete();
    }
}
