/*
 * Base for typed DAOs: subclasses supply an OrmLite Dao for entity T keyed by ID.
 */
package cn.albeza.community.logic.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public abstract class BaseDao<T, ID> {

    protected Context context;

    public abstract Dao<T, ID> getDao() throws SQLException;
}
