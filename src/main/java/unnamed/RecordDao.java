/*
 * Keeps a static SQLiteOpenHelper for cleaner.db, whose only table, clean_record, has one integer
 * column named by AppConstants.KEY_CLEAN_TIME. init must run before insert, because insert goes
 * through the helper that init creates.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obmeren.cleaner.AppConstants;

/**
 * The clean record: one row per clean in the app's database. The application hands it its
 * context once through init.
 */
public class RecordDao {
    private static final String TABLE = "clean_record";
    /**
     * Null until init; every insert goes through it.
     */
    private static SQLiteOpenHelper helper;

    public static void init(Context context) {
        // Version 1; the table is created on the first open of a new database file, not when the
        // helper is built.
        helper = new SQLiteOpenHelper(context, "cleaner.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + AppConstants.KEY_CLEAN_TIME + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static void insert(ContentValues values) {
        // The first call opens or creates the database, so it may do file work on the calling
        // thread.
        helper.getWritableDatabase().insert(TABLE, null, values);
    }
}
