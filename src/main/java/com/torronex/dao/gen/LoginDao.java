/*
 * Maps Login objects to the LOGIN table: bindValues turns an entity into statement parameters for
 * insert and update, readKey and readEntity rebuild one from a cursor row, and
 * updateKeyAfterInsert copies SQLite's new row id into the entity. The Properties ordinals, the
 * CREATE statement, the parameter numbers and the cursor offsets share one column order, so a new
 * column takes the same place in all four.
 */
package com.torronex.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torronex.db.user.Login;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN".
 */
public class LoginDao extends AbstractDao<Login, Long> {

    public static final String TABLENAME = "LOGIN";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only _id
         * is the key.
         */
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Pass = new Property(2, String.class, "pass", false, "PASS");
        public final static Property SessionId = new Property(3, String.class, "sessionId", false, "SESSION_ID");
    }

    public LoginDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // _id as INTEGER PRIMARY KEY is SQLite's rowid, so inserting with a null key lets SQLite
        // pick the next id.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"LOGIN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ACCOUNT\" TEXT," +
                "\"PASS\" TEXT," +
                "\"SESSION_ID\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Login entity) {
        // The statement is reused between entities, so old parameters are cleared and a null
        // field, left unbound, is written as NULL.
        stmt.clearBindings();
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String[] values = {entity.getAccount(), entity.getPass(), entity.getSessionId()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // Parameters are 1-based and the key takes 1, so account, pass and sessionId go to
                // 2, 3 and 4.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Login entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Login readEntity(Cursor cursor, int offset) {
        Login entity = new Login();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Login entity, int offset) {
        // offset is where this entity's columns start in the cursor row; NULL text columns read
        // back as null.
        entity.setKey(readKey(cursor, offset));
        entity.setAccount(cursor.getString(offset + 1));
        entity.setPass(cursor.getString(offset + 2));
        entity.setSessionId(cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Login entity, long rowId) {
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Login entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(Login entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
