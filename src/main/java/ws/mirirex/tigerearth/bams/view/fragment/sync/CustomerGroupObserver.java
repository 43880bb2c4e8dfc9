/*
 * Receives a customer-group response and either saves its data through the SQLite helper or, for
 * any status other than "1", reports progress and ends the sync step. On success,
 * CustomerGroupSaveObserver finishes the step by reading this object's emitter through its parent
 * reference. This observer's own onComplete does nothing, so completion never comes from the end
 * of the network stream.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sync;

import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;

import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerGroupResponse;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

class CustomerGroupObserver extends DisposableObserver<CustomerGroupResponse> {
    final SyncPresenter presenter;
    final SQLiteHelper db;
    /**
     * Carries the step's progress strings to its subscriber and is completed by whichever path
     * ends the step: the else branch, onError, or the save observer.
     */
    final ObservableEmitter emitter;

    CustomerGroupObserver(SyncPresenter presenter, SQLiteHelper db, ObservableEmitter emitter) {
        this.presenter = presenter;
        this.db = db;
        this.emitter = emitter;
    }

    @Override
    public void onNext(@NonNull CustomerGroupResponse response) {
        // Only the exact string "1" starts the save; a null status would throw from equals.
        if(response.status.equals("1")) {
            db.addCustomerGroupNode(response.data)
                    .subscribe(new CustomerGroupSaveObserver(this));
        } else {
            // The message goes out before onComplete because an emitter drops items sent after
            // completion.
            emitter.onNext("CustomerGroup...");
            emitter.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        emitter.onNext("getCustomerGroup onError:" + e.getMessage());
        emitter.onComplete();
    }

    @Override
    public void onComplete() {

    }
}
