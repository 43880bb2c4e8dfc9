/*
 * Carries the data for one date's status chart: label and value arrays, a count, a colour array,
 * and per-status event lists from one of two sources. The first constructor fills the
 * SQLiteEventOnDate lists and the status names and sets the Person.SourceDetail lists to null. The
 * second fills the Person.SourceDetail lists, including datanoplan, and sets the SQLite lists and
 * status to null. A reader must know which constructor built the object, because the getters for
 * the other source return null. Arrays and lists are stored and returned as given, not copied.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

import java.util.ArrayList;
import java.util.List;

import ws.mirirex.tigerearth.bams.client.structure.Person;

public class EventOnDateChart {

    private final String[] strings;
    private final float[] values;
    private final int count;
    private int [] COLORS;
    private ArrayList<String> status;
    private final ArrayList<SQLiteEventOnDate> list_wait, list_visited, list_visiting, list_cancel;

    /**
     * SQLite form, taking the wait, visited, visiting and cancel lists in that positional order,
     * followed by the chart arrays, count, colours and status names.
     */
    public EventOnDateChart(ArrayList<SQLiteEventOnDate> list_wait, ArrayList<SQLiteEventOnDate> list_visited, ArrayList<SQLiteEventOnDate> list_visiting, ArrayList<SQLiteEventOnDate> list_cancel, String[] strings, float[] values, int count, int[] COLORS, ArrayList<String> status) {
        this.list_wait = list_wait;
        this.list_visited = list_visited;
        this.list_visiting = list_visiting;
        this.list_cancel = list_cancel;
        this.strings = strings;
        this.values = values;
        this.count = count;
        this.COLORS = COLORS;
        this.status = status;
        // These final fields belong to the other constructor's source. Java requires every final
        // field to be assigned in each constructor, so they are set to null here.
        this.sqlwait = null;
        this.sqlvisited = null;
        this.sqlvisitting = null;
        this.sqlCANCEL = null;
        this.datanoplan = null;

    }

    /**
     * Takes five Person.SourceDetail lists in the order wait, visited, visiting, cancel,
     * datanoplan. getStatusVisit returns null for objects built this way.
     */
    public EventOnDateChart(List<Person.SourceDetail.Wait> sqlwait,
                            List<Person.SourceDetail.Sqlvisited> sqlvisited,
                            List<Person.SourceDetail.Visitting> sqlvisitting,
                            List<Person.SourceDetail.SqlCANCEL> sqlCANCEL,
                            List<Person.SourceDetail.Datanoplan> datanoplan,
                            String[] strings,
                            float[] values,
                            int count,
                            int[] COLORS
                            ) {
        this.sqlwait = sqlwait;
        this.sqlvisited = sqlvisited;
        this.sqlvisitting = sqlvisitting;
        this.sqlCANCEL = sqlCANCEL;
        this.datanoplan = datanoplan;
        this.strings = strings;
        this.values = values;
        this.count = count;
        this.COLORS = COLORS;
        // Here too every final SQLite list must be assigned, so all of them, and status, are set
        // to null.
        this.status = null;
        this.list_wait = null;
        this.list_visited =null;
        this.list_visiting = null;
        this.list_cancel = null;
    }

    public int getCount() {
        return count;
    }

    public int[] getCOLORS() {
        return COLORS;
    }

    public String[] getLable() {
        return this.strings;
    }

    public float[] getValues() {
        return this.values;
    }

    public ArrayList<String> getStatusVisit() {
        return this.status;
    }

    public ArrayList<SQLiteEventOnDate> getList_wait() {
        return list_wait;
    }

    public ArrayList<SQLiteEventOnDate> getList_visited() {
        return list_visited;
    }

    public ArrayList<SQLiteEventOnDate> getList_visiting() {
        return list_visiting;
    }

    public ArrayList<SQLiteEventOnDate> getList_cancel() {
        return list_cancel;
    }

    /**
     * These final fields are declared after the getters, but both constructors above still assign
     * every one of them.
     */
    private final List<Person.SourceDetail.Wait> sqlwait;
    private final List<Person.SourceDetail.Sqlvisited> sqlvisited;
    private final List<Person.SourceDetail.Visitting> sqlvisitting;
    private final List<Person.SourceDetail.SqlCANCEL> sqlCANCEL;
    private final List<Person.SourceDetail.Datanoplan> datanoplan;

    public List<Person.SourceDetail.Wait> getSqlwait() {
        return sqlwait;
    }

    public List<Person.SourceDetail.Sqlvisited> getSqlvisited() {
        return sqlvisited;
    }

    public List<Person.SourceDetail.Visitting> getSqlvisitting() {
        return sqlvisitting;
    }

    public List<Person.SourceDetail.SqlCANCEL> getSqlCANCEL() {
        return sqlCANCEL;
    }

    public List<Person.SourceDetail.Datanoplan> getDatanoplan() {
        return datanoplan;
    }
}
