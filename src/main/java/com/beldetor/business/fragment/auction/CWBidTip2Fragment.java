/*
 * Shows a dialog telling the dealer they have won the bid, with the price breakdown for the deal
 * item passed to newInstance. The item travels in the fragment arguments and is read back in
 * onCreateView. onCreateView then inflates the layout and slides it up. onViewCreated hands the
 * view to bindLayout, which fills the rows, colours parts of the text with spans and wires the
 * click handlers. Every close goes through the overridden dismiss, which plays a slide-down
 * animation first and uses isAnimation so repeated taps don't start it twice.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatus2VehicleActivity;
import com.beldetor.business.entity.auction.CWDealerDealGetDetailZbMsgItem;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;

/**
 * 竞拍
 */
public class CWBidTip2Fragment extends DialogFragment implements View.OnClickListener {
    /**
     * Created in bindLayout and used only by ClickSpan type 1 to place a phone call.
     */
    private PermissionUtils permissionUtils;
    private View mRootView;
    private OnListener mListener;
    /**
     * Filled in onCreateView from the arguments; bindLayout calls its getters without a null
     * check, so newInstance must receive a non-null item.
     */
    private  CWDealerDealGetDetailZbMsgItem dataDetail;

    private LinearLayout llContent;
    private TextView tvMsg;
    private ImageView ivClose;
    private TextView tvFirstRowLeft;
    private TextView tvFirstRowRight;
    private TextView tvSecondRowLeft;
    private TextView tvSecondRowRight;
    private TextView tvThirdRowLeft;
    private TextView tvThirdRowRight;
    private TextView tvFourthRowLeft;
    private TextView tvFourthRowRight;
    private TextView tvTips;
    private TextView tvClose;

    /**
     * The item goes into the arguments bundle rather than a field, so it must be Serializable and
     * is restored if the system recreates the fragment.
     */
    public static CWBidTip2Fragment newInstance(CWDealerDealGetDetailZbMsgItem dataDetail) {
        Bundle args = new Bundle();
        args.putSerializable("dataDetail", dataDetail);
        CWBidTip2Fragment fragment = new CWBidTip2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnListener mListener) {
        this.mListener = mListener;
    }

    public interface OnListener {

    }


    //每次启动时重新设置宽高
    @Override
    public void onStart() {
        super.onStart();
        //获取对话框所在的窗体
        Window dialogWindow = getDialog().getWindow();
        //设置Dialog的宽高和Activity一样大
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Bottom gravity with a full-size window lets the layout's slide animations start and end
        // at the screen's lower edge.
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        // Replaces the default dialog frame so only the inflated layout's own backgrounds are
        // visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Returning true consumes every touch that reaches the decor view itself, so taps on empty
        // parts of the full-screen window are absorbed and never reach the dialog's own touch
        // handling; closing is left to ivClose and tvClose.
        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * True only while the slide-down animation from dismiss is running.
     */
    private boolean isAnimation = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题

        dataDetail = (CWDealerDealGetDetailZbMsgItem) getArguments().getSerializable("dataDetail");

        mRootView = inflater.inflate(R.layout.cw_fragment_bid_tip2, container, false);
        // Pairs with slideToDown in dismiss, so the panel enters and leaves from the same edge.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);

    }

    @Override
    public void onClick(View v) {
        // A click on llContent matches neither branch, so it is taken and ignored.
        if (v == ivClose || v == tvClose) {
            dismiss();
        } else if (v == tvFourthRowRight) {
            // Dashes and spaces are stripped before dialing, e.g. "400-123 4567" becomes
            // "4001234567".
            if (dataDetail != null && Utils.stringIsValid(dataDetail.getInstitutionTel())) {
                Utils.call(getContext(), Utils.toString(dataDetail.getInstitutionTel()).replaceAll("-", "").replaceAll(" ", ""));
            }
        }
    }

    @Override
    public void dismiss() {
        // A second call while the animation runs returns at once instead of queuing another
        // animation.
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls the DialogFragment version explicitly; calling dismiss() here would
                // re-enter this override and hit the isAnimation guard.
                CWBidTip2Fragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View view) {
        // Tied to the host activity, so it needs bindLayout to run while the fragment is attached.
        permissionUtils = new PermissionUtils(getActivity());

        llContent = view.findViewById(R.id.llContent);
        tvMsg = view.findViewById(R.id.tvMsg);
        ivClose = view.findViewById(R.id.ivClose);
        tvFirstRowLeft = view.findViewById(R.id.tvFirstRowLeft);
        tvFirstRowRight = view.findViewById(R.id.tvFirstRowRight);
        tvSecondRowLeft = view.findViewById(R.id.tvSecondRowLeft);
        tvSecondRowRight = view.findViewById(R.id.tvSecondRowRight);
        // Held as locals because, unlike the other rows, nothing outside this method refers to
        // them.
        TextView tvThirdBRowLeft = view.findViewById(R.id.tvThirdBRowLeft);
        TextView tvThirdBRowRight = view.findViewById(R.id.tvThirdBRowRight);
        tvThirdRowLeft = view.findViewById(R.id.tvThirdRowLeft);
        tvThirdRowRight = view.findViewById(R.id.tvThirdRowRight);
        tvFourthRowLeft = view.findViewById(R.id.tvFourthRowLeft);
        tvFourthRowRight = view.findViewById(R.id.tvFourthRowRight);
        tvTips = view.findViewById(R.id.tvTips);
        tvClose = view.findViewById(R.id.tvClose);

        String msg = "恭喜您，已中标";
        tvMsg.setText(msg);

        tvFirstRowLeft.setText("成交车辆合手价：");
        // The first row passes price, commission and the ascending amount together to
        // amountWithUnit, while the second row passes the price alone.
        tvFirstRowRight.setText(CWAuctionPriceUtils.amountWithUnit(dataDetail.getCurPrice(),dataDetail.getCommission(),dataDetail.getCurAscAmount()));

        tvSecondRowLeft.setText("车辆成交价：");
        tvSecondRowRight.setText(CWAuctionPriceUtils.amountWithUnit(dataDetail.getCurPrice()));

        tvThirdBRowLeft.setText("佣金：");
        tvThirdBRowRight.setText(String.format("%s元", FloatUtils.removeEndZeroOfDecimals(dataDetail.getCommission())));

        tvThirdRowLeft.setVisibility(View.VISIBLE);
        tvThirdRowRight.setVisibility(View.VISIBLE);
        String str16_ = "平台服务费：";
        String str16 = String.format("%s元", FloatUtils.removeEndZeroOfDecimals(dataDetail.getCurAscAmount()));
        String str61 = "(从竞价保证金中扣除)";
        String period = String.format("%s%s", str16, str61);// 多个颜色和部分内容相同的字符串组合（剥离出共用部分）
        SpannableString spannableString2 = new SpannableString(period);
        // Colours only the amount, for example "100元" of length 4: [0,4) gets pri_color and [4,
        // end) covering the bracketed note gets title_nav.
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.pri_color)), 0, str16.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.title_nav)), str16.length(), period.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvThirdRowLeft.setText(str16_);
        tvThirdRowRight.setText(spannableString2);

        tvFourthRowLeft.setText(String.format("%s客服电话：", Utils.toString(dataDetail.getInstitutionName())));
        tvFourthRowRight.setText(Utils.toString(dataDetail.getInstitutionTel()));

        // When this customization is on, the payment tip is hidden and its spans are never built.
        boolean isGuangHuiCustomization = CustomizedConfigHelp.isGuangHuiCustomization(getActivity());

        tvTips.setVisibility(isGuangHuiCustomization ? View.GONE : View.VISIBLE);
        if (!isGuangHuiCustomization) {
            String noStr = "*";
            String str1 = "平台服务费请在成交后前往";
            String str2 = "【我的-订单-待付款】";
            String str3 = "进行在线支付";
            String period2 = String.format("%s%s%s", noStr+str1, str2, str3);// 多个颜色和部分内容相同的字符串组合（剥离出共用部分）

            SpannableString spannableString = new SpannableString(period2);

            // The three colour spans cover adjacent ranges of period2: "*" plus str1 is 13 chars,
            // giving [0,13); str2 is 11 chars, giving [13,24) in red; str3 is 6 chars, giving
            // [24,30).
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.title_nav)), 0, (noStr+str1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.font_color_red2)), (noStr+str1).length(), (noStr+str1).length()+str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置文本颜色为红色

            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.title_nav)), (noStr+str1).length()+str2.length(), (noStr+str1).length()+str2.length()+str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Type 2 navigates instead of dialing, so tel can be null here.
            ClickSpan clickSpan = new ClickSpan(2,null);
            // Covers exactly the red str2 range [13,24), so only the bracketed text reacts to
            // taps.
            spannableString.setSpan(clickSpan, (noStr+str1).length(), (noStr+str1).length()+str2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置文字监听 可点击

            // Without LinkMovementMethod the TextView does not route taps to
            // ClickableSpan.onClick.
            tvTips.setMovementMethod(LinkMovementMethod.getInstance());
            tvTips.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
            tvTips.setText(spannableString);
        }

        // Registering llContent lets it take clicks, which onClick then ignores.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvFourthRowRight.setOnClickListener(this);
    }

    /**
     * Handles taps on a span of tip text. Type 1 dials tel through permissionUtils when tel is
     * valid. Type 2 opens the auction vehicle status screen. Any other type does nothing.
     */
    private class ClickSpan extends ClickableSpan {
        private int type;
        private String tel;

        public ClickSpan(int type, String tel) {
            super();
            this.type = type;
            this.tel = tel;
        }

        @Override
        public void updateDrawState(TextPaint ds) {// 给文字加上下划线的话，文字看得不清晰了，取消下划线
            // The colour set by ForegroundColorSpan is left as is; only the default link underline
            // is removed.
            ds.setUnderlineText(false);// 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            if(type == 1){
                if (Utils.stringIsValid(tel)) {
                    permissionUtils.callPhone("tel:" + Utils.toString(tel));
                }
            }
            else if(type == 2){
                // The target activity receives sourceType 1 and sourceSubType 2 as int extras.
                Intent intent3 = new Intent(getActivity(), CWAuctionStatus2VehicleActivity.class)
                        .putExtra("sourceType", 1)
                        .putExtra("sourceSubType", 2);
                startActivity(intent3);
            }
        }
    }



}
