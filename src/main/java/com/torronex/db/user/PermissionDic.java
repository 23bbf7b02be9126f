/*
 * Entity with only a Long row key, null until PermissionDicDao inserts it and writes the assigned
 * id back.
 */
package com.torronex.db.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Only registered: the DaoSession of the first commit names its DAO.
 */
@Entity
public class PermissionDic {
    @Id
    private Long key;

    public Long getKey() { return key; }
    public void setKey(Long key) { this.key = key; }
}
