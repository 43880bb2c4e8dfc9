/*
 * Requests a user's visit history, filtered by status and date range, from the dashboard port.
 * Results and errors reach the listener on the main thread. Every subscription is added to one
 * shared CompositeDisposable, so dispose can cancel all requests still in flight. dispose uses
 * clear, which leaves the container usable, so later requests still work after it.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.plan_list;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.body.HistoryUserWithStatusBody;
import ws.mirirex.tigerearth.bams.client_nodejs.response.HistoryUSerWithStatusResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;

class PlanListPresenter {

    /**
     * Holds every request started by this presenter until it finishes or dispose clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Sends the user, visit status, date range and licence to the dashboard port. The listener receives the
     * response on the main thread.
     */
    public void getHistoryUserWithStatus(Context context,String username,String status,String dateStart,String dateEnd,String license, ListenerResponse.HistoryUserWithStatus listenerResponse){
        HistoryUserWithStatusBody body = new HistoryUserWithStatusBody(username,status,dateStart,dateEnd,license);
        // The subscription is added to the container so that dispose can cancel it. The 20-second
        // timeout routes a silent server to onError.
        disposables.add(APIClientNode.getApiInstance(context,PreferencesData.user(context).port_dashboard())
                .getHistoryUserWithStatus(body)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<HistoryUSerWithStatusResponse>() {
                    @Override
                    public void onNext(HistoryUSerWithStatusResponse s) {


                        listenerResponse.value(s);


                    }

                    @Override
                    public void onError(Throwable e) {
                        // The listener gets only getMessage, which is null for exceptions that
                        // have no message.
                        listenerResponse.error(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                }));

    }

    /**
     * Cancels pending requests; call when the screen is destroyed.
     */
    public void dispose(){
        // clear disposes the pending requests but keeps the container open for new ones. A
        // cancelled request calls neither value nor error on its listener.
        disposables.clear();
    }
}
