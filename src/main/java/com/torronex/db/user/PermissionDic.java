package com.torronex.db.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Registered in DaoSession; nothing in the app reads or writes it yet.
 */
@Entity
public class PermissionDic {
    @Id
    private Long key;

    public Long getKey() { return key; }
    public void setKey(Long key) { this.key = key; }
}
