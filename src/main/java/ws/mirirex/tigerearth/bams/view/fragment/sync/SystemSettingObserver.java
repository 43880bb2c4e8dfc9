package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.SysSettingResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class SystemSettingObserver extends DisposableObserver<SysSettingResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    SystemSettingObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        super();
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    /**
     * Only status "1" writes to the database. The emitter is then completed by SystemSettingSaveObserver
     * once the save ends or fails.
     */
    public void onNext(SysSettingResponse got) {
        if (got.status.equals("1")) {

            db.addSystemSettingNode(got.data).subscribe(new SystemSettingSaveObserver(this));


        } else {
            // Any other status posts the same label and completes without saving.
            emitter.onNext("SysSetting...");
            emitter.onComplete();
        }
    }

    public void onError(Throwable e) {
        emitter.onNext("getSysSetting onError:" + e.getMessage());
        emitter.onComplete();
    }

    public void onComplete() {

    }
}
