/*
 * Lets a dealer apply for a refund of one kind of deposit: type 1 (auction deposit) or type 5
 * (platform deposit), passed in the intent together with an optional refund cue. On startup it
 * loads the deposit balances and prefills the amount with the balance for that type. It then loads
 * the refund bank account and shows either an "add account" row or the account details. Submitting
 * checks the amount, shows the cue as a confirmation when there is one, and posts a
 * withdraw-create request. The screen finishes when the server returns a non-negative result.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.user.account.CWAccountSendVCodeActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.DealerDepositWithdrawCreateRequest;
import com.beldetor.business.entity.user.CWUserDealerDepositV3;
import com.beldetor.business.entity.user.DealerDepositRefundApplyDetailModel;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/***
 * 申请退款 界面
 */
public class CWDepositRefundActivity extends CWCommonBaseActivity implements View.OnClickListener{
    /**
     * Stays null until the balance request succeeds; while it is null, submit skips the check
     * against the balance.
     */
    private CWUserDealerDepositV3 dataDetail;
	/**
	 * Only 1 and 5 are handled; any other value leaves the balance and cue branches unused.
	 */
	private int depositType;
	/**
	 * Taken from the intent first and filled from the server only if still empty; a valid cue
	 * turns the submit into a confirm-then-submit step.
	 */
	private String refundCue;

	/**
	 * UI控件
	 */
	private EditText etDepositAmount,etIntro;
    private LinearLayout llBankInfo,llAddAccount;
    private TextView tvAdd,tvBank,tvBankNo,tvConfirm,tvUpdate,tvUser;
	private RelativeLayout rlAccountInfo;



	/**
     * 服务类
     */
    private CWUserInfoService cwUserInfoService;

    /**
     * 请求响应内容
     */
    private DealerDepositWithdrawCreateRequest submitSubRequest = new DealerDepositWithdrawCreateRequest();
    /**
     * One request object is kept for the activity and reused; submit overwrites its fields each
     * time.
     */
    private CWParamsRequest<DealerDepositWithdrawCreateRequest> submitRequest= new CWParamsRequest<DealerDepositWithdrawCreateRequest>();

    @Override
    protected void prepareSetContentView(Bundle savedInstanceState) {
        super.prepareSetContentView(savedInstanceState);
        // Resizes the window when the soft keyboard opens, so the amount and remark fields stay
        // reachable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
	
    @Override
    protected int getContentView() {
        return R.layout.activity_deposit_refund;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
		// Defaults to 0 when the extra is missing, which matches neither deposit type.
		depositType = intent.getIntExtra("depositType", 0);
		refundCue = intent.getStringExtra("refundCue");
    }

    @Override
    protected void bindView() {
		setTitle();
		
        // The service must exist before getDataDetail runs, because the chained requests use it.
        cwUserInfoService = ServiceUtils.getService(this,CWUserInfoService.class);

        // Views are bound before any request starts, because the callbacks write into them.
        initView();
		
        getDataDetail();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvConfirm) { //提交
				// Cancelling the alert does nothing, so the request is only sent after the user
				// confirms.
				if (Utils.stringIsValid(refundCue)) {
					Utils.fullAlert(CWDepositRefundActivity.this, refundCue, new Utils.AlertFullCallback() {
						@Override
						public void okAlert() {
							submit();
						}

						@Override
						public void cancelAlert() {

						}
					});
				}else {
					submit();
				}
        } else if (id == R.id.llAddAccount //添加账户、
                || id == R.id.rlAccountInfo) { //更改账户
                // Changing the account first goes through SMS verification for the account's
                // mobile; the return is handled in onActivityResult.
                if (account != null) {
                    // 232：修改账户信息（发送验证码）的请求码
                    startActivityForResult(new Intent(context, CWAccountSendVCodeActivity.class).putExtra("mobile", account.getMobile()), ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_SEE);
                }
        }
    }

	/**
	 * 获取完结果
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A successful return from account verification reloads only the bank details, not the
		// balances.
		if (requestCode == ValueConst.ACTIVITY_CODES.TO_BANK_ACCOUNT_SEE && resultCode == RESULT_OK) {
			getDealerDepositRefundApplyDetail();
		}
	}

	private void setTitle() {
		findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
		// The header's right action opens the refund history for the same deposit type.
		new CWActivityHeaderHelper(this).initHeader("保证金退款", true, "申请退款记录", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, CWRefundDepositHistoricalRecordActivity.class)
						.putExtra("depositType", depositType));
			}
		});
	}

	private void initView(){
		etDepositAmount = (EditText) findViewById(R.id.etDepositAmount);
		etIntro = (EditText) findViewById(R.id.etIntro);
		llBankInfo = (LinearLayout) findViewById(R.id.llBankInfo);
        llAddAccount = (LinearLayout) findViewById(R.id.llAddAccount);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        rlAccountInfo = (RelativeLayout) findViewById(R.id.rlAccountInfo);
        tvUser = (TextView) findViewById(R.id.tvUser);
		tvBank = (TextView) findViewById(R.id.tvBank);
		tvBankNo = (TextView) findViewById(R.id.tvBankNo);
		tvConfirm = (TextView) findViewById(R.id.tvConfirm);
		
		// The amount starts at "0" and is replaced by the balance once loaded. It can only be
		// edited when the customization check returns true; otherwise the whole balance is always
		// requested.
		etDepositAmount.setText("0");
		etDepositAmount.setEnabled(CustomizedConfigHelp.isPengLongCustomization(context));
		// Hidden until the bank-account request succeeds, so no empty account block flashes.
		llBankInfo.setVisibility(View.GONE);
		
		String depositTypeName = null;
		// For any type other than 1 or 5 the name stays null in the bank note.
		if (depositType == 1) { //1，拍卖保证金；5，平台保证金
			depositTypeName = "拍卖保证金";
		} else if (depositType == 5) {
			depositTypeName = "平台保证金";
		}
		((TextView)findViewById(R.id.tvBankIntro)).setText(Html.fromHtml("注："+Utils.toString(depositTypeName)+
				"线上原路退款失败时，平台将退款至银行卡账户。<br/>请准确填写开户银行及支行名称，支行名称前请添加开户城市，" +
				"如“中国工商银行<font color='#FF6600'>江苏南京</font>宝塔路支行"));

        llAddAccount.setOnClickListener(this);
        rlAccountInfo.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
	}


    private void getDataDetail() {
        showProgressDialog();
        cwUserInfoService.getUserDealerDepositV3(new BussinessCallBack<CWUserDealerDepositV3>() {
            @Override
            public void onBussinessException(int code, String strMsg) {
                Utils.toast(context, strMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWUserDealerDepositV3> responseInfo) {
                // A null response leaves the earlier dataDetail in place.
                if (responseInfo != null && responseInfo.result != null) {
                    dataDetail = responseInfo.result;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Done in onFinish so the field still gets a value ("0") when the request failed
                // and dataDetail is null.
                String balance = null;
                if (depositType == 1) { //1，拍卖保证金；5，平台保证金
                    balance = dataDetail!=null?String.valueOf(dataDetail.getDepositBuyBalance()):"0";
					// The server's cue fills in only when the intent did not supply one.
					if (Utils.stringIsNullOrEmpty(refundCue)) {
						refundCue = dataDetail!=null?Utils.toString(dataDetail.getRefundCue()):"";
					}
                } else if (depositType == 5) {
                    balance = dataDetail!=null?String.valueOf(dataDetail.getPtDepositBalance()):"0";
					if (Utils.stringIsNullOrEmpty(refundCue)) {
						refundCue = dataDetail!=null?Utils.toString(dataDetail.getPtRefundCue()):"";
					}
                }
                etDepositAmount.setText(Utils.toString(balance));
                etDepositAmount.setHint(Utils.toString(balance));

                // The second request is chained here so it starts after the balance request. Its
                // onFinish dismisses the progress dialog that was opened for both.
                getDealerDepositRefundApplyDetail();
            }
        });
    }

    private void getDealerDepositRefundApplyDetail() {
        showProgressDialog();
        cwUserInfoService.getDealerDepositRefundApplyDetail(new BussinessCallBack<DealerDepositRefundApplyDetailModel>() {
            @Override
            public void onBussinessException(int code, String strMsg) {
                Utils.toast(context, strMsg);

            }

            @Override
            public void onSuccess(ResponseInfo<DealerDepositRefundApplyDetailModel> responseInfo) {

                try {
                    DealerDepositRefundApplyDetailModel model = responseInfo != null ? responseInfo.result : null;
                    // An account counts as present if any one of holder name, bank name or card
                    // number is non-empty.
                    boolean hasAccount = model != null && (Utils.stringIsValid(model.getBankKhName()) || Utils.stringIsValid(model.getBankName()) || Utils.stringIsValid(model.getBankNo()));

                    llBankInfo.setVisibility(View.VISIBLE);
                    llAddAccount.setVisibility(hasAccount ? View.GONE: View.VISIBLE);

                    String bankNo = Utils.toString(hasAccount ? model.getBankNo() : null);
                    if (hasAccount && Utils.stringIsValid(bankNo)) {
                        // 每4位加一个空格显示
                        bankNo = bankNo.replaceAll("(.{4})", "$1 ");
                    } else {
                        bankNo = "";
                    }

                    rlAccountInfo.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
                    tvUser.setText(Utils.toString(hasAccount ? model.getBankKhName() : null));
                    tvBank.setText(Utils.toString(hasAccount ? model.getBankName() : null));
                    tvBankNo.setText(Utils.toString(bankNo));
                }catch (Exception e){

                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    private void submit() {
    	double submitAmount = 0;
    	String submitRemark = "";
    	
    	try {
    		// Empty or non-numeric text throws, and the user sees the invalid-amount alert.
    		submitAmount =  Double.parseDouble(etDepositAmount.getText().toString().trim());
		} catch (Exception e) {
			Utils.alert(context, "亲，请输入正确的金额！");
			return;
		}
    	// Rejects 0 and negative amounts, e.g. "0" or "-5".
    	if (submitAmount <= 0) {
    		Utils.alert(context, "亲，退款金额需大于0元！");
			return;
		}

        // Limits the amount to the balance of the chosen type, e.g. 600 against a balance of 500
        // is refused.
        if (dataDetail != null) {
            if (depositType == 1 && submitAmount > dataDetail.getDepositBuyBalance()) { //1，拍卖保证金；5，平台保证金
                Utils.alert(context, "亲，退款金额超过了余额！");
                return;
            } else if (depositType == 5 && submitAmount > dataDetail.getPtDepositBalance()) {
                Utils.alert(context, "亲，退款金额超过了余额！");
                return;
            }
        }

    	submitRemark = etIntro.getText().toString().trim();
    	
    	showProgressDialog();
        submitRequest.setParam(submitSubRequest);
        // The dealer ID falls back to 0 when account is null.
        submitSubRequest.setDealerID(account!=null?account.getUserID():0);
        submitSubRequest.setDepositType(depositType);
        submitSubRequest.setRemark(submitRemark);
        submitSubRequest.setAmount(submitAmount);
		cwUserInfoService.dealerDepositWithdrawCreate(submitRequest, new BussinessCallBack<Integer>() {  //提交数据
			@Override
			public void onBussinessException(int code, String strMsg) {
				Utils.alert(context, Utils.toString(strMsg));
			}
			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// Only a non-null result of 0 or more counts as success; any other result leaves
				// the screen open with no message.
				if (responseInfo.result != null && responseInfo.result >= 0) {
					Utils.toast(CWDepositRefundActivity.this, "申请成功！");
					finish();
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
