/*
 * Shows the signed-in user's visits for today in a RecyclerView, loaded from
 * SQLiteHelper.getTodoVisitList with the username, Utils.getDate() and a sort code of 0, 1 or 2.
 * onCreateView sets up the host MainActivity's title and bottom navigation, fills the adapter and
 * wires the floating action menu. Its filter dialog reruns the query with the chosen sort code and
 * passes the rows to the same adapter through updateItem. Each row's visit, info and call areas
 * either replace R.id.main_content with another fragment on the back stack or place a phone call
 * after confirmation. The selected radio id, the adapter and the empty-state layout are shared
 * between the dialog and the list.
 */
package ws.mirirex.tigerearth.bams.view.fragment.more;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;
import ws.mirirex.tigerearth.bams.view.fragment.customer.CustomerDetailFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail.CustomerInfoFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit.VisitFragment;
import ws.mirirex.tigerearth.bams.view.fragment.fragment_visit_plan_detail.VisitPlanDetailFragment;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * Casts getActivity() to MainActivity in several places, so it must be hosted by that activity. It
 * also implements OnTouchListener so that a touch on the list can close the open action menu.
 */
public class TodoVisitListFragment extends Fragment implements View.OnTouchListener {
    /**
     * Created in onCreateView and reused by the filter dialog, so each re-sort queries the same
     * helper.
     */
    private SQLiteHelper db;
    private PreferencesData.User user;
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0x14C;

    private TextView tvTitle;
    private LinearLayout layout_no_activity;
    /**
     * Id of the checked radio button in the filter dialog. It persists between dialog openings and
     * is mapped to a sort code when OK is pressed: rdoDateTime is 0, rdoCustomerName is 1,
     * rdoProvince is 2.
     */
    private int idRadio;

    /**
     * The activity's fragment manager, used for every navigation transaction so that new screens
     * replace this fragment inside R.id.main_content.
     */
    private FragmentManager supportFragmentManager;
    private BottomNavigationView buttomNavigation;

    /**
     * Kept as a field so the dialog's OK handler can replace its rows without building a new
     * adapter.
     */
    private AdapterTodoVisit adapter;
    private FloatingActionMenu menuLabelsRight;
    private FloatingActionButton fab1, fab2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.fragment_todo_visit_list, container, false);

        ((MainActivity) getActivity()).updateNavigationBarState(R.id.navigation_home);

        // The navigation bar is made visible here and again in onResume, so it is shown whenever
        // this screen comes back from a pushed fragment.
        buttomNavigation = ((MainActivity) getActivity()).getNavigation();
        buttomNavigation.setVisibility(View.VISIBLE);

        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.nav_today);

        // Every field below is assigned before any listener that reads it can fire, because all
        // listeners are attached later in this method.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        db = new SQLiteHelper(getActivity());
        user = PreferencesData.user(getActivity());

        // Runs on every view creation, which includes returning from the back stack after a
        // replace transaction.
        StatusSync.changeToStartAutoSync(getActivity());

        // The choice resets to date/time each time the view is rebuilt, which matches the sort
        // code 0 passed to the first query below.
        idRadio = R.id.rdoDateTime;

        // Sort code 0 is the same one the OK handler uses for rdoDateTime, so the first load and a
        // date/time filter give the same order.
        ArrayList<SQLiteEventOnDate> itemModel = db.getTodoVisitList(user.getUsername(), Utils.getDate(), 0);
        RecyclerView recyclerView = v.findViewById(R.id.recycler_today_visit_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AdapterTodoVisit(itemModel);
        recyclerView.setAdapter(adapter);
        // onTouch returns false, so scrolling and row clicks still work while a touch closes the
        // menu.
        recyclerView.setOnTouchListener(this);

        layout_no_activity = v.findViewById(R.id.layout_no_activity);
        // The empty-state layout is shown only when the query returned no rows. The OK handler in
        // dialog() repeats this check after each re-sort.
        if (recyclerView.getAdapter().getItemCount() > 0) {
            layout_no_activity.setVisibility(View.GONE);
        } else {
            layout_no_activity.setVisibility(View.VISIBLE);
        }

        menuLabelsRight = v.findViewById(R.id.menu_labels_right);
        fab1 = v.findViewById(R.id.fab1);
        fab2 = v.findViewById(R.id.fab2);

        // All three views share one listener. The menu's own id has no case in the switch, so a
        // click on it does nothing here.
        menuLabelsRight.setOnClickListener(clickListener);
        fab1.setOnClickListener(clickListener);
        fab2.setOnClickListener(clickListener);

        // Must run after menuLabelsRight is assigned, because the animators target its icon view.
        createCustomAnimation();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the title and the navigation bar on every resume, since other screens may have
        // changed the shared views owned by the activity.
        tvTitle.setText(R.string.nav_today);
        buttomNavigation.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).setBadge(null, getActivity());
    }

    /**
     * Dispatches on the clicked view's id: fab1 pushes a CustomerDetailFragment, and fab2 opens
     * the filter dialog. In the fab1 case both branches commit the same replace; they differ only
     * in whether a new instance is created when the lookup returns null.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fab1:
                    // Looks up a fragment by container id in the activity's manager. When nothing
                    // is found there, a fresh CustomerDetailFragment with no arguments is created.
                    CustomerDetailFragment cus_fragment = (CustomerDetailFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_customer_detail);
                    if (cus_fragment == null) {
                        cus_fragment = new CustomerDetailFragment();
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, cus_fragment, "CUSTOMER_DETAIL").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, cus_fragment, "CUSTOMER_DETAIL").addToBackStack(null).commit();
                    }
                    break;
                case R.id.fab2:
                    dialog();
                    break;
            }
        }
    };


    /**
     * Builds the menu's icon toggle animation. The icon shrinks from scale 1.0 to 0.2 in 50 ms,
     * then grows back to 1.0 in 150 ms. The icon image is swapped at the point where it is
     * smallest. The set is handed to the menu library, which plays it whenever the menu toggles.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(menuLabelsRight.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(menuLabelsRight.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(menuLabelsRight.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(menuLabelsRight.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        // The icon swap happens when the scale-in starts, so it is changed while drawn at its
        // smallest. The image is picked from isOpened() at that moment: ic_close when it reports
        // opened, fb_more otherwise.
        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                menuLabelsRight.getMenuIconView().setImageResource(menuLabelsRight.isOpened()
                        ? R.drawable.ic_close : R.drawable.fb_more);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        // after(scaleOutX) starts the scale-in only once the scale-out has ended, so one toggle
        // takes about 50 + 150 = 200 ms.
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        // The interpolator set on the AnimatorSet applies to all four animators. Its tension of 2
        // lets the scale-in pass beyond 1.0 before settling.
        set.setInterpolator(new OvershootInterpolator(2));

        menuLabelsRight.setIconToggleAnimatorSet(set);
    }

    /**
     * Closes the menu with animation on any touch of the list while it is open. It returns false
     * so the RecyclerView still receives the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (menuLabelsRight.isOpened()) {
            menuLabelsRight.close(true);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Builds the sort dialog each time fab2 is pressed. Changing a radio button updates idRadio at
     * once, but the list is reloaded only on OK. A choice made before Cancel therefore stays
     * preselected the next time the dialog opens, while the list keeps its old order.
     */
    private void dialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_todo_visit);
        dialog.setCancelable(true);

        RadioGroup radGroup = dialog.findViewById(R.id.radioGroupFilterVisitToday);

        RadioButton rdoDateTime = dialog.findViewById(R.id.rdoDateTime);
        RadioButton rdoCustName = dialog.findViewById(R.id.rdoCustomerName);
        RadioButton rdoProvince = dialog.findViewById(R.id.rdoProvince);

        // Preselects the stored choice. This runs before the change listener is attached, so
        // setChecked here does not write back to idRadio.
        switch (idRadio) {
            case R.id.rdoDateTime:
                rdoDateTime.setChecked(true);
                break;
            case R.id.rdoCustomerName:
                rdoCustName.setChecked(true);
                break;
            case R.id.rdoProvince:
                rdoProvince.setChecked(true);
                break;
        }

        // Records each newly checked button id. The isChecked guard keeps only a selected button,
        // not one being cleared.
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radBtn = group.findViewById(checkedId);

                if (radBtn.isChecked()) {
                    idRadio = radBtn.getId();
                }
            }
        });

        Button btnCancel = dialog.findViewById(R.id.button_ft_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnOk = dialog.findViewById(R.id.button_ft_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then runs the query on the same thread, so the list updates
                // right after the dialog closes.
                dialog.dismiss();

                // Maps the stored radio id to a sort code for getTodoVisitList. For example,
                // choosing rdoProvince calls getTodoVisitList(username, Utils.getDate(), 2). An id
                // that matches no case leaves the list unchanged.
                switch (idRadio) {
                    case R.id.rdoDateTime:
                        ArrayList<SQLiteEventOnDate> byDateTime = db.getTodoVisitList(user.getUsername(), Utils.getDate(), 0);
                        adapter.updateItem(byDateTime);
                        break;
                    case R.id.rdoCustomerName:
                        ArrayList<SQLiteEventOnDate> byCustomerName = db.getTodoVisitList(user.getUsername(), Utils.getDate(), 1);
                        adapter.updateItem(byCustomerName);
                        break;
                    case R.id.rdoProvince:
                        ArrayList<SQLiteEventOnDate> byProvince = db.getTodoVisitList(user.getUsername(), Utils.getDate(), 2);
                        adapter.updateItem(byProvince);
                        break;
                }

                // Recomputes the empty state from the adapter's new count, so the placeholder
                // follows the filtered result.
                if (adapter.getItemCount() > 0) {
                    layout_no_activity.setVisibility(View.GONE);
                } else {
                    layout_no_activity.setVisibility(View.VISIBLE);
                }

                // fab2 sits inside the menu, so the menu is still open when OK is pressed; it is
                // closed with animation here.
                if (menuLabelsRight.isOpened()) {
                    menuLabelsRight.close(true);
                }
            }
        });
        dialog.show();
    }

    /**
     * Adapter over the list it is constructed with. It keeps that list reference and changes it in
     * place through updateItem instead of swapping it for another list.
     */
    private class AdapterTodoVisit extends RecyclerView.Adapter<AdapterTodoVisit.ViewHolder> {
        private ArrayList<SQLiteEventOnDate> todoVisitList;

        AdapterTodoVisit(ArrayList<SQLiteEventOnDate> goodModel) {
            this.todoVisitList = goodModel;
        }

        /**
         * Holds the views of one item_today_visit row. The visit, info and call layouts all route
         * clicks to this holder's onClick.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvRunnumber, tvname, tvaddress, tvtime, tvdate,
                    tvStatusEvent, tvInfoL, tvCallL, tvVisitL, tvShiftFrom, tvDateHistoryShift;
            LinearLayout layout_visit, layout_info, layout_call;
            TextView tvForwordTo, tvForword;
            ImageView imgMaker, imgInfoL, imgCallL;

            public ViewHolder(View itemView) {
                super(itemView);

                tvForword = itemView.findViewById(R.id.tvForword);
                tvForwordTo = itemView.findViewById(R.id.tvForwordTo);
                tvDateHistoryShift = itemView.findViewById(R.id.tvDateHistoryShift);
                tvShiftFrom = itemView.findViewById(R.id.tvShiftFrom);
                tvRunnumber = itemView.findViewById(R.id.tvRunnumber);
                tvname = itemView.findViewById(R.id.tvname);
                tvdate = itemView.findViewById(R.id.tvdate);
                tvtime = itemView.findViewById(R.id.tvtime);
                tvaddress = itemView.findViewById(R.id.tvaddress);
                tvStatusEvent = itemView.findViewById(R.id.tvStatusEvent);
                layout_visit = itemView.findViewById(R.id.layout_visit);
                layout_info = itemView.findViewById(R.id.layout_info);
                layout_call = itemView.findViewById(R.id.layout_call);

                imgMaker = itemView.findViewById(R.id.imgMaker);
                imgInfoL = itemView.findViewById(R.id.imgInfoL);
                imgCallL = itemView.findViewById(R.id.imgCallL);
                tvVisitL = itemView.findViewById(R.id.tvVisitL);
                tvInfoL = itemView.findViewById(R.id.tvInfoL);
                tvCallL = itemView.findViewById(R.id.tvCallL);

                layout_visit.setOnClickListener(this);
                layout_info.setOnClickListener(this);
                layout_call.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The row is read at click time through getAdapterPosition, so the model matches
                // the current list after a re-sort.
                final SQLiteEventOnDate model = todoVisitList.get(getAdapterPosition());
                switch (v.getId()) {
                    case R.id.layout_visit:
                        // Chooses the destination from the status string. "wait" and "sendto" open
                        // VisitPlanDetailFragment with the whole model as a Parcelable.
                        // "visitting" and "visiting" open VisitFragment with single string extras.
                        // Any other status, such as "visited", matches no case and does nothing.
                        switch (model.getVplStatus()) {
                            case "wait":
                                VisitPlanDetailFragment fragment_plan = (VisitPlanDetailFragment) getActivity()
                                        .getSupportFragmentManager().findFragmentById(R.id.fragment_visit_plan_detail);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("bamsTest.SQLiteEventOnDate", model);
                                // Arguments are set only on a newly created instance. When an
                                // existing fragment is found, it is reused with the arguments it
                                // already holds.
                                if (fragment_plan == null) {
                                    fragment_plan = new VisitPlanDetailFragment();
                                    fragment_plan.setArguments(bundle);
                                    supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment_plan, "VISIT").addToBackStack(null).commit();
                                } else {
                                    supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment_plan, "VISIT").addToBackStack(null).commit();
                                }
                                break;
                            // This case and "visiting" build the same extras and open the same
                            // fragment type. They differ only in the tag passed to replace,
                            // "VISITING" here and "CUSTOMER_INFO" below.
                            case "visitting":
                                VisitFragment fragment_visitting = (VisitFragment) getActivity()
                                        .getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                                Bundle bundleVisitting = new Bundle();
                                bundleVisitting.putString("bamsTest.VisitPlanLineID", model.getVplVisitPlanLineID());
                                bundleVisitting.putString("bamsTest.customer_code", model.getCustomerCode());
                                bundleVisitting.putString("bamsTest.CUSTOMER_NAME", model.getCustomerName());
                                bundleVisitting.putString("bamsTest.addressID", model.getCustomerAddressID());
                                bundleVisitting.putString("bamsTest.empCode", model.getSales());

                                bundleVisitting.putString("bamsTest.Approve", model.getApprove());
                                bundleVisitting.putString("bamsTest.SendTo", model.getSendTo());
                                bundleVisitting.putString("bamsTest.SendTo_note", model.getNoteTo());

                                if (fragment_visitting == null) {
                                    fragment_visitting = new VisitFragment();
                                    fragment_visitting.setArguments(bundleVisitting);
                                    supportFragmentManager.beginTransaction()
                                            .replace(R.id.main_content, fragment_visitting, "VISITING")
                                            .addToBackStack(null).commit();
                                } else {
                                    supportFragmentManager.beginTransaction()
                                            .replace(R.id.main_content, fragment_visitting, "VISITING")
                                            .addToBackStack(null).commit();
                                }
                                break;
                            case "visiting":
                                VisitFragment fragment_visiting = (VisitFragment) getActivity()
                                        .getSupportFragmentManager().findFragmentById(R.id.fragment_visit);
                                Bundle bundleVisiting = new Bundle();
                                bundleVisiting.putString("bamsTest.VisitPlanLineID", model.getVplVisitPlanLineID());
                                bundleVisiting.putString("bamsTest.customer_code", model.getCustomerCode());
                                bundleVisiting.putString("bamsTest.CUSTOMER_NAME", model.getCustomerName());
                                bundleVisiting.putString("bamsTest.addressID", model.getCustomerAddressID());
                                bundleVisiting.putString("bamsTest.empCode", model.getSales());

                                bundleVisiting.putString("bamsTest.Approve", model.getApprove());
                                bundleVisiting.putString("bamsTest.SendTo", model.getSendTo());
                                bundleVisiting.putString("bamsTest.SendTo_note", model.getNoteTo());

                                if (fragment_visiting == null) {
                                    fragment_visiting = new VisitFragment();
                                    fragment_visiting.setArguments(bundleVisiting);
                                    supportFragmentManager.beginTransaction()
                                            .replace(R.id.main_content, fragment_visiting, "CUSTOMER_INFO")
                                            .addToBackStack(null).commit();
                                } else {
                                    supportFragmentManager.beginTransaction()
                                            .replace(R.id.main_content, fragment_visiting, "CUSTOMER_INFO")
                                            .addToBackStack(null).commit();
                                }
                                break;
                            // Handled exactly like "wait": the full model goes to
                            // VisitPlanDetailFragment under the same key and tag.
                            case "sendto":
                                VisitPlanDetailFragment fragment_info_2 = (VisitPlanDetailFragment) getActivity()
                                        .getSupportFragmentManager().findFragmentById(R.id.fragment_visit_plan_detail);
                                Bundle bundle_2 = new Bundle();
                                bundle_2.putParcelable("bamsTest.SQLiteEventOnDate", model);
                                if (fragment_info_2 == null) {
                                    fragment_info_2 = new VisitPlanDetailFragment();
                                    fragment_info_2.setArguments(bundle_2);
                                    supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment_info_2, "VISIT").addToBackStack(null).commit();
                                } else {
                                    supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment_info_2, "VISIT").addToBackStack(null).commit();
                                }
                                break;
                        }
                        break;
                    // Combines row data (customer code, name, sales, approval) with the signed-in
                    // user's emp_code and p_emp_code. The filter extra is always "All customer".
                    case R.id.layout_info:
                        Bundle bundle_i = new Bundle();
                        bundle_i.putString("bamsTest.customer_code", model.getCustomerCode());
                        bundle_i.putString("bamsTest.txtSearch", model.getCustomerName());
                        bundle_i.putString("bamsTest.empCode", user.getEmp_code());
                        bundle_i.putString("bamsTest.filter", "All customer");
                        bundle_i.putString("bamsTest.empCode.list", user.getP_emp_code());
                        bundle_i.putString("bamsTest.CUSTOMER_NAME", model.getCustomerName());
                        bundle_i.putString("bamsTest.CUSTOMER_SALES", model.getSales());

                        bundle_i.putString("bamsTest.Approve", model.getApprove());

                        CustomerInfoFragment c_info = (CustomerInfoFragment) getActivity()
                                .getSupportFragmentManager().findFragmentById(R.id.fragment_customer_info);
                        if (c_info == null) {
                            c_info = new CustomerInfoFragment();
                            c_info.setArguments(bundle_i);
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, c_info, "CUSTOMER_INFO").addToBackStack(null).commit();
                        } else {
                            supportFragmentManager.beginTransaction().replace(R.id.main_content, c_info, "CUSTOMER_INFO").addToBackStack(null).commit();
                        }
                        break;
                    case R.id.layout_call:
                        // Calls only when a non-null, non-empty number exists. Otherwise it shows
                        // a dialog with no title that says there is no phone number.
                        if (model.getPhoneNumber() != null && !model.getPhoneNumber().equals("")) {
                            AlertDialog.Builder cBuilder = Utils.alertDialog(getActivity(), getString(R.string.a_call),
                                    getString(R.string.a_confirm_call) + "\n" + model.getPhoneNumber(), R.drawable.ic_call);

                            cBuilder.setPositiveButton(R.string.a_call, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Any exception thrown while building the URI, checking
                                    // permission or starting the call is caught and shown as a
                                    // "cannot call" alert, not a crash.
                                    try {
                                        // Create Intent
                                        String phone = "tel:" + model.getPhoneNumber().trim();
                                        Intent i = new Intent(Intent.ACTION_CALL);
                                        i.setData(Uri.parse(phone));

                                        //Check Permission
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 0);
                                            return;
                                        } else {
                                            startActivity(i);
                                        }
                                    } catch (Exception e) {
                                        AlertDialog.Builder recallBuilder = Utils.alertDialog(getActivity(), getString(R.string.a_not_call), getString(R.string.a_msg_call), R.drawable.ic_call);
                                        recallBuilder.setCancelable(true);
                                        recallBuilder.show();
                                    }
                                }
                            });
                            // A null listener still dismisses the AlertDialog when Cancel is
                            // tapped.
                            cBuilder.setNegativeButton(R.string.cancel, null);
                            cBuilder.show();
                        } else {
                            AlertDialog.Builder builder = Utils.alertDialog(getActivity(), "", getString(R.string.a_no_phone), R.drawable.ic_call);
                            builder.setCancelable(true);
                            builder.show();
                        }
                        break;
                }
            }
        }

        /**
         * Inflates with the parent so the row gets the right layout params, and passes false
         * because the RecyclerView attaches the row itself.
         */
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AdapterTodoVisit.ViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.item_today_visit, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SQLiteEventOnDate modelItem = todoVisitList.get(position);
            // The run number is one-based: position 0 shows "1". It is recomputed on each bind, so
            // it follows the current sort order.
            String runnunber = String.valueOf(position + 1);
            holder.tvRunnumber.setText(runnunber);


            // Only "wait" and "sendto" get the wait background. Every other status, including
            // "visited" and unknown values, gets the sisiting drawable.
            if (modelItem.getVplStatus().equals("wait") || modelItem.getVplStatus().equals("sendto")) {
                holder.tvRunnumber.setBackground(getResources().getDrawable(R.drawable.wait));
            } else {
                holder.tvRunnumber.setBackground(getResources().getDrawable(R.drawable.sisiting));
            }

            // The note holds a "yyyy-MM-dd HH:mm:ss" string. If it is empty, both shift rows are
            // hidden. Otherwise it is reformatted to day, full month name, year and HH:mm. Because
            // both branches set visibility, a recycled row never keeps the previous row's state.
            if (modelItem.getNote().equals("")) {
                holder.tvShiftFrom.setVisibility(View.GONE);
                holder.tvDateHistoryShift.setVisibility(View.GONE);
            } else {
                String formattedDate = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy HH:mm", modelItem.getNote());
                holder.tvShiftFrom.setText(formattedDate);
                holder.tvShiftFrom.setVisibility(View.VISIBLE);
                holder.tvDateHistoryShift.setVisibility(View.VISIBLE);
            }

            // A non-empty sendTo shows the forward label together with its value. If it is empty,
            // both are hidden.
            if (!modelItem.getSendTo().equals("")) {
                holder.tvForword.setVisibility(View.VISIBLE);
                holder.tvForwordTo.setVisibility(View.VISIBLE);
                holder.tvForwordTo.setText(modelItem.getSendTo());
            } else {
                holder.tvForword.setVisibility(View.GONE);
                holder.tvForwordTo.setVisibility(View.GONE);
            }

            holder.tvname.setText(modelItem.getCustomerName());
            // Joins eight trimmed parts with single spaces. An empty part leaves a double space
            // inside the text; the trim below removes only spaces at the two ends.
            String address = modelItem.getAddNumber().trim() + " "
                    + modelItem.getMoo().trim() + " "
                    + modelItem.getRoad().trim() + " "
                    + modelItem.getSoi().trim() + " "
                    + modelItem.getProvince().trim() + " "
                    + modelItem.getAmphur().trim() + " "
                    + modelItem.getTambol().trim() + " "
                    + modelItem.getPostCode().trim();
            holder.tvaddress.setText(address.trim());
            // Both ends are cut to HH:mm from the same source format, giving a range such as
            // "09:00 - 10:30". The date line below uses the start time only.
            String dateTimeFrom = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", modelItem.getDateTime());
            String dateTimeTo = Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "HH:mm", modelItem.getDateTimeEnd());
            holder.tvtime.setText(dateTimeFrom + " - " + dateTimeTo);

            holder.tvdate.setText(Utils.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy", modelItem.getDateTime()));

            // Sets status text and colors. "wait", "sendto" and any unknown status are shown in
            // blue with the wait text, and "visitting" and "visiting" in orange with the visiting
            // text. "visited" sets nothing, so those views keep whatever the recycled holder last
            // showed.
            switch (modelItem.getVplStatus()) {
                case "wait":
                    holder.tvStatusEvent.setTextColor(getResources().getColor(R.color.blue));
                    holder.tvStatusEvent.setText(R.string.wait);
                    holder.tvVisitL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgMaker.setImageResource(R.drawable.ic_maker_blue);
                    holder.tvInfoL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgInfoL.setImageResource(R.drawable.info_blue);
                    holder.tvCallL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgCallL.setImageResource(R.drawable.call_blue);
                    break;
                case "sendto":
                    holder.tvStatusEvent.setTextColor(getResources().getColor(R.color.blue));
                    holder.tvStatusEvent.setText(R.string.wait);

                    holder.tvVisitL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgMaker.setImageResource(R.drawable.ic_maker_blue);
                    holder.tvInfoL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgInfoL.setImageResource(R.drawable.info_blue);
                    holder.tvCallL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgCallL.setImageResource(R.drawable.call_blue);
                    break;
                case "visited":
                    break;

                case "visitting":
                case "visiting":
                    holder.tvStatusEvent.setTextColor(getResources().getColor(R.color.org));
                    holder.tvStatusEvent.setText(R.string.visiting);

                    holder.tvVisitL.setTextColor(getResources().getColor(R.color.org));
                    holder.imgMaker.setImageResource(R.drawable.ic_maker_org);
                    holder.tvInfoL.setTextColor(getResources().getColor(R.color.org));
                    holder.imgInfoL.setImageResource(R.drawable.info_org);
                    holder.tvCallL.setTextColor(getResources().getColor(R.color.org));
                    holder.imgCallL.setImageResource(R.drawable.call_org);
                    break;
                default:
                    holder.tvStatusEvent.setTextColor(getResources().getColor(R.color.blue));
                    holder.tvStatusEvent.setText(R.string.wait);

                    holder.tvVisitL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgMaker.setImageResource(R.drawable.ic_maker_blue);
                    holder.tvInfoL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgInfoL.setImageResource(R.drawable.info_blue);
                    holder.tvCallL.setTextColor(getResources().getColor(R.color.blue));
                    holder.imgCallL.setImageResource(R.drawable.call_blue);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // This count drives the empty-state checks in onCreateView and in the dialog's OK
            // handler.
            return todoVisitList.size();
        }

        /**
         * Replaces the contents of the held list in place and then redraws every row. Callers pass
         * a new query result each time, so clearing the held list does not touch the list being
         * copied from.
         */
        public void updateItem(ArrayList<SQLiteEventOnDate> model) {
            todoVisitList.clear();
            todoVisitList.addAll(model);
            notifyDataSetChanged();
        }
    }
}
