package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

import ws.mirirex.tigerearth.bams.client_nodejs.response.WorkTimeResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class WorkTimeObserver extends DisposableObserver<List<WorkTimeResponse>> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    WorkTimeObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        super();
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    /**
     * Only the first response and its first source detail are read. Any further entries in either
     * list are ignored.
     */
    public void onNext(List<WorkTimeResponse> got) {
        if (got.get(0).sourceDetail.get(0).status.equals("1")) {

            // The data is saved with "1" and three empty strings as the remaining arguments.
            // Completion is left to WorkTimeSaveObserver.
            db.addWorkTimeNode(got.get(0).sourceDetail.get(0).data,
                        "1",
                        "",
                        "",
                        "").subscribe(new WorkTimeSaveObserver(this));


        } else {
            // Any other status posts the label and completes, skipping the save.
            emitter.onNext("WorkTime...");
            emitter.onComplete();
        }
    }

    public void onError(Throwable e) {
        emitter.onNext("getworktime onError:" + e.getMessage());
        emitter.onComplete();
    }

    public void onComplete() {

    }
}
