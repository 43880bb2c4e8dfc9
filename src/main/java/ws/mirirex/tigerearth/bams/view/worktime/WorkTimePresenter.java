/*
 * Uploads a work-time record to a remote API on an IO thread, then on the main thread applies the
 * server's old-to-new code mappings to the local SQLite store. The presenter keeps at most one
 * request subscription and disposes the previous one before starting another. The caller's
 * completion listener is called from both the error path and the normal completion path.
 */
package ws.mirirex.tigerearth.bams.view.worktime;

import android.content.Context;
import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;
import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.DatumWorkTimeUpload;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SourceDetailWorkTimeUpload;
import ws.mirirex.tigerearth.bams.client_nodejs.response.WorkTimeUploadResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

public class WorkTimePresenter {

    /**
     * Subscription of the latest upload request; null until the first upload starts.
     */
    private Disposable mDisposable;

    public WorkTimePresenter(){
        this.mDisposable = null;
    }

    public void workTimeUpload(Context context, WorkTimeUpload workTime, SQLiteHelper sqLiteHelper, final ListenerResponse.Complete listenerResponse){

        // Disposing the earlier subscription stops its callbacks, so a superseded upload neither
        // updates the database nor calls its listener.
        if(mDisposable != null){
            mDisposable.dispose();
        }

        // The client is built with the port stored in the user's preferences; the request runs on
        // the IO scheduler and results arrive on the main thread.
        mDisposable = APIClientNode.getApiInstance(context, PreferencesData.user(context).port_worktime())
                        .uploadWorkTimeNode(workTime)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<List<WorkTimeUploadResponse>>() {
                            @Override
                            public void onNext(List<WorkTimeUploadResponse> workTimeUpload) {
                                // Only the first response and its first source detail are read,
                                // and codes are applied only when that detail's status equals "1".
                                if(!workTimeUpload.isEmpty()) {
                                    WorkTimeUploadResponse workTimeUploadResponse = workTimeUpload.get(0);
                                    if(!workTimeUploadResponse.source_detail.isEmpty()) {
                                        SourceDetailWorkTimeUpload sourceDetailWorkTimeUpload = workTimeUploadResponse.source_detail.get(0);
                                        if (sourceDetailWorkTimeUpload.status.equals("1")) {
                                            List<DatumWorkTimeUpload> workTimeCode = sourceDetailWorkTimeUpload.data;
                                            for (int i = 0; i < workTimeCode.size(); i++) {
                                                DatumWorkTimeUpload dt = workTimeCode.get(i);
                                                String old_code = dt.OLD_CODE;
                                                String new_code = dt.NEW_CODE;

                                                // Each datum pairs an old code with its new one;
                                                // updateWorkTime takes the new code first, and its
                                                // result is only logged.
                                                Log.d("TAG", "onResponse: " + sqLiteHelper.updateWorkTime(new_code, old_code));
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d("uploadWorkTimeNode", "onError: " + e.getMessage());
                                // The listener is notified on failure too, so the caller is not
                                // left waiting.
                                listenerResponse.onComplete();
                            }

                            @Override
                            public void onComplete() {
                                listenerResponse.onComplete();
                            }
                        });


    }

}
