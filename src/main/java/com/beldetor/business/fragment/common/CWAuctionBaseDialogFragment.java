/*
 * Extends the common dialog base for auction dialogs with the current account, a WebSocket
 * connection set up on each start, and a one-second repeating timer. initWS uses the locally
 * stored server URL or fetches one asynchronously, then initialises the shared WSHelp instance. If
 * the fetch yields nothing valid, it shows a forced alert and finishes the host activity.
 * Subclasses call startTimer to begin ticks, implement processTask for each tick, and the timer
 * stops in onDestroy.
 */
package com.beldetor.business.fragment.common;

import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

public abstract class CWAuctionBaseDialogFragment extends CWBaseDialogFragment {
    private static final long MAX_TIME = 12 * 1000;
    private static final int WHAT = 101;

    protected CWAccount account;//用户账号信息

    private Timer mTimer;//定时器
    private TimerTask mTimerTask;//定时任务
    private boolean isPause = false;//是否暂停定时器

    private CWWebSocketServerUrlHelper webSocketServerUrlHelper;
    private String ws = "";

    /**
     * Runs from the base onViewCreated before bindView, so overriding subclasses must call super
     * to keep account set.
     */
    @Override
    protected void initData() {
        account = UserUtils.getCurrUser(getActivity());
    }



    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the dialog becomes visible, so the WebSocket is initialised again
        // on every start.
        initWS();
    }

    protected void initWS() {
        initWS(false);
    }

    protected void initWS(final boolean isPlay) {
        //获取WebSocket地址并初始化WS，本地没有地址时从服务端获取
        webSocketServerUrlHelper = new CWWebSocketServerUrlHelper(getActivity());
        ws = webSocketServerUrlHelper.getWebSocketServerUrl();
        if (Utils.stringIsNullOrEmpty(ws)) {
            webSocketServerUrlHelper.getWebSocketServerUrl(new CWWebSocketServerUrlHelper.WebSocketServerUrlCallback() {
                @Override
                public void callback(String result) {
                    // The callback can arrive after the fragment has detached; getActivity() is
                    // then null and the result is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    if (Utils.stringIsValid(result)) {
                        ws = result;
                        WSHelp.getInstance().init(getActivity().getApplicationContext(), ws);
                    } else {
                        // A null or empty URL is treated as fatal: after the alert is acknowledged
                        // the host activity is finished.
                        Utils.forceAlert(getActivity(), "提示", "程序开小差", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            WSHelp.getInstance().init(getActivity().getApplicationContext(), ws);
        }
    }

    //初始化定时器
    public void initTimer() {
        // A fresh TimerTask is needed each time, because a Java TimerTask cannot be scheduled
        // again once scheduled or cancelled.
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the main thread, so UI changes in
                // processTask must be posted.
                processTask();
            }
        };
        // A cancelled Timer rejects new tasks, so a new one is created too.
        mTimer = new Timer();
    }

    //销毁定时器
    public void destroyTimer() {
        if (mTimer != null) {
            //退出计时器，到时间不再执行
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    //启动定时器
    public void startTimer() {
        // Clears any running timer first, so repeated calls never leave two timers ticking.
        destroyTimer();
        initTimer();
        isPause = false;
        // The first tick runs immediately, then one every 1000 ms at a fixed rate, so delayed
        // ticks are run back-to-back to catch up.
        mTimer.scheduleAtFixedRate(mTimerTask, 0, 1000);
    }

    /**
     * 定时器每秒执行的任务
     */
    protected abstract void processTask();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so processTask never runs after the fragment is destroyed.
        destroyTimer();
    }


}
