/*
 * Shows the server page for one visit in a WebView. It is opened from the history list with the
 * visit plan line ID, customer name, customer ID and license as fragment arguments. The visit ID
 * and the license are each encrypted with Utils.encryptRC4 under a fixed key and appended as query
 * parameters to the host address from HostUrl plus a fixed path. The activity title is set to the
 * customer name.
 */
package ws.mirirex.tigerearth.bams.view.fragment.more;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class WebViewHistoryFragment extends Fragment {

    private static final String TAG = WebViewHistoryFragment.class.getSimpleName();
    private TextView tvTitle;
    private PreferencesData.User user;
    private SQLiteHelper db;
    /**
     * path already ends with "?", so the first appended parameter produces
     * "?&visit_plan_line_id=…"; every string defaults to empty and serves as the fallback for its
     * argument.
     */
    private String license = "", getVisitPlanLineID = "", path = "pda_api/Visit_To/visithistory.php?", getCustomerName = "", getCustomerID = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view_history, container, false);
        // Requires MainActivity as host; the title set here is reset by HistoryFragment.onResume
        // when Back returns to the list.
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        db = new SQLiteHelper(getActivity());
        user = PreferencesData.user(getActivity());

        // Arguments must have been set before the view is created; each missing key keeps its
        // empty default.
        Bundle args = getArguments();
        getVisitPlanLineID = args.getString("getVisitPlanLineID", getVisitPlanLineID);
        getCustomerName = args.getString("getCustomerName", getCustomerName);
        getCustomerID = args.getString("getCustomerID", getCustomerID);
        license = args.getString("license", license);
        tvTitle.setText(getCustomerName);

        Log.d(TAG, "onCreateView getVisitPlanLineID: " + getVisitPlanLineID);
        String encrypt = Utils.encryptRC4(getVisitPlanLineID, "RC4_KEY_PLACEHOLDER");
        String license1 = Utils.encryptRC4(license, "RC4_KEY_PLACEHOLDER");
        Log.d(TAG, "onCreateView result: " + encrypt);

        WebView web = view.findViewById(R.id.webview);
        String url = HostUrl.host_url(getActivity()) + path + "&visit_plan_line_id=" + encrypt + "&license=" + license1;
        Log.d(TAG, "onCreateView: " + url);
        // With no visit ID the page is never loaded and the WebView stays blank, although the URL
        // has still been built and logged.
        if (!getVisitPlanLineID.equals("")) {
            web.loadUrl(url);
        }
        web.getSettings().setJavaScriptEnabled(true);

        return view;
    }
}
