package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class TodoListLineLoggingSaveObserver implements Observer<String> {
    final TodoListLineLoggingObserver parent;

    TodoListLineLoggingSaveObserver(TodoListLineLoggingObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {
    }

    public void onNext(String response) {
        Log.d("TAG", "database locked --> getTodoListLine: next01");
        this.parent.emitter.onNext("TodoListLine...");
    }

    /**
     * A write failure becomes a progress message followed by completion, so the emitter never
     * receives an error.
     */
    public void onError(Throwable e) {
        this.parent.emitter.onNext("getTodoListLine onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getTodoListLine: onError" + e.getMessage());
    }

    public void onComplete() {
        Log.d("TAG", "database locked --> getTodoListLine: onComplete");
        this.parent.emitter.onComplete();
    }
}
