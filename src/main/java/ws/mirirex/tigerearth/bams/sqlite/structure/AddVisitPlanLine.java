package ws.mirirex.tigerearth.bams.sqlite.structure;

/**
 * A visit plan line made on the device: customer, address, start and end, status and user.
 */
public class AddVisitPlanLine {
    private final String customerCode, addressID, mDateTime, date, status, username, mDateTimeEnd;

    public AddVisitPlanLine(String customerCode, String addressID, String mDateTime, String date, String status, String username, String mDateTimeEnd) {
        this.customerCode = customerCode;
        this.addressID = addressID;
        this.mDateTime = mDateTime;
        this.date = date;
        this.status = status;
        this.username = username;
        this.mDateTimeEnd = mDateTimeEnd;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getAddressID() {
        return addressID;
    }

    public String getmDateTime() {
        return mDateTime;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    public String getmDateTimeEnd() {
        return mDateTimeEnd;
    }
}
