package ws.mirirex.tigerearth.bams.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadDB;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.MainQRScanningActivity;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * The launcher: with a stored session it opens the host at once; otherwise the login form, which
 * runs the licence check, then the login, the menu config and the module list, one after another.
 */
public class LoginActivity extends AppCompatActivity {

    private final LoginPresenter presenter = new LoginPresenter();
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Utils.checkLanguae(this);
        super.onCreate(savedInstanceState);
        if (PreferencesData.user(this).isSession()) {
            openHost();
            return;
        }
        setContentView(R.layout.activity_login);
        EditText license = findViewById(R.id.editLicense);
        EditText username = findViewById(R.id.editUsername);
        EditText password = findViewById(R.id.editPassword);
        license.setText(PreferencesData.license(this));
        findViewById(R.id.buttonLogin).setOnClickListener(v -> login(license.getText().toString().trim(),
                username.getText().toString().trim(), password.getText().toString()));
    }

    private void login(String license, String username, String password) {
        if (license.isEmpty() || username.isEmpty() || password.isEmpty()) {
            Utils.Alert(this, getString(R.string.alert), getString(R.string.error_login_empty))
                    .setPositiveButton(R.string.ok, null).show();
            return;
        }
        Context context = getApplicationContext();
        Dialog loading = Utils.dialogLoading(this);
        loading.show();
        disposable = Observable.concat(presenter.checkVersionNode(context, license),
                        presenter.loginNode(context, password, license, username),
                        presenter.menuConfigNode(context),
                        presenter.moduleDep(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(step -> {
                }, e -> {
                    loading.dismiss();
                    String message = String.valueOf(e.getMessage());
                    Utils.Alert(this, getString(R.string.alert), message.substring(message.indexOf('_') + 1))
                            .setPositiveButton(R.string.ok, null).show();
                }, () -> {
                    loading.dismiss();
                    openHost();
                });
    }

    /** Guards work in the QR checkpoint host, everyone else in the main host. */
    private void openHost() {
        boolean guard = "1".equals(PreferencesData.user(this).getSecurity_Guard());
        startActivity(new Intent(this, guard ? MainQRScanningActivity.class : MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }

    /** Copies the database file; true when the copy is complete. */
    public static boolean exportDB(Context context, String source, String destination) {
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(destination).getChannel()) {
            out.transferFrom(in, 0, in.size());
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends the exported database file with the user's error report; returns the server's reply,
     * or null when it could not be sent.
     */
    public static String uploadFileDB(Context context, File file) {
        UploadDB body = new UploadDB(PreferencesData.user(context).getUsername(), file.getName(),
                Utils.convertFileToByteArray(file), PreferencesData.license(context));
        try {
            Response<ResponseBody> response = APIClient.getClient(HostUrl.host_url(context)).create(APIInterface.class)
                    .uploadDB(body).execute();
            return response.code() == 200 && response.body() != null ? response.body().string() : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
