package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.ThailandMobileResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class ThailandMobileObserver extends DisposableObserver<ThailandMobileResponse> {
    final SyncPresenter presenter;
    final ObservableEmitter emitter;
    final SQLiteHelper db;

    ThailandMobileObserver(final SyncPresenter syncPresenter, final SQLiteHelper db, final ObservableEmitter emitter) {
        this.presenter = syncPresenter;
        this.db = db;
        this.emitter = emitter;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(final Throwable t) {
        this.emitter.onNext("getThailandMobile onError:" + t.getMessage());
        this.emitter.onComplete();
    }

    @Override
    public void onNext(final ThailandMobileResponse thailandMobileResponse) {
        if (thailandMobileResponse.status.equals("1")) {
            this.db.addThailandMobileNode(thailandMobileResponse.data).subscribe(new ThailandMobileSaveObserver(this));
            return;
        }
        this.emitter.onNext("getThailandMobile...");
        this.emitter.onComplete();
    }
}
