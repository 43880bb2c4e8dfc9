/*
 * Lists a customer's addresses and lets the user pick one for a visit plan line, keeping the pick
 * in shared preferences under a key made from the customer code and the visit plan line ID.
 * onCreateView reads the arguments, stores the passed address ID as the pick when none is stored
 * yet, and loads the addresses from the local SQLite helper into AdapterAddress. Each address row
 * holds its own list of that address's contacts in AdapterItemContact, with a swipe button that
 * confirms and places a phone call. Tapping a row rewrites the stored pick and rebinds every row
 * so the selected marker moves; the select button only closes the screen.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_visit_plan_detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.SwipeHelper;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteContact;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteContactAddress;

public class SelectAddressFragment extends Fragment {

    /**
     * Created in onCreateView and used by both adapters, so it must exist before any row is bound.
     */
    private SQLiteHelper db;
    private FragmentManager supportFragmentManager;
    /**
     * Shared with the inner adapters: cusCode and visitPlanLineID build the preference key, and
     * addressID is overwritten when a row is tapped.
     */
    private String cusCode, visitPlanLineID, addressID;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 202;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_select_address, container, false);

        supportFragmentManager = getActivity().getSupportFragmentManager();
        db = new SQLiteHelper(getActivity());
        // get the bundle from previous fragement called this
        Bundle args = getArguments();
        // retrieve customer code, visit plan line and address id from previous fragement
        cusCode = args.getString("bamsTest.customer_code");
        // These keys must match the ones the calling fragment puts in the arguments; a missing key
        // gives null.
        visitPlanLineID = args.getString("bamsTest.VisitPlanLineID");
        addressID = args.getString("bamsTest.SELECT_ADDRESS_ID");

        // The same file name and key pattern are repeated in the tap handler and in
        // onBindViewHolder, so all three must stay identical or the selection will not be found.
        SharedPreferences pref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", 0); // 0 - for private mode
        // The key is plain concatenation, e.g. cusCode "C01" and visitPlanLineID "5" give
        // "bamsTest.addressIDC015"; an empty string means nothing is stored for this plan line.
        String addressIDFromSharedPref = pref.getString("bamsTest.addressID" + cusCode + visitPlanLineID, "");
        // Only seeds the key when it is empty, so a pick made on an earlier visit to this screen
        // wins over the address ID passed in.
        if (addressIDFromSharedPref.equals("")) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("bamsTest.addressID" + cusCode + visitPlanLineID, addressID);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so the binds below already read the seeded value.
            editor.apply();
        }

        Button btnSelect = rootview.findViewById(R.id.btn_select);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close fragment when click btn_Select
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        RecyclerView rvSelectedAddress = rootview.findViewById(R.id.recyclerAddressSelected);
        rvSelectedAddress.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // get customer address list
        ArrayList<SQLiteContactAddress> getCustomerAddress = db.getCustomerAddress(cusCode);
        // With no addresses no adapter is set and the list stays empty.
        if (getCustomerAddress.size() > 0) {
            AdapterAddress adapterAddress = new AdapterAddress(getCustomerAddress);
            rvSelectedAddress.setAdapter(adapterAddress);
        }

        return rootview;
    }

    /**
     * Binds one row per customer address, each showing the joined address text, its type, a
     * selected or unselected marker, and a nested list of contacts.
     */
    private class AdapterAddress extends RecyclerView.Adapter<AdapterAddress.ViewHolder> {

        private int lastPosition = 0;
        private final ArrayList<SQLiteContactAddress> getCustomerAddressList;

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView address, tvType;
            private ImageView imgSelected;
            /**
             * Nested list for the contacts at this address; its adapter is replaced on every bind.
             */
            private RecyclerView recyclerView;

            public ViewHolder(View view) {
                super(view);
                imgSelected = view.findViewById(R.id.imgSelected);
                address = view.findViewById(R.id.textViewAddressItem);
                tvType = view.findViewById(R.id.tvTypeItem);
                recyclerView = view.findViewById(R.id.recycler_contact_item);
                // Set once per holder because holders are reused across positions while the layout
                // manager stays.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // click address in list to change address id
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // While the row is not bound the position is NO_POSITION (-1), get
                            // then throws, and the catch below swallows it so nothing is stored.
                            int position = getAdapterPosition();
                            lastPosition = position;
                            SQLiteContactAddress cumAddress = getCustomerAddressList.get(position);
                            // Updates the fragment's field too, so addressID always holds the
                            // latest tap.
                            addressID = cumAddress.getCustomerAddressID();

                            SharedPreferences pref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", 0); // 0 - for private mode
                            SharedPreferences.Editor editor = pref.edit();
                            // Unlike the seeding in onCreateView, this always overwrites the
                            // stored pick.
                            editor.putString("bamsTest.addressID" + cusCode + visitPlanLineID, addressID);
                            editor.apply();
                            // refresh the selection images
                            AdapterAddress.this.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * Keeps the caller's list as is; positions index straight into it.
         */
        AdapterAddress(ArrayList<SQLiteContactAddress> getCustomerAddress) {
            this.getCustomerAddressList = getCustomerAddress;
        }

        @Override
        public AdapterAddress.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdapterAddress.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_address, parent, false));
        }

        @Override
        public void onBindViewHolder(AdapterAddress.ViewHolder holder, final int position) {
            SQLiteContactAddress cusAddress = getCustomerAddressList.get(position);
            // Fields are joined in this fixed order with single spaces; by Java string
            // concatenation a null field shows as the text null.
            String strAdd = cusAddress.getAddNumber() + " " + cusAddress.getMoo() + " "
                    + cusAddress.getRoad() + " " + cusAddress.getSoi() + " " + cusAddress.getProvince() + " "
                    + cusAddress.getAmphur() + " " + cusAddress.getTambol() + " " + cusAddress.getPostCode();

            holder.address.setText(strAdd);
            holder.tvType.setText(cusAddress.getMcatAddTypeName());

            // Without an address ID there is nothing to look up, and clearing the adapter stops a
            // reused holder from showing another address's contacts.
            if (cusAddress.getCustomerAddressID() == null || cusAddress.getCustomerAddressID().equals("")) {
                holder.recyclerView.setAdapter(null);
            } else {
                // Runs a database query on every bind, so scrolling back to a row queries again.
                ArrayList<SQLiteContact> getCustomerContact = db.getCustomerContact(cusAddress.getCustomerCode(), cusAddress.getCustomerAddressID());
                if (getCustomerContact.size() > 0) {
                    AdapterItemContact adapterItemContact = new AdapterItemContact(getCustomerContact);
                    holder.recyclerView.setAdapter(adapterItemContact);
                    // A new helper is made for the nested list on each bind with contacts; the
                    // hook below supplies the single call button it shows under a swiped contact.
                    SwipeHelper swipeHelper = new SwipeHelper(getActivity(), holder.recyclerView, 180) {
                        @Override
                        public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                            // create call button when swiped
                            UnderlayButton btnListener = new UnderlayButton(getActivity(),
                                    getString(R.string.call),
                                    BitmapFactory.decodeResource(getResources(), R.drawable.ic_call),
                                    Color.parseColor("#5AD2FF"), new UnderlayButtonClickListener() {
                                @Override
                                public void onClick(int pos) {
                                    // click call image then call
                                    SQLiteContact getContact = adapterItemContact.getContactList().get(pos);
                                    // A null or empty phone skips the call flow and shows the
                                    // no-phone alert instead.
                                    if (getContact.getPhone() != null && !getContact.getPhone().equals("")) {
                                        //ask confirm call
                                        AlertDialog.Builder alertDialog = Utils.alertDialog(getActivity(), getString(R.string.a_call),
                                                getString(R.string.a_confirm_call) + "\n" + getContact.getPhone(), R.drawable.ic_call);
                                        alertDialog.setPositiveButton(R.string.a_call, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                try {
                                                    // trim drops surrounding spaces, e.g. " 021234567 "
                                                    // becomes "tel:021234567".
                                                    String uri = "tel:" + getContact.getPhone().trim();
                                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                                    intent.setData(Uri.parse(uri));
                                                    // ACTION_CALL needs the CALL_PHONE permission; when
                                                    // it is missing the permission is only requested and
                                                    // this tap does not dial.
                                                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 0);
                                                    } else {
                                                        // Dials straight away without opening the dialer
                                                        // first, which is why the confirm dialog is shown
                                                        // beforehand.
                                                        startActivity(intent);
                                                    }
                                                } catch (Exception e) {
                                                    // show that the call could not be made
                                                    AlertDialog.Builder call = Utils.alertDialog(getActivity(), getString(R.string.a_not_call),
                                                            getString(R.string.a_msg_call), R.drawable.ic_call);
                                                    // Any exception while building or starting the call
                                                    // ends here with an alert the user can dismiss.
                                                    call.setCancelable(true);
                                                    call.show();
                                                }
                                            }
                                        });
                                        // A null listener means Cancel only dismisses the dialog.
                                        alertDialog.setNegativeButton(R.string.cancel,null);
                                        alertDialog.show();
                                    } else {
                                        //alert no phone number
                                        AlertDialog.Builder alertDialog = Utils.alertDialog(getActivity(), "",
                                                getString(R.string.a_no_phone), R.drawable.ic_call);
                                        alertDialog.setCancelable(true);
                                        alertDialog.show();
                                    }
                                }
                            });
                            // Exactly one button is added per swipe.
                            underlayButtons.add(btnListener);
                        }
                    };

                } else {
                    // Clears a stale adapter from a reused holder when this address has no
                    // contacts.
                    holder.recyclerView.setAdapter(null);
                }
            }

            try {
                // check if this address is selected
                SharedPreferences pref = getActivity().getSharedPreferences("bamsTest.PREFERENCE_ADDRESS_ID", 0); // 0 - for private mode
                // Read on every bind so the marker reflects the latest tap after
                // notifyDataSetChanged.
                String addressIDFromSharedPref = pref.getString("bamsTest.addressID" + cusCode + visitPlanLineID, "");
                // Matching is by exact string; if the stored value matches no address ID, every
                // row shows as unselected.
                if (addressIDFromSharedPref.equals(cusAddress.getCustomerAddressID())) {
                    // Show status image
                    holder.imgSelected.setImageResource(R.drawable.ic_address_selected);
                    // Full opacity marks the chosen address.
                    holder.imgSelected.setAlpha(1.0f); // 0.0f for invisible and 1.0f for fully visible
                } else {
                    holder.imgSelected.setImageResource(R.drawable.ic_address_unselected);
                    // Half opacity dims each address that is not chosen.
                    holder.imgSelected.setAlpha(0.5f); // 0.0f for invisible and 1.0f for fully visible
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return getCustomerAddressList.size();
        }
    }

    /**
     * Binds the contacts of one address into the nested list inside an address row.
     */
    private class AdapterItemContact extends RecyclerView.Adapter<AdapterItemContact.ViewHolder> {

        private final ArrayList<SQLiteContact> contact;

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvSubCusName, tvSubCusPosition, tvSubCusPhone, tvSubCusEmail,
                    tvfilSubCusName, tvfilSubCusPosition,
                    tvfilSubCusPhone, tvfilSubCusEmail;

            ViewHolder(View view) {
                super(view);
                tvSubCusName = view.findViewById(R.id.tvSubCusName);
                tvSubCusPosition = view.findViewById(R.id.tvSubCusPosition);
                tvSubCusPhone = view.findViewById(R.id.tvSubCusPhone);
                tvSubCusEmail = view.findViewById(R.id.tvSubCusEmail);
                tvfilSubCusName = view.findViewById(R.id.tvfilSubCusName);
                tvfilSubCusPosition = view.findViewById(R.id.tvfilSubCusPosition);
                tvfilSubCusPhone = view.findViewById(R.id.tvfilSubCusPhone);
                tvfilSubCusEmail = view.findViewById(R.id.tvfilSubCusEmail);
            }
        }

        AdapterItemContact(ArrayList<SQLiteContact> subContact) {
            this.contact = subContact;
        }

        /**
         * Gives the swipe callback the same list the rows were bound from, so a swiped position
         * resolves to its contact.
         */
        public ArrayList<SQLiteContact> getContactList() {
            return contact;
        }

        @Override
        public AdapterItemContact.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AdapterItemContact.ViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_sub_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(final AdapterItemContact.ViewHolder holder, final int position) {
            // Only name, position, phone and email are filled in from the contact.
            SQLiteContact cusContact = contact.get(position);

            holder.tvSubCusName.setText(cusContact.getCcName());
            holder.tvSubCusPosition.setText(cusContact.getPosition());
            holder.tvSubCusPhone.setText(cusContact.getPhone());
            holder.tvSubCusEmail.setText(cusContact.getEmail());
        }

        @Override
        public int getItemCount() {
            return contact.size();
        }
    }
}
