/*
 * Shows the members of a department with their online or offline state, and opens a tracking
 * screen for the member the user taps. When the view is created, the fragment sets the main
 * activity's navigation state and title. If the stored user is connected, it then posts a
 * member-status request through Retrofit while a loading dialog is shown. The reply's
 * source_detail is parsed with Gson: online members come first with the signed-in user moved to
 * the top, and offline members follow. Each member's name and image come from the local SQLite
 * member table. AdapterMember renders these MemberStatusByUser rows and, on a tap, puts a
 * TrackingUserFragment into the main content with the member's details in a Bundle.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_route;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.client.structure.MemberStatus;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.RoundedImageView;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteMember;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

public class MemberStatusFragment extends Fragment {

    private static final String TAG = "MemberStatusFragment";
    /**
     * Loading dialog shown while the member-status request runs; every reply path dismisses it
     * only if it is still showing.
     */
    private Dialog dialog;
    /**
     * Local database that turns each username from the server into a full name and an image path.
     */
    private SQLiteHelper db;
    private TextView tvTitle;
    /**
     * Parses source_detail; the date pattern applies to any Date fields in the parsed classes.
     */
    private Gson gson;
    private APIInterface apiInterfaces;
    /**
     * The activity's fragment manager, kept so that row taps can swap in the tracking screen.
     */
    private FragmentManager supportFragmentManager;

    /**
     * Rows for the adapter, which receives this same list, so the order built here is the order
     * shown.
     */
    private List<MemberStatusByUser> memberStatusByUsers;

    /**
     * Builds the view and starts the request; the list fills asynchronously, so the RecyclerView
     * has no adapter until a 200 reply has been processed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_status, container, false);
        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_more);

        supportFragmentManager = getActivity().getSupportFragmentManager();
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_member);

        // The dialog is created here but is shown only when a request is actually sent.
        dialog = Utils.dialogLoading(getActivity());
        db = new SQLiteHelper(getActivity());

        memberStatusByUsers = new ArrayList<>();

        final String host_url = HostUrl.host_url(getActivity());
        // A new Retrofit client is built from the stored host URL each time the view is created.
        Retrofit retrofit = APIClient.getClient(host_url);
        apiInterfaces = retrofit.create(APIInterface.class);
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // hh together with a means a 12-hour hour followed by an AM/PM marker.
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        gson = gsonBuilder.create();

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_member);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        final PreferencesData.User user = PreferencesData.user(getActivity());

        // When the user is not connected, no request is sent and the view is returned with an
        // empty list and no adapter.
        if (user.isConnect()) {
            String username = user.getUsername();
            String license = PreferencesData.license(getActivity());
            String dep_id = user.getDep_id();


            Log.d(TAG, "getDep_id: " + dep_id);
            dialog.show();

            // The request body carries the signed-in username, the stored license and the user's
            // department id.
            MemberStatus memberStatus = new MemberStatus(username, license, dep_id);
            final Call<ResponseBody> call = apiInterfaces.memberStatus(memberStatus);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.d(TAG, "MemberStatus onResponse: " + response.code());
                    // The activity went (a rotation) before the reply: there is no list to fill.
                    if (getActivity() == null) return;

                    // Any code other than 200 only closes the dialog, so the list stays empty and
                    // the user sees nothing else.
                    if (response.code() == 200) {
                        try {
                            String result = "";
                            try {
                                // If reading the body fails, the dialog closes and the list is
                                // left untouched.
                                result = response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(result);

                            // A missing source_detail or status key throws JSONException, which
                            // the outer catch handles by logging and closing the dialog.
                            JSONObject sources = jsonObject.getJSONObject("source_detail");
                            String status = sources.getString("status");

                            // Gson reads the same source_detail object again, this time into typed
                            // online and offline lists.
                            MemberStatus.SourceDetail data = gson.fromJson(jsonObject.getJSONObject("source_detail").toString(), MemberStatus.SourceDetail.class);

                            for (MemberStatus.SourceDetail.Online online : data.online) {
                                String FirstAndLastname = "";
                                // If the member lookup or the name read throws, the catch leaves
                                // the name as an empty string and the row is still added.
                                try {
                                    SQLiteMember sqLiteUser = db.getMemberByUsername(online.username);
                                    String firstName = sqLiteUser.getFirstname();
                                    String LastName = sqLiteUser.getLastname();
                                    FirstAndLastname = firstName + " " + LastName;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The image lookup sits outside the try, so it runs for every
                                // member; the status text is the localized "online" string that
                                // the adapter later compares against.
                                memberStatusByUsers.add(new MemberStatusByUser(
                                        FirstAndLastname,
                                        online.username,
                                        db.getMemberImageByUsername(online.username),
                                        getString(R.string.online)));
                            }

                            // Move the signed-in user to the top of the online list
                            int userPosition = 0;
                            // Each match is swapped with index 0 in place; set does not change the
                            // list's size, so the enhanced for loop keeps iterating. Example: with
                            // [a, b, me, c], at position 2 the item a is saved, me goes to index 0
                            // and a goes to index 2, giving [me, b, a, c].
                            for (MemberStatusByUser memberUser : memberStatusByUsers) {
                                if (memberUser.getUsername().equals(user.getUsername())) {
                                    MemberStatusByUser tempUser = memberStatusByUsers.get(0);
                                    memberStatusByUsers.set(0, memberUser);
                                    memberStatusByUsers.set(userPosition, tempUser);
                                }
                                userPosition++;
                            }


                            // Offline members are appended after the reordering, so they always
                            // follow the online ones and are never moved to the top.
                            for (MemberStatus.SourceDetail.Offline offline : data.offline) {
                                String FirstAndLastname = "";
                                try {
                                    SQLiteMember sqLiteUser = db.getMemberByUsername(offline.username);
                                    String firstName = sqLiteUser.getFirstname();
                                    String LastName = sqLiteUser.getLastname();
                                    FirstAndLastname = firstName + " " + LastName;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                memberStatusByUsers.add(new MemberStatusByUser(
                                        FirstAndLastname,
                                        offline.username,
                                        db.getMemberImageByUsername(offline.username),
                                        getString(R.string.offline)));
                            }

                            // The adapter is set once, after both the online and offline rows have
                            // been added.
                            recyclerView.setAdapter(new AdapterMember(getActivity(), memberStatusByUsers));

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "MemberStatus catch: ", e);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    } else if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a transport failure the dialog closes and the error is only logged; the
                    // list stays empty.
                    call.cancel();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Log.e(TAG, "onFailure MemberStatus: ", t);
                }
            });
        }

        return view;
    }

    /**
     * Binds MemberStatusByUser rows to item_member views and opens the tracking screen when a row
     * is tapped.
     */
    private class AdapterMember extends RecyclerView.Adapter<AdapterMember.ViewHolder> {

        /**
         * The same list instance as the fragment's memberStatusByUsers; the adapter only reads it.
         */
        private List<MemberStatusByUser> members;
        private Context context;

        AdapterMember(Context context, List<MemberStatusByUser> members) {
            this.context = context;
            this.members = members;
        }

        @NonNull
        @Override
        public AdapterMember.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated with the parent for layout parameters but is not attached,
            // because RecyclerView attaches rows itself.
            return new AdapterMember.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_member, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AdapterMember.ViewHolder holder, int position) {
            final MemberStatusByUser member = members.get(position);

            // An empty image path falls back to the built-in account drawable.
            if (!member.getImg().equals("")) {
                String Img = member.getImg();
                // The first 9 characters of the stored path are dropped and the rest is appended
                // to the host URL; for example, "123456789/p.png" becomes the host URL followed by
                // "/p.png".
                int start = 9;
                int end = Img.length();

                String img = member.getImg().substring(start, end);
                Log.d(TAG, "separated: " + img);

                Img = HostUrl.host_url(context) + img;
                Log.d(TAG, "onBindViewHolder img: " + Img);
                // The account drawable shows while the image loads and stays in place if the load
                // fails.
                Picasso.get().load(Img)
                        .placeholder(R.drawable.account)
                        .error(R.drawable.account)
                        .into(holder.userImasgeView);
            }else {
                Picasso.get().load(R.drawable.account)
                        .placeholder(R.drawable.account)
                        .error(R.drawable.account)
                        .into(holder.userImasgeView);
            }

            holder.usernameTextView.setText(member.getFirstAndLastname());
            holder.statusTextView.setText(member.getStatus());

            // The status is compared with the same localized string used when the row was built,
            // so the icon always matches the status text.
            if (member.status.equals(getString(R.string.online))) {
                holder.statusImageView.setImageResource(R.drawable.ic_status);
            } else {
                holder.statusImageView.setImageResource(R.drawable.ic_status_offline);
            }

            // Each bind sets a fresh listener, so a recycled row opens the member it currently
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bundle carries the member's stored image path, not the host-prefixed URL
                    // built above.
                    Bundle bundle = new Bundle();
                    bundle.putString("tracking.username", member.getUsername());
                    bundle.putString("tracking.FirstAndLastname", member.getFirstAndLastname());
                    bundle.putString("tracking.Img", member.getImg());
                    bundle.putString("tracking.Status", member.getStatus());

                    // Only a newly created fragment receives this bundle as its arguments; a
                    // fragment found by id is put in place as it is.
                    TrackingUserFragment fragment = (TrackingUserFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_tracking_user);
                    if (fragment == null) {
                        fragment = new TrackingUserFragment();
                        fragment.setArguments(bundle);
                        // Both branches replace main_content under the tag TRACKING_USER and add
                        // the change to the back stack, so Back returns to this list using the pop
                        // animations.
                        supportFragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation,
                                        R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out)
                                .replace(R.id.main_content, fragment, "TRACKING_USER")
                                .addToBackStack(null)
                                .commit();
                    }else {
                        supportFragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.left_to_right_animation, R.anim.right_to_left_animation,
                                        R.anim.left_to_right_animation_out, R.anim.right_to_left_animation_out)
                                .replace(R.id.main_content, fragment, "TRACKING_USER")
                                .addToBackStack(null)
                                .commit();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {
            // Returns the list size, which is 0 for an empty list.
            if (members.size() > 0) {
                return members.size();
            } else {
                return 0;
            }
        }

        /**
         * Holds the row's views, looked up once per inflated row rather than on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView statusImageView;
            private TextView usernameTextView, statusTextView;
            private RoundedImageView userImasgeView;

            ViewHolder(View itemView) {
                super(itemView);

                userImasgeView = itemView.findViewById(R.id.roundedImageView);
                statusImageView = itemView.findViewById(R.id.statusImageView);
                usernameTextView = itemView.findViewById(R.id.usernameTextView);
                statusTextView = itemView.findViewById(R.id.statusTextView);
            }
        }
    }

    /**
     * One list row holding the display name (empty if the lookup failed), the username, the stored
     * image path and the localized status text; its fields are set only in the constructor.
     */
    class MemberStatusByUser {
        private String firstAndLastname, username, img, status;

        MemberStatusByUser(String firstAndLastname, String username, String img, String status) {
            this.firstAndLastname = firstAndLastname;
            this.username = username;
            this.img = img;
            this.status = status;
        }


        public String getUsername() {
            return username;
        }

        public String getImg() {
            return img;
        }

        public String getStatus() {
            return status;
        }

        public String getFirstAndLastname() {
            return firstAndLastname;
        }

    }
}
