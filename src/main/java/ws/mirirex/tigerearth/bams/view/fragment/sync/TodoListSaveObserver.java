package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class TodoListSaveObserver implements Observer<String> {
    final TodoListObserver parent;

    TodoListSaveObserver(TodoListObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {
    }

    /**
     * The status string is not inspected, so every item produces the same message.
     */
    public void onNext(String response) {
        Log.d("TAG", "database locked --> getTodoList: next01");
        this.parent.emitter.onNext("TodoList...");
    }

    public void onError(Throwable e) {
        this.parent.emitter.onNext("getTodoList onError:" + e.getMessage());
        this.parent.emitter.onComplete();
        Log.d("TAG", "database locked --> getTodoList: onError" + e.getMessage());
    }

    public void onComplete() {
        Log.d("TAG", "database locked --> getTodoList: onComplete");
        this.parent.emitter.onComplete();
    }
}
