/*
 * Shows a floating overlay window that tells a logged-in user about an auction price notice,
 * through one lazily created instance built on the application context. show() runs a chain of
 * checks, may play a sound, inflates the view once, and then lets initLayout bind widgets and
 * apply the current showStyle. On the first creation it also builds the window params and either
 * adds the view or asks for the overlay permission; the hosting activity must pass results with
 * request code 217 back to onActivityResult or onRequestPermissionsResult. The showStyle field
 * decides whether the content panel slides in, only the image pulses, or both hide, and toRight
 * falls back to the image style. destroy() removes the view and nulls it, so the next show()
 * starts again as a first creation.
 */
package com.beldetor.business.view.windowmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.view.windowmanager.view.AuctionNoticeView;
import com.beldetor.library.ForegroundCallbacks;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yanzhenjie.permission.AndPermission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//拍卖新消息通知窗口控制器
public class WindowController {

    /**
     * Lint limits showStyle and setShowStyle arguments to the three constants below; SOURCE
     * retention leaves nothing at runtime.
     */
    @IntDef({AUCTION_STYLE_GONE, AUCTION_STYLE_VISIBLE_IMG, AUCTION_STYLE_VISIBLE_IMG_CONTENT})
    @Retention(RetentionPolicy.SOURCE) public @interface AuctionStyle{}

    /**
     * 0 hides both panel and image, 1 shows only the pulsing image, 2 shows the image plus the
     * sliding content panel.
     */
    public static final int AUCTION_STYLE_GONE = 0;
    public static final int AUCTION_STYLE_VISIBLE_IMG = 1;
    public static final int AUCTION_STYLE_VISIBLE_IMG_CONTENT = 2;

    /**
     * Set once by getInstance; every caller shares this controller and its window state.
     */
    private static WindowController instance;
    /**
     * Application context, used to inflate, to get the window service and to start activities,
     * which is why those intents carry FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    private WindowManager windowManager;
    /**
     * Null means there is no attached window; show() treats null as a first creation and inflates
     * a fresh view.
     */
    private AuctionNoticeView windowView;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Last window position, saved by updateWindowLayout and read only when show() rebuilds
     * layoutParams; both zero is read as "never placed", so a window left exactly at (0,0) is also
     * moved to the default spot.
     */
    private int lastX = 0, lastY = 0;

    /**
     * Created on the first sound and reused afterwards.
     */
    private MediaPlayer mMediaPlayer;

    /**
     * Read by initLayout on every show(); starts hidden and is reset to hidden by destroy(true).
     */
    private @AuctionStyle int showStyle = AUCTION_STYLE_GONE;

    /**
     * Static, so it holds for the whole process: once the user cancels the permission dialog or
     * comes back without the permission, every later show() destroys the window and returns.
     */
    public static boolean hasRejectedPopUpReminder = false;//已拒绝弹出提醒

    /**
     * Kept so that a repeated permission request dismisses the earlier dialog instead of stacking
     * a second one.
     */
    private AlertDialog dialogOfPermission;

    private CWAuctionReceivePrice auctionReceivePrice;//拍卖实时通知model
    /**
     * Set by smartDestroy and cleared by clearValueOfVehicleDetail; while the id is above 0,
     * show() skips notices for that same auction id and dbp flag.
     */
    private boolean isDBPOfVehicleDetail;//车辆详情不用弹框的专场类型
    private int auctionItemIDOfVehicleDetail;//车辆详情不用弹框的拍卖id

    /**
     * Double-checked locking, so only the first caller creates the instance.
     */
    public static WindowController getInstance(){
        if(instance == null){
            synchronized (WindowController.class){
                if(instance == null){
                    instance = new WindowController();
                }
            }
        }
        return instance;
    }

    private WindowController(){
        mContext = SysApplication.getInstance();
    }

    /**
     * These accessors serve onRequestPermissionsResult; windowManager and layoutParams stay null
     * until the first show() reaches them, and windowView is null again after destroy.
     */
    public WindowManager getWm(){
        return windowManager;
    }

    public WindowManager.LayoutParams getWmLayoutParams(){
        return layoutParams;
    }

    public View getWindowView() {
        return windowView;
    }

    public CWAuctionReceivePrice getAuctionReceivePrice() {
        return  auctionReceivePrice;
    }

    /**
     * A new notice always switches to the expanded style, so the next show() slides the panel in
     * or cross-fades it if it is already open.
     */
    public void setAuctionReceivePrice(CWAuctionReceivePrice auctionReceivePrice) {
        setShowStyle(AUCTION_STYLE_VISIBLE_IMG_CONTENT);
        this.auctionReceivePrice = auctionReceivePrice;
    }

    public void setShowStyle(@AuctionStyle int showStyle) {
        this.showStyle = showStyle;
    }

    /**
     * Check order matters: a rejected permission or a logged-out user destroys the window and
     * resets the style, while a null activity or a null model only returns and leaves any current
     * window alone.
     */
    public void show(Activity activity, final boolean playSound) {
        try {
            if(hasRejectedPopUpReminder){
                this.destroy(true);
                return;//如果明确拒绝了权限，则不再提醒
            }

            if (!UserUtils.isLogin(SysApplication.getInstance())) {
                this.destroy(true);
                return;
            }

            if(activity == null) return;
            if(this.auctionReceivePrice == null) return;

            //车辆详情界面忽略弹框
            int isDBPOfDetail = this.isDBPOfVehicleDetail ? 1 : 0;
            if(this.auctionItemIDOfVehicleDetail > 0) {
                if (this.auctionReceivePrice.getAid() == this.auctionItemIDOfVehicleDetail
                        && this.auctionReceivePrice.getDbp() == isDBPOfDetail)
                    return;
            }

            //播放提示音
            if(playSound) {
                try {
                    // The isPlaying check keeps a tone that is still sounding from restarting; a
                    // sound failure is only logged, so the notice still shows.
                    if(mMediaPlayer == null)
                        mMediaPlayer = MediaPlayer.create(SysApplication.getInstance(), R.raw.starttip);
                    if(!mMediaPlayer.isPlaying())
                        mMediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            //为true说明浮窗是首次创建，需要初始化位置
            boolean isFirstInit = windowView == null;

            if(windowView == null) {
                //首次创建时实例化浮窗布局
                LayoutInflater inflater = android.view.LayoutInflater.from(mContext);
                // Inflating with a null parent means the root's XML layout_ sizes are not used;
                // the window size comes from layoutParams instead.
                windowView = (AuctionNoticeView) inflater.inflate(R.layout.cw_layout_global_auction_notice_view, null);
            }

            // Runs on every show(): on a first creation it binds views and listeners, and later it
            // only applies the style and text to the window that is already attached.
            this.initLayout(isFirstInit);

            //获取windowManager对象
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

            // Params are built and the view added only on a first creation; later calls reuse the
            // attached window and its params.
            if(isFirstInit) {
                Point outSize = new Point();
                windowManager.getDefaultDisplay().getSize(outSize);

                //设置LayoutParam
                layoutParams = new WindowManager.LayoutParams();
                // A fixed window of 320 by 50 dp, turned into pixels for the current density.
                layoutParams.width = DisplayUtil.dip2px(mContext, 320);
                layoutParams.height = DisplayUtil.dip2px(mContext, 50);

                // From Android O on, overlays must use TYPE_APPLICATION_OVERLAY; earlier versions
                // use TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                else
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                // Not focusable, so keys and back go to the app below; not touch modal, so touches
                // outside the window pass through; shown over the lock screen as well.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                layoutParams.gravity = Gravity.START | Gravity.TOP;//悬浮窗的位置，如果设置其它，它的原点就不会和手指的位置一样
                // Translucent format lets the partly transparent panel backgrounds show what is
                // behind them.
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.x = lastX;
                layoutParams.y = lastY;
                //判断这两个值为0时，就是从来没有过位置，这时就放右侧区域
                if(lastX == 0 && lastY == 0){
                    // Default spot at the right edge, halfway down; a 1080 x 1920 display gives x
                    // = 1080 and y = 960.
                    layoutParams.x = outSize.x;
                    layoutParams.y = outSize.y / 2;
                }

                // Adds the view now if the overlay permission is held; otherwise it shows a dialog
                // that leads to the settings screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this.requestDrawOverLays(activity);
                } else {
                    requestDrawOverLays(activity);
                }
            }
        } catch (Exception e) {
            // Any failure during show() removes the window and resets the style to hidden.
            e.printStackTrace();
            this.destroy(true);
        }
    }

    /**
     * The context must be an Activity, because okAlert casts it for startActivityForResult with
     * request code 217; if that throws, the generic app settings page opened by AndPermission is
     * used instead.
     */
    public void requestDrawOverLays(Context context) {

        boolean isAllowed = Settings.canDrawOverlays(context);
        if(!isAllowed) {
            String message = String.format("竞价落后实时提醒，我们需要以下权限，请在设置中为我们开启：\n\n%1$s",
                    "显示悬浮窗");
            if(dialogOfPermission != null) {
                dialogOfPermission.dismiss();
            }
            dialogOfPermission = Utils.fullAlert(context,
                    message,
                    new Utils.AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            try {
                                // Opens the overlay permission screen for this package only, by
                                // way of the package: URI.
                                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                                        Uri.parse("package:" + context.getPackageName()));
                                ((Activity) context).startActivityForResult(intent, 217);
                            } catch (Exception e) {
                                AndPermission.permissionSetting(context).execute();
                            }
                        }

                        @Override
                        public void cancelAlert() {
                            // Declining removes the window, sets the static reject flag so later
                            // show() calls stop early, and tells the user that real-time bid
                            // alerts are off.
                            WindowController.this.destroy(true);
                            hasRejectedPopUpReminder = true;
                            Utils.toast(context, "您还未打开悬浮窗权限，将不能收到实时竞价提醒！");
                        }
                    }
            );
        } else {

            // The permission is already held, so the view built by show() is attached directly.
            windowManager.addView(windowView, layoutParams);
        }
    }

    /**
     * Handles only request code 217 and only updates the flag and shows a toast; it does not add
     * the view, so the notice appears on a later show() call.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 217) {
                if (!Settings.canDrawOverlays(context)) {
                    //悬浮窗权限获取失败
                    hasRejectedPopUpReminder = true;
                    Utils.toast(context, "您还未打开悬浮窗权限，将不能收到实时竞价提醒！");
                } else {
                    //悬浮窗权限获取成功
                    Utils.toast(context,"设置成功");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the view only when all three window objects exist; a denied grant or any other request
     * code shows the failure toast, and an empty result array is caught and logged.
     */
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        try{
            if (requestCode == 217 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (getWm() != null && getWindowView() != null && getWmLayoutParams() != null)
                    getWm().addView(getWindowView(), getWmLayoutParams());
            } else {
                Utils.toast(context,"权限申请失败");
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化窗口帮助类中的控件
     */
    private void initLayout(boolean isFirstInit) {
        // Views and listeners are bound once per inflated view; after destroy nulls windowView,
        // the next inflate is a first creation again and binds the new views.
        if(isFirstInit) {
            rlAuctionNoticeBox = getWindowView().findViewById(R.id.rlAuctionNoticeBox);
            llAuctionNotice = getWindowView().findViewById(R.id.llAuctionNotice);
            llAuctionNoticeShou = getWindowView().findViewById(R.id.llAuctionNoticeShou);
            ivAuctionNoticeShou = getWindowView().findViewById(R.id.ivAuctionNoticeShou);
            llAuctionNoticeContent = getWindowView().findViewById(R.id.llAuctionNoticeContent);
            rlAuctionNoticePic = getWindowView().findViewById(R.id.rlAuctionNoticePic);
            sdvAuctionNoticePic = getWindowView().findViewById(R.id.sdvAuctionNoticePic);
            layoutAuctionNoticeContent = getWindowView().findViewById(R.id.layoutAuctionNoticeContent);
            tvAuctionNoticeTitle = layoutAuctionNoticeContent.findViewById(R.id.tvAuctionNoticeTitle);
            tvAuctionNoticeIntro = layoutAuctionNoticeContent.findViewById(R.id.tvAuctionNoticeIntro);
            ivAuctionNoticeClose = layoutAuctionNoticeContent.findViewById(R.id.ivAuctionNoticeClose);
            tvAuctionNoticeGoDetail = layoutAuctionNoticeContent.findViewById(R.id.tvAuctionNoticeGoDetail);

            // mutate() gives these views their own drawable state, so the alpha of 204 out of 255
            // (about 80% opaque) does not carry over to other users of the same background
            // resource.
            llAuctionNoticeShou.getBackground().mutate().setAlpha(204);
            llAuctionNoticeContent.getBackground().mutate().setAlpha(204);

            // Tapping the handle collapses the panel to the image-only style.
            llAuctionNoticeShou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toRight();
                }
            });

            // Title tap collapses the panel, then opens the package auction detail when dbp is 1
            // and the vehicle detail otherwise, with session id 0.
            tvAuctionNoticeTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(auctionReceivePrice == null) return;
                    toRight();

                    //根据dbp跳转至专场
                    if(auctionReceivePrice.getDbp() == 1) {

                        Intent intent = new Intent()
                                .setClass(mContext, CWPackageAuctionDetailActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("auctionItemID", auctionReceivePrice.getAid())
                                .putExtra("auctionSessionID", 0)
                                .putExtra("pageSource", CWAuctionVehicleUtils.PAGE_WINDOWCONTROLLER);
                        mContext.startActivity(intent);
                    }else {

                        Intent intent = new Intent()
                                .setClass(mContext, CWAuctionVehicleDetailActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("auctionItemID", auctionReceivePrice.getAid())
                                .putExtra("auctionSessionID", 0)
                                .putExtra("pageSource", CWAuctionVehicleUtils.PAGE_WINDOWCONTROLLER);
                        mContext.startActivity(intent);

                    }
                }
            });

            // Same routing as the title tap, but popupPriceDialog asks the detail page to open its
            // bid dialog.
            tvAuctionNoticeGoDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(auctionReceivePrice == null) return;

                    toRight();

                    //根据dbp跳转至专场，并弹出出价框
                    if(auctionReceivePrice.getDbp() == 1) {

                        Intent intent = new Intent()
                                .setClass(mContext, CWPackageAuctionDetailActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("auctionItemID", auctionReceivePrice.getAid())
                                .putExtra("auctionSessionID", 0)
                                .putExtra("pageSource", CWAuctionVehicleUtils.PAGE_WINDOWCONTROLLER)
                                .putExtra("popupPriceDialog", true);
                        mContext.startActivity(intent);

                    }else {

                        Intent intent = new Intent()
                                .setClass(mContext, CWAuctionVehicleDetailActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("auctionItemID", auctionReceivePrice.getAid())
                                .putExtra("auctionSessionID", 0)
                                .putExtra("pageSource", CWAuctionVehicleUtils.PAGE_WINDOWCONTROLLER)
                                .putExtra("popupPriceDialog", true);
                        mContext.startActivity(intent);

                    }
                }
            });

            // Uses destroy() without a style reset, so showStyle keeps its value for the next
            // show().
            ivAuctionNoticeClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    destroy();
                }
            });

            sdvAuctionNoticePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // While expanded, an image tap only collapses the panel, ending any pulse
                    // first; otherwise it removes the window and opens the status list.
                    if(llAuctionNotice.getVisibility() == View.VISIBLE) {

                        WindowController.this.setShowStyle(AUCTION_STYLE_VISIBLE_IMG);

                        //先停止动画
                        if(jumpAnimatorSet !=null && jumpAnimatorSet.isRunning()) {
                            jumpAnimatorSet.end();
                        }

                        toRight();
                        return;
                    }

                    //先把本控件destroy
                    WindowController.this.destroy(true);

                    try {
                        //如果当前界面就是要打开的界面，则直接刷新本页面即可
                        if (ForegroundCallbacks.activity instanceof CWAuctionStatusVehicleActivity) {
                            CWAuctionStatusVehicleActivity currentView = (CWAuctionStatusVehicleActivity) ForegroundCallbacks.activity;
                            if (currentView.sourceType == 1
                                    && currentView.sourceSubType == 1) {
                                ((CWAuctionStatusVehicleActivity) ForegroundCallbacks.activity).refresh();
                                return;
                            }
                        }

                        Intent intent = new Intent()
                                .setClass(mContext, CWAuctionStatusVehicleActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("sourceType", 1)
                                .putExtra("sourceSubType", 1);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });


        }
        // Content style: a hidden panel slides in; a visible panel with a title cross-fades, 400
        // ms out, text swap, 400 ms in (800 ms in all); in any other state the text is just set.
        if(showStyle == AUCTION_STYLE_VISIBLE_IMG_CONTENT) {
            if(llAuctionNotice.getVisibility() == View.GONE){
                if(jumpAnimatorSet !=null && jumpAnimatorSet.isRunning()) {
                    jumpAnimatorSet.end();
                }
                setTextVal();
                toLeft();
            }else if(llAuctionNotice.getVisibility() == View.VISIBLE
                    && Utils.stringIsValid(tvAuctionNoticeTitle.getText().toString())) {

                //内容已显示时，先淡出再淡入新内容
                layoutAuctionNoticeContent.animate()
                        .alpha(0f)
                        .setDuration(400)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The text is swapped only after the fade-out ends, so the old
                                // text never shows the new values mid-fade.
                                layoutAuctionNoticeContent.setVisibility(View.GONE);

                               layoutAuctionNoticeContent.setAlpha(0f);
                               layoutAuctionNoticeContent.setVisibility(View.VISIBLE);
                               setTextVal();

                               layoutAuctionNoticeContent.animate()
                                       .alpha(1f)
                                       .setDuration(400)
                                       .setListener(new AnimatorListenerAdapter() {
                                           @Override
                                           public void onAnimationEnd(Animator animation) {
                                               layoutAuctionNoticeContent.setVisibility(View.VISIBLE);
                                           }
                                       });

                            }
                        });

            }else{
                layoutAuctionNoticeContent.setVisibility(View.VISIBLE);
                setTextVal();
            }
        }else if(showStyle == AUCTION_STYLE_VISIBLE_IMG) {

            // Image style hides the panel, shows the image and starts the pulse; setTextVal still
            // refreshes the image URI.
            llAuctionNotice.setVisibility(View.GONE);
            rlAuctionNoticePic.setVisibility(View.VISIBLE);

            jump(); //显示为图片后送一个跳动效果

            setTextVal();

        }else {
            // Hidden style hides both parts, but the window itself stays attached until destroy.
            llAuctionNotice.setVisibility(View.GONE);
            rlAuctionNoticePic.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the title with the message and the intro with a two-colour line; for a price of 1200
     * the price part "¥1200" is 5 characters of a 15-character string, so characters 0 to 10 are
     * white and 10 to 15 are orange.
     */
    private void setTextVal() {

        if(auctionReceivePrice != null) {

            tvAuctionNoticeTitle.setText(Utils.toString(auctionReceivePrice.getMsg()));
            String priceText = "¥" + Utils.toString(auctionReceivePrice.getLocalPrice());
            String allText = "出价被超越\t当前价：" + priceText;
            SpannableStringBuilder spanPrice = new SpannableStringBuilder(allText);
            spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.pure_white)), 0, allText.length() - priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanPrice.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.font_color_orange)), allText.length() - priceText.length(), allText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvAuctionNoticeIntro.setText(spanPrice);
        }else {
            tvAuctionNoticeTitle.setText("");
            tvAuctionNoticeIntro.setText("");
        }
        // Passes an empty URI when there is no model, so no old image stays on screen.
        sdvAuctionNoticePic.setImageURI(auctionReceivePrice != null ? Utils.toString(auctionReceivePrice.getImg()) : "");

    }

    /**
     * Slides the panel in from one full width to the right of its own place to that place, over
     * 280 ms.
     */
    private void toLeft() {
        rlAuctionNoticePic.setVisibility(View.VISIBLE);
        llAuctionNotice.setVisibility(View.VISIBLE);
        TranslateAnimation langAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        langAnim.setDuration(280);
        langAnim.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态

        // Fill settings keep the panel at its final frame, since a view animation does not move
        // the view itself.
        langAnim.setFillEnabled(true);

        llAuctionNotice.startAnimation(langAnim);

        langAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlAuctionNoticePic.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the panel one full width to the right over 280 ms; the style changes to image-only
     * only when the slide ends, and then the panel is hidden and the pulse starts.
     */
    private void toRight() {
        llAuctionNotice.setVisibility(View.VISIBLE);
        TranslateAnimation rangAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        rangAnim.setDuration(280);
        rangAnim.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态

        rangAnim.setFillEnabled(true);

        llAuctionNotice.startAnimation(rangAnim);

        rangAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                setShowStyle(AUCTION_STYLE_VISIBLE_IMG);

                llAuctionNotice.setVisibility(View.GONE);
                jump();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Ends any running pulse first so that only one runs at a time; both scales go 0.8 to 1 to 0.8
     * in each 800 ms cycle and repeat until something calls end().
     */
    private void jump(){

        if(jumpAnimatorSet !=null && jumpAnimatorSet.isRunning()) {
            jumpAnimatorSet.end();
        }

        ObjectAnimator animX = ObjectAnimator.ofFloat(rlAuctionNoticePic, "scaleX", 0.8f, 1f, 0.8f);
        animX.setRepeatCount(ObjectAnimator.INFINITE);

        ObjectAnimator animY = ObjectAnimator.ofFloat(rlAuctionNoticePic, "scaleY", 0.8f, 1f, 0.8f);
        animY.setRepeatCount(ObjectAnimator.INFINITE);

        jumpAnimatorSet = new AnimatorSet();
        jumpAnimatorSet.play(animX).with(animY);
        jumpAnimatorSet.setDuration(800);
        jumpAnimatorSet.start();
        jumpAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // end() stops the pulse mid-cycle, so the scale is reset to full size here.
                rlAuctionNoticePic.setScaleX(1f);
                rlAuctionNoticePic.setScaleY(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Every view field below is bound once per inflated windowView in initLayout.
     */
    private RelativeLayout rlAuctionNoticeBox;//自己内部布局，顶层控件,根view

    private LinearLayout llAuctionNotice;
    private LinearLayout llAuctionNoticeShou;
    private ImageView ivAuctionNoticeShou;

    private LinearLayout llAuctionNoticeContent;
    private RelativeLayout rlAuctionNoticePic;
    private SimpleDraweeView sdvAuctionNoticePic;
    private View layoutAuctionNoticeContent;
    private TextView tvAuctionNoticeTitle;
    private TextView tvAuctionNoticeIntro;
    private ImageView ivAuctionNoticeClose;
    private TextView tvAuctionNoticeGoDetail;

    /**
     * The current pulse; it is ended before a new pulse starts, before a slide-in and on an image
     * tap.
     */
    private AnimatorSet jumpAnimatorSet;

    /**
     * For callers that move the window by changing the shared layoutParams: this saves x and y as
     * the start spot for the next first creation and applies them to the attached window.
     */
    public void updateWindowLayout(){
        try {
            if(windowManager != null && layoutParams != null) {
                lastX = getWmLayoutParams().x;
                lastY = getWmLayoutParams().y;
                windowManager.updateViewLayout(windowView, layoutParams);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Records the detail page's auction and dbp so that show() skips matching notices, then
     * removes the window with a style reset.
     */
    public void smartDestroy(boolean isDBPOfVehicleDetail, int auctionItemIDOfVehicleDetail){

        this.isDBPOfVehicleDetail = isDBPOfVehicleDetail;
        this.auctionItemIDOfVehicleDetail = auctionItemIDOfVehicleDetail;

        destroy(true);
    }

    /**
     * An id of 0 turns the suppression off, because show() only compares when the id is above 0.
     */
    public void clearValueOfVehicleDetail() {
        this.isDBPOfVehicleDetail = false;
        this.auctionItemIDOfVehicleDetail = 0;
    }

    /**
     * Removes the window but keeps showStyle, so the next show() restores the same style.
     */
    public void destroy() {
        this.destroy(false);
    }

    public void destroy(boolean needResetShowStyle){

        if(needResetShowStyle) this.setShowStyle(AUCTION_STYLE_GONE);

        //沒有內容顯示，沉底销毁
        try {
            // After removal the view is nulled, so the next show() re-inflates, rebuilds
            // layoutParams from lastX and lastY, and adds the window again.
            if (windowManager != null && windowView != null) {
                windowManager.removeView(windowView);
                windowView = null;
            }

        }catch (Exception ex) {
            windowView = null;//即使removeView出错，控件也一定要先销毁
            ex.printStackTrace();
        }
    }

}
