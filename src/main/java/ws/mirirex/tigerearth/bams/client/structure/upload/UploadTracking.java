/*
 * Carries one tracking upload, the user, device, license and a list of DataTracking entries, which
 * goes out as the request body of tracking_upload.
 */
package ws.mirirex.tigerearth.bams.client.structure.upload;

import java.util.ArrayList;

public class UploadTracking {

    private String username, device, license;
    private ArrayList<DataTracking> data;

    public UploadTracking(String username, ArrayList<DataTracking> data, String license, String device) {
        this.username = username;
        this.data = data;
        this.license = license;
        this.device = device;
    }

}
