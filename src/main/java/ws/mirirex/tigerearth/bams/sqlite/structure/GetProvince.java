package ws.mirirex.tigerearth.bams.sqlite.structure;

/**
 * A province of the address lists: its id and name.
 */
public class GetProvince {
    private final String id, province;

    public GetProvince(String id, String province) {
        this.id = id;
        this.province = province;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }
}
