/*
 * Shows the logged-in user's dealer certification application and the actions that fit its status.
 * `init(action)` looks up the views, then `getDataDetail` fetches the application from
 * `CWUserInfoService`. When the request finishes, the fragment fills either the individual or the
 * company section and reports the dealer type to the host. It then refreshes the stored user
 * through `CWGetUserInfoDealer` and calls `updateAction`, which reads the account's apply status
 * to pick the progress step and the visible buttons. The fields `dataDetail`, `dealerType` and
 * `account` carry results between these asynchronous steps. Button taps and progress go to the
 * host through the optional `CallBack`.
 */
package com.beldetor.business.fragment.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWPDFWebViewActivity;
import com.beldetor.business.dto.user.DealerCertificationApplyRequest;
import com.beldetor.business.entity.user.DealerCertificationApplyModel;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * The fragment is its own click listener, so `onClick` tells views apart by comparing them with
 * the fields. Those fields are looked up again on every `init`, so the comparisons always use the
 * latest lookup.
 */
public class CWUserDealerApplyStatusFragment extends CWCommontBaseFragment implements View.OnClickListener {

    /**
     * Read from the "dealerID" argument in `initData`. `getDataDetail` builds its request from the
     * account's user ID, not from this field.
     */
    private int dealerID;

    /**
     * Container for the individual-dealer section. `initLayout` hides it and
     * `switchDealerTypeLayout` shows it only when the dealer type is 1.
     */
    private LinearLayout llBodyOfPerson;
    /**
     * Slots A to D of the individual section. `updateLayout` packs the uploaded images into them
     * in order, so a missing image leaves no gap.
     */
    private LinearLayout llImgAOfPerson;
    private SimpleDraweeView ivImgAOfPerson;
    private TextView tvImgAOfPerson;

    private LinearLayout llImgBOfPerson;
    private SimpleDraweeView ivImgBOfPerson;
    private TextView tvImgBOfPerson;

    private LinearLayout llImgCOfPerson;
    private SimpleDraweeView ivImgCOfPerson;
    private TextView tvImgCOfPerson;

    private LinearLayout llImgDOfPerson;
    private SimpleDraweeView ivImgDOfPerson;
    private TextView tvImgDOfPerson;

    private TextView tvNameOfPerson;
    private TextView tvIDNumbberOfPerson;

    private TextView tvCityIntroOfPerson;
    private TextView tvCityOfPerson;
    private TextView tvCorrespondenceAddressOfPerson;

    /**
     * Row with the contract copy and view buttons. Both buttons get the contract PDF URL in their
     * view tag, which `onClick` reads back.
     */
    private LinearLayout llContractInfo;
    private TextView tvContractInfoCopy;
    private TextView tvContractInfoSee;

    /**
     * Container for the company section, which has five image slots (A to E) instead of four.
     */
    private LinearLayout llBodyOfBusiness;
    private LinearLayout llImgAOfBusiness;
    private SimpleDraweeView ivImgAOfBusiness;
    private TextView tvImgAOfBusiness;

    private LinearLayout llImgBOfBusiness;
    private SimpleDraweeView ivImgBOfBusiness;
    private TextView tvImgBOfBusiness;

    private LinearLayout llImgCOfBusiness;
    private SimpleDraweeView ivImgCOfBusiness;
    private TextView tvImgCOfBusiness;

    private LinearLayout llImgDOfBusiness;
    private SimpleDraweeView ivImgDOfBusiness;
    private TextView tvImgDOfBusiness;

    private LinearLayout llImgEOfBusiness;
    private SimpleDraweeView ivImgEOfBusiness;
    private TextView tvImgEOfBusiness;

    private TextView tvCompanyNameOfBusiness;
    private TextView tvBusinessLicenseOfBusiness;

    private TextView tvCityIntroOfBusiness;
    private TextView tvCityOfBusiness;
    private TextView tvCorrespondenceAddressOfBusiness;

    private TextView tvNameOfBusiness;
    private TextView tvIDNumbberOfBusiness;

    /**
     * Rejection panel. `updateAction` shows it only for apply status 3, filled with the
     * application's remark.
     */
    private LinearLayout llApplyResult;
    private TextView tvApplyResultStatus;
    private TextView tvApplyResultStatusIntro;
    private TextView tvApplyResultInfo;
    private TextView tvApplyResultIntro;

    /**
     * These three action rows are hidden at the start of every `updateAction`, and only the branch
     * for the current status turns any of them back on.
     */
    private LinearLayout llUpdateAuthInfo;
    private TextView tvUpdateAuthInfo;

    private LinearLayout llContractSigning;
    private TextView tvContractSigning;

    private LinearLayout llTransferEnterprise;
    private TextView tvTransferEnterprise;

    private CWUserInfoService cwUserInfoService;

    /**
     * Current user. It is loaded in `init` and loaded again after `getUserInfo` refreshes it;
     * `updateAction` reads its apply status and auth type.
     */
    private CWAccount account;

    /**
     * Copied from the last response that had a result. A later failed request keeps the old value,
     * and `updateAction` uses it to size the progress total.
     */
    private int dealerType;

    /**
     * Last application detail received. It is not cleared when a request fails, so an older result
     * can stay on screen.
     */
    private DealerCertificationApplyModel dataDetail;

    /**
     * Optional host listener. Every call to it checks for null first, so the fragment works
     * without one.
     */
    private CallBack mCallBack;

    /**
     * The arguments bundle is empty, so `initData` finds non-null arguments and `getInt` returns 0
     * for "dealerID".
     */
    public static CWUserDealerApplyStatusFragment newInstance() {
        CWUserDealerApplyStatusFragment fragment = new CWUserDealerApplyStatusFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    /**
     * Full reload in the normal state: action 0 makes `updateAction` decide the buttons from the
     * account's apply status.
     */
    public void updateDataDetail() {
        init(0);
    }

    /**
     * Reloads only on success, with action 1 so `updateAction` shows the signed-contract state. A
     * failed contract creation leaves the screen as it was.
     */
    public void updateDataDetailOfCreateContractFinish(boolean isSuccess) {
        if (isSuccess) {
            init(1);
        }
    }

    /**
     * Reloads each time the fragment becomes visible through show/hide. Hiding it triggers
     * nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init(0);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_user_dealer_apply_status;
    }

    @Override
    protected void initData() {
        // Without arguments `dealerID` keeps its default of 0.
        if (getArguments() != null) {
            this.dealerID = getArguments().getInt("dealerID");
        }
    }

    @Override
    protected void bindView() {
    }

    @Override
    public void onClick(View v) {
        // Copy button: puts the contract URL stored in its tag on the clipboard and confirms with
        // a "copied" toast. The tag is set in `updateLayout` only for individual dealers.
        if (v == tvContractInfoCopy) {
            String text = Utils.toString(tvContractInfoCopy.getTag());
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            clipboard.setPrimaryClip(clip);
            Utils.toast(context, "复制成功！");
        } else if (v == tvContractInfoSee) {
            // View button: opens the PDF viewer with the title "View contract" and the URL taken
            // from the tag.
            String pdfUrl = Utils.toString(tvContractInfoSee.getTag());
            startActivity(new Intent(context, CWPDFWebViewActivity.class)
                    .putExtra("title", "查看合同")
                    .putExtra("pdfUrl", pdfUrl));
        } else if (v == tvContractSigning) {
            //签约
            if(mCallBack != null){
                // Signing is done by the host; the fragment only passes action 0.
                mCallBack.onCreateContract(0);
            }
        } else if (v == tvUpdateAuthInfo) {
            //更新认证信息
            if(mCallBack != null){
                // Passes the current detail, which may be null if no request has succeeded yet.
                mCallBack.onUpdateUserInfo(0, dataDetail);
            }
        } else if (v == tvTransferEnterprise) {
            // Nothing happens until a detail has been loaded.
            if (dataDetail != null) {
                // Upgrade status 1 opens the submitted company-change details; 0 or 3 opens the
                // form to fill them in. Any other value does nothing.
                switch (dataDetail.getUpgradeCompanyStatus()) {
                    case 1:
                        //查看变更企业信息
                        if(mCallBack != null){
                            mCallBack.onSeeTransferEnterprise(dataDetail);
                        }
                        break;
                    case 0:
                    case 3:
                        //填写变更企业信息
                        if(mCallBack != null){
                            mCallBack.onFillTransferEnterprise(dataDetail);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void init(int action) {
        // The service and the account are fetched again on every call, so a user change between
        // shows is picked up.
        this.cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        this.account = UserUtils.getCurrUser(context);

        // The views must be bound before the request starts, because the request callbacks write
        // to these fields.
        initLayout();

        getDataDetail(action);
    }

    /**
     * Binds every view and resets the screen to a loading state by hiding both sections and the
     * result panel. It also sets the city label and registers this fragment as the click listener.
     */
    private void initLayout() {
        llBodyOfPerson = (LinearLayout) findViewById(R.id.llBodyOfPerson);

        llImgAOfPerson = (LinearLayout) findViewById(R.id.llImgAOfPerson);
        ivImgAOfPerson = (SimpleDraweeView) findViewById(R.id.ivImgAOfPerson);
        tvImgAOfPerson = (TextView) findViewById(R.id.tvImgAOfPerson);

        llImgBOfPerson = (LinearLayout) findViewById(R.id.llImgBOfPerson);
        ivImgBOfPerson = (SimpleDraweeView) findViewById(R.id.ivImgBOfPerson);
        tvImgBOfPerson = (TextView) findViewById(R.id.tvImgBOfPerson);

        llImgCOfPerson = (LinearLayout) findViewById(R.id.llImgCOfPerson);
        ivImgCOfPerson = (SimpleDraweeView) findViewById(R.id.ivImgCOfPerson);
        tvImgCOfPerson = (TextView) findViewById(R.id.tvImgCOfPerson);

        llImgDOfPerson = (LinearLayout) findViewById(R.id.llImgDOfPerson);
        ivImgDOfPerson = (SimpleDraweeView) findViewById(R.id.ivImgDOfPerson);
        tvImgDOfPerson = (TextView) findViewById(R.id.tvImgDOfPerson);

        tvNameOfPerson = (TextView) findViewById(R.id.tvNameOfPerson);
        tvIDNumbberOfPerson = (TextView) findViewById(R.id.tvIDNumbberOfPerson);

        tvCityIntroOfPerson = (TextView) findViewById(R.id.tvCityIntroOfPerson);
        tvCityOfPerson = (TextView) findViewById(R.id.tvCityOfPerson);
        tvCorrespondenceAddressOfPerson = (TextView) findViewById(R.id.tvCorrespondenceAddressOfPerson);

        llContractInfo = (LinearLayout) findViewById(R.id.llContractInfo);
        tvContractInfoCopy = (TextView) findViewById(R.id.tvContractInfoCopy);
        tvContractInfoSee = (TextView) findViewById(R.id.tvContractInfoSee);

        llBodyOfBusiness = (LinearLayout) findViewById(R.id.llBodyOfBusiness);

        llImgAOfBusiness = (LinearLayout) findViewById(R.id.llImgAOfBusiness);
        ivImgAOfBusiness = (SimpleDraweeView) findViewById(R.id.ivImgAOfBusiness);
        tvImgAOfBusiness = (TextView) findViewById(R.id.tvImgAOfBusiness);

        llImgBOfBusiness = (LinearLayout) findViewById(R.id.llImgBOfBusiness);
        ivImgBOfBusiness = (SimpleDraweeView) findViewById(R.id.ivImgBOfBusiness);
        tvImgBOfBusiness = (TextView) findViewById(R.id.tvImgBOfBusiness);

        llImgCOfBusiness = (LinearLayout) findViewById(R.id.llImgCOfBusiness);
        ivImgCOfBusiness = (SimpleDraweeView) findViewById(R.id.ivImgCOfBusiness);
        tvImgCOfBusiness = (TextView) findViewById(R.id.tvImgCOfBusiness);

        llImgDOfBusiness = (LinearLayout) findViewById(R.id.llImgDOfBusiness);
        ivImgDOfBusiness = (SimpleDraweeView) findViewById(R.id.ivImgDOfBusiness);
        tvImgDOfBusiness = (TextView) findViewById(R.id.tvImgDOfBusiness);

        llImgEOfBusiness = (LinearLayout) findViewById(R.id.llImgEOfBusiness);
        ivImgEOfBusiness = (SimpleDraweeView) findViewById(R.id.ivImgEOfBusiness);
        tvImgEOfBusiness = (TextView) findViewById(R.id.tvImgEOfBusiness);

        tvCompanyNameOfBusiness = (TextView) findViewById(R.id.tvCompanyNameOfBusiness);
        tvBusinessLicenseOfBusiness = (TextView) findViewById(R.id.tvBusinessLicenseOfBusiness);

        tvCityIntroOfBusiness = (TextView) findViewById(R.id.tvCityIntroOfBusiness);
        tvCityOfBusiness = (TextView) findViewById(R.id.tvCityOfBusiness);
        tvCorrespondenceAddressOfBusiness = (TextView) findViewById(R.id.tvCorrespondenceAddressOfBusiness);

        tvNameOfBusiness = (TextView) findViewById(R.id.tvNameOfBusiness);
        tvIDNumbberOfBusiness = (TextView) findViewById(R.id.tvIDNumbberOfBusiness);

        llApplyResult = (LinearLayout) findViewById(R.id.llApplyResult);
        tvApplyResultStatus = (TextView) findViewById(R.id.tvApplyResultStatus);
        tvApplyResultStatusIntro = (TextView) findViewById(R.id.tvApplyResultStatusIntro);
        tvApplyResultInfo = (TextView) findViewById(R.id.tvApplyResultInfo);
        tvApplyResultIntro = (TextView) findViewById(R.id.tvApplyResultIntro);

        llUpdateAuthInfo = (LinearLayout) findViewById(R.id.llUpdateAuthInfo);
        tvUpdateAuthInfo = (TextView) findViewById(R.id.tvUpdateAuthInfo);

        llContractSigning = (LinearLayout) findViewById(R.id.llContractSigning);
        tvContractSigning = (TextView) findViewById(R.id.tvContractSigning);

        llTransferEnterprise = (LinearLayout) findViewById(R.id.llTransferEnterprise);
        tvTransferEnterprise = (TextView) findViewById(R.id.tvTransferEnterprise);

        llBodyOfPerson.setVisibility(View.GONE);
        llBodyOfBusiness.setVisibility(View.GONE);

        llApplyResult.setVisibility(View.GONE);

        // The city row is labelled "business city" by default and "auction location" when the
        // `CustomizedConfigHelp` customization check returns true.
        String cityIntro = "经营城市";
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            cityIntro = "竞拍地点";
        }
        tvCityIntroOfPerson.setText(cityIntro);
        tvCityIntroOfBusiness.setText(cityIntro);

        llImgAOfPerson.setOnClickListener(this);
        llImgBOfPerson.setOnClickListener(this);
        llImgCOfPerson.setOnClickListener(this);
        llImgDOfPerson.setOnClickListener(this);
        tvContractInfoCopy.setOnClickListener(this);
        tvContractInfoSee.setOnClickListener(this);

        llImgAOfBusiness.setOnClickListener(this);
        llImgBOfBusiness.setOnClickListener(this);
        llImgCOfBusiness.setOnClickListener(this);
        llImgDOfBusiness.setOnClickListener(this);
        llImgEOfBusiness.setOnClickListener(this);

        tvUpdateAuthInfo.setOnClickListener(this);

        tvContractSigning.setOnClickListener(this);

        tvTransferEnterprise.setOnClickListener(this);
    }

    /**
     * Description:获取数据详情
     */
    private void getDataDetail(int action) {
        // Loads the application detail behind a progress dialog. All layout work waits until
        // `onFinish`, so the screen reflects whatever `dataDetail` holds at that point.
        showProgressDialog();

        DealerCertificationApplyRequest request = new DealerCertificationApplyRequest();
        // With no logged-in account the request is sent with dealer ID 0.
        request.setDealerID(account != null ? account.getUserID() : 0);

        cwUserInfoService.updateDealerCertificationApplyByID(request, new BussinessCallBack<DealerCertificationApplyModel>() {
            @Override
            public void onBussinessException(int statusCode, String strMsg) {
                // Shows the server message. `dataDetail` and `dealerType` keep their previous
                // values.
                Utils.alert(context, strMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<DealerCertificationApplyModel> responseInfo) {
                // A response without a result leaves the previous detail and dealer type in place.
                if (responseInfo != null && responseInfo.result != null) {
                    dataDetail = responseInfo.result;

                    CWUserDealerApplyStatusFragment.this.dealerType = dataDetail.getDealerType();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (mCallBack != null) {
                    // -1 tells the host that no detail is available.
                    mCallBack.onDealerType(dataDetail != null ? dataDetail.getDealerType() : -1);
                }

                // `updateLayout` fills the fields of the matching section;
                // `switchDealerTypeLayout` then decides which section is visible.
                updateLayout();
                switchDealerTypeLayout();

                // The account is refreshed before the buttons are decided, because `updateAction`
                // reads the apply status from the account, not from `dataDetail`.
                getUserInfo(action);

                // The dialog closes here, before the user-info refresh started above has called
                // back.
                dismissProgressDialog();
            }
        });
    }

    //更新用户信息
    private void getUserInfo(final int action) {
        // After `CWGetUserInfoDealer` finishes updating the stored user, the callback reloads the
        // account and applies the requested action.
        CWGetUserInfoDealer getUserInfo = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                CWUserDealerApplyStatusFragment.this.account = UserUtils.getCurrUser(CWUserDealerApplyStatusFragment.this.context, true);

                updateAction(action);
            }
        });
        getUserInfo.updateUserInfo();
    }

    /**
     * Fills the section for the loaded dealer type. Each valid image takes the first empty slot,
     * so missing uploads leave no gaps; unused slots are hidden. Example: an individual with no
     * portrait side, but with emblem side, handheld and shop images, gets A = emblem side, B =
     * handheld, C = shop, and D hidden.
     */
    private void updateLayout() {
        // With no detail the fields keep their old content. `switchDealerTypeLayout` then shows
        // the company section, since it only checks for type 1.
        if (dataDetail == null) return;

        String labelA = null;
        String imgA = null;
        String labelB = null;
        String imgB = null;
        String labelC = null;
        String imgC = null;
        String labelD = null;
        String imgD = null;
        String labelE = null;
        String imgE = null;
        //判断要显示的张数及图片，个人和企业图片实力不一样
        //个人：身份证人像面/身份证国徽面/手持身份证-->经营场所
        //企业：营业执照-->法人手持身份证人像面/法人身份证人像面/法人身份证国徽面-->经营场地
        if (dataDetail.getDealerType() == 1) {
            //身份证人像面
            if (Utils.stringIsValid(dataDetail.getIdImgZ())) {
                // All slots start null, so this first image always lands in slot A. The else-if
                // chain matters for the later images, which shift up when earlier ones are
                // missing.
                if (Utils.stringIsNullOrEmpty(imgA)) {
                    imgA = dataDetail.getIdImgZ();
                    labelA = "身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgB)) {
                    imgB = dataDetail.getIdImgZ();
                    labelB = "身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgC)) {
                    imgC = dataDetail.getIdImgZ();
                    labelC = "身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgD)) {
                    imgD = dataDetail.getIdImgZ();
                    labelD = "身份证人像面";
                }
            }
            //身份证国徽面
            if (Utils.stringIsValid(dataDetail.getIdImgF())) {
                if (Utils.stringIsNullOrEmpty(imgA)) {
                    imgA = dataDetail.getIdImgF();
                    labelA = "身份证国徽面";
                } else if (Utils.stringIsNullOrEmpty(imgB)) {
                    imgB = dataDetail.getIdImgF();
                    labelB = "身份证国徽面";
                } else if (Utils.stringIsNullOrEmpty(imgC)) {
                    imgC = dataDetail.getIdImgF();
                    labelC = "身份证国徽面";
                } else if (Utils.stringIsNullOrEmpty(imgD)) {
                    imgD = dataDetail.getIdImgF();
                    labelD = "身份证国徽面";
                }
            }
            //手持身份证
            if (Utils.stringIsValid(dataDetail.getIdImgP())) {
                if (Utils.stringIsNullOrEmpty(imgA)) {
                    imgA = dataDetail.getIdImgP();
                    labelA = "手持身份证";
                } else if (Utils.stringIsNullOrEmpty(imgB)) {
                    imgB = dataDetail.getIdImgP();
                    labelB = "手持身份证";
                } else if (Utils.stringIsNullOrEmpty(imgC)) {
                    imgC = dataDetail.getIdImgP();
                    labelC = "手持身份证";
                } else if (Utils.stringIsNullOrEmpty(imgD)) {
                    imgD = dataDetail.getIdImgP();
                    labelD = "手持身份证";
                }
            }
            //经营场所
            if (Utils.stringIsValid(dataDetail.getShopImg())) {
                if (Utils.stringIsNullOrEmpty(imgA)) {
                    imgA = dataDetail.getShopImg();
                    labelA = "经营场所";
                } else if (Utils.stringIsNullOrEmpty(imgB)) {
                    imgB = dataDetail.getShopImg();
                    labelB = "经营场所";
                } else if (Utils.stringIsNullOrEmpty(imgC)) {
                    imgC = dataDetail.getShopImg();
                    labelC = "经营场所";
                } else if (Utils.stringIsNullOrEmpty(imgD)) {
                    imgD = dataDetail.getShopImg();
                    labelD = "经营场所";
                }
            }

            // Each slot is visible only when an image was placed in it; the label is set through
            // `Utils.toString` even for empty slots.
            llImgAOfPerson.setVisibility(Utils.stringIsValid(imgA) ? View.VISIBLE : View.GONE);
            ivImgAOfPerson.setImageURI(Utils.getValidImagePath(context, imgA, 2));
            tvImgAOfPerson.setText(Utils.toString(labelA));
            llImgBOfPerson.setVisibility(Utils.stringIsValid(imgB) ? View.VISIBLE : View.GONE);
            ivImgBOfPerson.setImageURI(Utils.getValidImagePath(context, imgB, 2));
            tvImgBOfPerson.setText(Utils.toString(labelB));
            llImgCOfPerson.setVisibility(Utils.stringIsValid(imgC) ? View.VISIBLE : View.GONE);
            ivImgCOfPerson.setImageURI(Utils.getValidImagePath(context, imgC, 2));
            tvImgCOfPerson.setText(Utils.toString(labelC));
            llImgDOfPerson.setVisibility(Utils.stringIsValid(imgD) ? View.VISIBLE : View.GONE);
            ivImgDOfPerson.setImageURI(Utils.getValidImagePath(context, imgD, 2));
            tvImgDOfPerson.setText(Utils.toString(labelD));

            tvNameOfPerson.setText(Utils.toString(dataDetail.getUserTrueName()));
            tvIDNumbberOfPerson.setText(Utils.toString(dataDetail.getIdNum()));

            // The tag holds the IDs as "province-city", for example provinceID 11 and cityID 1101
            // give "11-1101". The text shows the names separated by a space.
            tvCityOfPerson.setTag(String.format("%s-%s",
                    dataDetail.getProvinceID(), dataDetail.getCityID()));
            tvCityOfPerson.setText(String.format("%s %s",
                    Utils.toString(dataDetail.getProvinceName()), Utils.toString(dataDetail.getCityName())));
            tvCorrespondenceAddressOfPerson.setText(Utils.toString(dataDetail.getAddress()));

            // Only the individual branch sets the contract URL tags that the copy and view buttons
            // read.
            tvContractInfoCopy.setTag(Utils.toString(dataDetail.getContractUrlPdf()));
            tvContractInfoSee.setTag(Utils.toString(dataDetail.getContractUrlPdf()));
        } else if (dataDetail.getDealerType() == 2) {
            //营业执照
            if (Utils.stringIsValid(dataDetail.getBusinessLicenceImgZ())) {
                // Company order is business licence, handheld ID, ID portrait side, ID emblem
                // side, then shop. With five slots every one of the five images fits.
                if (Utils.stringIsNullOrEmpty(imgA)) {
                    imgA = dataDetail.getBusinessLicenceImgZ();
                    labelA = "营业执照";
                } else if (Utils.stringIsNullOrEmpty(imgB)) {
                    imgB = dataDetail.getBusinessLicenceImgZ();
                    labelB = "营业执照";
                } else if (Utils.stringIsNullOrEmpty(imgC)) {
                    imgC = dataDetail.getBusinessLicenceImgZ();
                    labelC = "营业执照";
                } else if (Utils.stringIsNullOrEmpty(imgD)) {
                    imgD = dataDetail.getBusinessLicenceImgZ();
                    labelD = "营业执照";
                } else if (Utils.stringIsNullOrEmpty(imgE)) {
                    imgE = dataDetail.getBusinessLicenceImgZ();
                    labelE = "营业执照";
                }
            }
            //法人手持身份证人像面
            if (Utils.stringIsValid(dataDetail.getIdImgP())) {
                if (Utils.stringIsNullOrEmpty(imgA)) {
                    imgA = dataDetail.getIdImgP();
                    labelA = "法人手持身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgB)) {
                    imgB = dataDetail.getIdImgP();
                    labelB = "法人手持身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgC)) {
                    imgC = dataDetail.getIdImgP();
                    labelC = "法人手持身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgD)) {
                    imgD = dataDetail.getIdImgP();
                    labelD = "法人手持身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgE)) {
                    imgE = dataDetail.getIdImgP();
                    labelE = "法人手持身份证人像面";
                }
            }
            //法人身份证人像面
            if (Utils.stringIsValid(dataDetail.getIdImgZ())) {
                if (Utils.stringIsNullOrEmpty(imgA)) {
                    imgA = dataDetail.getIdImgZ();
                    labelA = "法人身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgB)) {
                    imgB = dataDetail.getIdImgZ();
                    labelB = "法人身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgC)) {
                    imgC = dataDetail.getIdImgZ();
                    labelC = "法人身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgD)) {
                    imgD = dataDetail.getIdImgZ();
                    labelD = "法人身份证人像面";
                } else if (Utils.stringIsNullOrEmpty(imgE)) {
                    imgE = dataDetail.getIdImgZ();
                    labelE = "法人身份证人像面";
                }
            }
            //法人身份证国徽面
            if (Utils.stringIsValid(dataDetail.getIdImgF())) {
                if (Utils.stringIsNullOrEmpty(imgA)) {
                    imgA = dataDetail.getIdImgF();
                    labelA = "法人身份证国徽面";
                } else if (Utils.stringIsNullOrEmpty(imgB)) {
                    imgB = dataDetail.getIdImgF();
                    labelB = "法人身份证国徽面";
                } else if (Utils.stringIsNullOrEmpty(imgC)) {
                    imgC = dataDetail.getIdImgF();
                    labelC = "法人身份证国徽面";
                } else if (Utils.stringIsNullOrEmpty(imgD)) {
                    imgD = dataDetail.getIdImgF();
                    labelD = "法人身份证国徽面";
                } else if (Utils.stringIsNullOrEmpty(imgE)) {
                    imgE = dataDetail.getIdImgF();
                    labelE = "法人身份证国徽面";
                }
            }
            //经营场地
            if (Utils.stringIsValid(dataDetail.getShopImg())) {
                if (Utils.stringIsNullOrEmpty(imgA)) {
                    imgA = dataDetail.getShopImg();
                    labelA = "经营场地";
                } else if (Utils.stringIsNullOrEmpty(imgB)) {
                    imgB = dataDetail.getShopImg();
                    labelB = "经营场地";
                } else if (Utils.stringIsNullOrEmpty(imgC)) {
                    imgC = dataDetail.getShopImg();
                    labelC = "经营场地";
                } else if (Utils.stringIsNullOrEmpty(imgD)) {
                    imgD = dataDetail.getShopImg();
                    labelD = "经营场地";
                } else if (Utils.stringIsNullOrEmpty(imgE)) {
                    imgE = dataDetail.getShopImg();
                    labelE = "经营场地";
                }
            }

            // Same visibility rule as the individual slots, extended to slot E.
            llImgAOfBusiness.setVisibility(Utils.stringIsValid(imgA) ? View.VISIBLE : View.GONE);
            ivImgAOfBusiness.setImageURI(Utils.getValidImagePath(context, imgA, 2));
            tvImgAOfBusiness.setText(Utils.toString(labelA));
            llImgBOfBusiness.setVisibility(Utils.stringIsValid(imgB) ? View.VISIBLE : View.GONE);
            ivImgBOfBusiness.setImageURI(Utils.getValidImagePath(context, imgB, 2));
            tvImgBOfBusiness.setText(Utils.toString(labelB));
            llImgCOfBusiness.setVisibility(Utils.stringIsValid(imgC) ? View.VISIBLE : View.GONE);
            ivImgCOfBusiness.setImageURI(Utils.getValidImagePath(context, imgC, 2));
            tvImgCOfBusiness.setText(Utils.toString(labelC));
            llImgDOfBusiness.setVisibility(Utils.stringIsValid(imgD) ? View.VISIBLE : View.GONE);
            ivImgDOfBusiness.setImageURI(Utils.getValidImagePath(context, imgD, 2));
            tvImgDOfBusiness.setText(Utils.toString(labelD));
            llImgEOfBusiness.setVisibility(Utils.stringIsValid(imgE) ? View.VISIBLE : View.GONE);
            ivImgEOfBusiness.setImageURI(Utils.getValidImagePath(context, imgE, 2));
            tvImgEOfBusiness.setText(Utils.toString(labelE));

            // Company name and licence number come first; the legal person's name and ID number
            // are set below.
            tvCompanyNameOfBusiness.setText(Utils.toString(dataDetail.getDealerName()));
            tvBusinessLicenseOfBusiness.setText(Utils.toString(dataDetail.getBusinessLicence()));

            tvCityOfBusiness.setTag(String.format("%s-%s",
                    dataDetail.getProvinceID(), dataDetail.getCityID()));
            tvCityOfBusiness.setText(String.format("%s %s",
                    Utils.toString(dataDetail.getProvinceName()), Utils.toString(dataDetail.getCityName())));
            tvCorrespondenceAddressOfBusiness.setText(Utils.toString(dataDetail.getAddress()));

            // These come from the same getters as the individual's name and ID number.
            tvNameOfBusiness.setText(Utils.toString(dataDetail.getUserTrueName()));
            tvIDNumbberOfBusiness.setText(Utils.toString(dataDetail.getIdNum()));
        }
    }

    /**
     * Type 1 shows the individual section. Any other type, and a missing detail, shows the company
     * section.
     */
    private void switchDealerTypeLayout(){
        llBodyOfPerson.setVisibility(dataDetail != null && dataDetail.getDealerType() == 1 ? View.VISIBLE : View.GONE);
        llBodyOfBusiness.setVisibility(dataDetail != null && dataDetail.getDealerType() == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Decides the progress step and which action rows are visible. Action 1 forces the
     * contract-signed state; otherwise the account's apply status decides.
     */
    private void updateAction(int action) {
        llContractInfo.setVisibility(View.GONE);
        llApplyResult.setVisibility(View.GONE);
        llUpdateAuthInfo.setVisibility(View.GONE);
        llContractSigning.setVisibility(View.GONE);
        llTransferEnterprise.setVisibility(View.GONE);

        // After a contract is created the host is told step 4 of 4, whatever the dealer type.
        if (action == 1) {
            //合同签署完成
            if (mCallBack != null) {
                mCallBack.progress(4, 4);
            }

            llContractInfo.setVisibility(dataDetail != null
                    && Utils.stringIsValid(dataDetail.getContractUrlPdf()) ? View.VISIBLE : View.GONE);

            // `isShowBtnUpgradeCompany` must equal 1; the button text comes from the server.
            boolean isShowBtnUpgradeCompany = dataDetail != null && dataDetail.isShowBtnUpgradeCompany == 1;
            llTransferEnterprise.setVisibility(isShowBtnUpgradeCompany ? View.VISIBLE : View.GONE);
            tvTransferEnterprise.setText(Utils.toString(isShowBtnUpgradeCompany
                    ? dataDetail.getShowBtnUpgradeCompanyText() : null));
        } else {
            // Example: an individual dealer (type 1) whose account auth type is 1 has a four-step
            // flow; every other combination has three.
            int progressTotal = 3;
            if (dealerType == 1 && account != null && account.getSetAuthType() == 1) {
                //个人用户需要签约时多一个步骤
                progressTotal = 4;
            }

            // With no account the status is 0, which matches no case: no progress is reported and
            // all action rows stay hidden.
            int applyStatus = account != null ? account.getDealer().getApplyStatus() : 0;
            switch (applyStatus) {
                // Pending review. An individual under auth type 1 gets step 2 and the sign button
                // only once the auth model reports status 1; until then the host receives no
                // progress call. Every other pending case reports step 2 without buttons.
                case 1: {
                    //已申请：待审批
                    if (account != null
                            && account.getSetAuthType() == 1) {
                        if (dealerType == 1) {
                            if (dataDetail != null
                                    && dataDetail.getAuthModelInfo() != null
                                    && dataDetail.getAuthModelInfo().getAuthStatus() == 1) {
                                //个人-认证成功后才可以签约
                                if (mCallBack != null) {
                                    mCallBack.progress(2, progressTotal);
                                }

                                llContractSigning.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mCallBack != null) {
                                mCallBack.progress(2, progressTotal);
                            }
                        }
                    } else {
                        if (mCallBack != null) {
                            mCallBack.progress(2, progressTotal);
                        }
                    }
                }
                break;
                // Approved: progress is reported as complete (3/3 or 4/4). The contract row and
                // the company-upgrade button are shown under the same rules as action 1.
                case 2: {
                    //审批成功
                    if (mCallBack != null) {
                        mCallBack.progress(progressTotal, progressTotal);
                    }

                    llContractInfo.setVisibility(dataDetail != null
                            && Utils.stringIsValid(dataDetail.getContractUrlPdf()) ? View.VISIBLE : View.GONE);

                    boolean isShowBtnUpgradeCompany = dataDetail != null && dataDetail.isShowBtnUpgradeCompany == 1;
                    llTransferEnterprise.setVisibility(isShowBtnUpgradeCompany ? View.VISIBLE : View.GONE);
                    tvTransferEnterprise.setText(Utils.toString(isShowBtnUpgradeCompany
                            ? dataDetail.getShowBtnUpgradeCompanyText() : null));
                }
                break;
                // Rejected: progress goes back to step 2. The server remark is shown, and so is
                // the button to edit the certification info.
                case 3: {
                    //审批失败
                    if (mCallBack != null) {
                        mCallBack.progress(2, progressTotal);
                    }

                    llApplyResult.setVisibility(View.VISIBLE);
                    tvApplyResultIntro.setText(dataDetail != null ? Utils.toString(dataDetail.getApplyRemark()) : "");

                    llUpdateAuthInfo.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }

    /**
     * Without a message the dialog keeps its default "loading" text.
     */
    @Override
    protected void showProgressDialog() {
        showProgressDialog(null);
    }

    @Override
    protected void showProgressDialog(String msg) {
        try {
            // The dialog is created once and reused, with a "loading" default text that a valid
            // message replaces.
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(context, "加载中...");
            }
            if (Utils.stringIsValid(msg)) {
                progressDialog.setMessage(msg);
            }
            // It is shown only while the host activity is neither finishing nor destroyed and the
            // dialog is not already up. Any exception while creating or showing is ignored.
            if (context != null && !context.isFinishing() && !context.isDestroyed() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void dismissProgressDialog() {
        try {
            // Closing is also allowed while the activity is finishing: the dialog is dismissed
            // while its activity is not yet destroyed and it is showing.
            if (context != null && !context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                // Any exception during dismissal is ignored.
                progressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    public void onBackForward() {

    }

    public void setDataDetail() {

    }

    /**
     * 回调
     */
    public interface CallBack {
        /**
         * Description:返回数据的企业类型
         */
        void onDealerType(int dealerType);

        /**
         * Description:填写变更企业信息
         */
        void onFillTransferEnterprise(DealerCertificationApplyModel dataDetail);

        /**
         * Description:查看变更企业信息
         */
        void onSeeTransferEnterprise(DealerCertificationApplyModel dataDetail);

        /**
         * Description:认证信息修改
         */
        void onUpdateUserInfo(int action, DealerCertificationApplyModel dataDetail);

        /**
         * Description:签约
         */
        void onCreateContract(int action);

        /**
         * Description:更新进度
         */
        void progress(int step, int total);
    }
}
