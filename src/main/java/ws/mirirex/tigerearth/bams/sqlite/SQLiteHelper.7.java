package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.util.Log;
import java.util.ArrayList;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddVisitPlanLine;
import ws.mirirex.tigerearth.bams.sqlite.structure.DataChart;
import ws.mirirex.tigerearth.bams.sqlite.structure.EventOnDateChart;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteEventOnDate;

/**
 * Each public method opens the database, does its work inside one transaction, and closes the
 * database before returning. The db field only holds the handle for the current call.
 */
public class SQLiteHelper extends SQLiteHandle {
    private static final String TAG;
    private SQLiteDatabase db;

    /**
     * Inserts a new plan line that points at visitPlanLineID. It returns the row id from insert,
     * which is -1 if the insert fails.
     */
    public long addNewVisitPlanLineShift(AddVisitPlanLine item, String visitPlanLineID, String note) {
        long id = 0;
        // Read once so that LastUpdate and CreateDate hold the same value.
        String dateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("VisitPlanLineID", visitPlanLineID);
            values.put("CustomerID", item.getCustomerCode());
            values.put("AddressID", item.getAddressID());
            values.put("DateTime", item.getmDateTime());
            values.put("DateTimeEnd", item.getmDateTimeEnd());
            values.put("Note", note);
            values.put("Status", item.getStatus());
            values.put("Username", item.getUsername());
            values.put("AddBy", item.getUsername());
            // Check-in and check-out fields start empty and are filled later by
            // updateVisitPlanLineToVisit.
            values.put("LatitudeIn", "");
            values.put("LongitudeIn", "");
            values.put("LatitudeOut", "");
            values.put("LongitudeOut", "");
            values.put("VistiDateIn", "");
            values.put("VistiDateOut", "");
            values.put("CheckStock", "NO");
            values.put("VisitPlan", "YES");
            values.put("InOut", "OUT");
            values.put("CustomerBase", "PDA");
            values.put("DepID", "");
            values.put("CreateForm", "MOBILE");
            values.put("UploadStatus", "0");
            values.put("OldVisitPlanLineID", "");
            values.put("LastUpdate", dateTime);
            values.put("CreateDate", dateTime);
            id = db.insert("Table_Visit_Plan_Line", null, values);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public long updateVisitPlanLine(String visitPlanLineID) {
        long id = 0;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Status", "SHIFT");
            values.put("UploadStatus", "0");
            db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=?", new String[]{String.valueOf(visitPlanLineID)});


            ContentValues values2 = new ContentValues();
            values2.put("UploadStatus", "0");
            values2.put("UpdateDate", Utils.getDateTime());
            id = db.update("Table_Visit_Todo_Line", values2, "VisitLineID=?",
                    new String[]{String.valueOf(visitPlanLineID)});


            //update Question Log
            String query = "select distinct ifnull(ql.QuestionLogID,'') question_log_id from Table_Question_Log as ql left join Table_Visit_Todo_Line as vlt on ql.VisitLineTodoID = vlt.VisitLineTodoID left join Table_Visit_Plan_Line as vpl on vlt.VisitLineID = vpl.VisitPlanLineID where vpl.VisitPlanLineID = ? and ql.UploadStatus = '0'";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitPlanLineID)});
            if (cursor.moveToFirst()) {
                do {
                    String question_log_id = cursor.getString(cursor.getColumnIndex("question_log_id"));

                    ContentValues val = new ContentValues();
                    val.put("UploadStatus", "99");
                    db.update("Table_Question_Log", val, "QuestionLogID=?", new String[]{question_log_id});
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public long updateVisitPlanLineCancel(String visitPlanLineID) {
        long id = 0;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Status", "CANCEL");
            values.put("UploadStatus", "0");
            db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=?", new String[]{String.valueOf(visitPlanLineID)});
            ContentValues values2 = new ContentValues();
            values2.put("UploadStatus", "0");
            values2.put("UpdateDate", Utils.getDateTime());
            id = db.update("Table_Visit_Todo_Line", values2, "VisitLineID=?",
                    new String[]{String.valueOf(visitPlanLineID)});

            //update Question Log
            String query = "select distinct ifnull(ql.QuestionLogID,'') question_log_id from Table_Question_Log as ql left join Table_Visit_Todo_Line as vlt on ql.VisitLineTodoID = vlt.VisitLineTodoID left join Table_Visit_Plan_Line as vpl on vlt.VisitLineID = vpl.VisitPlanLineID where vpl.VisitPlanLineID = ? and ql.UploadStatus = '0'";
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitPlanLineID)});
            if (cursor.moveToFirst()) {
                do {
                    String question_log_id = cursor.getString(cursor.getColumnIndex("question_log_id"));

                    ContentValues val = new ContentValues();
                    val.put("UploadStatus", "99");
                    db.update("Table_Question_Log", val, "QuestionLogID=?", new String[]{question_log_id});
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    /**
     * Marks the line as being visited and records the check-in position, the time and the chosen
     * address. It returns the number of rows updated, or -1 on SQLiteException.
     */
    public long updateVisitPlanLineToVisit(String visitplanLineID, String lat, String lng, String addressId) {
        long id = 0;
        String dateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("Status", "visitting");
            values.put("LatitudeIn", lat);
            values.put("LongitudeIn", lng);
            values.put("VistiDateIn", dateTime);
            values.put("UploadStatus", "0");
            values.put("AddressID", addressId);

            id = db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=?", new String[]{String.valueOf(visitplanLineID)});
            db.setTransactionSuccessful();
        } catch (SQLiteException sql) {
            sql.printStackTrace();
            id = -1;
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public long updateVisitPlanLineUpdateDate(String visitplanLineID) {
        long id = 0;
        String dateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("UploadStatus", "0");

            // This also matches rows whose OldVisitPlanLineID holds this ID, so one call can flag
            // several rows.
            id = db.update("Table_Visit_Plan_Line", values, "VisitPlanLineID=? or OldVisitPlanLineID=?",
                    new String[]{String.valueOf(visitplanLineID), String.valueOf(visitplanLineID)});
            db.setTransactionSuccessful();
        } catch (SQLiteException sql) {
            sql.printStackTrace();
            id = -1;
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public ArrayList<String> getVisitEventList(String username, String fromDate) {
        // The window runs from the start of fromDate to the end of the day that
        // Utils.getDatePlus1Month returns.
        String toDate = Utils.getDatePlus1Month(fromDate);

        ArrayList<String> arrayList = new ArrayList<>();

        // Lines that were uploaded with status '9', visited, shifted or cancelled are excluded.
        // The username match ignores case.
        String query = "select ifnull(vpl.DateTime,'')" +
                "from Table_Visit_Plan_Line as vpl " +
                "where vpl.Username = ? collate nocase and " +
                "vpl.UploadStatus <> '9' and " +

                "vpl.Status <> 'visited' and " +
                "vpl.Status <> 'SHIFT' and " +
                "vpl.Status <> 'CANCEL' and " +

                "vpl.DateTime between ? and ? " +
                "order by vpl.DateTime";
        this.db = this.getReadableDatabase();
        this.db.beginTransaction();
        try {
            // The bounds are built as "date 00:00:00" and "date 23:59:59", and BETWEEN is
            // inclusive. The comparison is textual, so it only holds when DateTime is stored in
            // the same zero-padded format.
            Cursor csr = this.db.rawQuery(query,
                    new String[]{String.valueOf(username), fromDate + " 00:00:00", toDate + " 23:59:59"});
            if (csr.moveToFirst()) {
                do {
                    String dateTime = csr.getString(0);
                    // Null DateTime values become '' in SQL and are dropped here, so the list
                    // holds only real timestamps, in ascending order.
                    if (!dateTime.equals("")) {
                        arrayList.add(dateTime);
                    }
                } while (csr.moveToNext());
            }
            csr.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();

        return arrayList;
    }

    public String getVisitPlanLineLastUpdate() {
        // This value is returned when no row has UploadStatus '1' yet, so callers always receive a
        // timestamp string.
        String strDateTime = "1900-01-01 00:00:00";
        String query = "SELECT Update_date FROM Table_Visit_Plan_Line WHERE UploadStatus = '1' ORDER BY Update_date DESC LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                strDateTime = cursor.getString(0);
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return strDateTime;
    }

    public ArrayList<SQLiteEventOnDate> getVisitEventOnDate(String username, String eventDate) {
        ArrayList<SQLiteEventOnDate> arrayList = new ArrayList<>();

        String query = "select " +
                "ifnull(mc.Email,''), " +
                "ifnull(mc.PhoneNumber,''), " +
                "ifnull(mc.CustomerType,''),  " +

                "ifnull(mc.FaxNumber,''), " +
                "ifnull(mca.Lat,'0.0'), " +
                "ifnull(mca.Lon,'0.0'), " +
                "ifnull(mca.CustomerAddressID,'0'), " +
                "ifnull(mc.CustomerCode,'0'), " +
                "vpl.DateTime, " +
                "ifnull(mc.CustomerName,''), " +
                "ifnull(mca.AddNumber,''), " +
                "ifnull(mca.Moo,''), " +
                "ifnull(mca.Road,''), " +

                "ifnull(mca.Soi,''), " +
                "ifnull(mca.Province,''), " +
                "ifnull(mca.Amphur,''), " +
                "ifnull(mca.Tambol,''), " +
                "ifnull(mca.PostCode,''), " +
                "ifnull(mct.CustomerType,''), " +
                "mc.CustomerGroup, " +
                "mcg.GroupName, " +
                "vpl.Status, " +

                "vpl.VisitPlanLineID, " +
                "ifnull((select m.FirstName || ' ' ||  m.LastName || ' (' || d.DepartmentName || ')' from Table_Visit_Todo_Line as vltl inner join Table_Member as m on vltl.CreateBy = m.Username collate nocase LEFT JOIN Table_Department as d on d.DepartmentID = m.DepID where vltl.VisitLineID = vpl.VisitPlanLineID and vltl.VisitLineID <> vltl.ParentID limit 1),'') as SendTo, " +
                " vpl.DateTimeEnd," +
                " vpl.AddressID," +
                " ifnull(mc.Sales,'')," +
                "ifnull(vpl.VistiDateIn,'')," +
                "ifnull(vpl.VistiDateOut,'') " +
                ",ifnull(vpl.remark1,'') " +
                ", ifnull(mca.AreaSize,'') " +
                ", ifnull(mca.Approve,'')" +
                ", ifnull(vpl.Note,'')" +

                ",ifnull((select vltl.NoteTo from  Table_Visit_Todo_Line as vltl  where vltl.VisitLineID = vpl.VisitPlanLineID LIMIT 1),'') as NoteTo" +
                " from " +
                "Table_Visit_Plan_Line as vpl " +
                "left join Table_Customer as mc on mc.CustomerCode = vpl.CustomerID " +
                "left join Table_Customer_Address as mca on vpl.AddressID = mca.CustomerAddressID " +
                "left join Table_Customer_Type as mct on mc.CustomerType = mct.ID " +
                "left join Table_Customer_Group as mcg on mc.CustomerGroup = mcg.GroupCode " +

                " where vpl.Username = ? collate nocase and " +
                "vpl.UploadStatus <> '9' and " +

                "vpl.Status <> 'visited' and " +
                "vpl.Status <> 'SHIFT' and " +
                "vpl.Status <> 'CANCEL' and " +

                "vpl.DateTime between ? and ? " +
                "ORDER BY vpl.DateTime ASC , mc.CustomerName ASC";
        // Logs the full SQL text. The parameters are bound separately and do not appear in it.
        Log.d(TAG, "getVisitEventOnDate: " + query);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query,
                    new String[]{String.valueOf(username), eventDate + " 00:00:00", eventDate + " 23:59:59"});
            if (cursor.moveToFirst()) {
                // Every read below is by column position and must match the select list order. Lat
                // and Lon fall back to '0.0' when the plan line has no matching address.
                // CustomerGroup, GroupName and Status are not wrapped in ifnull and can come back
                // null.
                do {
                    // column 25 (vpl.AddressID) is not passed on
                    SQLiteEventOnDate item = new SQLiteEventOnDate(
                            cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13), cursor.getString(14),
                            cursor.getString(15), cursor.getString(16), cursor.getString(17),
                            cursor.getString(18), cursor.getString(19), cursor.getString(20),
                            cursor.getString(21), cursor.getString(22), cursor.getString(23),
                            cursor.getString(24), cursor.getString(26), cursor.getString(27),
                            cursor.getString(28), cursor.getString(29), cursor.getString(30),
                            cursor.getString(31), cursor.getString(32), cursor.getString(33));

                    arrayList.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return arrayList;
    }

    public EventOnDateChart getVisitEventOnDateChart(String username, String fromDate, String toDate, int chartType) {
        ArrayList<SQLiteEventOnDate> allEventArrayList = new ArrayList<>();
        ArrayList<SQLiteEventOnDate> visitedArrayList = new ArrayList<>();
        ArrayList<SQLiteEventOnDate> visitingArrayList = new ArrayList<>();
        ArrayList<SQLiteEventOnDate> cancelArrayList = new ArrayList<>();

        // Unlike getVisitEventOnDate, this query keeps visited and CANCEL lines and admits only
        // the five listed statuses across a fromDate to toDate range.
        String query = "select " +
                "ifnull(mc.Email,''), " +
                "ifnull(mc.PhoneNumber,''), " +
                "ifnull(mc.CustomerType,''),  " +

                "ifnull(mc.FaxNumber,''), " +
                "ifnull(mca.Lat,'0.0'), " +
                "ifnull(mca.Lon,'0.0'), " +
                "ifnull(mca.CustomerAddressID,'0'), " +
                "ifnull(mc.CustomerCode,'0'), " +
                "vpl.DateTime, " +
                "ifnull(mc.CustomerName,''), " +
                "ifnull(mca.AddNumber,''), " +
                "ifnull(mca.Moo,''), " +
                "ifnull(mca.Road,''), " +

                "ifnull(mca.Soi,''), " +
                "ifnull(mca.Province,''), " +
                "ifnull(mca.Amphur,''), " +
                "ifnull(mca.Tambol,''), " +
                "ifnull(mca.PostCode,''), " +
                "ifnull(mct.CustomerType,''), " +
                "mc.CustomerGroup, " +
                "mcg.GroupName, " +
                "vpl.Status, " +

                "vpl.VisitPlanLineID, " +
                "ifnull((select m.FirstName || ' ' ||  m.LastName || ' (' || d.DepartmentName || ')' from Table_Visit_Todo_Line as vltl inner join Table_Member as m on vltl.CreateBy = m.Username collate nocase LEFT JOIN Table_Department as d on d.DepartmentID = m.DepID where vltl.VisitLineID = vpl.VisitPlanLineID and vltl.VisitLineID <> vltl.ParentID limit 1),'') as SendTo, " +
                " vpl.DateTimeEnd," +
                " vpl.AddressID," +
                " ifnull(mc.Sales,'')," +
                "ifnull(vpl.VistiDateIn,'')," +
                "ifnull(vpl.VistiDateOut,'')" +
                ",ifnull(vpl.remark1,'')" +
                ", ifnull(mca.AreaSize,'')" +
                ",ifnull(mca.Approve,'')" +
                ",ifnull(vpl.Note,'')" +

                ", ifnull((select vltl.NoteTo from  Table_Visit_Todo_Line as vltl  where vltl.VisitLineID = vpl.VisitPlanLineID LIMIT 1),'') as NoteTo" +
                " from " +
                "Table_Visit_Plan_Line as vpl " +
                "left join Table_Customer as mc on mc.CustomerCode = vpl.CustomerID " +
                "left join Table_Customer_Address as mca on vpl.AddressID = mca.CustomerAddressID " +
                "left join Table_Customer_Type as mct on mc.CustomerType = mct.ID " +
                "left join Table_Customer_Group as mcg on mc.CustomerGroup = mcg.GroupCode " +

                " where vpl.Username = ? collate nocase and " +
                "vpl.UploadStatus <> '9' and " +

                "(vpl.Status = 'visited' or vpl.Status = 'CANCEL' or vpl.Status = 'wait'   " +
                "or vpl.Status = 'sendto'  " +
                "or vpl.Status = 'visitting') and " +
                "vpl.Status <> 'SHIFT' and " +

                "vpl.DateTime between ? and ? " +
                "order by vpl.DateTime";

        EventOnDateChart mEventOnDateChart = null;
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(query,
                    new String[]{String.valueOf(username), fromDate + " 00:00:00", toDate + " 23:59:59"});

            int all = 0;
            int _wait = 0;
            int _visited = 0;
            int _visiting = 0;
            int _cancel = 0;

            // no rows: the chart stays null
            if (cursor.moveToFirst()) {
                // Every read below is by column position, so adding, removing or reordering a
                // select column shifts all later indices. Index 21 is Status, 22 is
                // VisitPlanLineID and 33 is NoteTo.
                do {
                    // column 25 (vpl.AddressID) is not passed on
                    SQLiteEventOnDate item = new SQLiteEventOnDate(
                            cursor.getString(0), cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5),
                            cursor.getString(6), cursor.getString(7), cursor.getString(8),
                            cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13), cursor.getString(14),
                            cursor.getString(15), cursor.getString(16), cursor.getString(17),
                            cursor.getString(18), cursor.getString(19), cursor.getString(20),
                            cursor.getString(21), cursor.getString(22), cursor.getString(23),
                            cursor.getString(24), cursor.getString(26), cursor.getString(27),
                            cursor.getString(28), cursor.getString(29), cursor.getString(30),
                            cursor.getString(31), cursor.getString(32), cursor.getString(33));

                    // Index 21 is vpl.Status. The WHERE clause admits only five exact status
                    // strings, so this switch never receives null. The "wait" and "sendto" rows
                    // count as wait and go into allEventArrayList.
                    switch (cursor.getString(21)) {
                        case "wait":
                            _wait++;
                            allEventArrayList.add(item);
                            break;
                        case "visited":
                            _visited++;
                            visitedArrayList.add(item);
                            break;
                        case "CANCEL":
                            _cancel++;
                            cancelArrayList.add(item);
                            break;
                        case "SHIFT":
                            _wait++;
                            allEventArrayList.add(item);
                            break;
                        case "visitting":
                            _visiting++;
                            visitingArrayList.add(item);
                            break;
                        case "sendto":
                            _wait++;
                            allEventArrayList.add(item);
                            break;
                    }
                    all++;

                } while (cursor.moveToNext());

                ArrayList<String> chartChanelId = new ArrayList<>();
                ArrayList<DataChart> mycar = new ArrayList<>();
                // Slice order depends on chartType. Type 1 uses wait, visiting, visited, cancel
                // with text labels. Other types use visited, wait, visiting, cancel with bare
                // counts. Zero-count categories are left out, so the arrays can hold fewer than
                // four entries.
                if (chartType == 1) {
                    if (_wait != 0) {
                        mycar.add(new DataChart(_wait, "wait [" + _wait + "]", Color.rgb(90, 210, 255)));
                    }
                    if (_visiting != 0) {
                        mycar.add(new DataChart(_visiting, "visiting [" + _visiting + "]", Color.rgb(254, 183, 116)));
                    }
                    if (_visited != 0) {
                        mycar.add(new DataChart(_visited, "visited [" + _visited + "]", Color.rgb(62, 213, 203)));
                    }
                    if (_cancel != 0) {
                        mycar.add(new DataChart(_cancel, "cancel [" + _cancel + "]", Color.rgb(244, 93, 93)));
                    }
                } else {
                    if (_visited != 0) {
                        mycar.add(new DataChart(_visited, "" + _visited, Color.rgb(62, 213, 203)));
                        // chartChanelId runs in parallel to xData and yData and tells which
                        // category each slice is, because skipped zero counts change the
                        // positions. It stays empty for chartType 1.
                        chartChanelId.add("0");
                    }
                    if (_wait != 0) {
                        mycar.add(new DataChart(_wait, "" + _wait, Color.rgb(90, 210, 255)));
                        chartChanelId.add("1");
                    }
                    if (_visiting != 0) {
                        mycar.add(new DataChart(_visiting, "" + _visiting, Color.rgb(254, 183, 116)));
                        chartChanelId.add("2");
                    }
                    if (_cancel != 0) {
                        mycar.add(new DataChart(_cancel, "" + _cancel, Color.rgb(244, 93, 93)));
                        chartChanelId.add("3");
                    }
                }

                String[] xData = new String[mycar.size()];
                float[] yData = new float[mycar.size()];
                int[] color = new int[mycar.size()];
                int index = 0;
                for (DataChart car : mycar) {
                    xData[index] = car.getLable();
                    // The cast happens before the division, so this is float division and gives a
                    // percentage of every returned row. For example, with 3 wait and 1 visited,
                    // all is 4 and the slices are 75.0 and 25.0. all is at least 1 here because
                    // moveToFirst succeeded.
                    yData[index] = (float) car.getValue() / all * 100.0F;
                    color[index] = car.getRgb();
                    index++;
                }
                mEventOnDateChart = new EventOnDateChart(
                        allEventArrayList,
                        visitedArrayList,
                        visitingArrayList,
                        cancelArrayList,
                        xData,
                        yData,
                        all,
                        color,
                        chartChanelId);
            }

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return mEventOnDateChart;
    }

}
