package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ws.mirirex.tigerearth.bams.client.structure.MenuConfig;
import ws.mirirex.tigerearth.bams.client_nodejs.response.MenuconfigResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;

/**
 * Local sqlite access for menu configuration and sale records; every public method opens the
 * database, works inside one transaction and closes it before returning.
 */
public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG;
    /**
     * Reassigned by each method and closed before it returns, so it never holds an open handle
     * between calls.
     */
    private SQLiteDatabase db;

    /**
     * All rows commit together or not at all. Returns the row id of the last insert only, or -1
     * when the list is empty.
     */
    public long addMenuConfig(List<MenuConfig.SourceDetail.Datum> menuconfig){
        db = this.getWritableDatabase();
        long insertId = -1;
        db.beginTransaction();
        try {
            for (MenuConfig.SourceDetail.Datum m_cfg : menuconfig) {
                // Taken per row, so rows in one batch can carry different LASTUPDATE values.
                String dateTime = Utils.getDateTime();
                ContentValues values = new ContentValues();
                values.put("role_id", m_cfg.roleId);
                values.put("menu", m_cfg.menu);
                values.put("name", m_cfg.name);
                values.put("MODIFY_DATE", m_cfg.modifyDate);
                values.put("MODIFY_BY", m_cfg.modifyBy);
                values.put("CREATE_DATE", m_cfg.createDate);
                values.put("CREATE_BY", m_cfg.createBy);
                values.put("LASTUPDATE", dateTime);
                // Menu rows are stored with status "1", while new sale records start at "0".
                values.put("UPLOAD_STATUS", "1");

                // CONFLICT_REPLACE deletes any row that clashes on a unique column and inserts
                // this one, so a repeated load overwrites rather than failing.
                insertId = db.insertWithOnConflict(
                        "menu_config",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
            }

            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }

        db.close();
        return insertId;
    }

    /**
     * Same storage as addMenuConfig, but takes the other response type; both write to menu_config.
     */
    public long addMenuConfigNode(List<MenuconfigResponse.Datum> menuconfig){
        db = this.getWritableDatabase();
        long insertId = -1;
        db.beginTransaction();
        try {
            for (MenuconfigResponse.Datum m_cfg : menuconfig) {
                String dateTime = Utils.getDateTime();
                ContentValues values = new ContentValues();
                values.put("role_id", m_cfg.roleId);
                values.put("menu", m_cfg.menu);
                values.put("name", m_cfg.name);
                values.put("MODIFY_DATE", m_cfg.modifyDate);
                values.put("MODIFY_BY", m_cfg.modifyBy);
                values.put("CREATE_DATE", m_cfg.createDate);
                values.put("CREATE_BY", m_cfg.createBy);
                values.put("LASTUPDATE", dateTime);
                values.put("UPLOAD_STATUS", "1");
                insertId = db.insertWithOnConflict(
                        "menu_config",
                        null,
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE
                );
            }
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return insertId;
    }
    /**
     * Either way menu_config ends up existing and empty: rows are cleared if the table is there,
     * otherwise it is created.
     */
    public void deleteMenuConfig() {
        if(checkForTableExists("menu_config")){
            db = this.getReadableDatabase();
            db.beginTransaction();
            try{
                db.delete("menu_config",null,null);
                db.setTransactionSuccessful();
            }finally {
                db.endTransaction();
            }
            db.close();
        }else{
            // table is missing: create it instead of clearing it
            db = this.getWritableDatabase();
            db.beginTransaction();
            try{
                String CREATE_TABLE_MENU = "CREATE TABLE IF NOT EXISTS menu_config (" +
                        "Number INTEGER PRIMARY KEY AUTOINCREMENT, "+
                        "role_id TINYTEXT, " +
                        "menu TINYTEXT, " +
                        "name TINYTEXT, " +
                        "MODIFY_DATE TINYTEXT, " +
                        "MODIFY_BY TINYTEXT, " +
                        "CREATE_DATE TINYTEXT, " +
                        "CREATE_BY TINYTEXT, "+
                        "LASTUPDATE TINYTEXT, " +
                        "UPLOAD_STATUS TINYTEXT)";
                db.execSQL(CREATE_TABLE_MENU);
                db.setTransactionSuccessful();
            }finally {
                db.endTransaction();
            }
            db.close();
        }
    }
    /**
     * Unlike deleteMenuConfig, this does not check that the table exists first; it relies on
     * menu_config already being present.
     */
    public void deleteMenuConfigToo(){
        db = getReadableDatabase();
        db.beginTransaction();
        try{
            db.delete("menu_config",null,null);
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
    }
    public boolean isMenuConfigAll() {
        boolean result = false;
        String selectQuery = "SELECT menu FROM menu_config ";

        Log.d(TAG, "isMenuConfig: " + selectQuery);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            // no rows means everything is allowed; otherwise only if some row has menu "0"
            result=true;
            if (c.moveToFirst()) {
                result=false;
                do {
                    String menuconf = c.getString(0);
                    if(menuconf.equals("0")){
                        result=true;
                    }
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return result;
    }
    /**
     * Returns every menu value in table order, or an empty list when the table has no rows.
     */
    public ArrayList<String> getMenuConfig() {
        ArrayList<String> menuconfig = new ArrayList<>();

        String selectQuery = "SELECT menu FROM menu_config ";

        Log.d(TAG, "getMenuConfig: " + selectQuery);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            if (c.moveToFirst()) {
                do {
                    menuconfig.add(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return menuconfig;
    }

    /**
     * The ID joins the current time and creator with "||", so the same creator saving twice at the
     * same getDateTime value produces the same ID.
     */
    public long addSaleRecord(String createBy, String customerCode, String username, String salePrice, String saleDatetime, String note, String th, String en) {
        String dateTime = Utils.getDateTime();
        long insertId = -1;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ID",dateTime+"||"+createBy);
            values.put("CustomerCode", customerCode);
            values.put("Username", username);
            values.put("SalePrice", salePrice);
            values.put("SaleDatetime", saleDatetime);
            values.put("Note", note);
            values.put("Th", th);
            values.put("En", en);

            values.put("ModifyDate", dateTime);
            values.put("ModifyBy", createBy);
            values.put("CreateDate", dateTime);
            values.put("CreateBy", createBy);

            values.put("Trash", "0");
            values.put("UploadStatus", "0");
            insertId = db.insertWithOnConflict("Sale_Record", null,
                    values, SQLiteDatabase.CONFLICT_REPLACE);

            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
        return insertId;
    }

    public JSONArray getSaleRecord(String forDate) {
        JSONArray saleList = new JSONArray();

        // The LEFT JOINs keep sales with no matching customer or member and leave their names
        // blank. The ifnull wrappers mean getString never returns null for these columns;
        // SalePrice falls back to '0'.
        String sql = "SELECT " +
                "ifnull(src.ID,'') as ID, " +
                "ifnull(src.CustomerCode,'') as CustomerCode, " +
                "ifnull(cus.CustomerName,'') as CustomerName, "+
                "ifnull(src.Username,'') as Username, " +
                "ifnull(src.SalePrice,'0') as SalePrice, " +
                "ifnull(src.SaleDatetime,'') as SaleDatetime , " +
                "ifnull(src.Note,'') as Note, " +
                "ifnull(src.Th,'') as Th , " +
                "ifnull(src.En,'') as En , " +
                "ifnull(src.Trash,'') as Trash, " +
                "ifnull(src.UploadStatus,'') as UploadStatus, " +
                "ifnull(m.FirstName,'') as FirstName , " +
                "ifnull(m.LastName,'') as LastName " +
                "FROM Sale_Record AS src" +
                " LEFT JOIN Table_Customer AS cus" +
                " ON src.CustomerCode = cus.CustomerCode" +
                " LEFT JOIN Table_Member as m" +
                " ON src.Username = m.Username" +
                " WHERE src.SaleDatetime between ? and ?" +
                " OR src.SaleDatetime between ? and ?";
        // For forDate D the bounds are "D 00:00:00" to "D 23:59:59", then D to D.
        String[] args = new String[]{
                forDate + " 00:00:00", forDate + " 23:59:59", forDate, forDate
        };

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(sql, args);
            // moveToFirst happens before the count check so the do/while starts on row one; with
            // zero rows the loop is skipped.
            c.moveToFirst();
            if (c.getCount() > 0) {
                do {
                    // A JSONException drops only that row; the remaining rows are still collected.
                    try {
                        JSONObject saleRecord = new JSONObject();
                        saleRecord.put("CustomerCode", c.getString(c.getColumnIndex("CustomerCode")));
                        saleRecord.put("CustomerName", c.getString(c.getColumnIndex("CustomerName")));
                        saleRecord.put("Username", c.getString(c.getColumnIndex("Username")));
                        saleRecord.put("SalePrice", c.getString(c.getColumnIndex("SalePrice")));
                        saleRecord.put("SaleDatetime", c.getString(c.getColumnIndex("SaleDatetime")));
                        saleRecord.put("Note", c.getString(c.getColumnIndex("Note")));
                        saleRecord.put("Th", c.getString(c.getColumnIndex("Th")));
                        saleRecord.put("En", c.getString(c.getColumnIndex("En")));
                        saleRecord.put("UploadStatus", c.getString(c.getColumnIndex("UploadStatus")));
                        saleRecord.put("Trash", c.getString(c.getColumnIndex("Trash")));
                        saleRecord.put("FirstName", c.getString(c.getColumnIndex("FirstName")));
                        saleRecord.put("LastName", c.getString(c.getColumnIndex("LastName")));

                        saleList.put(saleRecord);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        }finally {
            db.endTransaction();
        }
        db.close();
        return saleList;
    }

}
