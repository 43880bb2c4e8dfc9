package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddressDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContactDeleteLog;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlan;
import ws.mirirex.tigerearth.bams.client.structure.VisitPlanLine;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AddressDeleteLogResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ContactDeleteLogResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanLineResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.response.VisitPlanResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddVisitPlanLine;

public class SQLiteHelper extends SQLiteHandle {

    /**
     * Every method reassigns and closes this one field, including the Node methods running on
     * background schedulers. Calls must therefore not overlap, or one call can end or close the
     * handle another is still using.
     */
    private SQLiteDatabase db;

    // ข้อมูลจังหวัด อำเภอ ปณ
    //region Default

    public String getDistrictID(String Province, String District) {
        String AmpID = null;
        String strSQL = "select AmpID from Table_Thailand_Mobile " +
                        "where ProvinceName = ? " +
                        "and AmpName = ?";

        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            // String.valueOf turns a null argument into the text "null", which is bound as a
            // literal and matches no ordinary name, so null input returns null rather than
            // throwing. If several rows match, the loop keeps the last row's value.
            Cursor cursor = this.db.rawQuery(strSQL, new String[]{String.valueOf(Province), String.valueOf(District)});
            if (cursor.moveToFirst()) {
                do {
                    AmpID = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            // setTransactionSuccessful must come before endTransaction, otherwise the transaction
            // is rolled back. Nothing is written here, so that only matters for the writers that
            // share this pattern.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        // The handle is closed only after endTransaction. If the query throws, the finally still
        // ends the transaction, but close is skipped.
        this.db.close();
        return AmpID;
    }

    public ArrayList<String> getSubDistrict(String SubDistrict) {
        ArrayList<String> SubDistrictList = new ArrayList<>();
        String strSQL = "select TamName from Table_Thailand_Mobile " +
                        "where AmpName like ? " +
                        "group by TamName order by TamName";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            // This is a prefix match on AmpName, not on TamName. Any % or _ in the input also acts
            // as a wildcard, and SQLite's LIKE ignores case only for ASCII letters. Grouping by
            // TamName removes duplicate names, and no match gives an empty list.
            Cursor cursor = this.db.rawQuery(strSQL, new String[]{SubDistrict + "%"});
            if (cursor.moveToFirst()) {
                do {
                    final String strSubDistrict = cursor.getString(0);
                    SubDistrictList.add(strSubDistrict);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return SubDistrictList;
    }

    public String getSubDistrictID(String Province, String District, String SubDistrict) {
        String TAMID = null;
        String strSQL = "select TamID from Table_Thailand_Mobile " +
                        "where ProvinceName = ? " +
                        "and AmpName = ? " +
                        "and TamName = ?";

        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            // Null arguments bind as the text "null". When several rows match, the last one read
            // is returned, and no match returns null.
            Cursor cursor = this.db.rawQuery(strSQL, new String[]{String.valueOf(Province), String.valueOf(District), String.valueOf(SubDistrict)});
            if (cursor.moveToFirst()) {
                do {
                    TAMID = cursor.getString(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return TAMID;
    }

    public String getPostCode(String Province, String District, String SubDistrict) {
        String PostCode = "";
        String strSQL = "select PostCode from Table_Thailand_Mobile " +
                        "where ProvinceName = ? " +
                        "and AmpName = ? " +
                        "and TamName = ? " +
                        "order by PostCode";

        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            // Only the first row of the ascending order is used, so with several postcodes the
            // smallest text value wins. No match returns an empty string.
            Cursor cursor = this.db.rawQuery(strSQL, new String[]{String.valueOf(Province), String.valueOf(District), String.valueOf(SubDistrict)});
            if (cursor.moveToFirst()) {
                PostCode = cursor.getString(0);
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return PostCode;
    }

    public String getThailandMobileLastUpdate() {
        String LastUpdate = "";
        // Only rows with UploadStatus '1' count. Values are compared as text, so the newest is
        // found only when all dates share one fixed-width layout.
        String strSQL = "SELECT ModifyDate " +
                "FROM Table_Thailand_Mobile " +
                "WHERE UploadStatus = '1' " +
                "ORDER BY ModifyDate DESC LIMIT 1";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = this.db.rawQuery(strSQL, null);
            if (cursor.moveToFirst())
                LastUpdate = cursor.getString(0);
            else
                LastUpdate = "1900-01-01 00:00:00";
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return LastUpdate;
    }

    //endregion

    // ข้อมูลอ้างอิงด้าน Master
    //region Default

    public void addCustomerAddressDeleteLog(final List<CustomerAddressDeleteLog.SourceDetail.Datum> data, String UpdateStatus) {

        // All rows go in under one transaction, so a throw part-way rolls the whole batch back. An
        // empty list commits nothing.
        this.db = getWritableDatabase();
        this.db.beginTransaction();
        try {
            String TABLE_NAME = "Table_Customer_Address_Delete_Log";
            // One ContentValues is reused for every row. Each key is put again on every pass, so
            // any column left out of the loop would carry over the previous row's value.
            ContentValues cv = new ContentValues();
            for (CustomerAddressDeleteLog.SourceDetail.Datum datum : data) {
                String LastUpdate = Utils.getDateTime();

                cv.put("CustomerAddressID", datum.customerAddressID);
                cv.put("DeleteBy", datum.deleteBy);
                cv.put("DeleteDate", datum.deleteDate);
                cv.put("UpdateStatus", UpdateStatus);
                cv.put("LastUpdate", LastUpdate);

                // REPLACE removes the conflicting row first, so columns not put here fall back to
                // their defaults rather than keeping old values. LastUpdate is stamped per row
                // from the device clock.
                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
    }

    /**
     * This mirrors addCustomerAddressDeleteLog but runs the write off the calling thread.
     */
    public Observable<String> addCustomerAddressDeleteLogNode(final List<AddressDeleteLogResponse.Datum> data, String UpdateStatus) {
        // The outer emitter gets a single onNext("Complete") once the inner write completes. It is
        // never completed, and a failed write emits nothing because the inner onError is empty.
        return Observable.create(e -> {
                    // The database work runs on the computation scheduler and the outcome is
                    // observed on the main thread. The outer create itself is subscribed on io.
                    Observable.fromCallable(() -> {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            String TABLE_NAME = "Table_Customer_Address_Delete_Log";
                            ContentValues cv = new ContentValues();
                            for (AddressDeleteLogResponse.Datum datum : data) {
                                String LastUpdate = Utils.getDateTime();

                                cv.put("CustomerAddressID", datum.customerAddressID);
                                cv.put("DeleteBy", datum.deleteBy);
                                cv.put("DeleteDate", datum.deleteDate);
                                cv.put("UpdateStatus", UpdateStatus);
                                cv.put("LastUpdate", LastUpdate);

                                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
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
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Object o) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    e.onNext("Complete");
                                }
                            });
                }
        ).subscribeOn(Schedulers.io());
    }

    public ArrayList<String> getCustomerAddressDeleteLog() {
        final ArrayList<String> list = new ArrayList<>();
        final String strSQL = "SELECT CustomerAddressID " +
                "FROM Table_Customer_Address_Delete_Log ";

        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(strSQL, null);
            // moveToFirst sits before the count check so the do-while starts on the first row. An
            // empty table gives an empty list.
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    list.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return list;
    }

    public String getCustomerAddressDeleteLogLastUpdate() {
        String dateLastUpdate = "";

        // The sort is textual. It is chronological only while every LastUpdate shares the
        // fixed-width "yyyy-MM-dd HH:mm:ss" layout of the fallback value.
        String strSQL = "SELECT LastUpdate " +
                "FROM Table_Customer_Address_Delete_Log " +
                "ORDER BY LastUpdate " +
                "DESC LIMIT 1";

        db = getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(strSQL, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0)
                dateLastUpdate = cursor.getString(0);
            else
                dateLastUpdate = "1900-01-01 00:00:00";

            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return dateLastUpdate;
    }

    public void addCustomerContactDeleteLog(final List<CustomerContactDeleteLog.SourceDetail.Datum> data, String UpdateStatus) {

        db = getWritableDatabase();
        db.beginTransaction();
        try {
            String TABLE_NAME = "Table_Customer_Contact_Delete_Log";
            ContentValues cv = new ContentValues();

            for (CustomerContactDeleteLog.SourceDetail.Datum datum : data) {
                String LastUpdate = Utils.getDateTime();

                cv.put("CustomerContactID", datum.customerContactID);
                cv.put("DeleteBy", datum.deleteBy);
                // The column name is used exactly as written; it must match the table's own column
                // name for the value to be stored.
                cv.put("DelectDate", datum.deleteDate);
                cv.put("UpdateStatus", UpdateStatus);
                cv.put("LastUpdate", LastUpdate);

                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * This mirrors addCustomerContactDeleteLog on the background scheduler and reports only
     * through a single onNext.
     */
    public Observable<String> addCustomerContactDeleteLogNode(final List<ContactDeleteLogResponse.Datum> data, String UpdateStatus) {
        return Observable.create(e -> {
                    Observable.fromCallable(() -> {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            String TABLE_NAME = "Table_Customer_Contact_Delete_Log";
                            ContentValues cv = new ContentValues();

                            for (ContactDeleteLogResponse.Datum datum : data) {
                                String LastUpdate = Utils.getDateTime();

                                cv.put("CustomerContactID", datum.customerContactID);
                                cv.put("DeleteBy", datum.deleteBy);
                                cv.put("DelectDate", datum.deleteDate);
                                cv.put("UpdateStatus", UpdateStatus);
                                cv.put("LastUpdate", LastUpdate);

                                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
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
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Object o) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    e.onNext("Complete");
                                }
                            });
                }
        ).subscribeOn(Schedulers.io());
    }

    public ArrayList<String> getCustomerContactDeleteLog() {
        ArrayList<String> list = new ArrayList<>();
        String strSQL = "SELECT CustomerContactID " +
                "FROM Table_Customer_Contact_Delete_Log ";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor.moveToFirst()) {
                do {
                    String ID = cursor.getString(0);
                    list.add(ID);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return list;
    }

    /**
     * A table without rows returns the fallback date instead of an empty string.
     */
    public String getCustomerContactDeleteLogLastUpdate() {
        String dateLastUpdate = "";
        String strSQL = "SELECT LastUpdate " +
                "FROM Table_Customer_Contact_Delete_Log " +
                "ORDER BY LastUpdate " +
                "DESC LIMIT 1";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(strSQL, null);

            if (cursor.moveToFirst()) {
                dateLastUpdate = cursor.getString(0);
            } else
                dateLastUpdate = "1900-01-01 00:00:00";

            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return dateLastUpdate;
    }

    /**
     * createForm and uploadStatus are applied to every row in the batch. Passing "1" makes these
     * rows count for getVisitPlanLastUpdate.
     */
    public void addVisitPlan(final List<VisitPlan.SourceDetail.Datum> data, String createForm, String uploadStatus) {

        db = getWritableDatabase();
        db.beginTransaction();
        try {
            String TABLE_NAME = "Table_Visit_Plan";
            ContentValues cv = new ContentValues();
            for (VisitPlan.SourceDetail.Datum datum : data) {
                String lastUpdate = Utils.getDateTime();

                cv.put("VisitPlanID", datum.visitPlanId);
                cv.put("Subject", datum.subject);
                cv.put("DateStart", datum.datestart);
                cv.put("DateEnd", datum.dateend);
                cv.put("Status", datum.status);
                cv.put("CreateBy", datum.createBy);
                cv.put("CreateDate", datum.createDate);
                cv.put("UpdateDate", datum.updateDate);
                cv.put("DepID", datum.depId);
                cv.put("UpdateBy", datum.updateBy);
                cv.put("CreateForm", createForm);
                cv.put("UploadStatus", uploadStatus);
                cv.put("LastUpdate", lastUpdate);

                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public Observable<String> addVisitPlanNode(final List<VisitPlanResponse.Datum> data) {
        return Observable.create(e -> {
                    // Same batch write as addVisitPlan, but origin and upload status are fixed
                    // instead of passed in.
                    Observable.fromCallable(() -> {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            String TABLE_NAME = "Table_Visit_Plan";
                            ContentValues cv = new ContentValues();
                            for (VisitPlanResponse.Datum datum : data) {
                                String lastUpdate = Utils.getDateTime();

                                cv.put("VisitPlanID", datum.visitPlanId);
                                cv.put("Subject", datum.subject);
                                cv.put("DateStart", datum.datestart);
                                cv.put("DateEnd", datum.dateend);
                                cv.put("Status", datum.status);
                                cv.put("CreateBy", datum.createBy);
                                cv.put("CreateDate", datum.createDate);
                                cv.put("UpdateDate", datum.updateDate);
                                cv.put("DepID", datum.depId);
                                cv.put("UpdateBy", datum.updateBy);
                                // Rows coming from the server are marked CreateForm "SERVER" and
                                // UploadStatus "1". This makes them visible to
                                // getVisitPlanLastUpdate, which only reads UploadStatus '1'.
                                cv.put("CreateForm", "SERVER");
                                cv.put("UploadStatus", "1");
                                cv.put("LastUpdate", lastUpdate);

                                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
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
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Object o) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    e.onNext("Complete");
                                }
                            });
                }
        ).subscribeOn(Schedulers.io());
    }

    public String getVisitPlanLastUpdate() {
        String LastUpdate = "";
        String strSQL = "SELECT UpdateDate " +
                "FROM Table_Visit_Plan " +
                "WHERE UploadStatus = '1' " +
                "ORDER BY UpdateDate DESC LIMIT 1";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = this.db.rawQuery(strSQL, null);
            if (cursor.moveToFirst())
                LastUpdate = cursor.getString(0);
            else
                LastUpdate = "1900-01-01 00:00:00";

            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();

        // An empty table yields the sentinel date, which is swapped for
        // Utils.getDateAfter1months() so the caller never receives the sentinel from this method.
        if (LastUpdate.equals("1900-01-01 00:00:00")) {
            LastUpdate = Utils.getDateAfter1months();
        }
        return LastUpdate;
    }

    public int getVisitSize() {
        int size = 0;

        // sqlite_sequence keeps the highest AUTOINCREMENT rowid ever issued per table, not the
        // current row count. Deleted rows still count, and a table with no sequence row adds 0.
        // For example, seq 120 for plans and 340 for lines gives 460.
        String strSQL = "SELECT seq " +
                "FROM sqlite_sequence " +
                "WHERE name ='Table_Visit_Plan' " +
                "OR name ='Table_Visit_Plan_Line' ";
        this.db = getReadableDatabase();
        this.db.beginTransaction();
        try {
            Cursor cursor = this.db.rawQuery(strSQL, null);
            if (cursor.moveToFirst()) {
                do {
                    size += cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
        this.db.close();
        return size;
    }

    /**
     * depiID is applied to every line in the batch, replacing any department carried by the data.
     */
    public void addVisitPlanLine(final List<VisitPlanLine.SourceDetail.Datum> data, String createForm, String uploadStatus, String depiID) {

        db = getWritableDatabase();
        db.beginTransaction();
        try {
            String TABLE_NAME = "Table_Visit_Plan_Line";
            ContentValues cv = new ContentValues();
            for (VisitPlanLine.SourceDetail.Datum datum : data) {
                String lastUpdate = Utils.getDateTime();

                cv.put("VisitPlanLineID", datum.visitPlanLineId);
                cv.put("CustomerID", datum.custId);
                cv.put("DateTime", datum.datetime);
                cv.put("DateTimeEnd", datum.datetimeEnd);
                cv.put("Note", datum.note);
                cv.put("Status", datum.status);
                cv.put("Username", datum.username);
                cv.put("AddBy", datum.addBy);
                cv.put("LatitudeIn", datum.latitudeIn);
                cv.put("LongitudeIn", datum.longitudeIn);
                cv.put("LatitudeOut", datum.latitudeOut);
                cv.put("LongitudeOut", datum.longitudeOut);
                cv.put("VistiDateIn", datum.visitDateIn);
                cv.put("VistiDateOut", datum.visitDateOut);
                cv.put("CheckStock", datum.checkstock);
                cv.put("VisitPlan", datum.visit);
                cv.put("InOut", datum.iNOUT);
                cv.put("CustomerBase", datum.custBase);
                cv.put("DepID", depiID);
                cv.put("AddressID", datum.custAddressId);
                cv.put("CreateForm", createForm);
                cv.put("UploadStatus", uploadStatus);
                cv.put("OldVisitPlanLineID", datum.oldVisitPlanLineId);
                cv.put("LastUpdate", lastUpdate);
                cv.put("Update_date", datum.updateDate);
                cv.put("remark1", datum.remark1);
                cv.put("CreateDate", datum.createDate);

                // With CONFLICT_REPLACE a clash on a unique key deletes the old row and inserts
                // this one, so the call returns -1 only when the insert itself fails. In that case
                // the row is written with an update matched on VisitPlanLineID.
                long row = db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                if (row == -1) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("CustomerID", datum.custId);
                    contentValues.put("DateTime", datum.datetime);
                    contentValues.put("DateTimeEnd", datum.datetimeEnd);
                    contentValues.put("Note", datum.note);
                    contentValues.put("Status", datum.status);
                    contentValues.put("Username", datum.username);
                    contentValues.put("AddBy", datum.addBy);
                    contentValues.put("LatitudeIn", datum.latitudeIn);
                    contentValues.put("LongitudeIn", datum.longitudeIn);
                    contentValues.put("LatitudeOut", datum.latitudeOut);
                    contentValues.put("LongitudeOut", datum.longitudeOut);
                    contentValues.put("VistiDateIn", datum.visitDateIn);
                    contentValues.put("VistiDateOut", datum.visitDateOut);
                    contentValues.put("CheckStock", datum.checkstock);
                    contentValues.put("VisitPlan", datum.visit);
                    contentValues.put("InOut", datum.iNOUT);
                    contentValues.put("CustomerBase", datum.custBase);
                    contentValues.put("DepID", depiID);
                    contentValues.put("AddressID", datum.custAddressId);
                    contentValues.put("CreateForm", createForm);
                    contentValues.put("UploadStatus", uploadStatus);
                    contentValues.put("OldVisitPlanLineID", datum.oldVisitPlanLineId);
                    contentValues.put("LastUpdate", lastUpdate);
                    contentValues.put("Update_date", datum.updateDate);
                    contentValues.put("remark1", datum.remark1);
                    cv.put("CreateDate", datum.createDate);

                    String whereClause = "VisitPlanLineID=?";

                    db.update(TABLE_NAME, cv, whereClause, new String[]{String.valueOf(datum.visitPlanLineId)});
                }
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Rows are always stamped as uploaded server rows. Unlike the other Node writers, results are
     * delivered on the main thread.
     */
    public Observable<String> addVisitPlanLineNode(final List<VisitPlanLineResponse.Datum> data, String depiID) {
        return Observable.create(e -> {
                    Observable.fromCallable(() -> {

                        db = getWritableDatabase();
                        db.beginTransaction();
                        try {
                            String TABLE_NAME = "Table_Visit_Plan_Line";
                            ContentValues cv = new ContentValues();
                            for (VisitPlanLineResponse.Datum datum : data) {
                                String lastUpdate = Utils.getDateTime();

                                cv.put("VisitPlanLineID", datum.visitPlanLineId);
                                cv.put("CustomerID", datum.custId);
                                cv.put("DateTime", datum.datetime);
                                cv.put("DateTimeEnd", datum.datetimeEnd);
                                cv.put("Note", datum.note);
                                cv.put("Status", datum.status);
                                cv.put("Username", datum.username);
                                cv.put("AddBy", datum.addBy);
                                cv.put("LatitudeIn", datum.latitudeIn);
                                cv.put("LongitudeIn", datum.longitudeIn);
                                cv.put("LatitudeOut", datum.latitudeOut);
                                cv.put("LongitudeOut", datum.longitudeOut);
                                cv.put("VistiDateIn", datum.visitDateIn);
                                cv.put("VistiDateOut", datum.visitDateOut);
                                cv.put("CheckStock", datum.checkstock);
                                cv.put("VisitPlan", datum.visit);
                                cv.put("InOut", datum.iNOUT);
                                cv.put("CustomerBase", datum.custBase);
                                cv.put("DepID", depiID);
                                cv.put("AddressID", datum.custAddressId);
                                cv.put("CreateForm", "SERVER");
                                cv.put("UploadStatus", "1");
                                cv.put("OldVisitPlanLineID", datum.oldVisitPlanLineId);
                                cv.put("LastUpdate", lastUpdate);
                                cv.put("Update_date", datum.updateDate);
                                cv.put("remark1", datum.remark1);
                                cv.put("CreateDate", datum.createDate);

                                db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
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
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Object o) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    e.onNext("Complete");
                                }
                            });
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * ID becomes the primary VisitPlanLineID, so it must be unique in Table_Visit_Plan_Line. AddBy
     * repeats Username.
     */
    public long addNewVisitPlanLine(final AddVisitPlanLine data, String ID, String note) {

        String lastUpdate = Utils.getDateTime();

        db = getWritableDatabase();
        db.beginTransaction();
        long rowInsert = 0;
        try {
            String TABLE_NAME = "Table_Visit_Plan_Line";
            ContentValues cv = new ContentValues();

            cv.put("VisitPlanLineID", ID);
            cv.put("CustomerID", data.getCustomerCode());
            cv.put("AddressID", data.getAddressID());
            cv.put("DateTime", data.getmDateTime());
            cv.put("DateTimeEnd", data.getmDateTimeEnd());
            cv.put("Note", note);
            cv.put("Status", data.getStatus());
            cv.put("Username", data.getUsername());
            cv.put("AddBy", data.getUsername());
            cv.put("LatitudeIn", "");
            cv.put("LongitudeIn", "");
            cv.put("LatitudeOut", "");
            cv.put("LongitudeOut", "");
            cv.put("VistiDateIn", "");
            cv.put("VistiDateOut", "");
            cv.put("CheckStock", "NO");
            cv.put("VisitPlan", "YES");
            cv.put("InOut", "OUT");
            cv.put("CustomerBase", "PDA");
            cv.put("DepID", "");
            // Rows made on the device are CreateForm "MOBILE" with UploadStatus "0". This keeps
            // them out of the UploadStatus '1' last-update queries until that status changes.
            // Location and visit times start as empty strings.
            cv.put("CreateForm", "MOBILE");
            cv.put("UploadStatus", "0");
            cv.put("OldVisitPlanLineID", "");
            cv.put("LastUpdate", lastUpdate);
            cv.put("Update_date", lastUpdate);
            cv.put("CreateDate", lastUpdate);

            // A plain insert does not replace on conflict, so an existing VisitPlanLineID makes it
            // return -1. Otherwise it returns the new row ID.
            rowInsert = db.insert(TABLE_NAME, null, cv);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return rowInsert;
    }

    //endregion
}
