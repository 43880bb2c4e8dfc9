/*
 * Bundles checkpoint records with the device, username and license for one upload. The outer
 * object and each Data row are set only through their constructors. Data is a static nested class,
 * so rows can be built without an outer instance and then passed in a list.
 */
package ws.mirirex.tigerearth.bams.client.structure;

import java.util.ArrayList;
import java.util.List;

public class UploadCheckPoint {
    private String device;
    private String username;
    private String license;
    private List<Data> data;

    /**
     * Takes an ArrayList but stores it as a List, and keeps the reference it was given rather than
     * copying it.
     */
    public UploadCheckPoint(String device, String username, String license, ArrayList<Data> data) {
        this.device = device;
        this.username = username;
        this.license = license;
        this.data = data;
    }

    public static class Data {
        private String ID;
        private String IDCHECKPOINT;
        private String CUSTOMER_CODE;
        private String USERNAME;
        private String DATETIME_CHECKPOINT;
        private String LASTUPDATE;
        private String LAT;
        private String LON;
        private String ATTITUDE;

        public Data(String ID, String IDCHECKPOINT, String CUSTOMER_CODE, String USERNAME, String DATETIME_CHECKPOINT, String LASTUPDATE, String LAT, String LON, String ATTITUDE) {
            this.ID = ID;
            this.IDCHECKPOINT = IDCHECKPOINT;
            this.CUSTOMER_CODE = CUSTOMER_CODE;
            this.USERNAME = USERNAME;
            this.DATETIME_CHECKPOINT = DATETIME_CHECKPOINT;
            this.LASTUPDATE = LASTUPDATE;
            this.LAT = LAT;
            this.LON = LON;
            this.ATTITUDE = ATTITUDE;
        }
    }
}
