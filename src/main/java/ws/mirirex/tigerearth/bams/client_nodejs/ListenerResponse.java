/*
 * Collects the callback contracts that request code uses to report results, one nested interface
 * per call or dashboard query. Several of them pair onStart with onResponse, onFail and onError.
 * The dashboard ones have only value and error. Error callbacks differ: login, uploadPicture,
 * uploadFile, uploadAll, checkSync and Sale take a Throwable, while the others take a String, so
 * an implementer must match each signature.
 */
package ws.mirirex.tigerearth.bams.client_nodejs;

import java.util.ArrayList;
import java.util.List;

import ws.mirirex.tigerearth.bams.client.structure.DepartmentOnlineSpinner;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartByUserResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartVisitResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckSyncNodeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.DepartmentResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.HistoryUSerWithStatusResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.LoginResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.MemberStatusOnMapResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TrackingUserNodeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UploadProfileResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UserWithStatusResponse;

public interface ListenerResponse {

    interface login {
        void onStart();

        void onFail(String message);

        /**
         * Takes one LoginResponse, although the login endpoint returns a List.
         */
        void onResponse(LoginResponse loginData);

        void onError(Throwable t);
    }

    interface department {
        void onStart();

        void onFail(String message);

        /**
         * Delivers DepartmentOnlineSpinner items rather than the DepartmentResponse list the
         * department endpoint returns.
         */
        void onResponse(ArrayList<DepartmentOnlineSpinner> departmentOnlineSpinners);

        void onError(String message);
    }

    interface member {
        void onStart();

        void onFail(String message);

        void onResponse(List<MemberStatusOnMapResponse> res_m);

        void onError(String message);
    }

    interface trackingUser {
        void onStart();

        void onFail(String message);

        void onResponse(List<TrackingUserNodeResponse> log);

        void onError(String message);
    }

    interface uploadProfile {
        void onStart();

        void onFail(String message);

        void onResponse(List<UploadProfileResponse> uploadProfileResponse);

        void onError(String message);
    }

    interface uploadPicture {
        void onStart();

        void onFail(String message);

        void onResponse(String responseMessage);

        void onError(Throwable tError);
    }

    interface uploadFile {
        void onStart();

        void onFail(String message);

        void onResponse(String fileMessage);

        void onError(Throwable eError);
    }

    interface uploadAll {
        void onStart();

        void onFail(String message);

        void onResponse(String message);

        void onError(Throwable tError);
    }

    interface checkSync {
        void onStart();

        void onError(Throwable t);

        /**
         * Carries four values: Integer arrays for download and upload in the first and last
         * positions, with the DatumCheck and the full CheckSyncNodeResponse between them. Both
         * arrays have the same type, so swapping them still compiles.
         */
        void onResponse(Integer[] downList, CheckSyncNodeResponse.DatumCheck syncDataAll, CheckSyncNodeResponse checkSyncResponse, Integer[] uploadList);
    }

    /**
     * Complete and moduleDep carry no data. moduleDep adds onStart, but like Complete it ends with
     * a bare onComplete.
     */
    interface Complete {
        void onComplete();
    }

    interface moduleDep {
        void onStart();

        void onComplete();
    }

    interface Sale {
        void onStart();

        void onError(Throwable t);

        void onFail(String message);

        void onResponse(SaleResponse response);
    }

    /**
     * This and the following dashboard interfaces use value for the parsed response object and
     * error for a String message only.
     */
    interface UserWithStatus {
        void value(UserWithStatusResponse users);

        void error(String message);
    }

    interface DepartmentDashboard {
        void value(List<DepartmentResponse> departments);

        void error(String message);
    }

    interface HistoryUserWithStatus {
        void value(HistoryUSerWithStatusResponse value);

        void error(String message);
    }

    /**
     * Shares its simple name with the ChartByUser body class; value receives a
     * ChartByUserResponse.
     */
    interface ChartByUser {
        void value(ChartByUserResponse date);

        void error(String message);
    }

    interface chartVisit {
        void value(ChartVisitResponse date);

        void error(String message);
    }
}
