/*
 * Shows the user guide PDF inside a WebView by loading an online document viewer with the guide's
 * address. The user's module access picks between an admin/manager guide and a sales guide. A
 * security-guard flag decides which activity type hosts the screen and supplies the title view. A
 * progress bar stays visible until the page finishes, and a main-frame load error instead hands
 * the PDF address to an external app. The inner Adapter binds the "name" field of each element of
 * a JSONArray into a row.
 */
package ws.mirirex.tigerearth.bams.view.fragment.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.view.QRScanningMode.MainQRScanningActivity;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class ManualFragment extends Fragment {

    private RecyclerView recyclerViewManual;
    private TextView tvTitle;
    private APIInterface apiInterface;
    private PreferencesData.User user;
    private String Module_access = "";
    /**
     * True selects the admin/manager guide. Only module access "1" or "2" sets it, so "3", an
     * empty value or any other value keeps the sales guide.
     */
    private boolean isOnline = false;
    /**
     * Read again by the error handler, so it must be set before the page load starts.
     */
    private String pdf_url = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual, container, false);

        user = PreferencesData.user(getActivity());
        // A Security_Guard value of "1" means the host is MainQRScanningActivity; anything else is
        // cast to MainActivity, so the wrong host throws a ClassCastException.
        if (user.getSecurity_Guard().equals("1")) {
            ((MainQRScanningActivity) getActivity()).updateNavigationBarState(R.id.navigation_more);
            tvTitle = ((MainQRScanningActivity) getActivity()).getTvTitle();
        } else {
            ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_more);
            tvTitle = ((MainActivity) getActivity()).getTvTitle();
        }
        tvTitle.setText(R.string.manual);

        final ProgressBar progressBar = view.findViewById(R.id.progressBar3);
        progressBar.setVisibility(View.VISIBLE);
        WebView webView = view.findViewById(R.id.webview_manual);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Built-in pinch zoom stays active while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        String str = HostUrl.host_url(getActivity());
        Log.d("TAG", "onCreateView: " + str);

        Module_access = user.getModule_access();
        if (!Module_access.equals("")) {
            switch (Module_access) {
                case "1":
                    isOnline = true;
                    break;
                case "2":
                    isOnline = true;
                    break;
                case "3":
                    isOnline = false;
                    break;
            }
        }

        if (isOnline) {
            pdf_url = "https://files.example/manual/user_guide_admin_manager.pdf";
        } else {
            pdf_url = "https://files.example/manual/user_guide_sales.pdf";
        }

        Log.d("TAG", "onCreateView: " + pdf_url);

        // The PDF address is appended unencoded as the url parameter of the viewer page.
        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + pdf_url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other subresources are ignored; only a failure
                // of the page itself triggers the fallback.
                if (!request.isForMainFrame()) {
                    return;
                }
                // Fall back to opening the PDF in an external viewer
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdf_url));
                    // If no installed app can open the address, startActivity throws, the
                    // exception is only printed, and the progress bar is still hidden below.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also runs after a failed load, so the bar is hidden on both paths.
                progressBar.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     * Each row shows the "name" string of the matching JSON object.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private JSONArray jsonArray;

        Adapter(JSONArray array) {
            jsonArray = array;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(
                    LayoutInflater
                            .from(getActivity())
                            .inflate(R.layout.item_manual, parent, false)
            );
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            try {
                // A non-object element or a missing "name" key is printed and leaves the recycled
                // row's previous text in place.
                JSONObject object = jsonArray.getJSONObject(position);
                holder.filename.setText(object.getString("name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return jsonArray.length();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView filename;

            ViewHolder(View itemView) {
                super(itemView);
                filename = itemView.findViewById(R.id.filename);
            }

        }

    }

}
