package ws.mirirex.tigerearth.bams.view.fragment.sync;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class TodoListLoggingObserver extends DisposableObserver<TodoListResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    TodoListLoggingObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    @Override
    public void onNext(@NonNull TodoListResponse response) {
        // The response is logged before the status check, so failed responses are recorded as
        // well.
        Log.d("TAG", "getTodoList response: " + Utils.getGson().toJson(response));
        if(response.status.equals("1")) {
            db.addTodoListNode(response.data).subscribe(new TodoListLoggingSaveObserver(this));
        } else {
            emitter.onNext("TodoList...");
            emitter.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        emitter.onNext("getTodoList onError:" + e.getMessage());
        emitter.onComplete();
    }

    /**
     * Left empty because the emitter is completed by the save observer or by the branches above.
     */
    @Override
    public void onComplete() {

    }
}
