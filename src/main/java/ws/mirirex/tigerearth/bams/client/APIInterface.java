/*
 * Declares the HTTP endpoints a Retrofit client calls, one abstract method per request, each
 * returning a Call that the caller must execute or enqueue. Most send a request object as the POST
 * body, which the configured converter serializes, and return Call<ResponseBody>, so the caller
 * parses the raw response itself. A few name a model type instead, and the converter deserializes
 * the response into it. Many methods share one server script and differ only in the fixed cmd
 * query value, so the annotation string, not the method name, decides which server action runs.
 */
package ws.mirirex.tigerearth.bams.client;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import ws.mirirex.tigerearth.bams.client.structure.AddressByLocation;
import ws.mirirex.tigerearth.bams.client.structure.AnswerChoice;
import ws.mirirex.tigerearth.bams.client.structure.ChartByUser;
import ws.mirirex.tigerearth.bams.client.structure.ChartVisit;
import ws.mirirex.tigerearth.bams.client.structure.CheckPoint;
import ws.mirirex.tigerearth.bams.client.structure.CheckSync;
import ws.mirirex.tigerearth.bams.client.structure.CheckpointActive;
import ws.mirirex.tigerearth.bams.client.structure.CheckpointByGroupAndPoint;
import ws.mirirex.tigerearth.bams.client.structure.Customer;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddress;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressType;
import ws.mirirex.tigerearth.bams.client.structure.CustomerByDate;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContact;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContactDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.CustomerGroup;
import ws.mirirex.tigerearth.bams.client.structure.CustomerHistory;
import ws.mirirex.tigerearth.bams.client.structure.CustomerHistoryOnline;
import ws.mirirex.tigerearth.bams.client.structure.CustomerType;
import ws.mirirex.tigerearth.bams.client.structure.Department;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentBody;
import ws.mirirex.tigerearth.bams.client.structure.DepartmentMapping;
import ws.mirirex.tigerearth.bams.client.structure.DetailedDashboardTodo;
import ws.mirirex.tigerearth.bams.client.structure.FileType;
import ws.mirirex.tigerearth.bams.client.structure.Getdomain;
import ws.mirirex.tigerearth.bams.client.structure.GrafSale;
import ws.mirirex.tigerearth.bams.client.structure.GroupAndPoint;
import ws.mirirex.tigerearth.bams.client.structure.GroupCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.HistoryCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.HistoryUserWithStatus;
import ws.mirirex.tigerearth.bams.client.structure.Login;
import ws.mirirex.tigerearth.bams.client.structure.LoginRequest;
import ws.mirirex.tigerearth.bams.client.structure.MemberRequest;
import ws.mirirex.tigerearth.bams.client.structure.MemberStatus;
import ws.mirirex.tigerearth.bams.client.structure.MemberStatusOnMap;
import ws.mirirex.tigerearth.bams.client.structure.MenuConfig;
import ws.mirirex.tigerearth.bams.client.structure.NewRequest;
import ws.mirirex.tigerearth.bams.client.structure.Permission;
import ws.mirirex.tigerearth.bams.client.structure.Person;
import ws.mirirex.tigerearth.bams.client.structure.PersonCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.Point;
import ws.mirirex.tigerearth.bams.client.structure.Question;
import ws.mirirex.tigerearth.bams.client.structure.QuestionChoice;
import ws.mirirex.tigerearth.bams.client.structure.QuestionForm;
import ws.mirirex.tigerearth.bams.client.structure.QuestionFormLine;
import ws.mirirex.tigerearth.bams.client.structure.QuestionLog;
import ws.mirirex.tigerearth.bams.client.structure.SaleByUser;
import ws.mirirex.tigerearth.bams.client.structure.SaleYear;
import ws.mirirex.tigerearth.bams.client.structure.StampCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.SyncCheckPoint;
import ws.mirirex.tigerearth.bams.client.structure.SystemSetting;
import ws.mirirex.tigerearth.bams.client.structure.Team;
import ws.mirirex.tigerearth.bams.client.structure.ThailandMobile;
import ws.mirirex.tigerearth.bams.client.structure.TodoList;
import ws.mirirex.tigerearth.bams.client.structure.TodoListLine;
import ws.mirirex.tigerearth.bams.client.structure.TodolistConfig;
import ws.mirirex.tigerearth.bams.client.structure.TrackingUser;
import ws.mirirex.tigerearth.bams.client.structure.UploadCheckPoint;
import ws.mirirex.tigerearth.bams.client.structure.UploadSale;
import ws.mirirex.tigerearth.bams.client.structure.UploadTodoFile;
import ws.mirirex.tigerearth.bams.client.structure.UserByDate;
import ws.mirirex.tigerearth.bams.client.structure.UserByPoint;
import ws.mirirex.tigerearth.bams.client.structure.UserScanner;
import ws.mirirex.tigerearth.bams.client.structure.UserWithStatus;
import ws.mirirex.tigerearth.bams.client.structure.VisitByUserStatus;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlan;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlanLine;
import ws.mirirex.tigerearth.bams.client.structure.VisitSaleTarget;
import ws.mirirex.tigerearth.bams.client.structure.VisitSummaryHistory;
import ws.mirirex.tigerearth.bams.client.structure.VisitToDoLine;
import ws.mirirex.tigerearth.bams.client.structure.WorkTime;
import ws.mirirex.tigerearth.bams.client.structure.profile.CustomerPic;
import ws.mirirex.tigerearth.bams.client.structure.profile.ForgetPassword;
import ws.mirirex.tigerearth.bams.client.structure.profile.ProfileData;
import ws.mirirex.tigerearth.bams.client.structure.upload.MainPage;
import ws.mirirex.tigerearth.bams.client.structure.upload.SpecialCommand;
import ws.mirirex.tigerearth.bams.client.structure.upload.SpecialCommandJson;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadDB;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImageBase64;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadImagePath;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadTracking;
import ws.mirirex.tigerearth.bams.client.structure.upload.WorkTimeUpload;

/**
 * Retrofit builds the implementation from this interface at runtime. Relative paths without a
 * leading slash are appended to the base URL's path, so the base URL, such as the one
 * HostUrl.host_url builds, has to end in a slash for them to resolve under it.
 */
public interface APIInterface {

    /**
     * The leading slash makes this path resolve from the host root, dropping any path in the base
     * URL. All four values travel only as query parameters, and the request has no body.
     */
    @POST("/DeeMap2WS_GC_dtc-ws/geocodingWithPOI.jsp?")
    Call<ResponseBody> DeeMap(@Query("lat")String lat, @Query("lon")String lon, @Query("radius")String radius, @Query("customer_key")String customer_key);

    /**
     * AddressByLocation is both the request body and the element type of the converted response
     * list.
     */
    @POST("pda_api/NEW_SERVICE/Get_Address_LatLon.php")
    Call<List<AddressByLocation>> getAddressByLocation(@Body AddressByLocation param);

    /**
     * getDepartment is overloaded. This version targets the DEPARTMENT command of MEMBER.php,
     * while the DepartmentBody overload posts to dashboardNew.php with no cmd. Java picks between
     * them by the argument's declared type.
     */
    @POST("pda_api/NEW_SERVICE/MEMBER.php?cmd=DEPARTMENT")
    Call<ResponseBody> getDepartment(@Body Department param);

    @POST("pda_api/service_member.php?cmd=EDIT_PROFILE")
    Call<ResponseBody> editProfile(@Body ProfileData param);

    @POST("pda_api/service_member.php?cmd=EDIT_MAIN_PAGE")
    Call<ResponseBody> editMainPage(@Body MainPage param);

    /**
     * The leading slash resolves this path from the host root, outside the base URL's path. v is
     * added as a query parameter alongside the Getdomain body, and the response is converted into
     * a list of Getdomain.
     */
    @POST("/BAMS_SERVICE/process/request_service.php?")
    Call<List<Getdomain>> getdomain(@Query("v")String v1,@Body Getdomain param);

    @POST("pda_api/forget_password.php")
    Call<ResponseBody> forget_password(@Body ForgetPassword param);

    /**
     * login and login_node post the same LoginRequest and expect the same List<Login> response but
     * reach different paths. The caller chooses the backend route by choosing the method, and both
     * resolve against whatever base URL the client was built with.
     */
    @POST("pda_api/login.php?")
    Call<List<Login>> login(@Body LoginRequest param);

    @POST("api/pdaLogin")
    Call<List<Login>> login_node(@Body LoginRequest param);

    @POST("pda_api/NEW_SERVICE/worktime2.php")
    Call<ResponseBody> uploadWorkTime(@Body WorkTimeUpload param);

    @POST("pda_api/NEW_SERVICE/upload_todo_file.php")
    Call<ResponseBody> upload_todo_file(@Body UploadTodoFile param);

    @POST("pda_api/uploadCustomerPic.php")
    Call<ResponseBody> uploadCustomerPic(@Body CustomerPic param);

    @POST("pda_api/uploadPic_1.php")
    Call<ResponseBody> uploadPicture(@Body UploadImageBase64 param);

    @POST("pda_api/NEW_SERVICE/Upload_visit_todolist_picture.php?cmd=Upload_visit_todolist_picture")
    Call<ResponseBody> uploadPicturePath(@Body UploadImagePath param);

    /**
     * CHECKPOINT.php serves three commands in this interface: checkpoint, stamp_checkpoint and
     * group_checkpoint. Each has its own body type, and the cmd query value in the annotation
     * selects the server action.
     */
    @POST("pda_api/NEW_SERVICE/CHECKPOINT.php?cmd=checkpoint")
    Call<ResponseBody> checkpoint(@Body CheckPoint param);

    @POST("pda_api/NEW_SERVICE/UPLOAD_CHECKPOINT.php?cmd=upload_checkpoint")
    Call<ResponseBody> upload_checkpoint(@Body UploadCheckPoint param);

    /**
     * The three SALE.php commands differ only by cmd and by body type: add takes an UploadSale,
     * while active and edit take its nested Active and Edit types.
     */
    @POST("pda_api/NEW_SERVICE/SALE.php?cmd=add")
    Call<ResponseBody> addSale(@Body UploadSale param);

    @POST("pda_api/NEW_SERVICE/SALE.php?cmd=active")
    Call<ResponseBody> activeSale(@Body UploadSale.Active param);

    @POST("pda_api/NEW_SERVICE/SALE.php?cmd=edit")
    Call<ResponseBody> editSale(@Body UploadSale.Edit param);

    @POST("pda_api/NEW_SERVICE/SYNC_CHECKPOINT.php?cmd=sync")
    Call<ResponseBody> sync_checkpoint(@Body SyncCheckPoint param);

    /**
     * Several methods reach HISTORY_CHECKPOINT.php, including this one, point, history_checkpoint,
     * getUserScanner, getUserByPoint, getGroupAndPoint, getCheckpointByGroupAndPoint and
     * isCheckpointActive. Each picks its server command only through the cmd value.
     */
    @POST("pda_api/NEW_SERVICE/HISTORY_CHECKPOINT.php?cmd=person")
    Call<ResponseBody> person_checkpoint(@Body PersonCheckpoint param);

    @POST("pda_api/NEW_SERVICE/HISTORY_CHECKPOINT.php?cmd=point")
    Call<ResponseBody> point(@Body Point param);

    @POST("pda_api/NEW_SERVICE/CHECKPOINT.php?cmd=stamp_checkpoint")
    Call<ResponseBody> stamp_checkpoint(@Body StampCheckpoint param);

    @POST("pda_api/NEW_SERVICE/CHECKPOINT.php?cmd=group_checkpoint")
    Call<ResponseBody> group_checkpoint(@Body GroupCheckpoint param);

    @POST("pda_api/NEW_SERVICE/HISTORY_CHECKPOINT.php?cmd=history_checkpoint")
    Call<ResponseBody> history_checkpoint(@Body HistoryCheckpoint params);

    /**
     * getTeam and getPerson send and receive the same model type, so the converter fills a new
     * instance of the request class from the response rather than leaving parsing to the caller.
     */
    @POST("pda_api/NEW_SERVICE/dashboard.php?cmd=getTeam")
    Call<Team> getTeam(@Body Team param);

    @POST("pda_api/NEW_SERVICE/dashboard.php?cmd=getPerson")
    Call<Person> getPerson(@Body Person param);

    /**
     * The CUSTOMER.php methods all return raw bodies. Each one pairs its own request class with a
     * distinct cmd value, so changing either the body type or the cmd string changes what the
     * server returns.
     */
    @POST("pda_api/NEW_SERVICE/CUSTOMER.php?cmd=master_customer")
    Call<ResponseBody> getCustomer(@Body Customer param);

    @POST("pda_api/NEW_SERVICE/CUSTOMER.php?cmd=master_customer_address")
    Call<ResponseBody> getCustomerAddress(@Body CustomerAddress param);

    @POST("pda_api/NEW_SERVICE/CUSTOMER.php?cmd=customer_address_delete_log")
    Call<ResponseBody> getCustomerAddressDeleteLog(@Body CustomerAddressDeleteLog param);

    @POST("pda_api/NEW_SERVICE/CUSTOMER.php?cmd=master_customer_address_type")
    Call<ResponseBody> getCustomerAddressType(@Body CustomerAddressType param);

    @POST("pda_api/NEW_SERVICE/CUSTOMER.php?cmd=master_customer_contact")
    Call<ResponseBody> getCustomerContact(@Body CustomerContact param);

    @POST("pda_api/NEW_SERVICE/CUSTOMER.php?cmd=customer_contact_delete_log")
    Call<ResponseBody> getCustomerContactDeleteLog(@Body CustomerContactDeleteLog param);

    @POST("pda_api/NEW_SERVICE/CUSTOMER.php?cmd=master_customer_group")
    Call<ResponseBody> getCustomerGroup(@Body CustomerGroup param);

    @POST("pda_api/NEW_SERVICE/CUSTOMER.php?cmd=master_customer_history")
    Call<ResponseBody> getCustomerHistory(@Body CustomerHistory param);

    @POST("pda_api/NEW_SERVICE/CUSTOMER.php?cmd=master_customer_type")
    Call<ResponseBody> getCustomerType(@Body CustomerType param);

    @POST("pda_api/NEW_SERVICE/dashboardSales.php?cmd=getUserByDate")
    Call<ResponseBody> getUserByDate(@Body UserByDate param);

    @POST("pda_api/NEW_SERVICE/dashboardSales.php?cmd=getCustomerByDate")
    Call<ResponseBody> getCustomerByDate(@Body CustomerByDate param);

    /**
     * getGrafSale and getGrafSaleTeam post the same GrafSale body and differ only in the cmd
     * value, so one request object can be sent to either.
     */
    @POST("pda_api/NEW_SERVICE/dashboardSales.php?cmd=getGrafSale")
    Call<ResponseBody> getGrafSale(@Body GrafSale param);

    @POST("pda_api/NEW_SERVICE/dashboardSales.php?cmd=getGrafSaleTeam")
    Call<ResponseBody> getGrafSaleTeam(@Body GrafSale param);

    /**
     * The body is the nested SaleByUser.Data type, not SaleByUser itself.
     */
    @POST("pda_api/NEW_SERVICE/dashboardSales.php?cmd=getSaleByUser")
    Call<ResponseBody> getSaleByUser(@Body SaleByUser.Data param);

    /**
     * The response is converted into a SaleYear, the same type that is sent.
     */
    @POST("pda_api/NEW_SERVICE/dashboardSales.php?cmd=getSaleYear")
    Call<SaleYear> getSaleYear(@Body SaleYear param);

    @POST("pda_api/NEW_SERVICE/MEMBER.php?cmd=ModuleSP")
    Call<ResponseBody> getPermission(@Body Permission param);

    /**
     * getMember is overloaded across two scripts: a MemberRequest goes to the MEMBER command of
     * MEMBER.php, and a MemberStatusOnMap goes to the getMember command of onlineUser.php. The
     * overload is fixed at compile time by the argument's declared type, so changing a variable's
     * type changes the endpoint.
     */
    @POST("pda_api/NEW_SERVICE/MEMBER.php?cmd=MEMBER")
    Call<ResponseBody> getMember(@Body MemberRequest param);

    @POST("pda_api/NEW_SERVICE/onlineUser.php?cmd=getMember")
    Call<ResponseBody> getMember(@Body MemberStatusOnMap param);

    /**
     * The dashboardNew.php methods that follow each pick their command through cmd and return raw
     * bodies for the caller to parse.
     */
    @POST("pda_api/NEW_SERVICE/dashboardNew.php?cmd=getUserWithStatus")
    Call<ResponseBody> getUserWithStatus(@Body UserWithStatus param);

    @POST("pda_api/NEW_SERVICE/dashboardNew.php?cmd=getVisitByUserStatus")
    Call<ResponseBody> getVisitByUserStatus(@Body VisitByUserStatus param);

    @POST("pda_api/NEW_SERVICE/dashboardNew.php?cmd=getHistoryUserWithStatus")
    Call<ResponseBody> getHistoryUserWithStatus(@Body HistoryUserWithStatus param);

    @POST("pda_api/NEW_SERVICE/HISTORY_CHECKPOINT.php?cmd=getUserScanner")
    Call<ResponseBody> getUserScanner(@Body UserScanner param);

    @POST("pda_api/NEW_SERVICE/HISTORY_CHECKPOINT.php?cmd=getUserByPoint")
    Call<ResponseBody> getUserByPoint(@Body UserByPoint param);

    @POST("pda_api/NEW_SERVICE/dashboardNew.php?cmd=getChartByUser")
    Call<ResponseBody> getChartByUser(@Body ChartByUser param);

    @POST("pda_api/NEW_SERVICE/dashboardNew.php?cmd=getChartVisit")
    Call<ResponseBody> getChartVisit(@Body ChartVisit param);

    /**
     * Like getTeam, this sends and receives the same type, here DetailedDashboardTodo.
     */
    @POST("pda_api/NEW_SERVICE/dashboard.php?cmd=todo")
    Call<DetailedDashboardTodo> getTodo(@Body DetailedDashboardTodo param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=MASTERTHAILAND")
    Call<ResponseBody> getThailandMobile(@Body ThailandMobile param);

    /**
     * From here to getVisitSummaryHistory, every method posts to VISIT.php and differs only in its
     * cmd value and body class. getWorkTime further down also uses this script.
     */
    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=TODOLIST")
    Call<ResponseBody> getTodoList(@Body TodoList param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=TODOLISTLINE")
    Call<ResponseBody> getTodoListLine(@Body TodoListLine param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=VISITTODOLINE")
    Call<ResponseBody> getVisitTodoLine(@Body VisitToDoLine param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=ANSWERCHOICE")
    Call<ResponseBody> getAnswerChoice(@Body AnswerChoice param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=QUESTION")
    Call<ResponseBody> getQuestion(@Body Question param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=QUESTIONCHOICE")
    Call<ResponseBody> getQuestionChoice(@Body QuestionChoice param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=QUESTIONFORM")
    Call<ResponseBody> getQuestionForm(@Body QuestionForm param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=QUESTIONFORMLINE")
    Call<ResponseBody> getQuestionFormLine(@Body QuestionFormLine param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=QUESTIONLOG")
    Call<ResponseBody> getQuestionLog(@Body QuestionLog param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=FILE_TYPE")
    Call<ResponseBody> getFileType(@Body FileType param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=VISITPLAN")
    Call<ResponseBody> getVisitPlan(@Body VisitPlan param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=VISITPLANLINE")
    Call<ResponseBody> getVisitPlanLine(@Body VisitPlanLine param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=VISITSALETARGET")
    Call<ResponseBody> getVisitSaleTarget(@Body VisitSaleTarget param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=VISITSUMMARYHISTORY")
    Call<ResponseBody> getVisitSummaryHistory(@Body VisitSummaryHistory param);

    /**
     * tracking and getTracingUser both target the Tracking24-7 script with different cmd values.
     * This one uploads an UploadTracking body and returns the raw response.
     */
    @POST("pda_api/NEW_SERVICE/Tracking24-7.php?cmd=tracking_user")
    Call<ResponseBody> tracking(@Body UploadTracking param);

    @POST("pda_api/NEW_SERVICE/upload_new.php?cmd=upload_all")
    Call<ResponseBody> uploadAll(@Body UploadAll param);

    /**
     * No cmd value is sent here, only the UploadDB body.
     */
    @POST("pda_api/NEW_SERVICE/UploadDB.php?")
    Call<ResponseBody> uploadDB(@Body UploadDB param);

    @POST("pda_api/NEW_SERVICE/SYSTEM.php?cmd=sys_setting")
    Call<ResponseBody> sysSetting(@Body SystemSetting param);

    /**
     * The leading slash resolves this path from the host root. The method takes no arguments, so
     * the request has neither body fields nor query parameters.
     */
    @POST("/BAMS/process/UserGuide.php?")
    Call<ResponseBody> userGuide();

    @POST("pda_api/NEW_SERVICE/Todolist_Config.php?cmd=Todolist_Config")
    Call<ResponseBody> getTodolistConfig(@Body TodolistConfig param);

    @POST("pda_api/NEW_SERVICE/menu_config.php")
    Call<ResponseBody> menu_config(@Body MenuConfig param);

    @POST("pda_api/NEW_SERVICE/notification.php?cmd=NEWS")
    Call<ResponseBody> getNews(@Body NewRequest param);

    /**
     * This posts to onlineUser.php without a cmd value, unlike getMember(MemberStatusOnMap), which
     * adds cmd=getMember to the same script.
     */
    @POST("pda_api/NEW_SERVICE/onlineUser.php")
    Call<ResponseBody> memberStatus(@Body MemberStatus param);

    @POST("pda_api/NEW_SERVICE/VISIT.php?cmd=WORKTIME2")
    Call<ResponseBody> getWorkTime(@Body WorkTime param);

    /**
     * DepartmentMapping serves as both the request body and the converted response type.
     */
    @POST("pda_api/NEW_SERVICE/department_mapping.php?cmd=Department_mapping")
    Call<DepartmentMapping> Department_mapping(@Body DepartmentMapping param);

    /**
     * This is the second getDepartment overload, selected when the argument is a DepartmentBody.
     * It sends no cmd value.
     */
    @POST("pda_api/NEW_SERVICE/dashboardNew.php")
    Call<ResponseBody> getDepartment(@Body DepartmentBody param);

    @POST("pda_api/NEW_SERVICE/HISTORY_CHECKPOINT.php?cmd=getGroupAndPoint")
    Call<ResponseBody> getGroupAndPoint(@Body GroupAndPoint param);

    @POST("pda_api/NEW_SERVICE/HISTORY_CHECKPOINT.php?cmd=getCheckpointByGroupAndPoint")
    Call<ResponseBody> getCheckpointByGroupAndPoint(@Body CheckpointByGroupAndPoint param);

    @POST("pda_api/NEW_SERVICE/HISTORY_CHECKPOINT.php?cmd=isCheckpointActive")
    Call<ResponseBody> isCheckpointActive(@Body CheckpointActive param);

    /**
     * CheckSync is sent and the response is converted back into a CheckSync, so callers read the
     * result from typed fields.
     */
    @POST("pda_api/NEW_SERVICE/RequestDownloadCount")
    Call<CheckSync> checkSync(@Body CheckSync param);

    @POST("pda_api/NEW_SERVICE/CustomerHistoryOnline.php?cmd=customer_history_online")
    Call<ResponseBody> customer_history_online(@Body CustomerHistoryOnline params);
    @POST("pda_api/NEW_SERVICE/Tracking24-7?cmd=get_tracking_user")
    Call<ResponseBody> getTracingUser(@Body TrackingUser param);
    /**
     * special_Command gets a converted SpecialCommand back. special_json posts to the same script
     * with cmd=json_return and returns the raw body for the caller to parse.
     */
    @POST("pda_api/NEW_SERVICE/Special_Command.php?cmd=request_command")
    Call<SpecialCommand> special_Command(@Body SpecialCommand specialCommand);
    @POST("pda_api/NEW_SERVICE/Special_Command.php?cmd=json_return")
    Call<ResponseBody> special_json(@Body SpecialCommandJson specialCommandJson);
}
