package com.beldetor.library.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 验证码倒计时：倒计时期间按钮不可点击并显示剩余秒数，结束后恢复
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;
    private Callback callback;

    public interface Callback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public CountDownTimerUtils setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null) {
            textView.setClickable(false);
            textView.setEnabled(false);
            textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (textView != null) {
            textView.setText("重新获取验证码");
            textView.setClickable(true);
            textView.setEnabled(true);
        }
        if (callback != null) {
            callback.onFinish();
        }
    }
}
