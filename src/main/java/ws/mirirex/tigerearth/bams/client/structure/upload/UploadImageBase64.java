/*
 * Groups one image upload as strings: username, QLog, the encoded text in str64, device, code and
 * license. The constructor sets every field, and no getter reads them back.
 */
package ws.mirirex.tigerearth.bams.client.structure.upload;

public class UploadImageBase64 {
    private String username;
    private String QLog;
    private String str64;
    private String device;
    private String code;
    private String license;

    public UploadImageBase64(String username, String qLog, String str64, String device, String code, String license) {
        this.username = username;
        // Needs no this because the parameter qLog differs in case from the field QLog.
        QLog = qLog;
        this.str64 = str64;
        this.device = device;
        this.code = code;
        this.license = license;
    }
}
