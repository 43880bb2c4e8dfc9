/*
 * Holds one work-time record as 16 strings. They cover an id and username, the work date, start
 * and end times, start and end coordinates, a status, modify and create dates with who made them,
 * an inOut value and last_update. Fields are set only by the constructor and read through getters.
 * There are no setters, so an instance does not change once built. Coordinates and times are kept
 * as text without parsing.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class SQLiteWorkTime {
    private String id;
    private String username;
    private String workdate;
    private String workStartTime;
    private String workEndTime;
    private String latitudeStart;
    /**
     * The longtitude spelling carries into getLongtitudeStart and getLongtitudeEnd, which are the
     * names this class exposes.
     */
    private String longtitudeStart;
    private String latitudeEnd;
    private String longtitudeEnd;
    private String workTimeStatus;
    private String modifyDate;
    private String modifyBy;
    private String createdate;
    private String createBy;
    private String inOut;
    private String last_update;

    /**
     * Coordinates are passed in start-then-end order: latitudeStart, longtitudeStart, latitudeEnd,
     * longtitudeEnd. A call written as both latitudes and then both longitudes still compiles, but
     * it stores the end latitude as the start longitude.
     */
    public SQLiteWorkTime(String id, String username, String workdate, String workStartTime, String workEndTime, String latitudeStart, String longtitudeStart, String latitudeEnd, String longtitudeEnd, String workTimeStatus, String modifyDate, String modifyBy, String createdate, String createBy, String inOut, String last_update) {
        this.id = id;
        this.username = username;
        this.workdate = workdate;
        this.workStartTime = workStartTime;
        this.workEndTime = workEndTime;
        this.latitudeStart = latitudeStart;
        this.longtitudeStart = longtitudeStart;
        this.latitudeEnd = latitudeEnd;
        this.longtitudeEnd = longtitudeEnd;
        this.workTimeStatus = workTimeStatus;
        this.modifyDate = modifyDate;
        this.modifyBy = modifyBy;
        this.createdate = createdate;
        this.createBy = createBy;
        this.inOut = inOut;
        this.last_update = last_update;
    }

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getWorkdate() {
        return workdate;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public String getLatitudeStart() {
        return latitudeStart;
    }

    public String getLongtitudeStart() {
        return longtitudeStart;
    }

    public String getLatitudeEnd() {
        return latitudeEnd;
    }

    public String getLongtitudeEnd() {
        return longtitudeEnd;
    }

    public String getWorkTimeStatus() {
        return workTimeStatus;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getModifyBy() {
        return modifyBy;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getCreateBy() {
        return createBy;
    }

    /**
     * Returns inOut exactly as stored; this class attaches no meaning to its value.
     */
    public String getInOut() {
        return inOut;
    }

    public String getLast_update() {
        return last_update;
    }
}
