/*
 * Shows a full-screen bottom sheet with two checks for the signed-in dealer: whether identity
 * verification is done, and whether the deposit meets the requirement. A shortcut link to the
 * matching screen appears for each check that is not met. onViewCreated binds the views and draws
 * a placeholder state. It then calls dealerAuctionInfo: onSuccess stores the result in dateDetail,
 * and onFinish redraws from that field and hides the loading dialog. Every way of closing the
 * sheet goes through the overridden dismiss, which plays a slide-down animation before the real
 * dismissal.
 */
package com.beldetor.business.fragment.user;

import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWDepositManagementActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.entity.user.CWDealerAuctionInfo;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 成为竞价会员
 */
public class CWBecomeBidMemberFragment extends DialogFragment implements View.OnClickListener {
    private View mRootView;
    /**
     * Set while the slide-down animation runs, so a second tap or touch during the animation
     * returns early instead of starting another animation and dismissing twice.
     */
    private boolean isAnimation=false;

    private LoadingDialog progressDialog;
    private CWUserInfoService service;
    private CWAccount account;
    /**
     * Stays null until a successful response arrives, and stays null if the response itself is
     * null; updateViewByData draws "-" placeholders for a null value.
     */
    private CWDealerAuctionInfo dateDetail;
    //控件
    private LinearLayout llContent;
    private TextView tvMsg;
    private ImageView ivClose;
    private TextView tvIntro;
    private ImageView ivAuth;
    private TextView tvAuth;//认证
    private TextView tvAuthIntro;
    private TextView tvAuthGo;
    private ImageView ivAuthSuccess;
    private ImageView ivDeposit;
    private TextView tvDeposit;//保证金
    private TextView tvDepositIntro;
    private TextView tvDepositGo;
    private ImageView ivDepositSuccess;

    /**
     * The arguments bundle is empty; the sheet needs no input because it loads its data itself.
     */
    public static CWBecomeBidMemberFragment newInstance() {
        Bundle args = new Bundle();
        CWBecomeBidMemberFragment fragment = new CWBecomeBidMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window fills the screen, anchored at the bottom, with a transparent background, so
        // only the inflated card is visible over the activity.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // A ViewGroup calls this listener only for touches that none of its children consumed.
        // llContent is made clickable in bindLayout, so touches on the card are consumed there,
        // and only touches on the transparent area reach this listener and close the sheet.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 去除默认头部
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Created before the view exists because getDataDetail shows it as soon as onViewCreated
        // runs.
        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");
        mRootView = inflater.inflate(R.layout.cw_fragment_become_bid_member, container, false);
        // Starts the entry animation; dismiss plays the reverse with slideToDown.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before getDataDetail, because the request's onFinish calls updateViewByData,
        // which writes to the bound views.
        bindLayout(view);

        service = ServiceUtils.getService(getActivity(), CWUserInfoService.class);
        account = UserUtils.getCurrUser(getActivity());

        getDataDetail();
    }


    @Override
    public void onClick(View v) {
        // A click on llContent matches no branch and does nothing. It is registered only so the
        // card consumes the touch. Each shortcut starts its activity first and then closes the
        // sheet.
        try {
            if (v == ivClose) {
                dismiss();
            } else if (v == tvAuthGo) {
                Intent intent = new Intent(getActivity(), CWUserInfoActivity.class);
                startActivity(intent);
                dismiss();
            } else if (v == tvDepositGo) {
                Intent intent = new Intent(getActivity(), CWDepositManagementActivity.class);
                startActivity(intent);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overrides DialogFragment.dismiss, so the decor touch listener and the click handlers all get
     * the animated close. The real dismissal happens through super.dismiss once the animation
     * finishes.
     */
    public void dismiss() {
        if (isAnimation)return;
        isAnimation=true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation=false;
                CWBecomeBidMemberFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View view) {
        llContent = view.findViewById(R.id.llContent);

        tvMsg = view.findViewById(R.id.tvMsg);
        ivClose = view.findViewById(R.id.ivClose);
        tvIntro = view.findViewById(R.id.tvIntro);
        ivAuth = view.findViewById(R.id.ivAuth);
        tvAuth = view.findViewById(R.id.tvAuth);
        tvAuthIntro = view.findViewById(R.id.tvAuthIntro);
        tvAuthGo = view.findViewById(R.id.tvAuthGo);
        ivAuthSuccess = view.findViewById(R.id.ivAuthSuccess);
        ivDeposit = view.findViewById(R.id.ivDeposit);
        tvDeposit = view.findViewById(R.id.tvDeposit);
        tvDepositIntro = view.findViewById(R.id.tvDepositIntro);
        tvDepositGo = view.findViewById(R.id.tvDepositGo);
        ivDepositSuccess = view.findViewById(R.id.ivDepositSuccess);

        // Clearing dateDetail and rendering straight away shows "-" with both link buttons and
        // both success icons hidden while the request is pending.
        dateDetail=null;
        updateViewByData();

        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvAuthGo.setOnClickListener(this);
        tvDepositGo.setOnClickListener(this);
    }

    //获取认证及保证金信息
    private void getDataDetail() {
        try {
            progressDialog.show();
            // When onFinish runs it renders whatever dateDetail holds. On the error path nothing
            // assigns the field, so the placeholder state set in bindLayout stays.
            service.dealerAuctionInfo(new BussinessCallBack<CWDealerAuctionInfo>() {
                @Override
                public void onBussinessException(int errorCode, String message) {
                    try {
                        // The dismissal is wrapped so that an exception from it is only logged and
                        // the alert below is still shown.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Utils.alert(getActivity(), Utils.toString(message));
                }

                // A null responseInfo gives a null dateDetail, which keeps the placeholders when
                // onFinish redraws.
                public void onSuccess(ResponseInfo<CWDealerAuctionInfo> responseInfo) {
                    dateDetail = null == responseInfo ? null : responseInfo.result;
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    updateViewByData();
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //更新视图
    private void updateViewByData() {
        // Only 1 counts as verified. With getIsRenZheng() == 0 the text reads "not verified", the
        // link is visible and the success icon is hidden. With 1, the icon shows and the link is
        // hidden. Any other value, such as 2, shows "not verified" with both hidden.
        String authIntro = dateDetail == null ? "-" : dateDetail.getIsRenZheng() == 1 ? "已认证" : "未认证";
        tvAuthIntro.setText(Utils.toString(authIntro));
        tvAuthGo.setVisibility(dateDetail == null ? View.GONE : dateDetail.getIsRenZheng() == 0 ? View.VISIBLE : View.GONE);
        ivAuthSuccess.setVisibility(dateDetail == null ? View.GONE : dateDetail.getIsRenZheng() == 1 ? View.VISIBLE : View.GONE);

        // Same mapping for the deposit: 1 shows the success icon, 0 shows the link to deposit
        // management, and any other value shows the "insufficient" text with both hidden.
        String depositIntro = dateDetail == null ? "-" : dateDetail.getIsDeposit() == 1 ? "保证金满足要求" : "保证金不足";
        tvDepositIntro.setText(Utils.toString(depositIntro));
        tvDepositGo.setVisibility(dateDetail == null ? View.GONE : dateDetail.getIsDeposit() == 0 ? View.VISIBLE : View.GONE);
        ivDepositSuccess.setVisibility(dateDetail == null ? View.GONE : dateDetail.getIsDeposit() == 1 ? View.VISIBLE : View.GONE);
    }
}
