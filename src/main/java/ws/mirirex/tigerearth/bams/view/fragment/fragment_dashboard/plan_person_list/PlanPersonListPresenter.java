/*
 * Runs the two dashboard requests for this screen with RxJava: each is subscribed on the IO
 * scheduler and delivers its result on the Android main thread to a ListenerResponse callback.
 * Both build the node API client from the logged-in user's dashboard port read from preferences.
 * Each emitted response goes to value() and any error goes to error() as the throwable's message.
 * Only the history request has a timeout.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.plan_person_list;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.APIInterfaceNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.body.HistoryUserWithStatusBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.UserWithStatusBody;
import ws.mirirex.tigerearth.bams.client_nodejs.response.HistoryUSerWithStatusResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UserWithStatusResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;

class PlanPersonListPresenter {

    /**
     * Fetches the people with a given visit status for the fragment's list. The body is sent as
     * given, and the reply is passed through without being checked.
     */
    public void getUserWithStatus(final Context context, final UserWithStatusBody body, final ListenerResponse.UserWithStatus userWithStatus) {

        final PreferencesData.User user = PreferencesData.user(context);
        final APIInterfaceNode apiClientNode = APIClientNode.getApiInstance(context, user.port_dashboard());

        apiClientNode.getUserWithStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<UserWithStatusResponse>() {
                    @Override
                    public void onNext(UserWithStatusResponse responseNode) {
                        userWithStatus.value(responseNode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message is passed on, so the callback never sees the exception
                        // type.
                        userWithStatus.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void getHistoryUserWithStatus(final Context context, final HistoryUserWithStatusBody body, final ListenerResponse.HistoryUserWithStatus listenerResponse) {

        final PreferencesData.User user = PreferencesData.user(context);
        final APIInterfaceNode apiClientNode = APIClientNode.getApiInstance(context, user.port_dashboard());

        apiClientNode.getHistoryUserWithStatus(body)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<HistoryUSerWithStatusResponse>() {
                    @Override
                    public void onNext(HistoryUSerWithStatusResponse response) {
                        listenerResponse.value(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listenerResponse.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
