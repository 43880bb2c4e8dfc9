/*
 * Holds one row of checkpoint chart data as strings. The constructor fills namecheckpoint,
 * group_count and idgroupcheckpoint. Nothing in this class assigns checkpoint_count, so
 * getCheckpoint_count returns null on every instance.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class StampCheckpointHistoryChart {

    private String namecheckpoint;
    private String checkpoint_count;
    private String group_count;
    private final String idgroupcheckpoint;


    public StampCheckpointHistoryChart(String namecheckpoint, String group_count, String idgroupcheckpoint) {
        this.namecheckpoint = namecheckpoint;
        this.group_count = group_count;
        this.idgroupcheckpoint = idgroupcheckpoint;
    }

    public String getNamecheckpoint() {
        return namecheckpoint;
    }

    public String getCheckpoint_count() {
        return checkpoint_count;
    }

    public String getGroup_count() {
        return group_count;
    }

    public String getIdgroupcheckpoint() {
        return idgroupcheckpoint;
    }
}
