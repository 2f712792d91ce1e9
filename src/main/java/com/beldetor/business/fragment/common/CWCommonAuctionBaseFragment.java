/*
 * Base for auction fragments: it connects the WSHelp web socket singleton when the fragment starts
 * and runs a subclass's processTask once a second. initWS takes the server URL from
 * CWWebSocketServerUrlHelper and, if that is empty, asks for it asynchronously, closing the
 * activity behind an alert when no valid URL comes back. startTimer replaces any running timer
 * with a fresh one, and the task stops itself once the activity is finishing or destroyed.
 * onDestroy also cancels the timer.
 */
package com.beldetor.business.fragment.common;

import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public abstract class CWCommonAuctionBaseFragment extends CWCommontBaseFragment {
    private static final int WHAT = 101;
    private static final long MAX_TIME = 12000;
    private boolean isPause = false;
    private Timer mTimer;

    protected CWAccount account;//户账信息

    //webSocket信息
    private CWWebSocketServerUrlHelper webSocketServerUrlHelper;
    private String ws = "";

    @Override
    protected void initData() {
        // Loads the signed-in account for subclasses to use.
        account = UserUtils.getCurrUser(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();

        initWS();
    }

    protected void initWS(){
        initWS(false);
    }

    protected void initWS(boolean isOpenProccessDilag) {
        webSocketServerUrlHelper = new CWWebSocketServerUrlHelper(getActivity());
        ws = webSocketServerUrlHelper.getWebSocketServerUrl();
        // When no URL is stored, the callback may arrive after the fragment has left its activity,
        // so it checks getActivity() before using it.
        if(Utils.stringIsNullOrEmpty(ws)){
            webSocketServerUrlHelper.getWebSocketServerUrl(new CWWebSocketServerUrlHelper.WebSocketServerUrlCallback() {
                @Override
                public void callback(String wss) {
                    final Activity activity = getActivity();
                    if (activity == null)
                        return;
                    if (Utils.stringIsValid(wss)) {
                        ws = wss;
                        WSHelp.getInstance().init(activity.getApplicationContext(), ws);
                    } else
                        Utils.forceAlert(activity, "提示", "程序开小差", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                activity.finish();
                            }
                        });
                }
            });
        } else {
            WSHelp.getInstance().init(getActivity().getApplicationContext(), ws);
        }
    }

    /**
     * Called on the Timer's own background thread, not the main thread, once per second while the
     * activity is alive.
     */
    protected abstract void processTask();

    public void initTimer() {
        // Only builds the timer and the task; nothing runs until startTimer schedules it, and the
        // task cancels both itself and its timer once the activity is gone.
        final Timer timer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                    processTask();
                else {
                    timer.cancel();
                    cancel();
                }
            }
        };

        mTimer = timer;
    }

    private TimerTask mTimerTask;

    public void destroyTimer() {
        // Cancel and purge errors are swallowed and the fields are nulled either way, so the
        // method can be called repeatedly.
        if (mTimer != null) {
            try {
                mTimer.cancel();
                mTimer.purge();
            } catch (Exception e) {

            } finally {
                mTimer = null;
            }

        }

        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
            } catch (Exception e) {

            } finally {
                mTimerTask = null;
            }
        }
    }

    public void startTimer() {
        // Clearing first means a second call to startTimer leaves one timer running, not two; the
        // first run is immediate, then one follows every 1000 ms.
        destroyTimer();

        initTimer();
        isPause = false;
        mTimer.scheduleAtFixedRate(mTimerTask,
                0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyTimer();
    }
}
