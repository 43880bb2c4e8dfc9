/*
 * Sends one user's chart request to the dashboard server and hands the result to a listener. The
 * request body is built from the username, the date range and the license. The client for the
 * dashboard port stored in preferences runs the call on an I/O thread with a 20-second time limit.
 * The response or error is delivered on the Android main thread, so the listener can touch views
 * directly.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.dashbord_person;

import android.content.Context;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.body.ChartByUser;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartByUserResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;

class DashboardPersonPresenter {
    public DashboardPersonPresenter() {
    }

    /**
     * Returns at once; the result arrives later through listenerResponse.value or
     * listenerResponse.error, and the subscription is not kept, so it cannot be cancelled from
     * here.
     */
    public void getChartByUser(Context mContext, String username, String startDate, String endDate, String license, final ListenerResponse.ChartByUser listenerResponse) {

        ChartByUser mChartByUser = new ChartByUser(username, startDate, endDate, license);

        APIClientNode.getApiInstance(mContext, PreferencesData.user(mContext).port_dashboard()).getChartByUser(mChartByUser)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChartByUserResponse>() {

                    @Override
                    public void onNext(ChartByUserResponse mResChartByUserResponse) {
                        Log.d("444s5s6", mResChartByUserResponse.sourceDetail.status);
                        listenerResponse.value(mResChartByUserResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Timeouts and network or parsing failures all arrive here, and only their
                        // message text is passed on.
                        listenerResponse.error(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
