/*
 * Ensures the area SQLite file exists on disk by copying it from assets, after which callers open
 * it through the usual SQLiteOpenHelper getters. The constructor fixes DB_DIR from the context's
 * database path, so createDataBase must run after construction, and with the default name
 * getWritableDatabase then opens that same copied file. Because the copied file already holds its
 * tables, onCreate and onUpgrade do nothing.
 */
package cn.albeza.community.ui.location;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a prebuilt area database copied from the app assets into the app's databases directory
 * (the context's database path).
 */
public final class AreaDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Static and overwritten by every constructor, so this literal applies only until the first
     * helper is built.
     */
    private static String DB_DIR = "/data/data/cn.albeza.community/databases/";
    private static String DB_NAME = "area.db";
    private static String ASSET_NAME = "area.db";
    private SQLiteDatabase database = null;
    private final Context context;

    public AreaDatabaseHelper(Context context) {
        this(context, DB_NAME);
    }

    public AreaDatabaseHelper(Context context, String name) {
        this(context, name, 1);
    }

    public AreaDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AreaDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        // Whatever cursorFactory is given, null is passed on; the shorter constructors default the
        // version to 1.
        super(context, name, null, version);
        this.context = context;
        DB_DIR = context.getDatabasePath(DB_NAME).getParent() + File.separator;
    }

    private static boolean databaseExists() {
        SQLiteDatabase db = null;
        try {
            // Flag 1 is SQLiteDatabase.OPEN_READONLY; a missing or unreadable file throws
            // SQLiteException, leaving db null, so the method returns false.
            db = SQLiteDatabase.openDatabase(DB_DIR + DB_NAME, null, 1);
        } catch (SQLiteException e) {
        }
        if (db != null) {
            db.close();
        }
        return db != null;
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream databaseInput = this.context.getAssets().open(ASSET_NAME);
        OutputStream databaseOutput = new FileOutputStream(DB_DIR + DB_NAME);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = databaseInput.read(buffer);
            // read returns -1 at end of stream, ending the loop; each chunk written is at most
            // 1024 bytes.
            if (length <= 0) {
                break;
            }
            databaseOutput.write(buffer, 0, length);
        }
        databaseOutput.flush();
        databaseOutput.close();
        databaseInput.close();
    }

    @Override
    public final synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    public final void createDataBase() {
        if (!databaseExists()) {
            try {
                File f = new File(DB_DIR);
                if (!f.exists()) {
                    f.mkdirs();
                }
                File dbf = new File(DB_DIR + DB_NAME);
                // A leftover file that failed to open as a database is deleted so the copy starts
                // from nothing.
                if (dbf.exists()) {
                    dbf.delete();
                }
                // Creates an empty database file, which the asset copy then overwrites byte for
                // byte.
                SQLiteDatabase.openOrCreateDatabase(dbf, null);
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // An I/O failure is rethrown as an Error saying the database could not be created,
                // which handlers catching Exception do not intercept.
                throw new Error("数据库创建失败");
            }
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
