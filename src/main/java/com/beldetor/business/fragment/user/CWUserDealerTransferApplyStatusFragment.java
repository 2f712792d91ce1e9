/*
 * Shows a dealer's submitted company certification as a read-only page. Each time the fragment
 * becomes visible, init binds the views, reads the current account and requests the apply record
 * by that user's ID. When the request ends, the host is told the dealer type and the returned
 * model fills up to five image slots and the text rows. The user info is then refreshed, and after
 * that the host is told that step 2 of 3 has been reached. The mCallBack, dataDetail and account
 * fields are shared between these stages, so init has to bind the views and the service before any
 * callback touches them.
 */
package com.beldetor.business.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.user.DealerCertificationApplyRequest;
import com.beldetor.business.entity.user.DealerTransferCertificationApplyModel;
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
 * 企业认证申请信息展示
 */
public class CWUserDealerTransferApplyStatusFragment extends CWCommontBaseFragment implements View.OnClickListener {

    /**
     * Host listener set through setCallBack. It may be null, so every use below checks it first.
     */
    private CallBack mCallBack;
    /**
     * Fetched again in each init call and used only by getDataDetail.
     */
    private CWUserInfoService cwUserInfoService;

    /**
     * Never changed in the shown code. It is reported to the host as-is in onFinish, and it
     * matches the type value that updateLayout requires on the model.
     */
    private int dealerType = 2; //经销商类型：企业

    /**
     * Outer container whose visibility switchDealerTypeLayout controls. Below it are five slots, A
     * to E, each made of a clickable container, an image view and a caption.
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
    private TextView tvCityOfBusiness;
    private TextView tvCorrespondenceAddressOfBusiness;
    private TextView tvNameOfBusiness;
    private TextView tvIDNumbberOfBusiness;
    private TextView tvCityIntroOfBusiness;

    //页面数据
    private DealerTransferCertificationApplyModel dataDetail;
    /**
     * Read from local storage in init. It is read again with the extra true argument once
     * CWGetUserInfoDealer reports back.
     */
    private CWAccount account;

    /**
     * The argument bundle is empty, so the fragment takes all its data from the current user at
     * display time rather than from arguments.
     */
    public static CWUserDealerTransferApplyStatusFragment newInstance() {
        Bundle args = new Bundle();

        CWUserDealerTransferApplyStatusFragment fragment = new CWUserDealerTransferApplyStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before the fragment is shown, because onFinish and updateAction read mCallBack
     * when the request completes.
     */
    public void setCallBack(CallBack callBack) {
        this.mCallBack  = callBack;
    }

    /**
     * Loading is driven only from here. Each switch to visible repeats the whole init, so views
     * are rebound, a new request is sent and both host callbacks fire again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            init();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_user_dealer_transfer_apply_status;
    }

    @Override
    protected void bindView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void onBackForward() {

    }

    /**
     * Service and account must be set before getDataDetail, which reads both. The views must be
     * bound before the request, because onFinish writes to them.
     */
    private void init() {
        cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        account = UserUtils.getCurrUser(context);

        initLayout();
        getDataDetail();
    }

    /**
     * Binds every field the later methods write to; a missing id in the layout would leave that
     * field null and fail in updateLayout.
     */
    private void initLayout() {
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

        // Needs llBodyOfBusiness, bound just above, so it cannot move before the findViewById
        // calls.
        switchDealerTypeLayout();

        // The caption of the city row depends on the customization check. The label text is chosen
        // here, and the city value itself is filled in later by updateLayout.
        String cityIntro = CustomizedConfigHelp.isGuangHuiCustomization(context) ? "竞拍地点" : "经营城市";
        tvCityIntroOfBusiness.setText(cityIntro);

        // All five slot containers share this fragment as their click listener.
        llImgAOfBusiness.setOnClickListener(this);
        llImgBOfBusiness.setOnClickListener(this);
        llImgCOfBusiness.setOnClickListener(this);
        llImgDOfBusiness.setOnClickListener(this);
        llImgEOfBusiness.setOnClickListener(this);

    }

    /**
     * The progress dialog is opened before the call and closed in onFinish, so it stays up for the
     * whole request.
     */
    private void getDataDetail() {
        showProgressDialog();

        DealerCertificationApplyRequest request = new DealerCertificationApplyRequest();
        // With no stored user, the request is sent with dealer ID 0 instead of failing locally.
        request.setDealerID(account != null ? account.getUserID() : 0);
        cwUserInfoService.dealerCertificationApplyUpgradeCompanyByID(request, new BussinessCallBack<DealerTransferCertificationApplyModel>() {
            @Override
            public void onBussinessException(int statusCode, String errorMsg) {
                // Only alerts. dataDetail keeps whatever it held before, which on a first load is
                // null, so updateLayout then leaves the views untouched.
                Utils.alert(context, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<DealerTransferCertificationApplyModel> responseInfo) {
                // A null response or result leaves the earlier dataDetail in place, so a reshow
                // with an empty answer keeps showing the last loaded data.
                if (responseInfo != null && responseInfo.result != null) {
                    dataDetail = responseInfo.result;
                }
            }

            // The steps after the request live here rather than in onSuccess. updateLayout itself
            // returns early when no model has been stored.
            @Override
            public void onFinish() {
                super.onFinish();

                if (mCallBack != null) {
                    // Always reports the fixed dealerType field, not the type carried by the
                    // returned model.
                    mCallBack.onDealerType(dealerType);
                }

                updateLayout();
                switchDealerTypeLayout();
                // Starts the user-info refresh, whose callback leads to updateAction and the
                // progress report. That report therefore arrives after onDealerType.
                getUserInfo();
                // Runs after the layout work, so the dialog covers the page until it has been
                // filled.
                dismissProgressDialog();
            }
        });
    }

    /**
     * CWGetUserInfoDealer performs the refresh. Its callback reloads account from UserUtils, then
     * tells the host the current step.
     */
    private void getUserInfo() {
        CWGetUserInfoDealer cwGetUserInfoDealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                account = UserUtils.getCurrUser(context, true);
                updateAction();
            }
        });
        cwGetUserInfoDealer.updateUserInfo();
    }

    /**
     * Does nothing without data, and fills views only when the model's dealer type is 2; any other
     * type leaves the previous contents.
     */
    private void updateLayout() {
        if (dataDetail == null) return;

        //每张有效图片依次填入第一个空位 A~E
        if(dataDetail.getDealerType() == 2) {
            // Worked example: if the licence and the handheld-ID image are empty but the ID front,
            // ID back and shop images are valid, then A holds the ID front, B the ID back and C
            // the shop image, while D and E stay null and are hidden. There are five sources and
            // five slots, so each valid image gets a slot, always in this source order.
            String tag_ImgA = null;
            String tag_ImgB = null;
            String tag_ImgC = null;
            String tag_ImgD = null;
            String tag_ImgE = null;
            String text_ImgA = null;
            String text_ImgB = null;
            String text_ImgC = null;
            String text_ImgD = null;
            String text_ImgE = null;
            // The slot checks use stringIsNullOrEmpty on locals that start as null, so the first
            // valid source always lands in A and each later one in the next empty slot.
            if(Utils.stringIsValid(dataDetail.getBusinessLicenceImgZ())){
                if(Utils.stringIsNullOrEmpty(tag_ImgA)){
                    tag_ImgA = dataDetail.getBusinessLicenceImgZ();
                    text_ImgA = "营业执照";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgB)){
                    tag_ImgB = dataDetail.getBusinessLicenceImgZ();
                    text_ImgB = "营业执照";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgC)){
                    tag_ImgC = dataDetail.getBusinessLicenceImgZ();
                    text_ImgC = "营业执照";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgD)){
                    tag_ImgD = dataDetail.getBusinessLicenceImgZ();
                    text_ImgD = "营业执照";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgE)){
                    tag_ImgE = dataDetail.getBusinessLicenceImgZ();
                    text_ImgE = "营业执照";
                }
            }
            if(Utils.stringIsValid(dataDetail.getIdImgP())){
                if(Utils.stringIsNullOrEmpty(tag_ImgA)){
                    tag_ImgA = dataDetail.getIdImgP();
                    text_ImgA = "法人手持身份证人像面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgB)){
                    tag_ImgB = dataDetail.getIdImgP();
                    text_ImgB = "法人手持身份证人像面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgC)){
                    tag_ImgC = dataDetail.getIdImgP();
                    text_ImgC = "法人手持身份证人像面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgD)){
                    tag_ImgD = dataDetail.getIdImgP();
                    text_ImgD = "法人手持身份证人像面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgE)){
                    tag_ImgE = dataDetail.getIdImgP();
                    text_ImgE = "法人手持身份证人像面";
                }
            }
            if(Utils.stringIsValid(dataDetail.getIdImgZ())){
                if(Utils.stringIsNullOrEmpty(tag_ImgA)){
                    tag_ImgA = dataDetail.getIdImgZ();
                    text_ImgA = "法人身份证人像面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgB)){
                    tag_ImgB = dataDetail.getIdImgZ();
                    text_ImgB = "法人身份证人像面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgC)){
                    tag_ImgC = dataDetail.getIdImgZ();
                    text_ImgC = "法人身份证人像面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgD)){
                    tag_ImgD = dataDetail.getIdImgZ();
                    text_ImgD = "法人身份证人像面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgE)){
                    tag_ImgE = dataDetail.getIdImgZ();
                    text_ImgE = "法人身份证人像面";
                }
            }
            if(Utils.stringIsValid(dataDetail.getIdImgF())){
                if(Utils.stringIsNullOrEmpty(tag_ImgA)){
                    tag_ImgA = dataDetail.getIdImgF();
                    text_ImgA = "法人身份证国徽面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgB)){
                    tag_ImgB = dataDetail.getIdImgF();
                    text_ImgB = "法人身份证国徽面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgC)){
                    tag_ImgC = dataDetail.getIdImgF();
                    text_ImgC = "法人身份证国徽面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgD)){
                    tag_ImgD = dataDetail.getIdImgF();
                    text_ImgD = "法人身份证国徽面";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgE)){
                    tag_ImgE = dataDetail.getIdImgF();
                    text_ImgE = "法人身份证国徽面";
                }
            }
            if(Utils.stringIsValid(dataDetail.getShopImg())){
                if(Utils.stringIsNullOrEmpty(tag_ImgA)){
                    tag_ImgA = dataDetail.getShopImg();
                    text_ImgA = "经营场地";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgB)){
                    tag_ImgB = dataDetail.getShopImg();
                    text_ImgB = "经营场地";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgC)){
                    tag_ImgC = dataDetail.getShopImg();
                    text_ImgC = "经营场地";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgD)){
                    tag_ImgD = dataDetail.getShopImg();
                    text_ImgD = "经营场地";
                } else if(Utils.stringIsNullOrEmpty(tag_ImgE)){
                    tag_ImgE = dataDetail.getShopImg();
                    text_ImgE = "经营场地";
                }
            }
            // Only visibility depends on the tag. Image and caption are set even for hidden slots,
            // with a null path passed to getValidImagePath and a null caption passed to
            // Utils.toString.
            llImgAOfBusiness.setVisibility(Utils.stringIsValid(tag_ImgA) ? View.VISIBLE : View.GONE);
            ivImgAOfBusiness.setImageURI(Utils.getValidImagePath(context, tag_ImgA, 2));
            tvImgAOfBusiness.setText(Utils.toString(text_ImgA));
            llImgBOfBusiness.setVisibility(Utils.stringIsValid(tag_ImgB) ? View.VISIBLE : View.GONE);
            ivImgBOfBusiness.setImageURI(Utils.getValidImagePath(context, tag_ImgB, 2));
            tvImgBOfBusiness.setText(Utils.toString(text_ImgB));
            llImgCOfBusiness.setVisibility(Utils.stringIsValid(tag_ImgC) ? View.VISIBLE : View.GONE);
            ivImgCOfBusiness.setImageURI(Utils.getValidImagePath(context, tag_ImgC, 2));
            tvImgCOfBusiness.setText(Utils.toString(text_ImgC));
            llImgDOfBusiness.setVisibility(Utils.stringIsValid(tag_ImgD) ? View.VISIBLE : View.GONE);
            ivImgDOfBusiness.setImageURI(Utils.getValidImagePath(context, tag_ImgD, 2));
            tvImgDOfBusiness.setText(Utils.toString(text_ImgD));
            llImgEOfBusiness.setVisibility(Utils.stringIsValid(tag_ImgE) ? View.VISIBLE : View.GONE);
            ivImgEOfBusiness.setImageURI(Utils.getValidImagePath(context, tag_ImgE, 2));
            tvImgEOfBusiness.setText(Utils.toString(text_ImgE));
            tvCompanyNameOfBusiness.setText(Utils.toString(dataDetail.getDealerName())); //公司名称
            tvBusinessLicenseOfBusiness.setText(Utils.toString(dataDetail.getBusinessLicence())); //营业执照号
            // The view's tag keeps the IDs as "province-city", for example "11-1101". A null ID is
            // printed by %s as the text null.
            tvCityOfBusiness.setTag(String.format("%s-%s", dataDetail.getProvinceID(), dataDetail.getCityID())); //ID
            // The shown text joins the province and city names with a space. Utils.toString is
            // applied to each name before the join.
            tvCityOfBusiness.setText(String.format("%s %s", Utils.toString(dataDetail.getProvinceName()), Utils.toString(dataDetail.getCityName()))); //经营城市
            tvCorrespondenceAddressOfBusiness.setText(Utils.toString(dataDetail.getAddress())); //通信地址
            tvNameOfBusiness.setText(Utils.toString(dataDetail.getUserTrueName())); //法人姓名
            tvIDNumbberOfBusiness.setText(Utils.toString(dataDetail.getIdNum())); //法人身份证号
        }
    }

    /**
     * The only layout it handles is the company body, so it just shows that container. It is
     * called from initLayout and again after each request.
     */
    private void switchDealerTypeLayout() {
        llBodyOfBusiness.setVisibility(View.VISIBLE);
    }

    /**
     * Reports a fixed position of step 2 out of 3 to the host, only after the user-info refresh
     * has called back.
     */
    private void updateAction() {
        if (mCallBack != null) {
            mCallBack.progress(2, 3);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Passes null, so a message set by an earlier call with text is kept rather than reset.
     */
    @Override
    protected void showProgressDialog() { showProgressDialog(null);}

    /**
     * Creates the dialog once with the default loading text and reuses it afterwards. Text is
     * replaced only for a valid msg. The dialog is shown only while the activity is neither
     * finishing nor destroyed and the dialog is not already up, and any exception thrown here is
     * swallowed.
     */
    @Override
    protected void showProgressDialog(String msg) {
        try {
            if(progressDialog == null) {
                progressDialog = Utils.createProgressDialog(context, "加载中...");
            }
            if (Utils.stringIsValid(msg)) {
                progressDialog.setMessage(msg);
            }
            if(context != null && !context.isFinishing() && !context.isDestroyed() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Pairs with showProgressDialog on the same shared progressDialog field. Any exception thrown
     * while checking or dismissing is swallowed, so the onFinish caller is not interrupted.
     */
    @Override
    protected void dismissProgressDialog() {
        try {
            // Dismisses only while the activity is not destroyed, also while it is finishing. Once
            // it is destroyed, this leaves the dialog as it is.
            if(context != null && !context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Implemented by the host. From this fragment, onDealerType receives the fixed value 2 after
     * each request, and progress receives (2, 3) after each user-info refresh.
     */
    public interface CallBack {
        void progress(int currentStep, int totalStep);

        void onDealerType(int dealerType);
    }
}
