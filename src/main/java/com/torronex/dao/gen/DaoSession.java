/*
 * Creates and holds the greenDAO data access objects for the Login, PermissionDic and User
 * entities in one session. The constructor copies each entity's shared DaoConfig, gives the copy
 * an identity scope of the requested type, builds the DAO on it and registers it by entity class;
 * clear() empties all three identity caches together.
 */
package com.torronex.dao.gen;

import com.torronex.db.user.Login;
import com.torronex.db.user.PermissionDic;
import com.torronex.db.user.User;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig loginDaoConfig;
    private final DaoConfig permissionDicDaoConfig;
    private final DaoConfig userDaoConfig;

    private final LoginDao loginDao;
    private final PermissionDicDao permissionDicDao;
    private final UserDao userDao;

    /**
     * 初始化及注册Dao和实体类
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config from the map is cloned so this session's identity cache stays apart from
        // other sessions built from the same map; a missing map entry makes the constructor throw.
        loginDaoConfig = daoConfigMap.get(LoginDao.class).clone();
        loginDaoConfig.initIdentityScope(type);

        permissionDicDaoConfig = daoConfigMap.get(PermissionDicDao.class).clone();
        permissionDicDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        loginDao = new LoginDao(loginDaoConfig, this);
        permissionDicDao = new PermissionDicDao(permissionDicDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);

        // Registering by entity class lets the inherited session methods route an entity object to
        // its DAO.
        registerDao(Login.class, loginDao);
        registerDao(PermissionDic.class, permissionDicDao);
        registerDao(User.class, userDao);
    }

    public void clear() {
        loginDaoConfig.clearIdentityScope();
        permissionDicDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public LoginDao getLoginDao() {
        return loginDao;
    }

    public PermissionDicDao getPermissionDicDao() { return permissionDicDao; }

    public UserDao getUserDao() { return userDao; }
}
