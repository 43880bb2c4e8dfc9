/*
 * Fetches dashboard data through two reactive HTTP calls. Each call does its network work on the
 * io scheduler and delivers the result to a listener on the Android main thread. getChartVisits
 * posts the licence, department, user and date range to the dashboard port, with a time limit.
 * getDepartment posts the department and user codes to the tracking port and checks a status field
 * before it reports success. In both methods, failures reach the listener's error callback as a
 * message string.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.new_dashboard;

import android.content.Context;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ws.mirirex.tigerearth.bams.client.structure.DepartmentBody;
import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.body.ChartVisitBody;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartVisitResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.DepartmentResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;

class NewDashboardPresenter {

    public void getChartVisits(Context context, String license,String departmentId,String username,String startDate,String endDate, ListenerResponse.chartVisit listenerResponse){
        ChartVisitBody body = new ChartVisitBody(license,departmentId,username,startDate,endDate);
        Log.d("d7d4s9a2",license+"/"+departmentId+"/"+username+"/"+startDate+"/"+endDate);
        // The port comes from the stored user preferences. The 20-second timeout turns a server
        // that never answers into an onError call, so the listener always hears back within that
        // limit.
        APIClientNode.getApiInstance(context,PreferencesData.user(context).port_dashboard())
                .getChartVisitNode(body)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ChartVisitResponse>() {
                    @Override
                    public void onNext(ChartVisitResponse s) {


                            listenerResponse.value(s);


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message text is passed on. For exceptions created without a
                        // message, getMessage returns null, so the listener can receive null.
                        listenerResponse.error(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void getDepartment(Context context, String depCode,String userCode, ListenerResponse.DepartmentDashboard listenerResponse){

        // This call has no timeout operator, so it waits as long as the underlying client allows.
        APIClientNode.getApiInstance(context,PreferencesData.user(context).port_tracking())
                .getDepartmentNode(new DepartmentBody(depCode,userCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<DepartmentResponse>>() {
                    @Override
                    public void onNext(List<DepartmentResponse> s) {

                        // These checks run before any get(0), so an empty list or a missing or
                        // empty sourceDetail becomes an error callback instead of an exception in
                        // onNext.
                        if (s.isEmpty() || s.get(0).sourceDetail == null || s.get(0).sourceDetail.isEmpty()){
                            listenerResponse.error("empty department response");
                            return;
                        }
                        // Only the first entry's first sourceDetail decides the outcome. If its
                        // status is "1", the whole list goes to the listener. Any other value, for
                        // example "0", produces the error text "status:0".
                        if (s.get(0).sourceDetail.get(0).status.equals("1")){
                            listenerResponse.value(s);
                        }
                        else {
                            listenerResponse.error("status:"+s.get(0).sourceDetail.get(0).status);
                        }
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
