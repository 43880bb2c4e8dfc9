/*
 * Holds one location tracking point as strings: longitude, latitude, time, location id, status and
 * battery. The constructor sets every value once, and getters read them back.
 */
package ws.mirirex.tigerearth.bams.client.structure.upload;

public class DataTracking {
    private String longitude;
    private String latitude;
    private String time;
    private String locationId;
    private String status;
    private String status_tracking;
    private String battery;

    public DataTracking(String longitude,String latitude,String time,String locationId,String status,String battery){
        this.longitude = longitude;
        this.latitude = latitude;
        this.time = time;
        this.locationId = locationId;
        this.status = status;
        // status_tracking gets the same value as status because the constructor takes no separate
        // argument for it, so the two getters always return the same string.
        this.status_tracking = status;
        this.battery = battery;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getTime() {
        return time;
    }

    public String getLocationId(){
        return locationId;
    }

    public String getStatus(){
        return status;
    }

    public String getBattery(){
        return battery;
    }

    public String getStatus_tracking() {
        return status_tracking;
    }
}
