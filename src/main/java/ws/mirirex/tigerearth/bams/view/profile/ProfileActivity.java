/*
 * Shows the signed-in user's profile: a header from stored user preferences, detail fields and
 * photo from the local SQLite member row, and the app version. onCreate calls setToolbar before
 * anything touches tvTitle or menu_bar_profile. setUserData runs again in onResume, so the screen
 * is refreshed each time it returns to the foreground. The main-page button opens a dialog whose
 * radio choice is kept in radio_main_page and sent through APIInterface.editMainPage. On success
 * the choice is saved to preferences and MainActivity replaces this screen.
 */
package ws.mirirex.tigerearth.bams.view.profile;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.upload.MainPage;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.RoundedImageBorderView;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteMember;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class ProfileActivity extends AppCompatActivity {
	private static final String TAG = "ProfileActivity";

	private String username;
	/**
	 * Current main-page choice: "0" for the dashboard radio, "1" for the menu radio. It is written
	 * by the dialog's radio listener and its initial selection, and read when OK is pressed.
	 */
	private String radio_main_page = "0";
	//connect
	private APIInterface apiInterfaces;
	//SQLite
	private SQLiteHelper db;
	private Gson gson;
	private PreferencesData.User user;
	private ImageView back, notif;
	private TextView tvTitle;
	private Button menu_bar_profile;

	private TextView tvFirstname, tvLastname, tvFirstname_en, tvLastname_en, tvTell, tvMail;
	/**
	 * Read once in onCreate and sent with every main-page change request.
	 */
	private String license;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		setToolbar();

		db = new SQLiteHelper(getApplicationContext());
		user = PreferencesData.user(getApplicationContext());
		username = user.getUsername();

		String role_name = user.getRole_name();
		// Appends the department in parentheses when one is set, e.g. role "Manager" and
		// department "Sales" give "Manager(Sales)"; an empty department leaves the bare role.
		if (!user.getDep_name().equals("")) {
			role_name = user.getRole_name() + "(" + user.getDep_name() + ")";
		}

		// Built once per activity, with the base URL that HostUrl returns for this context.
		apiInterfaces = APIClient.getClient(HostUrl.host_url(getApplicationContext())).create(APIInterface.class);
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setDateFormat("M/d/yy hh:mm a");
		gson = gsonBuilder.create();

		license = PreferencesData.license(getApplicationContext());

		TextView textViewName = (TextView) findViewById(R.id.textViewName);
		TextView textViewPosition = (TextView) findViewById(R.id.textViewPosition);

		textViewName.setText(username);
		textViewPosition.setText(role_name);

		Button btn_main_paeg = (Button) findViewById(R.id.btn_main_paeg);
		btn_main_paeg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogMainPage();
			}
		});

		Button btn = (Button) findViewById(R.id.buttonEditProfile);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent editprofile = new Intent(getApplicationContext(), AccountActivity.class);
				startActivity(editprofile);
			}
		});
		tvFirstname = (TextView) findViewById(R.id.tvFirstname);
		tvLastname = (TextView) findViewById(R.id.tvLastname);
		tvFirstname_en = (TextView) findViewById(R.id.tvFirstname_en);
		tvLastname_en = (TextView) findViewById(R.id.tvLastname_en);
		tvTell = (TextView) findViewById(R.id.tvTell);
		tvMail = (TextView) findViewById(R.id.tvMail);
		// The label is the version string resource, a space, then versionName; if the package
		// lookup fails, the label keeps its layout text.
		try {
			String versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			String version = getResources().getString(R.string.version) + " " + versionNumber;
			TextView textViewVersion = (TextView) findViewById(R.id.textViewVersion);
			textViewVersion.setText(version);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Needs the tv* fields bound just above and db created earlier in onCreate.
		setUserData();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// tvTitle and menu_bar_profile were bound by setToolbar in onCreate, which runs before
		// onResume; setToolbar then rebinds the views and resets the title and visibility.
		tvTitle.setText(R.string.title_prefile);
		menu_bar_profile.setText(PreferencesData.user(this).getEmp_code());
		setToolbar();
		// Re-reads the local member row so changes made in the edit screen opened by
		// buttonEditProfile appear on return.
		setUserData();
	}

	private void setUserData() {
		// Looks up the row for the username taken from preferences; with no row, the text fields
		// keep their current text and the default account image is loaded.
		SQLiteMember user = db.getMemberByUsername(username);
		String imgPath = "";
		if (user != null) {
			imgPath = user.getUserimg();

			tvFirstname.setText(user.getFirstname());
			tvLastname.setText(user.getLastname());
			tvFirstname_en.setText(user.getEnfirstname());
			tvLastname_en.setText(user.getEnlastname());
			tvTell.setText(user.getUsertel());
			tvMail.setText(user.getUseremail());
		}
		RoundedImageBorderView imageProfile = (RoundedImageBorderView) findViewById(R.id.imageProfile);
		// A non-empty path drops its first nine characters and the rest is appended to the host
		// URL, so the stored path must be at least nine characters long; both placeholder and
		// error fall back to the account drawable.
		if (!imgPath.equals("")) {
			String separated = imgPath.substring(9, imgPath.length());
			Log.d(TAG, "separated: " + separated);
			String URL = HostUrl.host_url(getApplicationContext()) + separated;
			Log.d(TAG, "onBindViewHolder img: " + URL);
			Picasso.get()
					.load(URL)
					.placeholder(R.drawable.account)
					.error(R.drawable.account)
					.into(imageProfile);
		} else {
			Picasso.get()
					.load(R.drawable.account)
					.placeholder(R.drawable.account)
					.error(R.drawable.account)
					.into(imageProfile);
		}
	}

	/**
	 * Binds the toolbar views into fields that onResume also uses, hides the notification icon and
	 * the profile button, and makes the back icon finish this activity; requireNonNull fails fast
	 * if no action bar was installed.
	 */
	private void setToolbar() {
		// toolbar fancy stuff

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		tvTitle = (TextView) findViewById(R.id.text_toolbar);
		menu_bar_profile = (Button) findViewById(R.id.menu_bar_profile);
		back = (ImageView) findViewById(R.id.back);
		notif = (ImageView) findViewById(R.id.notif);
		notif.setVisibility(View.GONE);
		setSupportActionBar(toolbar);
		Objects.requireNonNull(getSupportActionBar()).setDisplayShowCustomEnabled(false);

		tvTitle.setText(R.string.title_prefile);
		menu_bar_profile.setVisibility(View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void DialogMainPage() {
		// A fresh dialog is built on each click; the listener is attached before the initial
		// setChecked, so selecting the stored page also goes through it.
		final Dialog dialog_main_page = new Dialog(this);
		dialog_main_page.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_main_page.setContentView(R.layout.dialog_main_page);
		dialog_main_page.setCancelable(true);

		RadioGroup radioGroup21 = (RadioGroup) dialog_main_page.findViewById(R.id.radioGroup21);
		radioGroup21.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button to the value sent to the server; any other id leaves the
				// previous value.
				int radioId = group.getCheckedRadioButtonId();
				if (radioId == R.id.radio_dashboard) {
					radio_main_page = "0";
				} else if (radioId == R.id.radio_menu) {
					radio_main_page = "1";
				}
			}
		});
		RadioButton radio_dashboard = (RadioButton) dialog_main_page.findViewById(R.id.radio_dashboard);
		RadioButton radio_menu = (RadioButton) dialog_main_page.findViewById(R.id.radio_menu);

		// Reloads the user so the preselected option reflects the latest stored main page; a value
		// other than "0" or "1" leaves both buttons unchecked and radio_main_page unchanged.
		user = PreferencesData.user(getApplicationContext());
		String page_main = user.getApp_main_page();
		if (page_main.equals("0")) {
			radio_dashboard.setChecked(true);
			radio_main_page = "0";
		} else if (page_main.equals("1")) {
			radio_menu.setChecked(true);
			radio_main_page = "1";
		}

		Button buttonOK = (Button) dialog_main_page.findViewById(R.id.buttonOK);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The loading dialog is dismissed on every path: success, rejected status, parse
				// error, non-200 response and network failure.
				final Dialog dialogloading = Utils.dialogLoading(ProfileActivity.this);
				dialogloading.show();
				final MainPage.Member member = new MainPage.Member(user.getUsername(), radio_main_page);
				MainPage editMainPage = new MainPage(user.getUsername(), member, license);
				apiInterfaces.editMainPage(editMainPage).enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						Log.d("MoreFragment", "onResponse: " + response.code());
						if (response.code() == 200) {
							try {
								String responseString = response.body().string();
								JSONObject jsonObject = new JSONObject(responseString);
								// On status "1" the new page is stored in the user preferences,
								// the saved department is cleared and the home first-run flag is
								// set. MainActivity is then started and this activity finishes
								// with no transition animation.
								if (jsonObject.getString("status").equals("1")) {
									SharedPreferences.Editor editor = getSharedPreferences("bamsTest.PREFERENCE_USER", MODE_PRIVATE).edit();
									editor.putString("bamsTest.app_main_page", radio_main_page);
									editor.apply();
									SharedPreferences.Editor editor2 = getSharedPreferences("DEPARTMENT", MODE_PRIVATE).edit();
									editor2.putString("departmentId", "");
									editor2.putString("departmentName", "");
									editor2.apply();
									SharedPreferences sharedPreferences_isFirstRun = getSharedPreferences("bamsTest.PREFERENCE_ACTIVITY_HOME", MODE_PRIVATE);
									sharedPreferences_isFirstRun.edit().putBoolean("bamsTest.isFirstRun", true).apply();
									dialog_main_page.cancel();
									Intent intent = new Intent(ProfileActivity.this, MainActivity.class);
									startActivity(intent);
									finish();
									overridePendingTransition(0, 0);
								} else {
									// A status other than "1" leaves the selection dialog open, so
									// the user can choose again.
									Toast.makeText(getApplicationContext(),
											"change failed",
											Toast.LENGTH_SHORT).show();
								}
							} catch (IOException | JSONException e) {
								// A body-read or JSON error is only logged; the selection dialog
								// stays open.
								e.printStackTrace();
							}
							dialogloading.dismiss();
						} else {
							// A non-200 response closes the loading dialog without any message.
							dialogloading.dismiss();
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						call.cancel();
						// A network failure shows the same message as a rejected change.
						Toast.makeText(getApplicationContext(),
								"change failed",
								Toast.LENGTH_SHORT).show();
						dialogloading.dismiss();
					}
				});
			}
		});
		Button buttonCancel = (Button) dialog_main_page.findViewById(R.id.buttonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog_main_page.cancel();
			}
		});
		dialog_main_page.show();
	}
}
