/*
 * Runs the app's sign-in sequence: it checks the app version and license, signs the user in, then
 * downloads menu configuration and module/department user data. Results are cached in
 * SharedPreferences and the local SQLite database. Each public method returns a cold
 * Observable<String> whose create block runs on the io scheduler when subscribed. That block
 * starts one network call and turns the reply into a success string or an error. loginNode writes
 * the user record, service ports and license into preferences; the menu and module calls read the
 * user and license back through PreferencesData when subscribed. The Node-based calls store their
 * subscriptions in one shared Disposable field.
 */
package ws.mirirex.tigerearth.bams.view.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.background_service_location.LocationMonitoringService;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.Getdomain;
import ws.mirirex.tigerearth.bams.client.structure.MenuConfig;
import ws.mirirex.tigerearth.bams.client_nodejs.APIClientNode;
import ws.mirirex.tigerearth.bams.client_nodejs.body.CheckVersion;
import ws.mirirex.tigerearth.bams.client_nodejs.body.LoginBody;
import ws.mirirex.tigerearth.bams.client_nodejs.body.Menuconfig;
import ws.mirirex.tigerearth.bams.client_nodejs.body.ModuleDep;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CheckVersionResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.LoginResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.MenuconfigResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ModuleDepResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;

public class LoginPresenter {

    private static final String TAG = "LoginPresenter";

    /**
     * Holds the subscription of the latest Node API call. loginNode, menuConfigNode and moduleDep
     * dispose it before replacing it, so starting one of them cancels the previous request's
     * callbacks and leaves that request's emitter without a result.
     */
    private Disposable mDisposable = null;
    /**
     * Assigned by loginNode to the user preference file so it can read the previously stored
     * username; nothing else in this class reads it.
     */
    SharedPreferences preferences;
    /**
     * Resolves the web host through the domain service and stores scheme, IP and path in the host
     * preference file, then emits "success domain" and completes. The request is started with
     * enqueue, so the emitter is signalled from the Retrofit callback after the create block has
     * already returned.
     */
    public Observable<String> checkVersion(Context context, String device_id) {
        return Observable.<String>create(emitter -> {
            String versionRelease = null;

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);

                // If the package lookup fails, the catch branch uses the bundled version string
                // instead, so the request always carries a version.
                versionRelease = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionRelease = context.getResources().getString(R.string.bams_version);}

            Call<List<Getdomain>> getdomainCall = APIClient.getClientHttp()
                    .create(APIInterface.class)
                    .getdomain(versionRelease, new Getdomain("request_connection", device_id));

            getdomainCall.enqueue(new Callback<List<Getdomain>>() {
                @Override
                public void onResponse(Call<List<Getdomain>> call, Response<List<Getdomain>> response) {
                    // Only HTTP 200 counts as a reply; any other code, including other 2xx codes,
                    // becomes a fixed "getdomain_server_fail" error.
                    if(response.code() == 200) {
                        // Only the first element of the returned list is read; any further
                        // elements are ignored.
                        Getdomain getdomain = response.body().get(0);

                        // A result of "fail" becomes an error whose message carries the server's
                        // error text after "#_". A null or any other result is treated as success.
                        if(getdomain.result != null && getdomain.result.equals("fail")) {
                            emitter.onError(new Exception("getdomain_result_fail#_"+getdomain.error));
                        } else {
                            SharedPreferences preferences = context.getSharedPreferences("bamsTest.PREFERENCE_HOST_USER", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("bamsTest.host", "http://");
                            editor.putString("bamsTest.WEB_IP", getdomain.WEB_IP);
                            editor.putString("bamsTest.WEB_PATH", getdomain.WEB_PATH);
                            // apply updates the in-memory preferences at once and writes to disk
                            // in the background, so later reads in this process already see the
                            // new host.
                            editor.apply();

                            if (!emitter.isDisposed()) {
                                emitter.onNext("success domain");
                                emitter.onComplete();
                            }

                        }
                    } else {
                        emitter.onError(new Exception("getdomain_server_fail"));
                    }
                }

                @Override
                public void onFailure(Call<List<Getdomain>> call, Throwable t) {
                    // The call is cancelled before the failure is passed on unchanged to the
                    // subscriber.
                    call.cancel();
                    emitter.onError(t);
                }
            });
        }).subscribeOn(Schedulers.io());
    }
    /**
     * Performs the license and version check against the Node service. It stores the fixed host
     * values and emits only when status, license_status and version_status are all "1". Unlike
     * checkVersion it does not complete right after onNext; completion comes when the inner stream
     * completes. The inner observer runs on the main thread.
     */
    public Observable<String> checkVersionNode(Context context, String device_id) {
        return Observable.<String>create(emitter -> {
            String versionRelease = null;

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);

                 versionRelease = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionRelease = context.getResources().getString(R.string.bams_version);
            }

            // The fixed app code "bams" and platform "android" are sent together with the version
            // and device id.
            CheckVersion version = new CheckVersion("bams", versionRelease,"android", device_id);
            Log.d("TAG", "checkVersionNode "+ Utils.getGson().toJson(version));

            // The endpoint port comes from the stored port_other value. The subscription goes into
            // mDisposable, so a later loginNode, menuConfigNode or moduleDep call disposes it.
            mDisposable = APIClientNode.getApiInstance(context , PreferencesData.user(context).port_other())
                    .checkVersionLicense(version)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<CheckVersionResponse>() {
                        @Override
                        public void onNext(CheckVersionResponse s) {
                            Log.d("TAG", "checkVersion Response "+ Utils.getGson().toJson(s));
                            // The three nested checks decide the outcome. For example, status "1",
                            // license_status "1" and version_status "0" end in the update-required
                            // error. Only the first data element is examined.
                            if (s.status.equals("1")) {
                                if(s.data.get(0).license_status.equals("1")){
                                    if(s.data.get(0).version_status.equals("1")){
                                        SharedPreferences preferences = context.getSharedPreferences("bamsTest.PREFERENCE_HOST_USER", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("bamsTest.host", "http://");
                                        // Fixed host IP and path values overwrite whatever a
                                        // previous domain lookup stored under the same keys.
                                        editor.putString("bamsTest.WEB_IP", "new.service-host.example");
                                        editor.putString("bamsTest.WEB_PATH", "BAMS_DTC");
                                        editor.apply();
                                                emitter.onNext("success checkVersionLicense");

                                        Log.d(TAG, "onNext: success checkVersionLicense");

                                    }
                                    else {
                                        // version is old
                                        String msg = context.getString(R.string.msg_version_update);
                                        emitter.onError(new Exception("ERROR#getdomain_"+msg));
                                        Log.d(TAG, "ERROR#getdomain_"+msg);
                                    }

                                }
                                else {

                                    // license
                                    String msg = "";
                                    // license_status "2" and "3" each pick a localized message.
                                    // Any other value leaves msg empty, so the error text is just
                                    // "ERROR#getdomain_".
                                    switch (s.data.get(0).license_status){
                                        case "2" : msg = context.getString(R.string.msg_license_exp); break;
                                        case "3" : msg = context.getString(R.string.msg_license_found);break;

                                    }
                                    emitter.onError(new Exception("ERROR#getdomain_"+msg));
                                }

                            } else {
                                // Any status other than "1" gives this fixed error, whatever the
                                // data holds.
                                emitter.onError(new Exception("ERROR#getdomain_Login failed"));

                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and parsing errors reach the subscriber unchanged.
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {

                            emitter.onComplete();
                            Log.d(TAG, "checkVersionNode onComplete: ");
                        }
                    });

        }).subscribeOn(Schedulers.io());
    }


    /**
     * Signs the user in on the Node service. On status "1" it saves the user profile, service
     * ports and license to preferences and emits "success login". Completion follows the inner
     * stream's completion. Empty replies and non-"1" statuses become errors.
     */
    public Observable<String> loginNode(Context context , String password, String license , String username) {
        return Observable.<String>create(emitter -> {

            // Passwords of up to 15 characters are plain text and get hashed; longer ones are taken as already hashed
            String loginPassword = password;
            if (password.length() <= 15) {
                // For example, "secret" (6 characters) is hashed here. A 32-character digest, such
                // as the stored Password preference from an earlier login, passes through
                // unchanged.
                loginPassword = Utils.md5(password);
            }

            // The device location is sent as string latitude and longitude alongside device model,
            // platform and device id.
            LatLng latLng = Utils.getLatLng(context);

            // All spaces are removed from username and license, so "ab cd" becomes "abcd". The
            // password is not altered.
            LoginBody body = new LoginBody(username.replaceAll(" ", ""),loginPassword,
                    license.replaceAll(" ", "") ,String.valueOf(latLng.latitude), String.valueOf(latLng.longitude) ,
                    Utils.getDevice(context), "android", "", Utils.getDeviceId(context));

            // Any Node request still running from this presenter is cancelled before the login
            // starts.
            if(mDisposable != null) {
                mDisposable.dispose();
            }

            mDisposable = APIClientNode.getApiInstance(context ,PreferencesData.user(context).port_other())
                    .login(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<List<LoginResponse>>() {
                        @Override
                        public void onNext(List<LoginResponse> s) {

                            // An empty list becomes the "Login2#_ Data Empty!" error. Otherwise
                            // only the first element is used.
                            if(!s.isEmpty()) {
                                LoginResponse u = s.get(0);
                                // A status other than "1" becomes an error carrying the server's
                                // msg after "Login#_".
                                if (u.status.equals("1")) {

                                    if (u.status.equals("1")) {

                                        preferences = context.getSharedPreferences("bamsTest.PREFERENCE_USER", Context.MODE_PRIVATE);
                                        // The comparison ignores case, so a stored "jdoe" matches
                                        // a returned "JDOE" and keeps local data. On a first login
                                        // the stored value is "", which differs from any non-empty
                                        // username.
                                        String UsernameLocal = preferences.getString("bamsTest.Username", "").toUpperCase();
                                        if (!UsernameLocal.equals(u.Username.toUpperCase())) {
                                            // When the signed-in user differs from the stored one,
                                            // the local database is deleted and saved tracking
                                            // data is removed before the new profile is written.
                                            SQLiteHelper.deleteDatabase(context);
                                            SharedPreferences.Editor editor_my_location = context.getSharedPreferences(LocationMonitoringService.MY_LOCATION_BAMS, Context.MODE_PRIVATE).edit();
                                            editor_my_location.remove("bams.DATA_TRACKING");
                                            editor_my_location.apply();
                                        }



                                        // The password saved is the one in the request body, which
                                        // is the hashed form when hashing applied above.
                                        SharedPreferences.Editor editor = context.getSharedPreferences("bamsTest.PREFERENCE_USER", Context.MODE_PRIVATE).edit();
                                        editor.putBoolean("bamsTest.Session", true);
                                        editor.putString("bamsTest.Username", u.Username);
                                        editor.putString("bamsTest.Password", body.getPassword());
                                        editor.putString("bamsTest.firstname", u.firstname);
                                        editor.putString("bamsTest.lastname", u.lastname);
                                        editor.putString("bamsTest.DEP_ID", u.dep_id);
                                        editor.putString("bamsTest.DEP_NAME", u.dep_name);
                                        editor.putString("bamsTest.ROLE_ID", u.role_id);
                                        editor.putString("bamsTest.ROLE_NAME", u.role_name);
                                        editor.putString("bamsTest.EMP_NAME", u.emp_code);
                                        editor.putString("bamsTest.T_config", u.t_config);
                                        editor.putString("bamsTest.module_access", u.module_access);
                                        editor.putString("bamsTest.T_module_visit", u.module_visit);
                                        editor.putString("bamsTest.app_main_page", u.app_main_page);
                                        editor.putString("bamsTest.security_Guard", u.security_Guard);
                                        editor.putString("bamsTest.dashboard", u.dashboard);
                                        editor.putString("bamsTest.sale_record", u.sale_record);
                                        editor.putString("bamsTest.force_activity", u.force_activity);
                                        editor.putString("bamsTest.noti_worktime",u.noti_worktime);
                                        editor.putString("bamsTest.noti_start", u.noti_start);
                                        editor.putString("bamsTest.noti_end", u.noti_end);
                                        editor.putString("bamsTest.noti_end", u.noti_end);
                                        editor.putString("bamsTest.userimg",u.userimg);
                                        editor.putString("bamsTest.userEmail",u.useremail);
                                        editor.putString("bamsTest.usertel",u.usertel);
                                        // Service port values go under their own key names,
                                        // without the bamsTest prefix the profile fields use.
                                        editor.putString("key_port_other", u.port_other);
                                        editor.putString("key_port_download", u.port_download);
                                        editor.putString("port_download_visit", u.port_download_visit);
                                        editor.putString("key_port_upload", u.port_upload);
                                        editor.putString("key_port_noti", u.port_noti);
                                        editor.putString("key_port_sale", u.port_sale);
                                        editor.putString("key_port_dashboard", u.port_dashboard);
                                        editor.putString("key_port_worktime", u.port_worktime);
                                        editor.putString("key_port_profile", u.port_profile);
                                        editor.putString("key_port_tracking", u.port_tracking);
                                        editor.putString("key_port_workfromhome", u.port_workfromhome);
                                        editor.putString("bamsTest.activity_done_status", u.activity_done_status);
                                        editor.apply();

                                        // The license is kept in a separate preference file, taken
                                        // from the body, so it is the space-stripped value.
                                        SharedPreferences prefLicense = context.getSharedPreferences("bamsTest.PREFERENCE_LICENSE", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editorLicense = prefLicense.edit();
                                        editorLicense.putString("bamsTest.license", body.getLicense());
                                        editorLicense.apply();
                                        SQLiteHelper db = new SQLiteHelper(context);
                                        // Success is emitted without completing; completion is
                                        // forwarded from the inner observer's onComplete.
                                        emitter.onNext("success login");

                                    }
                                } else {
                                    emitter.onError(new Exception("Login#_"+u.msg));
                                }
                            }  else {
                                emitter.onError(new Exception("Login2#_ Data Empty!"));

                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            emitter.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            // The guard skips completion when the subscriber has already disposed.
                            if (!emitter.isDisposed()) {
                                emitter.onComplete();
                            }
                        }
                    });

        }).subscribeOn(Schedulers.io());

    }

    /**
     * Fetches the menu configuration from the web host resolved by HostUrl, for the stored role id
     * and license. It reads the raw body and parses it by hand. When the status is "1", it
     * replaces the menu rows in SQLite, then emits and completes.
     */
    public Observable<String> menuConfig(Context context) {
        return Observable.<String>create(e -> {
            APIInterface apii = APIClient.getClient(HostUrl.host_url(context)).create(APIInterface.class);
            PreferencesData.User user = PreferencesData.user(context);
            String license = PreferencesData.license(context);

            MenuConfig menuConfig = new MenuConfig(user.getRole_id() , license);
            Call<ResponseBody> myResponse = apii.menu_config(menuConfig);
            myResponse.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.code() == 200) {

                        String m = null;
                        try {
                            // If reading the body throws, the method errors and returns, so
                            // parsing never runs on a null string.
                            m = response.body().string();
                        } catch (IOException ioException) {
                            ioException.printStackTrace();
                            e.onError(ioException);
                            return;
                        }

                        JSONObject object = null;
                        try {
                            object = new JSONObject(m);

                            // A missing source_detail object or status field throws JSONException,
                            // which is sent as an error by the catch below.
                            String status_s = object.getJSONObject("source_detail").getString("status");

                            if(status_s.equals("1")) {

                                GsonBuilder builder = new GsonBuilder();
                                // Gson is configured with a month/day/two-digit-year,
                                // 12-hour-clock date pattern so date fields inside source_detail
                                // parse during deserialization.
                                builder.setDateFormat("M/d/yy hh:mm a");
                                Gson gson = builder.create();

                                MenuConfig.SourceDetail sourceDetail =  gson.fromJson(object.getJSONObject("source_detail").toString(),
                                        MenuConfig.SourceDetail.class);


                                SQLiteHelper db = new SQLiteHelper(context);
                                // Deleting before adding leaves the table holding only the newly
                                // received set.
                                db.deleteMenuConfig();
                                db.addMenuConfig(sourceDetail.data);
                            }


                            // Success is emitted even when the status is not "1"; in that case the
                            // existing menu rows are left untouched.
                            if (!e.isDisposed()) {
                                e.onNext("success menu config");
                                e.onComplete();
                            }

                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            e.onError(jsonException);
                        }

                   } else {
                        // Any HTTP code other than 200 becomes a generic "failed" error.
                        e.onError(new Exception("failed"));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    call.cancel();
                    e.onError(t);
                }
            });
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Fetches the menu configuration from the Node service. When the status is "1", it replaces
     * the stored menu rows through addMenuConfigNode. It emits "success menu config" for any
     * status and completes only when the inner stream completes.
     */
    public Observable<String> menuConfigNode(Context context) {
        return Observable.<String>create(emitter -> {
            PreferencesData.User user = PreferencesData.user(context);
            String license = PreferencesData.license(context);

            Menuconfig menuConfig = new Menuconfig(user.getRole_id() , license);

            if(mDisposable != null) {
                // The previous Node request, such as a login still in flight, is disposed here, so
                // calling this too early cancels that request.
                mDisposable.dispose();
            }

            mDisposable = APIClientNode.getApiInstance(context ,PreferencesData.user(context).port_other())
                    .pdamenuconfig(menuConfig)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<MenuconfigResponse>() {
                        @Override
                        public void onNext(MenuconfigResponse u) {
                            // Only a status of "1" replaces the menu table; any other status
                            // leaves the old rows but still reports success below.
                            if (u.status.equals("1")) {

                                SQLiteHelper db = new SQLiteHelper(context);
                                db.deleteMenuConfig();
                                db.addMenuConfigNode(u.data);

                            }
                            if (!emitter.isDisposed()) {
                                emitter.onNext("success menu config");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            emitter.onError(e);

                        }

                        @Override
                        public void onComplete() {
                            // Completion is forwarded from the inner stream, so subscribers
                            // waiting for onComplete depend on the service's stream ending.
                            emitter.onComplete();

                        }
                    });

        }).subscribeOn(Schedulers.io());
    }
    /**
     * Fetches the users tied to the current module and department, caches the raw data string, and
     * updates customer availability in SQLite. It reports "success module dep" for any status. The
     * database helper is created when this method is called, not when the Observable is
     * subscribed.
     */
    public Observable<String> moduleDep(Context context) {
        SQLiteHelper db = new SQLiteHelper(context);

        return Observable.<String>create(emitter -> {
            PreferencesData.User user = PreferencesData.user(context);
            String license = PreferencesData.license(context);
            // The request is built from the stored license, username, department id and
            // visit-module value.
            ModuleDep moduleDep = new ModuleDep(license , user.getUsername() , user.getDep_id() , user.getModule_visit());

            if(mDisposable != null) {
                mDisposable.dispose();
            }
            mDisposable = APIClientNode.getApiInstance(context ,PreferencesData.user(context).port_other())
                    .pdaGetUserByModuleDep(moduleDep)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<ModuleDepResponse>() {
                        @Override
                        public void onNext(ModuleDepResponse u) {
                            if (u.status.equals("1")) {

                                // The raw data string is cached unchanged under USER_BY_MODULE_DEP
                                // before the database update runs.
                                SharedPreferences prefModuleDep = context.getSharedPreferences("bamsTest.MODULE_DEP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefModuleDep.edit();
                                editor.putString("bamsTest.USER_BY_MODULE_DEP" ,u.data );
                                editor.apply();


                                // Success is emitted only when updateCustomerAvailable emits. That
                                // inner subscription is not held in mDisposable, so disposing
                                // mDisposable does not stop it.
                                db.updateCustomerAvailable(u.data)
                                        .subscribe(s -> {
                                            emitter.onNext("success module dep");
                                        });
                            } else  {
                                // A status other than "1" still reports success but skips both the
                                // preference cache and the database update.
                                if (!emitter.isDisposed()) {
                                    emitter.onNext("success module dep");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are turned into completion, so a failed request reaches the
                            // subscriber as completion without any onNext.
                            if (!emitter.isDisposed()) {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // The guard skips completion when the subscriber has already disposed.
                            if (!emitter.isDisposed()) {
                                emitter.onComplete();
                            }
                        }
                    });

        }).subscribeOn(Schedulers.io());
    }

}
