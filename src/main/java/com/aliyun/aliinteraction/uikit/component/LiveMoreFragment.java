/*
 * Shows a live-room "more" menu as a dialog pinned to the bottom of the screen, with eight option
 * rows. The values passed to newInstance are read back in onViewCreated. initLayout then binds
 * each row's views, applies the default styles and routes every row click to onClick, which
 * forwards the live ID and clicker type to the registered OnListener. Closing always goes through
 * the overridden dismiss, which plays a slide-down animation before the dialog is really removed.
 * The public set*Layout methods restyle rows through fields that initLayout binds, so they only
 * work once the view has been created.
 */
package com.aliyun.aliinteraction.uikit.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.aliyun.aliinteraction.uikit.R;
import com.beldetor.library.util.AnimationUtils;

/**===================================================================
 * 类名: LiveMoreFragment
 * 类描述: 直播-点击‘更多’按钮-弹框列表
 * ===================================================================
 */
public class LiveMoreFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initLayout looks up every row in it, and the open and
     * close slide animations run on it.
     */
    private View mRootView = null;
    /**
     * Read from the arguments in onViewCreated and passed unchanged to every listener callback; it
     * stays null if the key was absent.
     */
    private String liveID = null;                       // 当前直播的Id
    private String clickType = null;                    // 点击人身份类型
    private boolean showLinkMicManage = false;          // 是否显示连麦管理
    /**
     * Set when dismiss starts the slide-down and cleared in its onFinish, so repeated touches or
     * dismiss calls during the animation start only one close.
     */
    private boolean isAnimation = false;                // 标记是否在动画中

    /**
     * Each of the eight options has a clickable row (ll*), which is the click target compared in
     * onClick, plus an icon (iv*) and a label (tv*) that the set*Layout methods restyle.
     */
    private LinearLayout llJingYin;
    private ImageView ivJingYin;
    private TextView tvJingYin;
    private LinearLayout llZanTing;
    private ImageView ivZanTing;
    private TextView tvZanTing;
    private LinearLayout llFanZhuan;
    private ImageView ivFanZhuan;
    private TextView tvFanZhuan;
    private LinearLayout llJingXiang;
    private ImageView ivJingXiang;
    private TextView tvJingXiang;
    private LinearLayout llJinYan;
    private ImageView ivJinYan;
    private TextView tvJinYan;
    private LinearLayout llMeiYan;
    private ImageView ivMeiYan;
    private TextView tvMeiYan;
    private LinearLayout llLianMai;
    private ImageView ivLianMai;
    private TextView tvLianMai;
    private LinearLayout llFenXiang;
    private ImageView ivFenXiang;
    private TextView tvFenXiang;

    /**
     * May be null or set at any time; onClick checks it on every click, so clicks made before
     * setListener is called are dropped.
     */
    private OnListener mOnListener;

    /**
     * Puts the values in an arguments Bundle rather than fields, so the framework can restore them
     * if it recreates the fragment; the keys must match the ones read in onViewCreated.
     */
    public static LiveMoreFragment newInstance(String liveID, String clickType, boolean showLinkMicManage) {
        Bundle bundle = new Bundle();
        bundle.putString("liveID", liveID);
        bundle.putString("clickType", clickType);
        bundle.putBoolean("showLinkMicManage", showLinkMicManage);
        LiveMoreFragment liveMoreFragment = new LiveMoreFragment();
        liveMoreFragment.setArguments(bundle);
        return liveMoreFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window is restyled on every start: it fills the screen, sits at the bottom
        // and has a transparent background, so only the inflated content is visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches that no child view consumes reach this decor-view listener, so tapping the
        // transparent area outside the panel closes the menu through the animated dismiss;
        // returning true consumes the touch.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so this runs here
        // rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        mRootView = inflater.inflate(R.layout.cw_live_more_fragment, container, false);
        // The slide-up on open pairs with the slide-down played in dismiss.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // The containsKey checks keep the field defaults (null, null, false) for any key that is
        // missing, instead of overwriting them.
        if (arguments != null) {
            if (arguments.containsKey("liveID")){
                liveID = arguments.getString("liveID");
            }
            if (arguments.containsKey("clickType")){
                clickType = arguments.getString("clickType");
            }
            if (arguments.containsKey("showLinkMicManage")){
                showLinkMicManage = arguments.getBoolean("showLinkMicManage");
            }
        }

        // Runs after the arguments are read, using the view returned from onCreateView.
        initLayout(view);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the bound rows; llContent and any other
        // view match no branch, so their clicks do nothing.
        if (v == llJingYin) {
            if (mOnListener != null) mOnListener.onJingYinClick(liveID, clickType);
        } else if (v == llZanTing) {
            if (mOnListener != null) mOnListener.onZanTingClick(liveID, clickType);
        } else if (v == llFanZhuan) {
            if (mOnListener != null) mOnListener.onFanZhuanClick(liveID, clickType);
        } else if (v == llJingXiang) {
            if (mOnListener != null) mOnListener.onJingXiangClick(liveID, clickType);
        } else if (v == llJinYan) {
            if (mOnListener != null) mOnListener.onJinYanClick(liveID, clickType);
        } else if (v == llMeiYan) {
            if (mOnListener != null) mOnListener.onMeiYanClick(liveID, clickType);
        } else if (v == llLianMai) {
            if (mOnListener != null) mOnListener.onLianMaiClick(liveID, clickType);
        } else if (v == llFenXiang) {
            if (mOnListener != null) mOnListener.onFenXiangClick(liveID, clickType);
        }
    }

    @Override
    public void dismiss() {
        // A second call while the close animation runs returns at once, so the real dismiss is
        // scheduled only once.
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls the DialogFragment dismiss directly, so the dialog closes without running
                // this override and its animation again.
                LiveMoreFragment.super.dismiss();
            }
        });
    }

    private void initLayout(View parentView) {
        LinearLayout llContent = (LinearLayout)mRootView.findViewById(R.id.llContent);

        llJingYin = (LinearLayout)mRootView.findViewById(R.id.llJingYin);
        ivJingYin = (ImageView)mRootView.findViewById(R.id.ivJingYin);
        tvJingYin = (TextView)mRootView.findViewById(R.id.tvJingYin);
        llZanTing = (LinearLayout)mRootView.findViewById(R.id.llZanTing);
        ivZanTing = (ImageView)mRootView.findViewById(R.id.ivZanTing);
        tvZanTing = (TextView)mRootView.findViewById(R.id.tvZanTing);
        llFanZhuan = (LinearLayout)mRootView.findViewById(R.id.llFanZhuan);
        ivFanZhuan = (ImageView)mRootView.findViewById(R.id.ivFanZhuan);
        tvFanZhuan = (TextView)mRootView.findViewById(R.id.tvFanZhuan);
        llJingXiang = (LinearLayout)mRootView.findViewById(R.id.llJingXiang);
        ivJingXiang = (ImageView)mRootView.findViewById(R.id.ivJingXiang);
        tvJingXiang = (TextView)mRootView.findViewById(R.id.tvJingXiang);
        llJinYan = (LinearLayout)mRootView.findViewById(R.id.llJinYan);
        ivJinYan = (ImageView)mRootView.findViewById(R.id.ivJinYan);
        tvJinYan = (TextView)mRootView.findViewById(R.id.tvJinYan);
        llMeiYan = (LinearLayout)mRootView.findViewById(R.id.llMeiYan);
        ivMeiYan = (ImageView)mRootView.findViewById(R.id.ivMeiYan);
        tvMeiYan = (TextView)mRootView.findViewById(R.id.tvMeiYan);
        llLianMai = (LinearLayout)mRootView.findViewById(R.id.llLianMai);
        ivLianMai = (ImageView)mRootView.findViewById(R.id.ivLianMai);
        tvLianMai = (TextView)mRootView.findViewById(R.id.tvLianMai);
        llFenXiang = (LinearLayout)mRootView.findViewById(R.id.llFenXiang);
        ivFenXiang = (ImageView)mRootView.findViewById(R.id.ivFenXiang);
        tvFenXiang = (TextView)mRootView.findViewById(R.id.tvFenXiang);

        // 当前为‘静音’
        setJingYinLayout(false);
        // 当前为‘暂停’
        setZanTingLayout(false);
        // 镜头反转
        setFanZhuanLayout();
        // 当前为‘镜像’
        setJingXiangLayout(false);
        // 当前为‘全员禁言’
        setJinYanLayout(false);
        // 美颜
        setMeiYanLayout();
        // 直播连麦
        setLianMaiLayout();
        // 直播分享
        setFenXiangLayout();

        // Giving llContent a click listener makes the panel background consume touches, so taps
        // inside the panel do not fall through to the decor-view listener that closes the dialog.
        llContent.setOnClickListener(this);
        llJingYin.setOnClickListener(this);
        llZanTing.setOnClickListener(this);
        llFanZhuan.setOnClickListener(this);
        llJingXiang.setOnClickListener(this);
        llJinYan.setOnClickListener(this);
        llMeiYan.setOnClickListener(this);
        llLianMai.setOnClickListener(this);
        llFenXiang.setOnClickListener(this);
    }

    /**
     * 设置‘静音’样式
     * @param isOn       true - 当前为‘已静音’   false - 当前为‘静音’
     */
    public void setJingYinLayout(boolean isOn){
        // For example, isOn true gives the orange icon, the label "已静音" and pri_color text; false
        // gives the black icon, "静音" and title_nav. getContext must be non-null, so the fragment
        // must be attached.
        ivJingYin.setImageResource(isOn ? R.mipmap.live_room_jingyin_orange : R.mipmap.live_room_jingyin_black);
        tvJingYin.setText(isOn ? "已静音" : "静音");
        tvJingYin.setTextColor(ContextCompat.getColor(getContext(), isOn ? R.color.pri_color : R.color.title_nav));
    }
    /**
     * 设置‘暂停’样式
     * @param isOn       true - 当前为‘已暂停’   false - 当前为‘暂停’
     */
    public void setZanTingLayout(boolean isOn){
        ivZanTing.setImageResource(isOn ? R.mipmap.live_room_zanting_orange : R.mipmap.live_room_zanting_black);
        tvZanTing.setText(isOn ? "已暂停" : "暂停");
        tvZanTing.setTextColor(ContextCompat.getColor(getContext(), isOn ? R.color.pri_color : R.color.title_nav));
    }
    /**
     * 设置‘镜头反转’样式
     */
    public void setFanZhuanLayout(){
        // This option has no on/off state: it only sets the black icon and a fixed label, and
        // leaves the text color as the layout defines it. The same holds for the 美颜, 直播连麦 and 直播分享
        // rows.
        ivFanZhuan.setImageResource(R.mipmap.live_room_fanzhuan_black);
        tvFanZhuan.setText("镜头反转");
    }
    /**
     * 设置‘镜像’样式
     * @param isOn       true - 当前为‘关闭镜像’   false - 当前为‘开启镜像’
     */
    public void setJingXiangLayout(boolean isOn){
        // The label names the action the row will take next: when mirroring is on (true) it reads
        // "关闭镜像", and when it is off it reads "开启镜像".
        ivJingXiang.setImageResource(isOn ? R.mipmap.live_room_jingxiang_orange : R.mipmap.live_room_jingxiang_black);
        tvJingXiang.setText(isOn ? "关闭镜像" : "开启镜像");
        tvJingXiang.setTextColor(ContextCompat.getColor(getContext(), isOn ? R.color.pri_color : R.color.title_nav));
    }
    /**
     * 设置‘全员禁言’样式
     * @param isOn       true - 当前为‘取消禁言’   false - 当前为‘全员禁言’
     */
    public void setJinYanLayout(boolean isOn){
        // Like 镜像, the label names the next action: true shows "取消禁言" in pri_color, false shows
        // "全员禁言" in title_nav.
        ivJinYan.setImageResource(isOn ? R.mipmap.live_room_jinyan_orange : R.mipmap.live_room_jinyan_black);
        tvJinYan.setText(isOn ? "取消禁言" : "全员禁言");
        tvJinYan.setTextColor(ContextCompat.getColor(getContext(), isOn ? R.color.pri_color : R.color.title_nav));
    }
    /**
     * 设置‘美颜’样式
     */
    public void setMeiYanLayout(){
        ivMeiYan.setImageResource(R.mipmap.live_room_meiyan_black);
        tvMeiYan.setText("美颜");
    }
    /**
     * 设置‘直播连麦’样式
     */
    public void setLianMaiLayout(){
        ivLianMai.setImageResource(R.mipmap.live_room_lianmai_black);
        tvLianMai.setText("直播连麦");
    }
    /**
     * 设置‘直播分享’样式
     */
    public void setFenXiangLayout(){
        ivFenXiang.setImageResource(R.mipmap.live_room_fenxiang_black);
        tvFenXiang.setText("直播分享");
    }

    /**
     * Replaces any earlier listener; passing null turns off all click callbacks.
     */
    public void setListener(OnListener onListener){mOnListener = onListener;}

    /**
     * Implemented by the host to act on menu clicks. Each callback gets the liveID and clickType
     * given to newInstance, and either one can be null if it was not supplied. The dialog stays
     * open after a callback unless the host dismisses it.
     */
    public interface OnListener{
        /**
         * 点击‘静音’
         * @param liveID    直播Id
         * @param clickType 点击人身份类型
         */
        void onJingYinClick(String liveID, String clickType);

        /**
         * 点击‘暂停’
         * @param liveID    直播Id
         * @param clickType 点击人身份类型
         */
        void onZanTingClick(String liveID, String clickType);

        /**
         * 点击‘镜头反转’
         * @param liveID    直播Id
         * @param clickType 点击人身份类型
         */
        void onFanZhuanClick(String liveID, String clickType);

        /**
         * 点击‘镜像’
         * @param liveID    直播Id
         * @param clickType 点击人身份类型
         */
        void onJingXiangClick(String liveID, String clickType);

        /**
         * 点击‘全员禁言’
         * @param liveID    直播Id
         * @param clickType 点击人身份类型
         */
        void onJinYanClick(String liveID, String clickType);

        /**
         * 点击‘美颜’
         * @param liveID    直播Id
         * @param clickType 点击人身份类型
         */
        void onMeiYanClick(String liveID, String clickType);

        /**
         * 点击‘直播连麦’
         * @param liveID    直播Id
         * @param clickType 点击人身份类型
         */
        void onLianMaiClick(String liveID, String clickType);

        /**
         * 点击‘直播分享’
         * @param liveID    直播Id
         * @param clickType 点击人身份类型
         */
        void onFenXiangClick(String liveID, String clickType);

    }
}
