/*
 * Maps User objects to the USER table: bindValues writes the row id and seven text fields as
 * parameters, readEntity fills a User from the cursor in the same order, and updateKeyAfterInsert
 * stores the row id SQLite assigned. The order fixed by the Properties ordinals has to match the
 * CREATE statement, the values array and the cursor offsets.
 */
package com.torronex.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torronex.db.user.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    public static class Properties {
        public final static Property Key = new Property(0, Long.class, "key", true, "_id");
        /**
         * Each ordinal equals the offset readEntity adds and is one less than the parameter
         * bindValues uses: Id is ordinal 1, offset + 1, parameter 2.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property StudentId = new Property(2, String.class, "studentId", false, "STUDENT_ID");
        public final static Property AccountId = new Property(3, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ClassId = new Property(4, String.class, "classId", false, "CLASS_ID");
        public final static Property SessionId = new Property(5, String.class, "sessionId", false, "SESSION_ID");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Photothumbpath = new Property(7, String.class, "photothumbpath", false, "PHOTOTHUMBPATH");
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Only _id is unique: ID carries no constraint, so inserting the same user again without
        // its key adds a second row.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ID\" TEXT," +
                "\"STUDENT_ID\" TEXT," +
                "\"ACCOUNT_ID\" TEXT," +
                "\"CLASS_ID\" TEXT," +
                "\"SESSION_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"PHOTOTHUMBPATH\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Cleared first because the statement is reused; a field left unbound, such as a null
        // name, is stored as NULL.
        stmt.clearBindings();
        Long key = entity.getKey();
        if (key != null) {
            stmt.bindLong(1, key);
        }
        String[] values = {entity.getId(), entity.getStudentId(), entity.getAccountId(), entity.getClassId(),
                entity.getSessionId(), entity.getName(), entity.getPhotothumbpath()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                // values[i] goes to parameter i + 2: id 2, studentId 3, accountId 4, classId 5,
                // sessionId 6, name 7, photothumbpath 8, as in the column order.
                stmt.bindString(i + 2, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Offsets follow the same order; getString gives null for a NULL column, so unset fields
        // come back null rather than empty.
        entity.setKey(readKey(cursor, offset));
        entity.setId(cursor.getString(offset + 1));
        entity.setStudentId(cursor.getString(offset + 2));
        entity.setAccountId(cursor.getString(offset + 3));
        entity.setClassId(cursor.getString(offset + 4));
        entity.setSessionId(cursor.getString(offset + 5));
        entity.setName(cursor.getString(offset + 6));
        entity.setPhotothumbpath(cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId is the id SQLite assigned, written back so a later update or delete of this object
        // finds its row.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // The entity must be non-null; a null key means it was never inserted or loaded.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
