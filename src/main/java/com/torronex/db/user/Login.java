/*
 * Plain greenDAO entity for the LOGIN table: four fields with getters and setters, mapped in
 * declaration order to the columns LoginDao creates.
 */
package com.torronex.db.user;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The stored login: account, password (the Base64 text that was sent) and session id, which every
 * request sends as the ASP.NET_SessionId cookie.
 */
@Entity
public class Login {
    /**
     * The row id: null until LoginDao.updateKeyAfterInsert sets it after the first insert.
     */
    @Id
    private Long key;
    private String account;
    private String pass;
    private String sessionId;

    public Long getKey() { return key; }
    public void setKey(Long key) { this.key = key; }
    public String getAccount() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getPass() { return pass; }
    public void setPass(String pass) { this.pass = pass; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
}
