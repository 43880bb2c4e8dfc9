package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Relays the outcome of addSystemSettingNode to the emitter held by SystemSettingObserver.
 */
class SystemSettingSaveObserver implements Observer<String> {
    final SystemSettingObserver parent;

    SystemSettingSaveObserver(SystemSettingObserver parent) {
        this.parent = parent;
    }

    public void onSubscribe(Disposable d) {

    }

    /**
     * Posts the label once for each value the save emits, matching the skip path's text.
     */
    public void onNext(String t) {
        android.util.Log.d("TAG", "database locked --> getSysSetting: next01");
        parent.emitter.onNext("SysSetting...");
    }

    /**
     * The failure becomes a message plus completion, so downstream never receives onError.
     */
    public void onError(Throwable e) {
        parent.emitter.onNext("getSysSetting onError:" + e.getMessage());
        parent.emitter.onComplete();

        android.util.Log.d("TAG", "database locked --> getSysSetting: onError"+ e.getMessage());
    }

    public void onComplete() {
        android.util.Log.d("TAG", "database locked --> getSysSetting: onComplete");
        parent.emitter.onComplete();
    }

}
