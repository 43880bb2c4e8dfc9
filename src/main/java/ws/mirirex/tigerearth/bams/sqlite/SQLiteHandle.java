/*
 * Defines and migrates the app's local SQLite database, BAMS.db, which holds thirty-six tables of
 * text columns. Each table is keyed by an auto-incremented Number. Android's SQLiteOpenHelper
 * calls onCreate when the file has no schema yet, and that method builds every table at its
 * current shape. It calls onUpgrade when the stored version is below DATABASE_VERSION. onUpgrade
 * ignores both version numbers and runs one fixed sequence of steps every time, so each step is
 * written to be repeatable: column steps append only the trailing columns a table lacks, and table
 * steps use CREATE TABLE IF NOT EXISTS.
 */
package ws.mirirex.tigerearth.bams.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * The framework opens the database lazily, on the first getReadableDatabase or getWritableDatabase
 * call, and that call triggers onCreate or onUpgrade. SQLiteOpenHelper runs either callback inside
 * one transaction and records the new version only when it returns normally. So a statement that
 * throws partway rolls back everything the callback did, and the next open retries from the old
 * version.
 */
public class SQLiteHandle extends SQLiteOpenHelper {

    /**
     * File name handed to SQLiteOpenHelper, which places it in the app's private database
     * directory. It is public so code outside this class can refer to the same file.
     */
    public static final String DATABASE_NAME = "BAMS.db";
    /**
     * Resolves to "SQLiteHandle". It is used only for the log line at the end of onCreate.
     */
    private static final String TAG = SQLiteHandle.class.getSimpleName();
    /**
     * Stored in the database file as its user version. Raising this number makes the next open of
     * an existing file run onUpgrade. A fresh install goes through onCreate at this version and
     * never runs onUpgrade, so both paths must end at the same schema.
     */
    private static final int DATABASE_VERSION = 14;

    /**
     * Passes a null CursorFactory, so queries return the framework's default cursor. Nothing is
     * opened or created here; that waits for the first database request.
     */
    public SQLiteHandle(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the file has no schema. It must produce the latest shape of every table
     * directly, because onUpgrade will not run afterwards for this install. The upgrade steps
     * identify columns purely by position, so a table's columns here must appear in the same order
     * as in its list in the matching alter method.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //Create each Table name
        db.execSQL("CREATE TABLE Table_Member("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "MemberID TINYTEXT UNIQUE,"
                + "UserName TINYTEXT,"
                + "EMPCode TINYTEXT,"
                + "FirstName TINYTEXT,"
                + "LastName TINYTEXT,"
                + "EnFirstName TINYTEXT,"
                + "EnLastName TINYTEXT,"
                + "RoleID TINYTEXT,"
                + "DepID TINYTEXT,"
                + "UserImg TINYTEXT,"
                + "UserEmail TINYTEXT,"
                + "UserTel TINYTEXT,"
                + "mDate TINYTEXT,"
                + "Active TINYTEXT,"
                + "LastUpdateDate TINYTEXT)");

        // DepartmentID is the UNIQUE key. This table has no upgrade step, so an older install
        // keeps whatever shape it was first created with.
        db.execSQL("CREATE TABLE Table_Department("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "DepartmentID TINYTEXT UNIQUE, "
                + "DepartmentName TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "ModifyBy TINYTEXT, "
                + "Type TINYTEXT, "
                + "Active TINYTEXT, "
                + "Trash TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // Declares 26 columns in the order listed by alterCustomer. An upgraded install is brought
        // to exactly this layout by appending the names it lacks.
        db.execSQL("CREATE TABLE Table_Customer("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CustomerCode TINYTEXT UNIQUE, "
                + "CustomerName TINYTEXT, "
                + "Name TINYTEXT, "
                + "Surname TINYTEXT, "
                + "PhoneNumber TINYTEXT, "
                + "FaxNumber TINYTEXT, "
                + "Mobile TINYTEXT, "
                + "Email TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "CustomerType TINYTEXT, "
                + "CustomerGroup TINYTEXT, "
                + "Gender TINYTEXT, "
                + "OnERPCode TINYTEXT, "
                + "Sales TINYTEXT,"
                + "ModifyDate TINYTEXT,"
                + "ActiveDateFrom TINYTEXT,"
                + "ActiveDateTo TINYTEXT,"
                + "CreateForm TINYTEXT,"
                + "UploadStatus TINYTEXT,"
                + "Trashs TINYTEXT,"
                + "LastUpdateDate TINYTEXT,"
                + "Owner_lastvisit TINYTEXT,"
                + "SYSUNIQUEID TINYTEXT,"
                + "Available TINYTEXT)");

        // Declares 27 columns in the order listed by alterCustomerAddress. Lat and Lon, like every
        // column here, have TEXT affinity, so a numeric value written to them is stored as text.
        // Range checks or sorting on them need CAST to REAL; as text, "9.5" sorts after "10.2".
        db.execSQL("CREATE TABLE Table_Customer_Address("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CustomerAddressID TINYTEXT UNIQUE, "
                + "CustomerCode TINYTEXT, "
                + "AddType TINYTEXT, "
                + "AddNumber TINYTEXT, "
                + "Moo TINYTEXT, "
                + "Road TINYTEXT, "
                + "District TINYTEXT, "
                + "Soi TINYTEXT, "
                + "ProvinceCode TINYTEXT, "
                + "Province TINYTEXT, "
                + "AmphurCode TINYTEXT, "
                + "Amphur TINYTEXT, "
                + "TambolCode TINYTEXT, "
                + "Tambol TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "PostCode TINYTEXT,"
                + "CreateForm TINYTEXT,"
                + "UploadStatus TINYTEXT,"
                + "LastUpdateDate TINYTEXT,"
                + "Lat TINYTEXT,"
                + "Lon TINYTEXT,"
                + "TRASH TINYTEXT,"
                + "Approve TINYTEXT,"
                + "AreaSize TINYTEXT)");

        // Declares 22 columns in the order listed by alterCustomerContract. CustomerContactID is
        // the UNIQUE key, while CustomerAddressID may repeat, so one address can have many contact
        // rows.
        db.execSQL("CREATE TABLE Table_Customer_Contact("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CustomerContactID TINYTEXT UNIQUE, "
                + "CustomerAddressID TINYTEXT, "
                + "Title TINYTEXT, "
                + "Position TINYTEXT, "
                + "Name TINYTEXT, "
                + "FirstName TINYTEXT, "
                + "LastName TINYTEXT, "
                + "Phone TINYTEXT, "
                + "Mobile TINYTEXT, "
                + "FaxNumber TINYTEXT, "
                + "Gender TINYTEXT, "
                + "Email TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "OnERPCode TINYTEXT,"
                + "LineItem TINYTEXT,"
                + "CreateForm TINYTEXT,"
                + "UploadStatus TINYTEXT,"
                + "LastUpdateDate TINYTEXT,"
                + "TRASH TINYTEXT)");

        // Declares 7 columns in the order listed by updateCustomerHistory, which appends
        // VisitDateIn and UPDATE_DATE on older installs.
        db.execSQL("CREATE TABLE Table_Customer_History("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CustomerHistoryID TINYTEXT UNIQUE, "
                + "CustomerID TINYTEXT, "
                + "Visitor TINYTEXT, "
                + "LastUpdate TINYTEXT, "
                + "VisitDateIn TINYTEXT, "
                + "UPDATE_DATE TINYTEXT)");

        // AddTypeID is the only UNIQUE column. It has no upgrade step.
        db.execSQL("CREATE TABLE Table_Customer_Address_Type("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AddTypeID TINYTEXT UNIQUE, "
                + "AddTypeName TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // The UNIQUE column is ID, not CustomerType, so two rows may carry the same CustomerType
        // text.
        db.execSQL("CREATE TABLE Table_Customer_Type("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ID TINYTEXT UNIQUE, "
                + "CustomerType TINYTEXT, "
                + "TypeDescription TINYTEXT, "
                + "SystemDateCreate TINYTEXT, "
                + "SystemDateModify TINYTEXT, "
                + "SystemUniqueID TINYTEXT, "
                + "SystemUserCreate TINYTEXT, "
                + "SystemUserModify TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // GroupCode is UNIQUE. ERPCustomerGroupCode carries no constraint and may repeat.
        db.execSQL("CREATE TABLE Table_Customer_Group("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "GroupCode TINYTEXT UNIQUE, "
                + "ERPCustomerGroupCode TINYTEXT, "
                + "GroupName TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "ModifyBy TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "LastUpdate TINYTEXT, "
                + "active TINYTEXT, "
                + "trash TINYTEXT)");

        // TamID is UNIQUE. AmpID and ProvinceID repeat freely across rows.
        db.execSQL("CREATE TABLE Table_Thailand_Mobile("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "TamID TINYTEXT UNIQUE, "
                + "TamName TINYTEXT, "
                + "AmpID TINYTEXT, "
                + "AmpName TINYTEXT, "
                + "ProvinceID TINYTEXT, "
                + "ProvinceName TINYTEXT, "
                + "PostCode TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // CustomerAddressID is UNIQUE here, so at most one log row can exist per address. A second
        // plain INSERT for the same address fails rather than adding another entry.
        db.execSQL("CREATE TABLE Table_Customer_Address_Delete_Log("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CustomerAddressID TINYTEXT UNIQUE, "
                + "DeleteBy TINYTEXT, "
                + "DeleteDate TINYTEXT, "
                + "UpdateStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // Same one-row-per-key rule as the address log, keyed by CustomerContactID.
        db.execSQL("CREATE TABLE Table_Customer_Contact_Delete_Log("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "CustomerContactID TINYTEXT UNIQUE, "
                + "DeleteBy TINYTEXT, "
                + "DelectDate TINYTEXT, "
                + "UpdateStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // VisitPlanID is UNIQUE. The table has no upgrade step.
        db.execSQL("CREATE TABLE Table_Visit_Plan("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "VisitPlanID TINYTEXT UNIQUE, "
                + "Subject TINYTEXT, "
                + "DateStart TINYTEXT, "
                + "DateEnd TINYTEXT, "
                + "Status TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "UpdateDate TINYTEXT, "
                + "DepID TINYTEXT, "
                + "UpdateBy TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // Declares 28 columns. On upgrade, checkTableVisitPlanLine brings an older table to the
        // first 27 of them, and alterVisitPlanLine then appends the 28th, CreateDate.
        db.execSQL("CREATE TABLE Table_Visit_Plan_Line("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "VisitPlanLineID TINYTEXT UNIQUE, "
                + "CustomerID TINYTEXT, "
                + "DateTime TINYTEXT, "
                + "DateTimeEnd TINYTEXT, "
                + "Note TINYTEXT, "
                + "Status TINYTEXT, "
                + "Username TINYTEXT,"
                + "AddBy TINYTEXT,"
                + "LatitudeIn TINYTEXT,"
                + "LongitudeIn TINYTEXT,"
                + "LatitudeOut TINYTEXT,"
                + "LongitudeOut TINYTEXT,"
                + "VistiDateIn TINYTEXT,"
                + "VistiDateOut TINYTEXT,"
                + "CheckStock TINYTEXT,"
                + "VisitPlan TINYTEXT,"
                + "InOut TINYTEXT,"
                + "CustomerBase TINYTEXT,"
                + "DepID TINYTEXT,"
                + "AddressID TINYTEXT,"
                + "CreateForm TINYTEXT,"
                + "UploadStatus TINYTEXT,"
                + "OldVisitPlanLineID TINYTEXT,"
                + "LastUpdate TINYTEXT,"
                + "Update_date TINYTEXT,"
                + "remark1 TINYTEXT,"
                + "CreateDate TINYTEXT)");

        // Declares 22 columns in the order listed by alterVisitLineTodoList.
        db.execSQL("CREATE TABLE Table_Visit_Todo_Line("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "VisitLineTodoID TINYTEXT UNIQUE, "
                + "VisitLineID TINYTEXT, "
                + "TodoListID TINYTEXT, "
                + "TodoListLineID TINYTEXT, "
                + "Status TINYTEXT, "
                + "Note TINYTEXT, "
                + "NoteTo TINYTEXT, "
                + "Username TINYTEXT, "
                + "DateTime TINYTEXT, "
                + "ParentID TINYTEXT, "
                + "VisitCase TINYTEXT, "
                + "SubVisitLineTodoID TINYTEXT, "
                + "SentToStatus TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "UpdateDate TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT, "
                + "Cancel TINYTEXT, "
                + "activity_done TINYTEXT)");

        // ID is the UNIQUE key. QuestionLogID may repeat.
        db.execSQL("CREATE TABLE Table_Visit_Sale_Target("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ID TINYTEXT UNIQUE, "
                + "QuestionLogID TINYTEXT, "
                + "Vale TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // The UNIQUE key is FileType itself, not a separate ID column.
        db.execSQL("CREATE TABLE Table_File_Type("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "FileType TINYTEXT UNIQUE, "
                + "TypeName TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // VisitSummaryID is UNIQUE. Both VisitLineTodoID and ParentVisitLineTodoID may repeat.
        db.execSQL("CREATE TABLE Table_Visit_Summary_History("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "VisitSummaryID TINYTEXT UNIQUE, "
                + "VisitLineTodoID TINYTEXT, "
                + "SummaryDetail TINYTEXT, "
                + "ParentVisitLineTodoID TINYTEXT, "
                + "DateTime TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // LatitudeStart, LatitudeEnd and the matching longitude columns are TEXT affinity like the
        // rest. Numeric comparisons on them need an explicit CAST.
        db.execSQL("CREATE TABLE Table_Work_Time("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ID TINYTEXT UNIQUE, "
                + "Username TINYTEXT, "
                + "WorkDate TINYTEXT, "
                + "WorkStartTime TINYTEXT, "
                + "WorkEndTime TINYTEXT, "
                + "LatitudeStart TINYTEXT, "
                + "LongtitudeStart TINYTEXT, "
                + "LatitudeEnd TINYTEXT, "
                + "LongtitudeEnd TINYTEXT, "
                + "WorkTimeStatus TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "ModifyBy TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "InOut TINYTEXT,"
                + "LastUpdate TINYTEXT)");

        db.execSQL("CREATE TABLE Table_Todo_List("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "TodoListID TINYTEXT UNIQUE, "
                + "Name TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "Status TINYTEXT, "
                + "UpdateBy TINYTEXT, "
                + "UpdateDate TINYTEXT, "
                + "NextStep TINYTEXT,"
                + "ItemType TINYTEXT,"
                + "Trash TINYTEXT,"
                + "CreateForm TINYTEXT,"
                + "UploadStatus TINYTEXT,"
                + "LastUpdate TINYTEXT)");

        // Declares 13 columns in the order listed by alterTodoListLine.
        db.execSQL("CREATE TABLE Table_Todo_List_Line("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "TodoListLineID TINYTEXT UNIQUE, "
                + "TodoListID TINYTEXT, "
                + "QuestionFromID TINYTEXT, "
                + "ActivityObject TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "UpdateBy TINYTEXT, "
                + "UpdateDate TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "Trash TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        db.execSQL("CREATE TABLE Table_Todo_List_Config("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "dep_id TINYTEXT, "
                + "todolist_id TINYTEXT, "
                + "modify_date TINYTEXT, "
                + "modify_by TINYTEXT, "
                + "create_date TINYTEXT, "
                + "create_by TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // Declares 24 columns in the order listed by alterQuestion. MaxPhoto and the quantity and
        // sale columns are stored as text, so callers must parse them before doing arithmetic.
        db.execSQL("CREATE TABLE Table_Question("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "QuestionID TINYTEXT UNIQUE, "
                + "TodoListLineCode TINYTEXT, "
                + "Question TINYTEXT, "
                + "AnswerType TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "UpdateBy TINYTEXT, "
                + "UpdateDate TINYTEXT, "
                + "TakePhoto TINYTEXT, "
                + "MaxPhoto TINYTEXT, "
                + "CheckStock TINYTEXT, "
                + "PerOrder TINYTEXT, "
                + "QuantityExpected TINYTEXT, "
                + "QuantityUnitName TINYTEXT, "
                + "SaleExpected TINYTEXT, "
                + "SaleUnitName TINYTEXT, "
                + "Rewrite TINYTEXT, "
                + "Discount TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT, "
                + "show_note TINYTEXT, "
                + "required TINYTEXT)");

        // QuestionFormID is UNIQUE. The table has no upgrade step.
        db.execSQL("CREATE TABLE Table_Question_Form("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "QuestionFormID TINYTEXT UNIQUE, "
                + "TodoListLineCode TINYTEXT, "
                + "Name TINYTEXT, "
                + "Tag TINYTEXT, "
                + "Status TINYTEXT, "
                + "CreateBy TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "UpdateDate TINYTEXT, "
                + "UpdateBy TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // Declares 14 columns in the order listed by alterQuestionFromLine. Ordering has TEXT
        // affinity, so ORDER BY Ordering sorts text-wise, putting "10" before "2", unless it is
        // cast to INTEGER.
        db.execSQL("CREATE TABLE Table_Question_Form_Line("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "QuestionFormLineID TINYTEXT UNIQUE, "
                + "QuestionFormID TINYTEXT, "
                + "QuestionID TINYTEXT, "
                + "Username TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "Ordering TINYTEXT, "
                + "UpdateDate TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT, "
                + "trash TINYTEXT, "
                + "trash_by TINYTEXT, "
                + "trash_date TINYTEXT)");

        // ChoiceID is UNIQUE. Many choices may share one QuestionID.
        db.execSQL("CREATE TABLE Table_Question_Choice("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ChoiceID TINYTEXT UNIQUE, "
                + "QuestionID TINYTEXT, "
                + "Value TINYTEXT, "
                + "Type TINYTEXT, "
                + "Active TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "ModifyBy TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // QuestionLogID is UNIQUE. Quantity, Price and the two discount columns are stored as
        // text.
        db.execSQL("CREATE TABLE Table_Question_Log("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "QuestionLogID TINYTEXT UNIQUE, "
                + "VisitLineTodoID TINYTEXT, "
                + "TodoListID TINYTEXT, "
                + "TodoListLineID TINYTEXT, "
                + "QuestionFormID TINYTEXT, "
                + "QuestionID TINYTEXT, "
                + "Answer TINYTEXT, "
                + "VisitDate TINYTEXT, "
                + "Username TINYTEXT, "
                + "AnswerChoice TINYTEXT, "
                + "UpdateDate TINYTEXT, "
                + "UpdateBy TINYTEXT, "
                + "AnswerType TINYTEXT, "
                + "DataForm TINYTEXT, "
                + "Quantity TINYTEXT, "
                + "Price TINYTEXT, "
                + "DiscountPercent TINYTEXT, "
                + "DiscountAmount TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // AnswerID is UNIQUE. Several answer rows may point at the same QuestionLogID.
        db.execSQL("CREATE TABLE Table_Answer_Choice("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "AnswerID TINYTEXT UNIQUE, "
                + "QuestionLogID TINYTEXT, "
                + "Answer TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "ModifyBy TINYTEXT, "
                + "CreateForm TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // SettingID is UNIQUE. The table has no upgrade step.
        db.execSQL("CREATE TABLE Table_System_Setting("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "SettingID TINYTEXT UNIQUE, "
                + "SettingName TINYTEXT, "
                + "SettingStatus TINYTEXT, "
                + "CreateDate TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        // No column besides Number is UNIQUE, so repeated VisitTodolistPictureID values are
        // accepted.
        db.execSQL("CREATE TABLE Visit_Todolist_Picture ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "VisitTodolistPictureID TINYTEXT, "
                + "QuestionLogID TINYTEXT, "
                + "Path TINYTEXT, "
                + "ModifyDate TINYTEXT, "
                + "CreateFrom TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");

        db.execSQL("CREATE TABLE visit_todolist_file ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "todolist_line_id TINYTEXT, "
                + "Filename TINYTEXT, "
                + "Filepath TINYTEXT, "
                + "Filesize TINYTEXT, "
                + "cdate TINYTEXT, "
                + "UPLOAD_STATUS TINYTEXT)");

        // createStampCheckpoint holds an identical definition used on upgrade. Fresh installs get
        // this one, so the two must be kept in step.
        db.execSQL("CREATE TABLE stamp_checkpoint ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ID TINYTEXT UNIQUE, "
                + "IDCHECKPOINT TINYTEXT, "
                + "CUSTOMER_CODE TINYTEXT, "
                + "USERNAME TINYTEXT, "
                + "DATETIME_CHECKPOINT TINYTEXT, "
                + "LASTUPDATE TINYTEXT, "
                + "LAT TINYTEXT, "
                + "LON TINYTEXT, "
                + "ATTITUDE TINYTEXT, "
                + "UPLOAD_STATUS TINYTEXT)");

        // Mirrored by createGroupCheckpoint for upgraded installs.
        db.execSQL("CREATE TABLE group_checkpoint ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ID TINYTEXT UNIQUE, "
                + "NAMEGROUPCHECKPOINT TINYTEXT, "
                + "DESCRIPTION TINYTEXT, "
                + "CREATE_DATE TINYTEXT, "
                + "CREATE_BY TINYTEXT, "
                + "MODIFY_DATE TINYTEXT, "
                + "MODIFY_BY TINYTEXT, "
                + "LASTUPDATE TINYTEXT, "
                + "ACTIVE TINYTEXT, "
                + "CUSTOMERCODE TINYTEXT, "
                + "UPLOAD_STATUS TINYTEXT)");

        // Mirrored by createCheckpoint for upgraded installs.
        db.execSQL("CREATE TABLE Check_point ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ID TINYTEXT UNIQUE, "
                + "NAMECHECKPOINT TINYTEXT, "
                + "IDGROUPCHECKPOINT TINYTEXT, "
                + "DATA_CHECKPOINT TINYTEXT, "
                + "TYPE TINYTEXT, "
                + "CREATE_DATE TINYTEXT, "
                + "CREATE_BY TINYTEXT, "
                + "MODIFY_DATE TINYTEXT, "
                + "MODIFY_BY TINYTEXT, "
                + "EXPIRED_DATE TINYTEXT, "
                + "ACTIVE TINYTEXT, "
                + "LASTUPDATE TINYTEXT, "
                + "UPLOAD_STATUS TINYTEXT)");

        // Has no UNIQUE column, so the same role_id and menu pair may appear more than once. It is
        // mirrored by createMenuConfig.
        db.execSQL("CREATE TABLE menu_config ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "role_id TINYTEXT, "
                + "menu TINYTEXT, "
                + "name TINYTEXT, "
                + "MODIFY_DATE TINYTEXT, "
                + "MODIFY_BY TINYTEXT, "
                + "CREATE_DATE TINYTEXT, "
                + "CREATE_BY TINYTEXT, "
                + "LASTUPDATE TINYTEXT, "
                + "UPLOAD_STATUS TINYTEXT)");

        // Mirrored by createSaleRecord. ID is UNIQUE, and SalePrice is stored as text.
        db.execSQL("CREATE TABLE Sale_Record("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " ID TINYTEXT  UNIQUE,"
                + " CustomerCode TINYTEXT,"
                + " Username TINYTEXT,"
                + " SalePrice TINYTEXT,"
                + " SaleDatetime TINYTEXT,"
                + " Note TINYTEXT,"
                + " Th TINYTEXT,"
                + " En TINYTEXT,"
                + " ModifyDate TINYTEXT,"
                + " ModifyBy TINYTEXT,"
                + " CreateDate TINYTEXT,"
                + " CreateBy TINYTEXT,"
                + " Trash TINYTEXT,"
                + " UploadStatus TINYTEXT)");

        // Logged on the create path only. None of the upgrade steps writes to the log.
        Log.i(TAG, "Database tables created");
    }

    /**
     * Neither version argument is read. An upgrade from any older version runs every step below,
     * in this order. This works because each step leaves a table untouched when it already has the
     * target shape. Tables with no step here keep whatever shape an older install created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Must run before alterVisitPlanLine. Worked example with 24 existing columns: this call
        // appends LastUpdate, Update_date and remark1 (list indices 24 to 26), reaching 27
        // columns. alterVisitPlanLine then sees 27 columns and appends only CreateDate.
        checkTableVisitPlanLine(db);
        // Each column step begins by querying its table, so the table must already exist. rawQuery
        // on a missing table throws SQLiteException, which aborts and rolls back the whole
        // upgrade.
        alterCustomer(db);
        alterCustomerAddress(db);
        alterCustomerContract(db);
        alterVisitLineTodoList(db);
        alterVisitPlanLine(db);
        alterQuestion(db);
        alterQuestionFromLine(db);
        alterTodoListLine(db);
        // IF NOT EXISTS means an install that already has this table keeps it and its rows as they
        // are. This holds even if the existing columns differ from the definition given here.
        createTodolistConfig(db);
        // A column-append step for Table_Customer_History, built like the alter methods.
        updateCustomerHistory(db);
        // The remaining steps only create tables that are absent. None of them adds columns to a
        // table that already exists.
        createStampCheckpoint(db);
        createGroupCheckpoint(db);
        createCheckpoint(db);
        createMenuConfig(db);
        createSaleRecord(db);
    }

    /**
     * Brings Table_Question_Form_Line up to the 14 names in companyFields. It appends every name
     * whose list position is at or beyond the table's current column count.
     */
    private void alterQuestionFromLine(SQLiteDatabase db) {
        String fieldName;
        // The leading space separates the column name from its type. The trailing semicolon is
        // accepted by SQLite for a single statement. Columns added this way have no default, so
        // rows already in the table read NULL in them.
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        // List position is the only thing compared. The method never reads the table's actual
        // column names, so this list must match the table's column order exactly, and new columns
        // may only be added at its end. If a table has a column this list lacks, the counts shift,
        // and an ALTER may name an existing column, which SQLite rejects with a duplicate column
        // error.
        ArrayList<String> companyFields = new ArrayList<String>();

        companyFields.add("Number");
        companyFields.add("QuestionFormLineID");
        companyFields.add("QuestionFormID");

        companyFields.add("QuestionID");
        companyFields.add("Username");
        companyFields.add("CreateDate");

        companyFields.add("Ordering");
        companyFields.add("UpdateDate");
        companyFields.add("CreateForm");

        companyFields.add("UploadStatus");
        companyFields.add("LastUpdate");
        companyFields.add("trash");
        companyFields.add("trash_by");
        companyFields.add("trash_date");

        // Only the cursor's column count is used. That count comes from the shape of the query
        // result, so it is available even when the table has no rows, and LIMIT 1 keeps the query
        // from scanning the table.
        Cursor c = db.rawQuery("SELECT * FROM Table_Question_Form_Line LIMIT 1", null);
        // The return value is ignored because no row data is read. An empty table works the same
        // as a full one.
        c.moveToFirst();

        // Worked example: a table with 11 columns gets trash, trash_by and trash_date (indices 11,
        // 12 and 13). A table already at 14 or more columns is left alone, which is the case on an
        // install whose schema came from onCreate.
        if (c.getColumnCount() < companyFields.size()){
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                // ADD COLUMN appends at the end of the table. The new columns therefore occupy the
                // same positions they hold in the list, which keeps the next upgrade's count
                // comparison valid.
                sql = "ALTER TABLE Table_Question_Form_Line "
                        + " ADD COLUMN "+ fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        // The column count was read once before the ALTERs ran. The cursor is not re-queried, so
        // it still reflects the old shape and is used only for that count.
        c.close();
    }

    /**
     * Same count-and-append procedure as alterQuestionFromLine, applied to Table_Question's 24
     * names. For example, a table with 22 columns receives show_note and required.
     */
    private void alterQuestion(SQLiteDatabase db){
        String fieldName;
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        ArrayList<String> companyFields = new ArrayList<String>();

        // Must stay in the same order as the Table_Question columns in onCreate. Only the trailing
        // names ever get added.
        companyFields.add("Number");
        companyFields.add("QuestionID");
        companyFields.add("TodoListLineCode");
        companyFields.add("Question");
        companyFields.add("AnswerType");
        companyFields.add("CreateDate");
        companyFields.add("CreateBy");
        companyFields.add("UpdateBy");
        companyFields.add("UpdateDate");
        companyFields.add("TakePhoto");
        companyFields.add("MaxPhoto");
        companyFields.add("CheckStock");
        companyFields.add("PerOrder");
        companyFields.add("QuantityExpected");
        companyFields.add("QuantityUnitName");
        companyFields.add("SaleExpected");
        companyFields.add("SaleUnitName");
        companyFields.add("Rewrite");
        companyFields.add("Discount");
        companyFields.add("CreateForm");
        companyFields.add("UploadStatus");
        companyFields.add("LastUpdate");
        companyFields.add("show_note");
        companyFields.add("required");


        // Supplies only the column count. The row contents are never read.
        Cursor c = db.rawQuery("SELECT * FROM Table_Question LIMIT 1", null);
        c.moveToFirst();

        // A count of 24 or more skips the loop entirely. Each missing position adds one column, in
        // list order.
        if (c.getColumnCount() < companyFields.size()){
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                sql = "ALTER TABLE Table_Question "
                        + " ADD COLUMN "+ fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        c.close();
    }

    /**
     * Same procedure for Table_Visit_Todo_Line's 22 names. A table with 20 columns receives Cancel
     * and activity_done, at indices 20 and 21.
     */
    private void alterVisitLineTodoList(SQLiteDatabase db) {
        String fieldName;
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        ArrayList<String> companyFields = new ArrayList<String>();

        // Order must match the Table_Visit_Todo_Line definition in onCreate column for column.
        companyFields.add("Number");
        companyFields.add("VisitLineTodoID");
        companyFields.add("VisitLineID");

        companyFields.add("TodoListID");
        companyFields.add("TodoListLineID");
        companyFields.add("Status");

        companyFields.add("Note");
        companyFields.add("NoteTo");
        companyFields.add("Username");

        companyFields.add("DateTime");
        companyFields.add("ParentID");
        companyFields.add("VisitCase");

        companyFields.add("SubVisitLineTodoID");
        companyFields.add("SentToStatus");
        companyFields.add("CreateBy");

        companyFields.add("CreateDate");
        companyFields.add("UpdateDate");
        companyFields.add("CreateForm");
        companyFields.add("UploadStatus");
        companyFields.add("LastUpdate");
        companyFields.add("Cancel");
        companyFields.add("activity_done");

        Cursor c = db.rawQuery("SELECT * FROM Table_Visit_Todo_Line LIMIT 1", null);
        c.moveToFirst();

        // Skips the loop when the table already has all 22 columns, as it does on a fresh install.
        if (c.getColumnCount() < companyFields.size()) {
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                sql = "ALTER TABLE Table_Visit_Todo_Line "
                        + " ADD COLUMN " + fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        c.close();
    }

    /**
     * Uses the full 28-name list for Table_Visit_Plan_Line, one more name than
     * checkTableVisitPlanLine. It runs after that method in onUpgrade, so it normally finds 27
     * columns and adds only CreateDate.
     */
    private void alterVisitPlanLine(SQLiteDatabase db) {
        String fieldName;
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        ArrayList<String> companyFields = new ArrayList<String>();

        // Must match the Table_Visit_Plan_Line column order in onCreate. CreateDate is last and
        // sits at index 27.
        companyFields.add("Number");
        companyFields.add("VisitPlanLineID");
        companyFields.add("CustomerID");

        companyFields.add("DateTime");
        companyFields.add("DateTimeEnd");
        companyFields.add("Note");

        companyFields.add("Status");
        companyFields.add("Username");
        companyFields.add("AddBy");

        companyFields.add("LatitudeIn");
        companyFields.add("LongitudeIn");
        companyFields.add("LatitudeOut");

        companyFields.add("LongitudeOut");
        companyFields.add("VistiDateIn");
        companyFields.add("VistiDateOut");

        companyFields.add("CheckStock");
        companyFields.add("VisitPlan");
        companyFields.add("InOut");

        companyFields.add("CustomerBase");
        companyFields.add("DepID");
        companyFields.add("AddressID");

        companyFields.add("CreateForm");
        companyFields.add("UploadStatus");
        companyFields.add("OldVisitPlanLineID");

        companyFields.add("LastUpdate");
        companyFields.add("Update_date");
        companyFields.add("remark1");
        companyFields.add("CreateDate");

        Cursor c = db.rawQuery("SELECT * FROM Table_Visit_Plan_Line LIMIT 1", null);
        c.moveToFirst();

        // With 27 existing columns, the loop runs once, for index 27. With 28 or more, it does
        // nothing.
        if (c.getColumnCount() < companyFields.size()) {
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                sql = "ALTER TABLE Table_Visit_Plan_Line "
                        + " ADD COLUMN " + fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        c.close();
    }

    /**
     * Same procedure for Table_Todo_List_Line's 13 names. A table with 10 columns receives Trash,
     * UploadStatus and LastUpdate.
     */
    private void alterTodoListLine(SQLiteDatabase db) {
        String fieldName;
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        ArrayList<String> companyFields = new ArrayList<String>();

        // Must match the Table_Todo_List_Line column order in onCreate.
        companyFields.add("Number");
        companyFields.add("TodoListLineID");
        companyFields.add("TodoListID");

        companyFields.add("QuestionFromID");
        companyFields.add("ActivityObject");
        companyFields.add("CreateBy");

        companyFields.add("CreateDate");
        companyFields.add("UpdateBy");
        companyFields.add("UpdateDate");

        companyFields.add("CreateForm");
        companyFields.add("Trash");
        companyFields.add("UploadStatus");

        companyFields.add("LastUpdate");

        Cursor c = db.rawQuery("SELECT * FROM Table_Todo_List_Line LIMIT 1", null);
        c.moveToFirst();

        // A count of 13 or more leaves the table unchanged.
        if (c.getColumnCount() < companyFields.size()) {
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                sql = "ALTER TABLE Table_Todo_List_Line "
                        + " ADD COLUMN " + fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        c.close();
    }

    /**
     * Creates Check_point only when it is absent. The definition must stay identical to the one in
     * onCreate, because fresh installs get that one and upgraded installs get this one.
     */
    private void createCheckpoint(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Check_point ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ID TINYTEXT UNIQUE, "
                + "NAMECHECKPOINT TINYTEXT, "
                + "IDGROUPCHECKPOINT TINYTEXT, "
                + "DATA_CHECKPOINT TINYTEXT, "
                + "TYPE TINYTEXT, "
                + "CREATE_DATE TINYTEXT, "
                + "CREATE_BY TINYTEXT, "
                + "MODIFY_DATE TINYTEXT, "
                + "MODIFY_BY TINYTEXT, "
                + "EXPIRED_DATE TINYTEXT, "
                + "ACTIVE TINYTEXT, "
                + "LASTUPDATE TINYTEXT, "
                + "UPLOAD_STATUS TINYTEXT)");
    }

    /**
     * Creates group_checkpoint only when it is absent. It mirrors the onCreate definition,
     * including the UNIQUE ID.
     */
    private void createGroupCheckpoint(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS group_checkpoint ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ID TINYTEXT UNIQUE, "
                + "NAMEGROUPCHECKPOINT TINYTEXT, "
                + "DESCRIPTION TINYTEXT, "
                + "CREATE_DATE TINYTEXT, "
                + "CREATE_BY TINYTEXT, "
                + "MODIFY_DATE TINYTEXT, "
                + "MODIFY_BY TINYTEXT, "
                + "LASTUPDATE TINYTEXT, "
                + "ACTIVE TINYTEXT, "
                + "CUSTOMERCODE TINYTEXT, "
                + "UPLOAD_STATUS TINYTEXT)");
    }

    /**
     * Creates stamp_checkpoint only when it is absent. It must be kept identical to the onCreate
     * version.
     */
    private void createStampCheckpoint(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS stamp_checkpoint ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "ID TINYTEXT UNIQUE, "
                + "IDCHECKPOINT TINYTEXT, "
                + "CUSTOMER_CODE TINYTEXT, "
                + "USERNAME TINYTEXT, "
                + "DATETIME_CHECKPOINT TINYTEXT, "
                + "LASTUPDATE TINYTEXT, "
                + "LAT TINYTEXT, "
                + "LON TINYTEXT, "
                + "ATTITUDE TINYTEXT, "
                + "UPLOAD_STATUS TINYTEXT)");
    }

    /**
     * Creates Table_Todo_List_Config only when it is absent. An existing table and its rows are
     * left untouched.
     */
    private  void createTodolistConfig(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Table_Todo_List_Config("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "dep_id TINYTEXT, "
                + "todolist_id TINYTEXT, "
                + "modify_date TINYTEXT, "
                + "modify_by TINYTEXT, "
                + "create_date TINYTEXT, "
                + "create_by TINYTEXT, "
                + "UploadStatus TINYTEXT, "
                + "LastUpdate TINYTEXT)");
    }

    /**
     * Creates menu_config only when it is absent. Like the onCreate version, it has no UNIQUE
     * column besides Number.
     */
    private  void createMenuConfig(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS menu_config ("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "role_id TINYTEXT, "
                + "menu TINYTEXT, "
                + "name TINYTEXT, "
                + "MODIFY_DATE TINYTEXT, "
                + "MODIFY_BY TINYTEXT, "
                + "CREATE_DATE TINYTEXT, "
                + "CREATE_BY TINYTEXT, "
                + "LASTUPDATE TINYTEXT, "
                + "UPLOAD_STATUS TINYTEXT)");
    }

    /**
     * Creates Sale_Record only when it is absent. This mirrors the onCreate definition.
     */
    private  void createSaleRecord(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Sale_Record("
                + "Number INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " ID TINYTEXT  UNIQUE,"
                + " CustomerCode TINYTEXT,"
                + " Username TINYTEXT,"
                + " SalePrice TINYTEXT,"
                + " SaleDatetime TINYTEXT,"
                + " Note TINYTEXT,"
                + " Th TINYTEXT,"
                + " En TINYTEXT,"
                + " ModifyDate TINYTEXT,"
                + " ModifyBy TINYTEXT,"
                + " CreateDate TINYTEXT,"
                + " CreateBy TINYTEXT,"
                + " Trash TINYTEXT,"
                + " UploadStatus TINYTEXT)");
    }

    /**
     * Package-private, and run first in onUpgrade. It appends columns to Table_Visit_Plan_Line up
     * to 27 names, which stops one short of alterVisitPlanLine's list because this list ends at
     * remark1. Worked example with 24 existing columns: it adds LastUpdate, Update_date and
     * remark1.
     */
    void checkTableVisitPlanLine(SQLiteDatabase db) {
        String fieldName;
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        ArrayList<String> companyFields = new ArrayList<String>();

        // These 27 names are the first 27 of alterVisitPlanLine's list, in the same order. That
        // overlap is what lets the two run back to back without adding a column twice.
        companyFields.add("Number");
        companyFields.add("VisitPlanLineID");
        companyFields.add("CustomerID");

        companyFields.add("DateTime");
        companyFields.add("DateTimeEnd");
        companyFields.add("Note");

        companyFields.add("Status");
        companyFields.add("Username");
        companyFields.add("AddBy");

        companyFields.add("LatitudeIn");
        companyFields.add("LongitudeIn");
        companyFields.add("LatitudeOut");

        companyFields.add("LongitudeOut");
        companyFields.add("VistiDateIn");
        companyFields.add("VistiDateOut");

        companyFields.add("CheckStock");
        companyFields.add("VisitPlan");
        companyFields.add("InOut");

        companyFields.add("CustomerBase");
        companyFields.add("DepID");
        companyFields.add("AddressID");

        companyFields.add("CreateForm");
        companyFields.add("UploadStatus");
        companyFields.add("OldVisitPlanLineID");

        companyFields.add("LastUpdate");
        companyFields.add("Update_date");
        companyFields.add("remark1");

        Cursor c = db.rawQuery("SELECT * FROM Table_Visit_Plan_Line LIMIT 1", null);
        c.moveToFirst();

        // A count of 27 or more skips the loop. This includes the case where alterVisitPlanLine
        // has already added CreateDate on an earlier upgrade.
        if (c.getColumnCount() < companyFields.size()) {
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                sql = "ALTER TABLE Table_Visit_Plan_Line "
                        + " ADD COLUMN " + fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        c.close();
    }

    /**
     * Package-private column-append step for Table_Customer_History's 7 names. A table with 5
     * columns receives VisitDateIn and UPDATE_DATE.
     */
    void updateCustomerHistory(SQLiteDatabase db) {
        String fieldName;
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        ArrayList<String> companyFields = new ArrayList<String>();

        // Must match the Table_Customer_History column order in onCreate.
        companyFields.add("Number");
        companyFields.add("CustomerHistoryID");
        companyFields.add("CustomerID");
        companyFields.add("Visitor");
        companyFields.add("LastUpdate");
        companyFields.add("VisitDateIn");
        companyFields.add("UPDATE_DATE");

        Cursor c = db.rawQuery("SELECT * FROM Table_Customer_History LIMIT 1", null);
        c.moveToFirst();

        // Skipped when the table already has 7 or more columns.
        if (c.getColumnCount() < companyFields.size()) {
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                sql = "ALTER TABLE Table_Customer_History "
                        + "ADD COLUMN " + fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        c.close();
    }

    /**
     * Package-private column-append step for Table_Customer's 26 names. A table with 23 columns
     * receives Owner_lastvisit, SYSUNIQUEID and Available, at indices 23 to 25.
     */
    void alterCustomer(SQLiteDatabase db) {
        String fieldName;
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        //List collection of column name
        ArrayList<String> companyFields = new ArrayList<String>();
        companyFields.add("Number");
        companyFields.add("CustomerCode");
        companyFields.add("CustomerName");
        companyFields.add("Name");
        companyFields.add("Surname");
        companyFields.add("PhoneNumber");
        companyFields.add("FaxNumber");
        companyFields.add("Mobile");
        companyFields.add("Email");
        companyFields.add("CreateDate");
        companyFields.add("CreateBy");
        companyFields.add("CustomerType");
        companyFields.add("CustomerGroup");
        companyFields.add("Gender");
        companyFields.add("OnERPCode");
        companyFields.add("Sales");
        companyFields.add("ModifyDate");
        companyFields.add("ActiveDateFrom");
        companyFields.add("ActiveDateTo");
        companyFields.add("CreateForm");
        companyFields.add("UploadStatus");
        companyFields.add("Trashs");
        companyFields.add("LastUpdateDate");
        companyFields.add("Owner_lastvisit");
        companyFields.add("SYSUNIQUEID");
        companyFields.add("Available");


        // Only the column count of this cursor matters, and it is correct for an empty table too.
        Cursor c = db.rawQuery("SELECT * FROM Table_Customer LIMIT 1", null);
        c.moveToFirst();

        // With 26 or more columns present, nothing is altered.
        if (c.getColumnCount() < companyFields.size()) {
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                sql = "ALTER TABLE Table_Customer "
                        + "ADD COLUMN " + fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        c.close();
    }

    /**
     * Package-private column-append step for Table_Customer_Address's 27 names. A table with 24
     * columns receives TRASH, Approve and AreaSize.
     */
    void alterCustomerAddress(SQLiteDatabase db) {
        String fieldName;
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        //List collection of column name
        ArrayList<String> companyFields = new ArrayList<String>();

        // Must match the Table_Customer_Address column order in onCreate. Lat and Lon sit at
        // indices 22 and 23.
        companyFields.add("Number");
        companyFields.add("CustomerAddressID");
        companyFields.add("CustomerCode");
        companyFields.add("AddType");
        companyFields.add("AddNumber");
        companyFields.add("Moo");
        companyFields.add("Road");
        companyFields.add("District");
        companyFields.add("Soi");
        companyFields.add("ProvinceCode");
        companyFields.add("Province");
        companyFields.add("AmphurCode");
        companyFields.add("Amphur");
        companyFields.add("TambolCode");
        companyFields.add("Tambol");
        companyFields.add("CreateDate");
        companyFields.add("CreateBy");
        companyFields.add("ModifyDate");
        companyFields.add("PostCode");
        companyFields.add("CreateForm");
        companyFields.add("UploadStatus");
        companyFields.add("LastUpdateDate");
        companyFields.add("Lat");
        companyFields.add("Lon");
        companyFields.add("TRASH");
        companyFields.add("Approve");
        companyFields.add("AreaSize");

        Cursor c = db.rawQuery("SELECT * FROM Table_Customer_Address LIMIT 1", null);
        c.moveToFirst();

        // With 27 or more columns present, the table is left alone.
        if (c.getColumnCount() < companyFields.size()) {
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                sql = "ALTER TABLE Table_Customer_Address "
                        + "ADD COLUMN " + fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        c.close();
    }

    /**
     * Public, unlike its sibling steps, so code holding an open database can call it directly. The
     * table must exist first. It appends Table_Customer_Contact columns up to the 22 names below.
     * For example, a table with 20 columns receives LastUpdateDate and TRASH.
     */
    public void alterCustomerContract(SQLiteDatabase db) {
        String fieldName;
        String fieldTypeAndVisibility = " TINYTEXT;";
        String sql;

        //List collection of column name
        ArrayList<String> companyFields = new ArrayList<String>();

        // Must match the Table_Customer_Contact column order in onCreate. LastUpdateDate sits at
        // index 20 and TRASH at index 21.
        companyFields.add("Number");
        companyFields.add("CustomerContactID");
        companyFields.add("CustomerAddressID");
        companyFields.add("Title");
        companyFields.add("Position");
        companyFields.add("Name");
        companyFields.add("FirstName");
        companyFields.add("LastName");
        companyFields.add("Phone");
        companyFields.add("Mobile");
        companyFields.add("FaxNumber");
        companyFields.add("Gender");
        companyFields.add("Email");
        companyFields.add("CreateDate");
        companyFields.add("CreateBy");
        companyFields.add("ModifyDate");
        companyFields.add("OnERPCode");
        companyFields.add("LineItem");
        companyFields.add("CreateForm");
        companyFields.add("UploadStatus");
        companyFields.add("LastUpdateDate");
        companyFields.add("TRASH");

        Cursor c = db.rawQuery("SELECT * FROM Table_Customer_Contact LIMIT 1", null);
        c.moveToFirst();

        // Skipped when the table already has 22 or more columns, which makes repeated calls
        // harmless.
        if (c.getColumnCount() < companyFields.size()) {
            for (int index = c.getColumnCount(); index < companyFields.size(); index++) {
                fieldName = companyFields.get(index);
                sql = "ALTER TABLE Table_Customer_Contact "
                        + "ADD COLUMN " + fieldName + fieldTypeAndVisibility;
                db.execSQL(sql);
            }
        }

        c.close();
    }
}
