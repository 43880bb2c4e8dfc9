/*
 * Carries one customer search result as 29 strings and can pass between Android components as a
 * Parcelable. The record holds a name, phone, code, address parts, coordinates, type and group
 * values, sales, two setting values, status and several identifiers. The long constructor sets
 * every field. writeToParcel flattens the fields, and the public Parcel constructor, used by
 * CREATOR, reads them back in the same positional order. Only customerName, phoneNumber, faxNumber
 * and email have setters, so these four can change after construction and the next writeToParcel
 * carries the change. The other 25 fields have no setter.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

import android.os.Parcel;
import android.os.Parcelable;

public class SQLiteSearchCustomer implements Parcelable {
    /**
     * The fields are not final because four of them have setters. The rest are written only by the
     * two constructors.
     */
    private String customerName;
    private String phoneNumber;
    private String customerCode;
    private String soi;
    private String addNumber;
    private String moo;
    private String road;
    private String tambol;
    private String amphur;
    private String province;
    private String postCode;
    private String customerAddressID;
    private String lat;
    private String lon;
    private String mctCustomerType;
    private String groupName;
    private String faxNumber;
    private String email;
    private String mcCustomerType;
    private String mcCustomerGroup;
    private String sales;
    private String setting;
    private String setting2;
    private String status;
    private String mName;
    private String SYSUNIQUEID;
    private String onERPCode;
    private String AreaSize;
    private String Approve;

    /**
     * Parameter order differs from SQLiteEventOnDate's constructor because the address parts
     * follow customerName, phoneNumber and customerCode here. Arguments for one class therefore
     * cannot be passed to the other in the same sequence. sysUniqueId fills SYSUNIQUEID, and
     * areaSize and approve fill AreaSize and Approve. No argument is checked or trimmed.
     */
    public SQLiteSearchCustomer(String customerName, String phoneNumber, String customerCode, String soi, String addNumber, String moo, String road, String tambol, String amphur, String province, String postCode, String customerAddressID, String lat, String lon, String mctCustomerType, String groupName, String faxNumber, String email, String mcCustomerType, String mcCustomerGroup, String sales, String setting, String setting2, String status, String mName, String sysUniqueId, String onERPCode, String areaSize, String approve) {
        this.customerName = customerName;
        this.phoneNumber = phoneNumber;
        this.customerCode = customerCode;
        this.soi = soi;
        this.addNumber = addNumber;
        this.moo = moo;
        this.road = road;
        this.tambol = tambol;
        this.amphur = amphur;
        this.province = province;
        this.postCode = postCode;
        this.customerAddressID = customerAddressID;
        this.lat = lat;
        this.lon = lon;
        this.mctCustomerType = mctCustomerType;
        this.groupName = groupName;
        this.faxNumber = faxNumber;
        this.email = email;
        this.mcCustomerType = mcCustomerType;
        this.mcCustomerGroup = mcCustomerGroup;
        this.sales = sales;
        this.setting = setting;
        this.setting2 = setting2;
        this.status = status;
        this.mName = mName;
        SYSUNIQUEID = sysUniqueId;
        this.onERPCode = onERPCode;
        AreaSize = areaSize;
        Approve = approve;
    }

    /**
     * Unlike SQLiteEventOnDate's protected Parcel constructor, this one is public, so any code can
     * rebuild an instance directly from a Parcel. It reads the 29 strings in exactly the order
     * writeToParcel writes them. If a field were appended after Approve in writeToParcel, its read
     * must also come after Approve here; a read placed anywhere else shifts every value after it.
     */
    public SQLiteSearchCustomer(Parcel in) {
        customerName = in.readString();
        phoneNumber = in.readString();
        customerCode = in.readString();
        soi = in.readString();
        addNumber = in.readString();
        moo = in.readString();
        road = in.readString();
        tambol = in.readString();
        amphur = in.readString();
        province = in.readString();
        postCode = in.readString();
        customerAddressID = in.readString();
        lat = in.readString();
        lon = in.readString();
        mctCustomerType = in.readString();
        groupName = in.readString();
        faxNumber = in.readString();
        email = in.readString();
        mcCustomerType = in.readString();
        mcCustomerGroup = in.readString();
        sales = in.readString();
        setting = in.readString();
        setting2 = in.readString();
        status = in.readString();
        mName = in.readString();
        SYSUNIQUEID = in.readString();
        onERPCode = in.readString();
        AreaSize = in.readString();
        Approve = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name when unmarshalling. createFromParcel
     * delegates to the Parcel constructor, and newArray returns a null-filled array of the
     * requested size.
     */
    public static final Parcelable.Creator<SQLiteSearchCustomer> CREATOR = new Parcelable.Creator<SQLiteSearchCustomer>() {
        public SQLiteSearchCustomer createFromParcel(Parcel in) {
            return new SQLiteSearchCustomer(in);
        }

        public SQLiteSearchCustomer[] newArray(int size) {
            return new SQLiteSearchCustomer[size];
        }
    };

    public String getCustomerName() {
        return customerName;
    }

    /**
     * The new value shows up in getCustomerName and in the next writeToParcel. A Parcel written
     * before this call still holds the old name.
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Accepts null. writeToParcel then records null, and a copy rebuilt from that Parcel returns
     * null from getPhoneNumber.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getSoi() {
        return soi;
    }

    public String getAddNumber() {
        return addNumber;
    }

    public String getMoo() {
        return moo;
    }

    public String getRoad() {
        return road;
    }

    public String getTambol() {
        return tambol;
    }

    public String getAmphur() {
        return amphur;
    }

    public String getProvince() {
        return province;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCustomerAddressID() {
        return customerAddressID;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getMctCustomerType() {
        return mctCustomerType;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Like the other three setters, this changes only this instance. A copy already rebuilt from a
     * Parcel keeps the value it had when written.
     */
    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMcCustomerType() {
        return mcCustomerType;
    }

    public String getMcCustomerGroup() {
        return mcCustomerGroup;
    }

    public String getSales() {
        return sales;
    }

    public String getSetting() {
        return setting;
    }

    public String getSetting2() {
        return setting2;
    }

    public String getStatus() {
        return status;
    }

    public String getmName() {
        return mName;
    }

    public String getSYSUNIQUEID() {
        return SYSUNIQUEID;
    }

    public String getOnERPCode() {
        return onERPCode;
    }

    public String getAreaSize() {
        return AreaSize;
    }

    public String getApprove() {
        return Approve;
    }

    /**
     * Returns 0 because only strings are written, so the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 29 fields with writeString, in the order the Parcel constructor reads them. The
     * current values of the four settable fields are used, so any setter call made before
     * parceling is carried over. A null field is recorded and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerName);
        dest.writeString(phoneNumber);
        dest.writeString(customerCode);
        dest.writeString(soi);
        dest.writeString(addNumber);
        dest.writeString(moo);
        dest.writeString(road);
        dest.writeString(tambol);
        dest.writeString(amphur);
        dest.writeString(province);
        dest.writeString(postCode);
        dest.writeString(customerAddressID);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeString(mctCustomerType);
        dest.writeString(groupName);
        dest.writeString(faxNumber);
        dest.writeString(email);
        dest.writeString(mcCustomerType);
        dest.writeString(mcCustomerGroup);
        dest.writeString(sales);
        dest.writeString(setting);
        dest.writeString(setting2);
        dest.writeString(status);
        dest.writeString(mName);
        dest.writeString(SYSUNIQUEID);
        dest.writeString(onERPCode);
        dest.writeString(AreaSize);
        dest.writeString(Approve);
    }
}
