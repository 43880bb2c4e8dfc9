package ws.mirirex.tigerearth.bams.sqlite;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;
import ws.mirirex.tigerearth.bams.sqlite.structure.SQLiteSearchCustomer;

public class SQLiteHelper extends SQLiteHandle {

    private static final String TAG;
    private SQLiteDatabase db ;

    public void getCustomerHistoryByCustomerID(
            String CustomerID,
            String StartDate,
            String EndDate
    ) {
        String query = "select " +
                "CustomerHistoryID" +
                ", datetime(VisitDateIn)" +
                ", datetime(LastUpdate)" +
                " from Master_Customer_History where CustomerID = ? " +
                "and VisitDateIn between ? and ? " +
                "order by VisitDateIn desc";
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(query, new String[]{
                    String.valueOf(CustomerID), StartDate + " 00:00:00", EndDate + " 23:59:59"});
            if (c.getCount() > 0) {
                c.moveToFirst();
            }
            c.close();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public String getCustomerAddressID(String customercode) {
        String query = "SELECT CustomerAddressID FROM Table_Customer_Address WHERE CustomerCode = ? LIMIT 1";
        db = this.getReadableDatabase();
        db.beginTransaction();
        String id;
        try {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(customercode)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                id = c.getString(0);
            } else id = "";
            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return id;
    }

    public List<SQLiteSearchCustomer> searchCustomerAll(String txtKeywords, String SalesCode, String Filter, String dataSaleinTeam,
                                                        String PlanMonthYear, String CheckinMonthYear, String CheckinDate) {
        List<SQLiteSearchCustomer> customers = new ArrayList<>();
        List<String> args = new ArrayList<>();
        String keyword = "%" + txtKeywords.replace(" ", "%") + "%";
        // STATUS: 0 = no sales, 1 = own customer, 2 = team's customer, 99 = anyone else
        String query =
                "SELECT ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), ifnull(mc.CustomerCode,'')" +
                ", ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), ifnull(mca.Moo, ''), ifnull(mca.Road, '')" +
                ", ifnull(mca.Tambol,''), ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,'')" +
                ", ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, '')" +
                ", ifnull(mct.CustomerType, ''), ifnull(mcg.GroupName,'')" +
                ", ifnull(mc.FaxNumber,''), ifnull(mc.Email,'')" +
                ", mc.CustomerType, mc.CustomerGroup" +
                ", ifnull(mc.Sales,'')" +
                ", CASE " +
                    "WHEN mc.Sales = '' THEN '0' " +
                    "WHEN mc.Sales = ? collate nocase THEN '1' " +
                    "WHEN mc.Sales in (" + dataSaleinTeam + ") collate nocase THEN '2' " +
                    "ELSE '99' " +
                "END AS STATUS" +
                ", ifnull(m.FirstName,''), ifnull(m.LastName,'')" +
                ",ifnull(mc.Trashs,''),ifnull(mc.SYSUNIQUEID,'') " +
                ", ifnull(mc.OnERPCode,'')" +
                ", ifnull(mca.AreaSize,'')" +
                ", ifnull(mca.Approve,'') " +
                "FROM Table_Customer AS mc " +
                "LEFT JOIN Table_Member AS m ON mc.Sales = m.EMPCode AND ifnull(m.EMPCode,'') <> '' " +
                "LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = '1' ";
        args.add(String.valueOf(SalesCode));
        query += "WHERE (mc.CustomerName LIKE ? " +
                "OR mca.Province LIKE ? " +
                "OR mca.Amphur LIKE ? " +
                "OR mca.Tambol LIKE ?) " +
                "AND mc.UploadStatus <> '10' AND ifnull(mc.Trashs,'0') <> '1' ";
        args.add(keyword);
        args.add(keyword);
        args.add(keyword);
        args.add(keyword);
        if (Filter.equals("My customer")) {
            query += " AND mc.Sales = ? collate nocase ";
            args.add(String.valueOf(SalesCode));
        } else if (Filter.equals("Team's customer")) {
            query += " AND (mc.Sales in (" + dataSaleinTeam + ") collate nocase OR mc.Sales = ? collate nocase) ";
            args.add(String.valueOf(SalesCode));
        }
        query += " ORDER BY STATUS ASC, CASE WHEN mc.CustomerName LIKE ? THEN 1 ELSE 2 END " +
                ",mc.CustomerName ASC ";
        args.add(keyword);
        if (txtKeywords.equals("")) {
            query += " limit " + 200;
        } else {
            query += " limit " + 100;
        }
        Log.d(TAG, "searchCustomerAll: "+ query);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(query, args.toArray(new String[0]));
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    String CustomerName = c.getString(0);
                    String PhoneNumber = c.getString(1);
                    String CustomerCode = c.getString(2);
                    String Soi = c.getString(3);
                    String AddNumber = c.getString(4);
                    String Moo = c.getString(5);
                    String Road = c.getString(6);
                    String Tambol = c.getString(7);
                    String Amphur = c.getString(8);
                    String Province = c.getString(9);
                    String PostCode = c.getString(10);
                    String CustomerAddressID = c.getString(11);
                    String Lat = c.getString(12);
                    String Lon = c.getString(13);
                    String CustomerType = c.getString(14);
                    String CustomerGroupDesc = c.getString(15);
                    String FaxNumber = c.getString(16);
                    String Email = c.getString(17);
                    String CustomerTypeCode = c.getString(18);
                    String CustomerGroupCode = c.getString(19);
                    String Sales = c.getString(20);
                    String Status = c.getString(21);
                    String FirstName = c.getString(22);
                    String LastName = c.getString(23);
                    String trashs = c.getString(24);
                    String sysuniqueid = c.getString(25);
                    String OnERPCode = c.getString(26);
                    String AreaSize = c.getString(27);
                    String Approve = c.getString(28);
                    String SalesName = "(" + Sales + ") - " + FirstName + " " + LastName;
                    switch (Filter) {
                        case "All customer": {//All
                            customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                    Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                    Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                    Email, CustomerTypeCode, CustomerGroupCode, Sales,PlanMonthYear, CheckinMonthYear, Status, SalesName,
                                    sysuniqueid,OnERPCode,AreaSize,Approve));
                            break;
                        }
                        case "My customer": {//My Customer
                            if (Status.equals("1")) {
                                customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                        Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                        Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                        Email, CustomerTypeCode, CustomerGroupCode, Sales,PlanMonthYear, CheckinMonthYear, Status, SalesName,
                                        sysuniqueid,OnERPCode,AreaSize,Approve));
                            }
                            break;
                        }
                        case "Other's customer": {//Other's customer
                            if (Status.equals("0") || Status.equals("2") || Status.equals("99")) {
                                customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                        Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                        Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                        Email, CustomerTypeCode, CustomerGroupCode, Sales,PlanMonthYear, CheckinMonthYear, Status, SalesName,
                                        sysuniqueid,OnERPCode,AreaSize,Approve));
                            }
                            break;
                        }
                        case "Independent customer": {//Independent customer
                            if (Status.equals("0")) {
                                customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                        Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                        Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                        Email, CustomerTypeCode, CustomerGroupCode, Sales,PlanMonthYear, CheckinMonthYear, Status, SalesName,
                                        sysuniqueid,OnERPCode,AreaSize,Approve));
                            }
                            break;
                        }
                        case "Team's customer": {//Team's customer
                            if (Status.equals("2") || Status.equals("1")) {
                                customers.add(new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                        Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                        Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                        Email, CustomerTypeCode, CustomerGroupCode, Sales,PlanMonthYear, CheckinMonthYear, Status, SalesName,
                                        sysuniqueid,OnERPCode,AreaSize,Approve));
                            }
                            break;
                        }
                    }
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customers;
    }

    public List<SQLiteSearchCustomer> searchCustomerBySYSUNIQUEID(String SalesCode, String dataSaleinTeam
            , String PlanMonthYear, String CheckinMonthYear) {
        List<SQLiteSearchCustomer> customers = new ArrayList<>();
        String query =
               "SELECT ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), ifnull(mc.CustomerCode,'')" +
                       ", ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), ifnull(mca.Moo, ''), ifnull(mca.Road, '')" +
                       ", ifnull(mca.Tambol,''), ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,'')" +
                       ", ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, '')" +
                       ", ifnull(mct.CustomerType, ''), ifnull(mcg.GroupName,'')" +
                       ", ifnull(mc.FaxNumber,''), ifnull(mc.Email,'')" +
                       ", mc.CustomerType, mc.CustomerGroup" +
                       ", ifnull(mc.Sales,'')" +
                       ", CASE " +
                        "WHEN mc.Sales = '' THEN '0' " +
                        "WHEN mc.Sales = ? collate nocase THEN '1' " +
                        "WHEN mc.Sales in (" + dataSaleinTeam + ") THEN '2' " +
                        "ELSE '99' " +
                   "END AS STATUS" +
                       ", ifnull(m.FirstName,''), ifnull(m.LastName,'')" +
                       ",ifnull(mc.Trashs,''),ifnull(mc.SYSUNIQUEID,''), ifnull(mc.OnERPCode,'') " +
                       ", ifnull(mca.AreaSize,'')" +
                       ", ifnull(mca.Approve,'') " +
                       "FROM Table_Customer AS mc " +
                       "LEFT JOIN Table_Member AS m ON mc.Sales = m.EMPCode AND ifnull(m.EMPCode,'') <> '' " +
                       "LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                       "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                       "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = '1' " +
                       "WHERE mc.UploadStatus <> '10' AND ifnull(mc.Trashs,'0') <> '1'  AND " +
                       "(ifnull(mc.SYSUNIQUEID,'') = '1.0' OR ifnull(mc.SYSUNIQUEID,'') = '1') " ;
        query += " ORDER BY mc.CustomerName ASC";
        query += " limit " + 100;
        Log.d(TAG, "searchCustomerAll: "+ query);
        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(SalesCode)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    String mc_CustomerName = c.getString(0);
                    String mc_PhoneNumber = c.getString(1);
                    String mc_CustomerCode = c.getString(2);
                    String mca_Soi = c.getString(3);
                    String mca_AddNumber = c.getString(4);
                    String mca_Moo = c.getString(5);
                    String mca_Road = c.getString(6);
                    String mca_Tambol = c.getString(7);
                    String mca_Amphur = c.getString(8);
                    String mca_Province = c.getString(9);
                    String getmca_PostCode = c.getString(10);
                    String getmca_CustomerAddressID = c.getString(11);
                    String getmca_Lat = c.getString(12);
                    String getmca_Lon = c.getString(13);
                    String getmct_CustomerType = c.getString(14);
                    String getmcg_GroupName = c.getString(15);
                    String getmc_FaxNumber = c.getString(16);
                    String getmc_Email = c.getString(17);
                    String getmc_CustomerType = c.getString(18);
                    String getmc_CustomerGroup = c.getString(19);
                    String getmc_Sales = c.getString(20);
                    String getSTATUS = c.getString(21);
                    String getm_FirstName = c.getString(22);
                    String getm_LastName = c.getString(23);
                    String getmc_Trashs = c.getString(24);
                    String getmc_SYSUNIQUEID = c.getString(25);
                    String getmc_OnERPCode = c.getString(26);
                    String getmca_AreaSize = c.getString(27);
                    String getmca_Approve = c.getString(28);
                    Log.d(TAG, "searchCustomerAll: "+getmc_Trashs);
                    String SalesName = "(" + getmc_Sales + ") - " + getm_FirstName + " " + getm_LastName;
                        if(getmc_SYSUNIQUEID.equals("1")) {
                            customers.add(new SQLiteSearchCustomer(mc_CustomerName, mc_PhoneNumber, mc_CustomerCode, mca_Soi, mca_AddNumber,
                                    mca_Moo, mca_Road, mca_Tambol, mca_Amphur, mca_Province, getmca_PostCode, getmca_CustomerAddressID,
                                    getmca_Lat, getmca_Lon, getmct_CustomerType, getmcg_GroupName, getmc_FaxNumber,
                                    getmc_Email, getmc_CustomerType, getmc_CustomerGroup, getmc_Sales,PlanMonthYear, CheckinMonthYear, getSTATUS, SalesName,
                                    getmc_SYSUNIQUEID,getmc_OnERPCode,getmca_AreaSize,getmca_Approve));
                        }
                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customers;
    }



    public SQLiteSearchCustomer searchCustomerByID(String txtKeywords, String SalesCode, String dataSaleinTeam,
                                                   String PlanMonthYear, String CheckinMonthYear) {
        SQLiteSearchCustomer customers = null;

        String query =
                "SELECT ifnull(mc.CustomerName,''), ifnull(mc.PhoneNumber,''), ifnull(mc.CustomerCode,'')" +
                        ", ifnull(mca.Soi, ''), ifnull(mca.AddNumber, ''), ifnull(mca.Moo, ''), ifnull(mca.Road, '')" +
                        ", ifnull(mca.Tambol,''), ifnull(mca.Amphur,''), ifnull(mca.Province,''), ifnull(mca.PostCode,'')" +
                        ", ifnull(mca.CustomerAddressID,''), ifnull(mca.Lat, ''), ifnull(mca.Lon, '')" +
                        ", ifnull(mct.CustomerType, ''), ifnull(mcg.GroupName,'')" +
                        ", ifnull(mc.FaxNumber,''), ifnull(mc.Email,'')" +
                        ", mc.CustomerType, mc.CustomerGroup" +
                        ", ifnull(mc.Sales,'') , ifnull(mc.SYSUNIQUEID,'') , ifnull(mc.OnERPCode,''), ifnull(mca.AreaSize,''), ifnull(mca.Approve,'') " +
                        "FROM Table_Customer AS mc " +
                        "LEFT JOIN Table_Customer_Group AS mcg ON mc.CustomerGroup = mcg.GroupCode " +
                        "LEFT JOIN Table_Customer_Type AS mct ON mc.CustomerType = mct.ID " +
                        "LEFT JOIN Table_Customer_Address AS mca ON mc.CustomerCode = mca.CustomerCode AND mca.AddType = '1' ";
        query += "WHERE mc.CustomerCode = ? " +
                "Limit 1 ";

        db = this.getReadableDatabase();
        db.beginTransaction();
        try {
            Cursor c = db.rawQuery(query, new String[]{String.valueOf(txtKeywords)});
            if (c.getCount() > 0) {
                c.moveToFirst();
                do {
                    String CustomerName = c.getString(0);
                    String PhoneNumber = c.getString(1);
                    String CustomerCode = c.getString(2);
                    String Soi = c.getString(3);
                    String AddNumber = c.getString(4);
                    String Moo = c.getString(5);
                    String Road = c.getString(6);
                    String Tambol = c.getString(7);
                    String Amphur = c.getString(8);
                    String Province = c.getString(9);
                    String PostCode = c.getString(10);
                    String CustomerAddressID = c.getString(11);
                    String Lat = c.getString(12);
                    String Lon = c.getString(13);
                    String CustomerType = c.getString(14);
                    String CustomerGroupDesc = c.getString(15);
                    String FaxNumber = c.getString(16);
                    String Email = c.getString(17);
                    String CustomerTypeCode = c.getString(18);
                    String CustomerGroupCode = c.getString(19);
                    String Sales = c.getString(20);
                    String mc_SYSUNIQUEID = c.getString(21);
                    String mc_OnERPCode = c.getString(22);
                    String mca_AreaSize = c.getString(23);
                    String mca_Approve = c.getString(24);
                            customers = (new SQLiteSearchCustomer(CustomerName, PhoneNumber, CustomerCode, Soi, AddNumber,
                                    Moo, Road, Tambol, Amphur, Province, PostCode, CustomerAddressID,
                                    Lat, Lon, CustomerType, CustomerGroupDesc, FaxNumber,
                                    Email, CustomerTypeCode, CustomerGroupCode, Sales,"", "","",""
                                    ,mc_SYSUNIQUEID,mc_OnERPCode,mca_AreaSize,mca_Approve));

                } while (c.moveToNext());
            }
            c.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
        return customers;
    }
}
