/*
 * Entry point of the greenDAO schema: the constructor registers a config per DAO class on the
 * given Database, newSession() hands those configs to a DaoSession, and OpenHelper creates or
 * rebuilds the three tables when the database file is opened.
 */
package com.torronex.dao.gen;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers the DAOs, creates their tables and opens DaoSessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes OpenHelper.onUpgrade drop every table, so all stored logins and users are
     * lost.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        LoginDao.createTable(db, ifNotExists);
        PermissionDicDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        LoginDao.dropTable(db, ifExists);
        PermissionDicDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LoginDao.class);
        registerDaoClass(PermissionDicDao.class);
        registerDaoClass(UserDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key twice returns the same
        // cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an older schema is dropped and created again.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs on a database with no tables yet;
            // onUpgrade calls it only after dropping them.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
