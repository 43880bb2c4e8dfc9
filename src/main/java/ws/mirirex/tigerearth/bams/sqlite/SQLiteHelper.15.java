package ws.mirirex.tigerearth.bams.sqlite;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import ws.mirirex.tigerearth.bams.client.structure.upload.UploadAll;

/**
 * Read helpers that gather locally stored customers, addresses and contacts into UploadAll
 * structures. Every text column is read through ifnull(..., ''), so the objects built here hold ''
 * rather than null for missing values.
 */
public class SQLiteHelper extends SQLiteHandle {

    private SQLiteDatabase db;

    private static final String TAG;

    /**
     * Returns the single earliest-created customer that matches the upload status filter on its
     * own row or on any linked address, contact, visit plan line, to-do line, question log or
     * answer. Returns an empty list when nothing matches.
     */
    public ArrayList<UploadAll.Customer.CustomerData> getCustomerAllNew() {
        ArrayList<UploadAll.Customer.CustomerData> customerList = new ArrayList<>();

        // AND binds tighter than OR in SQLite, so each bracketed Status list narrows only the
        // UploadStatus test written just before it. The bare mc, mca and mcc UploadStatus tests
        // admit a customer whatever its visit status. Only the Table_Visit_Plan_Line branch
        // accepts 'SHIFT'; the to-do, question log and answer branches stop at 'CANCEL'. The
        // select list takes only Table_Customer columns, so DISTINCT folds the rows the joins
        // multiply. For example, a customer with two addresses of three contacts each gives six
        // joined rows but one result. ORDER BY uses the raw CreateDate, and SQLite sorts NULL
        // before any value, so a customer with no CreateDate is picked first. With LIMIT 1 the
        // returned list holds zero or one customer per call.
        String selectQuery = "select distinct ifnull(mc.CustomerCode, ''), ifnull(mc.CustomerName, ''), ifnull(mc.Name, ''), ifnull(mc.Surname, ''), ifnull(mc.PhoneNumber, ''), ifnull(mc.FaxNumber, ''), ifnull(mc.Mobile, ''), ifnull(mc.Email, ''), ifnull(mc.CreateDate, ''), ifnull(mc.CreateBy, ''), ifnull(mc.CustomerType, ''), ifnull(mc.CustomerGroup, ''), ifnull(mc.Gender, ''), ifnull(mc.OnERPCode, ''), ifnull(mc.Sales, ''), ifnull(mc.ModifyDate, ''), ifnull(mc.ActiveDateFrom, ''), ifnull(mc.ActiveDateTo, ''), ifnull(mc.CreateForm, ''), ifnull(mc.UploadStatus, ''), ifnull(mc.Trashs, ''), ifnull(mc.LastUpdateDate, ''), ifnull(mc.Owner_lastvisit, '') " +
                "from Table_Customer as mc " +
                "left join Table_Customer_Address as mca on mca.CustomerCode = mc.CustomerCode " +
                "left join Table_Visit_Plan_Line  as vpl on vpl.CustomerID =  mc.CustomerCode " +
                "left join Table_Visit_Todo_Line as vlt on vlt.VisitLineID = vpl.VisitPlanLineID " +
                "left join Table_Customer_Contact as mcc on mcc.CustomerAddressID = mca.CustomerAddressID " +
                "left join Table_Question_Log as ql on ql.VisitLineTodoID = vlt.VisitLineTodoID " +
                "left join Table_Answer_Choice as ac on ac.QuestionLogID = ql.QuestionLogID " +
                "WHERE " +
                "mc.UploadStatus = '0' " +
                "OR mc.UploadStatus = '2' " +
                "OR mca.UploadStatus = '0' " +
                "OR mca.UploadStatus = '2' " +
                "OR mca.UploadStatus = '3' " +
                "OR vpl.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or vpl.Status = 'wait'  " +
                "or vpl.Status = 'visitting' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL' " +
                "or vpl.Status = 'SHIFT') " +
                "OR vlt.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or  vpl.Status ='wait'  " +
                "or vpl.Status = 'visitting' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL') " +
                "OR mcc.UploadStatus = '0' " +
                "OR mcc.UploadStatus = '2' " +
                "OR mcc.UploadStatus = '3' " +
                "OR ql.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or vpl.Status = 'wait'  " +
                "or vpl.Status = 'visitting' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL') " +
                "OR ac.UploadStatus = '0' " +
                "and (vpl.Status = 'visited' or vpl.Status = 'wait'   " +
                "or vpl.Status = 'visitting' " +
                "or vpl.Status = 'sendto' " +
                "or vpl.Status = 'CANCEL') " +
                "order by mc.CreateDate " +
                " LIMIT 1";

        Log.d(TAG, "getCustomerAll: " + selectQuery);
        db = this.getReadableDatabase();
        // The read runs inside a transaction. setTransactionSuccessful is reached only after the
        // loop finishes, and endTransaction in the finally block always ends the transaction, even
        // when an exception propagates.
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    // These indices follow the select list one for one. Every column is wrapped in
                    // ifnull(..., ''), so getString returns '' rather than null for a missing
                    // value. Reordering or inserting a column in the query means renumbering every
                    // read here.
                    String CustomerCode = cursor.getString(0);
                    String CustomerName = cursor.getString(1);
                    String Name = cursor.getString(2);
                    String Surname = cursor.getString(3);
                    String PhoneNumber = cursor.getString(4);
                    String FaxNumber = cursor.getString(5);
                    String Mobile = cursor.getString(6);
                    String Email = cursor.getString(7);
                    String CreateDate = cursor.getString(8);
                    String CreateBy = cursor.getString(9);
                    String CustomerType = cursor.getString(10);
                    String CustomerGroup = cursor.getString(11);
                    String Gender = cursor.getString(12);
                    String OnERPCode = (cursor.getString(13));
                    String Sales = cursor.getString(14);
                    String ModifyDate = cursor.getString(15);
                    String ActiveDateFrom = cursor.getString(16);
                    String ActiveDateTo = cursor.getString(17);
                    String CreateForm = cursor.getString(18);
                    String UploadStatus = cursor.getString(19);
                    String Trash = cursor.getString(20);
                    String LastUpdateDate = cursor.getString(21);
                    String Owner_lastvisit = cursor.getString(22);

                    // The arguments must follow CustomerData's parameter order. Check this list
                    // against the constructor whenever the select list changes.
                    UploadAll.Customer.CustomerData customer = new UploadAll.Customer.CustomerData(CustomerCode, CustomerName, Name, Surname, PhoneNumber, FaxNumber, Mobile, Email, CreateDate, CreateBy, CustomerType, CustomerGroup, Gender, OnERPCode, Sales, ModifyDate, ActiveDateFrom, ActiveDateTo, CreateForm, UploadStatus, LastUpdateDate, Owner_lastvisit);
                    customerList.add(customer);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customerList;
    }

    /**
     * Looks up a customer by code with no upload status filter, so the row is returned whatever
     * its UploadStatus. DISTINCT folds fully identical rows, but differing rows that share a code
     * all come back.
     */
    public ArrayList<UploadAll.Customer.CustomerData> getCustomerAllNewVisiting(String customerCode) {
        ArrayList<UploadAll.Customer.CustomerData> customerList = new ArrayList<>();

        String selectQuery = "select distinct ifnull(mc.CustomerCode, ''), ifnull(mc.CustomerName, ''), ifnull(mc.Name, ''), ifnull(mc.Surname, ''), ifnull(mc.PhoneNumber, ''), ifnull(mc.FaxNumber, ''), ifnull(mc.Mobile, ''), ifnull(mc.Email, ''), ifnull(mc.CreateDate, ''), ifnull(mc.CreateBy, ''), ifnull(mc.CustomerType, ''), ifnull(mc.CustomerGroup, ''), ifnull(mc.Gender, ''), ifnull(mc.OnERPCode, ''), ifnull(mc.Sales, ''), ifnull(mc.ModifyDate, ''), ifnull(mc.ActiveDateFrom, ''), ifnull(mc.ActiveDateTo, ''), ifnull(mc.CreateForm, ''), ifnull(mc.UploadStatus, ''), ifnull(mc.Trashs, ''), ifnull(mc.LastUpdateDate, ''), ifnull(mc.Owner_lastvisit, '') " +
                "from Table_Customer as mc " +
                "WHERE " +
                "mc.CustomerCode = ? ";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            // String.valueOf on a String argument resolves to valueOf(Object), so a null code
            // binds the text "null". It then matches only a row whose CustomerCode is literally
            // "null"; it does not throw.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(customerCode)});
            if (cursor.moveToFirst()) {
                do {
                    String CustomerCode = cursor.getString(0);
                    String CustomerName = cursor.getString(1);
                    String Name = cursor.getString(2);
                    String Surname = cursor.getString(3);
                    String PhoneNumber = cursor.getString(4);
                    String FaxNumber = cursor.getString(5);
                    String Mobile = cursor.getString(6);
                    String Email = cursor.getString(7);
                    String CreateDate = cursor.getString(8);
                    String CreateBy = cursor.getString(9);
                    String CustomerType = cursor.getString(10);
                    String CustomerGroup = cursor.getString(11);
                    String Gender = cursor.getString(12);
                    String OnERPCode = (cursor.getString(13));
                    String Sales = cursor.getString(14);
                    String ModifyDate = cursor.getString(15);
                    String ActiveDateFrom = cursor.getString(16);
                    String ActiveDateTo = cursor.getString(17);
                    String CreateForm = cursor.getString(18);
                    String UploadStatus = cursor.getString(19);
                    String Trash = cursor.getString(20);
                    String LastUpdateDate = cursor.getString(21);
                    String Owner_lastvisit = cursor.getString(22);

                    UploadAll.Customer.CustomerData customer = new UploadAll.Customer.CustomerData(CustomerCode, CustomerName, Name, Surname, PhoneNumber, FaxNumber, Mobile, Email, CreateDate, CreateBy, CustomerType, CustomerGroup, Gender, OnERPCode, Sales, ModifyDate, ActiveDateFrom, ActiveDateTo, CreateForm, UploadStatus, LastUpdateDate, Owner_lastvisit);
                    customerList.add(customer);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customerList;
    }

    /**
     * An address qualifies if its own UploadStatus is '0', '2' or '3', or if any of its contacts
     * has one of those values. The left join gives one row per contact and DISTINCT folds them, so
     * an address with two matching contacts appears once. Each returned Address carries its
     * contacts from getCustomerContactData, which runs one more query per address row while this
     * cursor is still open.
     */
    public ArrayList<UploadAll.Customer.Address> getCustomerAddressData(String CustomerCode) {

        ArrayList<UploadAll.Customer.Address> addressArrayList = new ArrayList<>();
        UploadAll.Customer.Address address;

        db = this.getReadableDatabase();

        String selectQuery = "select distinct ifnull(mca.CustomerAddressID,''), ifnull(mca.CustomerCode,''), ifnull(mca.AddType,''), ifnull(mca.AddNumber,''), ifnull(mca.Moo,''), ifnull(mca.Road,''), ifnull(mca.District,''), ifnull(mca.Soi,''), ifnull(mca.ProvinceCode,''), ifnull(mca.Province,''), ifnull(mca.AmphurCode,''), ifnull(mca.Amphur,''), ifnull(mca.TambolCode,''), ifnull(mca.Tambol,''), ifnull(mca.CreateDate,''), ifnull(mca.CreateBy,''), ifnull(mca.ModifyDate,''), ifnull(mca.PostCode,''), ifnull(mca.CreateForm,''), ifnull(mca.UploadStatus,''), ifnull(mca.Lat,''), ifnull(mca.Lon,''), ifnull(mca.LastUpdateDate,''), ifnull(mca.TRASH,'') " +
                ", ifnull(mca.Approve,''), ifnull(mca.AreaSize,'') " +
                "from Table_Customer_Address as mca " +
                "left join Table_Customer_Contact as mcc on mcc.CustomerAddressID = mca.CustomerAddressID " +
                "where mca.CustomerCode = ? " +
                "and (mca.UploadStatus = '0' OR mca.UploadStatus = '2' OR mca.UploadStatus = '3' OR mcc.UploadStatus = '0' OR mcc.UploadStatus = '2'  " +
                "OR mcc.UploadStatus = '3')";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(CustomerCode)});

        // An empty result skips the loop and returns an empty list. moveToFirst would also return
        // false in that case, so both checks agree.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String customerAddressId = cursor.getString(0);
                    String customerCode = cursor.getString(1);
                    String addType = cursor.getString(2);
                    String addNumber = cursor.getString(3);
                    String moo = cursor.getString(4);
                    String road = cursor.getString(5);
                    String district = cursor.getString(6);
                    String soi = cursor.getString(7);
                    String provinceCode = cursor.getString(8);
                    String province = cursor.getString(9);
                    String amphurCode = cursor.getString(10);
                    String amphur = cursor.getString(11);
                    String tambolCode = cursor.getString(12);
                    String tambol = cursor.getString(13);
                    String createDate = cursor.getString(14);
                    String createBy = cursor.getString(15);
                    String modifyDate = cursor.getString(16);
                    String postCode = cursor.getString(17);
                    String createForm = cursor.getString(18);
                    String uploadStatus = cursor.getString(19);
                    String Lat = cursor.getString(20);
                    String Lon = cursor.getString(21);
                    String LastUpdateDate = cursor.getString(22);
                    String Trash = cursor.getString(23);
                    String Approve = cursor.getString(24);
                    String AreaSize = cursor.getString(25);

                    // The constructor's argument order differs from the column order:
                    // LastUpdateDate, read at index 22, is passed before Lat and Lon, read at 20
                    // and 21. Match the arguments by name, not by cursor position, when columns
                    // are added.
                    UploadAll.Customer.Address.CustomerAddressData addressData = new UploadAll.Customer.Address.CustomerAddressData(customerAddressId, customerCode, addType, addNumber, moo, road, district, soi, provinceCode, province,
                            amphurCode, amphur, tambolCode, tambol, createDate, createBy, modifyDate, postCode, createForm, uploadStatus, LastUpdateDate, Lat, Lon, Trash, Approve, AreaSize);
                    // Contacts are filtered by the same three statuses. An address that qualified
                    // only through its own status can therefore carry an empty contact list.
                    ArrayList<UploadAll.Customer.Address.Contact> contactArrayListList = getCustomerContactData(customerAddressId);
                    address = new UploadAll.Customer.Address(addressData, contactArrayListList);
                    addressArrayList.add(address);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return addressArrayList;
    }

    /**
     * Uses the same address filter as getCustomerAddressData, but returns flat CustomerAddressData
     * without contacts, ordered by CreateDate with NULL dates first. It runs inside a transaction
     * and closes the database afterwards.
     */
    public ArrayList<UploadAll.Customer.Address.CustomerAddressData> getCustomerAddressDataNew(String CustomerCode) {

        ArrayList<UploadAll.Customer.Address.CustomerAddressData> addressArrayList = new ArrayList<>();

        String selectQuery = "select distinct" +
                " ifnull(mca.CustomerAddressID,''), ifnull(mca.CustomerCode,''), ifnull(mca.AddType,''), ifnull(mca.AddNumber,''), ifnull(mca.Moo,''), ifnull(mca.Road,''), ifnull(mca.District,''), ifnull(mca.Soi,''), ifnull(mca.ProvinceCode,''), ifnull(mca.Province,''), ifnull(mca.AmphurCode,''), ifnull(mca.Amphur,''), ifnull(mca.TambolCode,''), ifnull(mca.Tambol,''), ifnull(mca.CreateDate,''), ifnull(mca.CreateBy,''), ifnull(mca.ModifyDate,''), ifnull(mca.PostCode,''), ifnull(mca.CreateForm,''), ifnull(mca.UploadStatus,''), ifnull(mca.Lat,''), ifnull(mca.Lon,''), ifnull(mca.LastUpdateDate,''), ifnull(mca.TRASH,'') " +
                ", ifnull(mca.Approve,''),ifnull(mca.AreaSize,'') " +
                "from Table_Customer_Address as mca " +
                "left join Table_Customer_Contact as mcc on mcc.CustomerAddressID = mca.CustomerAddressID " +
                "where mca.CustomerCode = ? " +
                "and (mca.UploadStatus = '0' " +
                "OR mca.UploadStatus = '2' " +
                "OR mca.UploadStatus = '3' " +
                "OR mcc.UploadStatus = '0' " +
                "OR mcc.UploadStatus = '2'  " +
                "OR mcc.UploadStatus = '3') " +
                "order by mca.CreateDate";

        Log.d(TAG, "getCustomerAddressDataNew: " + selectQuery);

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(CustomerCode)});

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String customerAddressId = cursor.getString(0);
                        String customerCode = cursor.getString(1);
                        String addType = cursor.getString(2);
                        String addNumber = cursor.getString(3);
                        String moo = cursor.getString(4);
                        String road = cursor.getString(5);
                        String district = cursor.getString(6);
                        String soi = cursor.getString(7);
                        String provinceCode = cursor.getString(8);
                        String province = cursor.getString(9);
                        String amphurCode = cursor.getString(10);
                        String amphur = cursor.getString(11);
                        String tambolCode = cursor.getString(12);
                        String tambol = cursor.getString(13);
                        String createDate = cursor.getString(14);
                        String createBy = cursor.getString(15);
                        String modifyDate = cursor.getString(16);
                        String postCode = cursor.getString(17);
                        String createForm = cursor.getString(18);
                        String uploadStatus = cursor.getString(19);
                        String Lat = cursor.getString(20);
                        String Lon = cursor.getString(21);
                        String LastUpdateDate = cursor.getString(22);
                        String Trash = cursor.getString(23);
                        String Approve = cursor.getString(24);
                        String AreaSize = cursor.getString(25);

                        UploadAll.Customer.Address.CustomerAddressData addressData = new UploadAll.Customer.Address.CustomerAddressData(customerAddressId, customerCode, addType, addNumber, moo, road, district, soi,
                                provinceCode, province, amphurCode, amphur, tambolCode, tambol, createDate, createBy, modifyDate, postCode,
                                createForm, uploadStatus, LastUpdateDate, Lat, Lon, Trash, Approve, AreaSize);
                        addressArrayList.add(addressData);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return addressArrayList;
    }

    /**
     * Returns the contacts of one address whose UploadStatus is '0', '2' or '3'. With no ORDER BY,
     * the row order is whatever SQLite produces.
     */
    public ArrayList<UploadAll.Customer.Address.Contact> getCustomerContactData(String addressId) {
        ArrayList<UploadAll.Customer.Address.Contact> contactArrayList = new ArrayList<>();
        UploadAll.Customer.Address.Contact contact;

        db = this.getReadableDatabase();

        String selectQuery = "select distinct ifnull(CustomerContactID,''), ifnull(CustomerAddressID,''), ifnull(Title,''), ifnull(Position,''), ifnull(Name,''), ifnull(FirstName,''), ifnull(LastName,''), ifnull(Phone,''), ifnull(Mobile,''), ifnull(FaxNumber,''), ifnull(Gender,''), ifnull(Email,''), ifnull(CreateDate,''), ifnull(CreateBy,''), ifnull(ModifyDate,''), ifnull(OnERPCode,''), ifnull(LineItem,''), ifnull(CreateForm,''), ifnull(UploadStatus,''), ifnull(LastUpdateDate,'') " +
                ", ifnull(TRASH,'') " +
                "from Table_Customer_Contact " +
                "where CustomerAddressID =? " +
                "and (UploadStatus = '0' OR UploadStatus = '2' OR UploadStatus = '3') ";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(addressId)});

        // A null addressId binds the text "null" through String.valueOf, which normally matches no
        // CustomerAddressID, so the list comes back empty.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    String customerContactId = cursor.getString(0);
                    String customerAddressId = cursor.getString(1);
                    String title = cursor.getString(2);
                    String position = cursor.getString(3);
                    String name = cursor.getString(4);
                    String firstName = cursor.getString(5);
                    String lastName = cursor.getString(6);
                    String phone = cursor.getString(7);
                    String mobile = cursor.getString(8);
                    String faxNumber = cursor.getString(9);
                    String gender = cursor.getString(10);
                    String email = cursor.getString(11);
                    String createDate = cursor.getString(12);
                    String createBy = cursor.getString(13);
                    String modifyDate = cursor.getString(14);
                    String onERPCode = cursor.getString(15);
                    String lineItem = cursor.getString(16);
                    String createForm = cursor.getString(17);
                    String uploadStatus = cursor.getString(18);
                    String LastUpdateDate = cursor.getString(19);
                    String TRASH = cursor.getString(20);

                    contact = new UploadAll.Customer.Address.Contact(customerContactId, customerAddressId, title, position, name, firstName, lastName, phone, mobile, faxNumber, gender, email, createDate, createBy, modifyDate, onERPCode, lineItem, createForm, uploadStatus, LastUpdateDate, TRASH);
                    contactArrayList.add(contact);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return contactArrayList;
    }

    /**
     * Uses the same filter as getCustomerContactData, ordered by CreateDate with NULL dates first.
     * It runs inside a transaction and closes the database afterwards.
     */
    public ArrayList<UploadAll.Customer.Address.Contact> getCustomerContactDataNew(String addressId) {
        ArrayList<UploadAll.Customer.Address.Contact> contactArrayList = new ArrayList<>();
        UploadAll.Customer.Address.Contact contact;

        String selectQuery = "select distinct ifnull(CustomerContactID,''), ifnull(CustomerAddressID,''), ifnull(Title,''), ifnull(Position,''), ifnull(Name,''), ifnull(FirstName,''), ifnull(LastName,''), ifnull(Phone,''), ifnull(Mobile,''), ifnull(FaxNumber,''), ifnull(Gender,''), ifnull(Email,''), ifnull(CreateDate,''), ifnull(CreateBy,''), ifnull(ModifyDate,''), ifnull(OnERPCode,''), ifnull(LineItem,''), ifnull(CreateForm,''), ifnull(UploadStatus,''), ifnull(LastUpdateDate,'') " +
                ", ifnull(TRASH,'') " +
                "from Table_Customer_Contact " +
                "where CustomerAddressID =? " +
                "and (UploadStatus = '0' " +
                "OR UploadStatus = '2' " +
                "OR UploadStatus = '3') " +
                "order by CreateDate";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(addressId)});

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String customerContactId = cursor.getString(0);
                        String customerAddressId = cursor.getString(1);
                        String title = cursor.getString(2);
                        String position = cursor.getString(3);
                        String name = cursor.getString(4);
                        String firstName = cursor.getString(5);
                        String lastName = cursor.getString(6);
                        String phone = cursor.getString(7);
                        String mobile = cursor.getString(8);
                        String faxNumber = cursor.getString(9);
                        String gender = cursor.getString(10);
                        String email = cursor.getString(11);
                        String createDate = cursor.getString(12);
                        String createBy = cursor.getString(13);
                        String modifyDate = cursor.getString(14);
                        String onERPCode = cursor.getString(15);
                        String lineItem = cursor.getString(16);
                        String createForm = cursor.getString(17);
                        String uploadStatus = cursor.getString(18);
                        String LastUpdateDate = cursor.getString(19);
                        String TRASH = cursor.getString(20);

                        contact = new UploadAll.Customer.Address.Contact(customerContactId, customerAddressId, title, position, name, firstName, lastName, phone, mobile, faxNumber, gender, email, createDate, createBy, modifyDate, onERPCode, lineItem, createForm, uploadStatus, LastUpdateDate, TRASH);
                        contactArrayList.add(contact);

                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return contactArrayList;
    }
}
