/*
 * Immutable customer address record: customer name, phone and code, address parts from addNumber
 * through postCode, address ID, latitude and longitude, address type name and code, an ERP code,
 * an edit marker, area size and an approval value. Every value is a String, so coordinates and
 * area size are stored as text and returned unchanged.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class SQLiteContactAddress {
    /**
     * Twenty final fields in one declaration, in the same order as the constructor's parameters.
     * Approve is the only capitalised name.
     */
    private final String customerName,
            phoneNumber,
            customerCode,
            soi,
            addNumber,
            moo,
            road,
            tambol,
            amphur,
            province,
            postCode,
            customerAddressID,
            lat,
            lon,
            mcatAddTypeName,
            mcaAddType,
            mcOnERPCode,
            editadd,
            areaSize,
            Approve;
    /**
     * Twenty positional String parameters. lat and lon come right after customerAddressID, so
     * swapping them still compiles and silently transposes the coordinates.
     */
    public SQLiteContactAddress(String customerName,
                           String phoneNumber,
                           String customerCode,
                           String soi,
                           String addNumber,
                           String moo,
                           String road,
                           String tambol,
                           String amphur,
                           String province,
                           String postCode,
                           String customerAddressID, String lat, String lon, String mcatAddTypeName, String mcaAddType, String mcOnERPCode, String editadd, String areaSize, String approve) {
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
        this.mcatAddTypeName = mcatAddTypeName;
        this.mcaAddType = mcaAddType;
        this.mcOnERPCode = mcOnERPCode;
        this.editadd = editadd;
        this.areaSize = areaSize;
        // No this prefix is needed because Java names are case-sensitive, so the field Approve and
        // the parameter approve are different variables.
        Approve = approve;
    }
    public String getCustomerName() {
        return customerName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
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

    public String getMcatAddTypeName() {
        return mcatAddTypeName;
    }

    public String getMcaAddType() {
        return mcaAddType;
    }

    public String getMcOnERPCode() {
        return mcOnERPCode;
    }

    public String getEditadd() {
        return editadd;
    }

    public String getAreaSize() {
        return areaSize;
    }

    /**
     * Returns the capitalised Approve field, which is set from the last constructor argument.
     */
    public String getApprove() {
        return Approve;
    }
}
