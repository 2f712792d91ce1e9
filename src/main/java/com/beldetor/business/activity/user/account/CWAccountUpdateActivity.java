/*
 * Edits the payout bank account. The holder name comes from the dealer name, and the stored card
 * number and bank name are fetched and filled in. The bank is auto-identified once the typed
 * number reaches 13 characters, or the user picks it from a list. selBankCode and selBankName are
 * shared by the fetch, the lookup and the picker, and whichever callback finishes last decides
 * what is shown and saved. The save sends holder, card number, bank name, user ID and the code key
 * received in the intent; on success a forced alert ends in RESULT_OK, which makes the info screen
 * refetch.
 */
package com.beldetor.business.activity.user.account;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.user.wallet.CWWalletBankChoiceActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWBandNoIdenBankConfigRequest;
import com.beldetor.business.dto.user.DealerBankInfoGetDetailRequest;
import com.beldetor.business.dto.user.DealerBankInfoUpdateParam;
import com.beldetor.business.entity.user.CWAppBankConfigGetList;
import com.beldetor.business.entity.user.DealerBankInfoGetDetailModel;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * “收款账户”更新界面
 */
public class CWAccountUpdateActivity extends CWCommonBaseActivity implements View.OnClickListener {
    private CWUserInfoService userInfoService;

    //params
    private String mobile;//手机号
    private String codeKey;//收款构建验证码的codeKey字符串

    private TextView tvUser;
    private EditText etBankNo;
    private TextView tvKHBank;
    private TextView tvSave;

    /**
     * Set only by the lookup or the picker and forwarded to the picker; commit does not put it
     * into the request.
     */
    private String selBankCode;
    /**
     * Required by commit, which rejects the save while it is null or empty.
     */
    private String selBankName;

    @Override
    protected int getContentView() {
        return R.layout.activity_account_update;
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
        initLayout();
        getData();
    }

    @Override
    public void onClick(View v) {
        // Guards against a null view before the identity checks below.
        if (v == null) return;
        if (v == tvKHBank) {
            Intent intent = new Intent(context, CWWalletBankChoiceActivity.class)
                    .putExtra("selBankCode", selBankCode)
                    .putExtra("selBankName", selBankName);
            startActivityForResult(intent, ValueConst.ACTIVITY_CODES.WALLET_BANK_CHOICE);
        } else if (v == tvSave) {
            commit();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ValueConst.ACTIVITY_CODES.WALLET_BANK_CHOICE && resultCode == RESULT_OK) {
            // The picker returns both values, replacing whatever the lookup or the fetch stored.
            selBankCode = data.getStringExtra("selBankCode");
            selBankName = data.getStringExtra("selBankName");
            tvKHBank.setText(Utils.toString(selBankName));
        }
    }



    /**
     * 初始化基础UI内容
     */
    private void initLayout() {
        tvUser = (TextView) findViewById(R.id.tvUser);
        etBankNo = (EditText) findViewById(R.id.etBankNo);
        tvKHBank = (TextView) findViewById(R.id.tvKHBank);
        tvSave = (TextView) findViewById(R.id.tvSave);

        // The holder is the dealer's name, shown read-only; commit reads it back from this view as
        // the account name.
        tvUser.setText(Utils.toString(account != null && account.getDealer() != null ? account.getDealer().getDealerName() : null));

        etBankNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                // Length is counted before trimming, and the check runs on every edit at 13 or
                // more characters, so typing "6222021234567" fires one lookup per keystroke from
                // then on. The setText in getData also fires it, so a stored number of that length
                // triggers a lookup that can replace the fetched bank name.
                if (s.toString().length() >= 13) searchBank();
            }
        });
        // Opens the bank picker, preselected with the current code and name.
        tvKHBank.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSave);
        tvSave.setOnClickListener(this);
    }

    /**
     * 获取收款账户详情
     */
    private void getData() {
        showProgressDialog();

        DealerBankInfoGetDetailRequest request = new DealerBankInfoGetDetailRequest();
        // Same lookup as the info screen: user ID as dealer ID, or 0 without a user.
        request.setDealerID(account != null ? account.getUserID() : 0);

        userInfoService.getDealerBankInfoGetDetail(request, new BussinessCallBack<DealerBankInfoGetDetailModel>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<DealerBankInfoGetDetailModel> responseInfo) {
                super.onSuccess(responseInfo);
                DealerBankInfoGetDetailModel result = responseInfo != null ? responseInfo.result : null;

                // Only the name is restored here, so selBankCode stays null until a lookup or a
                // pick.
                selBankName = Utils.toString(result != null ? result.getBankName() : null);
                // This assignment goes through the TextWatcher above and can start searchBank.
                etBankNo.setText(Utils.toString(result != null ? result.getBankNo() : null));
                tvKHBank.setText(Utils.toString(selBankName));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    /**
     * 查询BankCode和BankName
     */
    private void searchBank() {
        // A number that is all spaces trims to empty and sends no request.
        String bankNo = etBankNo.getText().toString().trim();
        if (Utils.stringIsNullOrEmpty(bankNo)) return;

        CWBandNoIdenBankConfigRequest request = new CWBandNoIdenBankConfigRequest();
        CWParamsPageRequest<CWBandNoIdenBankConfigRequest> paramsPageRequest = new CWParamsPageRequest<>();
        paramsPageRequest.setParam(request);

        request.setBankNo(bankNo);

        userInfoService.bandNoIdenBankConfig(paramsPageRequest, new BussinessCallBack<CWAppBankConfigGetList>() {
            // Lookup errors are ignored, and no progress dialog is shown, so a failed lookup
            // leaves the bank field unchanged.
            @Override
            public void onBussinessException(int code, String message) {
            }

            @Override
            public void onSuccess(ResponseInfo<CWAppBankConfigGetList> responseInfo) {
                // An empty response keeps the previous selection instead of clearing it.
                if (responseInfo == null || responseInfo.result == null) return;
                selBankCode = responseInfo.result.getBankCode();
                selBankName = responseInfo.result.getBankName();
                tvKHBank.setText(Utils.toString(selBankName));
            }
        });
    }

    /**
     * 提交保存
     */
    private void commit(){
        String khName = tvUser.getText().toString().trim();
        String bankNo = etBankNo.getText().toString().trim();

        // Card number is checked before bank, so an empty form reports the missing number first.
        if (Utils.stringIsNullOrEmpty(bankNo)){
            Utils.toast(context, "亲，请填写银行卡号！");
            return;
        }

        if (Utils.stringIsNullOrEmpty(selBankName)){
            Utils.toast(context, "亲，请选择开户银行！");
            return;
        }

        DealerBankInfoUpdateParam param = new DealerBankInfoUpdateParam();
        param.setBankKhName(khName);
        param.setBankNo(bankNo);
        param.setBankName(selBankName);

        param.setDealerID(account != null ? account.getUserID() : 0);
        // The key arrives from the launching intent and is null when that extra was absent.
        param.setCodeKey(codeKey);

        CWParamsRequest<DealerBankInfoUpdateParam> request = new CWParamsRequest<>();
        request.setParam(param);

        // No progress dialog is opened for the save, so onFinish has nothing to dismiss.
        userInfoService.dealerBankInfoUpdate(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.alert(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                super.onSuccess(responseInfo);

                // The result is set and the screen finishes only inside the alert callback. For
                // example, the info screen's refetch starts only after the user closes "保存成功！".
                Utils.forceAlert(context, "保存成功！", new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


}
