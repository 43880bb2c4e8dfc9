/*
 * Shows a customer's addresses as a vertical list read from the local SQLite store, with each
 * address row holding its own nested list of that address's contacts. It also opens other
 * fragments to add or edit addresses and contacts. onCreateView reads the logged-in user, the team
 * code list and the arguments Bundle, looks up the customer and attaches AdapterContact; onResume
 * runs the address query again so the list picks up changes made in the fragments it opened.
 * AdapterContact decides for each row which add, edit and delete icons show, and attaches a
 * SwipeHelper with call, edit and delete buttons to each nested contact list. The arguments Bundle
 * is state shared by every navigation path: each handler writes keys into it and passes that same
 * object to the next fragment.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.APIClient;
import ws.mirirex.tigerearth.bams.client.APIInterface;
import ws.mirirex.tigerearth.bams.client.HostUrl;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.SwipeHelper;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteContact;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteContactAddress;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteSearchCustomer;

/**
 * Needs a non-null arguments Bundle carrying the keys read in onCreateView, and acts as the click
 * listener for the add-address button. Every navigation it starts replaces main_content and is
 * added to the back stack, so Back returns here and onResume reloads the list.
 */
public class ContactFragment extends Fragment implements View.OnClickListener {

    /**
     * Fragment manager of the host activity, fetched once in onCreateView and used by every
     * replace transaction, including the ones in the adapters.
     */
    private FragmentManager supportFragmentManager;
    /**
     * Shared by both adapters for address and contact queries; removeAt assigns a new SQLiteHelper
     * to this field before deleting.
     */
    private SQLiteHelper db;
    /**
     * Logged-in user: getP_id() supplies ModuleSP, getP_emp_code() the team list, and
     * getEmp_code() is compared with sales to decide who may edit.
     */
    private PreferencesData.User user;
    private String license;
    private APIInterface apiInterfaces;
    private Gson gson;
    /**
     * Holds the object returned by getArguments(), not a copy, so keys the click handlers put here
     * stay in this fragment's own arguments and are visible to every later click.
     */
    private Bundle bundle;
    /**
     * Team codes split out of P_emp_code; read only to set isTeam.
     */
    private ArrayList<String> myList;
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 100;
    /**
     * Values read from the arguments. sales is upper-cased in several comparisons, so it must be
     * present in the Bundle.
     */
    private String cusCode, txtSearch, empCode, filter, empCodelist, sales;
    /**
     * Customer row found in onCreateView; while it is null no address adapter is attached, in
     * onCreateView or in onResume.
     */
    private SQLiteSearchCustomer searchCustomer;
    private RecyclerView recyclerView;
    /**
     * Starts as "6" but onCreateView overwrites it with user.getP_id(); it selects the branches of
     * both switch statements in AdapterContact.
     */
    private String ModuleSP = "6";
    /**
     * Raw team code string from the user; onCreateView strips its outer quote characters before
     * splitting.
     */
    private String P_emp_code = "";
    /**
     * True once sales matches any entry of myList, ignoring case; consulted only in the "5" branch
     * of the icon rules.
     */
    private Boolean isTeam = false;
    private String Approve = "";

    /**
     * Empty public constructor, which Android needs so it can recreate the fragment itself; all
     * inputs arrive through the arguments Bundle.
     */
    public ContactFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        // getActivity() is used without a null check; the fragment is attached to its activity
        // while onCreateView runs.
        supportFragmentManager = getActivity().getSupportFragmentManager();
        db = new SQLiteHelper(getActivity());
        user = PreferencesData.user(getActivity());
        license = PreferencesData.license(getActivity());
        apiInterfaces = APIClient.getClient(HostUrl.host_url(getActivity())).create(APIInterface.class);

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("M/d/yy hh:mm a");
        gson = builder.create();
        // The user's value replaces the "6" default before any row is bound, so the adapter's
        // switch statements always see the user's value.
        ModuleSP = user.getP_id();
        P_emp_code = user.getP_emp_code();
        Log.d("TAG", ModuleSP + " P_emp_code: " + P_emp_code);
        // P_emp_code holds a quoted list of team codes separated by "','"
        if (!P_emp_code.equals("")) {
            // This drops the outer quotes, so 'A01','B02' becomes A01','B02 and then splits into
            // A01 and B02. A non-empty value shorter than two characters makes substring throw.
            P_emp_code = P_emp_code.substring(1, P_emp_code.length() - 1);
        }
        // Example: after trimming, A01','B02 splits into [A01, B02]. An empty P_emp_code splits
        // into a single empty string, so an empty sales value then counts as a team match.
        myList = new ArrayList<>(Arrays.asList(P_emp_code.split("','")));
        // getArguments() must not return null here; the getString calls below would throw
        // otherwise.
        bundle = getArguments();
        cusCode = bundle.getString("bamsTest.customer_code");
        txtSearch = bundle.getString("bamsTest.txtSearch");
        empCode = bundle.getString("bamsTest.empCode");
        filter = bundle.getString("bamsTest.filter");
        empCodelist = bundle.getString("bamsTest.empCode.list");
        sales = bundle.getString("bamsTest.CUSTOMER_SALES");
        Approve = bundle.getString("bamsTest.Approve");
        // Example: with myList [A01, B02] and sales "b02", the second entry matches after
        // upper-casing and isTeam becomes true. The loop does not stop early, but one match is
        // enough.
        for (String name : myList) {
            if (name.toUpperCase().equals(sales.toUpperCase())) {
                isTeam = true;
            }
        }

        // All five argument values are passed through to the query; whatever it returns becomes
        // searchCustomer, which decides whether any list is shown.
        searchCustomer = db.searchCustomerByID(cusCode, txtSearch, empCode, filter, empCodelist);
        Button btnAddress = (Button) view.findViewById(R.id.buttonAddAddress);
        btnAddress.setOnClickListener(this);

        // A vertical LinearLayoutManager must be attached before an adapter can lay out rows.
        recyclerView = view.findViewById(R.id.recycler_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter is set only when the customer exists and has at least one address row;
        // otherwise the list stays empty.
        if (searchCustomer != null) {
            ArrayList<SQLiteContactAddress> getCustomerAddress = db.getCustomerAddress(searchCustomer.getCustomerCode());
            if (getCustomerAddress.size() > 0) {
                AdapterContact adapterContact = new AdapterContact(getCustomerAddress);
                recyclerView.setAdapter(adapterContact);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchCustomer != null) {
            ArrayList<SQLiteContactAddress> getCustomerAddress = db.getCustomerAddress(searchCustomer.getCustomerCode());
            if (getCustomerAddress.size() > 0) {
                AdapterContact adapterContact = new AdapterContact(getCustomerAddress);
                recyclerView.setAdapter(adapterContact);
            }
        }
    }

    @Override
    public void onClick(View v) {
        AddAddressFragment fragment = (AddAddressFragment) getActivity().getSupportFragmentManager().
                findFragmentById(R.id.fragment_add_address);
        // Empty customerContactID and addressID keys are written into the shared arguments before
        // any fragment receives them. Because the Bundle is this fragment's own arguments, those
        // keys stay in it afterwards.
        bundle = getArguments();
        bundle.putString("bamsTest.customerContactID", "");
        bundle.putString("bamsTest.addressID", "");

        // Only a newly created fragment gets the Bundle through setArguments; a reused instance
        // keeps whatever arguments it already had.
        if (fragment == null) {
            fragment = new AddAddressFragment();
            fragment.setArguments(bundle);
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.main_content, fragment, "ADD_ADDRESS")
                    .addToBackStack(null)
                    .commit();
        } else {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.main_content, fragment, "ADD_ADDRESS")
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Adapter for the outer list: one row per address, each showing the combined address text, the
     * type name, action icons chosen by permission rules, and a nested contact list.
     */
    private class AdapterContact extends RecyclerView.Adapter<AdapterContact.ViewHolder> {
        /**
         * Holds the caller's list object itself, so removals in removeAt change the same list that
         * onCreateView or onResume queried.
         */
        private final ArrayList<SQLiteContactAddress> getCustomerAddressList;
        /**
         * Reassigned on every bind of a row that has contacts; each SwipeHelper is built for that
         * row's nested RecyclerView.
         */
        private SwipeHelper swipeHelper;

        AdapterContact(ArrayList<SQLiteContactAddress> getCustomerAddress) {
            getCustomerAddressList = getCustomerAddress;
        }

        /**
         * Asks for confirmation, then deletes the address in the database and removes its row.
         * Nothing changes if the dialog is cancelled.
         */
        void removeAt(int position) {
            AlertDialog.Builder alertDialog = Utils.alertDialog(getActivity(), getString(R.string.delete_address),
                    getString(R.string.alert_delete_address), R.drawable.ic_delete_con);
            alertDialog.setNegativeButton(R.string.cancel, null).
                    setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // position is the index captured when the delete icon's listener
                                // was set in onBindViewHolder, not looked up again when the user
                                // taps.
                                SQLiteContactAddress getCustomerAddress = getCustomerAddressList.get(position);
                                db = new SQLiteHelper(getActivity());
                                // The database delete runs before the list removal, so an
                                // exception thrown here leaves the row on screen.
                                db.deleteCustomerAddressByID(getCustomerAddress.getCustomerAddressID());
                                getCustomerAddressList.remove(position);
                                notifyItemRemoved(position);
                                // Rows after the removed one are rebound so their listeners
                                // capture their new indices. Example: deleting index 1 of 4 leaves
                                // 3 items; the rows formerly at 2 and 3 are rebound as 1 and 2.
                                notifyItemRangeChanged(position, getCustomerAddressList.size());
                            } catch (Exception e) {
                                // Any exception, such as an index that no longer exists, is
                                // printed and the dialog closes with the list unchanged.
                                e.printStackTrace();
                            }
                        }
                    }).show();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each address row inflates item_contact; its ViewHolder also prepares the nested
            // contact list.
            return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_contact, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            final SQLiteContactAddress getCustomerAddress = getCustomerAddressList.get(position);
            Log.d("P_emp_code", "getMcOnERPCode: " + getCustomerAddress.getMcOnERPCode());
            // Addresses whose getMcaAddType() is "1", or whose getMcOnERPCode() is non-empty, only
            // allow adding contacts: edit and delete are hidden whatever the module value.
            if (getCustomerAddress.getMcaAddType().equals("1") || !getCustomerAddress.getMcOnERPCode().equals("")) {
                holder.imgAddCon.setVisibility(View.VISIBLE);
                holder.imgEditCon.setVisibility(View.GONE);
                holder.imgDeleteCon.setVisibility(View.GONE);
            } else {
                // In every branch below the add-contact icon shows, and when getApprove() is "1"
                // both edit and delete are hidden. The branches differ only in who may edit and
                // delete the other rows.
                switch (ModuleSP) {
                    // For "4", edit and delete show on every row whose getApprove() is not "1",
                    // with no check on who owns the customer.
                    case "4":
                        holder.imgAddCon.setVisibility(View.VISIBLE);
                        if (getCustomerAddress.getApprove().equals("1")) {
                            holder.imgEditCon.setVisibility(View.GONE);
                            holder.imgDeleteCon.setVisibility(View.GONE);
                        } else {
                            holder.imgEditCon.setVisibility(View.VISIBLE);
                            holder.imgDeleteCon.setVisibility(View.VISIBLE);
                        }
                        break;
                    // For "5", team members get edit and delete; anyone else gets them only when
                    // the customer's sales code equals their own employee code, ignoring case.
                    case "5":
                        holder.imgAddCon.setVisibility(View.VISIBLE);
                        if (getCustomerAddress.getApprove().equals("1")) {
                            holder.imgEditCon.setVisibility(View.GONE);
                            holder.imgDeleteCon.setVisibility(View.GONE);
                        } else {
                            if (isTeam) {
                                holder.imgEditCon.setVisibility(View.VISIBLE);
                                holder.imgDeleteCon.setVisibility(View.VISIBLE);
                            } else {
                                // Edit is hidden first and shown again below only when the sales
                                // code matches, so a non-matching user ends with both icons
                                // hidden.
                                holder.imgEditCon.setVisibility(View.GONE);
                                if (sales.toUpperCase().equals(user.getEmp_code().toUpperCase())) {
                                    holder.imgEditCon.setVisibility(View.VISIBLE);
                                    holder.imgDeleteCon.setVisibility(View.VISIBLE);
                                } else {
                                    holder.imgDeleteCon.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    // For "6", edit and delete show only when sales equals the user's employee
                    // code, ignoring case.
                    case "6":
                        holder.imgAddCon.setVisibility(View.VISIBLE);
                        if (getCustomerAddress.getApprove().equals("1")) {
                            holder.imgEditCon.setVisibility(View.GONE);
                            holder.imgDeleteCon.setVisibility(View.GONE);
                        } else {
                            if (sales.toUpperCase().equals(user.getEmp_code().toUpperCase())) {
                                holder.imgEditCon.setVisibility(View.VISIBLE);
                                holder.imgDeleteCon.setVisibility(View.VISIBLE);
                            } else {
                                holder.imgEditCon.setVisibility(View.GONE);
                                holder.imgDeleteCon.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Any other module value follows the same rule as "6".
                    default:
                        holder.imgAddCon.setVisibility(View.VISIBLE);
                        if (getCustomerAddress.getApprove().equals("1")) {
                            holder.imgEditCon.setVisibility(View.GONE);
                            holder.imgDeleteCon.setVisibility(View.GONE);
                        } else {
                            if (sales.toUpperCase().equals(user.getEmp_code().toUpperCase())) {
                                holder.imgEditCon.setVisibility(View.VISIBLE);
                                holder.imgDeleteCon.setVisibility(View.VISIBLE);
                            } else {
                                holder.imgEditCon.setVisibility(View.GONE);
                                holder.imgDeleteCon.setVisibility(View.GONE);
                            }
                        }
                }
            }
            // The listener captures position as of this bind; removeAt relies on rebinds to keep
            // that index current.
            holder.imgDeleteCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAt(position);
                }
            });

            // Opens the edit-address screen, reusing an EditAddressFragment found in its container
            // or creating one under the tag EDIT_ADDRESS.
            holder.imgEditCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditAddressFragment fragment = (EditAddressFragment) getActivity().getSupportFragmentManager().
                            findFragmentById(R.id.fragment_edit_address);

                    if (fragment == null) {
                        fragment = new EditAddressFragment();
                        // SUB_ADDRESS_ID goes into the shared Bundle only on the new-instance
                        // path; a reused fragment does not receive this row's ID.
                        bundle.putString("bamsTest.SUB_ADDRESS_ID", getCustomerAddress.getCustomerAddressID());
                        fragment.setArguments(bundle);
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.main_content, fragment, "EDIT_ADDRESS")
                                .addToBackStack(null)
                                .commit();
                    } else {
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.main_content, fragment, "EDIT_ADDRESS")
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });

            // Opens the add-contact screen for this address. An empty contactID is written next to
            // the address ID, which the edit swipe button below instead fills with a real contact
            // ID.
            holder.imgAddCon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddEditContactFragment fragment = (AddEditContactFragment) getActivity().getSupportFragmentManager().
                            findFragmentById(R.id.fragment_add_contact);

                    if (fragment == null) {
                        fragment = new AddEditContactFragment();
                        // Both keys are written only when a new AddEditContactFragment is created;
                        // a reused instance keeps its earlier arguments.
                        bundle.putString("bamsTest.SUB_ADDRESS_ID", getCustomerAddress.getCustomerAddressID());
                        bundle.putString("bamsTest.contactID", "");
                        fragment.setArguments(bundle);
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.main_content, fragment, "ADD_CONTACT")
                                .addToBackStack(null)
                                .commit();
                    } else {
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.main_content, fragment, "ADD_CONTACT")
                                .addToBackStack(null)
                                .commit();
                    }
                }
            });

            // The address parts are joined with single spaces, in the order number, moo, road,
            // soi, province, amphur, tambol, post code.
            String fullAddress = getCustomerAddress.getAddNumber() + " " + getCustomerAddress.getMoo() + " " +
                    getCustomerAddress.getRoad() + " " + getCustomerAddress.getSoi() + " " + getCustomerAddress.getProvince() + " " +
                    getCustomerAddress.getAmphur() + " " + getCustomerAddress.getTambol() + " " + getCustomerAddress.getPostCode();
            // Removes the "(blank)" marker but not the spaces around it. Example: "12 (blank) Main
            // Rd" becomes "12  Main Rd", with two spaces.
            fullAddress = fullAddress.replace("(blank)", "");
            holder.address.setText(fullAddress);
            holder.tvType.setText(getCustomerAddress.getMcatAddTypeName());

            Log.d("TAG", "onBindViewHolder: " + getCustomerAddress.getCustomerCode() + " ad " + getCustomerAddress.getCustomerAddressID());
            // Contacts are looked up only for rows with a non-empty address ID. Both else branches
            // clear the nested adapter, so a recycled holder does not keep the contacts of another
            // address.
            if (getCustomerAddress.getCustomerAddressID() != null && !getCustomerAddress.getCustomerAddressID().equals("")) {
                // Contacts are filtered by both the customer code and the address ID of this row.
                ArrayList<SQLiteContact> getCustomerContact = db.getCustomerContact(getCustomerAddress.getCustomerCode(), getCustomerAddress.getCustomerAddressID());
                if (getCustomerContact.size() > 0) {
                    AdapterItemContact adapterItemContact = new AdapterItemContact(getCustomerContact);
                    holder.recyclerView.setAdapter(adapterItemContact);
                    // The SwipeHelper is attached to this row's nested list; it calls
                    // instantiateUnderlayButton to get the buttons shown when a contact is swiped.
                    swipeHelper = new SwipeHelper(getActivity(), holder.recyclerView, 160) {
                        @Override
                        public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                            // Owners, meaning users whose employee code equals sales ignoring
                            // case, get delete and edit unless searchCustomer.getSYSUNIQUEID()
                            // equals "1.0". Everyone else falls through to the module switch.
                            if (sales.toUpperCase().equals(user.getEmp_code().toUpperCase()) && !searchCustomer.getSYSUNIQUEID().equals("1.0")) {
                                underlayButtons.add(new UnderlayButton(getActivity(),
                                        getString(R.string.delete),
                                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_con),
                                        Color.parseColor("#F53D3D"), new UnderlayButtonClickListener() {
                                    @Override
                                    public void onClick(int pos) {
                                        AlertDialog.Builder alertDialog = Utils.alertDialog(getActivity(), getString(R.string.delete_contact),
                                                getString(R.string.alert_delete_contact), R.drawable.ic_delete_con);
                                        alertDialog.setNegativeButton(R.string.cancel, null).
                                                setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // pos is the swiped index; AdapterItemContact.remove
                                                        // deletes in the database first and removes the row
                                                        // only when that succeeds.
                                                        adapterItemContact.remove(pos);
                                                    }
                                                }).show();
                                    }
                                }));
                                underlayButtons.add(new UnderlayButton(getActivity(),
                                        getString(R.string.edit),
                                        BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_con),
                                        Color.parseColor("#00AEEF"), new UnderlayButtonClickListener() {
                                    @Override
                                    public void onClick(int ps) {
                                        // The contact is read from the adapter's live list, so the
                                        // index matches rows already removed by earlier deletes.
                                        SQLiteContact contact = adapterItemContact.getContactList().get(ps);

                                        AddEditContactFragment fragment = (AddEditContactFragment) getActivity().getSupportFragmentManager().
                                                findFragmentById(R.id.fragment_add_contact);
                                        // Both IDs go into the shared Bundle before the null
                                        // check, but only a newly created fragment receives the
                                        // Bundle through setArguments.
                                        bundle.putString("bamsTest.SUB_ADDRESS_ID", contact.getCustomerAddressID());
                                        bundle.putString("bamsTest.contactID", contact.getCustomerContactID());
                                        if (fragment == null) {
                                            fragment = new AddEditContactFragment();
                                            fragment.setArguments(bundle);
                                            supportFragmentManager
                                                    .beginTransaction()
                                                    .replace(R.id.main_content, fragment, "ADD_CONTACT")
                                                    .addToBackStack(null)
                                                    .commit();
                                        } else {
                                            supportFragmentManager
                                                    .beginTransaction()
                                                    .replace(R.id.main_content, fragment, "ADD_CONTACT")
                                                    .addToBackStack(null)
                                                    .commit();
                                        }
                                    }
                                }));
                            } else {
                                // For users who are not owners: "4" gets delete and edit, "5" gets
                                // edit only, and any other value gets neither, leaving just the
                                // call button.
                                switch (ModuleSP) {
                                    case "4":
                                        underlayButtons.add(new UnderlayButton(getActivity(),
                                                getString(R.string.delete),
                                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_con),
                                                Color.parseColor("#F53D3D"), new UnderlayButtonClickListener() {
                                            @Override
                                            public void onClick(int pos) {
                                                AlertDialog.Builder alertDialog = Utils.alertDialog(getActivity(), getString(R.string.delete_contact),
                                                        getString(R.string.alert_delete_contact), R.drawable.ic_delete_con);
                                                alertDialog.setNegativeButton(R.string.cancel, null).
                                                        setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                adapterItemContact.remove(pos);
                                                            }
                                                        }).show();
                                            }
                                        }));
                                        underlayButtons.add(new UnderlayButton(getActivity(),
                                                getString(R.string.edit),
                                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_con),
                                                Color.parseColor("#00AEEF"), new UnderlayButtonClickListener() {
                                            @Override
                                            public void onClick(int ps) {
                                                SQLiteContact contact = adapterItemContact.getContactList().get(ps);

                                                AddEditContactFragment fragment = (AddEditContactFragment) getActivity().getSupportFragmentManager().
                                                        findFragmentById(R.id.fragment_add_contact);
                                                bundle.putString("bamsTest.SUB_ADDRESS_ID", contact.getCustomerAddressID());
                                                bundle.putString("bamsTest.contactID", contact.getCustomerContactID());
                                                if (fragment == null) {
                                                    fragment = new AddEditContactFragment();
                                                    fragment.setArguments(bundle);
                                                    supportFragmentManager
                                                            .beginTransaction()
                                                            .replace(R.id.main_content, fragment, "ADD_CONTACT")
                                                            .addToBackStack(null)
                                                            .commit();
                                                } else {
                                                    supportFragmentManager
                                                            .beginTransaction()
                                                            .replace(R.id.main_content, fragment, "ADD_CONTACT")
                                                            .addToBackStack(null)
                                                            .commit();
                                                }
                                            }
                                        }));
                                        break;
                                    case "5":
                                        underlayButtons.add(new UnderlayButton(getActivity(),
                                                getString(R.string.edit),
                                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_edit_con),
                                                Color.parseColor("#00AEEF"), new UnderlayButtonClickListener() {
                                            @Override
                                            public void onClick(int ps) {
                                                SQLiteContact contact = adapterItemContact.getContactList().get(ps);

                                                AddEditContactFragment fragment = (AddEditContactFragment) getActivity().getSupportFragmentManager().
                                                        findFragmentById(R.id.fragment_add_contact);
                                                bundle.putString("bamsTest.SUB_ADDRESS_ID", contact.getCustomerAddressID());
                                                bundle.putString("bamsTest.contactID", contact.getCustomerContactID());
                                                if (fragment == null) {
                                                    fragment = new AddEditContactFragment();
                                                    fragment.setArguments(bundle);
                                                    supportFragmentManager
                                                            .beginTransaction()
                                                            .replace(R.id.main_content, fragment, "ADD_CONTACT")
                                                            .addToBackStack(null)
                                                            .commit();
                                                } else {
                                                    supportFragmentManager
                                                            .beginTransaction()
                                                            .replace(R.id.main_content, fragment, "ADD_CONTACT")
                                                            .addToBackStack(null)
                                                            .commit();
                                                }
                                            }
                                        }));
                                        break;
                                }
                            }
                            // The call button is added in every case, after any delete and edit
                            // buttons, so it always comes last in the list.
                            underlayButtons.add(new UnderlayButton(getActivity(),
                                    getString(R.string.call),
                                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_call),
                                    Color.parseColor("#5AD2FF"), new UnderlayButtonClickListener() {
                                @Override
                                public void onClick(int ps) {
                                    final SQLiteContact con = adapterItemContact.getContactList().get(ps);
                                    // A null or empty phone number shows an information dialog
                                    // instead of the call confirmation.
                                    if (con.getPhone() != null && !con.getPhone().equals("")) {
                                        AlertDialog.Builder alertDialog = Utils.alertDialog(getActivity(), getString(R.string.a_call),
                                                getString(R.string.a_confirm_call) + "\n" + con.getPhone(), R.drawable.ic_call);
                                        alertDialog.setPositiveButton(R.string.a_call, new DialogInterface.OnClickListener() {
                                            @SuppressLint("MissingPermission")
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                try {
                                                    // The number is trimmed before it is put into the
                                                    // tel: URI, so surrounding spaces in the stored
                                                    // value do not reach the dialer.
                                                    String toDial = "tel:" + con.getPhone().trim();
                                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                                    intent.setData(Uri.parse(toDial));
                                                    // Without the CALL_PHONE permission the call is not
                                                    // placed; the request is made with code 0 and the
                                                    // user has to tap call again once it is granted.
                                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 0);
                                                    } else {
                                                        startActivity(intent);
                                                    }

                                                } catch (Exception e) {
                                                    // Any exception while building or starting the call
                                                    // intent ends in a cancelable "cannot call" dialog
                                                    // rather than a crash.
                                                    AlertDialog.Builder alertDialog = Utils.alertDialog(getActivity(), getString(R.string.a_not_call),
                                                            getString(R.string.a_msg_call), R.drawable.ic_call);
                                                    alertDialog.setCancelable(true);
                                                    alertDialog.show();
                                                }
                                            }
                                        });
                                        alertDialog.setNegativeButton(R.string.cancel, null);
                                        alertDialog.show();
                                    } else {
                                        // The empty title leaves only the no-phone message in the
                                        // dialog.
                                        AlertDialog.Builder alertDialog = Utils.alertDialog(getActivity(), "",
                                                getString(R.string.a_no_phone), R.drawable.ic_call);
                                        alertDialog.setCancelable(true);
                                        alertDialog.show();
                                    }
                                }
                            }));

                        }
                    };
                } else {
                    // Clears a nested adapter left over from an earlier bind when this address has
                    // no contacts.
                    holder.recyclerView.setAdapter(null);
                }
            } else {
                // Same clearing for rows without an address ID.
                holder.recyclerView.setAdapter(null);
            }
        }

        @Override
        public int getItemCount() {
            // The row count follows the held list, which shrinks as removeAt deletes addresses.
            return getCustomerAddressList.size();
        }

        /**
         * Adapter for one address's contacts. It owns the list the swipe buttons index into, so
         * removals here keep the swipe positions and the rows in step.
         */
        private class AdapterItemContact extends RecyclerView.Adapter<AdapterItemContact.ViewHolder> {
            private final ArrayList<SQLiteContact> contact;

            AdapterItemContact(ArrayList<SQLiteContact> contacts) {
                contact = contacts;
            }

            /**
             * Returns the internal list itself, which the swipe callbacks use to map a swiped
             * position to a contact.
             */
            public ArrayList<SQLiteContact> getContactList() {
                return contact;
            }

            /**
             * Deletes one contact. The row is removed only when deleteCustomerContactByID reports
             * more than zero affected rows, so a failed delete leaves the list as it was.
             */
            public void remove(int position) {
                try {
                    SQLiteContact contacts = contact.get(position);
                    if (db.deleteCustomerContactByID(contacts.getCustomerContactID()) > 0) {
                        contact.remove(position);
                        notifyItemRemoved(position);
                        // Rows from the removed position to the end are rebound so later rows show
                        // their shifted positions.
                        notifyItemRangeChanged(position, contact.size());
                    }
                } catch (Exception e) {
                    // An invalid position or a database error is printed, and the list is left
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each contact row inflates item_sub_contact.
                return new ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_sub_contact, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                final SQLiteContact contacts = contact.get(position);

                holder.tvSubCusName.setText(contacts.getCcName());
                holder.tvSubCusPosition.setText(contacts.getPosition());
                holder.tvSubCusPhone.setText(contacts.getPhone());
                holder.tvSubCusEmail.setText(contacts.getEmail());
            }

            @Override
            public int getItemCount() {
                return contact.size();
            }

            /**
             * Holds the text views of one contact row, looked up once when the holder is created
             * so binding does not search the view tree again.
             */
            class ViewHolder extends RecyclerView.ViewHolder {
                private TextView tvSubCusName, tvSubCusPosition, tvSubCusPhone, tvSubCusEmail,
                        tvfilSubCusName, tvfilSubCusPosition, tvfilSubCusPhone, tvfilSubCusEmail;


                ViewHolder(View itemView) {
                    super(itemView);

                    tvSubCusName = (TextView) itemView.findViewById(R.id.tvSubCusName);
                    tvSubCusPosition = (TextView) itemView.findViewById(R.id.tvSubCusPosition);
                    tvSubCusPhone = (TextView) itemView.findViewById(R.id.tvSubCusPhone);
                    tvSubCusEmail = (TextView) itemView.findViewById(R.id.tvSubCusEmail);

                    tvfilSubCusName = (TextView) itemView.findViewById(R.id.tvfilSubCusName);
                    tvfilSubCusPosition = (TextView) itemView.findViewById(R.id.tvfilSubCusPosition);
                    tvfilSubCusPhone = (TextView) itemView.findViewById(R.id.tvfilSubCusPhone);
                    tvfilSubCusEmail = (TextView) itemView.findViewById(R.id.tvfilSubCusEmail);


                }
            }
        }

        /**
         * Holds one address row: the three action icons, the address and type text, and the nested
         * contact list.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgEditCon, imgDeleteCon, imgAddCon;
            private TextView address, tvType;
            private RecyclerView recyclerView;

            ViewHolder(View itemView) {
                super(itemView);

                imgEditCon = (ImageView) itemView.findViewById(R.id.imgEditCon);
                imgDeleteCon = (ImageView) itemView.findViewById(R.id.imgDeleteCon);
                imgAddCon = itemView.findViewById(R.id.imgAddCon);
                address = (TextView) itemView.findViewById(R.id.textViewAddressItem);
                tvType = (TextView) itemView.findViewById(R.id.tvTypeItem);
                recyclerView = itemView.findViewById(R.id.recycler_contact_item);
                // Each nested list gets its own LinearLayoutManager, because a layout manager can
                // serve only one RecyclerView; without one the nested list would lay out no rows.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            }
        }
    }
}
