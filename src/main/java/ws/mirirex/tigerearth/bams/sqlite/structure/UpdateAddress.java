/*
 * Bundles one edited address with its coordinates and an update status, as fourteen final strings
 * set once by the constructor and read back through getters. Province, district and sub-district
 * are each stored twice, as a name and as a separate id. Nothing here keeps each pair in step, so
 * the caller must pass matching values. No value is validated or parsed, and lat and lng stay
 * text.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class UpdateAddress {

    private final String addNumber;
    private final String moo;
    private final String road;
    private final String soi;
    private final String province;
    private final String district;
    private final String subDistrict;
    private final String postCode;
    private final String lat;
    private final String lng;
    private final String updateStatus;
    private final String provinceID;
    private final String districtID;
    private final String subdistrictID;


    /**
     * Watch the parameter order: soi comes right after road, and the three ids come last, after
     * updateStatus. Because every parameter is String, a call with arguments out of order still
     * compiles.
     */
    public UpdateAddress(String addNumber, String moo, String road,String soi, String province, String district, String subDistrict, String postCode, String lat, String lng, String updateStatus, String provinceID, String districtID, String subdistrictID  ) {

        this.addNumber = addNumber;
        this.moo = moo;
        this.road = road;
        this.soi = soi;
        this.province = province;
        this.district = district;
        this.subDistrict = subDistrict;
        this.postCode = postCode;
        this.lat = lat;
        this.lng = lng;
        this.updateStatus = updateStatus;
        this.provinceID = provinceID;
        this.districtID = districtID;
        this.subdistrictID = subdistrictID;
    }

    public String getAddNumber() {
        return this.addNumber;
    }

    public String getMoo() {
        return this.moo;
    }

    public String getRoad() {
        return this.road;
    }

    public String getSoi() {
        return this.soi;
    }

    public String getProvince() {
        return this.province;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getSubDistrict() {
        return this.subDistrict;
    }

    public String getPostCode() {
        return this.postCode;
    }

    public String getLat() {
        return this.lat;
    }

    public String getLng() {
        return this.lng;
    }

    public String getUpdateStatus() {
        return this.updateStatus;
    }

    public String getProvinceID() {
        return this.provinceID;
    }

    public String getDistrictID() {
        return this.districtID;
    }

    public String getSubdistrictID() {
        return this.subdistrictID;
    }
}
