/*
 * A centred popup whose seek bar works as a slide-to-confirm control. All checking happens when
 * the finger lifts, in onStopTrackingTouch; the other two listener methods do nothing. The hint
 * text switches between the failure text and the normal hint.
 */
package com.beldetor.business.view.pupup;

import android.app.Activity;
import android.view.Gravity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldetor.business.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 发送短信验证码前的滑块验证弹窗：滑块拖到最右端松手即验证通过，回调 completeBack(true) 并关闭；
 * 未拖到头松手则滑块回到起点，提示重试。
 */
public class VerificationPopup extends BasePopupWindow {

    public interface VerificationCallback {
        void completeBack(boolean flag);
    }

    private final SeekBar sbVerify;
    private final TextView tvVerifyHint;

    public VerificationPopup(Activity activity, final VerificationCallback callback) {
        super(activity);
        setContentView(R.layout.cw_popup_verification);
        setPopupGravity(Gravity.CENTER);
        sbVerify = findViewById(R.id.sbVerify);
        tvVerifyHint = findViewById(R.id.tvVerifyHint);
        sbVerify.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Anything short of the maximum fails. With max 100, letting go at 99 sets the bar
                // back to 0 and shows the failure text.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(0);
                    tvVerifyHint.setText(R.string.money_verify_fail);
                    return;
                }
                // 通过：复位后关闭，下次弹出重新验证
                seekBar.setProgress(0);
                tvVerifyHint.setText(R.string.money_verify_hint);
                dismiss();
                // Runs after dismiss and only ever passes true; a failed slide gives no callback,
                // and a null callback is skipped.
                if (callback != null) callback.completeBack(true);
            }
        });
    }
}
