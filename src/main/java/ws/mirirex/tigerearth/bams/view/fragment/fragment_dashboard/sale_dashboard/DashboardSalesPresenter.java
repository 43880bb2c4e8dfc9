/*
 * Sends dashboard requests through the Node API client and hands each result to a two-argument
 * callback. Every method builds the client from the given context and a port stored with the
 * user's preferences. The department lookup uses the tracking port and every other method uses the
 * dashboard port. Each call runs on the io scheduler, and its result is delivered on the Android
 * main thread. The callback gets (response, "") on success and (null, error message) on failure.
 * Nothing is kept between calls, so the methods can be called in any order and more than once.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard.sale_dashboard;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import kotlin.jvm.functions.Function2;

import ws.mirirex.tigerearth.bams.client.structure.DepartmentBody;
import ws.mirirex.tigerearth.bams.client.structure.GrafSale;
import ws.mirirex.tigerearth.bams.client.structure.SaleYear;
import ws.mirirex.tigerearth.bams.client.structure.UserByDate;
import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.body.CustomerByDateBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.GrafSaleTeam;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerByDateResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.DepartmentResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.GraphSaleResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleYearResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UserByDateResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;

/**
 * Has no fields, so one instance can serve any number of overlapping requests.
 */
class DashboardSalesPresenter {

    /**
     * Looks up departments through the tracking port, not the dashboard port used by the other
     * methods. The callback's String return value is ignored.
     */
    public void getDepartment(Context mContext, DepartmentBody body, Function2<List<DepartmentResponse>, String, String> res) {

        // The client is chosen by context and port, so a changed port in the stored user takes
        // effect on the next call.
        APIClientNode.getApiInstance(mContext, PreferencesData.user(mContext).port_tracking())
                .getDepartmentNode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<List<DepartmentResponse>>() {
                    // Runs once for each item the request emits, already switched to the main
                    // thread by observeOn.
                    @Override
                    public void onNext(List<DepartmentResponse> departmentResponses) {
                        // The empty string as second argument is how callers recognise a
                        // successful result.
                        res.invoke(departmentResponses, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures both end up here. The message from
                        // getMessage() can itself be null, so callers should test the first
                        // argument for null rather than rely on the text.
                        res.invoke(null, e.getMessage());
                    }

                    // Completion needs no handling because the result has already been passed on
                    // in onNext.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads sales graph data for the given GrafSale body from the dashboard port. It uses the same
     * success and failure contract as getDepartment.
     */
    public void getGraphSale(Context mContext, GrafSale body, Function2<GraphSaleResponse, String, String> res) {

        APIClientNode.getApiInstance(mContext, PreferencesData.user(mContext).port_dashboard())
                .pdagetGrafSale(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GraphSaleResponse>() {
                    @Override
                    public void onNext(GraphSaleResponse graphSaleResponse) {
                        res.invoke(graphSaleResponse, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        res.invoke(null, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Team variant of getGraphSale that sends a GrafSaleTeam body. It returns the same
     * GraphSaleResponse type, so one callback can render either result.
     */
    public void getGraphSaleTeam(Context mContext, GrafSaleTeam body, Function2<GraphSaleResponse, String, String> res) {
        APIClientNode.getApiInstance(mContext, PreferencesData.user(mContext).port_dashboard())
                .pdagetGrafSaleTeam(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<GraphSaleResponse>() {
                    @Override
                    public void onNext(GraphSaleResponse graphSaleResponse) {
                        res.invoke(graphSaleResponse, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        res.invoke(null, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads customer data for the date range in the body. On failure it passes null plus the error
     * message.
     */
    public void getCustomerByDate(Context mContext, CustomerByDateBody body, Function2<CustomerByDateResponse, String, String> res) {

        APIClientNode.getApiInstance(mContext, PreferencesData.user(mContext).port_dashboard())
                .pdagetCustomerByDate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CustomerByDateResponse>() {
                    @Override
                    public void onNext(CustomerByDateResponse customerByDateResponse) {
                        res.invoke(customerByDateResponse, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        res.invoke(null, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads user data by date. It follows the same (response, "") or (null, message) contract.
     */
    public void getUserByDate(Context mContext, UserByDate body, Function2<UserByDateResponse, String, String> res) {

        APIClientNode.getApiInstance(mContext, PreferencesData.user(mContext).port_dashboard())
                .pdagetUserByDate(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<UserByDateResponse>() {
                    @Override
                    public void onNext(UserByDateResponse userByDateResponse) {
                        res.invoke(userByDateResponse, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        res.invoke(null, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads yearly sales for the SaleYear body from the dashboard port.
     */
    public void getSaleYear(Context mContext, SaleYear body, Function2<SaleYearResponse, String, String> res) {

        APIClientNode.getApiInstance(mContext, PreferencesData.user(mContext).port_dashboard())
                .pdagetSaleYear(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<SaleYearResponse>() {
                    @Override
                    public void onNext(SaleYearResponse saleYear) {
                        res.invoke(saleYear, "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        res.invoke(null, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
