package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionLogResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class QuestionLogNocheckObserver extends DisposableObserver<QuestionLogResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    QuestionLogNocheckObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        super();
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    /**
     * Only status "1" writes to the database. The emitter is then completed by QuestionLogNocheckSaveObserver
     * when the save finishes or fails, not here.
     */
    public void onNext(QuestionLogResponse got) {
        if (got.status.equals("1")) {

            db.addQuestionLogNode(got.data).subscribe(new QuestionLogNocheckSaveObserver(this));
        } else {
            // Any other status posts the same label and completes, skipping the save.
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
