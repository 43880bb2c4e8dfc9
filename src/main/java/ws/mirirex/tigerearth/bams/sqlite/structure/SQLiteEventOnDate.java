/*
 * Carries one dated event record as 33 immutable strings that Android can pass between components
 * because the class is Parcelable. The record holds customer contact and address values, customer
 * type and group values, and visit-plan-line status, times, remarks and notes. The public
 * constructor fills the fields from its arguments. writeToParcel flattens them into a Parcel, and
 * the Parcel constructor, reached through CREATOR, reads them back. Those two methods must visit
 * the fields in exactly the same order, because a Parcel stores values by position only.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

import android.os.Parcel;
import android.os.Parcelable;

public class SQLiteEventOnDate implements Parcelable {
    /**
     * Every field is final and is assigned only in the two constructors, so an instance does not
     * change after creation. Each one is a String, including lat, lon and the date-time values,
     * and no numeric or date conversion happens in this class.
     */
    private final String email;
    private final String phoneNumber;
    private final String mcCustomerType;
    private final String faxNumber;
    private final String lat;
    private final String lon;
    private final String customerAddressID;
    private final String customerCode;
    private final String dateTime;
    private final String customerName;
    private final String addNumber;
    private final String moo;
    private final String road;
    private final String soi;
    private final String province;
    private final String amphur;
    private final String tambol;
    private final String postCode;
    private final String mctCustomerType;
    private final String customerGroup;
    private final String mcgGroupName;
    private final String vplStatus;
    private final String vplVisitPlanLineID;
    private final String sendTo;
    private final String dateTimeEnd;
    private final String sales;
    private final String vplVistiDateIn;
    private final String vplVistiDateOut;
    private final String remark1;
    private final String AreaSize;
    private final String Approve;
    private final String Note;
    private final String NoteTo;

    /**
     * Assigns each argument to its matching field with no null or format checks, so a null
     * argument stays null. Because all 33 parameters are Strings, a call site that swaps two
     * arguments still compiles and silently stores each value in the other's field. Keep the
     * argument order identical to this signature.
     */
    public SQLiteEventOnDate(String email, String phoneNumber, String mcCustomerType, String faxNumber, String lat, String lon,
                             String customerAddressID, String customerCode, String dateTime, String customerName, String addNumber,
                             String moo, String road, String soi, String province, String amphur, String tambol, String postCode,
                             String mctCustomerType, String customerGroup, String mcgGroupName, String vplStatus,
                             String vplVisitPlanLineID, String sendTo, String dateTimeEnd, String sales, String vplVistiDateIn,
                             String vplVistiDateOut, String remark1, String areaSize, String approve, String note, String noteTo) {
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.mcCustomerType = mcCustomerType;
        this.faxNumber = faxNumber;
        this.lat = lat;
        this.lon = lon;
        this.customerAddressID = customerAddressID;
        this.customerCode = customerCode;
        this.dateTime = dateTime;
        this.customerName = customerName;
        this.addNumber = addNumber;
        this.moo = moo;
        this.road = road;
        this.soi = soi;
        this.province = province;
        this.amphur = amphur;
        this.tambol = tambol;
        this.postCode = postCode;
        this.mctCustomerType = mctCustomerType;
        this.customerGroup = customerGroup;
        this.mcgGroupName = mcgGroupName;
        this.vplStatus = vplStatus;
        this.vplVisitPlanLineID = vplVisitPlanLineID;
        this.sendTo = sendTo;
        this.dateTimeEnd = dateTimeEnd;
        this.sales = sales;
        this.vplVistiDateIn = vplVistiDateIn;
        this.vplVistiDateOut = vplVistiDateOut;
        this.remark1 = remark1;
        this.AreaSize = areaSize;
        this.Approve = approve;
        this.Note = note;
        this.NoteTo = noteTo;
    }

    /**
     * Rebuilds an instance by reading 33 strings in the order writeToParcel wrote them. Adding,
     * removing or reordering a read here without the same change there shifts every later value.
     * For example, dropping the faxNumber read would put lat's value into faxNumber and lon's into
     * lat, and so on through NoteTo. The constructor is protected, so code outside the package and
     * subclasses gets instances through CREATOR.
     */
    protected SQLiteEventOnDate(Parcel in) {
        email = in.readString();
        phoneNumber = in.readString();
        mcCustomerType = in.readString();
        faxNumber = in.readString();
        lat = in.readString();
        lon = in.readString();
        customerAddressID = in.readString();
        customerCode = in.readString();
        dateTime = in.readString();
        customerName = in.readString();
        addNumber = in.readString();
        moo = in.readString();
        road = in.readString();
        soi = in.readString();
        province = in.readString();
        amphur = in.readString();
        tambol = in.readString();
        postCode = in.readString();
        mctCustomerType = in.readString();
        customerGroup = in.readString();
        mcgGroupName = in.readString();
        vplStatus = in.readString();
        vplVisitPlanLineID = in.readString();
        sendTo = in.readString();
        dateTimeEnd = in.readString();
        sales = in.readString();
        vplVistiDateIn = in.readString();
        vplVistiDateOut = in.readString();
        remark1 = in.readString();
        AreaSize = in.readString();
        Approve = in.readString();
        Note = in.readString();
        NoteTo = in.readString();
    }

    /**
     * Android finds this public static CREATOR field by name to unmarshal the class.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<SQLiteEventOnDate> CREATOR = new Creator<SQLiteEventOnDate>() {
        @Override
        public SQLiteEventOnDate createFromParcel(Parcel in) {
            return new SQLiteEventOnDate(in);
        }

        @Override
        public SQLiteEventOnDate[] newArray(int size) {
            return new SQLiteEventOnDate[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getMcCustomerType() {
        return mcCustomerType;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Returns lat exactly as stored, so an empty or non-numeric value reaches the caller
     * unchanged.
     */
    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getCustomerAddressID() {
        return customerAddressID;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getCustomerName() {
        return customerName;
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

    public String getSoi() {
        return soi;
    }

    public String getProvince() {
        return province;
    }

    public String getAmphur() {
        return amphur;
    }

    public String getTambol() {
        return tambol;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getMctCustomerType() {
        return mctCustomerType;
    }

    public String getCustomerGroup() {
        return customerGroup;
    }

    public String getMcgGroupName() {
        return mcgGroupName;
    }

    public String getVplStatus() {
        return vplStatus;
    }

    public String getVplVisitPlanLineID() {
        return vplVisitPlanLineID;
    }

    public String getSendTo() {
        return sendTo;
    }

    public String getDateTimeEnd() {
        return dateTimeEnd;
    }

    public String getSales() {
        return sales;
    }

    public String getVplVistiDateIn() {
        return vplVistiDateIn;
    }

    public String getVplVistiDateOut() {
        return vplVistiDateOut;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getAreaSize() {
        return AreaSize;
    }

    public String getApprove() {
        return Approve;
    }

    public String getNote() {
        return Note;
    }

    public String getNoteTo() {
        return NoteTo;
    }

    /**
     * Table_Visit_Plan_Line keeps no plan id and no second or third remark, so these are empty.
     */
    public String getPlan_id() {
        // getPlan_id, getRemark2 and getRemark3 read no field. Nothing passed to the constructor
        // or carried in a Parcel can change their results, and they have no place in
        // writeToParcel.
        return "";
    }

    public String getRemark2() {
        return "";
    }

    public String getRemark3() {
        return "";
    }

    /**
     * Returns 0 because the Parcel holds only strings and no file descriptors, so the
     * CONTENTS_FILE_DESCRIPTOR bit is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field with writeString, which also records null, so a null field is read back as
     * null. To add a field, put its write at the same position as its read in the Parcel
     * constructor, typically after NoteTo in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(mcCustomerType);
        dest.writeString(faxNumber);
        dest.writeString(lat);
        dest.writeString(lon);
        dest.writeString(customerAddressID);
        dest.writeString(customerCode);
        dest.writeString(dateTime);
        dest.writeString(customerName);
        dest.writeString(addNumber);
        dest.writeString(moo);
        dest.writeString(road);
        dest.writeString(soi);
        dest.writeString(province);
        dest.writeString(amphur);
        dest.writeString(tambol);
        dest.writeString(postCode);
        dest.writeString(mctCustomerType);
        dest.writeString(customerGroup);
        dest.writeString(mcgGroupName);
        dest.writeString(vplStatus);
        dest.writeString(vplVisitPlanLineID);
        dest.writeString(sendTo);
        dest.writeString(dateTimeEnd);
        dest.writeString(sales);
        dest.writeString(vplVistiDateIn);
        dest.writeString(vplVistiDateOut);
        dest.writeString(remark1);
        dest.writeString(AreaSize);
        dest.writeString(Approve);
        dest.writeString(Note);
        dest.writeString(NoteTo);
    }
}
