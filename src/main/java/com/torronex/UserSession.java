/*
 * Keeps one process-wide session that mirrors the user and login tables of the local database.
 * open() loads the first stored row of each into memory, the update methods replace both the field
 * and the table contents, and clearSession() empties both. open() must run before any update or
 * clear call, because daoSession is only assigned there.
 */
package com.torronex;

import android.content.Context;

import com.torronex.dao.gen.DaoMaster;
import com.torronex.dao.gen.DaoSession;
import com.torronex.db.user.Login;
import com.torronex.db.user.User;

import java.util.List;

/**
 * The logged-in user and the stored login, kept in the greenDAO database so that a restarted app
 * can log in again. A visitor or a logged-out user is an empty User, never null.
 */
public class UserSession {
    private static final String DB_NAME = "chinanet.db";
    private static UserSession instance;

    private DaoSession daoSession;
    private User user;
    private Login login;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once still get
     * the same object.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * Opens the database and loads what it holds (MyApplication.onCreate); closes one opened before.
     */
    public void open(Context context) {
        if (daoSession != null) {
            daoSession.getDatabase().close();
        }
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(context, DB_NAME).getWritableDb()).newSession();
        List<User> users = daoSession.getUserDao().loadAll();
        // Only the first row counts; an empty user table gives an empty User rather than null,
        // while an empty login table leaves login null.
        user = users.isEmpty() ? new User() : users.get(0);
        List<Login> logins = daoSession.getLoginDao().loadAll();
        login = logins.isEmpty() ? null : logins.get(0);
    }

    public User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public Login getLogin() {
        return login;
    }

    public void updateUser(User user) {
        this.user = user;
        // Deleting before inserting keeps at most one row in the table, which is the row open()
        // reads back on the next start.
        daoSession.getUserDao().deleteAll();
        daoSession.getUserDao().insert(user);
    }

    public void updateLogin(Login login) {
        this.login = login;
        daoSession.getLoginDao().deleteAll();
        daoSession.getLoginDao().insert(login);
    }

    /**
     * 退出登录: forgets the user and the login, in memory and in the database.
     */
    public void clearSession() {
        user = new User();
        login = null;
        daoSession.getUserDao().deleteAll();
        daoSession.getLoginDao().deleteAll();
    }
}
