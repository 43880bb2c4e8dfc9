/*
 * Request body for uploadWorkTimeNode. The outer object holds the last update date, the device and
 * the license, and wraps a list of Data rows, one per work-time record. Gson writes each private
 * field under its Java name, so renaming a field here changes the JSON key the server receives.
 */
package ws.mirirex.tigerearth.bams.client.structure.upload;

import java.util.ArrayList;

public class WorkTimeUpload {

    private String last_update_date, device, license;
    private ArrayList<Data> data;

    public WorkTimeUpload(String last_update_date, String device, ArrayList<Data> data, String license) {
        this.last_update_date = last_update_date;
        this.device = device;
        this.license = license;
        this.data = data;
    }

    /**
     * Declared static, so rows can be built without an outer WorkTimeUpload and collected into the
     * list before the wrapper exists.
     */
    public static class Data {

        private String id, username, mby, mdate, cby, cdate, work_date, work_start_time, work_end_time, work_time_status, worktime_id,
                latitude_start, latitude_end, longtitude_end, longtitude_start, LAST_UPDATE_DATE, IN_OUT;
        private String license;

        /**
         * The parameter order differs from the field declaration order, so callers must follow
         * this signature position by position. Every parameter is a String, which means two
         * swapped arguments still compile and only show up as wrong values on the server.
         */
        public Data(String id, String username, String work_date, String work_start_time, String work_end_time, String latitude_start, String longtitude_start, String latitude_end, String longtitude_end, String work_time_status, String worktime_id, String mdate, String mby, String cdate, String cby, String IN_OUT, String LAST_UPDATE_DATE, String license) {
            this.id = id;
            this.username = username;
            this.work_date = work_date;
            this.work_start_time = work_start_time;
            this.work_end_time = work_end_time;
            this.latitude_start = latitude_start;
            this.longtitude_start = longtitude_start;
            this.latitude_end = latitude_end;
            this.longtitude_end = longtitude_end;
            this.work_time_status = work_time_status;
            this.worktime_id = worktime_id;
            this.mdate = mdate;
            this.mby = mby;
            this.cdate = cdate;
            this.cby = cby;
            this.IN_OUT = IN_OUT;
            this.LAST_UPDATE_DATE = LAST_UPDATE_DATE;
            this.license = license;
        }
    }
}
