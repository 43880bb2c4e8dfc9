/*
 * Fetches chart-visit data for a department, user and date range from the Node API client's
 * dashboard port. It reports the result to a ListenerResponse.chartVisit listener, calling value
 * on success and error on failure, both on the main thread.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.team_list;

import android.content.Context;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.body.ChartVisitBody;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartVisitResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;

class TeamListPresenter {

    /**
     * The five strings go into ChartVisitBody in the order received. Any failure, including a
     * timeout, reaches the listener's error() with the throwable's message, which can be null.
     */
    public void getChartVisits(final Context context, String license, String departmentId, String username, String startDate, String endDate, final ListenerResponse.chartVisit listenerResponse) {

        ChartVisitBody body = new ChartVisitBody(license, departmentId, username, startDate, endDate);

        // the license key is left out of the log
        Log.d("d7d4s9a2", departmentId + "/" + username + "/" + startDate + "/" + endDate);

        APIClientNode.getApiInstance(context, PreferencesData.user(context).port_dashboard())
                .getChartVisitNode(body)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChartVisitResponse>() {
                    @Override
                    public void onNext(ChartVisitResponse chartVisitResponse) {
                        listenerResponse.value(chartVisitResponse);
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
