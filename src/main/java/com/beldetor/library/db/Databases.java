/*
 * Builds and caches one xUtils DbManager per application context, taking the database name and
 * version from string resources. create rebuilds the manager only when nothing is cached or the
 * application context differs from the cached one. When the stored version is older than the
 * configured one, the upgrade listener drops the whole database. It then recreates the
 * android_metadata table with a zh_CN locale row instead of migrating any data.
 */
package com.beldetor.library.db;

import android.content.Context;
import android.util.Log;

import com.beldetor.library.R;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import lombok.SneakyThrows;

/**
 * SQLite数据库连接创建
 */
public class Databases {
    /**
     * The application context the cached manager was built for, compared by identity in create.
     */
    private static Context ctxInstance;
    private static DbManager instance;

    /**
     * 创建并返回数据库对象
     */
    @SneakyThrows
    public static DbManager create(Context context) {
        final String TAG = "Databases";
        Context appContext = context.getApplicationContext();
        // With an unchanged application context, every call after the first returns the cached
        // manager without reading resources.
        if (ctxInstance == null || instance == null || ctxInstance != appContext) {
            ctxInstance = appContext;
            //数据库配置
            DbManager.DaoConfig config = new DbManager.DaoConfig()
                    .setDbVersion(Integer.parseInt(context.getString(R.string.db_version)))//数据库版本号
                    .setAllowTransaction(true)//开启数据库支持事务
                    .setDbName(context.getString(R.string.db_name))//数据库名
                    .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                        @Override
                        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                            try {
                                Log.i(TAG, "数据库版本升级, 从 ver" + oldVersion + " 升级到 ver" + newVersion + ", 准备删除数据库");
                                // Dropping removes every table and row, so an upgrade loses all
                                // local data, including the Account rows that LoginService stores.
                                db.dropDb();
                                Log.i(TAG, "数据库版本升级, 删除旧数据库成功");
                            } catch (DbException ex) {
                                Log.e(TAG, "数据库版本升级, 删除旧数据库失败", ex);
                            }
                            try {
                                // Runs even when the drop failed; any error here is only printed.
                                db.execNonQuery("CREATE TABLE \"android_metadata\" (\"locale\" TEXT DEFAULT 'zh_CN')");
                                db.execNonQuery("INSERT INTO \"android_metadata\" VALUES ('zh_CN')");
                                Log.e(TAG, "Create table 'android_metadata' success.");
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    });
            // The manager for this config is kept in instance for later calls. Integer.parseInt
            // above throws NumberFormatException if db_version isn't a plain integer.
            instance = x.getDb(config);
        }
        return instance;
    }
}
