/*
 * Shows a bottom-anchored dialog where the user checks the real-name details (name, ID number,
 * mobile) tied to an auction item before signing a contract. newInstance stores the item ID in the
 * arguments, and onCreateView reads it back and slides the panel up. onViewCreated then runs
 * bindLayout, which creates the service and views, and only after that calls getData, which fills
 * the three fields from the server. From the panel the user can close it, dial the platform's
 * phone number, follow a link to the mobile-change screen, or hand the item ID to an OnListener to
 * sign. Every close goes through the animated dismiss override.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWUpdateMobleActivity;
import com.beldetor.business.dto.auction.CWDealConfirmGetDetailRequest;
import com.beldetor.business.entity.auction.CWDealConfirmGetDetailModel;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

public class CWUserInfoConfirmationFragment extends DialogFragment implements View.OnClickListener {
    private View mRootView;
    private OnListener mListener;

    private ImageView ivClose;
    private TextView tvMsg;
    private LinearLayout llContent;
    private TextView tvUserName, tvUserIdNumber, tvMobile;
    private TextView tvIntroA, tvIntroB;
    private TextView tvCallContact;
    private TextView tvSignContract;

    private LoadingDialog progressDialog;
    private CWAuctionService service;
    private PermissionUtils permissionUtils;

    private int auctionItemID;
    private boolean isAnimation = false;//是否执行关闭动画


    /**
     * The item ID travels in the arguments bundle, so onCreateView can read it again when the
     * fragment is recreated.
     */
    public static CWUserInfoConfirmationFragment newInstance(int auctionItemID) {
        Bundle args = new Bundle();
        args.putInt("auctionItemID", auctionItemID);
        CWUserInfoConfirmationFragment fragment = new CWUserInfoConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stretches the dialog window over the whole screen, anchored at the bottom, with a fully
        // transparent background, so only the inflated layout is visible.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A touch reaches this listener only when no child view consumed it, so taps outside the
        // panel close the dialog; returning true marks the touch as handled.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before the dialog's content is set,
        // which is why this call sits here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle arguments = getArguments();
        // Expects the fragment to have been built with newInstance; with no arguments bundle this
        // line throws.
        auctionItemID = arguments.getInt("auctionItemID");

        mRootView = inflater.inflate(R.layout.cw_fragment_user_info_confirmation, container, false);
        // Entry animation; dismiss plays the matching slideToDown on the same root view.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bindLayout creates the service and text views that getData and its callback use, so it
        // has to run first.
        bindLayout(view);

        getData();
    }

    @Override
    public void onClick(View v) {
        // Compares view references, not IDs; views not listed here, such as llContent, fall
        // through and do nothing.
        if (v == ivClose) {
            dismiss();
        } else if (v == tvCallContact) {
            try {
                CommonInfoHelper infoHelper = new CommonInfoHelper(getActivity());
                // Looks up the site phone number from the public config and dials it with a tel:
                // URI once the response arrives; a null response or result skips the call. Any
                // exception is caught and dropped, so a failure gives the user no feedback.
                infoHelper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                    @Override
                    public void report(ResponseInfo<PublicConfig> responseInfo) {
                        try {
                            if (responseInfo != null && responseInfo.result != null) {
                                permissionUtils.callPhone("tel:" + Utils.toString(responseInfo.result.getSiteTel()));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        } else if (v == tvSignContract) {
            // Signing is left to the host: the dialog stays open and, with no listener set, the
            // tap has no effect.
            if (mListener != null) {
                mListener.onSignContract(auctionItemID);
            }
        }
    }

    @Override
    public void dismiss() {
        // Ignores repeated dismiss requests while the slide-down runs; the flag is reset only when
        // the animation finishes.
        if (isAnimation) return;
        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls DialogFragment's own dismiss directly; calling the override here would
                // start another slide-down instead of closing.
                CWUserInfoConfirmationFragment.super.dismiss();
            }
        });
    }

    //findViewById
    private void bindLayout(View view) {
        permissionUtils = new PermissionUtils(getActivity());
        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);

        llContent = view.findViewById(R.id.llContent);
        tvMsg = view.findViewById(R.id.tvMsg);
        ivClose = view.findViewById(R.id.ivClose);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvUserIdNumber = view.findViewById(R.id.tvUserIdNumber);
        tvMobile = view.findViewById(R.id.tvMobile);
        tvIntroA = view.findViewById(R.id.tvIntroA);
        tvIntroB = view.findViewById(R.id.tvIntroB);
        tvCallContact = view.findViewById(R.id.tvCallContact);
        tvSignContract = view.findViewById(R.id.tvSignContract);

        // Per the Chinese text, this shows the title "Real-name verification information
        // confirmation".
        tvMsg.setText("实名认证信息确认");

        String introPrefixA = "*请检查实名认证信息：";
        String introTextA = String.format("%s【姓名】【身份证号】应与身份证原件信息保持一致，【手机号】注册人必须为本人。", introPrefixA);
        String introTextNewA = String.format("%s信息不匹配将无法完成合同签署，请确认信息正确后点击【签署合同】按钮进行签署。", introTextA);
        SpannableString spannableStringA = new SpannableString(introTextNewA);
        // The 11 here is the length of introPrefixA: the asterisk plus ten Chinese characters. It
        // gets the subtitle colour, the middle sentence up to the end of introTextA gets the
        // primary colour, and the rest is subtitle-coloured again. If introPrefixA changes, this
        // literal must change with it.
        spannableStringA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.subtitle_button_icontxt)), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.pri_color)), 11, introTextA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringA.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.subtitle_button_icontxt)), introTextA.length(), introTextNewA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIntroA.setText(spannableStringA);

        String introPrefixB = "*【姓名】【身份证号】修改请致电平台客服进行修改，【手机号】修改请前往";
        String introTextB = String.format("%s我的-设置-修改手机号码", introPrefixB);
        String introTextNewB = String.format("%s进行修改。", introTextB);
        SpannableString spannableStringB = new SpannableString(introTextNewB);
        spannableStringB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.subtitle_button_icontxt)), 0, introPrefixB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.pri_color)), introPrefixB.length(), introTextB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.subtitle_button_icontxt)), introTextB.length(), introTextNewB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 35 equals introPrefixB.length(), so the tappable range is exactly the settings
        // path appended in introTextB. If the prefix text is edited, this literal must be updated
        // to match.
        spannableStringB.setSpan(new ClickSpan(), 35, introTextB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod a ClickableSpan never receives taps; the transparent
        // highlight stops the link area flashing when it is pressed.
        tvIntroB.setMovementMethod(LinkMovementMethod.getInstance());
        tvIntroB.setHighlightColor(Color.TRANSPARENT);
        tvIntroB.setText(spannableStringB);

        // Giving the panel a click listener makes it consume touches, so taps inside it do not
        // fall through to the decor-view listener that dismisses the dialog.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCallContact.setOnClickListener(this);
        tvSignContract.setOnClickListener(this);
    }

    //获取数据
    private void getData() {
        // The progress dialog stays up until the request's onFinish runs.
        showProgressDialog();

        CWDealConfirmGetDetailRequest subRequest = new CWDealConfirmGetDetailRequest();
        subRequest.setAuctionItemID(auctionItemID);

        service.getDealConfirmGetDetail(subRequest, new BussinessCallBack<CWDealConfirmGetDetailModel>() {
            @Override
            public void onBussinessException(int code, String message) {
                // Server-side errors are shown to the user as an alert with the returned message;
                // the fields keep their layout defaults.
                Utils.alert(getActivity(), message);
            }

            @Override
            public void onSuccess(ResponseInfo<CWDealConfirmGetDetailModel> responseInfo) {
                // A missing response and a missing model both reach Utils.toString as null along
                // with the "-" argument, the same path as an individual null field.
                CWDealConfirmGetDetailModel model = responseInfo != null ? responseInfo.result : null;
                tvUserName.setText(Utils.toString(model != null ? model.getUserTrueName() : null, "-", true));
                tvUserIdNumber.setText(Utils.toString(model != null ? model.getIdNum() : null, "-", true));
                tvMobile.setText(Utils.toString(model != null ? model.getCurDealerMobile() : null, "-", true));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }


    private void showProgressDialog() {
        showProgressDialog(null);
    }

    private void showProgressDialog(String message) {
        try {
            // The dialog is created lazily on first use and reused afterwards; a non-empty message
            // replaces its default text.
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(getActivity(), "加载中...");
            }
            if (Utils.stringIsValid(message)) {
                progressDialog.setMessage(message);
            }
            // Showing or dismissing only while the activity is alive avoids window errors on a
            // finishing or destroyed activity; any other exception is swallowed.
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    private void dismissProgressDialog() {
        try {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }

    public interface OnListener {
        void onSignContract(int auctionItemID);
    }

    /**
     * Draws the settings path without an underline and opens CWUpdateMobleActivity with extra
     * "type" set to 1 when tapped.
     */
    private class ClickSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(getActivity(), CWUpdateMobleActivity.class).putExtra("type", 1);
            startActivity(intent);
        }
    }
}
