package com.beldetor.library.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 登录账号(本地数据库保存, one row at most)
 */
@Table(name = "Account")
public class Account implements Serializable {
    /**
     * Because autoGen is set, the database fills in this key on insert; a new object holds 0 until
     * it is saved.
     */
    @Column(name = "_id", isId = true, autoGen = true)
    private int _id;
    @Column(name = "userId")
    private String userId;
    @Column(name = "sessionId")
    private String sessionId;

    public Account() {
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
