/*
 * Sends add, edit and activate sale requests to the Node API instance for the user's sale port and
 * reports the outcome to a ListenerResponse.Sale. All three methods share one pattern: onStart is
 * called synchronously on the caller's thread, the request runs on the io scheduler with a
 * 20-second timeout, and callbacks arrive on the main thread. onResponse fires only when the
 * response status is "1" and every per-record status in data is "success". Any other result gives
 * onFail("failed"), and network errors or the timeout go to onError.
 */
package ws.mirirex.tigerearth.bams.view.fragment.sale;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import ws.mirirex.tigerearth.bams.client.structure.UploadSale;
import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;

public class SalePresenter {

    /**
     * Posts a new sale through pdaAddSale. The API instance comes from the context and the port
     * that PreferencesData's user supplies, and it is looked up again on every call.
     */
    public void addSale(Context context, UploadSale body, ListenerResponse.Sale listener){
        listener.onStart();
        APIClientNode.getApiInstance(context, PreferencesData.user(context).port_sale()).pdaAddSale(body)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SaleResponse>() {

                    @Override
                    public void onNext(@NonNull SaleResponse response) {
                        // Status "1" only means the request as a whole was accepted, so each
                        // record is checked too. For example, two records with statuses "success"
                        // and "error" still end in onFail. An empty data list leaves allSuccess
                        // true and reaches onResponse.
                        if (response.status.equals("1")){

                            boolean allSuccess = true;
                            for (SaleResponse.Data data : response.data){
                                if (!data.status.equals("success")){
                                    allSuccess = false;
                                }
                            }

                            if (allSuccess){
                                listener.onResponse(response);
                            }else {
                                listener.onFail("failed");
                            }

                        }else {
                            listener.onFail("failed");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow as addSale for an UploadSale.Edit body sent through pdaEditSale, with the same
     * rule that every record must succeed.
     */
    public void editSale(Context context, UploadSale.Edit body, ListenerResponse.Sale listener){
        listener.onStart();
        APIClientNode.getApiInstance(context, PreferencesData.user(context).port_sale()).pdaEditSale(body)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SaleResponse>() {

                    @Override
                    public void onNext(@NonNull SaleResponse response) {
                        if (response.status.equals("1")){

                            boolean allSuccess = true;
                            for (SaleResponse.Data data : response.data){
                                if (!data.status.equals("success")){
                                    allSuccess = false;
                                }
                            }

                            if (allSuccess){
                                listener.onResponse(response);
                            }else {
                                listener.onFail("failed");
                            }

                        }else {
                            listener.onFail("failed");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same flow for an UploadSale.Active body sent through pdaActiveSale. All three methods report
     * failure with the same "failed" text, so the listener cannot tell them apart from the
     * message.
     */
    public void activeSale(Context context, UploadSale.Active body, ListenerResponse.Sale listener){
        listener.onStart();
        APIClientNode.getApiInstance(context, PreferencesData.user(context).port_sale()).pdaActiveSale(body)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SaleResponse>() {

                    @Override
                    public void onNext(@NonNull SaleResponse response) {
                        if (response.status.equals("1")){

                            boolean allSuccess = true;
                            for (SaleResponse.Data data : response.data){
                                if (!data.status.equals("success")){
                                    allSuccess = false;
                                }
                            }

                            if (allSuccess){
                                listener.onResponse(response);
                            }else {
                                listener.onFail("failed");
                            }

                        }else {
                            listener.onFail("failed");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
