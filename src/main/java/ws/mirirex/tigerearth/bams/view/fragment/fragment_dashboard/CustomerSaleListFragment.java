/*
 * Shows one customer's sales for a chosen day or month: the header gets the name and a formatted
 * date taken from the fragment arguments, and an AsyncTask fetches per-customer sale rows on a
 * background thread. The task posts a CustomerByDate request through Retrofit and reads the JSON
 * "source_detail" object, which Gson maps into a SourceDetail. The resulting rows feed a
 * RecyclerView adapter on the main thread. onCreateView must set the API client, Gson, license and
 * views before the task starts, because the task reads those fields.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_dashboard;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.CustomerByDate;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;

public class CustomerSaleListFragment extends Fragment {


    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private APIInterface apiInterfaces;
    /**
     * These empty strings and "Day" are defaults, kept whenever the argument bundle lacks the
     * matching key.
     */
    private String firstname = "", lastname = "", username = "", startDate = "", endDate = "", date_select = "", filter = "Day", license, saleDatetime;
    private PreferencesData.User user;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_customer_sale_list, container, false);
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());

        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        GsonBuilder jsonBuilder = new GsonBuilder();
        // Gson applies this pattern to any Date fields in the response model during fromJson
        // below.
        jsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = jsonBuilder.create();

        progressBar = view.findViewById(R.id.progressBar5);
        recyclerView = view.findViewById(R.id.recycler_customer_sale);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        TextView tvName = view.findViewById(R.id.tvName);
        TextView tvDate = view.findViewById(R.id.tvDateTime);

        Bundle bundle = getArguments();
        // With no arguments, the header stays blank and no request is sent, so the list stays
        // empty.
        if (bundle != null) {
            firstname = bundle.getString("firstname", firstname);
            lastname = bundle.getString("lastname", lastname);
            username = bundle.getString("username", username);
            startDate = bundle.getString("startDate", startDate);
            endDate = bundle.getString("endDate", endDate);
            date_select = bundle.getString("date_select", date_select);
            filter = bundle.getString("filter", filter);
            // "Day" means date_select is read as yyyy-MM and day and shown as dd-MMM-yyyy. Any
            // other filter value is read as yyyy-MM and shown as MMM-yyyy.
            if (filter.equals("Day")) {
                saleDatetime = Utils.formateDateFromstring("yyyy-MM-dd", "dd-MMM-yyyy", date_select);

            } else {

                saleDatetime = Utils.formateDateFromstring("yyyy-MM", "MMM-yyyy", date_select);
            }

            tvName.setText(firstname + " " + lastname);
            tvDate.setText(saleDatetime);

            // The raw date_select goes to the request as its saleDatetime parameter, not the
            // formatted header text; the parameter shadows the field.
            getCustomerByDateSelected(startDate, endDate, username, date_select, filter);
        }

        return view;
    }

    private void getCustomerByDateSelected(String startDate, String endDate, String username, String saleDatetime, String filter) {
        new AsyncTask<Void, Void, List<CustomerByDate.SourceDetail.Datum>>() {
            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected List<CustomerByDate.SourceDetail.Datum> doInBackground(Void... voids) {
                // The request combines the arguments with the stored license.
                CustomerByDate customerByDate = new CustomerByDate(startDate, endDate, saleDatetime, license, username, filter);
                Call<ResponseBody> call = apiInterfaces.getCustomerByDate(customerByDate);
                try {
                    Response<ResponseBody> response = call.execute();
                    // Only HTTP 200 is parsed; every other code, and every failure below, yields
                    // null, which onPostExecute turns into an empty list.
                    if (response.code() == 200) {
                        String jsonData = null;
                        try {
                            jsonData = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(jsonData);
                            // getJSONObject and getString throw JSONException when a key is
                            // missing, which lands in the catch and returns null.
                            String status = jsonObject.getJSONObject("source_detail").getString("status");
                            Log.d("s8a1sd8a", status);
                            // Any status other than "1" falls through to the null return.
                            if (status.equals("1")) {
                                // getJSONArray throws JSONException when "data" is absent or not
                                // an array, so a malformed payload goes to the catch.
                                if (jsonObject.getJSONObject("source_detail").getJSONArray("data") instanceof JSONArray) {
                                    // The source_detail object is serialized again and handed to
                                    // Gson, which maps it into the typed model using the date
                                    // format set in onCreateView.
                                    CustomerByDate.SourceDetail sourceDetail = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), CustomerByDate.SourceDetail.class);
                                    return sourceDetail.data;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            call.cancel();
                            return null;
                        }
                    }
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    call.cancel();
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<CustomerByDate.SourceDetail.Datum> data) {
                super.onPostExecute(data);
                // The spinner hides whether or not data arrived.
                progressBar.setVisibility(View.GONE);

                // A null result clears the adapter, so a failed request shows an empty list rather
                // than older rows.
                if (data != null) {
                    try {
                        recyclerView.setAdapter(new AdapterListCustomer(data));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        recyclerView.setAdapter(null);
                    }
                } else {
                    recyclerView.setAdapter(null);
                }
            }
        }.execute();

    }


    /**
     * Binds each row to a customer name and a grouped sale total; it keeps the given list by
     * reference.
     */
    private class AdapterListCustomer extends RecyclerView.Adapter<AdapterListCustomer.ViewHolder> {

        private List<CustomerByDate.SourceDetail.Datum> userteamArray;

        AdapterListCustomer(List<CustomerByDate.SourceDetail.Datum> userteamArray) {
            this.userteamArray = userteamArray;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_customer_sale, parent, false));
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            CustomerByDate.SourceDetail.Datum customer = userteamArray.get(position);

            holder.tvCustomerName.setText(customer.CUSTOMERNAME);
            // salePrice must be an integer string that fits in an int; "%,d" then inserts the
            // default locale's grouping separators, for example 1234567 becomes "1,234,567".
            holder.tvTotalPriceUser.setText(String.format("%,d", Integer.parseInt(customer.salePrice)));
        }

        @Override
        public int getItemCount() {
            return userteamArray.size();
        }

        /**
         * Looks up the two row text views once per holder so rebinding does not search the layout
         * again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView tvCustomerName, tvTotalPriceUser;

            ViewHolder(View itemView) {
                super(itemView);

                tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
                tvTotalPriceUser = itemView.findViewById(R.id.tvTotalPriceUser);

            }
        }
    }

}
