package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAvailableResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class CustomerAvailableObserver extends DisposableObserver<CustomerAvailableResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    final ObservableEmitter emitter;

    CustomerAvailableObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        super();
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    public void onNext(CustomerAvailableResponse got) {
        // The full response is logged as JSON before the status check, so responses that are not
        // saved are logged too.
        android.util.Log.d("TAG", "getCustomerAvailable response: " + Utils.getGson().toJson(got));
        android.util.Log.d("TAG sync", "onNext: CustomerAvailable");
        // Only status "1" stores data, passing "1" as the second argument. Completion is left to
        // CustomerAvailableSaveObserver on this branch.
        if (got.status.equals("1")) {

            db.addCustomerAvailable(got.data, "1").subscribe(new CustomerAvailableSaveObserver(this));
        } else {
            // Any other status posts the label and completes without saving.
            emitter.onNext("CustomerAvailable...");
            emitter.onComplete();
        }
    }

    public void onError(Throwable e) {
        emitter.onNext("CustomerAvailable onError:" + e.getMessage());
        emitter.onComplete();
    }

    public void onComplete() {

    }
}
