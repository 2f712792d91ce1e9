/*
 * Holds one Android CountDownTimer shared by all users of this singleton and forwards its ticks
 * and finish to a single registered callback. setCountDownTimerCallback replaces any earlier
 * callback, so only the last one set receives events. start cancels the running timer before
 * starting a new one, so at most one timer object is held at a time.
 */
package com.beldetor.business.util.auction;

import android.os.CountDownTimer;

/**
 * Description 车辆列表、车辆详情共用的倒计时器单例
 */
public class CWXXVehicleCountDownTimer {

    private static final CWXXVehicleCountDownTimer ourInstance = new CWXXVehicleCountDownTimer();
    /**
     * Read at every event, so setting it to null silences the timer without stopping it.
     */
    private CountDownTimerCallback mCountDownTimerCallback;
    private VehicleCountDownTimer vehicleCountDownTimer;

    public static CWXXVehicleCountDownTimer getInstance() {
        return ourInstance;
    }

    private CWXXVehicleCountDownTimer() {
    }

    public CWXXVehicleCountDownTimer setCountDownTimerCallback(CountDownTimerCallback mCountDownTimerCallback) {
        this.mCountDownTimerCallback = mCountDownTimerCallback;
        return this;
    }

    /** 取消已有的计时器，再创建并启动新的计时器 */
    public void start(long millisInFuture, long countDownInterval){
        // Locks on the inner class object, so two start calls cannot both create and keep a timer.
        synchronized (VehicleCountDownTimer.class){
            if(vehicleCountDownTimer != null){
                vehicleCountDownTimer.cancel();
                vehicleCountDownTimer = null;
            }
            vehicleCountDownTimer = new VehicleCountDownTimer(millisInFuture, countDownInterval);
            vehicleCountDownTimer.start();
        }
    }

    /**
     * Stops the timer but keeps the reference; destroy also drops it. Neither one clears the
     * callback.
     */
    public void cancel(){
        if(vehicleCountDownTimer != null){
            vehicleCountDownTimer.cancel();
        }
    }

    public void destroy(){
        if(vehicleCountDownTimer != null){
            vehicleCountDownTimer.cancel();
        }
        vehicleCountDownTimer = null;
    }


    /**
     * Non-static, so onTick and onFinish use whatever callback is set when each event fires, not
     * the one set at start.
     */
    private class VehicleCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VehicleCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mCountDownTimerCallback != null) {
                mCountDownTimerCallback.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (mCountDownTimerCallback != null) {
                mCountDownTimerCallback.onFinish();
            }
        }
    }

    public interface CountDownTimerCallback {

        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
