package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.AnswerChoiceResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class AnswerChoiceObserver extends DisposableObserver<AnswerChoiceResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    AnswerChoiceObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        super();
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    /**
     * Only status "1" writes to the database. The emitter is then completed by AnswerChoiceSaveObserver
     * once the save ends or fails.
     */
    public void onNext(AnswerChoiceResponse got) {
        if (got.status.equals("1")) {
            db.addAnswerChoiceNode(got.data).subscribe(new AnswerChoiceSaveObserver(this));
        } else {
            // Any other status posts the same label and completes, skipping the save.
            emitter.onNext("AnswerChoice...");
            emitter.onComplete();
        }
    }

    public void onError(Throwable e) {
        emitter.onNext("getAnswerChoice onError:" + e.getMessage());
        emitter.onComplete();
    }

    public void onComplete() {

    }
}
