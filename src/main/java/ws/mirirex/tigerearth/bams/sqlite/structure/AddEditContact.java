/*
 * Carries the fields of a contact being added or edited between Android components as a
 * Parcelable: customer and address codes, user, personal details, employee code and contact ID.
 * writeToParcel writes the eleven strings in a fixed order. The Parcel constructor, which CREATOR
 * calls, reads them back in that same order.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

import android.os.Parcel;
import android.os.Parcelable;

public class AddEditContact implements Parcelable {
    private final String cusCode;
    private final String subAddressID;
    private final String username;
    private final String title;
    private final String name;
    private final String gender;
    private final String position;
    private final String phone;
    private final String email;
    private final String empCode;
    private String customerContactID;

    public AddEditContact(String cusCode, String subAddressID, String username, String title, String name, String gender, String position, String phone, String email, String empCode, String customerContactID) {
        this.cusCode = cusCode;
        this.subAddressID = subAddressID;
        this.username = username;
        this.title = title;
        this.name = name;
        this.gender = gender;
        this.position = position;
        this.phone = phone;
        this.email = email;
        this.empCode = empCode;
        this.customerContactID = customerContactID;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A Parcel holds no field
     * names, so moving or adding a field on only one side shifts every later value into the wrong
     * field.
     */
    protected AddEditContact(Parcel in) {
        cusCode = in.readString();
        subAddressID = in.readString();
        username = in.readString();
        title = in.readString();
        name = in.readString();
        gender = in.readString();
        position = in.readString();
        phone = in.readString();
        email = in.readString();
        empCode = in.readString();
        customerContactID = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays. newArray returns an array of nulls of the given size.
     */
    public static final Creator<AddEditContact> CREATOR = new Creator<AddEditContact>() {
        @Override
        public AddEditContact createFromParcel(Parcel in) {
            return new AddEditContact(in);
        }

        @Override
        public AddEditContact[] newArray(int size) {
            return new AddEditContact[size];
        }
    };

    /**
     * Returns cusCode, and getAddressID below returns subAddressID, so these getter names differ
     * from their field names.
     */
    public String getCustomerCode() {
        return cusCode;
    }

    public String getAddressID() {
        return subAddressID;
    }

    public String getUsername() {
        return username;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getPosition() {
        return position;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getCustomerContactID() {
        return customerContactID;
    }

    @Override
    public int describeContents() {
        // Zero means the object writes no file descriptors into the Parcel.
        return 0;
    }

    /**
     * A null field is written by writeString and read back as null, because Parcel string writing
     * records nulls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cusCode);
        dest.writeString(subAddressID);
        dest.writeString(username);
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(gender);
        dest.writeString(position);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(empCode);
        dest.writeString(customerContactID);
    }
}
