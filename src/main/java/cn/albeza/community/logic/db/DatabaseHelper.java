/*
 * Singleton OrmLite helper for the SQLite database "community.db", which holds four entity tables.
 * init(Context) must run before the first getInstance, because the constructor reads the static
 * context that init stores. After the instance exists, later init calls do not change it.
 * onUpgrade drops all four tables and recreates them, so stored rows are lost on a version change.
 */
package cn.albeza.community.logic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.albeza.community.logic.api.common.data.model.SysTypeInfo;
import cn.albeza.community.logic.api.life.data.model.HotKeyInfo;
import cn.albeza.community.logic.api.property.data.model.CityInfo;
import cn.albeza.community.logic.api.property.data.model.ComplainTypeInfo;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * volatile so that double-checked locking in getInstance publishes the constructed helper to
     * other threads.
     */
    private static volatile DatabaseHelper instance;

    /**
     * Set by init and read only when the singleton is first built.
     */
    private static Context context;

    private DatabaseHelper(Context context) {
        // Schema version 1 with no cursor factory. Raising the version makes onUpgrade run on
        // existing installs.
        super(context, "community.db", null, 1);
    }

    public static DatabaseHelper getInstance() {
        // The outer check avoids taking the lock once the instance exists; the inner check stops
        // two threads that raced past the outer one from each building a helper.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        DatabaseHelper.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // A SQLException is printed and swallowed, and any tables after the failing one are not
        // created.
        try {
            TableUtils.createTable(connectionSource, SysTypeInfo.class);
            TableUtils.createTable(connectionSource, ComplainTypeInfo.class);
            TableUtils.createTable(connectionSource, CityInfo.class);
            TableUtils.createTable(connectionSource, HotKeyInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, SysTypeInfo.class, true);
            TableUtils.dropTable(connectionSource, ComplainTypeInfo.class, true);
            TableUtils.dropTable(connectionSource, CityInfo.class, true);
            TableUtils.dropTable(connectionSource, HotKeyInfo.class, true);
            // Recreates the tables after the drops. Because ignoreErrors is true, a missing table
            // does not stop the remaining drops.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
