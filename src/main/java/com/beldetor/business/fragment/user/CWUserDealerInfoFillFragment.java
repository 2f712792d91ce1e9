/*
 * Runs a real-name certification form that collects a dealer's details either as a person
 * (dealerType 1) or as an enterprise (dealerType 2), showing only the matching body. Each time the
 * fragment becomes visible, init binds the views, chooses the type, may show a type-switch dialog,
 * and pre-fills the form from the stored account and from dataDetail. Photo slots and the city
 * pickers keep their values in view tags: onClick records the tapped slot in currentImage,
 * picAction opens the base fragment's picker or preview, and report writes the resulting path back
 * into that slot's tag. Tapping next runs validation, which copies the tags and text fields into
 * submitApplyRequest. Control then reaches toNext, either directly or through
 * CWDealerCertificationUtils, and toNext posts the request with one of two CWUserInfoService calls
 * and reports the outcome through CallBack.
 */
package com.beldetor.business.fragment.user;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWCommonBasePhotoFragment;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.DealerCertificationApplyRequest;
import com.beldetor.business.dto.user.DealerCertificationApplySubmitRequest;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.business.entity.user.DealerCertificationApplyModel;
import com.beldetor.business.entity.user.DealerTransferCertificationApplyModel;
import com.beldetor.business.util.CWDealerCertificationUtils;
import com.beldetor.business.util.CWStringVerifyUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.live.CWLiveUtils;
import com.beldetor.business.util.login.AddressUtils;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证
 */
public class CWUserDealerInfoFillFragment extends CWCommonBasePhotoFragment implements View.OnClickListener {
    /**
     * Resolved again in init on each show; both submit methods and the upgrade lookup in
     * updateLayout depend on it, so they must not run before init.
     */
    private CWUserInfoService cwUserInfoService;//用户信息服务类
    /**
     * Current account, read in init before initLayout so the default city can be taken from it;
     * toNext does nothing while it is null.
     */
    private CWAccount account;
    /**
     * Model supplied through setDataDetail, used to choose the starting type and pre-fill the
     * form; in upgrade mode updateLayout reads its upgrade status without a null check, so a model
     * must be supplied there.
     */
    private DealerCertificationApplyModel dataDetail;
    /**
     * Decides which body switchDealerTypeLayout shows (1 person, anything else business) and which
     * branch validation runs; validation returns false for any value other than 1 or 2.
     */
    private int dealerType;//身份类型（1为个人，2为企业）
    /**
     * When true, the type is forced to 2, the type-change row is hidden, and submission goes
     * through the upgrade endpoint instead of the create endpoint.
     */
    private boolean transferEnterprise = false;//升级为企业
    /**
     * When true, init shows CWUserDealerTypeSwitchFragment on every show, and the type it returns
     * replaces dealerType.
     */
    private boolean showDealerTypeSwitchDialog = false;//显示 切换实名认证弹窗，切换实名认证类型（就是个人和企业之间切换）
    /**
     * Rebuilt by every validation call, then read by toNext and by both submit methods, so it
     * always reflects the last successful validation.
     */
    private DealerCertificationApplySubmitRequest submitApplyRequest;
    /**
     * Optional listener; every use is null-checked, so without it the form still works but reports
     * nothing.
     */
    private CallBack mCallBack;
    /**
     * Created in init; in the non-upgrade path tvNext calls dealerRzMsg on it, and its onFinish
     * callback continues to toNext.
     */
    private CWDealerCertificationUtils dealerCertificationUtils;

    /**-----------------------------Layout：个人-------------------------------*/
    private LinearLayout llBodyOfPerson;
    /**
     * Like every photo slot, its tag holds the image path that validation submits; a null or empty
     * tag means no photo yet.
     */
    private SimpleDraweeView ivFaRenIDNumber1OfPerson;//身份证正面
    private SimpleDraweeView ivFaRenIDNumber2OfPerson;//身份证反面
    private SimpleDraweeView ivIDNumberOfPerson;//手持身份证
    private SimpleDraweeView ivShopOfPerson;//车商照片（证件）
    /**
     * Person name; validation checks it first in the person branch.
     */
    private EditText etNameOfPerson;//姓名
    private EditText etCorrespondenceAddressOfPerson;//联系地址
    /**
     * Must be non-empty and pass CWStringVerifyUtils.isID before submission.
     */
    private EditText etIDNumbberOfPerson;//身份证号
    private TextView tvCityIntroOfPerson;
    /**
     * Its tag holds "provinceID-cityID", for example "12-345", and its text shows the names;
     * validation parses the tag, not the text.
     */
    private TextView tvCityOfPerson;//城市选择

    /**-----------------------------Layout：企业-------------------------------*/
    private LinearLayout llBodyOfBusiness;
    /**
     * Bound in initLayout but not otherwise used in this fragment.
     */
    private LinearLayout llFaRenIDNumberOfBusiness;
    private SimpleDraweeView ivFaRenIDNumber1OfBusiness;//身份证正面
    private SimpleDraweeView ivFaRenIDNumber2OfBusiness;//身份证反面
    private SimpleDraweeView ivBusinOfBusiness;//营业执照
    private SimpleDraweeView ivIDNumberOfBusiness;//手持身份证
    private SimpleDraweeView ivShopOfBusiness;//车商照片（卖车）
    private EditText etNameOfBusiness;//姓名
    private EditText etCorrespondenceAddressOfBusiness;//联系地址
    private EditText etIDNumbberOfBusiness;//身份证号
    /**
     * Company name; validation checks it first in the enterprise branch.
     */
    private EditText etCompanyNameOfBusiness;//公司名称
    /**
     * Credit code; it is only required to be non-empty.
     */
    private EditText etBusinessLicenseOfBusiness;//信用代码
    private TextView tvCityIntroOfBusiness;//城市文案
    /**
     * Uses the same "provinceID-cityID" tag format as tvCityOfPerson.
     */
    private TextView tvCityOfBusiness;//城市选择
    /**
     * Hidden in upgrade mode, so the type cannot be toggled there.
     */
    private LinearLayout llChangeAuthType;//切换认证类型
    private CWUserDealerTypeSwitchFragment dealerTypeSwitchFragment;
    /**
     * Slot chosen by the last photo tap; report and the delete confirmation compare it by
     * reference against each field to find which slot to update.
     */
    private SimpleDraweeView currentImage;//当前照片

    /**
     * The arguments bundle stays empty; data reaches the fragment through setDataDetail instead.
     */
    public static CWUserDealerInfoFillFragment newInstance() {
        Bundle args = new Bundle();
        CWUserDealerInfoFillFragment fragment = new CWUserDealerInfoFillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Only stores the values; they take effect the next time init runs, that is, when the fragment
     * is next shown.
     */
    public void setDataDetail(DealerCertificationApplyModel dataDetail, boolean transferEnterprise, boolean showDealerTypeSwitchDialog) {
        this.dataDetail = dataDetail;
        this.transferEnterprise = transferEnterprise;
        this.showDealerTypeSwitchDialog = showDealerTypeSwitchDialog;
    }

    /**
     * Called by the base photo fragment with the picked image: path becomes the tag that is later
     * submitted, while originalFilePath is shown as a local file URI for the preview.
     */
    @Override
    protected void report(String path ,String originalFilePath) {
        // An invalid path leaves the slot unchanged, so its old tag and preview remain.
        if(!Utils.stringIsValid(path))return;

        if(currentImage != null){
            Uri uri = new Uri.Builder().scheme("file").path(originalFilePath).build();
            // The chain matches exactly one of the nine slots by identity; a currentImage that is
            // none of them is ignored.
            if(currentImage == ivFaRenIDNumber1OfPerson){
                ivFaRenIDNumber1OfPerson.setVisibility(View.VISIBLE);
                ivFaRenIDNumber1OfPerson.setTag(path);
                ivFaRenIDNumber1OfPerson.setImageURI(uri);
            }else if(currentImage == ivFaRenIDNumber2OfPerson){
                ivFaRenIDNumber2OfPerson.setVisibility(View.VISIBLE);
                ivFaRenIDNumber2OfPerson.setTag(path);
                ivFaRenIDNumber2OfPerson.setImageURI(uri);
            }else if(currentImage == ivIDNumberOfPerson){
                ivIDNumberOfPerson.setVisibility(View.VISIBLE);
                ivIDNumberOfPerson.setTag(path);
                ivIDNumberOfPerson.setImageURI(uri);
            }else if(currentImage == ivShopOfPerson){
                ivShopOfPerson.setVisibility(View.VISIBLE);
                ivShopOfPerson.setTag(path);
                ivShopOfPerson.setImageURI(uri);
            }else if(currentImage == ivFaRenIDNumber1OfBusiness){
                ivFaRenIDNumber1OfBusiness.setVisibility(View.VISIBLE);
                ivFaRenIDNumber1OfBusiness.setTag(path);
                ivFaRenIDNumber1OfBusiness.setImageURI(uri);
            }else if(currentImage == ivFaRenIDNumber2OfBusiness){
                ivFaRenIDNumber2OfBusiness.setVisibility(View.VISIBLE);
                ivFaRenIDNumber2OfBusiness.setTag(path);
                ivFaRenIDNumber2OfBusiness.setImageURI(uri);
            }else if(currentImage == ivBusinOfBusiness){
                ivBusinOfBusiness.setVisibility(View.VISIBLE);
                ivBusinOfBusiness.setTag(path);
                ivBusinOfBusiness.setImageURI(uri);
            }else if(currentImage == ivIDNumberOfBusiness){
                ivIDNumberOfBusiness.setVisibility(View.VISIBLE);
                ivIDNumberOfBusiness.setTag(path);
                ivIDNumberOfBusiness.setImageURI(uri);
            }else if(currentImage == ivShopOfBusiness){
                ivShopOfBusiness.setVisibility(View.VISIBLE);
                ivShopOfBusiness.setTag(path);
                ivShopOfBusiness.setImageURI(uri);
            }
        }
    }

    /*--------------------------------------------------------------------------------------*/
    /***************************************以下为自带方法---------------------------------------***/
    /*--------------------------------------------------------------------------------------*/
    public interface CallBack {
        /**
         * Called from switchDealerTypeLayout with _what 1 and type 4 when the person type meets an
         * account whose auth type is 1, and with type 3 otherwise.
         */
        void progress(int _what, int type);

        /**
         * Called with _what 0 after postDealerCertificationApplyCreate returns a non-null result.
         */
        void onSubmitApplyComplete(int _what, DealerCertificationApplySubmitRequest request);

        /**
         * Called with _what 0 after postDealerUpgradeCompanyUpdate returns a non-null result.
         */
        void onSubmitTransferEnterpriseApplyComplete(int _what, DealerCertificationApplySubmitRequest request);

        /**
         * Receives the new dealerType each time the layout switches, including the initial choice
         * made in init.
         */
        void onChangeDealerType(int type);
    }

    /**
     * Sets the soft input mode before super.onCreate, so the host activity's window pans to keep a
     * focused field visible when the keyboard opens.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 键盘弹出时平移窗口
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);
    }

    /**
     * Every hide-to-show transition re-runs init, which re-binds views and refills fields from
     * account and dataDetail, so text entered before hiding can be overwritten.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) { //显示的时候
            init();
        }
    }

    /**
     * 内容布局文件的id
     */
    @Override
    protected int getContentView() {
        // Layout that supplies every view id bound in initLayout.
        return R.layout.cw_fragment_user_dealer_info_fill;
    }

    /**
     * Sets flags of the base photo fragment used by its picking flow; skipCropPicture is turned on
     * here.
     */
    @Override
    protected void initData() {
        hasModel = false;
        hasMask = false;
        skipCropPicture = true;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindView() {
    }

    /**
     * Routes all clicks: city rows open the address wheel, photo frames set currentImage before
     * picAction, the type row toggles the type, and tvNext validates and then submits.
     */
    @Override
    public void onClick(View view) {
        // The picker result is saved both as a tag (IDs) and as text (names), so validation can
        // read numeric IDs while the user sees names.
        if (view.getId() == R.id.tvCityOfPerson) {
            new AddressUtils(context, true, false, new AddressUtils.OnWheelViewClick() {
                @Override
                public void onClick(View view, CWAddress province, CWAddress city, CWAddress area) {
                    // A missing province or city becomes ID 0 and a blank name, giving a tag like
                    // "0-345" that validation then rejects.
                    int provinceID = province != null ? province.getCode() : 0;
                    String provinceName = province != null ? Utils.toString(province.getName()) : "";
                    int cityID = city != null ? city.getCode() : 0;
                    String cityName = city != null ? Utils.toString(city.getName()) : "";

                    // With %s the ints are written as decimals, for example province 12 and city
                    // 345 give "12-345", which validation splits on "-".
                    tvCityOfPerson.setTag(String.format("%s-%s", provinceID, cityID));
                    tvCityOfPerson.setText(String.format("%s %s", provinceName, cityName));
                }
            });
        } else if (view.getId() == R.id.flFaRenIDNumber1OfPerson) {
            // currentImage must be set before picAction, since picAction and the later report
            // callback both act on it.
            this.currentImage = ivFaRenIDNumber1OfPerson;
            picAction();
        } else if (view.getId() == R.id.flFaRenIDNumber2OfPerson) {
            this.currentImage = ivFaRenIDNumber2OfPerson;
            picAction();
        } else if (view.getId() == R.id.flIDNumberOfPerson) {
            this.currentImage = ivIDNumberOfPerson;
            picAction();
        } else if (view.getId() == R.id.ivShopOfPerson) {
            // For the person shop photo the click is on the image itself, while the other slots
            // listen on their enclosing frames.
            this.currentImage = ivShopOfPerson;
            picAction();
        } else if (view.getId() == R.id.tvCityOfBusiness) {
            new AddressUtils(context, true, false, new AddressUtils.OnWheelViewClick() {
                @Override
                public void onClick(View view, CWAddress province, CWAddress city, CWAddress area) {
                    int provinceID = province != null ? province.getCode() : 0;
                    String provinceName = province != null ? Utils.toString(province.getName()) : "";
                    int cityID = city != null ? city.getCode() : 0;
                    String cityName = city != null ? Utils.toString(city.getName()) : "";

                    tvCityOfBusiness.setTag(String.format("%s-%s", provinceID, cityID));
                    tvCityOfBusiness.setText(String.format("%s %s", provinceName, cityName));
                }
            });
        } else if (view.getId() == R.id.flFaRenIDNumber1OfBusiness) {
            this.currentImage = ivFaRenIDNumber1OfBusiness;
            picAction();
        } else if (view.getId() == R.id.flFaRenIDNumber2OfBusiness) {
            this.currentImage = ivFaRenIDNumber2OfBusiness;
            picAction();
        } else if (view.getId() == R.id.flBusinOfBusiness) {
            this.currentImage = ivBusinOfBusiness;
            picAction();
        } else if (view.getId() == R.id.flIDNumberOfBusiness) {
            this.currentImage = ivIDNumberOfBusiness;
            picAction();
        } else if (view.getId() == R.id.flShopOfBusiness) {
            this.currentImage = ivShopOfBusiness;
            picAction();
        } else if (view.getId() == R.id.tvChangeAuthType) {// 切换认证类型
            // Toggles the type: 1 becomes 2, and any other value becomes 1.
            this.dealerType = this.dealerType == 1 ? 2 : 1;
            switchDealerTypeLayout();
        } else if (view.getId() == R.id.tvNext) {// 完成并下一步
            // Validation also builds submitApplyRequest, so both paths below send what was just
            // read from the form.
            if (validation()) {
                // Upgrade mode skips dealerCertificationUtils and continues straight to toNext.
                if (transferEnterprise) {
                    toNext();
                } else {
                    // In the normal path submission waits for the utility's onFinish callback,
                    // which then calls toNext.
                    dealerCertificationUtils.dealerRzMsg();
                }
            }
        }
    }

    /**
     * Order matters: account is loaded before initLayout reads it for the default city, views are
     * bound before switchDealerTypeLayout toggles them, and updateLayout runs last so stored data
     * overrides the defaults.
     */
    private void init() {
        // Fetched again on each show rather than kept from an earlier call.
        cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        account = UserUtils.getCurrUser(context);

        // 布局初始化
        initLayout();

        // 实名认证类型（1个人，2企业）
        if (transferEnterprise) {
            // Upgrade mode always starts on the enterprise form, whatever dataDetail says.
            dealerType = 2;
        } else {
            // Without a model the form defaults to the person type; with one, its stored type is
            // used even if it is neither 1 nor 2.
            if (dataDetail != null) {
                dealerType = dataDetail.getDealerType();
            } else {
                dealerType = 1;
            }
        }
        // Applies the chosen type right away, which also sends the first progress and
        // onChangeDealerType calls.
        switchDealerTypeLayout();

        // 切换身份类型拉（个体/企业）
        if (showDealerTypeSwitchDialog) {
            // Exceptions are swallowed, for example when context is not a FragmentActivity, so the
            // form just stays on the current type.
            try {
                dealerTypeSwitchFragment = CWUserDealerTypeSwitchFragment.newInstance();
                dealerTypeSwitchFragment.setListener(new CWUserDealerTypeSwitchFragment.OnClickListener() {
                    @Override
                    public void click(int type) {
                        dealerType = type;
                        switchDealerTypeLayout();
                    }
                });
                // Shown again on every show for as long as showDealerTypeSwitchDialog stays true.
                dealerTypeSwitchFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
            } catch (Exception e) {
            }
        }

        // 实名认证工具初始化
        dealerCertificationUtils = new CWDealerCertificationUtils(context, progressDialog, new CWDealerCertificationUtils.Callback() {
            @Override
            public void onFinish(int returnCode) {
                // Reached after dealerRzMsg completes; returnCode is not checked, so toNext runs
                // for every code.
                toNext();
            }
        });

        // Needs cwUserInfoService and account, both set earlier in this method.
        updateLayout();
    }

    /**
     * Binds both bodies, hides both, and attaches this fragment as the click listener;
     * switchDealerTypeLayout later reveals one body.
     */
    private void initLayout() {
        // 实名认证类型：个人
        llBodyOfPerson = (LinearLayout) findViewById(R.id.llBodyOfPerson);
        ivFaRenIDNumber1OfPerson = (SimpleDraweeView) findViewById(R.id.ivFaRenIDNumber1OfPerson);
        ivFaRenIDNumber2OfPerson = (SimpleDraweeView) findViewById(R.id.ivFaRenIDNumber2OfPerson);
        ivIDNumberOfPerson = (SimpleDraweeView) findViewById(R.id.ivIDNumberOfPerson);
        ivShopOfPerson = (SimpleDraweeView) findViewById(R.id.ivShopOfPerson);
        etNameOfPerson = (EditText) findViewById(R.id.etNameOfPerson);
        etCorrespondenceAddressOfPerson = (EditText) findViewById(R.id.etCorrespondenceAddressOfPerson);
        etIDNumbberOfPerson = (EditText) findViewById(R.id.etIDNumbberOfPerson);
        tvCityIntroOfPerson = (TextView) findViewById(R.id.tvCityIntroOfPerson);
        tvCityOfPerson = (TextView) findViewById(R.id.tvCityOfPerson);

        // 实名认证类型：企业
        llBodyOfBusiness = (LinearLayout) findViewById(R.id.llBodyOfBusiness);
        // The lookup result is stored but not otherwise used in this fragment.
        llFaRenIDNumberOfBusiness = (LinearLayout) findViewById(R.id.llFaRenIDNumberOfBusiness);
        ivFaRenIDNumber1OfBusiness = (SimpleDraweeView) findViewById(R.id.ivFaRenIDNumber1OfBusiness);
        ivFaRenIDNumber2OfBusiness = (SimpleDraweeView) findViewById(R.id.ivFaRenIDNumber2OfBusiness);
        ivBusinOfBusiness = (SimpleDraweeView) findViewById(R.id.ivBusinOfBusiness);
        ivIDNumberOfBusiness = (SimpleDraweeView) findViewById(R.id.ivIDNumberOfBusiness);
        ivShopOfBusiness = (SimpleDraweeView) findViewById(R.id.ivShopOfBusiness);
        etNameOfBusiness = (EditText) findViewById(R.id.etNameOfBusiness);
        etCorrespondenceAddressOfBusiness = (EditText) findViewById(R.id.etCorrespondenceAddressOfBusiness);
        etIDNumbberOfBusiness = (EditText) findViewById(R.id.etIDNumbberOfBusiness);
        etCompanyNameOfBusiness = (EditText) findViewById(R.id.etCompanyNameOfBusiness);
        etBusinessLicenseOfBusiness = (EditText) findViewById(R.id.etBusinessLicenseOfBusiness);
        tvCityIntroOfBusiness = (TextView) findViewById(R.id.tvCityIntroOfBusiness);
        tvCityOfBusiness = (TextView) findViewById(R.id.tvCityOfBusiness);
        // Row whose visibility controls access to the type toggle.
        llChangeAuthType = (LinearLayout) findViewById(R.id.llChangeAuthType);

        // 默认全部隐藏
        llBodyOfPerson.setVisibility(View.GONE);
        // Both bodies start hidden; switchDealerTypeLayout makes exactly one of them visible
        // afterwards.
        llBodyOfBusiness.setVisibility(View.GONE);

        // 切换认证类型（升级为企业时隐藏）
        llChangeAuthType.setVisibility(transferEnterprise ? View.GONE : View.VISIBLE);

        // 城市（个人/企业）
        if(CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            // The city label text depends on a customization check, and the same text is used for
            // both forms.
            tvCityIntroOfPerson.setText("竞拍地点:");
            tvCityIntroOfBusiness.setText("竞拍地点:");
        }else {
            tvCityIntroOfPerson.setText("经营城市:");
            tvCityIntroOfBusiness.setText("经营城市:");
        }

        // 默认当前地址
        if (account != null && account.getUserInfo() != null && Utils.stringIsValid(account.getUserInfo().getProvinceName()) && Utils.stringIsValid(account.getUserInfo().getCityName())){
            // The default city is applied only when both the province name and the city name are
            // valid, so both forms start with a usable "province-city" tag.
            int provinceID = account.getUserInfo().getProvinceID();
            int cityID = account.getUserInfo().getCityID();
            String provinceName = Utils.toString(account.getUserInfo().getProvinceName());
            String cityName = Utils.toString(account.getUserInfo().getCityName());

            // Both forms get the same default, so switching type keeps a city selected.
            tvCityOfPerson.setTag(String.format("%s-%s", provinceID, cityID));
            tvCityOfPerson.setText(String.format("%s %s", provinceName, cityName));

            tvCityOfBusiness.setTag(String.format("%s-%s", provinceID, cityID));
            tvCityOfBusiness.setText(String.format("%s %s", provinceName, cityName));
        }

        // Frame ids here must match the ids tested in onClick; a frame not listed here never
        // triggers picAction.
        findViewById(R.id.flFaRenIDNumber1OfPerson).setOnClickListener(this);
        findViewById(R.id.flFaRenIDNumber2OfPerson).setOnClickListener(this);
        findViewById(R.id.flIDNumberOfPerson).setOnClickListener(this);
        ivShopOfPerson.setOnClickListener(this);
        tvCityOfPerson.setOnClickListener(this);

        findViewById(R.id.flFaRenIDNumber1OfBusiness).setOnClickListener(this);
        findViewById(R.id.flFaRenIDNumber2OfBusiness).setOnClickListener(this);
        findViewById(R.id.flBusinOfBusiness).setOnClickListener(this);
        findViewById(R.id.flIDNumberOfBusiness).setOnClickListener(this);
        findViewById(R.id.flShopOfBusiness).setOnClickListener(this);
        tvCityOfBusiness.setOnClickListener(this);

        // Type toggle; it is hidden in upgrade mode by the visibility set above.
        findViewById(R.id.tvChangeAuthType).setOnClickListener(this);//切换认证类型
        findViewById(R.id.tvNext).setOnClickListener(this);//完成并下一步
    }

    /**
     * Fills the form from stored data: in upgrade mode from a server lookup, otherwise from
     * dataDetail according to its type.
     */
    private void updateLayout() {
        //升级为企业，逻辑
        if (transferEnterprise) {
            // Only upgrade status 3 triggers the lookup; any other status leaves the enterprise
            // form with its defaults.
            if (dataDetail.getUpgradeCompanyStatus() == 3) {
                // The lookup is keyed by the account's user ID, or by 0 when there is no account.
                DealerCertificationApplyRequest request = new DealerCertificationApplyRequest();
                request.setDealerID(account != null ? account.getUserID() : 0);
                // Asynchronous: fields are filled when the response arrives, which can be after
                // the user has started typing.
                cwUserInfoService.dealerCertificationApplyUpgradeCompanyByID(request, new BussinessCallBack<DealerTransferCertificationApplyModel>() {
                    @Override
                    public void onBussinessException(int headerCode, String message) {
                        Utils.alert(context, message);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<DealerTransferCertificationApplyModel> responseInfo) {
                        // A null response leaves the defaults in place.
                        if (responseInfo == null || responseInfo.result == null) {
                            return;
                        }
                        DealerTransferCertificationApplyModel _returnValue = responseInfo.result;

                        // Each slot is hidden when its stored path is invalid; the tag is still
                        // set, so picAction may see a non-empty tag for a hidden slot.
                        ivFaRenIDNumber1OfBusiness.setVisibility(Utils.stringIsValid(_returnValue.getIdImgZ()) ? View.VISIBLE : View.GONE);
                        ivFaRenIDNumber1OfBusiness.setTag(_returnValue.getIdImgZ());
                        ivFaRenIDNumber1OfBusiness.setImageURI(Utils.getValidImagePath(context, _returnValue.getIdImgZ(), 2));
                        ivFaRenIDNumber2OfBusiness.setVisibility(Utils.stringIsValid(_returnValue.getIdImgF()) ? View.VISIBLE : View.GONE);
                        ivFaRenIDNumber2OfBusiness.setTag(_returnValue.getIdImgF());
                        ivFaRenIDNumber2OfBusiness.setImageURI(Utils.getValidImagePath(context, _returnValue.getIdImgF(), 2));
                        ivBusinOfBusiness.setVisibility(Utils.stringIsValid(_returnValue.getBusinessLicenceImgZ()) ? View.VISIBLE : View.GONE);
                        ivBusinOfBusiness.setTag(_returnValue.getBusinessLicenceImgZ());
                        ivBusinOfBusiness.setImageURI(Utils.getValidImagePath(context, _returnValue.getBusinessLicenceImgZ(), 2));
                        ivIDNumberOfBusiness.setVisibility(Utils.stringIsValid(_returnValue.getIdImgP()) ? View.VISIBLE : View.GONE);
                        ivIDNumberOfBusiness.setTag(_returnValue.getIdImgP());
                        ivIDNumberOfBusiness.setImageURI(Utils.getValidImagePath(context, _returnValue.getIdImgP(), 2));
                        ivShopOfBusiness.setVisibility(Utils.stringIsValid(_returnValue.getShopImg()) ? View.VISIBLE : View.GONE);
                        ivShopOfBusiness.setTag(_returnValue.getShopImg());
                        ivShopOfBusiness.setImageURI(Utils.getValidImagePath(context, _returnValue.getShopImg(), 2));

                        // Text and city fields of the enterprise form are filled from the upgrade
                        // record the same way as in the dataDetail branch below.
                        etCompanyNameOfBusiness.setText(Utils.toString(_returnValue.getDealerName()));
                        etBusinessLicenseOfBusiness.setText(Utils.toString(_returnValue.getBusinessLicence()));
                        // Rebuilds the "provinceID-cityID" tag so validation can parse the stored
                        // city.
                        tvCityOfBusiness.setTag(String.format("%s-%s", _returnValue.getProvinceID(), _returnValue.getCityID()));
                        tvCityOfBusiness.setText(String.format("%s %s", Utils.toString(_returnValue.getProvinceName()), Utils.toString(_returnValue.getCityName())));
                        etCorrespondenceAddressOfBusiness.setText(Utils.toString(_returnValue.getAddress()));
                        etNameOfBusiness.setText(Utils.toString(_returnValue.getUserTrueName()));
                        etIDNumbberOfBusiness.setText(Utils.toString(_returnValue.getIdNum()));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgressDialog();
                    }
                });
            }

        } else {

            // Without a model the form keeps the defaults from initLayout.
            if (dataDetail != null) {
                // 显示 个人实名信息
                if (dataDetail.getDealerType() == 1) {
                    // Person fields are filled only for stored type 1, so a stored type other than
                    // 1 or 2 fills neither form.
                    ivFaRenIDNumber1OfPerson.setVisibility(Utils.stringIsValid(dataDetail.getIdImgZ()) ? View.VISIBLE : View.GONE);
                    ivFaRenIDNumber1OfPerson.setTag(dataDetail.getIdImgZ());
                    ivFaRenIDNumber1OfPerson.setImageURI(Utils.getValidImagePath(context, dataDetail.getIdImgZ(), 2));
                    ivFaRenIDNumber2OfPerson.setVisibility(Utils.stringIsValid(dataDetail.getIdImgF()) ? View.VISIBLE : View.GONE);
                    ivFaRenIDNumber2OfPerson.setTag(dataDetail.getIdImgF());
                    ivFaRenIDNumber2OfPerson.setImageURI(Utils.getValidImagePath(context, dataDetail.getIdImgF(), 2));
                    ivIDNumberOfPerson.setVisibility(Utils.stringIsValid(dataDetail.getIdImgP()) ? View.VISIBLE : View.GONE);
                    ivIDNumberOfPerson.setTag(dataDetail.getIdImgP());
                    ivIDNumberOfPerson.setImageURI(Utils.getValidImagePath(context, dataDetail.getIdImgP(), 2));
                    ivShopOfPerson.setVisibility(Utils.stringIsValid(dataDetail.getShopImg()) ? View.VISIBLE : View.GONE);
                    ivShopOfPerson.setTag(dataDetail.getShopImg());
                    ivShopOfPerson.setImageURI(Utils.getValidImagePath(context, dataDetail.getShopImg(), 2));
                    etNameOfPerson.setText(Utils.toString(dataDetail.getUserTrueName()));
                    etIDNumbberOfPerson.setText(Utils.toString(dataDetail.getIdNum()));
                    // Replaces the account's default city with the stored one.
                    tvCityOfPerson.setTag(String.format("%s-%s", dataDetail.getProvinceID(), dataDetail.getCityID()));
                    tvCityOfPerson.setText(String.format("%s %s", Utils.toString(dataDetail.getProvinceName()), Utils.toString(dataDetail.getCityName())));
                    etCorrespondenceAddressOfPerson.setText(Utils.toString(dataDetail.getAddress()));
                }
                // 显示 企业实名信息(除了营业执照，其他都一样)
                else if (dataDetail.getDealerType() == 2) {
                    // Stored type 2 fills the enterprise form, which also carries the business
                    // licence photo, company name and credit code.
                    ivFaRenIDNumber1OfBusiness.setVisibility(Utils.stringIsValid(dataDetail.getIdImgZ()) ? View.VISIBLE : View.GONE);
                    ivFaRenIDNumber1OfBusiness.setTag(dataDetail.getIdImgZ());
                    ivFaRenIDNumber1OfBusiness.setImageURI(Utils.getValidImagePath(context, dataDetail.getIdImgZ(), 2));
                    ivFaRenIDNumber2OfBusiness.setVisibility(Utils.stringIsValid(dataDetail.getIdImgF()) ? View.VISIBLE : View.GONE);
                    ivFaRenIDNumber2OfBusiness.setTag(dataDetail.getIdImgF());
                    ivFaRenIDNumber2OfBusiness.setImageURI(Utils.getValidImagePath(context, dataDetail.getIdImgF(), 2));
                    ivBusinOfBusiness.setVisibility(Utils.stringIsValid(dataDetail.getBusinessLicenceImgZ()) ? View.VISIBLE : View.GONE);
                    ivBusinOfBusiness.setTag(dataDetail.getBusinessLicenceImgZ());
                    ivBusinOfBusiness.setImageURI(Utils.getValidImagePath(context, dataDetail.getBusinessLicenceImgZ(), 2));
                    ivIDNumberOfBusiness.setVisibility(Utils.stringIsValid(dataDetail.getIdImgP()) ? View.VISIBLE : View.GONE);
                    ivIDNumberOfBusiness.setTag(dataDetail.getIdImgP());
                    ivIDNumberOfBusiness.setImageURI(Utils.getValidImagePath(context, dataDetail.getIdImgP(), 2));
                    ivShopOfBusiness.setVisibility(Utils.stringIsValid(dataDetail.getShopImg()) ? View.VISIBLE : View.GONE);
                    ivShopOfBusiness.setTag(dataDetail.getShopImg());
                    ivShopOfBusiness.setImageURI(Utils.getValidImagePath(context, dataDetail.getShopImg(), 2));

                    // Stored text values pass through Utils.toString before being set, as in the
                    // person branch.
                    etCompanyNameOfBusiness.setText(Utils.toString(dataDetail.getDealerName()));
                    etBusinessLicenseOfBusiness.setText(Utils.toString(dataDetail.getBusinessLicence()));
                    tvCityOfBusiness.setTag(String.format("%s-%s", dataDetail.getProvinceID(), dataDetail.getCityID()));
                    tvCityOfBusiness.setText(String.format("%s %s", Utils.toString(dataDetail.getProvinceName()), Utils.toString(dataDetail.getCityName())));
                    etCorrespondenceAddressOfBusiness.setText(Utils.toString(dataDetail.getAddress()));
                    etNameOfBusiness.setText(Utils.toString(dataDetail.getUserTrueName()));
                    etIDNumbberOfBusiness.setText(Utils.toString(dataDetail.getIdNum()));
                }
            }
        }

    }

    /*--------------------------------------------------------------------------------------*/
    /***************************************自定义方法---------------------------------------***/
    /*--------------------------------------------------------------------------------------*/

    /**
     * 认证类型切换
     */
    private void switchDealerTypeLayout() {
        // The callback is notified before the bodies toggle; it is skipped when no callback is
        // set.
        if (mCallBack != null) {
            // Example: dealerType 1 with getSetAuthType 1 gives type 4; dealerType 2, or a missing
            // account, gives type 3.
            mCallBack.progress(1, dealerType == 1 && account != null && account.getSetAuthType() == 1 ? 4 : 3);
            mCallBack.onChangeDealerType(dealerType);
        }

        //认证类型（个人/企业）
        llBodyOfPerson.setVisibility(dealerType == 1 ? View.VISIBLE : View.GONE);
        // Any type other than 1 shows the enterprise body.
        llBodyOfBusiness.setVisibility(dealerType == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 图片操作
     */
    private void picAction() {
        // No slot has been chosen, so nothing is opened.
        if (currentImage == null) {
            return;
        }

        // The tag decides the mode: empty means pick a new photo, otherwise preview the existing
        // one with delete.
        String tag = Utils.toString(currentImage.getTag());
        if (Utils.stringIsNullOrEmpty(tag)) {//照片不存在，重新选择拍照或者在相册中选择
            // Opens the base fragment's picker; the result comes back through report.
            clickImage(null, null, true, false);
        } else {//照片存在，预览并可删除
            // The preview is a single-item list built from the tag path and opened at position 0.
            List<ImageInfo> selectedImageList = new ArrayList<>();
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.setUrl(tag);
            selectedImageList.add(imageInfo);

            // The delete callback ignores position because the list holds only the current slot.
            clickImage(selectedImageList, 0, "", new PhotoDeleteCallBack() {
                @Override
                public void delete(int position) {
                    // Nothing is removed until the user confirms; cancelling leaves the tag and
                    // preview unchanged.
                    Utils.fullAlert(context, "你确定删除此照片吗？", new Utils.AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            // Clears the tag, so the next tap on this slot opens the picker again,
                            // and the cleared slot is submitted as an empty path.
                            if (currentImage != null) {
                                if (currentImage == ivFaRenIDNumber1OfPerson) {
                                    ivFaRenIDNumber1OfPerson.setVisibility(View.GONE);
                                    ivFaRenIDNumber1OfPerson.setTag(null);
                                    ivFaRenIDNumber1OfPerson.setImageURI("");
                                } else if (currentImage == ivFaRenIDNumber2OfPerson) {
                                    ivFaRenIDNumber2OfPerson.setVisibility(View.GONE);
                                    ivFaRenIDNumber2OfPerson.setTag(null);
                                    ivFaRenIDNumber2OfPerson.setImageURI("");
                                } else if (currentImage == ivIDNumberOfPerson) {
                                    ivIDNumberOfPerson.setVisibility(View.GONE);
                                    ivIDNumberOfPerson.setTag(null);
                                    ivIDNumberOfPerson.setImageURI("");
                                } else if (currentImage == ivShopOfPerson) {
                                    ivShopOfPerson.setVisibility(View.GONE);
                                    ivShopOfPerson.setTag(null);
                                    ivShopOfPerson.setImageURI("");
                                } else if (currentImage == ivFaRenIDNumber1OfBusiness) {
                                    ivFaRenIDNumber1OfBusiness.setVisibility(View.GONE);
                                    ivFaRenIDNumber1OfBusiness.setTag(null);
                                    ivFaRenIDNumber1OfBusiness.setImageURI("");
                                } else if (currentImage == ivFaRenIDNumber2OfBusiness) {
                                    ivFaRenIDNumber2OfBusiness.setVisibility(View.GONE);
                                    ivFaRenIDNumber2OfBusiness.setTag(null);
                                    ivFaRenIDNumber2OfBusiness.setImageURI("");
                                } else if (currentImage == ivBusinOfBusiness) {
                                    ivBusinOfBusiness.setVisibility(View.GONE);
                                    ivBusinOfBusiness.setTag(null);
                                    ivBusinOfBusiness.setImageURI("");
                                } else if (currentImage == ivIDNumberOfBusiness) {
                                    ivIDNumberOfBusiness.setVisibility(View.GONE);
                                    ivIDNumberOfBusiness.setTag(null);
                                    ivIDNumberOfBusiness.setImageURI("");
                                } else if (currentImage == ivShopOfBusiness) {
                                    ivShopOfBusiness.setVisibility(View.GONE);
                                    ivShopOfBusiness.setTag(null);
                                    ivShopOfBusiness.setImageURI("");
                                }
                            }
                        }

                        @Override
                        public void cancelAlert() {
                        }
                    });
                }
            });
        }
    }

    /**
     * 合法性校验
     */
    private boolean validation() {
        // A new request is built on each call, so values from an earlier failed attempt are not
        // carried over.
        submitApplyRequest = new DealerCertificationApplySubmitRequest();
        submitApplyRequest.setDealerType(dealerType);
        submitApplyRequest.setDealerID(account != null ? account.getUserID() : 0);
        // 0 is sent when there is no model.
        submitApplyRequest.setDealerCertificationApplyID(dataDetail != null ? dataDetail.getDealerCertificationApplyID() : 0);

        // 个人
        if (dealerType == 1) {
            // Photo tags are copied as they are, without a presence check; only the text fields
            // and the city are validated.
            String idImgZTag = Utils.toString(ivFaRenIDNumber1OfPerson.getTag());//身份证正面
            submitApplyRequest.setIdImgZ(idImgZTag);

            String idImgFTag = Utils.toString(ivFaRenIDNumber2OfPerson.getTag());//身份证反面
            submitApplyRequest.setIdImgF(idImgFTag);

            String idImgPTag = Utils.toString(ivIDNumberOfPerson.getTag());//手持身份证
            submitApplyRequest.setIdImgP(idImgPTag);

            String shopImgTag = Utils.toString(ivShopOfPerson.getTag());//车商照片（证件）
            submitApplyRequest.setShopImg(shopImgTag);

            // Person checks run in order: name, ID (empty, then format), city, address; the first
            // failure shows its toast and stops.
            String userTrueName = etNameOfPerson.getText().toString().trim();//姓名
            if (Utils.stringIsNullOrEmpty(userTrueName)) {
                Utils.toast(context, "请输入姓名！");
                return false;
            }
            submitApplyRequest.setUserTrueName(userTrueName);

            // An empty ID and a malformed ID get different toasts.
            String idNum = etIDNumbberOfPerson.getText().toString().trim();//身份证号
            if (Utils.stringIsNullOrEmpty(idNum)) {
                Utils.toast(context, "请输入身份证信息！");
                return false;
            }
            // Format check delegated to CWStringVerifyUtils.isID.
            if (!CWStringVerifyUtils.isID(idNum)) {
                Utils.toast(context, "身份证信息格式错误！");
                return false;
            }
            submitApplyRequest.setIdNum(idNum);

            // Example: tag "12-345" splits into ["12","345"] and gives province 12 and city 345.
            String[] cityInfo = Utils.toString(tvCityOfPerson.getTag()).split("-");//城市
            // A missing part becomes 0 and fails the check below.
            int cityProvinceID = cityInfo != null && cityInfo.length > 0 ? Utils.toNumeric(cityInfo[0]) : 0;
            int cityCityID = cityInfo != null && cityInfo.length > 1 ? Utils.toNumeric(cityInfo[1]) : 0;
            // Both IDs must be positive, so tags from a picker that returned no province or city
            // ("0-345") are rejected.
            if (cityProvinceID <= 0 || cityCityID <= 0) {
                Utils.toast(context, "请选择城市！");
                return false;
            }
            submitApplyRequest.setProvinceID(cityProvinceID);
            submitApplyRequest.setCityID(cityCityID);

            String address = etCorrespondenceAddressOfPerson.getText().toString().trim();//联系地址
            if (Utils.stringIsNullOrEmpty(address)) {
                Utils.toast(context, "请输入联系地址！");
                return false;
            }
            submitApplyRequest.setAddress(address);
            return true;
        }
        // 企业
        else if (dealerType == 2) {

            // Enterprise checks run in order: company, credit code, city, address, name, ID; photo
            // tags again are not checked.
            String idImgZTag = Utils.toString(ivFaRenIDNumber1OfBusiness.getTag());//身份证正面
            submitApplyRequest.setIdImgZ(idImgZTag);

            String idImgFTag = Utils.toString(ivFaRenIDNumber2OfBusiness.getTag());//身份证反面
            submitApplyRequest.setIdImgF(idImgFTag);

            String businessLicenceTag = Utils.toString(ivBusinOfBusiness.getTag());//营业执照
            submitApplyRequest.setBusinessLicenceImgZ(businessLicenceTag);

            String idImgPTag = Utils.toString(ivIDNumberOfBusiness.getTag());//手持身份证
            submitApplyRequest.setIdImgP(idImgPTag);

            String shopImgTag = Utils.toString(ivShopOfBusiness.getTag());//车商照片（卖车）
            submitApplyRequest.setShopImg(shopImgTag);

            // Company name is required before any later field is checked.
            String dealerName = etCompanyNameOfBusiness.getText().toString().trim();//公司名称
            if (Utils.stringIsNullOrEmpty(dealerName)) {
                Utils.toast(context, "请输入公司名称！");
                return false;
            }
            submitApplyRequest.setDealerName(dealerName);

            String businessLicence = etBusinessLicenseOfBusiness.getText().toString().trim();//信用代码
            if (Utils.stringIsNullOrEmpty(businessLicence)) {
                Utils.toast(context, "请输入信用代码！");
                return false;
            }
            submitApplyRequest.setBusinessLicence(businessLicence);

            // Same parsing and positive-ID rule as the person branch.
            String[] cityInfo = Utils.toString(tvCityOfBusiness.getTag()).split("-");//城市
            int cityProvinceID = cityInfo != null && cityInfo.length > 0 ? Utils.toNumeric(cityInfo[0]) : 0;
            int cityCityID = cityInfo != null && cityInfo.length > 1 ? Utils.toNumeric(cityInfo[1]) : 0;
            if (cityProvinceID <= 0 || cityCityID <= 0) {
                Utils.toast(context, "请选择城市！");
                return false;
            }
            submitApplyRequest.setProvinceID(cityProvinceID);
            submitApplyRequest.setCityID(cityCityID);

            String address = etCorrespondenceAddressOfBusiness.getText().toString().trim();//联系地址
            if (Utils.stringIsNullOrEmpty(address)) {
                Utils.toast(context, "请输入联系地址！");
                return false;
            }
            submitApplyRequest.setAddress(address);

            // The name and ID checks come last in the enterprise branch, unlike the person branch,
            // so they decide the final toast.
            String userTrueName = etNameOfBusiness.getText().toString().trim();//姓名
            if (Utils.stringIsNullOrEmpty(userTrueName)) {
                Utils.toast(context, "请输入姓名！");
                return false;
            }
            submitApplyRequest.setUserTrueName(userTrueName);

            String idNum = etIDNumbberOfBusiness.getText().toString().trim();//身份证号
            if (Utils.stringIsNullOrEmpty(idNum)) {
                Utils.toast(context, "请输入身份证信息！");
                return false;
            }
            if (!CWStringVerifyUtils.isID(idNum)) {
                Utils.toast(context, "身份证信息格式错误！");
                return false;
            }
            submitApplyRequest.setIdNum(idNum);
            return true;
        }

        // A type other than 1 or 2 fails validation silently, with no toast.
        return false;
    }

    /**
     * 提交完成，到下一步
     */
    private void toNext() {
        // Needs the submitApplyRequest built by validation; with no account nothing is submitted.
        if (account != null) {
            if (transferEnterprise) {
                submitTransferEnterpriseApply();
            } else {
                // A person applicant whose account auth type is 1 first sees
                // CWUserDealerApplyFragment; everyone else submits directly.
                if (dealerType == 1 && account.getSetAuthType() == 1) {
                    // Hides any progress dialog left by the certification step before the next
                    // dialog appears.
                    dismissProgressDialog();
                    // The dialog receives the request so it can show what will be sent.
                    CWUserDealerApplyFragment fragment = CWUserDealerApplyFragment.newInstance(submitApplyRequest);
                    fragment.setListener(new CWUserDealerApplyFragment.OnClickListener() {
                        @Override
                        public void toNext(DealerCertificationApplySubmitRequest submitApplyRequest) {
                            // submitApply sends the submitApplyRequest field, not the listener's
                            // argument.
                            submitApply();
                        }

                        @Override
                        public void goBack() {
                        }
                    });
                    // Casting context to FragmentActivity assumes a FragmentActivity host.
                    fragment.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog");
                } else {
                    // Enterprise applicants, and person applicants whose auth type is not 1,
                    // submit at once.
                    submitApply();
                }
            }
        }
    }

    /**
     * 信息提交
     */
    private void submitApply() {
        // Shown here and dismissed in onFinish, so it closes on success, business error and empty
        // response alike.
        showProgressDialog();

        // The service expects the request wrapped in CWParamsRequest.
        CWParamsRequest<DealerCertificationApplySubmitRequest> paramsRequest = new CWParamsRequest<>();
        paramsRequest.setParam(submitApplyRequest);
        // Creates the application; the integer result is only checked for null.
        cwUserInfoService.postDealerCertificationApplyCreate(paramsRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int headerCode, String message) {
                Utils.alert(context, Utils.toString(message));
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // An empty result skips the local status update and the callback, but onFinish
                // still hides the dialog.
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }

                // Marks the local dealer record as submitted (status 1) so the app reflects it
                // before the next server refresh.
                if (account != null && account.getDealer() != null) {
                    account.getDealer().setApplyStatus(1);// 状态已提交审核
                }

                // The updated account is saved first and then re-read with the true flag, so later
                // getCurrUser calls see status 1.
                UserUtils.saveUser(context, account);
                // Refreshes the cached current user from storage.
                UserUtils.getCurrUser(context, true);
                //同步用户信息
                CWLiveUtils.INSTANCE.syncUserData(mContext, account);

                // The caller receives the same request object that was sent.
                if (mCallBack != null) {
                    mCallBack.onSubmitApplyComplete(0, submitApplyRequest);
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
     * 升级为企业，信息提交
     */
    private void submitTransferEnterpriseApply() {
        // Same flow as submitApply but against the upgrade endpoint, finishing with
        // onSubmitTransferEnterpriseApplyComplete.
        showProgressDialog();

        CWParamsRequest<DealerCertificationApplySubmitRequest> paramsRequest = new CWParamsRequest<>();
        paramsRequest.setParam(submitApplyRequest);
        // Updates the enterprise upgrade application.
        cwUserInfoService.postDealerUpgradeCompanyUpdate(paramsRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int headerCode, String message) {
                Utils.alert(context, Utils.toString(message));
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // As in submitApply, a null result skips the status change and the callback.
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }

                // Local status 1 is set in the same way as for a new application.
                if (account != null && account.getDealer() != null) {
                    account.getDealer().setApplyStatus(1);// 状态已提交审核
                }

                UserUtils.saveUser(context, account);
                UserUtils.getCurrUser(context, true);
                //同步用户信息
                CWLiveUtils.INSTANCE.syncUserData(context, account);

                // The upgrade result is reported separately from onSubmitApplyComplete so the host
                // can tell the two flows apart.
                if (mCallBack != null) {
                    mCallBack.onSubmitTransferEnterpriseApplyComplete(0, submitApplyRequest);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void showProgressDialog() {
        // Delegates with null, which keeps the default or previously set message.
        showProgressDialog(null);
    }

    @Override
    protected void showProgressDialog(String msg) {
        // Failures while creating or showing the dialog are swallowed, so a missing dialog never
        // stops a request.
        try {
            // Created lazily with a default message and reused afterwards.
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(context, "加载中...");
            }
            // The message is changed only when a valid one is passed.
            if (Utils.stringIsValid(msg)) {
                progressDialog.setMessage(msg);
            }
            // Shows the dialog only while the host activity is neither finishing nor destroyed,
            // and only if it is not already showing.
            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void dismissProgressDialog() {
        try {
            // Dismisses only while the host activity is alive and the dialog is showing; otherwise
            // it is left alone, and exceptions are swallowed.
            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }
}
