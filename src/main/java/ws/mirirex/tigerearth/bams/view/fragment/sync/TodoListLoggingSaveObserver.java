package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class TodoListLoggingSaveObserver implements Observer<String> {
    final TodoListLoggingObserver parent;

    TodoListLoggingSaveObserver(TodoListLoggingObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull String status) {
        Log.d("TAG", "database locked --> getTodoList: next01");
        this.parent.emitter.onNext("TodoList...");
    }

    /**
     * Converts the error into a message and completion rather than an error signal.
     */
    @Override
    public void onError(@NonNull Throwable e) {
        this.parent.emitter.onNext("getTodoList onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getTodoList: onError" + e.getMessage());
    }

    @Override
    public void onComplete() {
        // The success path closes the parent's emitter only here.
        Log.d("TAG", "database locked --> getTodoList: onComplete");
        this.parent.emitter.onComplete();
    }
}
