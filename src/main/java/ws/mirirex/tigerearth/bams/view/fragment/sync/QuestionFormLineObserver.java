package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionFormLineResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Reports the question form line download as progress messages on the emitter, storing the data
 * first on success.
 */
class QuestionFormLineObserver extends DisposableObserver<QuestionFormLineResponse> {
    final SQLiteHelper db;
    final ObservableEmitter emitter;
    final SyncPresenter presenter;

    QuestionFormLineObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    public void onNext(QuestionFormLineResponse response) {
        // Only status "1" stores data, and the database observer then completes the emitter.
        if (response.status.equals("1")) {
            this.db.addQuestionFormLineNode(response.data).subscribe(new QuestionFormLineSaveObserver(this));
            return;
        }
        this.emitter.onNext("QuestionFormLine...");
        this.emitter.onComplete();
    }

    public void onError(Throwable e) {
        this.emitter.onNext("getQuestionFormLine onError:" + e.getMessage());
        this.emitter.onComplete();
    }

    public void onComplete() {
    }
}
