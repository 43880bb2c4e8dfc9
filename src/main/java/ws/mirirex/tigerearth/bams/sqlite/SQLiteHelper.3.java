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
import java.util.concurrent.locks.Lock;
import ws.mirirex.tigerearth.bams.client.structure.CustomerAddress;
import ws.mirirex.tigerearth.bams.client_nodejs.response.AddressResponse;
import ws.mirirex.tigerearth.bams.controller.Utils;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteSearchCustomer;

/**
 * Customer queries and writes. Each method opens its own database, runs its work inside a
 * transaction, and closes the database before returning.
 */
public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG = SQLiteHelper.class.getSimpleName();

    private SQLiteDatabase db;

    private Lock w = lock.writeLock();

    public SQLiteSearchCustomer searchCustomerAndAddressByID(String addressID, String customerCode, String cusKeyword, String cusSaleCode, String searchType, String teamList) {

        String sCusSearch = "";

        // Spaces become wildcards, so the words must appear in order with anything between them.
        // For example "ab cd" gives "%ab%cd%". cusKeyword must not be null. An empty keyword gives
        // "%%", which matches any non-null value.
        String keywordPattern = "%" + cusKeyword.replace(" ", "%") + "%";
        // String.valueOf turns a null into the text "null". So the bound arguments are never null,
        // but a null input only matches rows that hold that literal text.
        customerCode = String.valueOf(customerCode);
        addressID = String.valueOf(addressID);
        cusSaleCode = String.valueOf(cusSaleCode);

        // The four patterns fill the four LIKE placeholders that every query starts with. Each
        // branch below must then add its own arguments in the order its placeholders appear.
        List<String> args = new ArrayList<>();
        args.add(keywordPattern);
        args.add(keywordPattern);
        args.add(keywordPattern);
        args.add(keywordPattern);

        String qCusSearch = "SELECT ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), ifnull(mc.CustomerCode,'')" +
                ", ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), ifnull(mca.Moo, ''), ifnull(mca.Road, '')" +
                ", ifnull(mca.Tambol,''), ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,'')" +
                ", ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, '')" +
                ", ifnull(mct.CustomerType, ''), ifnull(mcg.GroupName,''), ifnull(mc.FaxNumber,''), ifnull(mc.Email,'')" +
                ", mc.CustomerType, mc.CustomerGroup" +
                " , ifnull(mc.Sales,''), ifnull(mc.SYSUNIQUEID,'') , ifnull(mc.OnERPCode,'')" +
                ", ifnull(mca.AreaSize,''), ifnull(mca.Approve,'')  ";

        switch (searchType) {
            case "My customer":
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "and mc.Sales = ? collate nocase AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.add(cusSaleCode);
                args.add(customerCode);
                args.add(addressID);
                break;
            // Unassigned customers are those whose Sales is the empty string. This branch binds no
            // sales code.
            case "Independent customer":
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "and mc.Sales = '' collate nocase AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.add(customerCode);
                args.add(addressID);
                break;
            case "Team's customer":
                // Each team code gets its own placeholder. The codes are then added to args in
                // this same order, right after the four keyword patterns. If the list is empty,
                // SQLite reads "in ()" as matching nothing, so only the mc.Sales = ? test can
                // match.
                List<String> teamCodes = splitSqlValueList(teamList);
                StringBuilder teamPlaceholders = new StringBuilder();
                for (int i = 0; i < teamCodes.size(); i++) {
                    teamPlaceholders.append(i == 0 ? "?" : ", ?");
                }
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "and (mc.Sales in (" + teamPlaceholders + ") collate nocase or mc.Sales = ? collate nocase) AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.addAll(teamCodes);
                args.add(cusSaleCode);
                args.add(customerCode);
                args.add(addressID);
                break;
            // A NULL Sales never satisfies "<>", so customers with no Sales value are left out
            // here.
            case "Other's customer":
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "and mc.Sales <> ? collate nocase AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.add(cusSaleCode);
                args.add(customerCode);
                args.add(addressID);
                break;
            // Any other searchType applies no Sales filter at all.
            default:
                sCusSearch = qCusSearch +
                        " FROM Table_Customer AS mc LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = 2 " +
                        "WHERE (mc.CustomerName LIKE ? " +
                        "OR mca.Province LIKE ? " +
                        "OR mca.Amphur LIKE ? " +
                        "OR mca.Tambol LIKE ?) " +
                        "AND mc.CustomerCode = ? AND mca.CustomerAddressID = ? " +

                        "ORDER BY mc.CustomerName ASC ";
                args.add(customerCode);
                args.add(addressID);
                break;
        }

        db = getReadableDatabase();
        db.beginTransaction();

        SQLiteSearchCustomer item = null;
        try {
            Cursor cCusSearch = db.rawQuery(sCusSearch, args.toArray(new String[0]));
            // Only the first row is read. If nothing matches, item stays null.
            if (cCusSearch.getCount() > 0 && cCusSearch.moveToFirst()) {
                String _customerName = cCusSearch.getString(0);
                String _customerTel = cCusSearch.getString(1);
                String _customerCode = cCusSearch.getString(2);
                String _customerSoi = cCusSearch.getString(3);
                String _customerAddNumber = cCusSearch.getString(4);
                String _customerMoo = cCusSearch.getString(5);
                String _customerRoad = cCusSearch.getString(6);
                String _customerTambol = cCusSearch.getString(7);
                String _customerAmphur = cCusSearch.getString(8);
                String _customerProv = cCusSearch.getString(9);
                String _customerPostCode = cCusSearch.getString(10);
                String _customerAddressID = cCusSearch.getString(11);
                String _customerLat = cCusSearch.getString(12);
                String _customerLon = cCusSearch.getString(13);
                String _customerType = cCusSearch.getString(14);
                String _customerGroup = cCusSearch.getString(15);
                String _FaxNumber = cCusSearch.getString(16);
                String _customerEmail = cCusSearch.getString(17);
                // Indexes follow the order of the SELECT list. Columns 18 and 19 are selected
                // without ifnull, so they can come back null.
                String _customerTypeCode = cCusSearch.getString(18);
                String _customerGroupCode = cCusSearch.getString(19);
                String _customerSale = cCusSearch.getString(20);
                String _SYSUNIQUEID = cCusSearch.getString(21);
                String _OnERPCode = cCusSearch.getString(22);
                String _AreaSize = cCusSearch.getString(23);
                String _Approve = cCusSearch.getString(24);

                item = new SQLiteSearchCustomer(_customerName, _customerTel, _customerCode,
                        _customerSoi, _customerAddNumber, _customerMoo, _customerRoad, _customerTambol,
                        _customerAmphur, _customerProv, _customerPostCode, _customerAddressID,
                        _customerLat, _customerLon, _customerType, _customerGroup, _FaxNumber, _customerEmail,
                        _customerTypeCode, _customerGroupCode, _customerSale, "", "", "", "", _SYSUNIQUEID, _OnERPCode, _AreaSize, _Approve);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return item;
    }

    /**
     * Parses a comma-separated list of SQL-style values into plain strings. For example "'A',
     * 'O''Neil', B" gives [A, O'Neil, B]. Two quotes inside a quoted value become one quote.
     * Whitespace outside quotes is dropped and whitespace inside quotes is kept. Text inside and
     * outside quotes joins into one item, so 'a'b gives "ab". A null list gives an empty list.
     */
    private static List<String> splitSqlValueList(String list) {
        List<String> items = new ArrayList<>();
        if (list == null) {
            return items;
        }
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        boolean pending = false;
        for (int i = 0; i < list.length(); i++) {
            char c = list.charAt(i);
            if (quoted) {
                if (c == '\'') {
                    if (i + 1 < list.length() && list.charAt(i + 1) == '\'') {
                        current.append('\'');
                        i++;
                    } else {
                        quoted = false;
                    }
                } else {
                    current.append(c);
                }
            } else if (c == '\'') {
                quoted = true;
                pending = true;
            } else if (c == ',') {
                items.add(current.toString());
                current.setLength(0);
                pending = false;
            } else if (!Character.isWhitespace(c)) {
                current.append(c);
                pending = true;
            }
        }
        // pending makes a lone quoted empty value ('') count as an item, so it gives [""] and not
        // an empty list. Once any comma has been seen, the last item is always added, so "a,"
        // gives [a, ""]. A blank string gives no items.
        if (pending || current.length() > 0 || !items.isEmpty()) {
            items.add(current.toString());
        }
        return items;
    }

    public String getCustomerLastModifydate() {
        // This date is returned when no uploaded customer exists or the query fails. The DESC sort
        // compares text, so it finds the latest date only if every stored ModifyDate uses this
        // same zero-padded layout.
        String resultModify = "1900-01-01 00:00:00";
        String strQuery = "SELECT ModifyDate FROM Table_Customer WHERE UploadStatus = '1' ORDER BY ModifyDate DESC LIMIT 1";
        Cursor cQueryLastDate;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            cQueryLastDate = db.rawQuery(strQuery, null);
            if (cQueryLastDate != null) {
                if (cQueryLastDate.getCount() > 0 && cQueryLastDate.moveToFirst()) {
                    resultModify = cQueryLastDate.getString(0);
                }
                cQueryLastDate.close();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            w.unlock();
            Log.d(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }

        db.close();

        return resultModify;
    }

    public String getCusAvailableLastModifydate(String avalue) {
        String resultModify = "1900-01-01 00:00:00";
        // Single quotes are doubled so the value stays one SQL literal. For example a'b becomes
        // 'a''b'. A null avalue is compared as the text "null". Rows with SYSUNIQUEID '1' are
        // excluded.
        final String sQueryLastDate =
                "SELECT ModifyDate FROM Table_Customer WHERE UploadStatus = '1' AND Available = '" + String.valueOf(avalue).replace("'", "''") + "' AND SYSUNIQUEID <> '1' ORDER BY ModifyDate DESC LIMIT 1";
        Cursor cQueryLastDate;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            cQueryLastDate = db.rawQuery(sQueryLastDate, null);
            if (cQueryLastDate != null) {
                if (cQueryLastDate.getCount() > 0 && cQueryLastDate.moveToFirst()) {
                    resultModify = cQueryLastDate.getString(0);
                }
                cQueryLastDate.close();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            w.unlock();
            Log.d(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }

        db.close();

        return resultModify;
    }

    public String getCusNotAvailableLastModifydate(String bvalue) {
        String resultModify = "1900-01-01 00:00:00";
        final String sQueryLastDate =
                "SELECT ModifyDate FROM Table_Customer WHERE UploadStatus = '1' AND Available = '" + String.valueOf(bvalue).replace("'", "''") + "' ORDER BY ModifyDate DESC LIMIT 1";
        Cursor cQueryLastDate;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            cQueryLastDate = db.rawQuery(sQueryLastDate, null);
            if (cQueryLastDate != null) {
                if (cQueryLastDate.getCount() > 0 && cQueryLastDate.moveToFirst()) {
                    resultModify = cQueryLastDate.getString(0);
                }
                cQueryLastDate.close();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            w.unlock();
            Log.d(TAG, e.getMessage());
        } finally {
            db.endTransaction();
        }

        db.close();

        return resultModify;
    }

    public int getCustomerSize() {
        int resultCnt = 0;
        // This sums the seq values in sqlite_sequence. Each value is the highest AUTOINCREMENT
        // rowid ever handed out for that table, not a row count, so deleted rows still add to the
        // total. A table with no entry there adds 0.
        String strQuery = "SELECT seq FROM sqlite_sequence WHERE name ='Table_Customer' " +
                "OR name ='Table_Customer_Address' " +
                "OR name ='Table_Customer_Contact' " +
                "OR name ='Table_Customer_Address_Type' " +
                "OR name ='Table_Customer_Type' " +
                "OR name ='Table_Customer_Group' " +
                "OR name ='Table_Thailand_Mobile' ";
        Cursor cQueryData;

        db = getReadableDatabase();
        db.beginTransaction();

        try {
            cQueryData = db.rawQuery(strQuery, null);
            if (cQueryData.moveToFirst()) {
                do {
                    resultCnt += cQueryData.getInt(0);
                } while (cQueryData.moveToNext());
            }
            cQueryData.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();

        return resultCnt;
    }

    public void addCustomerAddress(List<CustomerAddress.SourceDetail.Datum> addressList, String createForm, String uploadStatus) {
        db = getWritableDatabase();
        // All rows are written in one transaction, so either the whole list is stored or, on an
        // exception, none of it is.
        db.beginTransaction();

        try {
            // One ContentValues object is reused for every row. Every key is put again on each
            // pass, so nothing carries over from the previous address. Any new column must also be
            // put on every pass.
            ContentValues values = new ContentValues();

            for (CustomerAddress.SourceDetail.Datum add : addressList) {
                String ModifyDate = Utils.getDateTime();

                values.put("CustomerAddressID", add.cUSTOMERADDRESSID);
                values.put("CustomerCode", add.cUSTOMERCODE);
                values.put("AddType", add.aDDTYPE);
                values.put("AddNumber", add.aDDNUMBER);
                values.put("Moo", add.mOO);
                values.put("Road", add.rOAD);
                values.put("District", add.tAMBOL);
                values.put("Soi", add.sOI);
                values.put("ProvinceCode", add.pROVINCECODE);
                values.put("Province", add.pROVINCE);
                values.put("AmphurCode", add.aMPHURCODE);
                values.put("Amphur", add.aMPHUR);
                values.put("TambolCode", add.tAMBOLCODE);
                values.put("Tambol", add.tAMBOL);
                values.put("CreateDate", add.cREATEDATE);
                values.put("CreateBy", add.cREATEBY);
                values.put("CreateDate", add.cREATEDATE);
                values.put("ModifyDate", add.mODIFYDATE);
                values.put("PostCode", add.pOSTCODE);
                values.put("CreateForm", createForm);
                values.put("UploadStatus", uploadStatus);
                values.put("LastUpdateDate", ModifyDate);
                values.put("Lat", add.lAT);
                values.put("Lon", add.lON);
                values.put("TRASH", add.TRASH);
                values.put("Approve", add.Approve);
                values.put("AreaSize", add.AreaSize);

                // With CONFLICT_REPLACE, a row whose key already exists is deleted and inserted
                // again. Syncing the same address twice therefore overwrites it instead of
                // failing.
                db.insertWithOnConflict("Table_Customer_Address", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        db.close();
    }

    public Observable<String> addCustomerAddressNode(List<AddressResponse.Datum> addressNodeList) {
        // The outer Observable never emits onNext. It only forwards onError or onComplete from the
        // inner write. That inner write runs on the computation scheduler and reports on the main
        // thread.
        return Observable.create(emitter -> Observable.fromCallable(() -> {
            db = getWritableDatabase();
            db.beginTransaction();

            try {
                ContentValues values = new ContentValues();

                for (AddressResponse.Datum add : addressNodeList) {
                    String ModifyDate = Utils.getDateTime();

                    values.put("CustomerAddressID", add.cUSTOMERADDRESSID);
                    values.put("CustomerCode", add.cUSTOMERCODE);
                    values.put("AddType", add.aDDTYPE);
                    values.put("AddNumber", add.aDDNUMBER);
                    values.put("Moo", add.mOO);
                    values.put("Road", add.rOAD);
                    values.put("District", add.tAMBOL);
                    values.put("Soi", add.sOI);
                    values.put("ProvinceCode", add.pROVINCECODE);
                    values.put("Province", add.pROVINCE);
                    values.put("AmphurCode", add.aMPHURCODE);
                    values.put("Amphur", add.aMPHUR);
                    values.put("TambolCode", add.tAMBOLCODE);
                    values.put("Tambol", add.tAMBOL);
                    values.put("CreateDate", add.cREATEDATE);
                    values.put("CreateBy", add.cREATEBY);
                    values.put("CreateDate", add.cREATEDATE);
                    values.put("ModifyDate", add.mODIFYDATE);
                    values.put("PostCode", add.pOSTCODE);
                    // Rows are stored as coming from the server and already uploaded. This means
                    // they count in the ModifyDate lookups that filter on UploadStatus '1'.
                    values.put("CreateForm", "SERVER");
                    values.put("UploadStatus", "1");
                    values.put("LastUpdateDate", ModifyDate);
                    values.put("Lat", add.lAT);
                    values.put("Lon", add.lON);
                    values.put("TRASH", add.TRASH);
                    values.put("Approve", add.Approve);
                    values.put("AreaSize", add.AreaSize);

                    db.insertWithOnConflict("Table_Customer_Address", null, values, SQLiteDatabase.CONFLICT_REPLACE);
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
                        emitter.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                })).subscribeOn(Schedulers.io());
    }
}
