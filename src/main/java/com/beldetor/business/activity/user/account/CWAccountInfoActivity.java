/*
 * Shows the dealer's payout bank account. Once views are bound, it fetches the bank details for
 * the current user's ID. It then shows either an "add account" row or an account summary,
 * depending on whether any detail field came back non-empty. Tapping either row opens the update
 * screen and forwards the mobile and code key taken from the launching intent. A RESULT_OK from
 * that screen triggers a fresh fetch, and pressing back always hands RESULT_OK to the caller.
 */
package com.beldetor.business.activity.user.account;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.user.DealerBankInfoGetDetailRequest;
import com.beldetor.business.entity.user.DealerBankInfoGetDetailModel;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * “收款账户”界面
 */
public class CWAccountInfoActivity extends CWCommonBaseActivity implements View.OnClickListener {
    private CWUserInfoService userInfoService;

    //params
    private String mobile;//手机号
    /**
     * Only passed on to the update screen, which sends it with the save request; this screen never
     * reads it otherwise.
     */
    private String codeKey;//收款构建验证码的codeKey字符串

    /**
     * Written only by a successful fetch, and null when the response carries no result. A business
     * error leaves the previous value, so the view re-renders whatever was last loaded.
     */
    private DealerBankInfoGetDetailModel dataDetail;

    private LinearLayout llAddAccount;
    private TextView tvAdd;
    private RelativeLayout rlAccountInfo;
    private TextView tvUser;
    private TextView tvBank;
    private TextView tvBankNo;
    private TextView tvUpdate;


    @Override
    protected int getContentView() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("mobile"))
                mobile = intent.getStringExtra("mobile");
            if (intent.hasExtra("codeKey"))
                codeKey = intent.getStringExtra("codeKey");
        }
    }

    @Override
    protected void bindView() {
        userInfoService = ServiceUtils.getService(this, CWUserInfoService.class);
        if (account == null) account = UserUtils.getCurrUser(this, true);
        new CWActivityHeaderHelper(this).initHeader("收款账户", true);
        // initLayout has to run before getData, because the request's onFinish calls
        // updateViewByData, which writes to these views.
        initLayout();
        getData();
    }

    @Override
    public void onClick(View v) {
        // Adding and editing share one path, since both rows open the same update screen with the
        // same extras.
        if (v == llAddAccount || v == rlAccountInfo) {
            Intent intent = new Intent(context, CWAccountUpdateActivity.class)
                    .putExtra("mobile", mobile)
                    .putExtra("codeKey", codeKey);
            startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_UPDATE);
        }
    }

    @Override
    public void onBackPressed() {
        // Reports success even when nothing was edited, so the caller cannot tell a save from a
        // plain back press.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_UPDATE && resultCode == RESULT_OK) {
            getData();//返回刷新本界面的数据
        }
    }

    /**
     * 初始化基础UI内容
     */
    private void initLayout() {
        llAddAccount = (LinearLayout) findViewById(R.id.llAddAccount);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        rlAccountInfo = (RelativeLayout) findViewById(R.id.rlAccountInfo);
        tvUser = (TextView) findViewById(R.id.tvUser);
        tvBank = (TextView) findViewById(R.id.tvBank);
        tvBankNo = (TextView) findViewById(R.id.tvBankNo);
        tvUpdate = (TextView) findViewById(R.id.tvUpdate);

        // Both rows start hidden, so neither shows until the first fetch finishes and
        // updateViewByData picks one.
        llAddAccount.setVisibility(View.GONE);
        rlAccountInfo.setVisibility(View.GONE);

        Utils.isFastDoubleClick(llAddAccount);
        llAddAccount.setOnClickListener(this);

        Utils.isFastDoubleClick(rlAccountInfo);
        rlAccountInfo.setOnClickListener(this);
    }

    /**
     * 获取收款账户详情
     */
    private void getData() {
        showProgressDialog();

        DealerBankInfoGetDetailRequest request = new DealerBankInfoGetDetailRequest();
        // The user ID serves as the dealer ID; 0 is sent when no user is loaded.
        request.setDealerID(account != null ? account.getUserID() : 0);

        userInfoService.getDealerBankInfoGetDetail(request, new BussinessCallBack<DealerBankInfoGetDetailModel>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<DealerBankInfoGetDetailModel> responseInfo) {
                super.onSuccess(responseInfo);
                dataDetail = responseInfo != null ? responseInfo.result : null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Rendering in onFinish means the view updates after failures too. With a null
                // dataDetail the "add account" row is shown.
                updateViewByData();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 根据数据显示界面的内容
     */
    private void updateViewByData() {
        // True when at least one of holder name, bank name or card number is valid. For example, a
        // detail with only a bank name still shows the summary row.
        boolean isShowData = dataDetail != null && (Utils.stringIsValid(dataDetail.getBankKhName())
                || Utils.stringIsValid(dataDetail.getBankName())
                || Utils.stringIsValid(dataDetail.getBankNo()));
        llAddAccount.setVisibility(isShowData ? View.GONE : View.VISIBLE);

        String bankNo = Utils.toString(isShowData ? dataDetail.getBankNo() : null);
        // Appends a space after every full group of four characters. For example, "6222021234567"
        // becomes "6222 0212 3456 7", and "12345678" becomes "1234 5678 " with a trailing space.
        bankNo = isShowData && Utils.stringIsValid(bankNo) ? bankNo.replaceAll("(.{4})", "$1 ") : "";

        rlAccountInfo.setVisibility(isShowData ? View.VISIBLE : View.GONE);
        tvUser.setText(Utils.toString(isShowData ? dataDetail.getBankKhName() : null));
        tvBank.setText(Utils.toString(isShowData ? dataDetail.getBankName() : null));
        tvBankNo.setText(Utils.toString(bankNo));
    }


}
