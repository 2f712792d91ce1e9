/*
 * Template base for screens. onCreate creates the loading dialog, lets a subclass run
 * prepareSetContentView, inflates the layout from getContentView and loads the current account,
 * then calls initData and after it bindView, so both can rely on the layout and the account. The
 * account and userId are read again on resume and after every activity result, and userId is 0
 * when no user is signed in. Dialog helpers and the intentActivity overloads wrap showing, hiding
 * and navigation.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;

public abstract class CWCommonBaseActivity extends CWBaseActivity {

    public AppCompatActivity context;

    protected CWAccount account;
    protected int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        try {
            // Creation errors are swallowed; showProgressDialog tries again while the dialog is
            // still null.
            progressDialog = Utils.createProgressDialog(this,"加载中...");
        } catch (Exception ex) {

        }

        prepareSetContentView(savedInstanceState);
        setContentView(getContentView());

        account = UserUtils.getCurrUser(this, true);
        userId = account == null ? 0 : account.getUserID();

        initData();//初始化数据
        bindView();//绑定控件与显示数据
    }

    @Override
    protected void onResume() {
        super.onResume();

        account = UserUtils.getCurrUser(this, true);
        userId = account == null ? 0 : account.getUserID();
    }

    /********************************** 对话框 ********************************/
    protected void showProgressDialog() {
        showProgressDialog(null);
    }

    protected void showProgressDialog(String msg) {
        try {
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(context,"加载中...");
            }
            if (Utils.stringIsValid(msg)) {
                progressDialog.setMessage(msg);
            }

            // Showing is skipped while the activity is finishing or destroyed, or when the dialog
            // is already visible, so no dialog attaches to a dead window; any exception is
            // swallowed.
            if (this.context != null && !this.context.isFinishing()
                    && !this.context.isDestroyed() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();

            }
        } catch (Exception ex) {
        }
    }

    public void dismissProgressDialog() {
        try {
            if (this.context != null && !this.context.isFinishing()
                    && !this.context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }
    }

    /********************************** Activity跳转 ********************************/
    protected void intentActivity(Class activity) {
        intentActivity(activity, -1, null);
    }

    protected void intentActivity(Class activity, int requestCode) {
        intentActivity(activity, requestCode, null);
    }

    protected void intentActivity(Class activity, Bundle bundle) {
        intentActivity(activity, -1, bundle);
    }

    protected void intentActivity(Class activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this.context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A requestCode of 0 or below starts without a result, so the -1 passed by the shorter
        // overloads means a plain start; a requestCode of 5 starts for result.
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Read again after each result, so a sign-in or sign-out done in a child screen updates
        // account and userId.
        account = UserUtils.getCurrUser(this, true);
        userId = account == null ? 0 : account.getUserID();
    }

    /********************************** 抽象方法 ********************************/
    protected void prepareSetContentView(Bundle savedInstanceState) {
    }

    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void bindView();

}
