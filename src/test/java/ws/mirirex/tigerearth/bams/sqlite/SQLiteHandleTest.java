package ws.mirirex.tigerearth.bams.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHandleTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static int columns(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 1", null)) {
            return c.getColumnCount();
        }
    }

    private static boolean hasTable(SQLiteDatabase db, String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void createsTheSchemaInBamsDbVersion14() {
        SQLiteDatabase db = new SQLiteHandle(context).getWritableDatabase();
        assertEquals(14, db.getVersion());
        assertTrue(db.getPath().endsWith(SQLiteHandle.DATABASE_NAME));
        for (String table : new String[]{"Table_Member", "Table_Customer", "Table_Visit_Plan_Line", "Table_Work_Time",
                "menu_config", "Sale_Record", "stamp_checkpoint", "Check_point", "group_checkpoint"}) {
            assertTrue(table, hasTable(db, table));
        }
        db.close();
    }

    @Test
    public void upgradeAddsMissingColumnsAndTables() {
        // A version 13 file: the current schema less the tail columns of two tables and two tables.
        SQLiteHandle handle = new SQLiteHandle(context);
        File path = context.getDatabasePath(SQLiteHandle.DATABASE_NAME);
        path.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        handle.onCreate(old);
        int customerColumns = columns(old, "Table_Customer");
        old.execSQL("DROP TABLE Table_Todo_List_Line");
        old.execSQL("CREATE TABLE Table_Todo_List_Line(Number INTEGER PRIMARY KEY AUTOINCREMENT, TodoListLineID TINYTEXT UNIQUE, "
                + "TodoListID TINYTEXT, QuestionFromID TINYTEXT, ActivityObject TINYTEXT, CreateBy TINYTEXT, CreateDate TINYTEXT, "
                + "UpdateBy TINYTEXT, UpdateDate TINYTEXT, CreateForm TINYTEXT)");
        old.execSQL("ALTER TABLE Table_Customer RENAME TO c_old");
        old.execSQL("CREATE TABLE Table_Customer AS SELECT Number, CustomerCode, CustomerName FROM c_old");
        old.execSQL("DROP TABLE c_old");
        old.execSQL("DROP TABLE menu_config");
        old.execSQL("DROP TABLE Sale_Record");
        old.setVersion(13);
        old.close();

        SQLiteDatabase db = handle.getWritableDatabase();
        assertEquals(14, db.getVersion());
        assertEquals(13, columns(db, "Table_Todo_List_Line"));
        assertEquals(customerColumns, columns(db, "Table_Customer"));
        assertTrue(hasTable(db, "menu_config"));
        assertTrue(hasTable(db, "Sale_Record"));
        db.close();
    }
}
