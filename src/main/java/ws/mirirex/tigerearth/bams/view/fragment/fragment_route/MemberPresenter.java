/*
 * Wraps three requests to the tracking server as RxJava calls: one for departments, one for member
 * status and one for user tracking. Each call runs on the IO scheduler and reports to a
 * ListenerResponse callback on the Android main thread. Every method first calls the listener's
 * onStart, then reads the tracking port from the stored user preferences, builds the API client
 * for that port and posts a request body. All three methods share one Disposable, so starting any
 * request disposes the one still pending, and only the latest request reports back. A reply whose
 * first status is "1" goes to onResponse, any other status goes to onFail, and transport errors go
 * to onError.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_route;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import ws.mirirex.tigerearth.bams.client.structure.DepartmentBody;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentOnlineSpinner;
import ws.mirirex.tigerearth.bams.client.structure.MemberStatusOnMap;
import ws.mirirex.tigerearth.bams.client.structure.TrackingUser;
import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.DepartmentResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.MemberStatusOnMapResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TrackingUserNodeResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;

public class MemberPresenter {
    /**
     * Holds the subscription of the most recent request from any of the three methods; it is null
     * until the first call.
     */
    private Disposable mDisposable = null;

    /**
     * Fetches the departments for a license and company code and turns each one into a spinner
     * item of department id and name, in the order the server sends them.
     */
    public void getDepartmentNode(Context context, final String license, final String compCode,
                                  final ListenerResponse.department responseListener) {

        // Disposing first detaches the earlier observer, so a slow earlier reply cannot reach its
        // listener after this newer request has started.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        // onStart runs synchronously on the caller's thread, before the request is built, so the
        // listener can show progress at once.
        responseListener.onStart();

        // The port is read from the saved preferences on every call, so a changed setting takes
        // effect on the next request without recreating this presenter.
        String port = PreferencesData.user(context).port_tracking();

        mDisposable = APIClientNode.getApiInstance(context, port)
                .getDepartmentNode(new DepartmentBody(license, compCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<DepartmentResponse>>() {
                    @Override
                    public void onNext(List<DepartmentResponse> depList) {

                        // Only the first list element and its first sourceDetail are read; if either
                        // is empty, onFail is called. Status "1" leads to onResponse; any
                        // other value leads to onFail, e.g. "status:0".
                        if (depList.isEmpty() || depList.get(0).sourceDetail.isEmpty()) {
                            responseListener.onFail("empty");
                            return;
                        }
                        if (depList.get(0).sourceDetail.get(0).status.equals("1")) {
                            List<DepartmentResponse.SourceDetail.Datum> dataDep = depList.get(0).sourceDetail.get(0).data;
                            ArrayList<DepartmentOnlineSpinner> depArray = new ArrayList<>();
                            for (DepartmentResponse.SourceDetail.Datum i : dataDep) {
                                // Example: a datum with departmentId "3" and departmentName
                                // "Sales" becomes DepartmentOnlineSpinner("3", "Sales"), and a
                                // status "1" reply with no data gives an empty list to onResponse.
                                depArray.add(new DepartmentOnlineSpinner(i.departmentId, i.departmentName));
                            }
                            responseListener.onResponse(depArray);
                        } else {
                            responseListener.onFail("status:" + depList.get(0).sourceDetail.get(0).status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Only the message string reaches the listener, not the throwable itself.
                        responseListener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the online state of the members of a department for a user and license, and
     * forwards the whole response list unchanged when the status is "1".
     */
    public void getMemberNode(Context context, final String username, final String license, final String departmentId,
                              final ListenerResponse.member responseListener) {

        if (mDisposable != null) {
            mDisposable.dispose();
        }

        responseListener.onStart();

        String port = PreferencesData.user(context).port_tracking();

        mDisposable = APIClientNode.getApiInstance(context, port)
                .getMemberNode(new MemberStatusOnMap(username, license, departmentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<MemberStatusOnMapResponse>>() {
                    @Override
                    public void onNext(List<MemberStatusOnMapResponse> member) {

                        // Only the status of the first element's first sourceDetail decides the
                        // outcome; for example, status "0" gives onFail("status:0").
                        if (member.get(0).sourceDetail.get(0).status.equals("1")) {
                            responseListener.onResponse(member);
                        } else {
                            responseListener.onFail("status:" + member.get(0).sourceDetail.get(0).status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        responseListener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests tracking data for one user in a department, using the same flow and status rule as
     * getMemberNode and forwarding the raw list on success.
     */
    public void getTrackingNode(Context context, final String license, final String departmentId, final String username,
                                final ListenerResponse.trackingUser responseListener) {

        // Because all three methods share mDisposable, this also cancels a pending department or
        // member request.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        responseListener.onStart();

        String port = PreferencesData.user(context).port_tracking();

        mDisposable = APIClientNode.getApiInstance(context, port)
                .getTrackingUserNode(new TrackingUser(license, departmentId, username))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<TrackingUserNodeResponse>>() {
                    @Override
                    public void onNext(List<TrackingUserNodeResponse> tracking) {

                        if (tracking.get(0).sourceDetail.get(0).status.equals("1")) {
                            responseListener.onResponse(tracking);
                        } else {
                            responseListener.onFail("status:" + tracking.get(0).sourceDetail.get(0).status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        responseListener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
