/*
 * Shows the signed-in user's avatar, dealer grade icon, dealer name and masked phone number, and
 * offers password change, phone rebinding and account cancellation. bindView obtains the user
 * service before initLayout, so onClick can always reach it. Cancellation takes two userCancel
 * requests. confirmCancelUser sends isConfirm 0 as a check, and only a positive result leads to a
 * dialog whose OK runs submitCancelUser with isConfirm 1. A successful password change or
 * cancellation ends this screen with RESULT_OK for its caller.
 */
package com.beldetor.business.activity.user.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.user.CWUpdateMobleActivity;
import com.beldetor.business.activity.user.CWUpdatePasswordActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWUserCancelRequest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

public class CWAccountSecurityActivity extends CWCommonBaseActivity implements View.OnClickListener {
    private SimpleDraweeView sdvArticlePhoto;
    private ImageView ivVIPCategory;
    private TextView tvUserName;
    private TextView tvUserPhone;
    private LinearLayout llChangePassword;
    private LinearLayout llChangePhoneBinding;
    private LinearLayout llAccountCancellation;


    private CWUserInfoService userInfoService;


    @Override
    protected int getContentView() {
        return R.layout.cw_activity_account_security;
    }

    @Override
    protected void bindView() {
        userInfoService=ServiceUtils.getService(context, CWUserInfoService.class);
        setTitle();
        initLayout();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v == null) return;

        if (v == llChangePassword) {
            // Request code 213 is matched in onActivityResult to pass a successful password change
            // back to the caller.
            startActivityForResult(new Intent(context, CWUpdatePasswordActivity.class), 213);
        } else if (v == llChangePhoneBinding) {
            startActivity(new Intent(context, CWUpdateMobleActivity.class).putExtra("type", 1));
        }else if(v==llAccountCancellation){
            confirmCancelUser();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the password screen closes this screen; a cancelled change leaves
        // it open.
        if (requestCode == 213) {
            if (resultCode == Activity.RESULT_OK) {
                CWAccountSecurityActivity.this.setResult(Activity.RESULT_OK);
                CWAccountSecurityActivity.this.finish();
            }
        }

    }


    private void initLayout() {
        sdvArticlePhoto = (SimpleDraweeView) findViewById(R.id.sdvArticlePhoto);
        ivVIPCategory = (ImageView) findViewById(R.id.ivVIPCategory);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvUserPhone = (TextView) findViewById(R.id.tvUserPhone);
        llChangePassword = (LinearLayout) findViewById(R.id.llChangePassword);
        llChangePhoneBinding = (LinearLayout) findViewById(R.id.llChangePhoneBinding);
        llAccountCancellation=findViewById(R.id.llAccountCancellation);

        setAccountLayout();

        Utils.isFastDoubleClick(llChangePassword);
        llChangePassword.setOnClickListener(this);
        Utils.isFastDoubleClick(llChangePhoneBinding);
        llChangePhoneBinding.setOnClickListener(this);
        Utils.isFastDoubleClick(llAccountCancellation);
        llAccountCancellation.setOnClickListener(this);
    }

    private void setTitle() {
        new CWActivityHeaderHelper(context).initHeader("账号与安全", true);
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
    }

    private void setAccountLayout() {
        try {
            // Fills the inherited account field, which the cancellation methods later read for the
            // user ID. If this throws before the assignment, the field keeps its earlier value and
            // the name and phone lines below fall back to empty text.
            account = UserUtils.getCurrUser(context, true);
            if (account != null && account.getUserID() > 0) {
                if (account.getUserInfo() != null && Utils.stringIsValid(account.getUserInfo().getAvatar())) {
                    sdvArticlePhoto.setImageURI(Utils.getValidImagePath(context, account.getUserInfo().getAvatar(), 4));
                }

                // -1 means no grade icon. Grades 1 to 4 each map to an icon, and any other grade
                // or a missing dealer hides the image view.
                int icon = -1;
                if (account.getDealer() != null) {
                    // 会员等级
                    int gradeKuaID = account.getDealer().getGradeKuaID();
                    if (gradeKuaID == 1) {
                        icon = R.mipmap.my_vip_normal;
                    } else if (gradeKuaID == 2) {
                        icon = R.mipmap.my_vip_huangjin;
                    } else if (gradeKuaID == 3) {
                        icon = R.mipmap.my_vip_bojin;
                    } else if (gradeKuaID == 4) {
                        icon = R.mipmap.my_vip_zuanshi;
                    }
                }

                ivVIPCategory.setVisibility(icon != -1 ? View.VISIBLE : View.GONE);

                if (icon != -1) {
                    ivVIPCategory.setImageResource(icon);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name and phone are set outside the try, so they are filled even when the avatar or
        // grade code above threw.
        tvUserName.setText(account == null || account.getDealer() == null ? "" : Utils.toString(account.getDealer().getDealerName()));
        String phone = account == null ? "" : Utils.toString(account.getMobile());
        if (Utils.stringIsValid(phone)) {
            try {
                // 隐藏手机号倒数第 5 至 8 位
                int length = phone.length();
                // An 11-digit number keeps its first 3 and last 4 digits; for example 13812345678
                // becomes 138****5678. A number shorter than 8 characters gives a negative
                // substring index, and the exception is caught, so the phone is shown as is.
                phone = phone.substring(0, length - 4 - 4) + "****" + phone.substring(length - 4);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvUserPhone.setText(Utils.toString(phone));
    }

    private void confirmCancelUser(){
        // With no account nothing is sent and no dialog appears.
        if (account == null) return;
        showProgressDialog("正在检测账号状态...");

        CWUserCancelRequest cwUserCancelRequest = new CWUserCancelRequest();
        CWParamsRequest<CWUserCancelRequest> params = new CWParamsRequest<>();
        params.setParam(cwUserCancelRequest);
        cwUserCancelRequest.setUserID(account.getUserID());
        cwUserCancelRequest.setLoginUserID(account.getUserID());
        // isConfirm 0 only asks the server whether cancellation can go ahead. A result above zero
        // is the go-ahead, and any other reply shows the retry alert.
        cwUserCancelRequest.setIsConfirm(0);

        userInfoService.userCancel(params, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int code, String msg) {
                Utils.alert(context, Utils.toString(msg));
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> info) {
                if(info!=null && info.result!=null && info.result  > 0){
                    //提示是否确定注销
                    Utils.fullAlert(context, "确定要进行账户注销的操作吗？", new Utils.AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            submitCancelUser();
                        }

                        @Override
                        public void cancelAlert() {
                        }
                    });

                }else{
                    Utils.alert(context, "操作失败，请重试！");
                }
            }

            @Override
            public void onFinish() {
                // onFinish closes the checking dialog whatever the outcome. submitCancelUser then
                // opens its own dialog, after the user confirms.
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    private void submitCancelUser(){
        // This guard also closes any progress dialog that may still be showing before it reports
        // the failure.
        if (account == null) {
            dismissProgressDialog();
            Utils.alert(context, "操作失败，请重试！");
            return;
        }

        showProgressDialog("正在注销...");

        CWUserCancelRequest cwUserCancelRequest = new CWUserCancelRequest();
        CWParamsRequest<CWUserCancelRequest> params = new CWParamsRequest<>();
        params.setParam(cwUserCancelRequest);
        cwUserCancelRequest.setUserID(account.getUserID());
        cwUserCancelRequest.setLoginUserID(account.getUserID());
        // isConfirm 1 carries out the cancellation for the same user ID sent in the check.
        cwUserCancelRequest.setIsConfirm(1);

        userInfoService.userCancel(params, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int code, String msg) {
                Utils.alert(context, Utils.toString(msg));
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> info) {
                if(info!=null && info.result!=null && info.result  > 0){
                    Utils.toast(context, "注销成功！");
                    // The user is logged out at once, and the one-second delay gives time before
                    // this screen closes with RESULT_OK.
                    UserHelper.logout(CWAccountSecurityActivity.this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CWAccountSecurityActivity.this.setResult(Activity.RESULT_OK);
                            CWAccountSecurityActivity.this.finish();
                        }
                    }, 1000);
                }else{
                    Utils.alert(context, "操作失败，请重试！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });

    }

}
