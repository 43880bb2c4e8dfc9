package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionFormResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

/**
 * Reports the question form download as progress messages on the emitter, storing the data first
 * on success.
 */
class QuestionFormObserver extends DisposableObserver<QuestionFormResponse> {
    final SQLiteHelper db;
    final ObservableEmitter emitter;
    final SyncPresenter presenter;

    QuestionFormObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    public void onNext(QuestionFormResponse response) {
        // Only status "1" stores data, and the database observer then completes the emitter.
        if (response.status.equals("1")) {
            this.db.addQuestionFormNode(response.data).subscribe(new QuestionFormSaveObserver(this));
            return;
        }
        this.emitter.onNext("QuestionForm...");
        this.emitter.onComplete();
    }

    public void onError(Throwable e) {
        this.emitter.onNext("getQuestionForm onError:" + e.getMessage());
        this.emitter.onComplete();
    }

    public void onComplete() {
    }
}
