package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressType;
import ws.mirirex.tigerearth.bams.client.structure.CustomerGroup;
import ws.mirirex.tigerearth.bams.client.structure.CustomerType;
import ws.mirirex.tigerearth.bams.client.structure.ThailandMobile;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerAddressTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerGroupResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.CustomerTypeResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ThailandMobileResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddEditContact;
import ws.mirirex.tigerearth.bams.sqlite.structure.GetProvince;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteContact;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerGroup;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerType;

/**
 * Each method opens the database, does its work inside a transaction, ends the transaction in
 * finally and then closes the database. If an exception escapes, close is skipped.
 */
public class SQLiteHelper extends SQLiteHandle{
    private static final String TAG;

    /**
     * Each method reassigns this field on entry, so it always refers to the database opened by the
     * latest call.
     */
    private SQLiteDatabase db;

    public ArrayList<SQLiteContact> getCustomerContact(String customerCode, String customerAddressId) {
        ArrayList<SQLiteContact> list = new ArrayList<>();
        String selectInfo = "select mc.CustomerCode, ifnull(mcc.Phone,'')" +
                ", ifnull(mcc.Name, ''), ifnull(mcc.Position, '')" +
                ", ifnull(mcc.Title, ''), ifnull(mcc.Email, '')" +
                ", ifnull(mcc.Gender, '')" +
                ",ifnull(mcc.CustomerContactID,'')" +
                ", ifnull(mcc.CustomerAddressID,'')" +
                ", ifnull(mca.AddType,'')" +
                ", case when mcc.CreateBy >= 1 then 'true' else 'false' end as createBy" +
                ", case when mcc.FirstName = '' or mcc.FirstName is null then (ifnull(mcc.Title,'') || ' ' || ifnull(mcc.Name,'')) else (ifnull(mcc.Title,'') || ' ' || ifnull(mcc.FirstName,'') || ' ' || ifnull(mcc.LastName,'') || ' ( ' || ifnull(mcc.Name,'') || ' )' ) end as mixName " +
                "from Table_Customer as mc " +
                "left join Table_Customer_Address as mca " +
                "on mca.CustomerCode = mc.CustomerCode " +
                "left join Table_Customer_Contact as mcc " +
                "on mca.CustomerAddressID = mcc.CustomerAddressID " +
                "where mc.CustomerCode = ? " +
                "and mcc.CustomerAddressID = ? " +
                "and ifnull(mcc.TRASH,'0') <> '1' ";
        db = this.getReadableDatabase();
        // A read-only query also runs inside a transaction. If rawQuery throws,
        // setTransactionSuccessful is skipped and finally still ends the transaction before the
        // exception propagates.
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectInfo,
                    new String[]{String.valueOf(customerCode), String.valueOf(customerAddressId)});
            if (cursor.moveToFirst()) {
                do {
                    // The column indexes follow the order of the select list above. Adding or
                    // moving a column there shifts every index below it.
                    String partnerCode = cursor.getString(0);
                    String phone = cursor.getString(1);
                    String name = cursor.getString(2);
                    String position = cursor.getString(3);
                    String title = cursor.getString(4);
                    String email = cursor.getString(5);
                    String gender = cursor.getString(6);
                    String customerContactID = cursor.getString(7);
                    String customerAddressID = cursor.getString(8);
                    String addType = cursor.getString(9);
                    String createBy = cursor.getString(10);
                    String mixName = cursor.getString(11);
                    list.add(new SQLiteContact(partnerCode, phone, name, position, title, email, gender, customerContactID, customerAddressID, addType, createBy, mixName));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return list;
    }

    /**
     * Returns null when no row matches and uses only the first row otherwise. TRASH is not
     * checked, so a soft-deleted contact is still returned.
     */
    public AddEditContact getContactByID(String addressId, String customerContactID) {
        AddEditContact addEditContact = null;
        String selectInfo = "select ifnull(mcc.Phone,'')" +
                ", ifnull(mcc.Name, ''), ifnull(mcc.Position, '')" +
                ", ifnull(mcc.Title, ''), ifnull(mcc.Email, '')" +
                ", ifnull(mcc.Gender, '')" +
                ",ifnull(mcc.CustomerContactID,'')" +
                ", ifnull(mcc.CustomerAddressID,'') " +
                "from Table_Customer_Contact as mcc " +
                "where mcc.customerContactID = ? " +
                "and mcc.CustomerAddressID = ?";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectInfo,
                    new String[]{String.valueOf(customerContactID), String.valueOf(addressId)});

            if (cursor.moveToFirst()) {
                String phone = cursor.getString(0);
                String name = cursor.getString(1);
                String position = cursor.getString(2);
                String title = cursor.getString(3);
                String email = cursor.getString(4);
                String gender = cursor.getString(5);
                String cusContactID = cursor.getString(6);
                String cusAddressID = cursor.getString(7);
                addEditContact = new AddEditContact("", cusAddressID, "", title, name, gender, position, phone, email, "", cusContactID);
            }
            cursor.close();
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
        db.close();
        return addEditContact;
    }

    /**
     * This is a soft delete: the row stays and is marked TRASH 1. UploadStatus 0 takes it out of
     * the getCustomerContactModifydate watermark. Returns the number of rows updated, 0 when the
     * ID is unknown, or -1 on an SQLiteException.
     */
    public long deleteCustomerContactByID(String customerContactID) {
        long rc = -1;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String updateCreateDate = Utils.getDateTime();
            ContentValues contentValues = new ContentValues();
            contentValues.put("ModifyDate", updateCreateDate);
            contentValues.put("UploadStatus", "0");
            contentValues.put("TRASH", "1");

            rc = db.update("Table_Customer_Contact",
                    contentValues, "CustomerContactID= ?",
                    new String[]{String.valueOf(customerContactID)});
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
            rc = -1;
        } finally {
            db.endTransaction();
        }
        db.close();
        Log.d(TAG, "Deleted all user info from sqlite :" + rc);
        return rc;
    }

    /**
     * All IDs are marked in one transaction, so a failure on any of them rolls back the whole
     * batch. An empty list commits nothing. Unlike deleteCustomerContactByID, ModifyDate and
     * UploadStatus are left as they were.
     */
    public void deleteCustomerContactSync(ArrayList<String> customerContactIDList) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String customerContactID : customerContactIDList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("TRASH", "1");
                db.update("Table_Customer_Contact",
                        contentValues, "CustomerContactID = ?",
                        new String[]{String.valueOf(customerContactID)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        Log.d(TAG, "Deleted all user info from sqlite");
    }

    /**
     * Returns the newest ModifyDate of contacts already uploaded, or 1900-01-01 00:00:00 when
     * there is none. The text sort is chronological only because dates use this fixed-width
     * yyyy-MM-dd HH:mm:ss form.
     */
    public String getCustomerContactModifydate() {
        String modifydate = "1900-01-01 00:00:00";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT mcc.ModifyDate FROM Table_Customer_Contact as mcc " +
                    "LEFT JOIN Table_Customer_Address as mca " +
                    "ON  mcc.CustomerAddressID = mca.CustomerAddressID " +
                    "LEFT JOIN Table_Customer as mc " +
                    "ON  mca.CustomerCode = mc.CustomerCode " +
                    "WHERE mcc.UploadStatus = '1' " +
                    "AND mc.SYSUNIQUEID <> '1' " +
                    "ORDER BY mcc.ModifyDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                // LIMIT 1 makes this loop run at most once.
                do {
                    modifydate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return modifydate;
    }

    /**
     * Counts every row in the table, including those with TRASH 1.
     */
    public int getCustomerContactSize() {
        int sizeCustomerContact = 0;
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT * FROM Table_Customer_Contact";
            Cursor cursor = db.rawQuery(selectQuery, null);
            sizeCustomerContact = cursor.getCount();
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return sizeCustomerContact;
    }

    // <<------------------------------------------ SYNC WITH EXTERNAL ------------------------------------------->>
    // Customer Address Type
    public void addCustomerAddressType(List<CustomerAddressType.SourceDetail.Datum> data) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // One ContentValues is reused for every row. It is safe because every key is put again
            // on each pass, so no value carries over from the previous datum.
            ContentValues contentValue = new ContentValues();
            for (CustomerAddressType.SourceDetail.Datum datum : data) {
                String currentDateandTime = Utils.getDateTime();
                contentValue.put("AddTypeID", datum.mADD_TYPE_ID);
                contentValue.put("AddTypeName", datum.mADD_TYPE_Name);
                contentValue.put("CreateDate", datum.cdate);
                contentValue.put("ModifyDate", datum.mdate);
                contentValue.put("LastUpdate", currentDateandTime);
                // CONFLICT_REPLACE deletes any row that clashes on a unique key and inserts this
                // one, so a re-sync overwrites the old values and refreshes LastUpdate.
                db.insertWithOnConflict("Table_Customer_Address_Type", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // The whole list commits or rolls back together. An empty list commits nothing.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Watermark for the next sync. The default 1900-01-01 00:00:00 is used when the table is
     * empty.
     */
    public String getCustomerAddressTypeModifydate() {
        String lastupdate = "1900-01-01 00:00:00";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT ModifyDate FROM Table_Customer_Address_Type ORDER BY ModifyDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lastupdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lastupdate;
    }
    // Customer Type
    public void addCustomerType(List<CustomerType.SourceDetail.Datum> data) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValue = new ContentValues();
            for (CustomerType.SourceDetail.Datum datum : data) {
                String date = Utils.getDateTime();
                contentValue.put("ID", datum.ID);
                contentValue.put("CustomerType", datum.CUSTOMERTYPE);
                contentValue.put("TypeDescription", datum.TYPEDESCRIPTION);
                contentValue.put("SystemDateCreate", datum.SYSDATECREATED);
                contentValue.put("SystemDateModify", datum.SYSDATEMODIFIED);
                contentValue.put("SystemUniqueID", datum.SYSUNIQUEID);
                contentValue.put("SystemUserCreate", datum.SYSUSERCREATED);
                contentValue.put("SystemUserModify", datum.SYSUSERMODIFIED);
                contentValue.put("LastUpdate", date);
                db.insertWithOnConflict("Table_Customer_Type", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * This table's watermark is SystemDateModify, not ModifyDate as in the other tables.
     */
    public String getCustomerTypeLastUpdate() {
        String lastupdate = "1900-01-01 00:00:00";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT SystemDateModify FROM Table_Customer_Type ORDER BY SystemDateModify DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lastupdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lastupdate;
    }

    /**
     * The list is empty when the table is empty. A null UserPositionLevel or UserName throws on
     * the first row.
     */
    public ArrayList<SQLiteCustomerType> getCustomerType(String UserPositionLevel, String UserName) {
        ArrayList<SQLiteCustomerType> list = new ArrayList<SQLiteCustomerType>();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT * FROM Table_Customer_Type";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Indexes 1 and 2 depend on the column order of Table_Customer_Type, because
                    // the query uses SELECT *.
                    String int_type = cursor.getString(1);
                    String str_type = cursor.getString(2);
                    // only the level 4 "admin" user also gets the "My Company" type
                    if (UserPositionLevel.equals("4") && UserName.equals("admin")) {
                        list.add(new SQLiteCustomerType(int_type, str_type));
                    } else {
                        // Everyone else gets every type except the one named "My Company". A null
                        // type name throws here.
                        if (!str_type.equals("My Company")) {
                            list.add(new SQLiteCustomerType(int_type, str_type));
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return list;
    }

    public void addCustomerGroup(List<CustomerGroup.SourceDetail.Datum> data) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValue = new ContentValues();
            for (CustomerGroup.SourceDetail.Datum datum : data) {
                String date = Utils.getDateTime();
                contentValue.put("GroupCode", datum.GROUPCODE);
                contentValue.put("ERPCustomerGroupCode", datum.ERP_CustomerGroupCode);
                contentValue.put("GroupName", datum.GROUPNAME);
                contentValue.put("CreateBy", datum.cby);
                contentValue.put("CreateDate", datum.cdate);
                contentValue.put("ModifyBy", datum.mby);
                contentValue.put("ModifyDate", datum.mdate);
                contentValue.put("LastUpdate", date);
                contentValue.put("active", datum.active);
                contentValue.put("trash", datum.trash);
                db.insertWithOnConflict("Table_Customer_Group", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public ArrayList<SQLiteCustomerGroup> getCustomerGroup() {
        ArrayList<SQLiteCustomerGroup> list = new ArrayList<SQLiteCustomerGroup>();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // A null active counts as active; only the text '0' hides a group.
            String selectQuery = "SELECT * FROM Table_Customer_Group where ifnull(active,'1') <> '0' order by GroupCode ASC";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // Indexes 1 and 3 depend on the column order of Table_Customer_Group, because
                    // the query uses SELECT *.
                    String groupCode = cursor.getString(1);
                    String groupName = cursor.getString(3);
                    list.add(new SQLiteCustomerGroup(groupCode, groupName));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return list;
    }

    public String getCustomerGroupLastUpdate() {
        String lastupdate = "1900-01-01 00:00:00";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            String selectQuery = "SELECT ModifyDate FROM Table_Customer_Group ORDER BY ModifyDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    lastupdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lastupdate;
    }
    // Thailand Mobile
    public void addThailandMobile(List<ThailandMobile.SourceDetail.Datum> data, String source, String uploadStatus) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues contentValue = new ContentValues();
            for (ThailandMobile.SourceDetail.Datum datum : data) {
                String date = Utils.getDateTime();
                contentValue.put("TamID", datum.tAMID);
                contentValue.put("TamName", datum.tAMTNAME);
                contentValue.put("AmpID", datum.aMPID);
                contentValue.put("AmpName", datum.aMPTNAME);
                contentValue.put("ProvinceID", datum.pROID);
                contentValue.put("ProvinceName", datum.pROVTNAME);
                contentValue.put("PostCode", datum.pOSTCODE);
                contentValue.put("ModifyDate", datum.mODIFTYDATE);
                contentValue.put("CreateDate", datum.cREATEDATE);
                contentValue.put("CreateForm", source);
                contentValue.put("UploadStatus", uploadStatus);
                contentValue.put("LastUpdate", date);
                db.insertWithOnConflict("Table_Thailand_Mobile", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Returns an empty list when nothing matches.
     */
    public ArrayList<GetProvince> getProvince(String provinceName) {
        ArrayList<GetProvince> list = new ArrayList<GetProvince>();
        db = this.getReadableDatabase();
        // This is a substring match, so an empty name matches every province. A '%' or '_' in the
        // input still acts as a LIKE wildcard. GROUP BY gives one row per province name, and its
        // ProvinceID comes from any one of that province's rows.
        String queryInfo = "select ProvinceID,ProvinceName from Table_Thailand_Mobile where ProvinceName like '%' || ? || '%' group by ProvinceName order by ProvinceName";
        Log.d(TAG, "getProvince: " + queryInfo);
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(queryInfo, new String[]{String.valueOf(provinceName)});
            if (cursor.moveToFirst()) {
                do {
                    String proID = cursor.getString(0);
                    String proName = cursor.getString(1);
                    list.add(new GetProvince(proID, proName));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return list;
    }
    /**
     * Returns null when the name does not match exactly. If several rows match, the loop keeps the
     * ID from the last row read.
     */
    public String getProvinceID(String provinceName) {
        String proID = null;
        db = this.getReadableDatabase();
        String queryInfo = "select ProvinceID from Table_Thailand_Mobile " +
                "where ProvinceName = ?";
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(queryInfo, new String[]{String.valueOf(provinceName)});
            if (cursor.moveToFirst()) {
                do {
                    proID = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return proID;
    }

    public ArrayList<String> getDistrict(String provinceName) {
        ArrayList<String> list = new ArrayList<String>();
        db = this.getReadableDatabase();
        // This is a prefix match, not an equality test, so "A" returns the districts of every
        // province whose name starts with "A". GROUP BY gives each district name once.
        String queryInfo = "select AmpName from Table_Thailand_Mobile " +
                "where ProvinceName like ? || '%' " +
                "group by AmpName order by AmpName";
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(queryInfo, new String[]{String.valueOf(provinceName)});
            if (cursor.moveToFirst()) {
                do {
                    String str_type = cursor.getString(0);
                    list.add(str_type);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return list;
    }

    // Sync With External Rx
    public Observable<String> addCustomerAddressTypeNode(List<CustomerAddressTypeResponse.Datum> data) {
        // The inner write runs on the computation scheduler and is observed on the main thread, so
        // the outer emitter gets its terminal signal on the main thread even though the outer
        // chain subscribes on io.
        return Observable.create(event -> {
            // Here the database is opened on the io thread before the inner chain starts; the
            // other Node methods open it inside the callable instead.
            db = this.getWritableDatabase();
            Observable.fromCallable(() -> {
                db.beginTransaction();
                try {
                    ContentValues contentValue = new ContentValues();
                    for (CustomerAddressTypeResponse.Datum datum : data) {
                        String currentDateandTime = Utils.getDateTime();
                        contentValue.put("AddTypeID", datum.mADD_TYPE_ID);
                        contentValue.put("AddTypeName", datum.mADD_TYPE_Name);
                        contentValue.put("CreateDate", datum.cdate);
                        contentValue.put("ModifyDate", datum.mdate);
                        contentValue.put("LastUpdate", currentDateandTime);
                        db.insertWithOnConflict("Table_Customer_Address_Type", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return null;
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable observer) {

                        }

                        @Override
                        public void onNext(Object object) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TTT", "onError: " + e.toString());
                            event.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            Log.d("TTT", "onComplete:  Completed");
                            event.onComplete();
                        }
                    });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same writes as addCustomerType, with a reactive wrapper around them.
     */
    public Observable<String> addCustomerTypeNode(List<CustomerTypeResponse.Datum> data) {
        return Observable.create(event -> {
            // Unlike the other Node methods, this inner chain has no subscribeOn or observeOn, so
            // the write and the forwarding to the outer emitter both run on the io thread that
            // subscribed.
            Observable.fromCallable(() -> {
                db = this.getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues contentValue = new ContentValues();
                    for (CustomerTypeResponse.Datum datum : data) {
                        String date = Utils.getDateTime();
                        contentValue.put("ID", datum.ID);
                        contentValue.put("CustomerType", datum.CUSTOMERTYPE);
                        contentValue.put("TypeDescription", datum.TYPEDESCRIPTION);
                        contentValue.put("SystemDateCreate", datum.SYSDATECREATED);
                        contentValue.put("SystemDateModify", datum.SYSDATEMODIFIED);
                        contentValue.put("SystemUniqueID", datum.SYSUNIQUEID);
                        contentValue.put("SystemUserCreate", datum.SYSUSERCREATED);
                        contentValue.put("SystemUserModify", datum.SYSUSERMODIFIED);
                        contentValue.put("LastUpdate", date);
                        db.insertWithOnConflict("Table_Customer_Type", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return null;
            }).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable observer) {

                }

                @Override
                public void onNext(Object object) {

                }

                @Override
                public void onError(Throwable e) {
                    Log.d("TTT", "onError: " + e.toString());
                    event.onError(e);
                }

                @Override
                public void onComplete() {
                    Log.d("TTT", "onComplete:  Completed");
                    event.onComplete();
                }
            });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same writes as addCustomerGroup, run on the computation scheduler and observed on the main
     * thread.
     */
    public Observable<String> addCustomerGroupNode(List<CustomerGroupResponse.Datum> data) {
        return Observable.create(event -> {
            Observable.fromCallable(() -> {
                db = this.getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues contentValue = new ContentValues();
                    for (CustomerGroupResponse.Datum datum : data) {
                        String date = Utils.getDateTime();
                        contentValue.put("GroupCode", datum.GROUPCODE);
                        contentValue.put("ERPCustomerGroupCode", datum.ERP_CustomerGroupCode);
                        contentValue.put("GroupName", datum.GROUPNAME);
                        contentValue.put("CreateBy", datum.cby);
                        contentValue.put("CreateDate", datum.cdate);
                        contentValue.put("ModifyBy", datum.mby);
                        contentValue.put("ModifyDate", datum.mdate);
                        contentValue.put("LastUpdate", date);
                        contentValue.put("active", datum.active);
                        contentValue.put("trash", datum.trash);
                        db.insertWithOnConflict("Table_Customer_Group", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return null;
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable observer) {

                        }

                        @Override
                        public void onNext(Object object) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TTT", "onError: " + e.toString());
                            event.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            Log.d("TTT", "onComplete:  Completed");
                            event.onComplete();
                        }
                    });
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Same writes as addThailandMobile, but source and upload status are fixed instead of passed
     * in.
     */
    public Observable<String> addThailandMobileNode(List<ThailandMobileResponse.Datum> data) {
        return Observable.create(event -> {
            Observable.fromCallable(() -> {
                db = this.getWritableDatabase();
                db.beginTransaction();
                try {
                    ContentValues contentValue = new ContentValues();
                    for (ThailandMobileResponse.Datum datum : data) {
                        String date = Utils.getDateTime();
                        contentValue.put("TamID", datum.tAMID);
                        contentValue.put("TamName", datum.tAMTNAME);
                        contentValue.put("AmpID", datum.aMPID);
                        contentValue.put("AmpName", datum.aMPTNAME);
                        contentValue.put("ProvinceID", datum.pROID);
                        contentValue.put("ProvinceName", datum.pROVTNAME);
                        contentValue.put("PostCode", datum.pOSTCODE);
                        contentValue.put("ModifyDate", datum.mODIFTYDATE);
                        contentValue.put("CreateDate", datum.cREATEDATE);
                        // Every row from this path is marked as coming from the server and as
                        // already uploaded. addThailandMobile takes both values from its caller
                        // instead.
                        contentValue.put("CreateForm", "SERVER");
                        contentValue.put("UploadStatus", "1");
                        contentValue.put("LastUpdate", date);
                        db.insertWithOnConflict("Table_Thailand_Mobile", null, contentValue, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                db.close();
                return null;
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable observer) {

                        }

                        @Override
                        public void onNext(Object object) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("TTT", "onError: " + e.toString());
                            event.onError(e);
                        }

                        @Override
                        public void onComplete() {
                            Log.d("TTT", "onComplete:  Completed");
                            event.onComplete();
                        }
                    });
        }).subscribeOn(Schedulers.io());
    }
}
