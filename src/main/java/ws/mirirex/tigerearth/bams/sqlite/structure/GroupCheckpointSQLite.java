/*
 * Immutable pair of an id and a checkpoint name. toString returns just the name, so anything that
 * prints the object shows the name alone.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class GroupCheckpointSQLite {

    private final String id, namecheckpoint;

    public GroupCheckpointSQLite(String id, String namecheckpoint) {
        this.id = id;
        this.namecheckpoint = namecheckpoint;
    }

    public String getId() {
        return id;
    }

    public String getNamecheckpoint() {
        return namecheckpoint;
    }

    @Override
    public String toString() {
        return namecheckpoint;
    }
}
