package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionChoiceResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class QuestionChoiceObserver extends DisposableObserver<QuestionChoiceResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    QuestionChoiceObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        super();
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    /**
     * Only status "1" writes to the database. The emitter is then completed by QuestionChoiceSaveObserver
     * once the save ends or fails.
     */
    public void onNext(QuestionChoiceResponse got) {
        if (got.status.equals("1")) {

            db.addQuestionChoiceNode(got.data).subscribe(new QuestionChoiceSaveObserver(this));
        } else {
            // Any other status posts the same label and completes, skipping the save.
            emitter.onNext("QuestionChoice...");
            emitter.onComplete();
        }
    }

    public void onError(Throwable e) {
        emitter.onNext("getQuestionChoice onError:" + e.getMessage());
        emitter.onComplete();
    }

    public void onComplete() {

    }
}
