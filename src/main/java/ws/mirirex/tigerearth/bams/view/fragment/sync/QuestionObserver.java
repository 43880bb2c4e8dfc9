package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Reports the question download as progress messages on the emitter, storing the data first on
 * success.
 */
class QuestionObserver extends DisposableObserver<QuestionResponse> {
    final SQLiteHelper db;
    final ObservableEmitter emitter;
    final SyncPresenter presenter;

    QuestionObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    public void onNext(QuestionResponse response) {
        // Only status "1" stores data, and the database observer then completes the emitter.
        if (response.status.equals("1")) {
            this.db.addQuestionNode(response.data).subscribe(new QuestionSaveObserver(this));
            return;
        }
        this.emitter.onNext("Question...");
        this.emitter.onComplete();
    }

    public void onError(Throwable e) {
        this.emitter.onNext("getQuestion onError:" + e.getMessage());
        this.emitter.onComplete();
    }

    public void onComplete() {
    }
}
