/*
 * Stores the logged-in Account in the shared xUtils database. saveCurrUser deletes all accounts
 * before saving, so it leaves a single row. getCurrUser caches the first stored account in the
 * static currUser, while getSessionId, isLogined and getCurrentUser query the database on every
 * call. logout clears the cache and then deletes every Account row.
 */
package com.beldetor.library.db;

import android.content.Context;

import com.beldetor.library.entity.Account;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 登陆数据库操作
 */
public class LoginService {
    /**
     * The cached result of getCurrUser; null means not loaded yet or logged out, and a null lookup
     * is retried on the next call.
     */
    public static Account currUser;

    public LoginService() {
    }

    public static Account getCurrUser(Context context) {
        if (currUser == null) {
            currUser = getCurrentUser(context);
        }

        return currUser;
    }

    /**
     * 获取当前登录用户的SessionId
     */
    public static String getSessionId(Context context) {
        Account user = getCurrentUser(context);
        // Gives the empty string, not null, when no account is stored.
        return user != null ? user.getSessionId() : "";
    }

    public static boolean isLogined(Context context) {
        Account user = getCurrentUser(context);
        // Requires a stored account whose session id isn't the empty string.
        return user != null && !"".equals(user.getSessionId()) ? true : false;
    }

    public static boolean logout(Context context) {
        currUser = null;
        DbManager db = Databases.create(context);

        try {
            db.delete(Account.class);
            return true;
        } catch (Exception dbException) {
            dbException.printStackTrace();
            return false;
        }
    }

    public static Account getCurrentUser(Context context) {
        DbManager db = Databases.create(context);

        try {
            List<Account> accounts = db.findAll(Account.class);
            // The first row counts as the current user; an empty table or a query error gives
            // null.
            return accounts != null && !accounts.isEmpty() ? accounts.get(0) : null;
        } catch (DbException dbException) {
            return null;
        }
    }

    public static boolean saveCurrUser(Context context, Account user) {
        DbManager db = Databases.create(context);
        if (user == null) {
            return false;
        } else {
            try {
                // Clearing first replaces any earlier account; if the save then fails, the old row
                // is already gone and false is returned.
                db.delete(Account.class);
                db.save(user);
                return true;
            } catch (DbException dbException) {
                return false;
            }
        }
    }
}
