package ws.mirirex.tigerearth.bams.sqlite.structure;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The new-customer form, carried in a Bundle from the customer form to the address form.
 */
public class AddNewCustomer implements Parcelable {
    private final String customerCode, username, empCode, customerName, groupID, typeID, phoneCus, mobile, fax, emailCus;

    public AddNewCustomer(String customerCode, String username, String empCode, String customerName, String groupID, String typeID,
                          String phoneCus, String mobile, String fax, String emailCus) {
        this.customerCode = customerCode;
        this.username = username;
        this.empCode = empCode;
        this.customerName = customerName;
        this.groupID = groupID;
        this.typeID = typeID;
        this.phoneCus = phoneCus;
        this.mobile = mobile;
        this.fax = fax;
        this.emailCus = emailCus;
    }

    private AddNewCustomer(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        for (String s : new String[]{customerCode, username, empCode, customerName, groupID, typeID, phoneCus, mobile, fax, emailCus}) {
            out.writeString(s);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddNewCustomer> CREATOR = new Creator<AddNewCustomer>() {
        @Override
        public AddNewCustomer createFromParcel(Parcel in) {
            return new AddNewCustomer(in);
        }

        @Override
        public AddNewCustomer[] newArray(int size) {
            return new AddNewCustomer[size];
        }
    };

    public String getCustomerCode() {
        return customerCode;
    }

    public String getUsername() {
        return username;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getTypeID() {
        return typeID;
    }

    public String getPhoneCus() {
        return phoneCus;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFax() {
        return fax;
    }

    public String getEmailCus() {
        return emailCus;
    }
}
