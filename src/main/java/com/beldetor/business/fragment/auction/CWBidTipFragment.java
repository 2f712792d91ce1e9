/*
 * Shows a bottom dialog that congratulates the user on a winning bid and splits the fees into an
 * institution part and a platform part, built from the item passed to newInstance. onCreateView
 * reads that item from the arguments and slides the layout in, onViewCreated calls bindLayout to
 * fill the views and wire the clicks, and onClick handles close and the two phone buttons. The
 * institution total adds car price, commission and auction service fee. The platform fee is the
 * current asc amount minus the auction service fee, and the platform block shows only when that
 * difference is positive. dismiss plays a slide-down animation before the dialog really closes.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatus2VehicleActivity;
import com.beldetor.business.entity.auction.CWDealerDealGetDetailZbMsgItem;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.ArithUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;

import java.math.BigDecimal;

//拍卖中标信息
public class CWBidTipFragment extends DialogFragment implements View.OnClickListener{
    /**
     * Root view inflated in onCreateView; dismiss animates it, so it must be set before dismiss
     * can work.
     */
    private View mRootView;
    private OnListener mListener;
    private boolean isAnimation = false;//执行动画(同一时间只能执行一个动画，防止重复触发动画)
    private PermissionUtils permissionUtils;
    private LinearLayout llContent;
    private TextView tvMsg;
    private ImageView ivClose;
    private LinearLayout llInsContent;//机构
    /**
     * Institution fee rows, intro lines and call button, filled once in bindLayout.
     */
    private TextView tvInsTotalFee,tvInsCarFee,tvInsCommissionFee,tvInsAuctionServiceFee,tvInsIntroA, tvInsIntroB, tvInsIntroC, tvInsCall;
    private LinearLayout llInsIntroC;
    private LinearLayout llPTContent;//平台信息
    private TextView tvPTServiceFee, tvPTCall, tvPTIntroA, tvPTIntroB;
    private TextView tvClose;

    /**
     * Read from the arguments in onCreateView, so it is non-null only when the fragment was built
     * through newInstance.
     */
    private CWDealerDealGetDetailZbMsgItem dataDetail;//详情数据
    /**
     * Copied from dataDetail in bindLayout and reused by the intro texts and by the call buttons
     * in onClick.
     */
    private String institutionTel, beldetorTel;//机构电话，客服电话

    /**
     * The item goes into the argument bundle rather than a field, so it can be read back in
     * onCreateView through getArguments.
     */
    public static CWBidTipFragment newInstance(CWDealerDealGetDetailZbMsgItem dataDetail) {
        Bundle args = new Bundle();
        args.putSerializable("dataDetail", dataDetail);

        CWBidTipFragment fragment = new CWBidTipFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void setListener(OnListener listener) {
        mListener = listener;
    }

    public interface OnListener{

    }

    @Override
    public void onStart() {
        super.onStart();
        //位置设置
        Window window=getDialog().getWindow();
        // Sizes the window in onStart because the dialog window only exists by then; full width
        // and height with bottom gravity, over the transparent background set next.
        WindowManager.LayoutParams params=window.getAttributes();
        params.gravity=Gravity.BOTTOM;
        params.width=WindowManager.LayoutParams.MATCH_PARENT;
        params.height=WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        //设置背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        //屏蔽事件
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that no child view consumes are swallowed here, so they never reach the
                // dialog's own touch handling, such as closing on an outside tap.
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so it comes
        // first in onCreateView. getArguments() is null if newInstance was not used.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //获取参数
        dataDetail = (CWDealerDealGetDetailZbMsgItem) getArguments().getSerializable("dataDetail");

        //加载布局
        mRootView = inflater.inflate(R.layout.cw_fragment_bid_tip, container, false);
        //动画显示
        AnimationUtils.slideToUp(mRootView);
        // The slide-up animation starts on the freshly inflated root; dismiss later plays the
        // matching slide-down on the same view.
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //数据绑定
        bindLayout(view);
    }

    @Override
    public void onClick(View view) {
        if(view == ivClose || view == tvClose){
            dismiss();
        }else if(view == tvInsCall){    //机构电话
            // Dials "tel:" plus the institution number stored in bindLayout; the PermissionUtils
            // instance is created there too.
            permissionUtils.callPhone("tel:"+ Utils.toString(institutionTel));
        }else if(view == tvPTCall){     //平台电话
            permissionUtils.callPhone("tel:"+Utils.toString(beldetorTel));
        }
    }

    /**
     * @descript: 重写关闭方法，添加动画
     */
    @Override
    public void dismiss() {
        if(isAnimation) return;
        // The flag blocks a second dismiss while the slide-down is still running, so super.dismiss
        // cannot run twice.
        isAnimation = true;

        //动画显示
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                // The flag is cleared and the real dismiss runs only when the animation finishes,
                // so the dialog stays on screen until the slide-down is done.
                isAnimation = false;
                CWBidTipFragment.super.dismiss();
            }
        });
    }

    /**
     * @descript: 绑定Layout中的控件
     */
    private void bindLayout(View view){
        //初始化
        permissionUtils = new PermissionUtils(getActivity());

        // Every view lookup must finish before the spans and visibility below are applied, since
        // those steps use these fields.
        llContent = view.findViewById(R.id.llContent);
        tvMsg = view.findViewById(R.id.tvMsg);
        ivClose = view.findViewById(R.id.ivClose);
        //机构端内容显示
        llInsContent = view.findViewById(R.id.llInsContent);
        tvInsTotalFee = view.findViewById(R.id.tvInsTotalFee);
        tvInsCarFee = view.findViewById(R.id.tvInsCarFee);
        tvInsCommissionFee = view.findViewById(R.id.tvInsCommissionFee);
        tvInsAuctionServiceFee = view.findViewById(R.id.tvInsAuctionServiceFee);
        tvInsIntroA = view.findViewById(R.id.tvInsIntroA);
        tvInsIntroB = view.findViewById(R.id.tvInsIntroB);
        llInsIntroC = view.findViewById(R.id.llInsIntroC);
        tvInsIntroC = view.findViewById(R.id.tvInsIntroC);
        tvInsCall = view.findViewById(R.id.tvInsCall);
        //平台内容显示
        llPTContent = view.findViewById(R.id.llPTContent);
        tvPTServiceFee = view.findViewById(R.id.tvPTServiceFee);
        tvPTIntroA = view.findViewById(R.id.tvPTIntroA);
        tvPTIntroB = view.findViewById(R.id.tvPTIntroB);
        tvPTCall = view.findViewById(R.id.tvPTCall);
        tvClose = view.findViewById(R.id.tvClose);

        //数据赋值
        tvMsg.setText("恭喜您，已中标");
        //机构信息
        institutionTel = Utils.toString(dataDetail.getInstitutionTel());
        // Each fee line below uses one pattern: a label span from 0 to the label length, then an
        // amount span from there to the end with a bold style. For "车款：" the label covers [0,3)
        // and the amount plus "元" covers [3,end).
        beldetorTel = Utils.toString(dataDetail.getBeldetorTel());
        // The total is car price plus commission plus auction service fee, combined with
        // ArithUtils.add and converted to a double. For example 50000 + 1500 + 300 gives a total
        // of 51800.
        String strInsTotalFee = String.format("%s%s元","机构费用合计：", FloatUtils.removeEndZeroOfDecimals(ArithUtils.add(dataDetail.getCurPrice(), dataDetail.getCommission(), dataDetail.getXxPmscAmount()).doubleValue(),false));
        SpannableString ssbInsTotalFee = new SpannableString(strInsTotalFee);
        ssbInsTotalFee.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.title_nav)),0,"机构费用合计：".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The amount part uses a fixed hex color here, while the other fee lines use the title_nav
        // color resource.
        ssbInsTotalFee.setSpan(new ForegroundColorSpan(Color.parseColor("#327FFF")),"机构费用合计：".length(),strInsTotalFee.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbInsTotalFee.setSpan(new StyleSpan(Typeface.BOLD), "机构费用合计：".length(), strInsTotalFee.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvInsTotalFee.setText(ssbInsTotalFee);
        String strInsCarFee = String.format("%s%s元","车款：",FloatUtils.removeEndZeroOfDecimals(dataDetail.getCurPrice(),false));
        SpannableString ssbInsCarFee = new SpannableString(strInsCarFee);
        ssbInsCarFee.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),0,"车款：".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbInsCarFee.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.title_nav)),"车款：".length(),strInsCarFee.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbInsCarFee.setSpan(new StyleSpan(Typeface.BOLD), "车款：".length(), strInsCarFee.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvInsCarFee.setText(ssbInsCarFee);
        String strInsCommissionFee = String.format("%s%s元","佣金：",FloatUtils.removeEndZeroOfDecimals(dataDetail.getCommission(),false));
        SpannableString ssbInsCommissionFee = new SpannableString(strInsCommissionFee);
        ssbInsCommissionFee.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),0,"佣金：".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbInsCommissionFee.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.title_nav)),"佣金：".length(),strInsCommissionFee.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbInsCommissionFee.setSpan(new StyleSpan(Typeface.BOLD),"佣金：".length(),strInsCommissionFee.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvInsCommissionFee.setText(ssbInsCommissionFee);
        // The auction service fee row shows only for a strictly positive amount. Zero or a
        // negative value hides the row and leaves its text unset.
        boolean isShowAB = dataDetail.getXxPmscAmount() > 0 ? true : false;
        tvInsAuctionServiceFee.setVisibility(isShowAB ? View.VISIBLE : View.GONE);
        if(isShowAB){
            String strInsAuctionServiceFeeFee = String.format("%s%s元","拍卖服务费：",FloatUtils.removeEndZeroOfDecimals(dataDetail.getXxPmscAmount(),false));
            SpannableString ssbInsAuctionServiceFee = new SpannableString(strInsAuctionServiceFeeFee);
            ssbInsAuctionServiceFee.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),0,"拍卖服务费：".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbInsAuctionServiceFee.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.title_nav)),"拍卖服务费：".length(),strInsAuctionServiceFeeFee.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbInsAuctionServiceFee.setSpan(new StyleSpan(Typeface.BOLD),"拍卖服务费：".length(),strInsAuctionServiceFeeFee.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvInsAuctionServiceFee.setText(ssbInsAuctionServiceFee);
        }
        String tip = "机构费用由";
        String strInsIntroA = String.format("%s机构方线下收取",tip);
        strInsIntroA = String.format("%s，请联系机构进行缴纳。",strInsIntroA);
        SpannableString ssbInsIntroA = new SpannableString(strInsIntroA);
        ssbInsIntroA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),0,"机构费用由".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The middle span runs from the prefix length to the total length minus the suffix length.
        // That is [5,12), covering "机构方线下收取" out of 23 characters.
        ssbInsIntroA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.title_nav)),"机构费用由".length(),strInsIntroA.length() - "，请联系机构进行缴纳。".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssbInsIntroA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),strInsIntroA.length() - "，请联系机构进行缴纳。".length(),strInsIntroA.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInsIntroA.setText(ssbInsIntroA);
        // Puts the institution name in front of the phone number; the number is the same value
        // that tvInsCall dials.
        String strInsIntroB = String.format("%s客服电话：%s",Utils.toString(dataDetail.getInstitutionName()),institutionTel);
        tvInsIntroB.setText(strInsIntroB);
        String strInsIntroC = Utils.toString(dataDetail.getBuChongRemark());    //补充备注
        // The supplementary remark row, which holds a label and a value, is hidden as a whole when
        // the remark is not a valid string.
        boolean isShowC = Utils.stringIsValid(strInsIntroC);    //补充备注是否显示
        llInsIntroC.setVisibility(isShowC ? View.VISIBLE : View.GONE);      //补充备注整行显示与否
        if(isShowC) tvInsIntroC.setText(strInsIntroC);  // 补充备注赋值
        //平台信息
        double pcBuy = new BigDecimal(Double.toString(dataDetail.getCurAscAmount())).subtract(new BigDecimal(Double.toString(dataDetail.getXxPmscAmount()))).doubleValue();
        // A platform fee of zero or below hides the whole platform block, so none of the texts in
        // it are set. For example asc 800 and service fee 300 give 500, which is shown.
        boolean isShowPTContent = pcBuy > 0 ? true : false;
        llPTContent.setVisibility(isShowPTContent ? View.VISIBLE : View.GONE);
        if(isShowPTContent){
            String strPTServiceFeeA = String.format("%s%s元","平台服务费：", FloatUtils.removeEndZeroOfDecimals(pcBuy,false));
            SpannableString ssbPTServiceFeeA = new SpannableString(strPTServiceFeeA);
            ssbPTServiceFeeA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.title_nav)),0,"平台服务费：".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbPTServiceFeeA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.pri_color)),"平台服务费：".length(),strPTServiceFeeA.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbPTServiceFeeA.setSpan(new StyleSpan(Typeface.BOLD),"平台服务费：".length(),strPTServiceFeeA.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvPTServiceFee.setText(ssbPTServiceFeeA);
            String strClickWord = "【我的-订单-待付款】";
            String strPTIntroA = String.format("%s%s","平台服务费请在成交后前往",strClickWord);
            strPTIntroA = String.format("%s进行在线支付",strPTIntroA);
            SpannableString ssbPTIntroA = new SpannableString(strPTIntroA);
            ssbPTIntroA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),0,"平台服务费请在成交后前往".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbPTIntroA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.title_nav)),"平台服务费请在成交后前往".length(),strPTIntroA.length() - "进行在线支付".length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbPTIntroA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(),R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),strPTIntroA.length() - "进行在线支付".length(),strPTIntroA.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The clickable range [12,23) is the bracketed 11-character path between the
            // 12-character prefix and the 6-character suffix, the same range that is colored
            // title_nav.
            ssbPTIntroA.setSpan(new ClickSpan(), "平台服务费请在成交后前往".length(), strPTIntroA.length() - "进行在线支付".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//添加点击事件
            // Without LinkMovementMethod the TextView would not pass touches to ClickableSpan, and
            // the path text would not react.
            tvPTIntroA.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the clicked span from being painted with the default
            // selection color.
            tvPTIntroA.setHighlightColor(Color.TRANSPARENT);
            tvPTIntroA.setText(ssbPTIntroA);
            // Shows the same number that tvPTCall dials through onClick.
            String strPTIntroB= String.format("联盟拍客服电话：%s",beldetorTel);
            tvPTIntroB.setText(strPTIntroB);
        }

        //视图监听
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvInsCall.setOnClickListener(this);
        tvPTCall.setOnClickListener(this);
    }

    /**
     * 点击【我的-订单-待付款】，跳转车辆列表页
     */
    private class ClickSpan extends ClickableSpan {
        public ClickSpan() {
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), CWAuctionStatus2VehicleActivity.class);
            intent.putExtra("sourceType", 1);
            intent.putExtra("sourceSubType", 2);
            startActivity(intent);
        }
    }
}
