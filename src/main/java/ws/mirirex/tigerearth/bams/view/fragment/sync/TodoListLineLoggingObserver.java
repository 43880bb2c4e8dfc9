package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListLineResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class TodoListLineLoggingObserver extends DisposableObserver<TodoListLineResponse> {
    final SQLiteHelper db;
    final ObservableEmitter emitter;
    final SyncPresenter presenter;

    TodoListLineLoggingObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    public void onNext(TodoListLineResponse response) {
        // Logs the full response serialized as JSON.
        Log.d("TAG", "getTodoListLine response: " + Utils.getGson().toJson(response));
        // Only status "1" stores data, and the database observer then completes the emitter.
        if (response.status.equals("1")) {
            this.db.addTodoListLineNode(response.data).subscribe(new TodoListLineLoggingSaveObserver(this));
            return;
        }
        this.emitter.onNext("TodoListLine...");
        this.emitter.onComplete();
    }

    public void onError(Throwable e) {
        this.emitter.onNext("getTodoListLine onError:" + e.getMessage());
        this.emitter.onComplete();
    }

    public void onComplete() {
    }
}
