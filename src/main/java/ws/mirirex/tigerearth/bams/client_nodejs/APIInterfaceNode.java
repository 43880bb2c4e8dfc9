/*
 * Declares the Node server's HTTP API as Retrofit methods. Each one is a POST whose request object
 * the Gson converter serializes to JSON, and whose reply is parsed into the declared response
 * type. Instances come from APIClientNode.getApiInstance, so host, port and timeouts are fixed
 * there, not here. With the RxJava2 adapter each call returns a cold Observable: nothing is sent
 * until it is subscribed, each subscription sends the request again, and a non-2xx status arrives
 * as an error rather than a value. Some replies are JSON arrays (List) and others single objects,
 * and the declared type must match that shape.
 */
package ws.mirirex.tigerearth.bams.client_nodejs;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import ws.mirirex.tigerearth.bams.client.structure.DepartmentBody;
import ws.mirirex.tigerearth.bams.client.structure.GrafSale;
import ws.mirirex.tigerearth.bams.client.structure.MemberStatusOnMap;
import ws.mirirex.tigerearth.bams.client.structure.SaleYear;
import ws.mirirex.tigerearth.bams.client.structure.TrackingUser;
import ws.mirirex.tigerearth.bams.client.structure.UploadSale;
import ws.mirirex.tigerearth.bams.client.structure.UploadTodoFile;
import ws.mirirex.tigerearth.bams.client.structure.UserByDate;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImageBase64;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadTracking;
import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;
import ws.mirirex.tigerearth.bams.client_nodejs.body.ChartByUser;
import ws.mirirex.tigerearth.bams.client_nodejs.body.ChartVisitBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.CheckSyncNode;
import ws.mirirex.tigerearth.bams.client_nodejs.body.CheckVersion;
import ws.mirirex.tigerearth.bams.client_nodejs.body.CustomerByDateBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.DaownloadTypeBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.DawnloadBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.GrafSaleTeam;
import ws.mirirex.tigerearth.bams.client_nodejs.body.HistoryUserWithStatusBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.LoginBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.Menuconfig;
import ws.mirirex.tigerearth.bams.client_nodejs.body.ModuleDep;
import ws.mirirex.tigerearth.bams.client_nodejs.body.UploadProfile;
import ws.mirirex.tigerearth.bams.client_nodejs.body.UserWithStatusBody;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AddressDeleteLogResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AddressResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AnswerChoiceResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartByUserResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ChartVisitResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckSyncNodeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckVersionResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ContactDeleteLogResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ContactResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAddressTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAvailableResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerByDateResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerGroupResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.DepartmentResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.FileTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.GraphSaleResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.HistoryUSerWithStatusResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.LoginResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.MemberStatusOnMapResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.MenuconfigResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ModuleDepResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionChoiceResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionFormLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionFormResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionLogResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.QuestionResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ResponseStatus;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SaleYearResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.SysSettingResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ThailandMobileResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TodoListResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TrackingUploadResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.TrackingUserNodeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UploadAllNodeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UploadProfileResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UserByDateResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UserWithStatusResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSaleTargetResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitSummaryHistoryResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitTodoLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.WorkTimeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.WorkTimeUploadResponse;

public interface APIInterfaceNode {

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the slashed paths below resolve from the host root. The two agree only while the base URL
     * has no path segment. The reply is parsed as a list, while ListenerResponse.login delivers a
     * single LoginResponse.
     */
    @POST("api/pdaLogin")
    Observable<List<LoginResponse>> login(@Body LoginBody loginBody);

    /**
     * ListenerResponse.checkSync receives this response together with two Integer arrays and its
     * CheckSyncNodeResponse.DatumCheck.
     */
    @POST("/api/pdaCheckSync")
    Observable<CheckSyncNodeResponse> checkSyncNode(@Body CheckSyncNode checkSyncBody);

    /**
     * The picture goes inside the JSON body as an UploadImageBase64 object, not as a multipart
     * part. The reply is a ResponseStatus, while ListenerResponse.uploadPicture reports a String.
     */
    @POST("/api/pdauploadPic")
    Observable<ResponseStatus> uploadPicture(@Body UploadImageBase64 imageBase64Body);

    /**
     * Answers with a JSON array, which matches the List taken by
     * ListenerResponse.uploadProfile.onResponse.
     */
    @POST("/api/pdaProfile_upload")
    Observable<List<UploadProfileResponse>> pdaProfileUploadNode(@Body UploadProfile uploadProfileBody);

    /**
     * ListenerResponse.DepartmentDashboard takes this List as it is, whereas
     * ListenerResponse.department delivers DepartmentOnlineSpinner items, a different element
     * type.
     */
    @POST("/api/pdaTracking_department")
    Observable<List<DepartmentResponse>> getDepartmentNode(@Body DepartmentBody departmentBody);

    /**
     * The list type is the same as in ListenerResponse.member.onResponse.
     */
    @POST("/api/pdaTracking_member")
    Observable<List<MemberStatusOnMapResponse>> getMemberNode(@Body MemberStatusOnMap memberStatus);

    /**
     * The list type is the same as in ListenerResponse.trackingUser.onResponse.
     */
    @POST("/api/pdaTracking_download")
    Observable<List<TrackingUserNodeResponse>> getTrackingUserNode(@Body TrackingUser trackingUser);

    @POST("/api/pdamenuconfig")
    Observable<MenuconfigResponse> pdamenuconfig(@Body Menuconfig menuconfig);

    /**
     * Like uploadPicture, the file travels inside the JSON body and the reply is a ResponseStatus.
     */
    @POST("/api/pdauploadFile")
    Observable<ResponseStatus> uploadFile(@Body UploadTodoFile uploadTodoFileData);

    /**
     * The body is UploadTracking, so its fields username, device, license and data become the JSON
     * keys.
     */
    @POST("/api/pdaTracking_upload")
    Observable<List<TrackingUploadResponse>> tracking_upload(@Body UploadTracking uploadTracking);

    /**
     * The body is WorkTimeUpload. Gson writes its field names exactly as declared, including mixed
     * styles such as last_update_date, IN_OUT and LAST_UPDATE_DATE, and the misspelled longtitude
     * fields.
     */
    @POST("/api/pdaWorktime_upload")
    Observable<List<WorkTimeUploadResponse>> uploadWorkTimeNode(@Body WorkTimeUpload uploadWorkTime);

    /**
     * Download counterpart of the work-time upload. It takes the shared DaownloadTypeBody and
     * answers with an array.
     */
    @POST("/api/pdaWorktime_download")
    Observable<List<WorkTimeResponse>> pdaWorktime_download(@Body DaownloadTypeBody body);

    /**
     * Answers with a single object, while ListenerResponse.uploadAll passes only a String message
     * to its listener.
     */
    @POST("/api/pdauploadall_JSON")
    Observable<UploadAllNodeResponse> uploadAll(@Body UploadAll uploadAllBody);

    /**
     * Add, edit and activate take three body types, UploadSale and its nested Edit and Active, but
     * all three answer with SaleResponse, the type ListenerResponse.Sale.onResponse receives.
     */
    @POST("/api/pdaAddSale")
    Observable<SaleResponse> pdaAddSale(@Body UploadSale body);

    @POST("/api/pdaEditSale")
    Observable<SaleResponse> pdaEditSale(@Body UploadSale.Edit body);

    @POST("/api/pdaActiveSale")
    Observable<SaleResponse> pdaActiveSale(@Body UploadSale.Active body);

    /**
     * Returns a single CheckVersionResponse built from the CheckVersion body.
     */
    @POST("/api/pdaCheckVersionLicense")
    Observable<CheckVersionResponse> checkVersionLicense(@Body CheckVersion checkVersionBody);

    /**
     * The pdaGet endpoints from here on are table downloads. Most take DaownloadTypeBody, but
     * customer address, available, contact and not-available take DawnloadBody. The two class
     * names differ by only a few letters, so check the import when adding one.
     */
    @POST("/api/pdaGetAnswerChoice")
    Observable<AnswerChoiceResponse> pdaGetAnswerChoice(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetCustomerAddress")
    Observable<AddressResponse> pdaGetCustomerAddress(@Body DawnloadBody dawnloadBody);

    /**
     * The address delete log has its own path and response type, separate from the address
     * download above.
     */
    @POST("/api/pdaGetCustomerAddressDeleteLog")
    Observable<AddressDeleteLogResponse> pdaGetCustomerAddressDeleteLog(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetCustomerAddressType")
    Observable<CustomerAddressTypeResponse> pdaGetCustomerAddressType(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetCustomerAvailable")
    Observable<CustomerAvailableResponse> pdaGetCustomerAvailable(@Body DawnloadBody dawnloadBody);

    @POST("/api/pdaGetCustomerContact")
    Observable<ContactResponse> pdaGetCustomerContact(@Body DawnloadBody dawnloadBody);


    /**
     * The contact delete log likewise has its own path and response type, separate from
     * pdaGetCustomerContact.
     */
    @POST("/api/pdaGetCustomerContactDeleteLog")
    Observable<ContactDeleteLogResponse> pdaGetCustomerContactDeleteLog(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetCustomerGroup")
    Observable<CustomerGroupResponse> pdaGetCustomerGroup(@Body DaownloadTypeBody daownloadTypeBody);

    /**
     * Shares CustomerAvailableResponse with pdaGetCustomerAvailable, so only the path tells the
     * two result sets apart.
     */
    @POST("/api/pdaGetCustomerNotAvailable")
    Observable<CustomerAvailableResponse> pdaGetCustomerNotAvailable(@Body DawnloadBody dawnloadBody);

    @POST("/api/pdaGetCustomerType")
    Observable<CustomerTypeResponse> pdaGetCustomerType(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetFileType")
    Observable<FileTypeResponse> pdaGetFileType(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetQuestion")
    Observable<QuestionResponse> pdaGetQuestion(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetQuestionChoice")
    Observable<QuestionChoiceResponse> pdaGetQuestionChoice(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetQuestionForm")
    Observable<QuestionFormResponse> pdaGetQuestionForm(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetQuestionFormLine")
    Observable<QuestionFormLineResponse> pdaGetQuestionFormLine(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetQuestionLog")
    Observable<QuestionLogResponse> pdaGetQuestionLog(@Body DaownloadTypeBody daownloadTypeBody);

    /**
     * Each remaining pdaGet method differs only in path and response type. Adding a table means a
     * new method with the matching body class and response class.
     */
    @POST("/api/pdaGetSysSetting")
    Observable<SysSettingResponse> pdaGetSysSetting(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetThailandMobile")
    Observable<ThailandMobileResponse> pdaGetThailandMobile(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetTodoList")
    Observable<TodoListResponse> pdaGetTodoList(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetTodoListLine")
    Observable<TodoListLineResponse> pdaGetTodoListLine(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetVisitPlan")
    Observable<VisitPlanResponse> pdaGetVisitPlan(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetVisitPlanLine")
    Observable<VisitPlanLineResponse> pdaGetVisitPlanLine(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetVisitSaleTarget")
    Observable<VisitSaleTargetResponse> pdaGetVisitSaleTarget(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetVisitSummaryHistory")
    Observable<VisitSummaryHistoryResponse> pdaGetVisitSummaryHistory(@Body DaownloadTypeBody daownloadTypeBody);

    @POST("/api/pdaGetVisitTodoLine")
    Observable<VisitTodoLineResponse> pdaGetVisitTodoLine(@Body DaownloadTypeBody daownloadTypeBody);

    /**
     * These paths spell pdaget with a lower-case g, while the download group uses pdaGet. Retrofit
     * sends the string exactly as written, so keep each path in the form the server expects.
     */
    @POST("/api/pdagetUserByDate")
    Observable<UserByDateResponse> pdagetUserByDate(@Body UserByDate date);

    /**
     * The parameter is named date here and in the next two methods, yet each takes its own body
     * type: ChartVisitBody, ChartByUser and UserWithStatusBody.
     */
    @POST("/api/pdagetChartVisit")
    Observable<ChartVisitResponse> getChartVisitNode(@Body ChartVisitBody date);

    /**
     * The body type ChartByUser comes from the body package and shares its simple name with
     * ListenerResponse.ChartByUser, so imports decide which one is meant.
     */
    @POST("/api/pdagetChartByUser")
    Observable<ChartByUserResponse> getChartByUser(@Body ChartByUser date);

    @POST("/api/pdagetUserWithStatus")
    Observable<UserWithStatusResponse> getUserWithStatus(@Body UserWithStatusBody date);

    @POST("/api/pdagetSaleYear")
    Observable<SaleYearResponse> pdagetSaleYear(@Body SaleYear saleYearBody);

    /**
     * The team graph and the single graph below both parse into GraphSaleResponse but take
     * different bodies: GrafSaleTeam from the body package and GrafSale from client.structure.
     */
    @POST("/api/pdagetGrafSaleTeam")
    Observable<GraphSaleResponse> pdagetGrafSaleTeam(@Body GrafSaleTeam grafSaleBody);

    /**
     * The reply type is spelled HistoryUSerWithStatusResponse, with a capital S, and
     * ListenerResponse.HistoryUserWithStatus.value receives it.
     */
    @POST("/api/pdagetHistoryUserWithStatus")
    Observable<HistoryUSerWithStatusResponse> getHistoryUserWithStatus(@Body HistoryUserWithStatusBody body);

    @POST("/api/pdagetGrafSale")
    Observable<GraphSaleResponse> pdagetGrafSale(@Body GrafSale grafSaleBody);

    @POST("/api/pdagetCustomerByDate")
    Observable<CustomerByDateResponse> pdagetCustomerByDate(@Body CustomerByDateBody body);

    /**
     * ListenerResponse.moduleDep has only onStart and onComplete, with no callback that carries a
     * ModuleDepResponse.
     */
    @POST("/api/pdaGetUserByModuleDep")
    Observable<ModuleDepResponse> pdaGetUserByModuleDep(@Body ModuleDep body);

}
