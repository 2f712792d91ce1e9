/*
 * Shows the auction notice layout as a floating overlay window, anchored to the bottom-right of
 * the screen above other apps. init must run first, because it inflates the view and builds the
 * WindowManager and layout parameters that show, dismissWindowView and the permission callbacks
 * all read. show switches the window type on Android O and later. It then adds the view at once if
 * overlay drawing is allowed, or asks the user to grant it in system settings. Checking whether
 * the view is attached, via getWindowId, stops add and remove from running twice.
 */
package com.beldetor.business.view.auctionnoticeview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.beldetor.business.R;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.library.util.Utils;

public class GlobalView {
    /**
     * Request code for the overlay settings screen; onActivityResult ignores results that carry
     * any other code.
     */
    private int OVERLAY_PERMISSION_REQ_CODE = 2;
    private WindowManager wm;
    private WindowManager.LayoutParams mLayoutParams;
    private FrameLayout windowView;
    private RelativeLayout rlAuctionNoticeBox;
    public GlobalView(){
    }

    public WindowManager getWm() {
        return wm;
    }

    public WindowManager.LayoutParams getWmLayoutParams() {
        return mLayoutParams;
    }

    public FrameLayout getWindowView() {
        return windowView;
    }

    /**
     * 隐藏窗口
     * 若需要重新显示则需要调用{@link #show(Context)}方法
     */
    public void dismissWindowView() {
        if (getWm() != null) {
            // getWindowId is null while the view is not attached to a window, so nothing is
            // removed if it was never added or is already gone.
            if (getWindowView() != null && getWindowView().getWindowId() != null) {
                wm.removeView(getWindowView());
            }
        }
    }

    public void init() {
        // Inflated with no parent, so its size comes from the WRAP_CONTENT parameters below rather
        // than from the layout root's own attributes.
        windowView = (FrameLayout) LayoutInflater.from(SysApplication.getInstance().getApplicationContext()).inflate(R.layout.cw_layout_auction_notice, null);
        wm = (WindowManager) SysApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // Not focusable, so the overlay never takes key input from the window underneath.
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
    }

    public void show(Context context) {
        auctionTip(context);
        // From Android O, app overlays must use TYPE_APPLICATION_OVERLAY instead of the older
        // system alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getWmLayoutParams().type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        requestDrawOverLays(context);
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on request code 1 and reads only the first grant result; any other outcome
        // shows a failure toast.
        if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (getWm() != null && getWindowView() != null && getWmLayoutParams() != null) {
                getWm().addView(getWindowView(), getWmLayoutParams());
            }
        } else {
            Toast.makeText(context, "权限申请失败", Toast.LENGTH_SHORT).show();
        }
    }

    public void requestDrawOverLays(final Context context) {
        if (!Settings.canDrawOverlays(context)) {
            Utils.fullAlert(context, String.format("我们需要以下权限，请在设置中为我们开启：\n\n%1$s", "显示悬浮窗"), new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    // context must be an Activity, since the settings screen is started for a
                    // result that returns to onActivityResult with OVERLAY_PERMISSION_REQ_CODE.
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
                    ((Activity) context).startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                }

                @Override
                public void cancelAlert() {
                    Utils.toast(context, "您还未打开悬浮窗权限，将不能收到实时竞价提醒！");
                }
            });
        } else {
            if (getWm() != null) {
                // Adding a view that is already attached throws, so the view is added only while
                // it has no window; a repeated show then does nothing.
                if (getWindowView().getWindowId() == null)
                    getWm().addView(getWindowView(), getWmLayoutParams());
            }
        }
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != OVERLAY_PERMISSION_REQ_CODE) {
            return;
        }
        // Only reports the outcome; the view itself is added on a later show call.
        if (!Settings.canDrawOverlays(context)) {
            Utils.toast(context, "您还未打开悬浮窗权限，将不能收到实时竞价提醒！");
        } else {
            Toast.makeText(context, "设置权限成功", Toast.LENGTH_SHORT).show();
        }
    }

    private void auctionTip(Context context) {
        rlAuctionNoticeBox = (RelativeLayout) getWindowView().findViewById(R.id.rlAuctionNoticeBox);
    }
}
