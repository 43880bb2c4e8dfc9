package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.ThailandMobileResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class ThailandMobileObserver extends DisposableObserver<ThailandMobileResponse> {
    final SyncPresenter this$0;
    final ObservableEmitter val$emitter;
    final SQLiteHelper val$db;

    ThailandMobileObserver(final SyncPresenter syncPresenter, final SQLiteHelper val$db, final ObservableEmitter val$emitter) {
        this.this$0 = syncPresenter;
        this.val$db = val$db;
        this.val$emitter = val$emitter;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(final Throwable t) {
        this.val$emitter.onNext("getThailandMobile onError:" + t.getMessage());
        this.val$emitter.onComplete();
    }

    @Override
    public void onNext(final ThailandMobileResponse thailandMobileResponse) {
        if (thailandMobileResponse.status.equals("1")) {
            this.val$db.addThailandMobileNode(thailandMobileResponse.data).subscribe(new ThailandMobileSaveObserver(this));
            return;
        }
        this.val$emitter.onNext("getThailandMobile...");
        this.val$emitter.onComplete();
    }
}
