package ws.mirirex.tigerearth.bams.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import ws.mirirex.tigerearth.bams.client.structure.CustomerContact;
import ws.mirirex.tigerearth.bams.client.structure.CustomerHistory;
import ws.mirirex.tigerearth.bams.client_nodejs.response.ContactResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.AddEditContact;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteContactAddress;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteCustomerHistory;
import ws.mirirex.tigerearth.bams.sqlite.structure.UpdateAddress;

/**
 * Local SQLite access for customer addresses, visit history and contacts. Every method opens the
 * database, works inside one transaction and closes it before returning.
 */
public class SQLiteHelper extends SQLiteHandle {
    private static final String TAG;

    /**
     * Each method reassigns and closes this shared handle, so calls on one instance must not
     * overlap.
     */
    private SQLiteDatabase db;

    public void addSubAddress(UpdateAddress fillAddress, String customerCode, String username, String areasize) {
        String curDateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // The ID is built from the current time and username, e.g. time T and user "u1" give
            // "T||u1". Two sub-addresses saved by one user within the same timestamp get the same
            // ID, and insert then returns -1 for the second.
            values.put("CustomerAddressID", curDateTime + "||" + username);
            values.put("CustomerCode", customerCode);
            // AddType "2" marks a sub-address. addNewAddress writes "1", and getCustomerAddress
            // sorts by this value, so type "1" rows come first.
            values.put("AddType", "2");
            values.put("CreateBy", username);
            values.put("CreateDate", curDateTime);
            values.put("CreateForm", "MOBILE");
            values.put("AddNumber", fillAddress.getAddNumber());
            values.put("Moo", fillAddress.getMoo());
            values.put("Road", fillAddress.getRoad());
            values.put("Soi", fillAddress.getSoi());
            values.put("ProvinceCode", fillAddress.getProvinceID());
            values.put("Province", fillAddress.getProvince());
            values.put("AmphurCode", fillAddress.getDistrictID());
            values.put("Amphur", fillAddress.getDistrict());
            values.put("TambolCode", fillAddress.getSubdistrictID());
            values.put("Tambol", fillAddress.getSubDistrict());
            // District is given the sub-district value, the same as Tambol.
            values.put("District", fillAddress.getSubDistrict());
            values.put("ModifyDate", curDateTime);
            values.put("PostCode", fillAddress.getPostCode());
            values.put("UploadStatus", fillAddress.getUpdateStatus());
            values.put("LastUpdateDate", curDateTime);
            values.put("Lat", fillAddress.getLat());
            values.put("Lon", fillAddress.getLng());
            values.put("TRASH", "0");
            values.put("AreaSize", areasize);
            values.put("Approve", "0");

            // Inserting Row
            long id = db.insert("Table_Customer_Address", null, values);
            Log.d(TAG, "addSubAddress: u " + id);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }

    public long addNewAddress(UpdateAddress fillAddress, String addressID, String customerCode, String username, String areasize) {
        long result = 0;
        String curDateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // The caller supplies the ID. The result is the insert row ID, or -1 on failure.
            values.put("CustomerAddressID", addressID);
            values.put("CustomerCode", customerCode);
            values.put("AddType", "1");
            values.put("CreateBy", username);
            values.put("CreateDate", curDateTime);
            values.put("CreateForm", "MOBILE");
            values.put("AddNumber", fillAddress.getAddNumber());
            values.put("Moo", fillAddress.getMoo());
            values.put("Road", fillAddress.getRoad());
            values.put("Soi", fillAddress.getSoi());
            values.put("ProvinceCode", fillAddress.getProvinceID());
            values.put("Province", fillAddress.getProvince());
            values.put("AmphurCode", fillAddress.getDistrictID());
            values.put("Amphur", fillAddress.getDistrict());
            values.put("TambolCode", fillAddress.getSubdistrictID());
            values.put("Tambol", fillAddress.getSubDistrict());
            values.put("District", fillAddress.getSubDistrict());
            values.put("ModifyDate", curDateTime);
            values.put("PostCode", fillAddress.getPostCode());
            values.put("UploadStatus", fillAddress.getUpdateStatus());
            values.put("LastUpdateDate", curDateTime);
            values.put("Lat", fillAddress.getLat());
            values.put("Lon", fillAddress.getLng());
            values.put("TRASH", "0");
            values.put("AreaSize", areasize);
            values.put("Approve", "0");

            // Inserting Row
            result = db.insert("Table_Customer_Address", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        return result;
    }

    public void updateCustomerAddress(UpdateAddress fillAddress, String address_id, String areasize) {
        String curDateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("AddNumber", fillAddress.getAddNumber());
            values.put("Moo", fillAddress.getMoo());
            values.put("Road", fillAddress.getRoad());
            values.put("Soi", fillAddress.getSoi());
            values.put("ProvinceCode", fillAddress.getProvinceID());
            values.put("Province", fillAddress.getProvince());
            values.put("AmphurCode", fillAddress.getDistrictID());
            values.put("Amphur", fillAddress.getDistrict());
            values.put("TambolCode", fillAddress.getSubdistrictID());
            values.put("Tambol", fillAddress.getSubDistrict());
            values.put("District", fillAddress.getSubDistrict());
            values.put("ModifyDate", curDateTime);
            values.put("PostCode", fillAddress.getPostCode());
            // Only address fields, ModifyDate and UploadStatus change here. Create fields, TRASH
            // and Approve keep their stored values.
            values.put("UploadStatus", fillAddress.getUpdateStatus());

            values.put("Lat", fillAddress.getLat());
            values.put("Lon", fillAddress.getLng());
            values.put("AreaSize", areasize);

            // Updating Row
            db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(address_id)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

    }

    public long updateCustomerAddressBylatlng(String address_id, String addnum, String soi, String city, String state, String country,
                                              String pincode, String lat, String lng, String localityLat, String localityLng, String blockName) {
        long result = 0;
        String curDateTime = Utils.getDateTime();
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("AddNumber", addnum);
            values.put("Moo", "");
            values.put("Road", "");
            values.put("Soi", soi);
            values.put("ProvinceCode", "");
            // Geocoded results carry names but no codes, so the code columns are cleared. Country
            // goes to Province, state to Amphur and city to Tambol.
            values.put("Province", country);
            values.put("AmphurCode", "");
            values.put("Amphur", state);
            values.put("TambolCode", "");
            values.put("Tambol", city);
            values.put("ModifyDate", curDateTime);
            values.put("PostCode", pincode);
            // Status "0" marks the edited row as local again, excluding it from the uploaded-row
            // query in getCustomerAddressLastModifydate.
            values.put("UploadStatus", "0");

            values.put("Lat", lat);
            values.put("Lon", lng);
            // Updating Row
            result = db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(address_id)});

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
        return result;
    }

    public long updateCustomerAddressLatLng(String address_id, String lat, String lng) {
        long result = 0;
        String curDateTime = Utils.getDateTime();
        db = getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ModifyDate", curDateTime);
            values.put("UploadStatus", "0");
            values.put("Lat", lat);
            values.put("Lon", lng);
            // Updating Row
            result = db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(address_id)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
        return result;
    }

    public ArrayList<SQLiteContactAddress> getCustomerAddress(String customerCode) {
        ArrayList<SQLiteContactAddress> contactAddressList = new ArrayList<>();

        // Select the non-trashed addresses of one customer
        String selectQuery = "select ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), " +
                "ifnull(mc.CustomerCode,''), ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), " +
                "ifnull(mca.Moo, ''), ifnull(mca.Road, ''), ifnull(mca.Tambol,''), " +
                "ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,''), " +
                "ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, ''), " +
                "ifnull(mcat.AddTypeName, ''), ifnull(mca.AddType,''), ifnull(mc.OnERPCode, ''), " +
                "case when length(mca.CreateBy) >= 1 and mca.AddType = '1' then 'false' else 'true' end as editadd, " +
                "ifnull(mca.AreaSize,''), " +
                "ifnull(mca.Approve,'') " +
                "from Table_Customer as mc " +
                "  left join Table_Customer_Address as mca on mca.CustomerCode = mc.CustomerCode " +
                "left join Table_Customer_Address_Type as mcat on mca.AddType = mcat.AddTypeID " +
                "where mc.CustomerCode = ? AND ifnull(mca.TRASH, '0') <> '1' " +
                "order by mca.AddType";

        db = this.getReadableDatabase();
        db.beginTransaction();

        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    // Cursor indexes 0 to 19 follow the select list order and must match the
                    // constructor's parameter order. Adding or moving a column shifts every later
                    // argument.
                    SQLiteContactAddress entityCustomerContactAddress = new SQLiteContactAddress(
                            cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                            cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11),
                            cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getString(15),
                            cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getString(19));

                    // Adding data to list
                    contactAddressList.add(entityCustomerContactAddress);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // return data list
        db.close();
        return contactAddressList;
    }

    public SQLiteContactAddress getCustomerAddressByID(String addressID) {
        SQLiteContactAddress entityCustomerContactAddress = null;
        String selectQuery = "select " +
                "ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), " +
                "ifnull(mca.Moo, ''), ifnull(mca.Road, ''), ifnull(mca.Tambol,''), " +
                "ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,''), " +
                "ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, ''), " +
                "ifnull(mca.AddType,''), " +
                "ifnull(mca.AreaSize,''), " +
                "ifnull(mca.Approve,'') " +
                "from Table_Customer_Address as mca " +
                "where mca.CustomerAddressID = ? ";

        db = this.getReadableDatabase();
        db.beginTransaction();

        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(addressID)});
            // Only the first matching row is used
            if (cursor.moveToFirst()) {
                // This query has no customer, address-type or editadd columns, so those
                // constructor slots get "". The result is null when no row has this ID, and
                // trashed rows are still returned.
                entityCustomerContactAddress = new SQLiteContactAddress("", "", "",
                        cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9), cursor.getString(10), "",
                        cursor.getString(11), "", "", cursor.getString(12), cursor.getString(13));
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return entityCustomerContactAddress;
    }

    public void deleteCustomerAddressByID(String addressID) {
        db = this.getReadableDatabase();
        // Only the writable handle is used. The readable one is replaced straight away.
        db = this.getWritableDatabase();

        db.beginTransaction();

        try {
            String curDateTime = Utils.getDateTime();
            // Soft delete: the row is only marked as trashed
            ContentValues values = new ContentValues();
            values.put("ModifyDate", curDateTime);
            // UploadStatus '0' takes the row out of getCustomerAddressLastModifydate, which only
            // counts status '1'. The trashed state therefore stays pending until something sets
            // the status back.
            values.put("UploadStatus", "0");
            values.put("TRASH", "1");
            db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(addressID)});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        Log.d(TAG, "Deleted all user info from sqlite");
    }

    public void deleteCustomerAddressSync(ArrayList<String> idDelete) {
        db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            String curDateTime = Utils.getDateTime();
            for (String value : idDelete) {
                // Soft delete: the row is only marked as trashed
                ContentValues values = new ContentValues();
                // Unlike deleteCustomerAddressByID, this touches only TRASH and leaves ModifyDate
                // and UploadStatus as they were. An empty list commits an empty transaction.
                values.put("TRASH", "1");
                db.update("Table_Customer_Address", values, "CustomerAddressID=?", new String[]{String.valueOf(value)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        Log.d(TAG, "Deleted all user info from sqlite");
    }

    public String getCustomerAddressLastModifydate() {
        // This value is returned when no uploaded address matches, so the caller treats it as
        // "nothing synced yet".
        String lastModifyDate = "1900-01-01 00:00:00";

        db = getReadableDatabase();
        db.beginTransaction();
        try {
            String countQuery = "SELECT mca.ModifyDate " +
                    "FROM Table_Customer_Address as mca LEFT JOIN Table_Customer as mc ON  mca.CustomerCode = mc.CustomerCode " +
                    "WHERE mca.UploadStatus = '1' AND mc.SYSUNIQUEID <> '1' ORDER BY mca.ModifyDate DESC LIMIT 1";
            Cursor cursor = db.rawQuery(countQuery, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0)
                lastModifyDate = cursor.getString(0);
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return lastModifyDate;
    }

    public int getCustomerAddressSize() {
        int getCustomerAddressSize = 0;
        try {
            db = this.getReadableDatabase();

            // Counts every row, trashed ones included. Any exception is swallowed and reported as
            // 0.
            String countQuery = "SELECT * FROM Table_Customer_Address";
            Cursor cursor = db.rawQuery(countQuery, null);
            getCustomerAddressSize = cursor.getCount();
            cursor.close();
        } catch (Exception ignored) {

        }
        return getCustomerAddressSize;
    }

    public void addCustomerHistory(List<CustomerHistory.SourceDetail.Datum> entityCustomerHistoryList) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // A single ContentValues is reused for every row. This is safe only because each
            // iteration puts every key again; a field set conditionally would carry over from the
            // previous row.
            ContentValues values = new ContentValues();
            for (CustomerHistory.SourceDetail.Datum entityCustomerHistory : entityCustomerHistoryList) {
                String curDateTime = Utils.getDateTime();

                values.put("CustomerHistoryID", entityCustomerHistory.vISITPLANLINEID);
                values.put("CustomerID", entityCustomerHistory.cUSTID);
                values.put("Visitor", entityCustomerHistory.uSERNAME);
                values.put("LastUpdate", curDateTime);
                values.put("VisitDateIn", entityCustomerHistory.vISITDATEIN);
                values.put("UPDATE_DATE", entityCustomerHistory.uPDATEDATE);

                // CONFLICT_REPLACE means a history ID that is already stored overwrites the stored
                // row instead of failing the batch.
                db.insertWithOnConflict("Table_Customer_History", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }

    public ArrayList<SQLiteCustomerHistory> getCustomerHistoryByDate(String customerID, String startDate, String endDate) {
        ArrayList<SQLiteCustomerHistory> customerHitoryList = new ArrayList<>();

        String selectQuery = "select " +
                "mch.CustomerHistoryID, mch.Visitor, " +
                "d.DepartmentName, datetime(mch.VisitDateIn), " +
                "datetime(mch.LastUpdate) " +
                "from Table_Customer_History  as mch " +
                "left join Table_Member as m on m.Username = mch.Visitor collate nocase " +
                " left join Table_Department as d on d.DepartmentID = m.DepID " +
                "where mch.CustomerID = ? and mch.VisitDateIn between ? and ? " +
                "order by mch.VisitDateIn desc";

        Log.d(TAG, "getCustomerHistoryByDate: " + selectQuery);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerID),
                    startDate + " 00:00:00", endDate + " 23:59:59"});
            // Loop through all rows and add to list
            if (cursor.moveToFirst()) {
                do {
                    String customerHistoryID = cursor.getString(0);
                    String customerVisitor = cursor.getString(1);
                    String customerDepName = cursor.getString(2);
                    String customerVisitDateIn = cursor.getString(3);
                    String customerLastUpdate = cursor.getString(4);

                    SQLiteCustomerHistory entityCustomerHistory = new SQLiteCustomerHistory(customerHistoryID, customerVisitor, customerDepName, customerVisitDateIn, customerLastUpdate);
                    // Adding data to list
                    customerHitoryList.add(entityCustomerHistory);
                } while (cursor.moveToNext());
            }
            cursor.close();

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // return data list
        db.close(); // Closing database connection
        return customerHitoryList;
    }

    public String getCustomerHistoryLastUpdate() {
        db = this.getReadableDatabase();
        db.beginTransaction();
        String return_lastupdate = "";
        try {
            String countQuery = "SELECT UPDATE_DATE FROM Table_Customer_History ORDER BY UPDATE_DATE DESC LIMIT 1";

            Cursor cursor = db.rawQuery(countQuery, null);

            if (cursor.moveToFirst() && !cursor.getString(0).equals("")) {
                return_lastupdate = cursor.getString(0);
            } else {
                return_lastupdate = "1900-01-01 00:00:00";
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();
        // Without any stored history, fall back to the date from Utils
        if (return_lastupdate.equals("1900-01-01 00:00:00")) {
            return_lastupdate = Utils.getDateAfter1months();
        }
        return return_lastupdate;
    }

    public void addCustomerContact(List<CustomerContact.SourceDetail.Datum> entityCustomerContactList, String createform, String status) {
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            // A single ContentValues is reused across rows. Every key is put again each iteration,
            // so no value from one contact leaks into the next.
            ContentValues values = new ContentValues();
            for (CustomerContact.SourceDetail.Datum entityCustomerContact : entityCustomerContactList) {
                String curDateTime = Utils.getDateTime();

                values.put("CustomerContactID", entityCustomerContact.cUSTCONTACTID);
                values.put("CustomerAddressID", entityCustomerContact.cUSTOMERADDRESSID);
                values.put("Title", entityCustomerContact.tITLE);
                values.put("Position", entityCustomerContact.pOSITION);

                values.put("Name", entityCustomerContact.nAME);
                values.put("FirstName", entityCustomerContact.firstNAME);
                values.put("LastName", entityCustomerContact.lastNAME);
                values.put("Phone", entityCustomerContact.pHONE);

                values.put("Mobile", entityCustomerContact.mOBILE);
                values.put("FaxNumber", entityCustomerContact.fAXNUM);
                values.put("Gender", entityCustomerContact.gENDER);
                values.put("Email", entityCustomerContact.eMAIL);

                values.put("CreateDate", entityCustomerContact.cREATEDATE);
                values.put("CreateBy", entityCustomerContact.cREATEBY);
                values.put("ModifyDate", entityCustomerContact.mODIFYDATE);
                values.put("OnERPCode", entityCustomerContact.oNERPCODE);

                values.put("CreateForm", createform);
                values.put("UploadStatus", status);
                values.put("LastUpdateDate", curDateTime);
                values.put("TRASH", entityCustomerContact.TRASH);

                // A contact whose key is already stored replaces the existing row, so a repeated
                // sync does not add duplicates.
                db.insertWithOnConflict("Table_Customer_Contact", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }

    public Observable<String> addCustomerContactNode(List<ContactResponse.Datum> entityCustomerContactList) {
        // The write runs on the computation scheduler inside an outer Observable on io. The outer
        // emitter only gets onNext("Success") from the inner onComplete, or the inner error. It
        // never calls onComplete, so subscribers must not wait for completion.
        return Observable.create(e -> Observable.fromCallable(() -> {
            db = this.getWritableDatabase();
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                for (ContactResponse.Datum entityCustomerContact : entityCustomerContactList) {
                    String curDateTime = Utils.getDateTime();

                    values.put("CustomerContactID", entityCustomerContact.cUSTCONTACTID);
                    values.put("CustomerAddressID", entityCustomerContact.cUSTOMERADDRESSID);
                    values.put("Title", entityCustomerContact.tITLE);
                    values.put("Position", entityCustomerContact.pOSITION);

                    values.put("Name", entityCustomerContact.nAME);
                    values.put("FirstName", entityCustomerContact.firstNAME);
                    values.put("LastName", entityCustomerContact.lastNAME);
                    values.put("Phone", entityCustomerContact.pHONE);

                    values.put("Mobile", entityCustomerContact.mOBILE);
                    values.put("FaxNumber", entityCustomerContact.fAXNUM);
                    values.put("Gender", entityCustomerContact.gENDER);
                    values.put("Email", entityCustomerContact.eMAIL);

                    values.put("CreateDate", entityCustomerContact.cREATEDATE);
                    values.put("CreateBy", entityCustomerContact.cREATEBY);
                    values.put("ModifyDate", entityCustomerContact.mODIFYDATE);
                    values.put("OnERPCode", entityCustomerContact.oNERPCODE);

                    // Rows from this path are marked as server-origin and already uploaded (status
                    // "1").
                    values.put("CreateForm", "SERVER");
                    values.put("UploadStatus", "1");
                    values.put("LastUpdateDate", curDateTime);
                    values.put("TRASH", entityCustomerContact.TRASH);

                    db.insertWithOnConflict("Table_Customer_Contact", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            db.close(); // Closing database connection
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
                    public void onError(Throwable throwable) {
                        e.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        e.onNext("Success");
                    }
                })).subscribeOn(Schedulers.io());
    }

    public long addContact(AddEditContact contact, String createform, String status, String customerContactID) {
        long result = 0;
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            String curDateTime = Utils.getDateTime();

            ContentValues values = new ContentValues();
            values.put("CustomerContactID", customerContactID);
            values.put("CustomerAddressID", contact.getAddressID());
            values.put("Title", contact.getTitle());
            values.put("Position", contact.getPosition());
            values.put("Name", contact.getName());
            // The form collects only a single Name, so the split-name, mobile and fax columns are
            // stored as empty strings.
            values.put("FirstName", "");
            values.put("LastName", "");
            values.put("Phone", contact.getPhone());
            values.put("Mobile", "");
            values.put("FaxNumber", "");
            values.put("Gender", contact.getGender());
            values.put("Email", contact.getEmail());
            values.put("CreateDate", curDateTime);
            values.put("CreateBy", contact.getUsername());
            values.put("ModifyDate", curDateTime);
            values.put("OnERPCode", contact.getEmpCode());
            values.put("CreateForm", createform);
            values.put("UploadStatus", status);
            values.put("LastUpdateDate", curDateTime);
            values.put("TRASH", "0");

            // Inserting Row
            result = db.insert("Table_Customer_Contact", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection

        return result;
    }

    public void updateContact(AddEditContact contact, String status) {

        String curDateTime = Utils.getDateTime();
        db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("CustomerAddressID", contact.getAddressID());
            values.put("Title", contact.getTitle());
            values.put("Position", contact.getPosition());
            values.put("Name", contact.getName());
            values.put("FirstName", "");
            values.put("LastName", "");
            values.put("Phone", contact.getPhone());
            values.put("Mobile", "");
            values.put("FaxNumber", "");
            values.put("Gender", contact.getGender());
            values.put("Email", contact.getEmail());
            // Every edit rewrites CreateDate and CreateBy with the current time and user. It also
            // sets TRASH to "0", so editing a trashed contact makes it listed again.
            values.put("CreateDate", curDateTime);
            values.put("CreateBy", contact.getUsername());
            values.put("ModifyDate", curDateTime);
            values.put("OnERPCode", contact.getEmpCode());
            values.put("UploadStatus", status);
            values.put("LastUpdateDate", curDateTime);
            values.put("TRASH", "0");

            // Updating Row
            db.update("Table_Customer_Contact", values, "CustomerContactID=?", new String[]{String.valueOf(contact.getCustomerContactID())});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close(); // Closing database connection
    }

}
