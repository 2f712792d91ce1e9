/*
 * Shows a popup that describes each vehicle condition grade and slides vertically into place next
 * to a target view. The static initParams must run before the constructor, because building the
 * content reads the shared static mIsUp and mType. Building the content first picks a star layout
 * or a text layout from mType and the customization flags. The chosen init method fills in the
 * grade texts and stores the layout's container in llContent, and then a background is chosen from
 * mIsUp. The show and dismiss animations also read mIsUp to decide which way to slide.
 */
package com.beldetor.business.activity.auction;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.util.DisplayUtil;

import razerdp.basepopup.BasePopupWindow;

public class CWAVDQuestionAlert extends BasePopupWindow {
    /**
     * Assigned by whichever init method builds the content; it must be non-null before
     * onCreateContentView sets its background.
     */
    private LinearLayout llContent;
    /**
     * Static, so every instance shares it; the last initParams call decides it, including for
     * popups built afterwards.
     */
    public static boolean mIsUp;
    /**
     * Grade category chosen by the caller; the branches below handle 1 to 5, and any other value
     * falls through to the star layout with no texts set.
     */
    public static int mType;

    public CWAVDQuestionAlert(Context context) {
        super(context);
        // BasePopup 3 takes its content view from the constructor.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View mContentView;
        // With ChangJiu customization, types 1, 3 and 5 use the text layout; without it, only type
        // 5 does.
        if(CustomizedConfigHelp.isChangJiuCustomization(getContext())) {
            switch (mType) {
                case 1:
                case 3:
                case 5:
                    mContentView = initTxtView();
                    break;
                case 2:
                case 4:
                default:
                    mContentView = initStarView();
            }
        }else {
            if (mType == 5) {
                mContentView = initTxtView();
            } else {
                mContentView = initStarView();
            }
        }

        // Must come after the init call above, since that call is what assigns llContent; mIsUp
        // true gives icon_alert_border and false gives icon_alert_border_up.
        llContent.setBackgroundResource(mIsUp ? R.drawable.icon_alert_border : R.drawable.icon_alert_border_up);
        return mContentView;
    }

    /**
     * Inflates the star layout and sets grades A to E for types 1 to 4; other types keep whatever
     * text the layout defines.
     */
    private View initStarView() {
        View mContentView = createPopupById(R.layout.cw_layout_vehicledetail_levelstar);
        // The star layout's container id is ll, while the text layout uses llContent.
        llContent = (LinearLayout) mContentView.findViewById(R.id.ll);
        TextView tvLevelA = (TextView) mContentView.findViewById(R.id.tvLevelA);
        TextView tvLevelB = (TextView) mContentView.findViewById(R.id.tvLevelB);
        TextView tvLevelC = (TextView) mContentView.findViewById(R.id.tvLevelC);
        TextView tvLevelD = (TextView) mContentView.findViewById(R.id.tvLevelD);
        TextView tvLevelE = (TextView) mContentView.findViewById(R.id.tvLevelE);
        TextView tvLevelF = (TextView) mContentView.findViewById(R.id.tvLevelF);
        TextView tvLevelG = (TextView) mContentView.findViewById(R.id.tvLevelG);

        if (mType == 1) {
            tvLevelA.setText("没有明显的伤痕");
            tvLevelB.setText("有些小伤痕，但状态良好");
            tvLevelC.setText("多少有些划痕，作为二手车比较标准");
            tvLevelD.setText("有比较明显的伤痕");
            tvLevelE.setText("全车都有伤痕和凹陷");
        } else if (mType == 2) {
            // Only type 2 has customization-specific wording in this layout.
            if(CustomizedConfigHelp.isChangJiuCustomization(getContext())) {
                tvLevelA.setText("干净整洁，有使用痕迹");
                tvLevelB.setText("正常使用磨损");
                tvLevelC.setText("内饰有损伤（划伤，破裂，部件缺失）");
                tvLevelD.setText("总成缺失，有水渍痕迹或者存水");
                tvLevelE.setText("内饰严重改装，泡水痕迹，火烧痕迹");
            }else {
                tvLevelA.setText("无划痕或擦伤，新车状态");
                tvLevelB.setText("有划痕但不显眼，状态良好");
                tvLevelC.setText("多少有些划痕，可以向不介意的客户推荐");
                tvLevelD.setText("有划痕和擦伤，需要装修");
                tvLevelE.setText("有些零部件需要更换");
            }
        } else if (mType == 3) {
            tvLevelA.setText("骨架部件无任何损伤");
            tvLevelB.setText("仅横梁、梁头及连接处、缓冲块存在损伤痕迹");
            tvLevelC.setText("水箱框架、灯架受损，后围板存在损伤痕迹");
            tvLevelD.setText("内板、后备箱底板、流水槽存在损伤痕迹");
            tvLevelE.setText("梁（横梁除外）、柱、乘员箱底板、避震器、后窗台、防火墙存在损伤痕迹；车顶切割更换");
        } else if (mType == 4) {
            tvLevelA.setText("工况及电器正常无拆卸痕迹");
            tvLevelB.setText("发动机、变速箱、水、油、电、进排气、冷却、转向、制动，驱动系统正常，有拆卸痕迹但不影响正常驾驶。电器部分有损伤，但不影响使用");
            tvLevelC.setText("发动机、变速箱、水、油、电、进排气、冷却、转向、制动，驱动系统有损伤，但不影响正常驾驶。电器部分损伤价值较小");
            tvLevelD.setText("发动机、变速箱、水、油、电、进排气、冷却、转向、制动，驱动系统有损伤且影响驾驶。电器部分损伤价值较小");
            tvLevelE.setText("发动机、变速箱、水、油、电、进排气、冷却、转向、制动，驱动系统有损伤，无法正常驾驶，电器部分损伤价值较大");
        }

        return mContentView;
    }

    private View initTxtView() {
        View mContentView = createPopupById(R.layout.cw_layout_vehicledetail_leveltxt);
        llContent = (LinearLayout) mContentView.findViewById(R.id.llContent);
        LinearLayout llLevelE = (LinearLayout) mContentView.findViewById(R.id.llLevelE);
        LinearLayout llLevelF = (LinearLayout) mContentView.findViewById(R.id.llLevelF);
        LinearLayout llLevelG = (LinearLayout) mContentView.findViewById(R.id.llLevelG);
        TextView tvLevelA = (TextView) mContentView.findViewById(R.id.tvLevelA);
        TextView tvLevelB = (TextView) mContentView.findViewById(R.id.tvLevelB);
        TextView tvLevelC = (TextView) mContentView.findViewById(R.id.tvLevelC);
        TextView tvLevelD = (TextView) mContentView.findViewById(R.id.tvLevelD);
        TextView tvLevelE = (TextView) mContentView.findViewById(R.id.tvLevelE);
        TextView tvLevelF = (TextView) mContentView.findViewById(R.id.tvLevelF);
        TextView tvLevelG = (TextView) mContentView.findViewById(R.id.tvLevelG);

        // ChangJiu types 1 and 3 show only four grades, A to D, so rows E to G are hidden and the
        // method returns early.
        if (CustomizedConfigHelp.isChangJiuCustomization(getContext()) && mType == 1) {
            tvLevelA.setText("没有明显的伤痕");
            tvLevelB.setText("有修复痕迹，修复良好，除玻璃保险杠外无更换");
            tvLevelC.setText("有修复痕迹，覆盖件右更换，存在伤及漆面的损伤");
            tvLevelD.setText("有需要修复的损伤并且曾修复过，存在修复差的情况");

            llLevelE.setVisibility(View.GONE);
            llLevelF.setVisibility(View.GONE);
            llLevelG.setVisibility(View.GONE);
            return mContentView;
        }else if (CustomizedConfigHelp.isChangJiuCustomization(getContext()) && mType == 3) {
            tvLevelA.setText("骨架部件和加强件无任何损伤");
            tvLevelB.setText("车身加强件有修复的情况");
            tvLevelC.setText("车身加强件存在事故修复，变形未修复和更换的情况");
            tvLevelD.setText("车身结构件有修复，变形，更换的痕迹");

            llLevelE.setVisibility(View.GONE);
            llLevelF.setVisibility(View.GONE);
            llLevelG.setVisibility(View.GONE);
            return mContentView;
        }

        // Generic wording shared by all remaining cases; row E is made visible explicitly rather
        // than relying on the layout's default.
        tvLevelA.setText("二手车中最好车况");
        tvLevelB.setText("二手车中较好车况");
        tvLevelC.setText("二手车中标准车况");
        tvLevelD.setText("二手车中需小修达到标准车况");
        tvLevelE.setText("二手车中需中修达到标准车况");
        llLevelE.setVisibility(View.VISIBLE);

        // JiuYuHui customization stops at five grades, A to E.
        if (CustomizedConfigHelp.isJiuYuHuiCustomization(getContext())) {
            llLevelF.setVisibility(View.GONE);
            llLevelG.setVisibility(View.GONE);
            return mContentView;
        }

        // Every other case shows all seven grades, A to G.
        tvLevelF.setText("二手车中需大修达到标准车况");
        tvLevelG.setText("二手车中无修复意义的车况");
        llLevelF.setVisibility(View.VISIBLE);
        llLevelG.setVisibility(View.VISIBLE);
        return mContentView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Values are fractions of the popup's own height: 1f starts it one full height below its
        // resting place, and -1f one height above.
        return mIsUp ? createVerticalAnimation(1f, 0f) : createVerticalAnimation(-1f, 0f);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Mirrors the show animation, so the popup leaves in the direction it came from.
        return mIsUp ? createVerticalAnimation(0f, 1f) : createVerticalAnimation(0f, -1f);
    }

    /**
     * Builds a purely vertical 200 ms decelerating slide; X stays at 0 and Y is measured relative
     * to the view itself.
     */
    private Animation createVerticalAnimation(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(200);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /**
     * Must be called before constructing the popup, since the constructor reads the values set
     * here.
     */
    public static void initParams(Context context, View targetView, int type) {
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        // the popup opens upwards when the target view sits in the lower half of the screen
        int h = DisplayUtil.getScreenHeight(context);
        // Compares the target's top edge on screen with the midpoint, using integer division: with
        // a screen height of 1920 and a target at y = 1000, 960 <= 1000 gives true; with a target
        // at y = 900, it gives false.
        mIsUp = h / 2 <= location[1];
        mType = type;
    }

}
