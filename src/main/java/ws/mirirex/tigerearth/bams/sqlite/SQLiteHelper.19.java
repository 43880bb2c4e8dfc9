package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client.structure.CheckPoint;
import ws.mirirex.tigerearth.bams.client.structure.GroupCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.StampCheckpoint;
import ws.mirirex.tigerearth.bams.client.structure.UploadCheckPoint;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.GroupCheckpointSQLite;
import ws.mirirex.tigerearth.bams.sqlite.structure.StampCheckpointHistory;
import ws.mirirex.tigerearth.bams.sqlite.structure.StampCheckpointHistoryChart;

public class SQLiteHelper extends SQLiteHandle {
    private static final String TAG = SQLiteHelper.class.getSimpleName();
    private SQLiteDatabase db;




    //*************** VISIT


    public int getVisitLineTodoListSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(vltl.Number, '') from Table_Visit_Todo_Line as vltl where vltl.UploadStatus = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }




    public int getQuestionLogSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(ql.Number, '') from Table_Question_Log as ql where ql.UploadStatus = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }



    public int getAnswerChoiceSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(ac.Number, '') from Table_Answer_Choice as ac where ac.UploadStatus = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }




    public int getVisitTodoListFileSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(vtlf.Number, '') from visit_todolist_file as vtlf where vtlf.UPLOAD_STATUS = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }




    public int getVisitTodoListPictureSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(vtlp.Number, '') from Visit_Todolist_Picture as vtlp where vtlp.UploadStatus = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }





    public int getWorkTimeSizeUpload() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ID from Table_Work_Time where WorkTimeStatus = 0";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;

    }



    public JSONArray getSpecial_Command(String sql){

        if( ! sql.equals("")   ) {

            JSONArray arr  = new JSONArray();

            db = getReadableDatabase();
            db.beginTransaction();

            try {

                Cursor mCursor = db.rawQuery(sql, null);
                Log.d(TAG, "TAG_NAME: sql > " + sql);

                if (mCursor.moveToFirst()) {
                    do {

                        int totalColumn = mCursor.getColumnCount();
                        JSONObject rowObject = new JSONObject();

                        Log.d(TAG, "TAG_NAME:totalColumn " + totalColumn);
                        for (int i = 0; i < totalColumn; i++) {

                            Log.d(TAG, "TAG_NAME:i " + i + " getColumnName " + mCursor.getColumnName(i));
                            if (mCursor.getColumnName(i) != null) {
                                try {
                                    if (mCursor.getString(i) != null) {
                                        Log.d("TAG_NAME", mCursor.getString(i));
                                        rowObject.put(mCursor.getColumnName(i), mCursor.getString(i));
                                    } else {
                                        rowObject.put(mCursor.getColumnName(i), "");
                                    }
                                } catch (Exception e) {
                                    Log.d("TAG_NAME ER", e.getMessage());
                                }
                            }
                        }
                        arr.put(rowObject);
                    } while (mCursor.moveToNext());
                }
                mCursor.close();

                db.setTransactionSuccessful();

            } catch (SQLiteException e) {
                e.printStackTrace();
                Log.d("TAG_NAME ER", e.getMessage());
            } finally {

                db.endTransaction();

            }

            db.close();

            return arr;

        }

        return null;
    }




    //*************** stamp_checkpoint ***************

    public long addStampCheckpoint(
            String ID,
            String IDCHECKPOINT,
            String CUSTOMER_CODE,
            String USERNAME,
            String DATETIME_CHECKPOINT,
            String LASTUPDATE,
            String LAT,
            String LON,
            String ATTITUDE
    ) {
        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            // the row id is built from the stamp time and the user
            values.put("ID", DATETIME_CHECKPOINT + "||" + USERNAME);
            values.put("IDCHECKPOINT", IDCHECKPOINT);
            values.put("CUSTOMER_CODE", CUSTOMER_CODE);
            values.put("USERNAME", USERNAME);

            values.put("DATETIME_CHECKPOINT", DATETIME_CHECKPOINT);

            values.put("LASTUPDATE", LASTUPDATE);

            values.put("LAT", LAT);

            values.put("LON", LON);

            values.put("ATTITUDE", ATTITUDE);

            values.put("UPLOAD_STATUS", "0");

            long add_id = db.insertWithOnConflict("stamp_checkpoint", null, values, SQLiteDatabase.CONFLICT_REPLACE);


            db.setTransactionSuccessful();
            return_value = add_id;

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }




    public long addStampCheckpointServer(List<StampCheckpoint.SourceDetail.Datum> listdata,String status_upload ) {


        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();
        try {

            long add_id = -1L;

            for (StampCheckpoint.SourceDetail.Datum local_data : listdata) {


                ContentValues values = new ContentValues();


                values.put("ID", local_data.ID);
                values.put("IDCHECKPOINT", local_data.iDCHECKPOINT);
                values.put("CUSTOMER_CODE", local_data.cUSTOMERCODE);
                values.put("USERNAME", local_data.uSERNAME);

                values.put("DATETIME_CHECKPOINT", local_data.dATETIMECHECKPOINT);

                values.put("LASTUPDATE", local_data.lASTUPDATE);

                values.put("LAT", local_data.lAT);

                values.put("LON", local_data.lON);

                values.put("ATTITUDE", local_data.aTTITUDE);

                values.put("UPLOAD_STATUS", status_upload);


                add_id = db.insertWithOnConflict("stamp_checkpoint", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
            return_value = add_id;

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }



    public long updateStampCheckpoint(String NewID_Stamp, String ID_Stamp) {

        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();
        try {

            ContentValues values = new ContentValues();

            values.put("ID", NewID_Stamp);
            values.put("UPLOAD_STATUS", "10");

            String whereClause = "ID = ?";
            long add_id = db.update("stamp_checkpoint", values, whereClause, new String[]{String.valueOf(ID_Stamp)});

            db.setTransactionSuccessful();
            return_value = add_id;

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }



    public ArrayList<UploadCheckPoint.Data> getStampCheckpoint() {

        ArrayList<UploadCheckPoint.Data> arr = new ArrayList<>();

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select " +
                    "ifnull(ID,'')," +
                    " ifnull(IDCHECKPOINT,'')," +
                    " ifnull(CUSTOMER_CODE,'')," +
                    " ifnull(USERNAME,'')," +
                    " ifnull(DATETIME_CHECKPOINT,'')," +
                    " ifnull(LASTUPDATE,'')," +
                    " ifnull(LAT,'')," +
                    " ifnull(LON,'')," +
                    " ifnull(ATTITUDE,'')" +
                    " from stamp_checkpoint"
                    + " WHERE "
                    + "UPLOAD_STATUS = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {

                do {
                    arr.add(new UploadCheckPoint.Data(
                            c.getString(0),//String ID,
                            c.getString(1),//String IDCHECKPOINT,
                            c.getString(2),//String CUSTOMER_CODE,
                            c.getString(3),//String USERNAME,
                            c.getString(4),//String DATETIME_CHECKPOINT,
                            c.getString(5),//String LASTUPDATE,
                            c.getString(6),//String LAT,
                            c.getString(7),//String LON,
                            c.getString(8)//String ATTITUDE
                    ));
                } while (c.moveToNext());
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return arr;
    }




    public String getStampCheckpointLastUpdate() {

        String return_value = "1900-01-01 00:00:00";

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql ="SELECT "
                    + "LASTUPDATE"
                    + " FROM stamp_checkpoint"
                    + " WHERE UPLOAD_STATUS= '1'"
                    + " ORDER BY LASTUPDATE"
                    + " DESC"
                    + " LIMIT 1";

            Cursor c = db.rawQuery(sql, null);

            if (c.moveToFirst()) {
                return_value = c.getString(0);
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }



    public boolean isStampCheckpoint(String checkpoint) {

        boolean return_value = false;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select ifnull(ACTIVE,'1') from Check_point WHERE ID = ? ";

            Cursor c = db.rawQuery(sql, new String[]{String.valueOf(checkpoint)});

            if(c.moveToFirst()) {
                if(c.getString(0).equals("1")){
                    return_value = true;
                }
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }


    public String getCheckpointLastUpdate() {

        String return_value = "1900-01-01 00:00:00";

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql ="SELECT "
                    + "MODIFY_DATE"
                    + " FROM Check_point"
                    + " WHERE UPLOAD_STATUS= '1'"
                    + " ORDER BY MODIFY_DATE"
                    + " DESC"
                    + " LIMIT 1";

            Cursor c = db.rawQuery(sql, null);

            if (c.moveToFirst()) {
                return_value = c.getString(0);
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }



    public String getGroupCheckpointLastUpdate() {

        String return_value = "1900-01-01 00:00:00";

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql ="SELECT "
                    + "MODIFY_DATE"
                    + " FROM group_checkpoint"
                    + " WHERE UPLOAD_STATUS= '1'"
                    + " ORDER BY MODIFY_DATE"
                    + " DESC"
                    + " LIMIT 1";

            Cursor c = db.rawQuery(sql, null);

            if (c.moveToFirst()) {
                return_value = c.getString(0);
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }




    public int getStampCheckpointSizeUpload(){

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            String sql = "select distinct ifnull(Number, '') from stamp_checkpoint WHERE UPLOAD_STATUS = '0' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                return_value = c.getCount();
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return return_value;
    }



    public int getStampCheckpointSize() {

        int return_value = 0;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            // autoincrement counter kept by SQLite for the stamp_checkpoint table
            String sql = "SELECT seq"
                    + " FROM sqlite_sequence"
                    + " WHERE name ='stamp_checkpoint' ";

            Cursor c = db.rawQuery(sql, null);

            if(c.moveToFirst()) {
                do {
                    return_value += c.getInt(0);
                } while (c.moveToNext());
            }

            c.close();

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }


    //*************** Check_point

    public long addCheckpointServer(List<CheckPoint.SourceDetail.Datum> listdata,String status_upload ) {
        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();
        try {
long add_id = -1L;
            for (CheckPoint.SourceDetail.Datum local_data : listdata) {
                String LASTUPDATE = Utils.getDateTime();


                ContentValues values = new ContentValues();


                values.put("ID", local_data.iD);

                values.put("NAMECHECKPOINT", local_data.nAMECHECKPOINT);

                values.put("IDGROUPCHECKPOINT", local_data.iDGROUPCHECKPOINT);


                values.put("DATA_CHECKPOINT", local_data.dATACHECKPOINT);

                values.put("TYPE", local_data.tYPE);

                values.put("CREATE_DATE", local_data.cREATEDATE);

                values.put("CREATE_BY", local_data.cREATEBY);

                values.put("MODIFY_DATE", local_data.mODIFYDATE);

                values.put("MODIFY_BY", local_data.mODIFYBY);

                values.put("EXPIRED_DATE", local_data.eXPIREDDATE);

                values.put("ACTIVE", local_data.aCTIVE);

                values.put("LASTUPDATE", LASTUPDATE);

                values.put("UPLOAD_STATUS", status_upload);


                add_id = db.insertWithOnConflict("Check_point", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return_value = add_id;
        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }


    //*************** group_checkpoint

    public long addGroupCheckpointServer(List<GroupCheckpoint.SourceDetail.Datum> listdata,String status_upload) {
        long return_value = 0;
        db = getWritableDatabase();
        db.beginTransaction();

        try {
            long add_id=-1L;
            for (GroupCheckpoint.SourceDetail.Datum local_data : listdata) {
                String LASTUPDATE = Utils.getDateTime();
            ContentValues values = new ContentValues();


                values.put("ID", local_data.iD);

                values.put("NAMEGROUPCHECKPOINT", local_data.nAMEGROUPCHECKPOINT);

                values.put("DESCRIPTION", local_data.dESCRIPTION);

                values.put("CREATE_DATE", local_data.cREATEDATE);

                values.put("CREATE_BY", local_data.cREATEBY);

                values.put("MODIFY_DATE", local_data.mODIFYDATE);

                values.put("MODIFY_BY", local_data.mODIFYBY);

                values.put("LASTUPDATE", LASTUPDATE);

                values.put("ACTIVE", local_data.aCTIVE);

                values.put("CUSTOMERCODE", local_data.cUSTOMERCODE);

                values.put("UPLOAD_STATUS", status_upload);

                add_id = db.insertWithOnConflict("group_checkpoint", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }


            db.setTransactionSuccessful();
            return_value = add_id;

        } finally {
            db.endTransaction();
        }

        db.close();

        return return_value;
    }




    public ArrayList<StampCheckpointHistory> getStampCheckpointHistory(String user_name
            ,String datefrom
            ,String dateto) {

        ArrayList<StampCheckpointHistory> arr = new ArrayList<>();

        String sql = "SELECT" +
                " ifnull(IDCHECKPOINT,'')," +
                " ifnull(CUSTOMER_CODE,'')," +
                " ifnull(USERNAME,'')," +
                " ifnull(DATETIME_CHECKPOINT,'')," +
                " ifnull(scp.LASTUPDATE,'')," +
                " ifnull(LAT,'')," +
                " ifnull(LON,'')," +
                " ifnull(ATTITUDE,'')," +
                " ifnull(NAMECHECKPOINT,'')," +
                " ifnull(DATA_CHECKPOINT,'')," +
                " ifnull(TYPE,'')," +
                " ifnull(NAMEGROUPCHECKPOINT,'')," +
                " ifnull(DESCRIPTION,'')," +
                " ifnull(cp.IDGROUPCHECKPOINT,'')" +
                " FROM stamp_checkpoint AS scp" +

                " INNER JOIN Check_point AS cp" +
                " ON scp.IDCHECKPOINT = cp.ID" +

                " LEFT JOIN group_checkpoint AS gcp" +
                " ON cp.IDGROUPCHECKPOINT = gcp.ID" +

                " WHERE" +
                " scp.USERNAME = ?" +
                " AND scp.DATETIME_CHECKPOINT" +
                " BETWEEN ?" +
                " AND ?" +
                " ORDER BY scp.DATETIME_CHECKPOINT DESC";

        Log.d(TAG, "getStampCheckpointHistory: " + sql);

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            Cursor c = db.rawQuery(sql, new String[]{
                    String.valueOf(user_name),
                    datefrom + " 00:00:00.000 ",
                    dateto + " 23:59:59.000 "
            });

            if (c.moveToFirst()) {
                do {
                    arr.add(new StampCheckpointHistory(
                                    c.getString(0),// String IDCHECKPOINT,
                                    c.getString(1),// String CUSTOMER_CODE,
                                    c.getString(2),// String USERNAME,
                                    c.getString(3),// String DATETIME_CHECKPOINT,
                                    c.getString(4),// String LASTUPDATE,
                                    c.getString(5),// String LAT,
                                    c.getString(6),// String LON,
                                    c.getString(7),// String ATTITUDE

                                    c.getString(8),// String NAMECHECKPOINT,
                                    c.getString(9),// String DATA_CHECKPOINT,
                                    c.getString(10),// String TYPE,

                                    c.getString(11),// String NAMEGROUPCHECKPOINT,
                                    c.getString(12),// String DESCRIPTION,
                                    c.getString(13)// String IDGROUPCHECKPOINT
                            )
                    );
                } while (c.moveToNext());
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();

        return arr;
    }


    public ArrayList<StampCheckpointHistoryChart> getStampCheckpointHistoryChart(String user_name
            ,String datefrom
            ,String dateto) {

        ArrayList<StampCheckpointHistoryChart> arr = new ArrayList<>();

        String sql = "SELECT" +
                " ifnull(gcp.NAMEGROUPCHECKPOINT,'')," +
                "COUNT(cp.IDGROUPCHECKPOINT) GROUP_COUNT" +
                " ,cp.IDGROUPCHECKPOINT" +
                " FROM stamp_checkpoint AS scp" +

                " INNER JOIN Check_point AS cp" +
                " ON scp.IDCHECKPOINT = cp.ID" +

                " LEFT JOIN group_checkpoint AS gcp" +
                " ON cp.IDGROUPCHECKPOINT = gcp.ID" +

                " WHERE" +
                " scp.USERNAME = ?" +
                " AND scp.DATETIME_CHECKPOINT" +
                " BETWEEN ?" +
                " AND ?" +
                " GROUP BY" +
                " cp.IDGROUPCHECKPOINT" +
                " ORDER BY " +
                "gcp.NAMEGROUPCHECKPOINT ASC";

        Log.d(TAG, "getStampCheckpointHistoryChart: " + sql);

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            Cursor c = db.rawQuery(sql, new String[]{
                    String.valueOf(user_name),
                    datefrom + " 00:00:00.000 ",
                    dateto + " 23:59:59.000 "
            });

            if (c.moveToFirst()) {
                do {
                    arr.add(new StampCheckpointHistoryChart(
                                    c.getString(0),// String NAMEGROUPCHECKPOINT,
                                    c.getString(1),// String GROUP_COUNT,
                                    c.getString(2)// String IDGROUPCHECKPOINT
                            )
                    );
                } while (c.moveToNext());
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();

        return arr;
    }





    public ArrayList<GroupCheckpointSQLite> getGroupCheckpoint(Context con, String active) {

        ArrayList<GroupCheckpointSQLite> arr = new ArrayList<>();

        String sql = "SELECT" +
                " ifnull(gcp.ID,'')," +
                " ifnull(gcp.NAMEGROUPCHECKPOINT,'')" +
                " FROM group_checkpoint AS gcp ";

        switch (active) {
            case "1" :
                sql += "WHERE ACTIVE <> '0' ";
                break;
            case "0" :
                sql += "WHERE ACTIVE <> '1' ";
                break;
        }

        sql += " ORDER BY gcp.NAMEGROUPCHECKPOINT ASC";

        Log.d(TAG, "getGroupCheckpoint: " + sql);

        db = getReadableDatabase();
        db.beginTransaction();

        try {

            Cursor c = db.rawQuery(sql, null);

            if (c.moveToFirst()) {
                arr.add(new GroupCheckpointSQLite("0",con.getString(R.string.select_all)));
                do {
                    arr.add(new GroupCheckpointSQLite(
                                    c.getString(0),// String ID,
                                    c.getString(1)// String NAMEGROUPCHECKPOINT
                            )
                    );
                } while (c.moveToNext());
            }

            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();

        return arr;
    }


}
