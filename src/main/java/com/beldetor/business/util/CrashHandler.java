/*
 * Installs a process-wide handler for uncaught exceptions that writes a crash report to a file and
 * then passes the exception on. init must run early with a Context and app type: it records the
 * previously installed handler and puts the single INSTANCE in its place. On a crash,
 * uncaughtException has saveCrashInfo write the app type, version name, device model, SDK level
 * and stack trace, then calls the recorded handler.
 */
package com.beldetor.business.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.beldetor.business.constant.EnumConst;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.util.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 异常日志收集：未捕获的异常写入PathConst.crashCachePath，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;
    private EnumConst.AppType appType;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EnumConst.AppType appType) {
        this.mContext = context;
        this.appType = appType;
        // A second init keeps the handler found the first time, so it never points at itself.
        if (mDefaultHandler == null) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Saving is wrapped so that a failure to write the report never keeps the previous
            // handler from running.
            saveCrashInfo(ex);
        } catch (Exception e) {
            Log.e(TAG, "save crash info", e);
        }
        // If no handler was found at init, nothing more happens once the report is written.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Throwable ex) throws Exception {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        printWriter.println("appType=" + appType);
        printWriter.println("versionName=" + DeviceUtils.getCurrVersionName(mContext));
        printWriter.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
        ex.printStackTrace(printWriter);
        printWriter.close();
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        File dir = new File(PathConst.crashCachePath);
        // If the crash directory can neither be found nor created, the report goes only to logcat.
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, writer.toString());
            return;
        }
        // The file name carries a timestamp with one-second resolution, so two crashes in the same
        // second write the same file and the later one replaces the earlier.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "crash-" + time + ".log"))) {
            out.write(writer.toString().getBytes("UTF-8"));
        }
    }
}
