package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class TodoListObserver extends DisposableObserver<TodoListResponse> {
    final SQLiteHelper db;
    final ObservableEmitter emitter;
    final SyncPresenter presenter;

    TodoListObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    public void onNext(TodoListResponse response) {
        // Only status "1" stores data, and the database observer then completes the emitter.
        if (response.status.equals("1")) {
            this.db.addTodoListNode(response.data).subscribe(new TodoListSaveObserver(this));
            return;
        }
        this.emitter.onNext("TodoList...");
        this.emitter.onComplete();
    }

    public void onError(Throwable e) {
        this.emitter.onNext("getTodoList onError:" + e.getMessage());
        this.emitter.onComplete();
    }

    public void onComplete() {
    }
}
