/*
 * Turns an upstream observable's events into text on an outer emitter. Each item becomes the fixed
 * label "addThailandMobileNode", and completion is passed straight through.
 */
package ws.mirirex.tigerearth.bams.sqlite;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class AddThailandMobileNodeObserver implements Observer {
    final SQLiteHelper helper;
    final ObservableEmitter emitter;

    AddThailandMobileNodeObserver(SQLiteHelper helper, ObservableEmitter emitter) {
        this.helper = helper;
        this.emitter = emitter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        emitter.onNext("addThailandMobileNode");
    }

    @Override
    public void onError(Throwable e) {
        // A failure is sent as an ordinary text item and the stream is then completed, so the
        // outer stream never receives onError.
        emitter.onNext("addThailandMobileNode onError:" + e.getMessage());
        emitter.onComplete();
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
    }
}
