/*
 * Dialog that lists service agreements, passed in as a serializable list, as tappable titles and
 * lets the user continue to login. The base class hooks split the work: initData reads the list
 * from the arguments, and bindView finds the views, builds the title text and wires the clicks.
 * Tapping a title opens that agreement's URL in the shared web screen. The submit button closes
 * the dialog and then calls Callback.onLogin.
 */
package com.beldetor.business.fragment.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.entity.user.CWInstitutionSubClickPublicConfig;
import com.beldetor.library.entity.CWInstitutionSubPublicConfig;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CWLoginServiceAgreementFragment extends CWBaseDialogFragment implements View.OnClickListener {

    /**
     * Filled by initData from the "serviceAgreementList" argument. Without that argument it stays
     * null, and setRegistrationInfo then leaves tvIntro untouched.
     */
    private ArrayList<CWInstitutionSubPublicConfig> serviceAgreementList;

    private RelativeLayout rlContent;
    private ImageView ivClose;
    private TextView tvIntro;
    private TextView tvSubmit;

    //region 对外提供设置接口
    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onLogin();
    }
    //endregion

    public static CWLoginServiceAgreementFragment newInstance(ArrayList<CWInstitutionSubPublicConfig> serviceAgreementList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceAgreementList", serviceAgreementList);
        CWLoginServiceAgreementFragment fragment = new CWLoginServiceAgreementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_login_service_agreement;
    }

    @Override
    protected void initData() {
        if(getArguments() != null) {
            if (getArguments().containsKey("serviceAgreementList")) {
                serviceAgreementList = (ArrayList<CWInstitutionSubPublicConfig>) getArguments().getSerializable("serviceAgreementList");
            }
        }
    }

    @Override
    protected void bindView() {
        bindLayout();
    }

    @Override
    public void onClick(View v) {
        if(v == null)
            return;

        if(v == ivClose) {
            dismiss();
        }
        else if(v == tvSubmit) {
            // The dialog is dismissed before the callback runs. Without a callback the button only
            // closes the dialog.
            dismiss();
            if (mCallback != null) {
                mCallback.onLogin();
            }
        }
    }

    private void bindLayout() {
        rlContent = findViewById(R.id.rlContent);
        ivClose = findViewById(R.id.ivClose);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvSubmit = view.findViewById(R.id.tvSubmit);

        setRegistrationInfo();

        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSubmit);
        tvSubmit.setOnClickListener(this);
    }

    private void setRegistrationInfo() {
        // Needs initData to have run first. A list that Utils.listIsValid rejects leaves the intro
        // text as laid out.
        if(!Utils.listIsValid(serviceAgreementList))
            return;

        List<CWInstitutionSubClickPublicConfig> clickpublicConfigs = new ArrayList<>();
        StringBuffer s = new StringBuffer();
        for(CWInstitutionSubPublicConfig config : serviceAgreementList) {
            // Each title is appended as 《name》 plus a space, and its start and end offsets are
            // recorded (end exclusive, trailing space included). For example, names "A" then "BC"
            // give ranges 0–4 and 4–9.
            int start = s.length();
            s.append("《");
            s.append(Utils.toString(config.getName()));
            s.append("》 ");

            CWInstitutionSubClickPublicConfig clickPublicConfig = new CWInstitutionSubClickPublicConfig();
            clickPublicConfig.setStartIndex(start);
            clickPublicConfig.setEndIndex(s.length());
            clickPublicConfig.setColorId(R.color.pri_color);
            // The URL is copied as is and may be empty, in which case the title's click span does
            // nothing.
            clickPublicConfig.setUrl(config.getUrl());
            clickpublicConfigs.add(clickPublicConfig);
        }

        // 创建SpannableString对象，并设置文本内容
        SpannableString spannableString = new SpannableString(s.toString());
        // 设置文本大小
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)),
                0, spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Spans are applied in a second pass because they need the finished SpannableString, which
        // can only be created once every title has been appended.
        for(CWInstitutionSubClickPublicConfig clickPublicConfig : clickpublicConfigs) {
            int start = clickPublicConfig.getStartIndex();
            int end = clickPublicConfig.getEndIndex();
            int colorId = clickPublicConfig.getColorId();
            String url = clickPublicConfig.getUrl();

            // 设置颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);
            spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置点击事件
            CusClickableSpan clickableSpan = new CusClickableSpan(colorId, url);
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        tvIntro.setText(spannableString);
        // 设置TextView可点击
        tvIntro.setMovementMethod(LinkMovementMethod.getInstance());
        tvIntro.setHighlightColor(Color.TRANSPARENT);
    }

    //region 跳转web
    private class CusClickableSpan extends ClickableSpan {
        private int mColorId;
        private String mUrl;
        public CusClickableSpan(int colorId, String url) {
            super();
            mColorId = colorId;
            mUrl = url;
        }


        @Override
        public void onClick(@NonNull View widget) {
            // Titles without a URL do nothing when tapped.
            if(Utils.stringIsNullOrEmpty(mUrl))
                return;

            // Opens the shared web screen with the agreement URL, plus extras that mark the page
            // as an agreement record tied to the current user group.
            Intent intent = new Intent(context, CWCommonWebActivity.class)
                    .putExtra("url", mUrl)
                    .putExtra("isAgreementRecord", true)
                    .putExtra("businessId", Utils.toString(UserUtils.getUserGroupID(context)))
                    .putExtra("agreementType", 1)
                    .putExtra("versionNo", "")
                    .putExtra("isAgree", false);
            startActivity(intent);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The colour id is resolved through the context here. Any failure, such as an id that
            // is not a colour resource, is swallowed, so drawing carries on with the paint's
            // current settings.
            try {
                ds.setColor(ContextCompat.getColor(context, mColorId));
                ds.setUnderlineText(false);
            }
            catch (Exception ex) {
            }
        }
    }
    //endregion
}
