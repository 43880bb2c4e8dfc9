/*
 * Defines the local SQLite schema as string constants. Each nested column class names one table
 * and its columns, and the CREATE_TABLE_* string beside it joins those same constants into the
 * DDL, so queries that use the constants and the tables they reach agree on spelling. Every table
 * gets an INTEGER PRIMARY KEY AUTOINCREMENT column named Number and stores every other column as
 * TINYTEXT, and most tables mark one id column UNIQUE. Each SQL_DELETE_* string drops one table
 * and must run before the plain CREATE for that table when rebuilding. The IF NOT EXISTS variants
 * near the end add missing tables and leave existing ones untouched.
 */
package ws.mirirex.tigerearth.bams.sqlite;

import android.provider.BaseColumns;

/**
 * Holds only static members, so nothing here carries per-instance state. Every table name, column
 * name and DDL string is a compile-time String constant, including the concatenated CREATE
 * strings, so Java inlines the value into each class that reads it. A changed constant therefore
 * takes effect only after its users are recompiled. A changed column string also needs a schema
 * change, because an existing database file keeps the name it was created with.
 */
public final class ReaderContract {
    /**
     * The constructor does no work. All members are static and are reached through the class name,
     * so an instance adds nothing.
     */
    public ReaderContract(){}

    /**************************************** MEMBER ****************************************/
    public static class MemberColumn implements BaseColumns{
        /**
         * The Member, Customer and Sale classes declare their constants public, so code outside
         * this package can name those tables and columns. The other column classes leave their
         * constants package-private, reachable only from ws.mirirex.tigerearth.bams.sqlite. Every
         * class inherits BaseColumns._ID and _COUNT, but no CREATE statement here defines an _id
         * column; the row key in each table is Number.
         */
        public static final String TABLE_NAME = "Table_Member";
        /**
         * Number is the AUTOINCREMENT key in every table. AUTOINCREMENT stops SQLite from reusing
         * keys. With rows 1, 2 and 3, deleting row 3 and inserting again yields 4, where a plain
         * INTEGER PRIMARY KEY would hand out 3 again. Dropping a table removes its counter from
         * sqlite_sequence, so a rebuilt table starts again at 1.
         */
        public static final String COLUMN_NUMBER ="Number";
        /**
         * MemberID is the UNIQUE column in this table. UNIQUE compares with the default BINARY
         * collation, so values that differ only in letter case or by a trailing space count as
         * different keys. SQLite treats NULLs as distinct, so any number of rows may leave the
         * column NULL without a conflict.
         */
        public static final String COLUMN_MemberID ="MemberID";
        /**
         * The column string is UserName here but Username in several other tables. SQLite matches
         * identifiers without regard to ASCII case, so SQL text works with either. Code that
         * compares column names as Java strings must still use this exact constant.
         */
        public static final String COLUMN_Username ="UserName";
        public static final String COLUMN_EMPCode ="EMPCode";
        public static final String COLUMN_FirstName ="FirstName";
        public static final String COLUMN_LastName ="LastName";
        public static final String COLUMN_EnFirstName ="EnFirstName";
        public static final String COLUMN_EnLastName ="EnLastName";
        /**
         * RoleID is plain text. menu_config has a role_id column, but no constraint links the two,
         * so any value is accepted here.
         */
        public static final String COLUMN_RoleID ="RoleID";
        public static final String COLUMN_DepID ="DepID";
        public static final String COLUMN_UserImg ="UserImg";
        public static final String COLUMN_UserEmail ="UserEmail";
        public static final String COLUMN_UserTel ="UserTel";
        public static final String COLUMN_mDate ="mDate";
        public static final String COLUMN_Active ="Active";
        /**
         * Member, Customer, CustomerAddress and CustomerContact name this column LastUpdateDate.
         * Most other tables use LastUpdate, upper-cased in some, so a query copied from one table
         * to another has to take the name from that table's own constant.
         */
        public static final String COLUMN_LAST_UPDATE = "LastUpdateDate";
    }
    /**
     * TINYTEXT contains the word TEXT, so SQLite gives these columns TEXT affinity and enforces no
     * length limit. Numbers written to them are stored as text: an integer 7 bound to RoleID reads
     * back as the string "7", and comparisons run on text, so "10" sorts before "9". No column
     * here has a DEFAULT or NOT NULL clause, so a column left out of an insert holds NULL. Without
     * IF NOT EXISTS this statement raises an error if the table exists.
     */
    public static final String CREATE_TABLE_MEMBER ="CREATE TABLE " + MemberColumn.TABLE_NAME +"("+
            MemberColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT," +
            MemberColumn.COLUMN_MemberID +" TINYTEXT UNIQUE," +
            MemberColumn.COLUMN_Username +" TINYTEXT," +
            MemberColumn.COLUMN_EMPCode +" TINYTEXT," +
            MemberColumn.COLUMN_FirstName +" TINYTEXT," +
            MemberColumn.COLUMN_LastName +" TINYTEXT," +
            MemberColumn.COLUMN_EnFirstName +" TINYTEXT," +
            MemberColumn.COLUMN_EnLastName +" TINYTEXT," +
            MemberColumn.COLUMN_RoleID +" TINYTEXT," +
            MemberColumn.COLUMN_DepID +" TINYTEXT," +
            MemberColumn.COLUMN_UserImg +" TINYTEXT," +
            MemberColumn.COLUMN_UserEmail +" TINYTEXT," +
            MemberColumn.COLUMN_UserTel +" TINYTEXT," +
            MemberColumn.COLUMN_mDate +" TINYTEXT," +
            MemberColumn.COLUMN_Active +" TINYTEXT," +
            MemberColumn.COLUMN_LAST_UPDATE +" TINYTEXT)";
    /**
     * DROP TABLE IF EXISTS does nothing when the table is absent, so it runs on a fresh database
     * without error. When the table exists, it removes the table together with all its rows, so
     * member data kept only here is lost until it is written again.
     */
    public static final String SQL_DELETE_MEMBER =
            "DROP TABLE IF EXISTS " + MemberColumn.TABLE_NAME;

    /**************************************** TABLE_THAILAND_MOBILE ****************************************/
    public static class ThailandMobileColumn implements BaseColumns{
        /**
         * From this class on, the constants have no access modifier, so only classes in this
         * package can refer to them. TABLE_NAME and the column strings are still plain constants,
         * and literal SQL written elsewhere must match them character for character, apart from
         * ASCII case.
         */
        static final String TABLE_NAME = "Table_Thailand_Mobile";
        static final String COLUMN_NUMBER ="Number";
        /**
         * TamID is this table's UNIQUE key. A second plain INSERT with an existing TamID fails
         * with a constraint error, which SQLiteDatabase.insert reports by returning -1. Refreshing
         * a row therefore needs an update, a delete first, or an insert with a conflict strategy
         * such as replace.
         */
        static final String COLUMN_TamID ="TamID";
        static final String COLUMN_TamName ="TamName";
        static final String COLUMN_AmpID ="AmpID";
        static final String COLUMN_AmpName ="AmpName";
        static final String COLUMN_ProvinceID ="ProvinceID";
        static final String COLUMN_ProvinceName ="ProvinceName";
        /**
         * The column has TEXT affinity, so a postcode bound as the string "0123" keeps its leading
         * zero. The same code bound as the integer 123 is stored as "123", and an equality match
         * against "0123" then fails.
         */
        static final String COLUMN_PostCode ="PostCode";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_CreateForm ="CreateForm";
        /**
         * UploadStatus is ordinary text here, as in most tables. SQLite accepts any value in it,
         * so the set of states is whatever the code writing the rows puts there.
         */
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * The column order here matches the constants above. Order matters only to code that reads
     * cursor columns by index or inserts without naming columns; reads by column name are
     * unaffected.
     */
    public static final String CREATE_TABLE_THAILAND_MOBILE ="CREATE TABLE " + ThailandMobileColumn.TABLE_NAME +"("+
            ThailandMobileColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            ThailandMobileColumn.COLUMN_TamID +" TINYTEXT UNIQUE, " +
            ThailandMobileColumn.COLUMN_TamName +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_AmpID +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_AmpName +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_ProvinceID +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_ProvinceName +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_PostCode +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_CreateDate +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_CreateForm +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            ThailandMobileColumn.COLUMN_LastUpdate +" TINYTEXT)";
    /**
     * A rebuild runs this and then CREATE_TABLE_THAILAND_MOBILE. Each drop statement names exactly
     * one table, so the pair empties this table and restarts its Number sequence while leaving
     * every other table as it was.
     */
    public static final String SQL_DELETE_THAILAND_MOBILE =
            "DROP TABLE IF EXISTS " + ThailandMobileColumn.TABLE_NAME;

    /**************************************** TABLE_CUSTOMER ****************************************/
    public static class CustomerColumn implements BaseColumns{
        /**
         * Customer constants are public, like Member's. CustomerCode is the UNIQUE column.
         * Table_Customer_Address, Sale_Record, stamp_checkpoint and group_checkpoint carry
         * customer-code columns of their own, but no statement in this class declares a FOREIGN
         * KEY. SQLite therefore does not check that those values match a row here, and it does not
         * remove dependent rows when a customer row is deleted.
         */
        public static final String TABLE_NAME = "Table_Customer";
        public static final String COLUMN_NUMBER ="Number";
        public static final String COLUMN_CustomerCode ="CustomerCode";
        public static final String COLUMN_CustomerName ="CustomerName";
        public static final String COLUMN_Name ="Name";
        public static final String COLUMN_Surname ="Surname";
        public static final String COLUMN_PhoneNumber ="PhoneNumber";
        public static final String COLUMN_FaxNumber ="FaxNumber";
        public static final String COLUMN_Mobile ="Mobile";
        public static final String COLUMN_Email ="Email";
        public static final String COLUMN_CreateDate ="CreateDate";
        public static final String COLUMN_CreateBy ="CreateBy";
        public static final String COLUMN_CustomerType ="CustomerType";
        public static final String COLUMN_CustomerGroup ="CustomerGroup";
        public static final String COLUMN_Gender ="Gender";
        public static final String COLUMN_OnERPCode ="OnERPCode";
        public static final String COLUMN_Sales ="Sales";
        public static final String COLUMN_ModifyDate ="ModifyDate";
        public static final String COLUMN_ActiveDateFrom ="ActiveDateFrom";
        public static final String COLUMN_ActiveDateTo ="ActiveDateTo";
        public static final String COLUMN_CreateForm ="CreateForm";
        public static final String COLUMN_UploadStatus ="UploadStatus";
        /**
         * The column is spelled Trashs here, while other tables use Trash, TRASH or trash. Case
         * does not matter to SQL, but the trailing s makes this a different name, so a helper that
         * filters trashed rows cannot use one column string for every table.
         */
        public static final String COLUMN_Trashs ="Trashs";
        public static final String COLUMN_LAST_UPDATE = "LastUpdateDate";
        public static final String COLUMN_Owner_lastvisit ="Owner_lastvisit";
        public static final String COLUMN_SYSUNIQUEID ="SYSUNIQUEID";
        public static final String COLUMN_Available ="Available";
    }
    /**
     * Date columns such as CreateDate, ActiveDateFrom and ActiveDateTo are text. A range test like
     * ActiveDateFrom <= ? compares strings character by character, so it gives chronological
     * results only when every value uses the same fixed-width layout with the largest unit first.
     * For example, a month written as 9 sorts after one written as 12, because '9' > '1'.
     */
    public static final String CREATE_TABLE_CUSTOMER ="CREATE TABLE " + CustomerColumn.TABLE_NAME +"("+
            CustomerColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CustomerColumn.COLUMN_CustomerCode +" TINYTEXT UNIQUE, " +
            CustomerColumn.COLUMN_CustomerName +" TINYTEXT, " +
            CustomerColumn.COLUMN_Name +" TINYTEXT, " +
            CustomerColumn.COLUMN_Surname +" TINYTEXT, " +
            CustomerColumn.COLUMN_PhoneNumber +" TINYTEXT, " +
            CustomerColumn.COLUMN_FaxNumber +" TINYTEXT, " +
            CustomerColumn.COLUMN_Mobile +" TINYTEXT, " +
            CustomerColumn.COLUMN_Email +" TINYTEXT, " +
            CustomerColumn.COLUMN_CreateDate +" TINYTEXT, " +
            CustomerColumn.COLUMN_CreateBy +" TINYTEXT, " +
            CustomerColumn.COLUMN_CustomerType +" TINYTEXT, " +
            CustomerColumn.COLUMN_CustomerGroup +" TINYTEXT, " +
            CustomerColumn.COLUMN_Gender +" TINYTEXT, " +
            CustomerColumn.COLUMN_OnERPCode +" TINYTEXT, " +
            CustomerColumn.COLUMN_Sales +" TINYTEXT, " +
            CustomerColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            CustomerColumn.COLUMN_ActiveDateFrom +" TINYTEXT, " +
            CustomerColumn.COLUMN_ActiveDateTo +" TINYTEXT, " +
            CustomerColumn.COLUMN_CreateForm +" TINYTEXT, " +
            CustomerColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            CustomerColumn.COLUMN_Trashs +" TINYTEXT, " +
            CustomerColumn.COLUMN_LAST_UPDATE +" TINYTEXT, " +
            CustomerColumn.COLUMN_Owner_lastvisit +" TINYTEXT, " +
            CustomerColumn.COLUMN_SYSUNIQUEID +" TINYTEXT, " +
            CustomerColumn.COLUMN_Available +" TINYTEXT)";
    /**
     * Like each SQL_DELETE_* string, this removes the table rather than emptying it.
     * CREATE_TABLE_CUSTOMER has to run again before any insert or query on Table_Customer can
     * succeed.
     */
    public static final String SQL_DELETE_CUSTOMER =
            "DROP TABLE IF EXISTS " + CustomerColumn.TABLE_NAME;

    /**************************************** TABLE_CUSTOMER_ADDRESS ****************************************/
    public static class CustomerAddressColumn implements BaseColumns{
        /**
         * CustomerAddressID is the UNIQUE key and CustomerCode is not, so one customer code can
         * appear on any number of address rows. A lookup by customer code returns zero or more
         * rows, and code reading it must not assume exactly one.
         */
        static final String TABLE_NAME = "Table_Customer_Address";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_CustomerAddressID ="CustomerAddressID";
        static final String COLUMN_CustomerCode ="CustomerCode";
        static final String COLUMN_AddType ="AddType";
        static final String COLUMN_AddNumber ="AddNumber";
        static final String COLUMN_Moo ="Moo";
        static final String COLUMN_Road ="Road";
        static final String COLUMN_District ="District";
        static final String COLUMN_Soi ="Soi";
        static final String COLUMN_ProvinceCode ="ProvinceCode";
        static final String COLUMN_Province ="Province";
        static final String COLUMN_AmphurCode ="AmphurCode";
        static final String COLUMN_Amphur ="Amphur";
        static final String COLUMN_TambolCode ="TambolCode";
        static final String COLUMN_Tambol ="Tambol";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_PostCode ="PostCode";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LAST_UPDATE = "LastUpdateDate";
        /**
         * Lat and Lon are text, and a double bound here is stored in its text form. Numeric
         * filters such as a bounding box need CAST(Lat AS REAL). Without the cast, "100.5" <
         * "13.7" holds, because the first characters are equal and '0' < '3'.
         */
        static final String COLUMN_Lat ="Lat";
        static final String COLUMN_Lon ="Lon";
        static final String COLUMN_TRASH ="TRASH";
        static final String COLUMN_Approve ="Approve";
        static final String COLUMN_AreaSize ="AreaSize";
    }
    /**
     * Adding a column to this string changes only what a newly created table gets. A database that
     * already holds Table_Customer_Address keeps its old column set until the table is dropped and
     * recreated, or until ALTER TABLE ADD COLUMN adds the column.
     */
    public static final String CREATE_TABLE_CUSTOMER_ADDRESS ="CREATE TABLE " + CustomerAddressColumn.TABLE_NAME +"("+
            CustomerAddressColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CustomerAddressColumn.COLUMN_CustomerAddressID +" TINYTEXT UNIQUE, " +
            CustomerAddressColumn.COLUMN_CustomerCode +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_AddType +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_AddNumber +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_Moo +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_Road +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_District +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_Soi +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_ProvinceCode +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_Province +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_AmphurCode +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_Amphur +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_TambolCode +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_Tambol +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_CreateDate +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_CreateBy +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_PostCode +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_CreateForm +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_LAST_UPDATE +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_Lat +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_Lon +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_TRASH +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_Approve +" TINYTEXT, " +
            CustomerAddressColumn.COLUMN_AreaSize +" TINYTEXT)";
    public static final String SQL_DELETE_CUSTOMER_ADDRESS =
            "DROP TABLE IF EXISTS " + CustomerAddressColumn.TABLE_NAME;

    /**************************************** TABLE_CUSTOMER_ADDRESS_TYPE ****************************************/
    public static class CustomerAddressTypeColumn implements BaseColumns{
        /**
         * AddTypeID is UNIQUE here, and Table_Customer_Address has an AddType column, but no
         * constraint ties the two. Any AddType value is accepted on an address row, whether or not
         * a row here carries it.
         */
        static final String TABLE_NAME = "Table_Customer_Address_Type";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_AddTypeID ="AddTypeID";
        static final String COLUMN_AddTypeName ="AddTypeName";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_LastUpdate = "LastUpdate";
    }
    /**
     * The only constrained column besides Number is AddTypeID. ModifyDate and LastUpdate are
     * separate text columns with no default, so a row inserted without them holds NULL in both.
     */
    public static final String CREATE_TABLE_CUSTOMER_ADDRESS_TYPE ="CREATE TABLE " + CustomerAddressTypeColumn.TABLE_NAME +"("+
            CustomerAddressTypeColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CustomerAddressTypeColumn.COLUMN_AddTypeID +" TINYTEXT UNIQUE, " +
            CustomerAddressTypeColumn.COLUMN_AddTypeName +" TINYTEXT, " +
            CustomerAddressTypeColumn.COLUMN_CreateDate +" TINYTEXT, " +
            CustomerAddressTypeColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            CustomerAddressTypeColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_CUSTOMER_ADDRESS_TYPE =
            "DROP TABLE IF EXISTS " + CustomerAddressTypeColumn.TABLE_NAME;

    /**************************************** TABLE_CUSTOMER_CONTACT ****************************************/
    public static class CustomerContactColumn implements BaseColumns{
        /**
         * CustomerContactID is UNIQUE, and CustomerAddressID is plain text. Several contacts can
         * therefore share one address id, and deleting an address row leaves its contacts in
         * place, because SQLite has no declared link to follow.
         */
        static final String TABLE_NAME = "Table_Customer_Contact";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_CustomerContactID ="CustomerContactID";
        static final String COLUMN_CustomerAddressID ="CustomerAddressID";
        static final String COLUMN_Title ="Title";
        static final String COLUMN_Position ="Position";
        static final String COLUMN_Name ="Name";
        static final String COLUMN_FirstName ="FirstName";
        static final String COLUMN_LastName ="LastName";
        static final String COLUMN_Phone ="Phone";
        static final String COLUMN_Mobile ="Mobile";
        static final String COLUMN_FaxNumber ="FaxNumber";
        static final String COLUMN_Gender ="Gender";
        static final String COLUMN_Email ="Email";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_OnERPCode ="OnERPCode";
        static final String COLUMN_LineItem ="LineItem";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LAST_UPDATE = "LastUpdateDate";
        static final String COLUMN_TRASH ="TRASH";
    }

    /**
     * Name sits beside FirstName and LastName, and nothing in the schema derives one from the
     * others. Each column keeps exactly what was written to it, so code that changes one must
     * update the others itself if they are to agree.
     */
    public static final String CREATE_TABLE_CUSTOMER_CONTACT ="CREATE TABLE " + CustomerContactColumn.TABLE_NAME +"("+
            CustomerContactColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CustomerContactColumn.COLUMN_CustomerContactID +" TINYTEXT UNIQUE, " +
            CustomerContactColumn.COLUMN_CustomerAddressID +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_Title +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_Position +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_Name +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_FirstName +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_LastName +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_Phone +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_Mobile +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_FaxNumber +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_Gender +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_Email +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_CreateDate +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_CreateBy +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_OnERPCode +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_LineItem +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_CreateForm +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_LAST_UPDATE +" TINYTEXT, " +
            CustomerContactColumn.COLUMN_TRASH +" TINYTEXT)";
    public static final String SQL_DELETE_CUSTOMER_CONTACT =
            "DROP TABLE IF EXISTS " + CustomerContactColumn.TABLE_NAME;


    /**************************************** TABLE_CUSTOMER_HISTORY ****************************************/
    public static class CustomerHistoryColumn implements BaseColumns{
        /**
         * CustomerHistoryID is UNIQUE. The table has both LastUpdate and UPDATE_DATE; SQLite
         * treats them as two unrelated columns, so writing one leaves the other unchanged.
         */
        static final String TABLE_NAME = "Table_Customer_History";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_CustomerHistoryID ="CustomerHistoryID";
        static final String COLUMN_CustomerID ="CustomerID";
        static final String COLUMN_Visitor ="Visitor";
        static final String COLUMN_LastUpdate ="LastUpdate";
        static final String COLUMN_VisitDateIn ="VisitDateIn";
        static final String COLUMN_UPDATE_DATE ="UPDATE_DATE";
    }
    /**
     * CustomerID and Visitor are unconstrained text, so the same pair can appear on any number of
     * history rows. Only a repeated CustomerHistoryID makes an insert fail.
     */
    public static final String CREATE_TABLE_CUSTOMER_HISTORY ="CREATE TABLE " + CustomerHistoryColumn.TABLE_NAME +"("+
            CustomerHistoryColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CustomerHistoryColumn.COLUMN_CustomerHistoryID +" TINYTEXT UNIQUE, " +
            CustomerHistoryColumn.COLUMN_CustomerID +" TINYTEXT, " +
            CustomerHistoryColumn.COLUMN_Visitor +" TINYTEXT, " +
            CustomerHistoryColumn.COLUMN_LastUpdate +" TINYTEXT, " +
            CustomerHistoryColumn.COLUMN_VisitDateIn +" TINYTEXT, " +
            CustomerHistoryColumn.COLUMN_UPDATE_DATE +" TINYTEXT)";
    public static final String SQL_DELETE_CUSTOMER_HISTORY =
            "DROP TABLE IF EXISTS " + CustomerHistoryColumn.TABLE_NAME;

    /**************************************** TABLE_CUSTOMER_TYPE ****************************************/
    public static class CustomerTypeColumn implements BaseColumns{
        /**
         * The UNIQUE column here is ID, not SystemUniqueID. An insert that repeats a
         * SystemUniqueID is accepted, while one that repeats an ID fails the constraint.
         */
        static final String TABLE_NAME = "Table_Customer_Type";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_ID ="ID";
        static final String COLUMN_CustomerType ="CustomerType";
        static final String COLUMN_TypeDescription ="TypeDescription";
        static final String COLUMN_SystemDateCreate ="SystemDateCreate";
        static final String COLUMN_SystemDateModify ="SystemDateModify";
        static final String COLUMN_SystemUniqueID ="SystemUniqueID";
        static final String COLUMN_SystemUserCreate ="SystemUserCreate";
        static final String COLUMN_SystemUserModify ="SystemUserModify";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * The SystemDateCreate, SystemDateModify and LastUpdate columns are all text with no defaults.
     * SQLite fills none of them on insert or update, so each one holds only what the writing code
     * supplies.
     */
    public static final String CREATE_TABLE_CUSTOMER_TYPE ="CREATE TABLE " + CustomerTypeColumn.TABLE_NAME +"("+
            CustomerTypeColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CustomerTypeColumn.COLUMN_ID +" TINYTEXT UNIQUE, " +
            CustomerTypeColumn.COLUMN_CustomerType +" TINYTEXT, " +
            CustomerTypeColumn.COLUMN_TypeDescription +" TINYTEXT, " +
            CustomerTypeColumn.COLUMN_SystemDateCreate +" TINYTEXT, " +
            CustomerTypeColumn.COLUMN_SystemDateModify +" TINYTEXT, " +
            CustomerTypeColumn.COLUMN_SystemUniqueID +" TINYTEXT, " +
            CustomerTypeColumn.COLUMN_SystemUserCreate +" TINYTEXT, " +
            CustomerTypeColumn.COLUMN_SystemUserModify +" TINYTEXT, " +
            CustomerTypeColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_CUSTOMER_TYPE =
            "DROP TABLE IF EXISTS " + CustomerTypeColumn.TABLE_NAME;

    /**************************************** TABLE_CUSTOMER_GROUP ****************************************/
    public static class CustomerGroupColumn implements BaseColumns{
        /**
         * GroupCode carries the UNIQUE constraint and ERPCustomerGroupCode does not, so two groups
         * may share the same ERP code. The lower-case active and trash columns are matched without
         * regard to case in SQL, so ACTIVE or Active in a query finds them too.
         */
        static final String TABLE_NAME = "Table_Customer_Group";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_GroupCode ="GroupCode";
        static final String COLUMN_ERPCustomerGroupCode ="ERPCustomerGroupCode";
        static final String COLUMN_GroupName ="GroupName";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_ModifyBy ="ModifyBy";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_LastUpdate ="LastUpdate";
        static final String COLUMN_active ="active";
        static final String COLUMN_trash ="trash";
    }

    /**
     * Column order follows the constants above. Of the columns here only GroupCode is checked for
     * duplicates, so two rows with the same GroupName are accepted.
     */
    public static final String CREATE_TABLE_CUSTOMER_GROUP ="CREATE TABLE " + CustomerGroupColumn.TABLE_NAME +"("+
            CustomerGroupColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CustomerGroupColumn.COLUMN_GroupCode +" TINYTEXT UNIQUE, " +
            CustomerGroupColumn.COLUMN_ERPCustomerGroupCode +" TINYTEXT, " +
            CustomerGroupColumn.COLUMN_GroupName +" TINYTEXT, " +
            CustomerGroupColumn.COLUMN_CreateBy +" TINYTEXT, " +
            CustomerGroupColumn.COLUMN_CreateDate +" TINYTEXT, " +
            CustomerGroupColumn.COLUMN_ModifyBy +" TINYTEXT, " +
            CustomerGroupColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            CustomerGroupColumn.COLUMN_LastUpdate +" TINYTEXT, " +
            CustomerGroupColumn.COLUMN_active +" TINYTEXT, " +
            CustomerGroupColumn.COLUMN_trash +" TINYTEXT)";
    public static final String SQL_DELETE_CUSTOMER_GROUP =
            "DROP TABLE IF EXISTS " + CustomerGroupColumn.TABLE_NAME;

    /**************************************** TABLE_CUSTOMER_ADDRESS_DELETE_LOG****************************************/
    public static class CustomerAddressDeleteLogColumn implements BaseColumns{
        /**
         * The Java name COLUMN_UploadStatus maps to the SQL column UpdateStatus. Raw SQL and
         * cursor lookups by literal name must use UpdateStatus; code that goes through the
         * constant is unaffected. CustomerAddressID is UNIQUE, so the table holds at most one row
         * per address id, and logging the same id twice fails unless the earlier row is removed or
         * replaced.
         */
        static final String TABLE_NAME = "Table_Customer_Address_Delete_Log";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_CustomerAddressID ="CustomerAddressID";
        static final String COLUMN_DeleteBy ="DeleteBy";
        static final String COLUMN_DeleteDate ="DeleteDate";
        static final String COLUMN_UploadStatus ="UpdateStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * Apart from Number, the columns here are CustomerAddressID, DeleteBy, DeleteDate,
     * UpdateStatus and LastUpdate, in that order. Code that reads cursor columns by index must
     * follow this statement rather than the Java names.
     */
    public static final String CREATE_TABLE_CUSTOMER_ADDRESS_DELETE_LOG ="CREATE TABLE " + CustomerAddressDeleteLogColumn.TABLE_NAME +"("+
            CustomerAddressDeleteLogColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CustomerAddressDeleteLogColumn.COLUMN_CustomerAddressID +" TINYTEXT UNIQUE, " +
            CustomerAddressDeleteLogColumn.COLUMN_DeleteBy +" TINYTEXT, " +
            CustomerAddressDeleteLogColumn.COLUMN_DeleteDate +" TINYTEXT, " +
            CustomerAddressDeleteLogColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            CustomerAddressDeleteLogColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_CUSTOMER_ADDRESS_DELETE_LOG =
            "DROP TABLE IF EXISTS " + CustomerAddressDeleteLogColumn.TABLE_NAME;

    /**************************************** TABLE_CUSTOMER_CONTACT_DELETE_LOG****************************************/
    public static class CustomerContactDeleteLogColumn implements BaseColumns{
        /**
         * This table has the same layout as the address delete log, but its constants map to the
         * SQL names DelectDate and UpdateStatus as written. Its date column therefore has a
         * different SQL name from DeleteDate in the address log, and a query shared between the
         * two logs must take each name from its own class. CustomerContactID is UNIQUE, which
         * allows one log row per contact id.
         */
        static final String TABLE_NAME = "Table_Customer_Contact_Delete_Log";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_CustomerContactID ="CustomerContactID";
        static final String COLUMN_DeleteBy ="DeleteBy";
        static final String COLUMN_DeleteDate ="DelectDate";
        static final String COLUMN_UploadStatus ="UpdateStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    public static final String CREATE_TABLE_CUSTOMER_CONTACT_DELETE_LOG ="CREATE TABLE " + CustomerContactDeleteLogColumn.TABLE_NAME +"("+
            CustomerContactDeleteLogColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CustomerContactDeleteLogColumn.COLUMN_CustomerContactID +" TINYTEXT UNIQUE, " +
            CustomerContactDeleteLogColumn.COLUMN_DeleteBy +" TINYTEXT, " +
            CustomerContactDeleteLogColumn.COLUMN_DeleteDate +" TINYTEXT, " +
            CustomerContactDeleteLogColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            CustomerContactDeleteLogColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_CUSTOMER_CONTACT_DELETE_LOG =
            "DROP TABLE IF EXISTS " + CustomerContactDeleteLogColumn.TABLE_NAME;

    /**************************************** TABLE_VISIT_PLAN ****************************************/
    public static class VisitPlanColumn implements BaseColumns{
        /**
         * VisitPlanID is the UNIQUE key. DateStart and DateEnd are text, so a test for whether a
         * plan covers a given moment compares strings and gives the right answer only when every
         * value shares one fixed-width layout.
         */
        static final String TABLE_NAME = "Table_Visit_Plan";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_VisitPlanID ="VisitPlanID";
        static final String COLUMN_Subject ="Subject";
        static final String COLUMN_DateStart ="DateStart";
        static final String COLUMN_DateEnd ="DateEnd";
        static final String COLUMN_Status ="Status";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_UpdateDate ="UpdateDate";
        static final String COLUMN_DepID ="DepID";
        static final String COLUMN_UpdateBy ="UpdateBy";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_LastUpdate ="LastUpdate";
        static final String COLUMN_UploadStatus ="UploadStatus";
    }
    /**
     * This statement lists UploadStatus before LastUpdate, the reverse of the constant order
     * above. The last two cursor positions are therefore UploadStatus then LastUpdate, and code
     * that reads by index must follow this statement, not the constant list.
     */
    public static final String CREATE_TABLE_VISIT_PLAN ="CREATE TABLE " + VisitPlanColumn.TABLE_NAME +"("+
            VisitPlanColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            VisitPlanColumn.COLUMN_VisitPlanID +" TINYTEXT UNIQUE, " +
            VisitPlanColumn.COLUMN_Subject +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_DateStart +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_DateEnd +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_Status +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_CreateBy +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_CreateDate +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_UpdateDate +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_DepID +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_UpdateBy +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_CreateForm +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            VisitPlanColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_VISIT_PLAN =
            "DROP TABLE IF EXISTS " + VisitPlanColumn.TABLE_NAME;

    /**************************************** TABLE_VISIT_PLAN_LINE ****************************************/
    public static class VisitPlanLineColumn implements BaseColumns{
        /**
         * VisitPlanLineID is UNIQUE, and OldVisitPlanLineID is a separate plain column. A value
         * stored in OldVisitPlanLineID never conflicts with the key, even when it equals another
         * row's VisitPlanLineID.
         */
        static final String TABLE_NAME = "Table_Visit_Plan_Line";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_VisitPlanLineID ="VisitPlanLineID";
        static final String COLUMN_CustomerID ="CustomerID";
        static final String COLUMN_DateTime ="DateTime";
        static final String COLUMN_DateTimeEnd ="DateTimeEnd";
        static final String COLUMN_Note ="Note";
        static final String COLUMN_Status ="Status";
        static final String COLUMN_Username ="Username";
        static final String COLUMN_AddBy ="AddBy";
        /**
         * The four check-in and check-out coordinate columns are text. A distance or area filter
         * has to cast them to REAL before comparing; otherwise it orders them as strings,
         * character by character.
         */
        static final String COLUMN_LatitudeIn ="LatitudeIn";
        static final String COLUMN_LongitudeIn ="LongitudeIn";
        static final String COLUMN_LatitudeOut ="LatitudeOut";
        static final String COLUMN_LongitudeOut ="LongitudeOut";
        /**
         * The SQL names keep the spelling VistiDateIn and VistiDateOut, and COLUMN_Visit maps to
         * the column VisitPlan. Literal SQL must use these strings, since any other spelling
         * refers to a column the table does not have, and SQLite then reports an error.
         */
        static final String COLUMN_VistiDateIn ="VistiDateIn";
        static final String COLUMN_VistiDateOut ="VistiDateOut";
        static final String COLUMN_CheckStock ="CheckStock";
        static final String COLUMN_Visit ="VisitPlan";
        static final String COLUMN_InOut ="InOut";
        static final String COLUMN_CustomerBase ="CustomerBase";
        static final String COLUMN_DepID ="DepID";
        static final String COLUMN_AddressID ="AddressID";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_OldVisitPlanLineID ="OldVisitPlanLineID";
        static final String COLUMN_LastUpdate ="LastUpdate";
        /**
         * Update_date, LastUpdate and CreateDate are three independent text columns. SQLite keeps
         * no relation between them and fills none of them by default, so a row inserted without
         * one of them holds NULL there.
         */
        static final String COLUMN_Update_date ="Update_date";
        static final String COLUMN_remark1 ="remark1";
        static final String COLUMN_CreateDate ="CreateDate";
    }
    /**
     * The column order here matches the constants above. Every column after VisitPlanLineID
     * accepts duplicates and NULL, so two lines for the same CustomerID at the same DateTime are
     * both stored.
     */
    public static final String CREATE_TABLE_VISIT_PLAN_LINE ="CREATE TABLE " + VisitPlanLineColumn.TABLE_NAME +"("+
            VisitPlanLineColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            VisitPlanLineColumn.COLUMN_VisitPlanLineID +" TINYTEXT UNIQUE, " +
            VisitPlanLineColumn.COLUMN_CustomerID +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_DateTime +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_DateTimeEnd +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_Note +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_Status +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_Username +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_AddBy +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_LatitudeIn +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_LongitudeIn +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_LatitudeOut +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_LongitudeOut +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_VistiDateIn +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_VistiDateOut +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_CheckStock +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_Visit +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_InOut +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_CustomerBase +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_DepID +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_AddressID +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_CreateForm +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_OldVisitPlanLineID +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_LastUpdate +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_Update_date +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_remark1 +" TINYTEXT, " +
            VisitPlanLineColumn.COLUMN_CreateDate +" TINYTEXT)";
    /**
     * Dropping this table leaves Table_Visit_Plan and Table_Visit_Todo_Line untouched. SQLite has
     * no declared link between them, so rows in those tables that share ids with dropped lines
     * remain as they were.
     */
    public static final String SQL_DELETE_VISIT_PLAN_LINE =
            "DROP TABLE IF EXISTS " + VisitPlanLineColumn.TABLE_NAME;

    /**************************************** TABLE_VISIT_TODO_LINE ****************************************/
    public static class VisitToDoLineColumn implements BaseColumns{
        /**
         * VisitLineTodoID is the UNIQUE key. ParentID and SubVisitLineTodoID are plain text, so
         * the schema lets them hold any value, including ids that match no row, or the row's own
         * id.
         */
        static final String TABLE_NAME = "Table_Visit_Todo_Line";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_VisitLineTodoID ="VisitLineTodoID";
        static final String COLUMN_VisitLineID ="VisitLineID";
        static final String COLUMN_TodoListID ="TodoListID";
        static final String COLUMN_TodoListLineID ="TodoListLineID";
        static final String COLUMN_Status ="Status";
        static final String COLUMN_Note ="Note";
        static final String COLUMN_NoteTo ="NoteTo";
        static final String COLUMN_Username ="Username";
        static final String COLUMN_DateTime ="DateTime";
        static final String COLUMN_ParentID ="ParentID";
        static final String COLUMN_VisitCase ="VisitCase";
        static final String COLUMN_SubVisitLineTodoID ="SubVisitLineTodoID";
        static final String COLUMN_SentToStatus ="SentToStatus";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_UpdateDate ="UpdateDate";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
        static final String COLUMN_Cancel ="Cancel";
        static final String COLUMN_activity_done ="activity_done";
    }
    /**
     * Status, SentToStatus, Cancel and activity_done are text. Tests such as Cancel = 1 depend on
     * affinity: the integer 1 is converted to the text '1' before comparing, so a stored "1"
     * matches, but "true" or "01" does not.
     */
    public static final String CREATE_TABLE_VISIT_TODO_LINE ="CREATE TABLE " + VisitToDoLineColumn.TABLE_NAME +"("+
            VisitToDoLineColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            VisitToDoLineColumn.COLUMN_VisitLineTodoID +" TINYTEXT UNIQUE, " +
            VisitToDoLineColumn.COLUMN_VisitLineID +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_TodoListID +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_TodoListLineID +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_Status +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_Note +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_NoteTo +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_Username +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_DateTime +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_ParentID +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_VisitCase +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_SubVisitLineTodoID +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_SentToStatus +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_CreateBy +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_CreateDate +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_UpdateDate +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_CreateForm +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_LastUpdate +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_Cancel +" TINYTEXT, " +
            VisitToDoLineColumn.COLUMN_activity_done +" TINYTEXT)";
    public static final String SQL_DELETE_VISIT_TODO_LINE =
            "DROP TABLE IF EXISTS " + VisitToDoLineColumn.TABLE_NAME;

    /**************************************** TABLE_VISIT_SALE_TARGET ****************************************/
    public static class VisitSaleTargetColumn  implements BaseColumns{
        /**
         * ID is UNIQUE here. The value column is named Vale as written, so literal SQL must use
         * Vale. QuestionLogID is plain text and can repeat across rows.
         */
        static final String TABLE_NAME = "Table_Visit_Sale_Target";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_ID ="ID";
        static final String COLUMN_QuestionLogID ="QuestionLogID";
        static final String COLUMN_Vale ="Vale";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * Every column after ID accepts duplicates, so several target rows may share one
     * QuestionLogID. Only a repeated ID makes an insert fail.
     */
    public static final String CREATE_TABLE_VISIT_SALE_TARGET ="CREATE TABLE " + VisitSaleTargetColumn.TABLE_NAME +"("+
            VisitSaleTargetColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            VisitSaleTargetColumn.COLUMN_ID +" TINYTEXT UNIQUE, " +
            VisitSaleTargetColumn.COLUMN_QuestionLogID +" TINYTEXT, " +
            VisitSaleTargetColumn.COLUMN_Vale +" TINYTEXT, " +
            VisitSaleTargetColumn.COLUMN_CreateDate +" TINYTEXT, " +
            VisitSaleTargetColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            VisitSaleTargetColumn.COLUMN_CreateForm +" TINYTEXT, " +
            VisitSaleTargetColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            VisitSaleTargetColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_VISIT_SALE_TARGET =
            "DROP TABLE IF EXISTS " + VisitSaleTargetColumn.TABLE_NAME;

    /**************************************** TABLE_FILE_TYPE ****************************************/
    public static class FileTypeColumn implements BaseColumns{
        /**
         * The FileType value itself is the UNIQUE column, rather than a separate id, so each
         * FileType string can appear once; TypeName may repeat.
         */
        static final String TABLE_NAME = "Table_File_Type";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_FileType ="FileType";
        static final String COLUMN_TypeName ="TypeName";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * A lookup by FileType returns at most one row because of the UNIQUE constraint. Matching uses
     * BINARY collation, so a value differing only in letter case is a different type.
     */
    public static final String CREATE_TABLE_FILE_TYPE ="CREATE TABLE " + FileTypeColumn.TABLE_NAME +"("+
            FileTypeColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FileTypeColumn.COLUMN_FileType +" TINYTEXT UNIQUE, " +
            FileTypeColumn.COLUMN_TypeName +" TINYTEXT, " +
            FileTypeColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            FileTypeColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_FILE_TYPE =
            "DROP TABLE IF EXISTS " + FileTypeColumn.TABLE_NAME;

    /**************************************** TABLE_VISIT_SUMMARY_HISTORY ****************************************/
    public static class VisitSummaryHistoryColumn implements BaseColumns{
        /**
         * VisitSummaryID is UNIQUE. VisitLineTodoID and ParentVisitLineTodoID are plain text, so
         * any number of summary rows may share one VisitLineTodoID value.
         */
        static final String TABLE_NAME = "Table_Visit_Summary_History";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_VisitSummaryID ="VisitSummaryID";
        static final String COLUMN_VisitLineTodoID ="VisitLineTodoID";
        static final String COLUMN_SummaryDetail ="SummaryDetail";
        static final String COLUMN_ParentVisitLineTodoID ="ParentVisitLineTodoID";
        static final String COLUMN_DateTime ="DateTime";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * The create and drop strings for this table are named CREATE_TABLE_VISIT_HISTORY and
     * SQL_DELETE_VISIT_HISTORY rather than after the class, so a search for SUMMARY_HISTORY will
     * not find them.
     */
    public static final String CREATE_TABLE_VISIT_HISTORY ="CREATE TABLE " + VisitSummaryHistoryColumn.TABLE_NAME +"("+
            VisitSummaryHistoryColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            VisitSummaryHistoryColumn.COLUMN_VisitSummaryID +" TINYTEXT UNIQUE, " +
            VisitSummaryHistoryColumn.COLUMN_VisitLineTodoID +" TINYTEXT, " +
            VisitSummaryHistoryColumn.COLUMN_SummaryDetail +" TINYTEXT, " +
            VisitSummaryHistoryColumn.COLUMN_ParentVisitLineTodoID +" TINYTEXT, " +
            VisitSummaryHistoryColumn.COLUMN_DateTime +" TINYTEXT, " +
            VisitSummaryHistoryColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_VISIT_HISTORY =
            "DROP TABLE IF EXISTS " + VisitSummaryHistoryColumn.TABLE_NAME;

    /**************************************** TABLE_QUESTION ****************************************/
    public static class QuestionColumn implements BaseColumns{
        /**
         * QuestionID is UNIQUE. Settings such as TakePhoto, MaxPhoto, CheckStock, show_note and
         * required are all text. A test like MaxPhoto > 5 converts 5 to '5' and compares strings,
         * so it is false for a stored "10", because '1' < '5'. Numeric tests need CAST(MaxPhoto AS
         * INTEGER).
         */
        static final String TABLE_NAME = "Table_Question";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_QuestionID ="QuestionID";
        static final String COLUMN_TodoListLineCode ="TodoListLineCode";
        static final String COLUMN_Question ="Question";
        static final String COLUMN_AnswerType ="AnswerType";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_UpdateBy ="UpdateBy";
        static final String COLUMN_UpdateDate ="UpdateDate";
        static final String COLUMN_TakePhoto ="TakePhoto";
        static final String COLUMN_MaxPhoto ="MaxPhoto";
        static final String COLUMN_CheckStock ="CheckStock";
        static final String COLUMN_PerOrder ="PerOrder";
        static final String COLUMN_QuantityExpected ="QuantityExpected";
        static final String COLUMN_QuantityUnitName ="QuantityUnitName";
        static final String COLUMN_SaleExpected ="SaleExpected";
        static final String COLUMN_SaleUnitName ="SaleUnitName";
        static final String COLUMN_Rewrite ="Rewrite";
        static final String COLUMN_Discount ="Discount";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
        static final String COLUMN_ShowNote = "show_note";
        static final String COLUMN_Required ="required";
    }
    /**
     * QuantityExpected, SaleExpected and Discount are text. Sums and comparisons over them need a
     * cast to REAL, while equality checks against stored strings compare them exactly as written.
     */
    public static final String CREATE_TABLE_QUESTION ="CREATE TABLE " + QuestionColumn.TABLE_NAME +"("+
            QuestionColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            QuestionColumn.COLUMN_QuestionID +" TINYTEXT UNIQUE, " +
            QuestionColumn.COLUMN_TodoListLineCode +" TINYTEXT, " +
            QuestionColumn.COLUMN_Question +" TINYTEXT, " +
            QuestionColumn.COLUMN_AnswerType +" TINYTEXT, " +
            QuestionColumn.COLUMN_CreateDate +" TINYTEXT, " +
            QuestionColumn.COLUMN_CreateBy +" TINYTEXT, " +
            QuestionColumn.COLUMN_UpdateBy +" TINYTEXT, " +
            QuestionColumn.COLUMN_UpdateDate +" TINYTEXT, " +
            QuestionColumn.COLUMN_TakePhoto +" TINYTEXT, " +
            QuestionColumn.COLUMN_MaxPhoto +" TINYTEXT, " +
            QuestionColumn.COLUMN_CheckStock +" TINYTEXT, " +
            QuestionColumn.COLUMN_PerOrder +" TINYTEXT, " +
            QuestionColumn.COLUMN_QuantityExpected +" TINYTEXT, " +
            QuestionColumn.COLUMN_QuantityUnitName +" TINYTEXT, " +
            QuestionColumn.COLUMN_SaleExpected +" TINYTEXT, " +
            QuestionColumn.COLUMN_SaleUnitName +" TINYTEXT, " +
            QuestionColumn.COLUMN_Rewrite +" TINYTEXT, " +
            QuestionColumn.COLUMN_Discount +" TINYTEXT, " +
            QuestionColumn.COLUMN_CreateForm +" TINYTEXT, " +
            QuestionColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            QuestionColumn.COLUMN_LastUpdate +" TINYTEXT, " +
            QuestionColumn.COLUMN_ShowNote +" TINYTEXT, " +
            QuestionColumn.COLUMN_Required +" TINYTEXT)";
    public static final String SQL_DELETE_QUESTION =
            "DROP TABLE IF EXISTS " + QuestionColumn.TABLE_NAME;

    /**************************************** TABLE_QUESTION_CHOICE ****************************************/
    public static class QuestionChoiceColumn implements BaseColumns{
        /**
         * ChoiceID is UNIQUE, and QuestionID repeats freely here. One question can have any number
         * of choice rows, including none, and a lookup by QuestionID returns them in no guaranteed
         * order unless the query sorts them.
         */
        static final String TABLE_NAME = "Table_Question_Choice";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_ChoiceID ="ChoiceID";
        static final String COLUMN_QuestionID ="QuestionID";
        static final String COLUMN_Value ="Value";
        static final String COLUMN_Type ="Type";
        static final String COLUMN_Active ="Active";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_ModifyBy ="ModifyBy";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * Active is text, so a filter on it matches only values written in exactly the stored form.
     * Under BINARY collation, "Y" and "y" are different values.
     */
    public static final String CREATE_TABLE_QUESTION_CHOICE ="CREATE TABLE " + QuestionChoiceColumn.TABLE_NAME +"("+
            QuestionChoiceColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            QuestionChoiceColumn.COLUMN_ChoiceID +" TINYTEXT UNIQUE, " +
            QuestionChoiceColumn.COLUMN_QuestionID +" TINYTEXT, " +
            QuestionChoiceColumn.COLUMN_Value +" TINYTEXT, " +
            QuestionChoiceColumn.COLUMN_Type +" TINYTEXT, " +
            QuestionChoiceColumn.COLUMN_Active +" TINYTEXT, " +
            QuestionChoiceColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            QuestionChoiceColumn.COLUMN_ModifyBy +" TINYTEXT, " +
            QuestionChoiceColumn.COLUMN_CreateForm +" TINYTEXT, " +
            QuestionChoiceColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            QuestionChoiceColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_QUESTION_CHOICE =
            "DROP TABLE IF EXISTS " + QuestionChoiceColumn.TABLE_NAME;

    /**************************************** TABLE_QUESTION_FORM ****************************************/
    public static class QuestionFormColumn  implements BaseColumns{
        /**
         * QuestionFormID is UNIQUE. Tag and Status are text that the schema does not check, so any
         * value is accepted in them.
         */
        static final String TABLE_NAME = "Table_Question_Form";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_QuestionFormID ="QuestionFormID";
        static final String COLUMN_TodoListLineCode ="TodoListLineCode";
        static final String COLUMN_Name ="Name";
        static final String COLUMN_Tag ="Tag";
        static final String COLUMN_Status ="Status";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_UpdateDate ="UpdateDate";
        static final String COLUMN_UpdateBy ="UpdateBy";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    public static final String CREATE_TABLE_QUESTION_FORM ="CREATE TABLE " + QuestionFormColumn.TABLE_NAME +"("+
            QuestionFormColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            QuestionFormColumn.COLUMN_QuestionFormID +" TINYTEXT UNIQUE, " +
            QuestionFormColumn.COLUMN_TodoListLineCode +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_Name +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_Tag +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_Status +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_CreateBy +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_CreateDate +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_UpdateDate +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_UpdateBy +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_CreateForm +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            QuestionFormColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_QUESTION_FORM =
            "DROP TABLE IF EXISTS " + QuestionFormColumn.TABLE_NAME;

    /**************************************** TABLE_QUESTION_FORM_LINE ****************************************/
    public static class QuestionFormLineColumn  implements BaseColumns{
        /**
         * QuestionFormLineID is UNIQUE, but the pair of QuestionFormID and QuestionID is not. The
         * same question can be listed twice on one form, and nothing in the schema prevents it.
         */
        static final String TABLE_NAME = "Table_Question_Form_Line";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_QuestionFormLineID ="QuestionFormLineID";
        static final String COLUMN_QuestionFormID ="QuestionFormID";
        static final String COLUMN_QuestionID ="QuestionID";
        static final String COLUMN_Username ="Username";
        static final String COLUMN_CreateDate ="CreateDate";
        /**
         * Ordering is text, so ORDER BY Ordering is lexicographic: values 1, 2 and 10 come back as
         * 1, 10, 2. Sorting by position needs ORDER BY CAST(Ordering AS INTEGER).
         */
        static final String COLUMN_Ordering ="Ordering";
        static final String COLUMN_UpdateDate ="UpdateDate";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
        /**
         * trash, trash_by and trash_date are ordinary text columns. Nothing in the schema hides
         * rows based on them, so any query that must leave such rows out has to test trash itself.
         */
        static final String COLUMN_trash = "trash";
        static final String COLUMN_trash_by = "trash_by";
        static final String COLUMN_trash_date = "trash_date";
    }
    public static final String CREATE_TABLE_QUESTION_FORM_LINE ="CREATE TABLE " + QuestionFormLineColumn.TABLE_NAME +"("+
            QuestionFormLineColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            QuestionFormLineColumn.COLUMN_QuestionFormLineID +" TINYTEXT UNIQUE, " +
            QuestionFormLineColumn.COLUMN_QuestionFormID +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_QuestionID +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_Username +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_CreateDate +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_Ordering +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_UpdateDate +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_CreateForm +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_LastUpdate +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_trash +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_trash_by +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_trash_date +" TINYTEXT)";
    public static final String SQL_DELETE_QUESTION_FORM_LINE =
            "DROP TABLE IF EXISTS " + QuestionFormLineColumn.TABLE_NAME;

    /**************************************** TABLE_QUESTION_LOG ****************************************/
    public static class QuestionLogColumn implements BaseColumns{
        /**
         * QuestionLogID is UNIQUE. Table_Visit_Sale_Target, Table_Answer_Choice and
         * Visit_Todolist_Picture each carry a QuestionLogID column of their own, with no
         * constraint pointing back to this table.
         */
        static final String TABLE_NAME = "Table_Question_Log";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_QuestionLogID ="QuestionLogID";
        static final String COLUMN_VisitLineTodoID ="VisitLineTodoID";
        static final String COLUMN_TodoListID ="TodoListID";
        static final String COLUMN_TodoListLineID ="TodoListLineID";
        static final String COLUMN_QuestionFormID ="QuestionFormID";
        static final String COLUMN_QuestionID ="QuestionID";
        static final String COLUMN_Answer ="Answer";
        static final String COLUMN_VisitDate ="VisitDate";
        static final String COLUMN_Username ="Username";
        static final String COLUMN_AnswerChoice ="AnswerChoice";
        static final String COLUMN_UpdateDate ="UpdateDate";
        static final String COLUMN_UpdateBy ="UpdateBy";
        static final String COLUMN_AnswerType ="AnswerType";
        static final String COLUMN_DataForm ="DataForm";
        /**
         * Quantity, Price, DiscountPercent and DiscountAmount are text. SQL arithmetic converts
         * numeric-looking text, so "3" * "2.5" gives 7.5, but comparisons and ORDER BY stay
         * textual unless cast, which makes "20" < "3" true.
         */
        static final String COLUMN_Quantity ="Quantity";
        static final String COLUMN_Price ="Price";
        static final String COLUMN_DiscountPercent ="DiscountPercent";
        static final String COLUMN_DiscountAmount ="DiscountAmount";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * The column order here matches the constants above. Both AnswerChoice and Answer are free
     * text, and the schema does not require either to be filled.
     */
    public static final String CREATE_TABLE_QUESTION_LOG ="CREATE TABLE " + QuestionLogColumn.TABLE_NAME +"("+
            QuestionLogColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            QuestionLogColumn.COLUMN_QuestionLogID +" TINYTEXT UNIQUE, " +
            QuestionLogColumn.COLUMN_VisitLineTodoID +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_TodoListID +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_TodoListLineID +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_QuestionFormID +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_QuestionID +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_Answer +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_VisitDate +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_Username +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_AnswerChoice +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_UpdateDate +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_UpdateBy +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_AnswerType +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_DataForm +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_Quantity +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_Price +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_DiscountPercent +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_DiscountAmount +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_CreateForm +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            QuestionLogColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_QUESTION_LOG =
            "DROP TABLE IF EXISTS " + QuestionLogColumn.TABLE_NAME;

    /**************************************** TABLE_ANSWER_CHOICE ****************************************/
    public static class AnswerChoiceColumn implements BaseColumns{
        /**
         * AnswerID is UNIQUE, and QuestionLogID repeats, so several answer rows may share one
         * QuestionLogID, each holding its Answer as text.
         */
        static final String TABLE_NAME = "Table_Answer_Choice";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_AnswerID ="AnswerID";
        static final String COLUMN_QuestionLogID ="QuestionLogID";
        static final String COLUMN_Answer ="Answer";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_ModifyBy ="ModifyBy";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * A lookup by QuestionLogID returns zero or more rows. Deleting the matching
     * Table_Question_Log row leaves these rows in place, because no cascade is declared.
     */
    public static final String CREATE_TABLE_ANSWER_CHOICE ="CREATE TABLE " + AnswerChoiceColumn.TABLE_NAME +"("+
            AnswerChoiceColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            AnswerChoiceColumn.COLUMN_AnswerID +" TINYTEXT UNIQUE, " +
            AnswerChoiceColumn.COLUMN_QuestionLogID +" TINYTEXT, " +
            AnswerChoiceColumn.COLUMN_Answer +" TINYTEXT, " +
            AnswerChoiceColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            AnswerChoiceColumn.COLUMN_ModifyBy +" TINYTEXT, " +
            AnswerChoiceColumn.COLUMN_CreateForm +" TINYTEXT, " +
            AnswerChoiceColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            AnswerChoiceColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_ANSWER_CHOICE =
            "DROP TABLE IF EXISTS " + AnswerChoiceColumn.TABLE_NAME;

    /**************************************** TABLE_TODO_LIST ****************************************/
    public static class TodoListColumn implements BaseColumns{
        static final String TABLE_NAME = "Table_Todo_List";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_TodoListID ="TodoListID";
        static final String COLUMN_Name ="Name";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_Status ="Status";
        static final String COLUMN_UpdateBy ="UpdateBy";
        static final String COLUMN_UpdateDate ="UpdateDate";
        static final String COLUMN_NextStep ="NextStep";
        static final String COLUMN_ItemType ="ItemType";
        static final String COLUMN_Trash ="Trash";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * Column order follows the constants above. Status and Trash are independent columns, so a row
     * can hold any combination of values in them.
     */
    public static final String CREATE_TABLE_TODO_LIST ="CREATE TABLE " + TodoListColumn.TABLE_NAME +"("+
            TodoListColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TodoListColumn.COLUMN_TodoListID +" TINYTEXT UNIQUE, " +
            TodoListColumn.COLUMN_Name +" TINYTEXT, " +
            TodoListColumn.COLUMN_CreateDate +" TINYTEXT, " +
            TodoListColumn.COLUMN_CreateBy +" TINYTEXT, " +
            TodoListColumn.COLUMN_Status +" TINYTEXT, " +
            TodoListColumn.COLUMN_UpdateBy +" TINYTEXT, " +
            TodoListColumn.COLUMN_UpdateDate +" TINYTEXT, " +
            TodoListColumn.COLUMN_NextStep +" TINYTEXT, " +
            TodoListColumn.COLUMN_ItemType +" TINYTEXT, " +
            TodoListColumn.COLUMN_Trash +" TINYTEXT, " +
            TodoListColumn.COLUMN_CreateForm +" TINYTEXT, " +
            TodoListColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            TodoListColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_TODO_LIST =
            "DROP TABLE IF EXISTS " + TodoListColumn.TABLE_NAME;

    /**************************************** TABLE_TODO_LIST_CONFIG ****************************************/
    public static class TodoListConfigColumn implements BaseColumns{
        static final String TABLE_NAME = "Table_Todo_List_Config";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_dep_id = "dep_id";
        static final String COLUMN_todolist_id = "todolist_id";
        static final String COLUMN_modify_date = "modify_date";
        static final String COLUMN_modify_by = "modify_by";
        static final String COLUMN_create_date = "create_date";
        static final String COLUMN_create_by = "create_by";
        static final String COLUMN_UploadStatus = "UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * Its columns and their order are identical to CREATE_TABLE_TODO_LIST_CONFIG_UPDATE below; the
     * two differ only in IF NOT EXISTS.
     */
    public static final String CREATE_TABLE_TODO_LIST_CONFIG ="CREATE TABLE " + TodoListConfigColumn.TABLE_NAME +"("+
            TodoListConfigColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TodoListConfigColumn.COLUMN_dep_id +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_todolist_id +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_modify_date +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_modify_by +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_create_date +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_create_by +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_TODO_LIST_CONFIG =
            "DROP TABLE IF EXISTS " + TodoListConfigColumn.TABLE_NAME;

    /**************************************** TABLE_TODO_LIST_LINE ****************************************/
    public static class TodoListLineColumn implements BaseColumns{
        static final String TABLE_NAME = "Table_Todo_List_Line";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_TodoListLineID ="TodoListLineID";
        static final String COLUMN_TodoListID ="TodoListID";
        static final String COLUMN_QuestionFromID ="QuestionFromID";
        static final String COLUMN_Activity ="ActivityObject";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_UpdateBy ="UpdateBy";
        static final String COLUMN_UpdateDate ="UpdateDate";
        static final String COLUMN_CreateForm ="CreateForm";
        static final String COLUMN_Trash ="Trash";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    public static final String CREATE_TABLE_TODO_LIST_LINE ="CREATE TABLE " + TodoListLineColumn.TABLE_NAME +"("+
            TodoListLineColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TodoListLineColumn.COLUMN_TodoListLineID +" TINYTEXT UNIQUE, " +
            TodoListLineColumn.COLUMN_TodoListID +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_QuestionFromID +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_Activity +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_CreateBy +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_CreateDate +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_UpdateBy +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_UpdateDate +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_CreateForm +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_Trash +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            TodoListLineColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_TODO_LIST_LINE =
            "DROP TABLE IF EXISTS " + TodoListLineColumn.TABLE_NAME;

    /**************************************** TABLE_DEPARTMENT ****************************************/
    public static class DepartmentColumn implements BaseColumns{
        /**
         * DepartmentID is UNIQUE. Member, Table_Visit_Plan and Table_Visit_Plan_Line keep a DepID
         * column, and Table_Todo_List_Config keeps a dep_id column; all are plain text with no
         * constraint back to this table.
         */
        static final String TABLE_NAME = "Table_Department";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_DepartmentID ="DepartmentID";
        static final String COLUMN_DepartmentName ="DepartmentName";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_ModifyBy ="ModifyBy";
        static final String COLUMN_Type = "Type";
        static final String COLUMN_Active ="Active";
        static final String COLUMN_Trash ="Trash";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * Active and Trash are separate text columns. A filter that should return only usable
     * departments has to test both, since the schema sets neither one.
     */
    public static final String CREATE_TABLE_DEPARTMENT ="CREATE TABLE " + DepartmentColumn.TABLE_NAME +"("+
            DepartmentColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DepartmentColumn.COLUMN_DepartmentID +" TINYTEXT UNIQUE, " +
            DepartmentColumn.COLUMN_DepartmentName +" TINYTEXT, " +
            DepartmentColumn.COLUMN_CreateDate +" TINYTEXT, " +
            DepartmentColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            DepartmentColumn.COLUMN_CreateBy +" TINYTEXT, " +
            DepartmentColumn.COLUMN_ModifyBy +" TINYTEXT, " +
            DepartmentColumn.COLUMN_Type +" TINYTEXT, " +
            DepartmentColumn.COLUMN_Active +" TINYTEXT, " +
            DepartmentColumn.COLUMN_Trash +" TINYTEXT, " +
            DepartmentColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_DEPARTMENT =
            "DROP TABLE IF EXISTS " + DepartmentColumn.TABLE_NAME;

    /**************************************** TABLE_TODOLIST_PICTURE ****************************************/
    public static class VisitTodoListPictureColumn implements BaseColumns{
        /**
         * The table name has no Table_ prefix, and VisitTodolistPictureID has no UNIQUE
         * constraint, so the same picture id can be stored on several rows. The column here is
         * CreateFrom, while most tables use CreateForm.
         */
        static final String TABLE_NAME = "Visit_Todolist_Picture";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_VisitTodolistPictureID ="VisitTodolistPictureID";
        static final String COLUMN_QuestionLogID ="QuestionLogID";
        static final String COLUMN_Path ="Path";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_CreateFrom ="CreateFrom";
        static final String COLUMN_UploadStatus ="UploadStatus";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * Without a UNIQUE column, inserting a row with an id that is already present adds a row with
     * a new Number instead of failing. Writing the same picture twice therefore leaves two rows
     * unless the old one is deleted first.
     */
    public static final String CREATE_TABLE_TODOLIST_PICTURE ="CREATE TABLE " + VisitTodoListPictureColumn.TABLE_NAME +" ("+
            VisitTodoListPictureColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            VisitTodoListPictureColumn.COLUMN_VisitTodolistPictureID +" TINYTEXT, " +
            VisitTodoListPictureColumn.COLUMN_QuestionLogID +" TINYTEXT, " +
            VisitTodoListPictureColumn.COLUMN_Path +" TINYTEXT, " +
            VisitTodoListPictureColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            VisitTodoListPictureColumn.COLUMN_CreateFrom +" TINYTEXT, " +
            VisitTodoListPictureColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            VisitTodoListPictureColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_TODOLIST_PICTURE =
            "DROP TABLE IF EXISTS " + VisitTodoListPictureColumn.TABLE_NAME;

    /**************************************** visit_todolist_file ****************************************/
    public static class VisitTodoListFileColumn implements BaseColumns{
        static final String TABLE_NAME = "visit_todolist_file";
        static final String COLUMN_NUMBER = "Number";
        static final String COLUMN_visitLineTodoId = "todolist_line_id";
        static final String COLUMN_Filename = "Filename";
        static final String COLUMN_Filepath = "Filepath";
        /**
         * Filesize is text, so size comparisons need a cast: as strings, "900" > "1000" is true.
         */
        static final String COLUMN_Filesize = "Filesize";
        static final String COLUMN_cdate = "cdate";
        static final String COLUMN_UPLOAD_STATUS = "UPLOAD_STATUS";
    }
    /**
     * Column order follows the constants above. Every column except Number accepts duplicates and
     * NULL, so a file row may be stored before its path or size is known.
     */
    public static final String CREATE_TABLE_TODOLIST_FILE = "CREATE TABLE " + VisitTodoListFileColumn.TABLE_NAME + " (" +
            VisitTodoListFileColumn.COLUMN_NUMBER + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            VisitTodoListFileColumn.COLUMN_visitLineTodoId + " TINYTEXT, " +
            VisitTodoListFileColumn.COLUMN_Filename + " TINYTEXT, " +
            VisitTodoListFileColumn.COLUMN_Filepath + " TINYTEXT, " +
            VisitTodoListFileColumn.COLUMN_Filesize + " TINYTEXT, " +
            VisitTodoListFileColumn.COLUMN_cdate + " TINYTEXT, " +
            VisitTodoListFileColumn.COLUMN_UPLOAD_STATUS + " TINYTEXT)";
    public static final String  SQL_DELETE_TODOLIST_FILE =
            "DROP TABLE IF EXISTS " + VisitTodoListFileColumn.TABLE_NAME;

    /**************************************** SYSTEM_SETTING ****************************************/
    public static class SystemSettingColumn implements BaseColumns{
        /**
         * SettingID is UNIQUE, so each setting id appears at most once, and SettingStatus holds
         * its current value as text.
         */
        static final String TABLE_NAME = "Table_System_Setting";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_SettingID ="SettingID";
        static final String COLUMN_SettingName ="SettingName";
        static final String COLUMN_SettingStatus ="SettingStatus";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * The statement is referenced as CREATE_TABLE_SYSTEM_SETTTING, and its drop as
     * SQL_DELETE_SYSTEM_SETTTING; callers must use those names exactly as spelled.
     */
    public static final String CREATE_TABLE_SYSTEM_SETTTING ="CREATE TABLE " + SystemSettingColumn.TABLE_NAME +"("+
            SystemSettingColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SystemSettingColumn.COLUMN_SettingID +" TINYTEXT UNIQUE, " +
            SystemSettingColumn.COLUMN_SettingName +" TINYTEXT, " +
            SystemSettingColumn.COLUMN_SettingStatus +" TINYTEXT, " +
            SystemSettingColumn.COLUMN_CreateDate +" TINYTEXT, " +
            SystemSettingColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            SystemSettingColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_SYSTEM_SETTTING =
            "DROP TABLE IF EXISTS " + SystemSettingColumn.TABLE_NAME;

    /**************************************** WORK_TIME ****************************************/
    public static class WorkTimeColumn implements BaseColumns{
        /**
         * ID is the UNIQUE key. Nothing prevents several rows for one Username and WorkDate, so a
         * per-day lookup can return more than one row.
         */
        static final String TABLE_NAME = "Table_Work_Time";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_ID ="ID";
        static final String COLUMN_Username ="Username";
        static final String COLUMN_WorkDate ="WorkDate";
        static final String COLUMN_WorkStartTime ="WorkStartTime";
        static final String COLUMN_WorkEndTime ="WorkEndTime";
        static final String COLUMN_LatitudeStart ="LatitudeStart";
        /**
         * The longitude columns are spelled LongtitudeStart and LongtitudeEnd, next to
         * LatitudeStart and LatitudeEnd. Literal SQL must match these strings, and all four hold
         * coordinates as text.
         */
        static final String COLUMN_LongtitudeStart ="LongtitudeStart";
        static final String COLUMN_LatitudeEnd ="LatitudeEnd";
        static final String COLUMN_LongtitudeEnd ="LongtitudeEnd";
        static final String COLUMN_WorkTimeStatus ="WorkTimeStatus";
        static final String COLUMN_ModifyDate ="ModifyDate";
        static final String COLUMN_ModifyBy ="ModifyBy";
        static final String COLUMN_CreateDate ="CreateDate";
        static final String COLUMN_CreateBy ="CreateBy";
        static final String COLUMN_InOut ="InOut";
        static final String COLUMN_LastUpdate ="LastUpdate";
    }
    /**
     * WorkStartTime and WorkEndTime are text, so any duration has to be computed by code or by
     * SQLite date functions, and those functions return NULL for input they cannot parse.
     */
    public static final String CREATE_TABLE_WORK_TIME ="CREATE TABLE " + WorkTimeColumn.TABLE_NAME +"("+
            WorkTimeColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            WorkTimeColumn.COLUMN_ID +" TINYTEXT UNIQUE, " +
            WorkTimeColumn.COLUMN_Username +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_WorkDate +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_WorkStartTime +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_WorkEndTime +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_LatitudeStart +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_LongtitudeStart +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_LatitudeEnd +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_LongtitudeEnd +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_WorkTimeStatus +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_ModifyDate +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_ModifyBy +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_CreateDate +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_CreateBy +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_InOut +" TINYTEXT, " +
            WorkTimeColumn.COLUMN_LastUpdate +" TINYTEXT)";
    public static final String SQL_DELETE_WORK_TIME =
            "DROP TABLE IF EXISTS " + WorkTimeColumn.TABLE_NAME;

    /**************************************** menu_config ****************************************/
    public static class MenuConfigColumn implements BaseColumns{
       /**
        * This table has no UNIQUE column either. One role_id can hold repeated menu rows, and
        * writing the same entry twice stores it twice unless the old rows are removed first.
        */
       static final String TABLE_NAME = "menu_config";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_role_id ="role_id";
        static final String COLUMN_menu ="menu";
        static final String COLUMN_name ="name";
        static final String COLUMN_MODIFY_DATE ="MODIFY_DATE";
        static final String COLUMN_MODIFY_BY ="MODIFY_BY";
        static final String COLUMN_CREATE_DATE ="CREATE_DATE";
        static final String COLUMN_CREATE_BY ="CREATE_BY";
        static final String COLUMN_LASTUPDATE ="LASTUPDATE";
        static final String COLUMN_UPLOAD_STATUS ="UPLOAD_STATUS";
    }

    /**
     * Column order follows the constants above. Because nothing is unique, a lookup by role_id and
     * menu can return several rows.
     */
    public static final String CREATE_TABLE_MENU_CONFIG ="CREATE TABLE " + MenuConfigColumn.TABLE_NAME +" ("+
            MenuConfigColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            MenuConfigColumn.COLUMN_role_id +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_menu +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_name +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_MODIFY_DATE +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_MODIFY_BY +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_CREATE_DATE +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_CREATE_BY +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_LASTUPDATE +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_UPLOAD_STATUS +" TINYTEXT)";
    public static final String SQL_DELETE_MENU_CONFIG =
            "DROP TABLE IF EXISTS " + MenuConfigColumn.TABLE_NAME;

    /**************************************** group_checkpoint ****************************************/
    public static class GroupCheckpointColumn implements BaseColumns{
        /**
         * ID is UNIQUE. CUSTOMERCODE, like the customer-code columns elsewhere, is plain text with
         * no link enforced.
         */
        static final String TABLE_NAME = "group_checkpoint";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_ID ="ID";
        static final String COLUMN_NAMEGROUPCHECKPOINT ="NAMEGROUPCHECKPOINT";
        static final String COLUMN_DESCRIPTION ="DESCRIPTION";
        static final String COLUMN_MODIFY_DATE ="MODIFY_DATE";
        static final String COLUMN_MODIFY_BY ="MODIFY_BY";
        static final String COLUMN_CREATE_DATE ="CREATE_DATE";
        static final String COLUMN_CREATE_BY ="CREATE_BY";
        static final String COLUMN_CUSTOMERCODE ="CUSTOMERCODE";
        static final String COLUMN_LASTUPDATE ="LASTUPDATE";
        static final String COLUMN_ACTIVE ="ACTIVE";
        static final String COLUMN_UPLOAD_STATUS ="UPLOAD_STATUS";
    }

    /**
     * This statement puts CREATE_DATE and CREATE_BY before MODIFY_DATE and MODIFY_BY, and
     * CUSTOMERCODE after ACTIVE, which differs from the constant list above. Cursor positions
     * follow this statement.
     */
    public static final String CREATE_TABLE_GROUP_CHECKPOINT ="CREATE TABLE " + GroupCheckpointColumn.TABLE_NAME +" ("+
            GroupCheckpointColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            GroupCheckpointColumn.COLUMN_ID +" TINYTEXT UNIQUE, " +
            GroupCheckpointColumn.COLUMN_NAMEGROUPCHECKPOINT +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_DESCRIPTION +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_CREATE_DATE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_CREATE_BY +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_MODIFY_DATE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_MODIFY_BY +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_LASTUPDATE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_ACTIVE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_CUSTOMERCODE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_UPLOAD_STATUS +" TINYTEXT)";
    public static final String SQL_DELETE_GROUP_CHECKPOINT =
            "DROP TABLE IF EXISTS " + GroupCheckpointColumn.TABLE_NAME;

    /**************************************** Check_point ****************************************/
    public static class CheckpointColumn implements BaseColumns{
        /**
         * ID is UNIQUE, and IDGROUPCHECKPOINT is plain text, so a checkpoint whose group row is
         * missing is still accepted. EXPIRED_DATE is text, so expiry tests compare strings and
         * give the right answer only with a fixed-width date layout.
         */
        static final String TABLE_NAME = "Check_point";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_ID ="ID";
        static final String COLUMN_NAMECHECKPOINT ="NAMECHECKPOINT";
        static final String COLUMN_IDGROUPCHECKPOINT ="IDGROUPCHECKPOINT";
        static final String COLUMN_DATA_CHECKPOINT ="DATA_CHECKPOINT";
        static final String COLUMN_TYPE ="TYPE";
        static final String COLUMN_CREATE_DATE ="CREATE_DATE";
        static final String COLUMN_CREATE_BY ="CREATE_BY";
        static final String COLUMN_MODIFY_DATE ="MODIFY_DATE";
        static final String COLUMN_MODIFY_BY ="MODIFY_BY";
        static final String COLUMN_EXPIRED_DATE ="EXPIRED_DATE";
        static final String COLUMN_ACTIVE ="ACTIVE";
        static final String COLUMN_LASTUPDATE ="LASTUPDATE";
        static final String COLUMN_UPLOAD_STATUS ="UPLOAD_STATUS";
    }

    /**
     * The column order here matches the constants above. DATA_CHECKPOINT and TYPE are unchecked
     * text, and TINYTEXT does not limit the length of DATA_CHECKPOINT.
     */
    public static final String CREATE_TABLE_CHECKPOINT ="CREATE TABLE " + CheckpointColumn.TABLE_NAME +" ("+
            CheckpointColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CheckpointColumn.COLUMN_ID +" TINYTEXT UNIQUE, " +
            CheckpointColumn.COLUMN_NAMECHECKPOINT +" TINYTEXT, " +
            CheckpointColumn.COLUMN_IDGROUPCHECKPOINT +" TINYTEXT, " +
            CheckpointColumn.COLUMN_DATA_CHECKPOINT +" TINYTEXT, " +
            CheckpointColumn.COLUMN_TYPE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_CREATE_DATE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_CREATE_BY +" TINYTEXT, " +
            CheckpointColumn.COLUMN_MODIFY_DATE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_MODIFY_BY +" TINYTEXT, " +
            CheckpointColumn.COLUMN_EXPIRED_DATE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_ACTIVE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_LASTUPDATE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_UPLOAD_STATUS +" TINYTEXT)";
    public static final String SQL_DELETE_CHECKPOINT =
            "DROP TABLE IF EXISTS " + CheckpointColumn.TABLE_NAME;

    /**************************************** stamp_checkpoint ****************************************/
    public static class StampCheckpointColumn implements BaseColumns{
        /**
         * ID is UNIQUE, while IDCHECKPOINT, CUSTOMER_CODE and USERNAME repeat freely, so the same
         * checkpoint can be stamped any number of times. LAT, LON and ATTITUDE are text, like
         * every other coordinate column here.
         */
        static final String TABLE_NAME = "stamp_checkpoint";
        static final String COLUMN_NUMBER ="Number";
        static final String COLUMN_ID ="ID";
        static final String COLUMN_IDCHECKPOINT ="IDCHECKPOINT";
        static final String COLUMN_CUSTOMER_CODE ="CUSTOMER_CODE";
        static final String COLUMN_USERNAME ="USERNAME";
        static final String COLUMN_DATETIME_CHECKPOINT ="DATETIME_CHECKPOINT";
        static final String COLUMN_LASTUPDATE ="LASTUPDATE";
        static final String COLUMN_LAT ="LAT";
        static final String COLUMN_LON ="LON";
        static final String COLUMN_ATTITUDE ="ATTITUDE";
        static final String COLUMN_UPLOAD_STATUS ="UPLOAD_STATUS";
    }

    /**
     * Column order follows the constants above, and CREATE_TABLE_STAMP_CHECKPOINT_ON_UPDATE lists
     * the same columns in the same order.
     */
    public static final String CREATE_TABLE_STAMP_CHECKPOINT ="CREATE TABLE " + StampCheckpointColumn.TABLE_NAME +" ("+
            StampCheckpointColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            StampCheckpointColumn.COLUMN_ID +" TINYTEXT UNIQUE, " +
            StampCheckpointColumn.COLUMN_IDCHECKPOINT +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_CUSTOMER_CODE +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_USERNAME +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_DATETIME_CHECKPOINT +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_LASTUPDATE +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_LAT +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_LON +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_ATTITUDE +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_UPLOAD_STATUS +" TINYTEXT)";
    public static final String SQL_DELETE_STAMP_CHECKPOINT =
            "DROP TABLE IF EXISTS " + StampCheckpointColumn.TABLE_NAME;

    /**************************************** SALE ****************************************/
    public static class SaleColumn implements BaseColumns{
        /**
         * Sale constants are public, like Member's and Customer's. ID is the UNIQUE column, and
         * CustomerCode and Username can repeat across rows.
         */
        public static final String TABLE_NAME = "Sale_Record";
        public static final String COLUMN_NUMBER ="Number";
        public static final String COLUMN_ID ="ID";
        public static final String COLUMN_CustomerCode ="CustomerCode";
        public static final String COLUMN_Username ="Username";
        /**
         * SalePrice is text, so ORDER BY SalePrice puts "1000" before "900", because '1' < '9'.
         * Ordering by price needs CAST(SalePrice AS REAL).
         */
        public static final String COLUMN_SalePrice ="SalePrice";
        public static final String COLUMN_SaleDatetime ="SaleDatetime";
        public static final String COLUMN_Note ="Note";
        public static final String COLUMN_Th ="Th";
        public static final String COLUMN_En ="En";
        /**
         * The lower-case Java names map to CamelCase columns: COLUMN_modify_date is ModifyDate,
         * COLUMN_create_by is CreateBy, and so on. Literal SQL uses the CamelCase forms.
         */
        public static final String COLUMN_modify_date ="ModifyDate";
        public static final String COLUMN_modify_by ="ModifyBy";
        public static final String COLUMN_create_date ="CreateDate";
        public static final String COLUMN_create_by ="CreateBy";
        public static final String COLUMN_Trash ="Trash";
        public static final String COLUMN_UploadStatus ="UploadStatus";
    }
    /**
     * SQLite ignores the double space before UNIQUE. This plain form raises an error if
     * Sale_Record exists; CREATE_TABLE_SALE_IS_NOT_EXISTS below builds the same columns but does
     * nothing in that case.
     */
    public static final String CREATE_TABLE_SALE ="CREATE TABLE " + SaleColumn.TABLE_NAME +"("+
            SaleColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SaleColumn.COLUMN_ID +" TINYTEXT  UNIQUE, " +
            SaleColumn.COLUMN_CustomerCode +" TINYTEXT, " +
            SaleColumn.COLUMN_Username +" TINYTEXT, " +
            SaleColumn.COLUMN_SalePrice +" TINYTEXT, " +
            SaleColumn.COLUMN_SaleDatetime +" TINYTEXT, " +
            SaleColumn.COLUMN_Note +" TINYTEXT, " +
            SaleColumn.COLUMN_Th +" TINYTEXT, " +
            SaleColumn.COLUMN_En +" TINYTEXT, " +
            SaleColumn.COLUMN_modify_date +" TINYTEXT, " +
            SaleColumn.COLUMN_modify_by +" TINYTEXT, " +
            SaleColumn.COLUMN_create_date +" TINYTEXT, " +
            SaleColumn.COLUMN_create_by +" TINYTEXT, " +
            SaleColumn.COLUMN_Trash +" TINYTEXT, " +
            SaleColumn.COLUMN_UploadStatus +" TINYTEXT)";
    /**
     * This variant checks only whether a table named Sale_Record exists. An older Sale_Record with
     * different columns is left as it is, because the statement neither compares nor adds columns.
     */
    public static final String CREATE_TABLE_SALE_IS_NOT_EXISTS ="CREATE TABLE IF NOT EXISTS " + SaleColumn.TABLE_NAME +"("+
            SaleColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            SaleColumn.COLUMN_ID +" TINYTEXT  UNIQUE, " +
            SaleColumn.COLUMN_CustomerCode +" TINYTEXT, " +
            SaleColumn.COLUMN_Username +" TINYTEXT, " +
            SaleColumn.COLUMN_SalePrice +" TINYTEXT, " +
            SaleColumn.COLUMN_SaleDatetime +" TINYTEXT, " +
            SaleColumn.COLUMN_Note +" TINYTEXT, " +
            SaleColumn.COLUMN_Th +" TINYTEXT, " +
            SaleColumn.COLUMN_En +" TINYTEXT, " +
            SaleColumn.COLUMN_modify_date +" TINYTEXT, " +
            SaleColumn.COLUMN_modify_by +" TINYTEXT, " +
            SaleColumn.COLUMN_create_date +" TINYTEXT, " +
            SaleColumn.COLUMN_create_by +" TINYTEXT, " +
            SaleColumn.COLUMN_Trash +" TINYTEXT, " +
            SaleColumn.COLUMN_UploadStatus +" TINYTEXT)";
    /**
     * The name carries TABLE_, unlike the other drop constants, so a search for SQL_DELETE_SALE
     * will not find it.
     */
    public static final String SQL_DELETE_TABLE_SALE =
            "DROP TABLE IF EXISTS " + SaleColumn.TABLE_NAME;

    /**************************************** CREATE IF NOT EXISTS (used on update) ****************************************/
    public static final String CREATE_TABLE_STAMP_CHECKPOINT_ON_UPDATE = "CREATE TABLE IF NOT EXISTS " + StampCheckpointColumn.TABLE_NAME +" ("+
            StampCheckpointColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            StampCheckpointColumn.COLUMN_ID +" TINYTEXT UNIQUE, " +
            StampCheckpointColumn.COLUMN_IDCHECKPOINT +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_CUSTOMER_CODE +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_USERNAME +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_DATETIME_CHECKPOINT +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_LASTUPDATE +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_LAT +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_LON +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_ATTITUDE +" TINYTEXT, " +
            StampCheckpointColumn.COLUMN_UPLOAD_STATUS +" TINYTEXT)";

    /**
     * Same columns and order as CREATE_TABLE_CHECKPOINT. IF NOT EXISTS lets it run against a
     * database that may already hold Check_point without raising an error, and like every variant
     * here it never changes an existing table's columns.
     */
    public static final String CREATE_TABLE_CHECKPOINT_ON_UPDATE = "CREATE TABLE IF NOT EXISTS " + CheckpointColumn.TABLE_NAME +" ("+
            CheckpointColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            CheckpointColumn.COLUMN_ID +" TINYTEXT UNIQUE, " +
            CheckpointColumn.COLUMN_NAMECHECKPOINT +" TINYTEXT, " +
            CheckpointColumn.COLUMN_IDGROUPCHECKPOINT +" TINYTEXT, " +
            CheckpointColumn.COLUMN_DATA_CHECKPOINT +" TINYTEXT, " +
            CheckpointColumn.COLUMN_TYPE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_CREATE_DATE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_CREATE_BY +" TINYTEXT, " +
            CheckpointColumn.COLUMN_MODIFY_DATE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_MODIFY_BY +" TINYTEXT, " +
            CheckpointColumn.COLUMN_EXPIRED_DATE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_ACTIVE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_LASTUPDATE +" TINYTEXT, " +
            CheckpointColumn.COLUMN_UPLOAD_STATUS +" TINYTEXT)";

    /**
     * Keeps the reordered column layout of CREATE_TABLE_GROUP_CHECKPOINT, so a table created this
     * way has the same cursor positions as one created by the plain statement.
     */
    public static final String CREATE_TABLE_GROUP_CHECKPOINT_ON_UPDATE ="CREATE TABLE IF NOT EXISTS " + GroupCheckpointColumn.TABLE_NAME +" ("+
            GroupCheckpointColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            GroupCheckpointColumn.COLUMN_ID +" TINYTEXT UNIQUE, " +
            GroupCheckpointColumn.COLUMN_NAMEGROUPCHECKPOINT +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_DESCRIPTION +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_CREATE_DATE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_CREATE_BY +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_MODIFY_DATE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_MODIFY_BY +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_LASTUPDATE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_ACTIVE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_CUSTOMERCODE +" TINYTEXT, " +
            GroupCheckpointColumn.COLUMN_UPLOAD_STATUS +" TINYTEXT)";

    /**
     * Matches CREATE_TABLE_MENU_CONFIG column for column. Its name ends in _UPDATE, not the
     * _ON_UPDATE used by the checkpoint variants.
     */
    public static final String CREATE_TABLE_MENU_CONFIG_UPDATE ="CREATE TABLE IF NOT EXISTS " + MenuConfigColumn.TABLE_NAME +" ("+
            MenuConfigColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            MenuConfigColumn.COLUMN_role_id +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_menu +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_name +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_MODIFY_DATE +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_MODIFY_BY +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_CREATE_DATE +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_CREATE_BY +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_LASTUPDATE +" TINYTEXT, " +
            MenuConfigColumn.COLUMN_UPLOAD_STATUS +" TINYTEXT)";


    /**
     * Identical columns to CREATE_TABLE_TODO_LIST_CONFIG. If Table_Todo_List_Config already
     * exists, this does nothing, so whichever IF NOT EXISTS statement for that table runs first
     * decides its column set.
     */
    public static final String CREATE_TABLE_TODO_LIST_CONFIG_UPDATE ="CREATE TABLE IF NOT EXISTS " + TodoListConfigColumn.TABLE_NAME +"("+
            TodoListConfigColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TodoListConfigColumn.COLUMN_dep_id +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_todolist_id +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_modify_date +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_modify_by +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_create_date +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_create_by +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_LastUpdate +" TINYTEXT)";

    // Despite its name, this creates Table_Todo_List_Config with the trash columns added
    public static final String CREATE_TABLE_QUESTION_FORM_LINE_UPDATE ="CREATE TABLE IF NOT EXISTS " + TodoListConfigColumn.TABLE_NAME +"("+
            TodoListConfigColumn.COLUMN_NUMBER +" INTEGER PRIMARY KEY AUTOINCREMENT, " +
            TodoListConfigColumn.COLUMN_dep_id +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_todolist_id +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_modify_date +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_modify_by +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_create_date +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_create_by +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_UploadStatus +" TINYTEXT, " +
            TodoListConfigColumn.COLUMN_LastUpdate +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_trash +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_trash_by +" TINYTEXT, " +
            QuestionFormLineColumn.COLUMN_trash_date +" TINYTEXT)";
}
