/*
 * Plain greenDAO entity for the USER table: eight fields with getters and setters, which UserDao
 * reads and writes in declaration order.
 */
package com.torronex.db.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in user, parsed from the login reply (data.loginUser, keys = field names) and kept in
 * the database. key is only the row id; id is the server's user id.
 */
@Entity
public class User {
    /**
     * Null until UserDao.updateKeyAfterInsert stores the id SQLite assigned on the first insert.
     */
    @Id
    private Long key;
    private String id;
    private String studentId;
    private String accountId;
    private String classId;
    /**
     * Kept in the user's own SESSION_ID column, apart from the sessionId field of Login.
     */
    private String sessionId;
    private String name;
    /**
     * Stored as plain text in PHOTOTHUMBPATH and returned unchanged by its getter.
     */
    private String photothumbpath;

    public Long getKey() { return key; }
    public void setKey(Long key) { this.key = key; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getStudentId() { return studentId; }
    public void setStudentId(String studentId) { this.studentId = studentId; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhotothumbpath() { return photothumbpath; }
    public void setPhotothumbpath(String photothumbpath) { this.photothumbpath = photothumbpath; }
}
