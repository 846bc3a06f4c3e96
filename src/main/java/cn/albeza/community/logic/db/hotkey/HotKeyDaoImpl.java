/*
 * Singleton DAO that stores HotKeyInfo rows through the Dao obtained from DatabaseHelper's
 * singleton on each call, so DatabaseHelper.init must already have run. Saving removes any row
 * with the same name before writing, so the list keeps at most one entry per name, assuming every
 * row is saved through saveHotKey. Every method catches SQLException, prints it, and returns false
 * or null instead of throwing.
 */
package cn.albeza.community.logic.db.hotkey;

import android.content.Context;

import cn.albeza.community.logic.api.life.data.model.HotKeyInfo;
import cn.albeza.community.logic.db.DatabaseHelper;
import cn.albeza.community.logic.db.dao.BaseDao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

public class HotKeyDaoImpl extends BaseDao<HotKeyInfo, Integer> implements HotKeyDao {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile HotKeyDaoImpl instance;

    private HotKeyDaoImpl(Context context){
        super();
        this.context = context;
    }

    /**
     * Only the context from the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static HotKeyDaoImpl getInstance(Context context){
        if(instance == null){
            synchronized (HotKeyDaoImpl.class){
                if(instance == null){
                    instance = new HotKeyDaoImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public Dao<HotKeyInfo, Integer> getDao() throws SQLException {
        return DatabaseHelper.getInstance().getDao(HotKeyInfo.class);
    }

    /**
     * Inserts or updates by ID; a row of the same name is removed first, so a repeated word
     * becomes the newest. Returns false only when a SQLException occurs.
     */
    @Override
    public boolean saveHotKey(HotKeyInfo info) {
        boolean flag = false;
        try {
            Dao<HotKeyInfo,Integer> dao = getDao();
            // SelectArg binds the name as a query parameter, so names containing quotes do not
            // break the SQL.
            dao.delete(dao.queryBuilder().where().eq("name", new SelectArg(info.getName())).query());
            dao.createOrUpdate(info);
            flag = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public List<HotKeyInfo> queryAllHotKey(){
        List<HotKeyInfo> list = null;
        try {
            Dao<HotKeyInfo,Integer> dao = getDao();
            // Returns null, not an empty list, if the query fails.
            list =  dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Newest first (highest id), at most limit rows. Returns null on failure.
     */
    @Override
    public List<HotKeyInfo> queryHotKeyList(int limit) {
        List<HotKeyInfo> list = null;
        try {
            QueryBuilder<HotKeyInfo, Integer> queryBuilder = getDao().queryBuilder();
            // Sorting by id descending puts the newest rows first. For example, with ids 1..25 and
            // limit 10, the result is ids 25 down to 16.
            queryBuilder.orderBy("id", false);
            queryBuilder.limit((long) limit);
            // A fresh Dao is fetched here for running the prepared query; it comes from the same
            // DatabaseHelper singleton.
            list = getDao().query(queryBuilder.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

}
