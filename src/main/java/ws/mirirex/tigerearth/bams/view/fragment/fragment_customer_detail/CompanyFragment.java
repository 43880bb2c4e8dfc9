/*
 * Shows one customer's company details from the local SQLite store and lets the matching
 * salesperson edit some of them. onCreateView reads the search keys from the fragment arguments
 * and runs db.searchCustomerByID on a background thread. onPostExecute then fills the text views,
 * decides which edit icons are visible, and attaches the type and group dialogs. The name, phone,
 * fax and email icons share the fragment's own onClick, which opens one text dialog and branches
 * on the clicked icon's id. The address icon swaps in EditAddressFragment. Every save shown here
 * writes to the database with "0" as the last argument and updates the visible text; the inner
 * adapters hold the radio choice that the type and group save buttons read.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerGroup;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerType;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteSearchCustomer;

/**
 * Implements View.OnClickListener so the four plain-text edit icons can register the fragment
 * itself and share one dialog builder.
 */
public class CompanyFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "CompanyFragment";
    private TextView tvCustomerName,
            tvCustomerType,
            tvCustomerGroup,
            tvAddress,
            tvLatLng,
            tvCustomerPhone,
            tvCustomerFax,
            tvCustomerEmail;
    /**
     * The first five strings are passed unchanged to searchCustomerByID. sales is compared with
     * the logged-in employee code to grant editing. Approve decides whether the address icon may
     * show. All seven are overwritten from the arguments, with "" when a key is absent.
     */
    private String cusCode, txtSearch, empCode, filter, empCodelist, sales = "", Approve = "";
    private ImageView imgEditCustomerName,
            imgEditCustomerType,
            imgEditCustomerGroup,
            imgEditCustomerAddress,
            imgEditCustomerPhone,
            imgEditCustomerFax,
            imgEditCustomerEmail;
    private FragmentManager supportFragmentManager;
    /**
     * Assigned only in doInBackground. The type and group listeners are attached only after it is
     * found non-null. The text dialogs read it and also write edited values back into it, so the
     * next dialog opens prefilled with the new value.
     */
    private SQLiteSearchCustomer searchCustomer;
    private SQLiteHelper db;
    private PreferencesData.User user;

    public CompanyFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company, container, false);
        // Kept for the address transaction, which replaces the activity's main_content container.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        db = new SQLiteHelper(getActivity());
        user = PreferencesData.user(getActivity());
        // The arguments must have been set before this fragment is shown, otherwise the getString
        // calls fail. The bundle is final because the address listener later adds a key to it and
        // hands it on as the next fragment's arguments.
        final Bundle bundle = getArguments();
        cusCode = bundle.getString("bamsTest.customer_code", "");
        txtSearch = bundle.getString("bamsTest.txtSearch", "");
        empCode = bundle.getString("bamsTest.empCode", "");
        filter = bundle.getString("bamsTest.filter", "");
        empCodelist = bundle.getString("bamsTest.empCode.list", "");
        sales = bundle.getString("bamsTest.CUSTOMER_SALES", "");
        Approve = bundle.getString("bamsTest.Approve", "");
        //reference
        tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
        tvCustomerType = (TextView) view.findViewById(R.id.tvCustomerType);
        tvCustomerGroup = (TextView) view.findViewById(R.id.tvCustomerGroup);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvLatLng = (TextView) view.findViewById(R.id.tvLatLng);
        tvCustomerPhone = (TextView) view.findViewById(R.id.tvCustomerPhone);
        tvCustomerFax = (TextView) view.findViewById(R.id.tvCustomerFax);
        tvCustomerEmail = (TextView) view.findViewById(R.id.tvCustomerEmail);
        //img edit
        imgEditCustomerName = (ImageView) view.findViewById(R.id.imgEditCustomerName);
        imgEditCustomerType = (ImageView) view.findViewById(R.id.imgEditCustomerType);
        imgEditCustomerGroup = (ImageView) view.findViewById(R.id.imgEditCustomerGroup);
        imgEditCustomerAddress = (ImageView) view.findViewById(R.id.imgEditCustomerAddress);
        imgEditCustomerPhone = (ImageView) view.findViewById(R.id.imgEditCustomerPhone);
        imgEditCustomerFax = (ImageView) view.findViewById(R.id.imgEditCustomerFax);
        imgEditCustomerEmail = (ImageView) view.findViewById(R.id.imgEditCustomerEmail);
        //search
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Stored in the field instead of returned (the task's result type is Void).
                // onPostExecute and every later click handler read this same object.
                searchCustomer = db.searchCustomerByID(cusCode, txtSearch, empCode, filter, empCodelist);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (searchCustomer != null) {
                    tvCustomerName.setText(searchCustomer.getCustomerName());
                    tvCustomerType.setText(searchCustomer.getMctCustomerType());
                    tvCustomerGroup.setText(searchCustomer.getGroupName());
                    // The parts are joined with single spaces in the order number, moo, road, soi,
                    // province, amphur, tambol, postcode. Removing the "(blank)" placeholder
                    // afterwards leaves its spaces, so "12 (blank) Main" becomes "12  Main". Every
                    // occurrence of the placeholder is removed, not only the first.
                    String address = searchCustomer.getAddNumber() + " "
                            + searchCustomer.getMoo() + " "
                            + searchCustomer.getRoad() + " "
                            + searchCustomer.getSoi() + " "
                            + searchCustomer.getProvince() + " "
                            + searchCustomer.getAmphur() + " "
                            + searchCustomer.getTambol() + " "
                            + searchCustomer.getPostCode();
                    tvAddress.setText(address.replace("(blank)", ""));
                    // Coordinates show only when both parts are non-empty. Lat "13.7" with lon ""
                    // shows nothing; lat "13.7" with lon "100.5" shows "13.7,100.5".
                    if (searchCustomer.getLat().equals("") || searchCustomer.getLon().equals("")) {
                        tvLatLng.setText("");
                    } else {
                        tvLatLng.setText(searchCustomer.getLat() + "," + searchCustomer.getLon());
                    }
                    tvCustomerPhone.setText(searchCustomer.getPhoneNumber());
                    tvCustomerFax.setText(searchCustomer.getFaxNumber());
                    tvCustomerEmail.setText(searchCustomer.getEmail());

                    //เปิดสิทธิ์ในการแก้ไข customername customertype customergroup ถ้าเป็น salesCode เดียวกัน
                    if (sales.toUpperCase().equals(user.getEmp_code().toUpperCase()) && !searchCustomer.getSYSUNIQUEID().equals("1.0") && searchCustomer.getOnERPCode().equals("")) {
                        //โชว์ตัวเลือกแก้ไขได้
                        imgEditCustomerName.setVisibility(View.VISIBLE);
                        // This branch runs only when sales equals the user's employee code
                        // ignoring case, SYSUNIQUEID is not "1.0", and OnERPCode is empty. The six
                        // non-address icons are then shown. For example, sales "ab01" with user
                        // code "AB01", SYSUNIQUEID "2.0" and an empty ERP code qualifies.
                        imgEditCustomerType.setVisibility(View.VISIBLE);
                        imgEditCustomerGroup.setVisibility(View.VISIBLE);
                        imgEditCustomerPhone.setVisibility(View.VISIBLE);
                        imgEditCustomerFax.setVisibility(View.VISIBLE);
                        imgEditCustomerEmail.setVisibility(View.VISIBLE);
                        //ดูสถานะว่า approve หรือยัง
                        if (Approve.equals("1") || Approve.equals("2")) {
                            // The address icon is hidden when Approve is "1" or "2". It is shown
                            // for any other value, including the default "".
                            imgEditCustomerAddress.setVisibility(View.GONE);
                        } else {
                            imgEditCustomerAddress.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //ซ่อนตัวเลือกแก้ไข
                        imgEditCustomerName.setVisibility(View.GONE);
                        // If any one of the three conditions fails, all seven icons are hidden,
                        // including the address icon.
                        imgEditCustomerType.setVisibility(View.GONE);
                        imgEditCustomerGroup.setVisibility(View.GONE);
                        imgEditCustomerAddress.setVisibility(View.GONE);
                        imgEditCustomerPhone.setVisibility(View.GONE);
                        imgEditCustomerFax.setVisibility(View.GONE);
                        imgEditCustomerEmail.setVisibility(View.GONE);
                    }
                    //edit customer type
                    imgEditCustomerType.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap builds a fresh dialog. The type list is reloaded
                            // synchronously on the main thread, filtered by the user's P_id and
                            // username.
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.dialog_edit_customer_type_group);
                            dialog.setCancelable(true);
                            TextView title = (TextView) dialog.findViewById(R.id.tvDialogNameType);
                            title.setText(R.string.customer_type_edit);
                            String P_ID = user.getP_id();
                            final ArrayList<SQLiteCustomerType> liteCustomerType = db.getCustomerType(P_ID, user.getUsername());
                            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_customer_type_group);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            // The adapter receives the current type text so the matching row
                            // starts checked. That row's ID becomes the default save value once
                            // the row has been bound.
                            final AdapterCustomerType adapter = new AdapterCustomerType(liteCustomerType, searchCustomer.getMctCustomerType());
                            // With an empty list no adapter is attached. Save then finds a null ID
                            // and only closes the dialog.
                            if (liteCustomerType.size() > 0) {
                                recyclerView.setAdapter(adapter);
                            }
                            Button buttonSave = (Button) dialog.findViewById(R.id.buttonSaveType);
                            buttonSave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String CustomerCode = searchCustomer.getCustomerCode();
                                    String MctCustomerTypeID = adapter.getMctCustomerTypeID();
                                    // The ID is null when no row matched the current type and the
                                    // user tapped none. The dialog closes without a database
                                    // write.
                                    if (MctCustomerTypeID == null) {
                                        dialog.dismiss();
                                        return;
                                    }
                                    // The database stores the type ID. The label shown on screen
                                    // comes from the same adapter selection, so the screen and the
                                    // stored value stay paired.
                                    db.updateCustomerType(CustomerCode, MctCustomerTypeID, "0");

                                    String MctCustomerType = adapter.getMctCustomerType();
                                    tvCustomerType.setText(MctCustomerType);
                                    dialog.dismiss();
                                }
                            });
                            Button buttonCancel = (Button) dialog.findViewById(R.id.buttonEditCancel);
                            buttonCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });
                    //edit customer group
                    imgEditCustomerGroup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.setContentView(R.layout.dialog_edit_customer_type_group);
                            dialog.setCancelable(true);
                            TextView title = (TextView) dialog.findViewById(R.id.tvDialogNameType);
                            title.setText(R.string.customer_group_edit);
                            // Groups are loaded without any user filter, unlike types.
                            final ArrayList<SQLiteCustomerGroup> groupList = db.getCustomerGroup();
                            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler_customer_type_group);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            // Preselection compares the group name, not an ID, against each row's
                            // group text.
                            final AdapterCustomerGroup adapter = new AdapterCustomerGroup(groupList, searchCustomer.getGroupName());
                            if (groupList.size() > 0) {
                                recyclerView.setAdapter(adapter);
                            }
                            Button buttonSave = (Button) dialog.findViewById(R.id.buttonSaveType);
                            buttonSave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String CustomerCode = searchCustomer.getCustomerCode();
                                    String id = adapter.getMctCustomerGroupID();
                                    // The same rule as for the type dialog: with nothing selected
                                    // or matched, the dialog closes without writing.
                                    if (id == null) {
                                        dialog.dismiss();
                                        return;
                                    }
                                    // Only the selected group ID is written. tvCustomerGroup then
                                    // shows the adapter's matching name.
                                    db.updateCustomerGroup(CustomerCode, id, "0");

                                    String MctCustomerGroup = adapter.getMctCustomerGroup();
                                    tvCustomerGroup.setText(MctCustomerGroup);
                                    dialog.dismiss();
                                }
                            });
                            Button buttonCancel = (Button) dialog.findViewById(R.id.buttonEditCancel);
                            buttonCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    });

                } else {
                    // The search found nothing, so no fields are filled and no type or group
                    // listeners are attached.
                    Toast.makeText(getActivity(), "searchCustomer null", Toast.LENGTH_SHORT).show();
                }

            }
        }.execute();

        // These four are registered right away, outside onPostExecute. The shared onClick reads
        // searchCustomer when tapped.
        imgEditCustomerName.setOnClickListener(this);
        imgEditCustomerPhone.setOnClickListener(this);
        imgEditCustomerFax.setOnClickListener(this);
        imgEditCustomerEmail.setOnClickListener(this);
        imgEditCustomerAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the fragment_customer_info container for an existing EditAddressFragment.
                // The cast assumes any fragment found there is that class.
                EditAddressFragment fragment = (EditAddressFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_customer_info);
                if (fragment == null) {
                    EditAddressFragment fragment_customer_item = new EditAddressFragment();
                    // Adds an empty SUB_ADDRESS_ID to this fragment's own argument bundle. The new
                    // fragment therefore receives the customer code and search keys together with
                    // that key.
                    bundle.putString("bamsTest.SUB_ADDRESS_ID", "");
                    fragment_customer_item.setArguments(bundle);
                    // Replaces main_content and adds the change to the back stack, so Back returns
                    // to this screen.
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment_customer_item, "EDIT_ADDRESS").addToBackStack(null).commit();
                } else {
                    // Reuses the fragment found in fragment_customer_info instead of creating a
                    // new one.
                    supportFragmentManager.beginTransaction().replace(R.id.main_content, fragment, "EDIT_ADDRESS").addToBackStack(null).commit();
                }
            }
        });
        return view;

    }

    @Override
    public void onClick(View view) {

        // Builds one generic text dialog for all four fields. The save button and the
        // title/prefill switch both branch on the id of the tapped icon, captured as view.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_edit);
        dialog.setCancelable(true);
        TextView title = (TextView) dialog.findViewById(R.id.tvDialogName);
        final EditText editText = (EditText) dialog.findViewById(R.id.editTextDialog);

        Button buttonSave = (Button) dialog.findViewById(R.id.buttonSave);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {

                // Only empty input is rejected, with a hint toast. Any non-empty text, even a
                // single space, goes on to the field-specific branch.
                String str = editText.getText().toString();
                String customerCode = searchCustomer.getCustomerCode();
                if (str.length() > 0) {
                    // The id is of the icon that opened the dialog, not the save button (view2).
                    // This lets one save handler serve the four fields.
                    switch (view.getId()) {
                        case R.id.imgEditCustomerName:
                            try {
                                // The new name is rejected if searchCustomerName returns any
                                // match. The error is shown on the input and the dialog stays open
                                // for another try.
                                ArrayList<String> checkCusName = db.searchCustomerName(str);
                                if (checkCusName.size() > 0) {
                                    editText.setError(getString(R.string.error_customer_name));
                                } else {
                                    // Only on an unused name are the database, label and cached
                                    // searchCustomer all updated and the dialog closed.
                                    db.updateCustomerName(customerCode, str, "0");
                                    tvCustomerName.setText(str);
                                    searchCustomer.setCustomerName(str);
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                // Any exception from the name check or the update is only printed.
                                // The dialog stays open and nothing on screen changes.
                                e.printStackTrace();
                            }
                            break;
                        case R.id.imgEditCustomerPhone:
                            // Phone, fax and email have no format check. Each writes to the
                            // database, updates the label and updates searchCustomer so a reopened
                            // dialog shows the new value.
                            db.updateCustomerPhone(customerCode, str, "0");
                            tvCustomerPhone.setText(str);
                            searchCustomer.setPhoneNumber(str);
                            dialog.dismiss();
                            break;
                        case R.id.imgEditCustomerFax:
                            db.updateCustomerFax(customerCode, str, "0");
                            tvCustomerFax.setText(str);
                            searchCustomer.setFaxNumber(str);
                            dialog.dismiss();
                            break;
                        case R.id.imgEditCustomerEmail:
                            db.updateCustomerEmail(customerCode, str, "0");
                            tvCustomerEmail.setText(str);
                            searchCustomer.setEmail(str);
                            dialog.dismiss();
                            break;
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.hint_txt), Toast.LENGTH_SHORT).show();
                }

            }
        });

        Button buttonCancel = (Button) dialog.findViewById(R.id.buttonEditCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The generic title set first stays only if the id matches none of the four cases below.
        title.setText(R.string.edit);
        switch (view.getId()) {
            case R.id.imgEditCustomerName:
                // Prefills from searchCustomer, which holds edited values too, so the field shows
                // the latest saved text.
                editText.setText(searchCustomer.getCustomerName());
                title.setText(R.string.customer_name_edit);
                break;
            case R.id.imgEditCustomerPhone:
                editText.setText(searchCustomer.getPhoneNumber());
                title.setText(R.string.phone_edit);
                break;
            case R.id.imgEditCustomerFax:
                editText.setText(searchCustomer.getFaxNumber());
                title.setText(R.string.fax_edit);
                break;
            case R.id.imgEditCustomerEmail:
                editText.setText(searchCustomer.getEmail());
                title.setText(R.string.email_edit);
                break;
        }
        dialog.show();
    }

    //adapter item
    private class AdapterCustomerType extends RecyclerView.Adapter<AdapterCustomerType.ViewHolder> {

        /**
         * Backs a single-choice radio list of customer types. The checked row is tracked by
         * lastPosition, and the chosen name and ID are kept for the save button to read.
         */
        private ArrayList<SQLiteCustomerType> customerTypeList;
        private String mctCustomerType;
        /**
         * -1 means no row is checked yet. It is set either by binding the row whose name matches
         * mctCustomerType or by a tap.
         */
        private int lastPosition = -1;
        private String customerType;
        private String customerTypeID;

        AdapterCustomerType(ArrayList<SQLiteCustomerType> customerTypeList, String mctCustomerType) {
            this.customerTypeList = customerTypeList;
            this.mctCustomerType = mctCustomerType;
        }

        /**
         * Both getters return null until a matching row has been bound or the user has tapped a
         * row.
         */
        String getMctCustomerType() {
            return customerType;
        }

        String getMctCustomerTypeID() {
            return customerTypeID;
        }

        @Override
        public AdapterCustomerType.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_radio, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.radioButton.setText(customerTypeList.get(position).getCustomerType());
            // Preselection happens only while a row is bound. If the matching type sits in a row
            // never scrolled into view and the user taps nothing, the ID stays null.
            if (customerTypeList.get(position).getCustomerType().equals(mctCustomerType)) {
                lastPosition = position;
                customerType = customerTypeList.get(position).getCustomerType();
                customerTypeID = customerTypeList.get(position).getId();
            }
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the original type stops rebinding from pulling the check back. With
                    // the original at row 0 and a tap on row 3, rebinding row 0 would otherwise
                    // reset lastPosition to 0 and row 3 would be shown unchecked.
                    mctCustomerType = "";
                    customerType = customerTypeList.get(position).getCustomerType();
                    customerTypeID = customerTypeList.get(position).getId();
                    lastPosition = position;
                    Log.d(TAG, "onClick: " + lastPosition);
                    // Rebinds every row so the old radio is unchecked and only lastPosition stays
                    // checked.
                    notifyDataSetChanged();
                }
            });
            // Checked state is set both ways because view holders are recycled and would otherwise
            // keep a previous row's state.
            if (lastPosition == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            Log.d(TAG, "bind : " + lastPosition + " type:" + mctCustomerType);
        }

        @Override
        public int getItemCount() {
            // The list passed to the constructor is used directly; the adapter keeps no copy.
            return customerTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Bound to radioButtonItem in the item_radio layout.
             */
            RadioButton radioButton;

            ViewHolder(View itemView) {
                super(itemView);
                radioButton = (RadioButton) itemView.findViewById(R.id.radioButtonItem);
            }
        }
    }

    //adapter item
    private class AdapterCustomerGroup extends RecyclerView.Adapter<AdapterCustomerGroup.ViewHolder> {

        /**
         * Works like AdapterCustomerType but over customer groups, matched on the group name text.
         */
        private ArrayList<SQLiteCustomerGroup> liteCustomerGroups;
        private String customerGroupName;
        /**
         * -1 means no group is checked yet.
         */
        private int lastPosition = -1;
        private String customerGroup;
        private String customerGroupID;

        AdapterCustomerGroup(ArrayList<SQLiteCustomerGroup> liteCustomerGroups, String customerGroupName) {
            this.liteCustomerGroups = liteCustomerGroups;
            this.customerGroupName = customerGroupName;
        }

        /**
         * Returns null until a matching row has been bound or a row has been tapped, which the
         * save handler treats as "no change".
         */
        String getMctCustomerGroup() {
            return customerGroup;
        }

        String getMctCustomerGroupID() {
            return customerGroupID;
        }

        @Override
        public AdapterCustomerGroup.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_radio, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.radioButton.setText(liteCustomerGroups.get(position).getCustomerGroup());
            // Seeds the selection from the group name the dialog opened with. This happens only
            // for rows actually bound.
            if (liteCustomerGroups.get(position).getCustomerGroup().equals(customerGroupName)) {
                lastPosition = position;
                customerGroup = liteCustomerGroups.get(position).getCustomerGroup();
                customerGroupID = liteCustomerGroups.get(position).getId();
            }
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Emptying the initial name stops the originally matching row from taking the
                    // check back when all rows are rebound after this tap.
                    customerGroupName = "";
                    customerGroup = liteCustomerGroups.get(position).getCustomerGroup();
                    customerGroupID = liteCustomerGroups.get(position).getId();
                    lastPosition = position;
                    Log.d(TAG, "onClick: " + lastPosition);
                    notifyDataSetChanged();
                }
            });
            // Set both ways so a recycled holder never keeps an earlier row's checked state.
            if (lastPosition == position) {
                holder.radioButton.setChecked(true);
            } else {
                holder.radioButton.setChecked(false);
            }
            Log.d(TAG, "bind : " + lastPosition + " type:" + customerGroupName);
        }

        @Override
        public int getItemCount() {
            // The list's size is used as is; an empty list is never attached, since the caller
            // checks its size first.
            return liteCustomerGroups.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            RadioButton radioButton;

            ViewHolder(View itemView) {
                super(itemView);
                // Same item_radio layout and radio id as the type adapter.
                radioButton = (RadioButton) itemView.findViewById(R.id.radioButtonItem);
            }
        }
    }
}
