/*
 * Shows a form that either creates a new customer contact or edits an existing one, depending on
 * whether the "contactID" argument is empty. onCreateView reads the argument bundle into fields,
 * wires the views, fills a two-entry gender spinner and, in edit mode, loads the stored contact
 * from SQLiteHelper into the inputs. onClick validates the inputs and maps the spinner position to
 * a gender code. It then updates the contact right away, or inserts it after a confirmation
 * dialog. On success the user's OK pops this fragment off the back stack.
 */
package ws.mirirex.tigerearth.bams.view.fragment.fragment_customer_detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.SQLiteHelper;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddEditContact;

public class AddEditContactFragment extends Fragment implements View.OnClickListener {

    /**
     * All are copied from the fragment arguments in onCreateView; contactID decides add versus
     * edit mode and, with subAddressID, identifies the stored contact.
     */
    private String cusCode, txtSearch, empCode, filter, empCodelist, contactID, subAddressID;
    private EditText edtTitle, edtName, edtPosition, edtPhone, edtEmail;
    private Spinner spinnerGenderContact;
    private Button buttonAddContact;
    private SQLiteHelper db;
    private PreferencesData.User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_contact, container, false);
        db = new SQLiteHelper(getActivity());
        this.user = PreferencesData.user(getActivity());

        // Read the fragment arguments
        Bundle intent = this.getArguments();
        // The caller must supply an arguments Bundle with a non-null "bamsTest.contactID", because
        // contactID.equals is called on it below and again in onClick.
        cusCode = intent.getString("bamsTest.customer_code");
        txtSearch = intent.getString("bamsTest.txtSearch");
        empCode = intent.getString("bamsTest.empCode");
        filter = intent.getString("bamsTest.filter");
        empCodelist = intent.getString("bamsTest.empCode.list");
        subAddressID = intent.getString("bamsTest.SUB_ADDRESS_ID");
        contactID = intent.getString("bamsTest.contactID");

        edtTitle = (EditText) view.findViewById(R.id.edtTitle);
        edtName = (EditText) view.findViewById(R.id.edtName);
        spinnerGenderContact = (Spinner) view.findViewById(R.id.spinnerGenderContact);
        edtPosition = (EditText) view.findViewById(R.id.edtPosition);
        edtPhone = (EditText) view.findViewById(R.id.edtPhone);
        edtEmail = (EditText) view.findViewById(R.id.edtEmail);
        buttonAddContact = (Button) view.findViewById(R.id.buttonAddContact);
        buttonAddContact.setOnClickListener(this);

        // Entry order matters: position 0 is male and position 1 is female, which both the
        // edit-mode selection below and the mapping in onClick rely on.
        List<String> gender = new ArrayList<String>();
        gender.add(getString(R.string.male));
        gender.add(getString(R.string.female));
        ArrayAdapter<String> adaL = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, gender);
        spinnerGenderContact.setAdapter(adaL);

        // A non-empty contactID means edit mode; the contact is looked up by sub-address ID and
        // contact ID together.
        if (!contactID.equals("")) {
            AddEditContact contact = db.getContactByID(subAddressID, contactID);
            buttonAddContact.setText(R.string.edit_contact);
            edtTitle.setText(contact.getTitle());
            edtName.setText(contact.getName());
            edtPosition.setText(contact.getPosition());
            edtPhone.setText(contact.getPhone());
            edtEmail.setText(contact.getEmail());

            // Stored code "1" selects position 0 and "2" selects position 1; any other code leaves
            // the spinner on its default first entry, male.
            switch (contact.getGender()) {
                case "2":
                    spinnerGenderContact.setSelection(1);
                    break;
                case "1":
                    spinnerGenderContact.setSelection(0);
                    break;
            }
        } else {
            buttonAddContact.setText(R.string.add_contact);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        String title, name, gender, position, phone, email;
        title = edtTitle.getText().toString();
        name = edtName.getText().toString();
        // Position 0 becomes "1" and 1 becomes "2"; anything else, such as -1 when nothing is
        // selected, gives an empty code.
        int selectedGenderId = spinnerGenderContact.getSelectedItemPosition();
        switch (selectedGenderId) {
            case 0:
                gender = "1";   // Male
                break;
            case 1:
                gender = "2";   // Female
                break;
            default:
                gender = "";
                break;
        }
        position = edtPosition.getText().toString();
        phone = edtPhone.getText().toString();
        email = edtEmail.getText().toString();
        // Only name and phone are required, and the checks use the untrimmed text; only title and
        // name are trimmed before saving.
        if (!name.equals("") && !phone.equals("")) {
            // A name containing a hyphen, e.g. "Ann-Marie", is rejected with an inline error on
            // the name field rather than a dialog.
            if (!name.contains("-")) {  // Name has no invalid character
                if (!contactID.equals("")) { // Edit contact detail
                    // The edit path reuses the existing contactID and saves immediately, with no
                    // confirmation step.
                    AddEditContact contact = new AddEditContact(cusCode, subAddressID, user.getUsername(), title.trim(),
                            name.trim(), gender, position, phone, email, empCode, contactID);
                    db.updateContact(contact, "0");
                    // The success dialog follows without checking any result from updateContact;
                    // it is not cancelable, so OK, which pops this fragment, is the only way out.
                    Utils.alertDialog(getActivity(), getString(R.string.success), "", R.drawable.ic_success)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok, (dialog, which) -> getActivity().getSupportFragmentManager().popBackStack())
                            .show();
                } else { // Add new contact
                    // The add path asks for confirmation first; the contact is built and inserted
                    // only inside the OK handler, using the values read when the save button was
                    // clicked.
                    Utils.alertDialog(getActivity(), getString(R.string.add_contact_title),
                            getString(R.string.add_contact_sub), R.drawable.ic_edit)
                            .setPositiveButton(R.string.ok, (dialog, which) -> {
                                // Log
                                String log_user = Utils.getDateTime() + "||" + user.getUsername();
                                // An empty contactID is passed for a new contact.
                                AddEditContact contact = new AddEditContact(cusCode, subAddressID, user.getUsername(), title.trim(),
                                        name.trim(), gender, position, phone, email, empCode, "");

                                // A return of -1 counts as failure; then no message is shown and
                                // the fragment stays open. The log string is the current
                                // date-time, "||", then the username.
                                if (db.addContact(contact, "MOBILE", "0", log_user) != -1) {
                                    // Success
                                    Utils.alertDialog(getActivity(), getString(R.string.success), getString(R.string.add_contact_success), R.drawable.ic_success)
                                            .setCancelable(false)
                                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    getActivity().getSupportFragmentManager().popBackStack();
                                                }
                                            })
                                            .show();
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
            } else {
                edtName.setError(getString(R.string.error_contact_name));
            }
        } else {
            // Shown when name or phone is empty; the dialog gets no buttons here, so the user
            // stays on the form.
            Utils.alertDialog(getActivity(), "*", getString(R.string.error_save), R.drawable.ic_edit)
                    .show();
        }
    }
}
