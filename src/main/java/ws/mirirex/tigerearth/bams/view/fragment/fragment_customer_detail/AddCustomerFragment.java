/*
 * Collects a new customer and one contact person, checks them, and passes both on to an address
 * step. onCreateView wires the fields, hides the host's bottom navigation and stops auto sync.
 * Typing in the customer name searches the local database, and the resulting match list also
 * serves as a duplicate flag. The group and type pickers are dialogs backed by the two inner
 * radio-list adapters, whose chosen IDs end up in groupID and typeID. onClick reads all of this
 * state, builds customer and contact records keyed by generated date-time codes, and replaces the
 * main content with AddAddressFragment carrying them in its arguments.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.StatusSync;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddEditContact;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddNewCustomer;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerGroup;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerType;
import ws.mirirex.tigerearth.bams.view.main.MainActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class AddCustomerFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "AddCustomerFragment";
    private EditText edtCustomerName, edtPhoneCus, edtMobile, edtFax, edtEmailCus, edtTitle, edtName, edtPosition, edtPhone, edtEmail;
    private Spinner spinnerGenderContact;
    private TextView tvTitle, textViewType, textViewGroup;
    private BottomNavigationView buttomNavigation;
    private PreferencesData.User user;
    private SQLiteHelper db;
    private ListView listView;
    private FragmentManager supportFragmentManager;
    /**
     * Both stay empty until a picker dialog sets them. onClick treats an empty groupID as a
     * missing field, while typeID may stay empty and still be saved.
     */
    private String groupID = "", typeID = "";

    public AddCustomerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_add_customer, container, false);
        supportFragmentManager = getActivity().getSupportFragmentManager();
        // The cast requires the host activity to be MainActivity, which owns the bottom navigation
        // and the shared title view changed here.
        buttomNavigation = ((MainActivity) getActivity()).getNavigation();
        buttomNavigation.setVisibility(View.GONE);
        tvTitle = ((MainActivity) getActivity()).getTvTitle();
        tvTitle.setText(R.string.title_add_customer);

        // Automatic sync is stopped as soon as the form opens.
        StatusSync.changeToStopAutoSync(getActivity());

        // This one helper serves the name search and both picker dialogs.
        db = new SQLiteHelper(getActivity());
        // The stored user supplies the username, employee code and P_id used for the generated
        // codes and the type query.
        user = PreferencesData.user(getActivity());
        listView = view.findViewById(R.id.listView);

        edtCustomerName = view.findViewById(R.id.edtCustomerName);
        // Each edit looks up the typed name in the local database. A non-empty result is listed
        // under the field and turns the text the danger colour. That adapter is left on listView,
        // and onClick reads it as "name already exists". No match clears the adapter and restores
        // the normal colour.
        edtCustomerName.addTextChangedListener(new TextWatcher() {
            String txt = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps the full current text so afterTextChanged can search with it.
                txt = s.toString();

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    ArrayList<String> names = db.searchCustomerName(txt);
                    if (names.size() > 0) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names);
                        listView.setAdapter(adapter);
                        edtCustomerName.setTextColor(getResources().getColor(R.color.danger));
                    } else {
                        edtCustomerName.setTextColor(getResources().getColor(R.color.back));
                        listView.setAdapter(null);
                    }

                } catch (Exception e) {
                    // A failed lookup is only printed, so the list and the text colour keep
                    // whatever state they had before.
                    e.printStackTrace();
                }

            }
        });

        textViewType = view.findViewById(R.id.textViewType);
        ImageView imgType = view.findViewById(R.id.imgType);
        // The icon and the label both open the same type picker.
        imgType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogType();
            }
        });
        textViewType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogType();
            }
        });

        textViewGroup = view.findViewById(R.id.textViewGroup);
        ImageView imgGroup = view.findViewById(R.id.imgGroup);
        // The icon and the label both open the same group picker.
        imgGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGroup();
            }
        });
        textViewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGroup();

            }
        });

        edtPhoneCus = view.findViewById(R.id.edtPhoneCus);
        edtMobile = view.findViewById(R.id.edtMobile);
        edtFax = view.findViewById(R.id.edtFax);
        edtEmailCus = view.findViewById(R.id.edtEmailCus);

        edtTitle = view.findViewById(R.id.edtTitle);
        edtName = view.findViewById(R.id.edtName);
        spinnerGenderContact = view.findViewById(R.id.spinnerGenderContact);
        edtPosition = view.findViewById(R.id.edtPosition);
        edtPhone = view.findViewById(R.id.edtPhone);
        edtEmail = view.findViewById(R.id.edtEmail);

        Button buttonNext = view.findViewById(R.id.buttonNext);
        buttonNext.setOnClickListener(this);


        // The order matters: onClick maps position 0 to sex code "1" and position 1 to "2".
        ArrayList<String> gender = new ArrayList<>();
        gender.add(getString(R.string.male));
        gender.add(getString(R.string.female));
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, gender);
        spinnerGenderContact.setAdapter(genderAdapter);


        return view;
    }

    /**
     * Opens a dialog listing customer groups from the local database as single-choice radio rows.
     * The adapter starts with an empty preselected name, so normally nothing is checked at first.
     * OK copies the adapter's chosen ID into groupID and its label into the group view, and the
     * dialog then closes.
     */
    private void setGroup() {
        //edit type dialog
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_edit_customer_type_group);
        dialog.setCancelable(true);

        TextView tv = dialog.findViewById(R.id.tvDialogNameType);
        tv.setText(R.string.customer_group_edit);
        ArrayList<SQLiteCustomerGroup> customerGroups = db.getCustomerGroup();

        //recycleView
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_customer_type_group);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.VERTICAL,
                false
        );
        recyclerView.setLayoutManager(linearLayoutManager);
        final AdapterCustomerGroup adapter = new AdapterCustomerGroup(customerGroups, "");
        // An empty group list leaves the view without an adapter, so no row can be chosen and OK
        // only closes the dialog.
        if (customerGroups.size() > 0) {
            recyclerView.setAdapter(adapter);
        }
        //button select
        Button button = dialog.findViewById(R.id.buttonSaveType);
        button.setText(R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID is null until a row is tapped or preselected, so pressing OK without a
                // choice keeps the earlier group.
                if (adapter.getMctCustomerGroupID() != null) {
                    groupID = adapter.getMctCustomerGroupID();
                    String mctCustomerGroup = adapter.getMctCustomerGroup();
                    textViewGroup.setText(mctCustomerGroup);
                }
                dialog.dismiss();
            }
        });

        Button buttonCancel = dialog.findViewById(R.id.buttonEditCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Works like setGroup, but for customer types. The list is read for the user's P_id and
     * username, and OK copies the adapter's type ID and label whether or not a row was tapped.
     */
    private void dialogType() {
        //edit type dialog
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_edit_customer_type_group);
        dialog.setCancelable(true);

        TextView tv = dialog.findViewById(R.id.tvDialogNameType);
        tv.setText(R.string.customer_type_edit);

        String pId = user.getP_id();
        Log.d(TAG, "dialogType: " + pId);
        ArrayList<SQLiteCustomerType> customerTypes = db.getCustomerType(pId, user.getUsername());

        //recycleView
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_customer_type_group);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.VERTICAL,
                false
        );
        recyclerView.setLayoutManager(linearLayoutManager);
        final AdapterCustomerType adapter = new AdapterCustomerType(customerTypes, "");
        if (customerTypes.size() > 0) {
            recyclerView.setAdapter(adapter);
        }
        //button select
        Button button = dialog.findViewById(R.id.buttonSaveType);
        button.setText(R.string.ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeID = adapter.getMctCustomerTypeID();
                String mctCustomerType = adapter.getMctCustomerType();
                textViewType.setText(mctCustomerType);
                dialog.dismiss();
            }
        });

        Button buttonCancel = dialog.findViewById(R.id.buttonEditCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Re-applies the title and hides the navigation each time the fragment resumes, for example
     * after Back returns here from a later screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvTitle.setText(R.string.title_add_customer);
        buttomNavigation.setVisibility(View.GONE);
    }




    /**
     * Validates the form and, if it passes, builds the customer and contact records and opens the
     * address step. Checks run in this order: a name match still listed under the field, any of ?,
     * * or % in the name, then the required name, group and phone, and last the contact. Most
     * failures set an error and stop before any record is built.
     */
    @Override
    public void onClick(View view) {
        // A non-null adapter means the last search found this name in the local database.
        if (listView.getAdapter() != null) {
            edtCustomerName.setError(getResources().getString(R.string.error_customer_name));
        } else {
            String bams_id = user.getUsername();
            String eMp            = user.getEmp_code();
            String cusName        = edtCustomerName.getText().toString();
            // These three characters are refused in the name before the required-field checks run.
            if (cusName.contains("?") || cusName.contains("*") || cusName.contains("%")) {
                edtCustomerName.setError(getResources().getString(R.string.error_cus_name_char));
                return;

            }
            String phone          = edtPhoneCus.getText().toString();
            String mobile         = edtMobile.getText().toString();
            String fax            = edtFax.getText().toString();
            String email          = edtEmailCus.getText().toString();

            // Name and phone are tested after trimming, but only the name is trimmed when stored;
            // phone, mobile, fax and email are kept as typed.
            if (!cusName.trim().equals("") && !groupID.equals("") && !phone.trim().equals("")) {

                // The code joins the current date-time and the username. For example, date-time D
                // and username u give "D||u". The same value links the contact to the customer and
                // is handed on to the address step.
                String customerCode = Utils.getDateTime() + "||" + user.getUsername();

                AddNewCustomer customer = new AddNewCustomer(
                        customerCode, bams_id, eMp, cusName.trim(), groupID, typeID, phone, mobile, fax, email
                );


                String title = edtTitle.getText().toString();
                String name = edtName.getText().toString();
                int spinner = spinnerGenderContact.getSelectedItemPosition();
                String sex = "";
                // Any other spinner position leaves sex as an empty string.
                switch (spinner) {
                    case 0:
                        sex = "1";
                        break;
                    case 1:
                        sex = "2";
                        break;
                }

                final String position = edtPosition.getText().toString();
                String tel = edtPhone.getText().toString();
                String mail = edtEmail.getText().toString();
                // The contact is rejected only when both name and phone are blank; either one
                // alone is enough to continue.
                if (name.trim().equals("") && tel.trim().equals("")) {
                    if (name.trim().equals("")) {
                        edtName.setError(getString(R.string.error_contact_name));
                    }
                    if (tel.trim().equals("")) {
                        edtPhone.setError(getString(R.string.error_phone));
                    }
                } else {
                    // A hyphen anywhere in the contact name blocks the step, even when a phone is
                    // given.
                    if (name.contains("-")) {
                        edtName.setError(getString(R.string.error_contact_name));
                        return;
                    }




                    // Both IDs come from one date-time reading, so contactID and addressId are
                    // equal strings in the same date-time||username form as the customer code.
                    String dateTime = Utils.getDateTime();
                    final String contactID = dateTime + "||" + bams_id;
                    final String addressId = dateTime + "||" + bams_id;
                    AddEditContact contact = new AddEditContact(
                            customerCode, contactID, user.getUsername(), title, name, sex, position, tel, mail, eMp, ""
                    );

                    // Pops the top back-stack entry first, then looks for an address fragment
                    // already attached under its container ID.
                    getActivity().getSupportFragmentManager().popBackStack();
                    AddAddressFragment addAddressFragment = (AddAddressFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_add_address);
                    // Both records and the three generated IDs travel under these keys.
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bamsTest.CUSTOMER.NEW", customer);
                    bundle.putParcelable("bamsTest.contact.new", contact);
                    bundle.putString("bamsTest.customer_code", customerCode);
                    bundle.putString("bamsTest.customerContactID", contactID);
                    bundle.putString("bamsTest.addressID", addressId);


                    // Only a newly created instance receives the bundle. Both branches replace the
                    // main content under tag ADD_ADDRESS and add the transaction to the back
                    // stack, so Back returns to this form.
                    if (addAddressFragment == null) {
                        addAddressFragment = new AddAddressFragment();
                        addAddressFragment.setArguments(bundle);
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, addAddressFragment, "ADD_ADDRESS").addToBackStack(null).commit();
                    } else {
                        supportFragmentManager.beginTransaction().replace(R.id.main_content, addAddressFragment, "ADD_ADDRESS").addToBackStack(null).commit();
                    }


                }

            } else {

                // Every missing required field is reported in one pass. The group is reported
                // through an alert dialog rather than a field error.
                if (cusName.trim().equals(""))
                    edtCustomerName.setError(getResources().getString(R.string.error_customer_name_null));

                if (groupID.trim().equals(""))
                    Utils.alertDialog(getActivity(), "*", getString(R.string.error_group), R.drawable.ic_edit).show();

                if (phone.trim().equals(""))
                    edtPhoneCus.setError(getString(R.string.error_phone));

            }
        }

    }

    /**
     * A single-choice list of customer groups drawn as radio buttons. lastPosition is the checked
     * row, and customerGroup and customerGroupID hold the label and ID that setGroup reads on OK.
     * customerGroupName preselects a row whose label equals it, and it is cleared on the first tap
     * so later rebinds cannot pull the choice back to that row.
     */
    private class AdapterCustomerGroup extends RecyclerView.Adapter<AdapterCustomerGroup.ViewHolder> {

        private ArrayList<SQLiteCustomerGroup> customerGroups;
        private String customerGroup, customerGroupID;

        private String customerGroupName;
        /**
         * A value of -1 means no row is checked.
         */
        private int lastPosition = -1;

        public String getMctCustomerGroup() {
            return customerGroup;
        }

        public String getMctCustomerGroupID() {
            return customerGroupID;
        }

        AdapterCustomerGroup(ArrayList<SQLiteCustomerGroup> customerGroups, String customerGroupName) {
            this.customerGroups = customerGroups;
            this.customerGroupName = customerGroupName;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_radio, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
            viewHolder.radioButton.setText(customerGroups.get(i).getCustomerGroup());
            // Preselection happens during binding, so the getters return the matching row only
            // after that row has been bound once.
            if (customerGroups.get(i).getCustomerGroup().equals(customerGroupName)) {
                lastPosition = i;
                customerGroup = customerGroups.get(i).getCustomerGroup();
                customerGroupID = customerGroups.get(i).getId();
            }
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the preset name stops the match above from overriding this tap on
                    // the rebind that follows.
                    customerGroupName = "";
                    customerGroup = customerGroups.get(i).getCustomerGroup();
                    customerGroupID = customerGroups.get(i).getId();
                    lastPosition = i;
                    Log.d(TAG, "onClick: " + lastPosition);
                    // Rebinds every row so the checked state below is recomputed and only the
                    // tapped row stays checked.
                    notifyDataSetChanged();


                }
            });

            // The checked state is set on every bind because holders are reused for different
            // rows.
            if (lastPosition == i) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(false);
            }
            Log.d(TAG, "bind : " + lastPosition + " type:" + customerGroupName);

        }

        @Override
        public int getItemCount() {
            return customerGroups.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RadioButton radioButton;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.radioButtonItem);
            }
        }
    }

    /**
     * The same single-choice radio list as AdapterCustomerGroup, but for customer types.
     * mctCustomerType plays the preselect role, and customerType and customerTypeID hold the
     * choice that dialogType reads on OK.
     */
    private class AdapterCustomerType extends RecyclerView.Adapter<AdapterCustomerType.ViewHolder> {

        private ArrayList<SQLiteCustomerType> customerTypeList;
        private String customerType, customerTypeID;

        private String mctCustomerType;
        private int lastPosition = -1;

        public String getMctCustomerType() {
            return customerType;
        }

        public String getMctCustomerTypeID() {
            return customerTypeID;
        }

        AdapterCustomerType(ArrayList<SQLiteCustomerType> customerTypeList, String mctCustomerType) {
            this.customerTypeList = customerTypeList;
            this.mctCustomerType = mctCustomerType;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_radio, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
            viewHolder.radioButton.setText(customerTypeList.get(i).getCustomerType());
            if (customerTypeList.get(i).getCustomerType().equals(mctCustomerType)) {
                lastPosition = i;
                customerType = customerTypeList.get(i).getCustomerType();
                customerTypeID = customerTypeList.get(i).getId();
            }
            viewHolder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cleared for the same reason as in the group adapter, so the preset match
                    // cannot win over the tap.
                    mctCustomerType = "";
                    customerType = customerTypeList.get(i).getCustomerType();
                    customerTypeID = customerTypeList.get(i).getId();
                    lastPosition = i;
                    Log.d(TAG, "onClick: " + lastPosition);
                    // The full rebind moves the check mark from the old row to the tapped one.
                    notifyDataSetChanged();

                }
            });

            // The checked state is reset on each bind, since a recycled holder may still show a
            // previous row's state.
            if (lastPosition == i) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(false);
            }
            Log.d(TAG, "bind : " + lastPosition + " type:" + mctCustomerType);

        }

        @Override
        public int getItemCount() {
            return customerTypeList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RadioButton radioButton;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                radioButton = itemView.findViewById(R.id.radioButtonItem);
            }
        }
    }

}
