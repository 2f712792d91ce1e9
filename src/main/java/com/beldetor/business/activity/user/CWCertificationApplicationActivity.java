/*
 * Runs a multi-step certification flow for the current user by stacking four fragments in one
 * container and showing one at a time. bindView creates the fragments, wires their callbacks back
 * into the activity, adds them hidden and picks the first step from the stored user's dealer apply
 * status. The go* methods push data into a target fragment and swap visibility. Fragment callbacks
 * report progress, which setProgressLayout draws as a step bar, and report completed steps, which
 * choose the next step, sometimes after a call through the user-info service. needUserAuth and
 * dataDetail are shared state written by callbacks and read when routing, and contract signing
 * runs in a separate activity whose result comes back through onActivityResult.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.DealerCertificationApplyRequest;
import com.beldetor.business.dto.user.DealerCertificationApplySubmitRequest;
import com.beldetor.business.dto.user.GetUserAuthModelParamRequest;
import com.beldetor.business.dto.user.OneStepCreateContractParamRequest;
import com.beldetor.business.entity.user.DealerCertificationApplyModel;
import com.beldetor.business.entity.user.SignContractModel;
import com.beldetor.business.entity.user.UserAuthGetModel;
import com.beldetor.business.fragment.user.CWUserDealerApplyStatusFragment;
import com.beldetor.business.fragment.user.CWUserDealerCreateContractActivity;
import com.beldetor.business.fragment.user.CWUserDealerInfoFillFragment;
import com.beldetor.business.fragment.user.CWUserDealerRealNameAuthFragment;
import com.beldetor.business.fragment.user.CWUserDealerTransferApplyStatusFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

//身份认证

public class CWCertificationApplicationActivity extends CWBasePhotoActivity implements View.OnClickListener {
    /**
     * Found in initView and written by updateTitle, so initView has to run before any callback or
     * routing that changes the title.
     */
    private TextView tvHeaderTitle;
    /**
     * Set to visible the first time setProgressLayout runs, which happens when any fragment
     * reports progress.
     */
    private LinearLayout llProgress;

    /**
     * Read from the launching intent, defaulting to 0 when the extra is absent.
     */
    private int dealerID;

    /**
     * All four fragments are created once in bindView and kept for the activity's lifetime; every
     * go* method uses them directly, so they must exist before any navigation.
     */
    private CWUserDealerInfoFillFragment dealerInfoFillFragment;
    private CWUserDealerRealNameAuthFragment dealerRealNameAuthFragment;
    private CWUserDealerApplyStatusFragment dealerApplyStatusFragment;
    private CWUserDealerTransferApplyStatusFragment dealerTransferApplyStatusFragment;

    /**
     * Latest apply record, filled by getDataDetail or by the status fragment's edit callbacks and
     * handed to the info-fill fragment by goDealerInfoFill; it is still null on the first-fill
     * path from bindView.
     */
    private DealerCertificationApplyModel dataDetail;

    private CWUserInfoService cwUserInfoService;

    /**
     * Step count and current step from whichever fragment last reported; a value of 4 turns on the
     * third step of the bar, any other value gives a three-step bar.
     */
    private int maxProgress = 0;
    private int progress = 0;

    /**
     * True only when the dealer type is 1 and the account's auth-type setting is 1; it decides
     * whether a submitted form goes on to request a real-name auth URL or straight to the status
     * view.
     */
    private boolean needUserAuth; //是否需要实名认证（如果自行设置了认证方式）

    /**
     * Adds nothing to the base class behaviour; setup is done in initData and bindView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_certification_application;
    }

    /**
     * Reads the intent extra, so it needs the launching intent to be available.
     */
    protected void initData() {
        dealerID = getIntent().getIntExtra("dealerID", 0);
    }

    /**
     * Sets up the service, the header and the four fragments, then routes to the first step; the
     * fragments must be attached before any go* call because those calls hide and show them.
     */
    protected void bindView() {
        // The service is obtained before any fragment callback can start a request through it.
        cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);

        // Loaded here so the callbacks below can read the auth-type setting; it is read again
        // before routing.
        account = UserUtils.getCurrUser(context, true);

        setTitle();
        initView();


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        dealerInfoFillFragment = CWUserDealerInfoFillFragment.newInstance();
        // Every progress callback copies both values into the activity fields and redraws the
        // whole bar, so the bar always shows the last fragment that reported.
        dealerInfoFillFragment.setCallBack(new CWUserDealerInfoFillFragment.CallBack() {
            @Override
            public void progress(int progress, int maxProgress) {
                CWCertificationApplicationActivity.this.progress = progress;
                CWCertificationApplicationActivity.this.maxProgress = maxProgress;

                setProgressLayout();
            }

            @Override
            public void onChangeDealerType(int dealerType) {
                // For example, dealer type 1 with auth type 1 gives true, while dealer type 2
                // gives false whatever the account says; a null account also gives false.
                needUserAuth = dealerType == 1 && account != null && account.getSetAuthType() == 1;

                updateTitle(dealerType);
            }

            @Override
            public void onSubmitApplyComplete(int requestCode, DealerCertificationApplySubmitRequest result) {
                // A negative request code counts as a failed submission and changes nothing, so
                // the form stays visible.
                if (requestCode >= 0) {
                    // When auth is needed, the submitted name and ID number go into the auth URL
                    // request; otherwise the regular status view opens at once.
                    if (needUserAuth) {
                        getUserAuthUrl(result);
                    } else {
                        goApplyStatus(false);
                    }
                }
            }

            @Override
            public void onSubmitTransferEnterpriseApplyComplete(int requestCode, DealerCertificationApplySubmitRequest result) {
                if (requestCode >= 0) {
                    // A transfer submission opens the transfer status fragment, not the regular
                    // one.
                    goApplyStatus(true);
                }
            }
        });

        dealerRealNameAuthFragment = CWUserDealerRealNameAuthFragment.newInstance();
        dealerRealNameAuthFragment.setCallBack(new CWUserDealerRealNameAuthFragment.CallBack() {
            @Override
            public void progress(int progress, int maxProgress) {
                CWCertificationApplicationActivity.this.progress = progress;
                CWCertificationApplicationActivity.this.maxProgress = maxProgress;

                setProgressLayout();
            }

            @Override
            public void onComplete(int requestCode) {
                // A finished real-name auth always leads to the regular status view.
                if (requestCode >= 0) {
                    goApplyStatus(false);
                }
            }
        });

        dealerApplyStatusFragment = CWUserDealerApplyStatusFragment.newInstance();
        dealerApplyStatusFragment.setCallBack(new CWUserDealerApplyStatusFragment.CallBack() {
            @Override
            public void onDealerType(int dealerType) {
                updateTitle(dealerType);
            }

            @Override
            public void progress(int progress, int maxProgress) {
                CWCertificationApplicationActivity.this.progress = progress;
                CWCertificationApplicationActivity.this.maxProgress = maxProgress;

                setProgressLayout();
            }

            @Override
            public void onCreateContract(int requestCode) {
                if (requestCode >= 0) {
                    // Creating the contract needs a network round trip; signing then happens in
                    // another activity.
                    goCreateContract();
                }
            }

            @Override
            public void onUpdateUserInfo(int requestCode, DealerCertificationApplyModel result) {
                if (requestCode >= 0) {
                    // The returned record is kept so the reopened form is filled from it, as an
                    // edit and not a first fill.
                    dataDetail = result;
                    goDealerInfoFill(false, false);
                }
            }

            @Override
            public void onFillTransferEnterprise(DealerCertificationApplyModel result) {
                // No request code is checked here; the form always opens in transfer mode with the
                // given record.
                dataDetail = result;
                goDealerInfoFill(true, false);
            }

            @Override
            public void onSeeTransferEnterprise(DealerCertificationApplyModel result) {
                // Opens the transfer status view and leaves dataDetail as it was.
                goApplyStatus(true);
            }
        });

        dealerTransferApplyStatusFragment = CWUserDealerTransferApplyStatusFragment.newInstance();
        dealerTransferApplyStatusFragment.setCallBack(new CWUserDealerTransferApplyStatusFragment.CallBack() {
            @Override
            public void onDealerType(int dealerType) {
                updateTitle(dealerType);
            }

            @Override
            public void progress(int progress, int maxProgress) {
                CWCertificationApplicationActivity.this.progress = progress;
                CWCertificationApplicationActivity.this.maxProgress = maxProgress;

                setProgressLayout();
            }
        });


        // All four share one container; they are stacked and hidden so that navigation only
        // toggles visibility and never replaces a fragment.
        fragmentTransaction.add(R.id.flContent, dealerInfoFillFragment);
        fragmentTransaction.add(R.id.flContent, dealerRealNameAuthFragment);
        fragmentTransaction.add(R.id.flContent, dealerApplyStatusFragment);
        fragmentTransaction.add(R.id.flContent, dealerTransferApplyStatusFragment);
        fragmentTransaction.hide(dealerInfoFillFragment);
        fragmentTransaction.hide(dealerRealNameAuthFragment);
        fragmentTransaction.hide(dealerApplyStatusFragment);
        fragmentTransaction.hide(dealerTransferApplyStatusFragment);
        fragmentTransaction.commit();
        // Runs the transaction now, so the routing below can hide, show and check isVisible on
        // fragments that are already attached.
        fm.executePendingTransactions();

        // Reads the current user again and routes on the dealer's apply status.
        account = UserUtils.getCurrUser(this, true);
        // A null account or dealer throws here; the exception is only printed, and all four
        // fragments stay hidden.
        try {
            int applyStatus = account.getDealer().getApplyStatus();
            // Status 1 fetches the saved record before choosing a view; 2 or 3 opens the status
            // view; -1, 0 and any other value open an empty first-time form.
            switch (applyStatus) {
                case -1:
                case 0:
                default:
                    goDealerInfoFill(false, true);
                    break;
                case 1:
                    getDataDetail();
                    break;

                case 2:
                case 3:
                    goApplyStatus(false);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void report(String title, String text) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Only the contract-signing request with RESULT_OK refreshes the status view; a cancelled
     * result or any other request code does nothing beyond the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ValueConst.ACTIVITY_CODES.TO_USER_CONTRACT_SIGN && resultCode == RESULT_OK) { //从创建协议返回
            goApplyStatusOfCreateContractFinish();
        }
    }

    /**
     * Only the real-name auth step can take the back press: if the fragment's onBackForward
     * returns false, the form reopens in edit mode and the press is used up. In every other case,
     * including a thrown exception, the press goes on to the base class.
     */
    @Override
    public void onBackPressed() {
        try {
            if (dealerInfoFillFragment != null && dealerInfoFillFragment.isVisible()) {

            } else if (dealerRealNameAuthFragment != null && dealerRealNameAuthFragment.isVisible()) {
                if (!dealerRealNameAuthFragment.onBackForward()) {
                    goDealerInfoFill(false, false);
                    return;
                }
            } else if (dealerApplyStatusFragment != null && dealerApplyStatusFragment.isVisible()) {
            }
        } catch (Exception e) {
        }

        super.onBackPressed();
    }


    private void setTitle() {
        // The header's back button goes through onBackPressed, so it follows the same step rules
        // as the hardware back key.
        new CWActivityHeaderHelper(this).initHeader("身份认证", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void updateTitle(int dealerType) {
        // Type 1 gets the personal title; every other value, including the -1 that getDataDetail
        // passes when there is no record, gets the enterprise title.
        tvHeaderTitle.setText(dealerType == 1 ? "个人身份认证" : "企业身份认证");
    }

    /**
     * Must run before updateTitle or setProgressLayout, since both use these views.
     */
    private void initView() {
        tvHeaderTitle = findViewById(R.id.tvTitle);
        llProgress = findViewById(R.id.llProgress);

    }

    //获取经销商申请信息
    private void getDataDetail() {
        // The dialog stays up until onFinish, which also does all the routing; onSuccess only
        // stores the record.
        showProgressDialog();

        DealerCertificationApplyRequest param = new DealerCertificationApplyRequest();
        // Sends the account's user ID as the dealer ID, or 0 when there is no account.
        param.setDealerID(account != null ? account.getUserID() : 0);

        cwUserInfoService.updateDealerCertificationApplyByID(param, new BussinessCallBack<DealerCertificationApplyModel>() {
            @Override
            public void onSuccess(ResponseInfo<DealerCertificationApplyModel> arg0) {
                if (arg0 != null && arg0.result != null) {
                    dataDetail = arg0.result;


                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // After an error, onFinish still runs and routes using whatever dataDetail already
                // holds.
                Utils.alert(context, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Worked out again from the fetched record, because the form's dealer-type
                // callback has not run on this path; for example, record type 1 with account auth
                // type 1 gives true.
                needUserAuth = dataDetail != null && dataDetail.getDealerType() == 1 && account != null && account.getSetAuthType() == 1;

                updateTitle(dataDetail != null ? dataDetail.getDealerType() : -1);

                if (needUserAuth) {
                    // When auth is needed, an auth status of 1 means it is already done and opens
                    // the status view; any other status or a missing auth model sends the user
                    // back to the form to redo it.
                    if (dataDetail != null && dataDetail.getAuthModelInfo() != null && dataDetail.getAuthModelInfo().getAuthStatus() == 1) {
                        goApplyStatus(false);
                    } else {
                        goDealerInfoFill(false, false);
                    }
                } else {
                    // Without auth, including when no record was fetched, the status view is
                    // always shown.
                    goApplyStatus(false);
                }

                dismissProgressDialog();
            }
        });
    }

    /**
     * Builds the auth request from the account's mobile and email and from the submitted name and
     * ID number, using empty strings for whatever is null, then routes on the reply.
     */
    private void getUserAuthUrl(DealerCertificationApplySubmitRequest result) {
        showProgressDialog();

        CWParamsRequest<GetUserAuthModelParamRequest> param = new CWParamsRequest<GetUserAuthModelParamRequest>();

        GetUserAuthModelParamRequest requestobj = new GetUserAuthModelParamRequest();
        param.setParam(requestobj);
        requestobj.setMobile(account != null ? account.getMobile() : "");
        requestobj.setEmail(account != null ? account.getEmail() : "");
        requestobj.setName(result != null ? result.getUserTrueName() : "");
        requestobj.setCardNo(result != null ? result.getIdNum() : "");
        // A fixed app page string is sent as the success page for the auth flow to return to.
        requestobj.setSuccessPage("beldetor://gopage?page=userauthapply");

        cwUserInfoService.getUserAuthUrl(param, new BussinessCallBack<UserAuthGetModel>() {
            @Override
            public void onSuccess(ResponseInfo<UserAuthGetModel> arg0) {
                if (arg0 != null && arg0.result != null) {
                    UserAuthGetModel dataInfo = arg0.result;

                    // A usable URL opens the real-name auth fragment with that URL; with no URL,
                    // an auth status of 1 means it is already done, and anything else shows a
                    // failure alert and leaves the form on screen.
                    if (Utils.stringIsValid(dataInfo.getAuthUrl())) {
                        goDealerRealNameAuth(dataInfo.getAuthUrl());
                    } else {
                        if (dataInfo.getAuthStatus() == 1) {
                            goApplyStatus(false);
                        } else {
                            Utils.alert(context, "用户认证失败！");
                        }
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(context, Utils.toString(errorMessage));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }
        });
    }

    /**
     * 设置进度条
     */
    private void setProgressLayout() {
        // Looks the views up again on each call and draws four steps, A to D. A step is lit when
        // progress is at least its position, and D is lit only when progress reaches maxProgress.
        LinearLayout llProgressA = findViewById(R.id.llProgressA);
        View viewProgressALeftLine = findViewById(R.id.viewProgressALeftLine);
        View viewProgressADot = findViewById(R.id.viewProgressADot);
        View viewProgressARightLine = findViewById(R.id.viewProgressARightLine);
        TextView tvProgressA = findViewById(R.id.tvProgressA);

        LinearLayout llProgressB = findViewById(R.id.llProgressB);
        View viewProgressBLeftLine = findViewById(R.id.viewProgressBLeftLine);
        View viewProgressBDot = findViewById(R.id.viewProgressBDot);
        View viewProgressBRightLine = findViewById(R.id.viewProgressBRightLine);
        TextView tvProgressB = findViewById(R.id.tvProgressB);

        LinearLayout llProgressC = findViewById(R.id.llProgressC);
        View viewProgressCLeftLine = findViewById(R.id.viewProgressCLeftLine);
        View viewProgressCDot = findViewById(R.id.viewProgressCDot);
        View viewProgressCRightLine = findViewById(R.id.viewProgressCRightLine);
        TextView tvProgressC = findViewById(R.id.tvProgressC);

        LinearLayout llProgressD = findViewById(R.id.llProgressD);
        View viewProgressDLeftLine = findViewById(R.id.viewProgressDLeftLine);
        View viewProgressDDot = findViewById(R.id.viewProgressDDot);
        View viewProgressDRightLine = findViewById(R.id.viewProgressDRightLine);
        TextView tvProgressD = findViewById(R.id.tvProgressD);

        // The outer line on each end is made invisible so the bar starts at A's dot and stops at
        // D's dot. For example, with maxProgress 3 and progress 2, A and B are lit, C is gone and
        // D stays grey until progress reaches 3.
        llProgress.setVisibility(View.VISIBLE);
        viewProgressALeftLine.setVisibility(View.INVISIBLE);
        viewProgressALeftLine.setBackgroundColor(ContextCompat.getColor(context, progress >= 1 ? R.color.pri_color : R.color.c_e9e9e9));
        viewProgressADot.setBackgroundResource(progress >= 1 ? R.drawable.cw_share_bg_circle_ff6600 : R.drawable.cw_share_bg_circle_c0c0c0);
        viewProgressARightLine.setBackgroundColor(ContextCompat.getColor(context, progress >= 2 ? R.color.pri_color : R.color.c_e9e9e9));
        tvProgressA.setText("填写信息");
        tvProgressA.setTextColor(ContextCompat.getColor(context, progress >= 1 ? R.color.title_nav : R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        viewProgressBLeftLine.setBackgroundColor(ContextCompat.getColor(context, progress >= 2 ? R.color.pri_color : R.color.c_e9e9e9));
        viewProgressBDot.setBackgroundResource(progress >= 2 ? R.drawable.cw_share_bg_circle_ff6600 : R.drawable.cw_share_bg_circle_c0c0c0);
        viewProgressBRightLine.setBackgroundColor(ContextCompat.getColor(context, progress >= 3 ? R.color.pri_color : R.color.c_e9e9e9));
        // With four steps, the second step is labelled as identity verification and C becomes the
        // agreement-signing step; with fewer steps it is labelled as certification review.
        tvProgressB.setText(maxProgress == 4 ? "身份验证" : "认证审核");
        tvProgressB.setTextColor(ContextCompat.getColor(context, progress >= 2 ? R.color.title_nav : R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        if (maxProgress == 4) {
            llProgressC.setVisibility(View.VISIBLE);
            viewProgressCLeftLine.setBackgroundColor(ContextCompat.getColor(context, progress >= 3 ? R.color.pri_color : R.color.c_e9e9e9));
            viewProgressCDot.setBackgroundResource(progress >= 3 ? R.drawable.cw_share_bg_circle_ff6600 : R.drawable.cw_share_bg_circle_c0c0c0);
            viewProgressCRightLine.setBackgroundColor(ContextCompat.getColor(context, progress >= maxProgress ? R.color.pri_color : R.color.c_e9e9e9));
            tvProgressC.setText("签署协议");
            tvProgressC.setTextColor(ContextCompat.getColor(context, progress >= 3 ? R.color.title_nav : R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        } else {
            llProgressC.setVisibility(View.GONE);
        }
        // D compares against maxProgress rather than a fixed number, so it is the last step
        // whether the bar has three or four steps.
        viewProgressDLeftLine.setBackgroundColor(ContextCompat.getColor(context, progress >= maxProgress ? R.color.pri_color : R.color.c_e9e9e9));
        viewProgressDDot.setBackgroundResource(progress >= maxProgress ? R.drawable.cw_share_bg_circle_ff6600 : R.drawable.cw_share_bg_circle_c0c0c0);
        viewProgressDRightLine.setVisibility(View.INVISIBLE);
        viewProgressDRightLine.setBackgroundColor(ContextCompat.getColor(context, progress >= maxProgress ? R.color.pri_color : R.color.c_e9e9e9));
        tvProgressD.setText("认证通过");
        tvProgressD.setTextColor(ContextCompat.getColor(context, progress >= maxProgress ? R.color.title_nav : R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));

    }

    /**
     * 进入填写信息
     *
     * @param isTransfer
     * @param isFirstFill
     */
    private void goDealerInfoFill(boolean isTransfer, boolean isFirstFill) {
        // Data is handed over before the fragment is shown. commitAllowingStateLoss lets this run
        // from network callbacks even after the activity's state is saved, though the visibility
        // change may then be lost if the activity is restored.
        dealerInfoFillFragment.setDataDetail(dataDetail, isTransfer, isFirstFill);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.hide(dealerRealNameAuthFragment);
        fragmentTransaction.hide(dealerApplyStatusFragment);
        fragmentTransaction.hide(dealerTransferApplyStatusFragment);
        fragmentTransaction.show(dealerInfoFillFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 进入实名认证
     */
    private void goDealerRealNameAuth(String authUrl) {
        // The auth URL is passed in before the fragment becomes visible; the other three fragments
        // are hidden in the same transaction.
        dealerRealNameAuthFragment.setDataDetail(authUrl);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.hide(dealerInfoFillFragment);
        fragmentTransaction.hide(dealerApplyStatusFragment);
        fragmentTransaction.hide(dealerTransferApplyStatusFragment);
        fragmentTransaction.show(dealerRealNameAuthFragment);

        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 进入申请状态
     */
    private void goApplyStatus(boolean isTransfer) {
        // Transfer mode only shows the transfer status fragment and passes it no data. The regular
        // fragment is refreshed in place when it is already visible; otherwise it is given its
        // data and then shown.
        if (isTransfer) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.hide(dealerInfoFillFragment);
            fragmentTransaction.hide(dealerRealNameAuthFragment);
            fragmentTransaction.hide(dealerApplyStatusFragment);
            fragmentTransaction.show(dealerTransferApplyStatusFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            if (dealerApplyStatusFragment.isVisible()) {
                dealerApplyStatusFragment.updateDataDetail();
            } else {
                dealerApplyStatusFragment.setDataDetail();

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.hide(dealerInfoFillFragment);
                fragmentTransaction.hide(dealerRealNameAuthFragment);
                fragmentTransaction.hide(dealerTransferApplyStatusFragment);
                fragmentTransaction.show(dealerApplyStatusFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 进入申请状态
     */
    private void goApplyStatusOfCreateContractFinish() {
        // Tells the fragment whether it is already on screen (true) or about to be shown (false)
        // when it reloads after the contract is signed; the other three fragments are hidden only
        // in the second case.
        if (dealerApplyStatusFragment.isVisible()) {
            dealerApplyStatusFragment.updateDataDetailOfCreateContractFinish(true);
        } else {
            dealerApplyStatusFragment.updateDataDetailOfCreateContractFinish(false);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.hide(dealerInfoFillFragment);
            fragmentTransaction.hide(dealerRealNameAuthFragment);
            fragmentTransaction.hide(dealerTransferApplyStatusFragment);
            fragmentTransaction.show(dealerApplyStatusFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 进入创建协议
     * function:一键创建合同
     */
    private void goCreateContract() {
        // Sends the account's user ID and mobile (0 and an empty string without an account) plus a
        // fixed callback page string. The signing activity starts only when the reply holds a
        // usable contract URL; otherwise only the dialog closes.
        showProgressDialog();

        CWParamsRequest<OneStepCreateContractParamRequest> param = new CWParamsRequest<OneStepCreateContractParamRequest>();

        OneStepCreateContractParamRequest requestobj = new OneStepCreateContractParamRequest();
        param.setParam(requestobj);
        requestobj.setDealerId(account != null ? account.getUserID() : 0);
        requestobj.setPhone(account != null ? account.getMobile() : "");
        requestobj.setCallbackPage("beldetor://gopage?page=usercontractsign");

        cwUserInfoService.oneStepCreateContract(param, new BussinessCallBack<SignContractModel>() {
            @Override
            public void onSuccess(ResponseInfo<SignContractModel> arg0) {
                if (arg0 != null && arg0.result != null) {
                    SignContractModel dataInfo = arg0.result;

                    if (Utils.stringIsValid(dataInfo.getContractUrl())) {
                        // The signing screen gets the URL and keeps its title bar visible
                        // (isGoneTitle false).
                        Intent intent = new Intent(context, CWUserDealerCreateContractActivity.class).putExtra("url", dataInfo.getContractUrl()).putExtra("isGoneTitle", false);
                        //结果在onActivityResult中以请求码223处理
                        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.TO_USER_CONTRACT_SIGN);
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(context, Utils.toString(errorMessage));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                dismissProgressDialog();
            }
        });
    }
}
