package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionLogResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class QuestionLogObserver extends DisposableObserver<QuestionLogResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    QuestionLogObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        super();
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    /**
     * Only status "1" saves the data. This branch never calls onComplete; completing the emitter
     * is left to the observer of the save.
     */
    public void onNext(QuestionLogResponse got) {
        if (got.status.equals("1")) {

            db.addQuestionLogNode(got.data).subscribe(new QuestionLogSaveObserver(this));
        } else {
            // Any other status posts the same label and completes, so the sync moves on without
            // saving.
            emitter.onNext("QuestionLog...");
            emitter.onComplete();
        }
    }

    public void onError(Throwable e) {
        emitter.onNext("getQuestionLog onError:" + e.getMessage());
        emitter.onComplete();
    }

    public void onComplete() {

    }
}
