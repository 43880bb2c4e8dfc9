/*
 * Holds one visit entry as six final strings: vistiDateIn, vistiDateOut, customer name and id, the
 * visit plan line id and an upload status. The constructor sets them once and the getters return
 * them untouched. Dates and status are not parsed, so their format is whatever the caller stored.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class VisitHistory {

    private final String vistiDateIn;
    private final String vistiDateOut;
    private final String customerName;
    private final String visitPlanLineID;
    private final String uploadStatus;
    private final String customerID;



    public VisitHistory(String vistiDateIn, String vistiDateOut, String customerName, String visitPlanLineID, String uploadStatus, String customerID) {
        this.vistiDateIn = vistiDateIn;
        this.vistiDateOut = vistiDateOut;
        this.customerName = customerName;
        this.visitPlanLineID = visitPlanLineID;
        this.uploadStatus = uploadStatus;
        this.customerID = customerID;

    }

    public String getVistiDateIn() {
        return this.vistiDateIn;
    }

    public String getVistiDateOut() {
        return this.vistiDateOut;
    }

    public String getCustomerName() {
        return this.customerName;
    }

    public String getVisitPlanLineID() {
        return this.visitPlanLineID;
    }

    public String getUploadStatus() {
        return this.uploadStatus;
    }

    public String getCustomerID() {
        return this.customerID;
    }
}
