/*
 * Carries one checkpoint stamp record as fourteen strings from the code that builds it to the code
 * that reads it. The constructor takes every value by position, in the same order as the fields,
 * and the getters hand them back unchanged. There are no setters, so an instance keeps its values
 * for life even though the fields are not final. Nothing is parsed or checked: coordinates,
 * timestamps and ids, including null, come out exactly as the caller passed them in.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class StampCheckpointHistory {


    private String idcheckpoint;
    private String customer_code;
    private String username;
    private String datetime_checkpoint;
    private String lastupdate;
    /**
     * Coordinates stay as text, so a reader that needs numbers must parse them and handle null or
     * malformed values itself.
     */
    private String lat;
    private String lon;
    private String attitude;
    private String namecheckpoint;
    private String data_checkpoint;
    private String type;
    private String namegroupcheckpoint;
    private String description;
    private String IDGROUPCHECKPOINT;


    /**
     * All fourteen parameters are String, so passing two of them in swapped order still compiles;
     * keep each call site in this exact order, for example lat before lon and namecheckpoint
     * before data_checkpoint.
     */
    public StampCheckpointHistory(String idcheckpoint, String customer_code, String username, String datetime_checkpoint, String lastupdate, String lat, String lon, String attitude, String namecheckpoint, String data_checkpoint, String type, String namegroupcheckpoint, String description, String IDGROUPCHECKPOINT) {
        this.idcheckpoint = idcheckpoint;
        this.customer_code = customer_code;
        this.username = username;
        this.datetime_checkpoint = datetime_checkpoint;
        this.lastupdate = lastupdate;
        this.lat = lat;
        this.lon = lon;
        this.attitude = attitude;
        this.namecheckpoint = namecheckpoint;
        this.data_checkpoint = data_checkpoint;
        this.type = type;
        this.namegroupcheckpoint = namegroupcheckpoint;
        this.description = description;
        this.IDGROUPCHECKPOINT = IDGROUPCHECKPOINT;
    }

    public String getIdcheckpoint() {
        return idcheckpoint;
    }

    public String getCustomer_code() {
        return customer_code;
    }

    public String getUsername() {
        return username;
    }

    public String getDatetime_checkpoint() {
        return datetime_checkpoint;
    }

    public String getLastupdate() {
        return lastupdate;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getAttitude() {
        return attitude;
    }

    public String getNamecheckpoint() {
        return namecheckpoint;
    }

    public String getData_checkpoint() {
        return data_checkpoint;
    }

    public String getType() {
        return type;
    }

    public String getNamegroupcheckpoint() {
        return namegroupcheckpoint;
    }

    public String getDescription() {
        return description;
    }

    public String getIDGROUPCHECKPOINT() {
        return IDGROUPCHECKPOINT;
    }
}
