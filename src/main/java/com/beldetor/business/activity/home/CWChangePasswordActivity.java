/*
 * Lets the logged-in user change the password. The confirm button checks the three fields in order
 * and shows a toast and stops at the first failure. If all checks pass, updateUserChangePassword
 * sends the user id with the old and new password through CWUserInfoService. On success the user
 * is logged out and the screen closes; a business error only shows a failure toast.
 */
package com.beldetor.business.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.user.CWLoginRequest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

public class CWChangePasswordActivity extends Activity {

    private CWUserInfoService cwUserInfoService;
    private EditText etPassword;
    private EditText etNewPassword;
    private EditText etConfirm;
    private TextView tvConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // The service is fetched before the click listener is set, so every click can use it.
        cwUserInfoService = ServiceUtils.getService(this, CWUserInfoService.class);

        new CWActivityHeaderHelper(this).initHeader("修改密码", true);

        etPassword = (EditText)findViewById(R.id.etPassword);
        etNewPassword = (EditText)findViewById(R.id.etNewPassword);
        etConfirm = (EditText)findViewById(R.id.etConfirm);
        tvConfirm = (TextView)findViewById(R.id.tvConfirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验输入
                if(etPassword.getText().toString().equals("")){
                    Utils.toast(CWChangePasswordActivity.this, "请输入原密码");
                    return;
                }
                // The new password is trimmed before being checked.
                if(etNewPassword.getText().toString().trim().equals("")){
                    Utils.toast(CWChangePasswordActivity.this, "请输入新密码");
                    return;
                }

                // The length is measured after trimming. For example, "  12345 " becomes "12345",
                // whose 5 characters fail the 6-character minimum.
                if(etNewPassword.getText().toString().trim().length()<6){
                    Utils.toast(CWChangePasswordActivity.this, "密码不能小于6位");
                    return;
                }
                if(etConfirm.getText().toString().equals("")){
                    Utils.toast(CWChangePasswordActivity.this, "请输入确认新密码");
                    return;
                }
                // Both values are compared trimmed, so "abcdef" and "abcdef " count as the same.
                if(!etNewPassword.getText().toString().trim().equals(etConfirm.getText().toString().trim())){
                    Utils.toast(CWChangePasswordActivity.this, "两次密码不相同，请重新输入");
                    return;
                }
                updateUserChangePassword();
            }
        });
    }




    private void updateUserChangePassword() {
        CWAccount currUser = UserUtils.getCurrUser(CWChangePasswordActivity.this);
        // The old password is sent trimmed, although the empty check above tested it untrimmed.
        String currPassword = etPassword.getText().toString().trim();
        // The new password is read from the confirm field; after the check at the click handler it
        // equals the trimmed new-password field.
        String newPassword = etConfirm.getText().toString().trim();
        CWLoginRequest loginRequest = new CWLoginRequest();
        loginRequest.setUserID(currUser.getUserID());
        loginRequest.setPassword(currPassword);
        loginRequest.setNewPassword(newPassword);

        cwUserInfoService.updateUserChangePassword(loginRequest, new BussinessCallBack<Integer>(){

            @Override public void onBussinessException(int statusCode, String errorMsg) {
                Utils.toast(CWChangePasswordActivity.this, "密码修改失败！");
            }

            @Override public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.toast(CWChangePasswordActivity.this, "密码修改成功！");
                // The session is ended through UserHelper.logout before the screen closes.
                UserHelper.logout(CWChangePasswordActivity.this);
                finish();
            }
        });
    }


}
