/*
 * Maps PermissionDic objects to the one-column PERMISSION_DIC table: the entity's only data is its
 * key, bound as parameter 1 when set and read from the cursor column at offset.
 */
package com.torronex.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torronex.db.user.PermissionDic;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PERMISSION_DIC".
 */
public class PermissionDicDao extends AbstractDao<PermissionDic, Long> {

    public static final String TABLENAME = "PERMISSION_DIC";

    public static class Properties {
        /**
         * The key field lives in _id, the table's primary key.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
    }

    public PermissionDicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With only a rowid-alias column, a row holds nothing but its id; each insert of an entity
        // with a null key adds a row with the next id.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PERMISSION_DIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERMISSION_DIC\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PermissionDic entity) {
        stmt.clearBindings();
        Long key = entity.getKey();
        // A null key leaves parameter 1 unbound, so the insert stores NULL, SQLite assigns the id,
        // and updateKeyAfterInsert writes it back.
        if (key != null) {
            stmt.bindLong(1, key);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PermissionDic entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PermissionDic readEntity(Cursor cursor, int offset) {
        PermissionDic entity = new PermissionDic();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PermissionDic entity, int offset) {
        entity.setKey(readKey(cursor, offset));
    }

    @Override
    protected final Long updateKeyAfterInsert(PermissionDic entity, long rowId) {
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PermissionDic entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(PermissionDic entity) {
        // Needs a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
