/*
 * Base for auction screens: it connects the shared WebSocket helper on create and on every
 * restart, and runs a one-second repeating callback for subclasses. initWS first reads a cached
 * server address from CWWebSocketServerUrlHelper. If that is empty, it asks the helper
 * asynchronously and initialises WSHelp only once a valid address arrives; otherwise it closes the
 * screen behind an alert. Subclasses implement processTask and call startTimer, which tears down
 * any earlier Timer first so only one schedule runs; onDestroy cancels it.
 */
package com.beldetor.business.activity.common;

import android.os.Bundle;

import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;
import com.beldetor.library.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 竞拍中所有Activity的基础类
 */
public abstract class CWCommontAuctionBaseActivity extends CWCommonBaseActivity {

    private CWWebSocketServerUrlHelper webSocketServerUrlHelper;
    private String ws = ""; //ws链接地址

    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWS();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs after the activity comes back from stopped, and reinitialises with isReconnection
        // false, exactly as onCreate does.
        initWS();
    }

    /**
     * 初始化WebSocket
     */
    private void initWS() {
        initWS(false);
    }

    /**
     * 初始化WebSocket，地址为空时先获取地址
     */
    protected void initWS(final boolean isReconnection) {

        webSocketServerUrlHelper = new CWWebSocketServerUrlHelper(this);
        ws = webSocketServerUrlHelper.getWebSocketServerUrl();

        if(Utils.stringIsNullOrEmpty(ws)){
            webSocketServerUrlHelper.getWebSocketServerUrl(new CWWebSocketServerUrlHelper.WebSocketServerUrlCallback() {
                @Override
                public void callback(String data) {
                    if(Utils.stringIsValid(data)){

                        ws = data;

                        // Reached only after the async lookup returns a valid address, so the
                        // socket is never started without one.
                        WSHelp.getInstance().init(getApplicationContext(), ws, isReconnection);
                    }else{
                        Utils.forceAlert(context, "提示","程序开小差", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                finish();
                            }
                        });
                    }
                }
            });
        }else {
            WSHelp.getInstance().init(getApplicationContext(), ws, isReconnection);
        }
    }

    protected abstract void processTask();

    /**
     * 初始化定时器
     */
    public void initTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own background thread, not the UI thread, so any view
                // updates in processTask must be posted to the main thread.
                processTask();
            }
        };
        mTimer =new Timer();
    }

    public void destroyTimer() {
        if (mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask!=null){
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void startTimer() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are rebuilt before
        // every start.
        destroyTimer();
        initTimer();
        // The first run is immediate (delay 0), then one every 1000 ms at a fixed rate, so runs
        // that fall behind are caught up in quick succession.
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyTimer();
    }

}
