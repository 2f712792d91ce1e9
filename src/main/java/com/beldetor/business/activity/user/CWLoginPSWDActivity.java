/*
 * Runs the password login screen. It checks the phone number, password and agreement box, then
 * sends the phone with an RSA-encoded password to the user service. Typing at least 11 characters
 * into the phone field asks InstitutionUtils for matching institutions. The chosen one is kept in
 * userInstitutionID, which loginUser adds to the request. The agreement line is a spannable string
 * whose linked titles open a web page, built from a fixed title or from the server's agreement
 * list. A good login saves the account, refreshes user info and finishes with RESULT_OK, and error
 * code -10 hands off to a verification-code screen whose OK result also finishes this one.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.util.login.dto.CWDealerLoginRequest;
import com.beldetor.business.dto.user.CWInstitutionGelAppDownloadUrlRequest;
import com.beldetor.business.entity.user.CWInstitutionGelAppDownloadUrl;
import com.beldetor.library.entity.CWInstitutionPublicConfig;
import com.beldetor.business.entity.user.CWInstitutionSubClickPublicConfig;
import com.beldetor.library.entity.CWInstitutionSubPublicConfig;
import com.beldetor.business.entity.user.Institution;
import com.beldetor.business.fragment.user.CWHongYueRegisteredFragment;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.RSAUtils;
import com.beldetor.business.util.SoftHideKeyBoardUtil;
import com.beldetor.business.util.buryingpoint.CWAppType;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.live.CWLiveUtils;
import com.beldetor.business.util.login.InstitutionUtils;
import com.beldetor.library.util.upgrade.UpgradeVersionUtils;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码登录
 */
public class CWLoginPSWDActivity extends CWCommonBaseActivity implements View.OnClickListener {
    /**
     * Assigned in bindView before initView runs, because initView sends the agreement and config
     * requests through this service.
     */
    private CWUserInfoService cwUserInfoService;
    private InstitutionUtils institutionUtils;

    private LinearLayout llInstitution;
    private LinearLayout llInstitutionChoice;
    private TextView tvInstitution;

    private EditText etPhone;
    private EditText etPSWD;
    private LinearLayout llPSWDType;
    private ImageView ivPSWDType;
    private CheckBox chAgree;
    private TextView tvAgreed;
    private TextView tvLogin;
    private TextView tvChangeVCodeLogin;
    private TextView tvForgotPSWD;
    private TextView tvRegister;
    private CWHongYueRegisteredFragment hongYueRegisteredFragment;
    /**
     * Read from the TYPE extra (0 when absent), forwarded to the verification-code screen, and
     * replaced by that screen's TYPE result before finishing.
     */
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_login_pswd;
    }

    @Override
    protected void initData() {
        // The shared flag is cleared here, on every click and on login success; what reads it lies
        // outside this class.
        ValueConst.USE_CWASREMINDPOPUPUTILS = false;
        type = getIntent().getIntExtra("TYPE", 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When browsing without login is not enabled, leaving this screen reports the app as in
        // the background and, half a second later, calls Utils.clearTrack2; failures of the report
        // are only printed.
        if (!CustomizedConfigHelp.useNoLoginBrowsing(this)) {
            try {
                CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.BACKSTAGE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.clearTrack2(context);
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each cleanup step has its own catch, so a null helper or a fragment that was never shown
        // throws a NullPointerException that is absorbed without skipping the other step.
        try {
            institutionUtils.destroy();
            institutionUtils = null;
        } catch (Exception ex) {

        }

        try {
            hongYueRegisteredFragment.dismiss();
        } catch (Exception ex) {

        }
        hongYueRegisteredFragment = null;
    }

    @Override
    protected void bindView() {
        // Must come before initView, which calls the service as soon as the views are bound.
        this.cwUserInfoService = ServiceUtils.getService(this, CWUserInfoService.class);

        initView();
        setTitle();

        UpgradeVersionUtils.getInstance()
                .setActivity(this)
                .checkVersionOfBeldetor(false);

        try {
            SoftHideKeyBoardUtil.assistActivity(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        ValueConst.USE_CWASREMINDPOPUPUTILS = false;

        // Each branch compares the clicked view by identity, so only the views registered at the
        // end of initView reach a branch.
        if (v == llInstitutionChoice) {
            if (institutionUtils != null) {
                institutionUtils.show();
            }
        } else if (v == llPSWDType) {
            // Passing true flips between masked and visible; initView passes false to force the
            // masked state.
            setPSWDTypeLayout(true);
        } else if (v == tvAgreed) {
            chAgree.setChecked(!chAgree.isChecked());
        } else if (v == tvLogin) {
            loginUserOfNormal();
        } else if (v == tvChangeVCodeLogin) {
            // Switching to verification-code login just closes this screen and returns to whatever
            // started it.
            finish();
        } else if (v == tvForgotPSWD) {
            //忘记密码
            Intent intent = new Intent(this, CWForgotPasswordAActivity.class);
            // Request code 208 is matched in onActivityResult but does nothing there.
            startActivityForResult(intent, 208);
        } else if (v == tvRegister) {
            // Under this customization registration is a dialog fragment; any earlier one is
            // dismissed and replaced so only one is shown, otherwise the register activity is
            // started with request code 207.
            if (CustomizedConfigHelp.isHongYueCustomization(context)) {
                try {
                    hongYueRegisteredFragment.dismiss();
                } catch (Exception ex) {

                }
                hongYueRegisteredFragment = null;
                hongYueRegisteredFragment = CWHongYueRegisteredFragment.newInstance();
                hongYueRegisteredFragment.show(getSupportFragmentManager(), "CWHongYueRegisteredFragment");
            } else {
                //注册
                Intent intent = new Intent(this, CWRegisteredActivity.class);
                startActivityForResult(intent, 207);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The upgrade helper sees every result first, including ones without data, before this
        // screen's own handling.
        UpgradeVersionUtils.getInstance().setActivity(this)
                .onActivityResult(this, requestCode, resultCode, data);

        // Results delivered without an Intent stop here, so a RESULT_OK with null data from 207 or
        // 234 does not finish this screen.
        if (data == null)
            return;

        switch (requestCode) {
            case 207:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
            case 208:
                break;
            case 234:
                if (resultCode == RESULT_OK) {
                    // Code 234 is the verification-code screen opened on error -10; on success it
                    // passes a TYPE back and this screen closes with RESULT_OK as after a normal
                    // login.
                    this.type = data.getIntExtra("TYPE", 0);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including the close icon and a successful login, plays the bottom
        // slide-out animation.
        overridePendingTransition(R.animator.anim_bottom_silent, R.animator.anim_bottom_out);
    }

    /**
     * 设置Title相关信息
     */
    private void setTitle() {
        // The header is set up with an empty title, then the back icon is swapped for a close icon
        // that finishes the screen, and the bottom divider is hidden.
        new CWActivityHeaderHelper(this).initHeader("", false);
        ImageView ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setVisibility(View.VISIBLE);
        ivTitleBack.setImageResource(R.mipmap.cw_icon_close_black);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CWLoginPSWDActivity.this.finish();
            }
        });
        View tvTitleBottomLine = (View) findViewById(R.id.tvTitleBottomLine);
        tvTitleBottomLine.setVisibility(View.GONE);
    }

    private void initView() {
        etPhone = (EditText) findViewById(R.id.etPhone);
        llInstitution = (LinearLayout) findViewById(R.id.llInstitution);
        tvInstitution = (TextView) findViewById(R.id.tvInstitution);
        llInstitutionChoice = (LinearLayout) findViewById(R.id.llInstitutionChoice);
        etPSWD = (EditText) findViewById(R.id.etPSWD);
        llPSWDType = (LinearLayout) findViewById(R.id.llPSWDType);
        ivPSWDType = (ImageView) findViewById(R.id.ivPSWDType);
        chAgree = (CheckBox) findViewById(R.id.chAgree);
        tvAgreed = (TextView) findViewById(R.id.tvAgreed);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        tvChangeVCodeLogin = (TextView) findViewById(R.id.tvChangeVCodeLogin);
        tvForgotPSWD = (TextView) findViewById(R.id.tvForgotPSWD);
        tvRegister = (TextView) findViewById(R.id.tvRegister);

        // Hidden until a lookup returns at least one institution for the typed phone number.
        llInstitution.setVisibility(View.GONE);
        institutionUtils = new InstitutionUtils(this).setOnCallback(new InstitutionUtils.OnCallback() {

            @Override
            public void onLoadDataSourceFinish(List<Institution> datas) {
                // An empty or null list hides the row and leads to setChoiceInsLayout(null), which
                // resets userInstitutionID to 0.
                boolean isShown = Utils.listIsValid(datas);
                llInstitution.setVisibility(isShown ? View.VISIBLE : View.GONE);

                Institution defaultInstitution = null;
                if (isShown) {
                    for (Institution item : datas) {
                        // Prefers the institution whose id equals the stored group id; e.g. with
                        // ids 3 and 7 and a group id of 7, the second item is chosen.
                        if (item.getInstitutionID() == UserUtils.getGroupID(context)) {
                            defaultInstitution = item;
                            break;
                        }
                    }

                    // With no match the first entry is the default, so a non-empty list always
                    // leaves one institution selected.
                    if (defaultInstitution == null)
                        defaultInstitution = datas.get(0);
                }
                setChoiceInsLayout(defaultInstitution);
            }

            @Override
            public void onResult(Institution r) {
                setChoiceInsLayout(r);
            }
        }).build(0);

        // Starts with the password masked.
        setPSWDTypeLayout(false);

        // These two customizations show a fixed platform title with a policy page at once, then
        // replace the title with the institution name returned by the server; the rest build the
        // line from the server's agreement list.
        if (CustomizedConfigHelp.isPangDaCustomization(context) || CustomizedConfigHelp.isPengLongCustomization(context)) {
            String institutionName = null;
            if (CustomizedConfigHelp.isPangDaCustomization(context))
                institutionName = "示例机构甲";
            else if (CustomizedConfigHelp.isPengLongCustomization(context))
                institutionName = "示例机构乙";

            String htmlStr = new AuctionHtmlModel(context).institutionRegistrationpolicy(getString(R.string.groupID));
            setRegistrationInfo("《\"" + institutionName + "\"平台服务协议》", htmlStr);

            cwUserInfoService.institutionGelAppDownloadUrl(new CWInstitutionGelAppDownloadUrlRequest(UserUtils.getGroupID(context)), new BussinessCallBack<CWInstitutionGelAppDownloadUrl>() {
                @Override
                public void onSuccess(ResponseInfo<CWInstitutionGelAppDownloadUrl> info) {
                    if (info == null || info.result == null)
                        return;

                    String htmlStr = new AuctionHtmlModel(CWLoginPSWDActivity.this.context).institutionRegistrationpolicy(getString(R.string.groupID));
                    setRegistrationInfo("《" + Utils.toString(info.result.getInstitutionName()) + "平台服务协议》", htmlStr);
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(context, errorMessage);
                }

            });
        } else {
            // The progress dialog is dismissed in onFinish so it closes on success and on error
            // alike.
            cwUserInfoService.getInstitutionPublicConfig(new CWInstitutionGelAppDownloadUrlRequest(UserUtils.getGroupID(context)), new BussinessCallBack<CWInstitutionPublicConfig>() {
                @Override
                public void onSuccess(ResponseInfo<CWInstitutionPublicConfig> info) {
                    if (info == null || info.result == null)
                        return;

                    setRegistrationInfo(info.result);
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(context, errorMessage);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    dismissProgressDialog();
                }
            });
        }

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit first clears the chosen institution, so a selection never outlives a
                // change to the phone number.
                setChoiceInsLayout(null);

                // The trimmed text must reach 11 characters; e.g. " 1380013800 " trims to 10
                // characters and only hides the row, while one more digit starts a lookup.
                if (s.toString().trim().length() >= 11)
                    institutionUtils.refreshDataSource(s.toString().trim());
                else
                    llInstitution.setVisibility(View.GONE);
            }
        });

        Utils.isFastDoubleClick(llInstitutionChoice);
        llInstitutionChoice.setOnClickListener(this);
        llPSWDType.setOnClickListener(this);
        Utils.isFastDoubleClick(tvAgreed);
        tvAgreed.setOnClickListener(this);
        Utils.isFastDoubleClick(tvLogin);
        tvLogin.setOnClickListener(this);
        Utils.isFastDoubleClick(tvChangeVCodeLogin);
        tvChangeVCodeLogin.setOnClickListener(this);
        Utils.isFastDoubleClick(tvForgotPSWD);
        tvForgotPSWD.setOnClickListener(this);
        Utils.isFastDoubleClick(tvRegister);
        tvRegister.setOnClickListener(this);
    }

    /**
     * Builds the agreement line from a fixed prefix plus one linked title. The prefix is 7
     * characters, so it spans [0,7) in grey with no URL, and the title spans from 7 to the end in
     * orange with the given URL.
     */
    private void setRegistrationInfo(String title, String url) {
        List<CWInstitutionSubClickPublicConfig> datas = new ArrayList<>();
        StringBuffer sb = new StringBuffer();

        int start = sb.length();
        sb.append("我已阅读并同意");
        CWInstitutionSubClickPublicConfig prefixConfig = new CWInstitutionSubClickPublicConfig();
        prefixConfig.setStartIndex(start);
        prefixConfig.setEndIndex(sb.length());
        prefixConfig.setColorId(R.color.c_979797);
        prefixConfig.setUrl(null);
        datas.add(prefixConfig);

        start = sb.length();
        sb.append(Utils.toString(title));
        CWInstitutionSubClickPublicConfig titleConfig = new CWInstitutionSubClickPublicConfig();
        titleConfig.setStartIndex(start);
        titleConfig.setEndIndex(sb.length());
        titleConfig.setColorId(R.color.font_color_orange);
        titleConfig.setUrl(Utils.toString(url));
        datas.add(titleConfig);

        // Each recorded range gets a color span and a click span; the 14sp size span covers the
        // whole text.
        Spannable spanableInfo = new SpannableString(sb.toString());
        spanableInfo.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (CWInstitutionSubClickPublicConfig item : datas) {
            start = item.getStartIndex();
            int end = item.getEndIndex();
            int colorId = item.getColorId();
            String url1 = item.getUrl();

            spanableInfo.setSpan(new ForegroundColorSpan(colorId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new CusClickableSpan(colorId, url1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvAgreed.setText(spanableInfo);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps, and the transparent
        // highlight stops the tapped link from showing a colored background.
        tvAgreed.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreed.setHighlightColor(Color.TRANSPARENT);
    }

    private void setRegistrationInfo(CWInstitutionPublicConfig obj) {
        if (obj == null)
            return;

        // With no agreement list the text view keeps whatever text it already had.
        if (!Utils.listIsValid(obj.getXieYiList()))
            return;

        List<CWInstitutionSubClickPublicConfig> datas = new ArrayList<>();
        StringBuffer sb = new StringBuffer();

        int start = sb.length();
        sb.append("我已阅读并同意");
        CWInstitutionSubClickPublicConfig prefixConfig = new CWInstitutionSubClickPublicConfig();
        prefixConfig.setStartIndex(start);
        prefixConfig.setEndIndex(sb.length());
        prefixConfig.setColorId(R.color.c_979797);
        prefixConfig.setUrl(null);
        datas.add(prefixConfig);

        int index = 0;
        for (CWInstitutionSubPublicConfig item : obj.getXieYiList()) {
            // A connector span goes only before the last item of a list of two or more; every
            // other item gets a space. For items A, B, C the text is the prefix, " 《A》", " 《B》",
            // then "和《C》"; with a single item it is the prefix plus " 《A》".
            boolean isMulti = index == obj.getXieYiList().size() - 1
                    && obj.getXieYiList().size() > 1;
            if (isMulti) {
                start = sb.length();
                sb.append("和");
                CWInstitutionSubClickPublicConfig andConfig = new CWInstitutionSubClickPublicConfig();
                andConfig.setStartIndex(start);
                andConfig.setEndIndex(sb.length());
                andConfig.setColorId(R.color.c_979797);
                andConfig.setUrl(null);
                datas.add(andConfig);
            } else
                sb.append(" ");

            start = sb.length();
            sb.append("《");
            sb.append(Utils.toString(item.getName()));
            sb.append("》");
            CWInstitutionSubClickPublicConfig itemConfig = new CWInstitutionSubClickPublicConfig();
            itemConfig.setStartIndex(start);
            itemConfig.setEndIndex(sb.length());
            itemConfig.setColorId(R.color.font_color_orange);
            // The item's URL is kept as given, so an item without one becomes a link that ignores
            // taps.
            itemConfig.setUrl(item.getUrl());
            datas.add(itemConfig);

            index++;
        }

        Spannable spanableInfo = new SpannableString(sb.toString());
        spanableInfo.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (CWInstitutionSubClickPublicConfig item : datas) {
            start = item.getStartIndex();
            int end = item.getEndIndex();
            int colorId = item.getColorId();
            String url1 = item.getUrl();

            spanableInfo.setSpan(new ForegroundColorSpan(colorId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanableInfo.setSpan(new CusClickableSpan(colorId, url1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvAgreed.setText(spanableInfo);
        tvAgreed.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreed.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Click span for one range of the agreement line; it stores a color resource id and the page
     * to open.
     */
    private class CusClickableSpan extends ClickableSpan {
        private int mColorId;
        private String mUrl;

        public CusClickableSpan(int colorId, String url) {
            mColorId = colorId;
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // Prefix and connector ranges carry a null URL, so taps on them end here.
            if (Utils.stringIsNullOrEmpty(mUrl))
                return;

            // The current checkbox state goes along with the user group id so the web page can
            // record the agreement.
            boolean isChecked = chAgree.isChecked();
            Intent agreementIntent = new Intent(context, CWCommonWebActivity.class)
                    .putExtra("url", mUrl)
                    .putExtra("isAgreementRecord", true)
                    .putExtra("businessId", Utils.toString(UserUtils.getUserGroupID(context)))
                    .putExtra("agreementType", 1)
                    .putExtra("versionNo", "")
                    .putExtra("isAgree", isChecked);
            context.startActivity(agreementIntent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Resolves the stored resource id to a color at draw time and removes the default link
            // underline.
            ds.setColor(getResources().getColor(mColorId));
            ds.setUnderlineText(false);
        }
    }

    /**
     * 设置是否显示密码布局
     */
    private void setPSWDTypeLayout(boolean isToggle) {
        // 非切换时或当前为明文时隐藏密码，否则显示密码
        boolean isHidden = !isToggle
                || etPSWD.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // E.g. setPSWDTypeLayout(true) while the field is masked gives isHidden false, which shows
        // the open-eye icon in the primary color and switches to visible text; a second tap finds
        // the visible type and masks it again.
        ivPSWDType.setImageResource(isHidden ?
                R.drawable.icon_pswd_hidden
                : R.drawable.icon_pswd_show);
        ivPSWDType.setImageTintList(ColorStateList.valueOf(ContextCompat
                .getColor(context, isHidden ?
                        R.color.c_c0c0c0
                        : R.color.pri_color)));
        etPSWD.setInputType(isHidden
                ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        // Bold is set again after each input type change, and the caret is moved to the end so
        // toggling does not jump it to the start.
        etPSWD.getPaint().setFakeBoldText(true);
        etPSWD.setSelection(etPSWD.getText().toString().length());
    }

    /**
     * 密码登录
     */
    private void loginUserOfNormal() {
        // The phone is trimmed but the password is sent exactly as typed, spaces included.
        final String phone = etPhone.getText().toString().trim();
        final String password = etPSWD.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Utils.toast(this, "请输入手机号！");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Utils.toast(this, "请输入密码！");
            return;
        }

        // Checks run in order (phone, password, agreement), so only the first failing one is
        // reported.
        if (!chAgree.isChecked()) {
            Utils.toast(context, "请同意平台服务协议");
            return;
        }

        // The password is RSA-encoded here, so loginUser only receives the encoded form.
        loginUser(5, phone, RSAUtils.getEncodeData(password));
    }

    /**
     * 0 means no institution is selected; setChoiceInsLayout is the only place that sets it.
     */
    private int userInstitutionID;
    private CWParamsRequest<CWDealerLoginRequest> request;
    private CWDealerLoginRequest loginRequest;

    /**
     * 密码登录/验证码登陆
     */
    private void loginUser(int loginType, String phone, String password) {
        // The dialog is closed in the callback's onFinish, and again by the user info callback
        // after a successful login.
        showProgressDialog();

        // The request wrapper is created once and reused; the login request is reused only while
        // an institution is selected.
        if (loginRequest == null || userInstitutionID <= 0)
            loginRequest = new CWDealerLoginRequest();

        if (request == null)
            request = new CWParamsRequest<>();
        request.setParam(loginRequest);

        //登陆类型
        loginRequest.setIsQuickLogin(loginType);

        // The phone number serves as both login name and mobile, and the login institution is
        // always the stored group id.
        loginRequest.setLoginInstitutionID(UserUtils.getGroupID(this));
        loginRequest.setUserLoginName(phone);
        loginRequest.setMobile(phone);
        loginRequest.setPassword(password);

        // This setter runs only for a positive id; with no institution selected a fresh loginRequest
        // is used above, so no id from an earlier attempt is carried over.
        if (userInstitutionID > 0)
            loginRequest.setUserInstitutionID(userInstitutionID);
        request.setParam(loginRequest);

        // The service gets loginRequest itself, so every field set above is what goes out.
        cwUserInfoService.userLogin(loginRequest, new BussinessCallBack<CWAccount>() {
            @Override
            public void onSuccess(ResponseInfo<CWAccount> info) {
                ValueConst.USE_CWASREMINDPOPUPUTILS = false;

                // A success reply with no account is treated as a failed login and only shows an
                // alert.
                CWAccount userInfo = info != null ? info.result : null;
                if (userInfo != null)
                    loginSuccess(userInfo);
                else
                    Utils.alert(CWLoginPSWDActivity.this, "登录失败，请重试！");
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Error -10 opens the verification-code screen with the same phone and institution
                // id under request code 234; any other code shows the server message.
                if (errorCode == -10) {
                    try {
                        Intent intent = new Intent(context, CWLoginAuthVCodeActivity.class)
                                .putExtra("TYPE", type)
                                .putExtra("userInstitutionID", Utils.toNumeric(loginRequest.getUserInstitutionID()))
                                .putExtra("mobile", loginRequest.getMobile());
                        startActivityForResult(intent, 234);
                    } catch (Exception ex) {
                    }
                } else {
                    Utils.alert(CWLoginPSWDActivity.this, Utils.toString(errorMessage));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 登陆成功
     */
    private void loginSuccess(CWAccount cwAccount) {
        // Sign-in is recorded, the account is saved and synced, and an app event is logged before
        // user info is refreshed.
        MobclickAgent.onProfileSignIn(String.valueOf(cwAccount.getUserID()));

        UserUtils.saveUser(context, cwAccount);

        CWLiveUtils.INSTANCE.syncUserData(getApplicationContext(), cwAccount);

        CWBuryingPointUtils.Companion.get().appEvent(CWAppType.FOREGROUND, cwAccount == null ? 0 : cwAccount.getUserID());

        // The screen stays open until the user info refresh calls back, then it closes with
        // RESULT_OK.
        CWGetUserInfoDealer dealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                dismissProgressDialog();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        dealer.updateUserInfo();
    }

    /**
     * 设置选择机构布局
     */
    private void setChoiceInsLayout(Institution ins) {
        // A null institution clears both the shown name and the stored id, so the next login
        // request leaves the user institution id unset.
        boolean isShown = ins != null;

        tvInstitution.setText(isShown ? Utils.toString(ins.getInstitutionName()) : null);
        userInstitutionID = isShown ? ins.getInstitutionID() : 0;
    }
}
