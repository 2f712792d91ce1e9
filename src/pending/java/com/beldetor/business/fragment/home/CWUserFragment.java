/*
 * Renders the dealer's "my" page: the avatar and grade icons, the unread-message badge, four
 * summary counters, a five-cell order-status grid, a column of shortcut rows and two phone lines.
 * initData refreshes user info and then wires every view through initView. bindView re-reads the
 * stored account and repaints the header, counters, grid and phones, and may raise a certification
 * dialog. Row visibility is decided once in initView from customization checks, and public-config
 * callbacks switch some rows on later. onClick routes each view id to a screen, mostly behind
 * UserUtils.doLoginProcess, and logs UmengUtils events; the account field is shared state that
 * many methods reload.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleManagerActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.helpsell.CWHelpSellRecordActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.tool.CWServiceActivity;
import com.beldetor.business.activity.treasure.CWConsumptionHistoryActivity;
import com.beldetor.business.activity.treasure.CWMyIntegralActivity;
import com.beldetor.business.activity.user.CWAuctionHistorySessionActivity;
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity;
import com.beldetor.business.activity.user.CWCardTicketManageActivity;
import com.beldetor.business.activity.user.CWDepositManagementActivity;
import com.beldetor.business.activity.user.CWEditUserInfoActivity;
import com.beldetor.business.activity.user.CWFeedbackActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.CWSettingActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.activity.user.notification.CWNotificationActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.user.UserDealerInstitutionRequest;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CWNoScrollGridView;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */
public class CWUserFragment extends CWCommontBaseFragment implements View.OnClickListener {
    /**
     * Snapshot of the current user, reloaded from UserUtils.getCurrUser by bindView, updateView,
     * showAccountAndCertificationLayout and several click branches. It can be null when no user is
     * stored, so every reader checks it and its dealer before use.
     */
    public CWAccount account;
    private SimpleDraweeView sdvArticlePhoto;
    private ImageView ivVIPCategory;
    private TextView tvClickLogin;
    private TextView tvCustomerPhone;
    private TextView tvTouSuTel;
    private TextView tvcertification;
    private TextView tvUserName;
    private TextView tvInformCount;
    private TextView tvMyJifen;
    private TextView tvMyCarTicket;
    private TextView tvMyBaoZhengJin;
    private TextView tvMyLeiJiChengJiao;

    private View llCustomerPhone;
    private View llTouSuTel;

    private CWNoScrollGridView gridView;
    private GridViewAdapter gridViewAdapter;

    /**
     * These five titles serve both as the grid cell labels and as the switch keys in the grid
     * click listener. Because both places use the same constant, the title string alone picks the
     * analytics event for a tapped cell.
     */
    private final String GRID_ITEM_JINGJIAZHONG = "竞价中";
    private final String GRID_ITEM_JIEBIAOZHONG = "结标中";
    private final String GRID_ITEM_DAIJIAOFU = "待交付";
    private final String GRID_ITEM_ZHENGYIZHONG = "争议中";
    private final String GRID_ITEM_DAIFUKUAN = "待付款";

    /**
     * These two rows and the offer value label are kept as fields because a public-config callback
     * toggles the rows after initView has returned, and updateView writes the unread-offer text
     * later.
     */
    private View layoutMyWXCars;
    private View layoutMyWXOffer;
    private TextView tvTitleValueOfMyWXOffer;

    /**
     * htmlModel builds the bidding-instructions URL; auctionHtmlModel builds the platform-rule and
     * common-issue URLs. Both are created at the end of initData.
     */
    private HtmlModel htmlModel;
    private AuctionHtmlModel auctionHtmlModel;

    /**
     * Kept as a field so the asynchronous public-config callback in initView can show or hide it.
     */
    private View layoutRecordBid;

    /**
     * Created lazily by showCertification and shown while the institution-confirmation request
     * runs; dismissed in that request's onFinish.
     */
    private LoadingDialog loadingDialog;

    private CWUserInfoService userInfoService;
    /**
     * Built once on first need and reused; its confirm listener reads the account field at click
     * time, not when it was built.
     */
    private CWCommomDialog certificationDialog;
    private XRefreshView xRefreshView;

    /**
     * When the fragment becomes visible again (hidden is false), it asks CWGetUserInfoDealer to
     * refresh the user and repaints through bindView once the callback fires. Hiding the fragment
     * triggers nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            CWGetUserInfoDealer cwGetUserInfoDealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                @Override
                public void callback() {
                    bindView();
                }
            });
            cwGetUserInfoDealer.updateUserInfo();
        }
    }

    /**
     * Repaints only the header from the stored account, with no network call, so returning from
     * another screen shows any locally updated avatar or status at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        showAccountAndCertificationLayout();
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_my;
    }

    /**
     * Order matters: a silent user-info refresh comes first, then the status bar, then initView,
     * which needs the inflated content view. Any exception from the refresh is swallowed so view
     * setup still runs. This refresh has no callback, so it does not repaint by itself.
     */
    @Override
    protected void initData() {
        try {
            CWGetUserInfoDealer cwGetUserInfoDealer = new CWGetUserInfoDealer(context);
            cwGetUserInfoDealer.updateUserInfo();
        } catch (Exception e) {
        }

        initImmersionBar();

        initView();

        htmlModel = new HtmlModel(context);
        auctionHtmlModel = new AuctionHtmlModel(context);
    }

    /**
     * Repaints the whole page from the stored account: the header first, then counters, grid and
     * phones, and last the one-time certification prompt, which reads the account loaded here.
     */
    @Override
    protected void bindView() {
        this.account = UserUtils.getCurrUser(context, true);

        //根据用户是否登录来显示不同的布局
        showAccountAndCertificationLayout();

        //处理自已的数据
        updateView();

        //显示认证条幅
        showCertification();
    }

    /**
     * Dispatches on view id. Most branches open their screen only when UserUtils.doLoginProcess
     * returns true, while many analytics events sit outside that check and fire whether or not the
     * user is logged in.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settings is started for a result under request code 213, which onActivityResult checks.
        if (id == R.id.ivSetting) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWSettingActivity.class);
                startActivityForResult(intent, 213);
            }
        } else if (id == R.id.rlMessage) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                intentActivity(CWNotificationActivity.class);
            }
        } else if (id == R.id.sdvArticlePhoto) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                intentActivity(CWEditUserInfoActivity.class);
            }
        } else if (id == R.id.ivVIPCategory) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                // The account is reloaded before reading the grade URL, and the web page opens
                // only when the dealer exists and its gradeKuaUrl is a valid string; otherwise the
                // tap does nothing visible.
                account = UserUtils.getCurrUser(context, true);
                if (account.getDealer() != null && Utils.stringIsValid(account.getDealer().getGradeKuaUrl())) {
                    startActivity(new Intent(context, CWCommonWebActivity.class)
                            .putExtra("url", account.getDealer().getGradeKuaUrl()).putExtra("isGoneTitle", false));
                }
            }
        } else if (id == R.id.tvClickLogin) {
            // Called for its side effect only; the boolean result is ignored.
            UserUtils.doLoginProcess(context, CWLoginActivity.class);
        } else if (id == R.id.tvcertification) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                intentActivity(CWUserInfoActivity.class);
            }
        } else if (id == R.id.tvMyJifen) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                startActivity(new Intent(getActivity(), CWMyIntegralActivity.class));
            }
            UmengUtils.onClickEvent(context, "2021_main_mine_integration");
        } else if (id == R.id.tvMyCarTicket) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                startActivity(new Intent(getActivity(), CWCardTicketManageActivity.class));
            }
            UmengUtils.onClickEvent(context, "2021_main_mine_coupon");
        } else if (id == R.id.tvMyLeiJiChengJiao) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                // Both branches pass sourceType 1 and sourceSubType 7; only the target activity
                // changes with isSpecialAppOfEight. The "see all" branch below does the same with
                // sourceSubType 0.
                if(CustomizedConfigHelp.isSpecialAppOfEight()){
                    startActivity(new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 7));
                }else {
                    startActivity(new Intent(getActivity(), CWAuctionStatusVehicleManagerActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 7));
                }
            }
        } else if (id == R.id.tvSeeAllOrder) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                if(CustomizedConfigHelp.isSpecialAppOfEight()){
                    startActivity(new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 0));
                }else {
                    startActivity(new Intent(getActivity(), CWAuctionStatusVehicleManagerActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 0));
                }
            }
            UmengUtils.onClickEvent(context, "2021_main_mine_orders");
        } else if (id == R.id.layoutMyBrowsingHistory) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWBrowsingHistoryCarActivity.class);
                Utils.startIntent(context, intent);
            }
            UmengUtils.onClickEvent(context, "2021_main_mine_browsinghistory");
        } else if (id == R.id.layoutMyFocus) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                // This row opens CWMainActivity with currentId 2 rather than a dedicated screen.
                startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId",2));
            }
            UmengUtils.onClickEvent(context, "2021_main_mine_myattenction");
        } else if (id == R.id.layoutMyConsumption) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWConsumptionHistoryActivity.class);
                Utils.startIntent(context, intent);
            }
            UmengUtils.onClickEvent(context, "2021_main_mine_spending");
        } else if (id == R.id.layoutBiddingHistory) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                intentActivity(CWAuctionHistorySessionActivity.class);
            }
        } else if (id == R.id.layoutMySecurityManagement || id == R.id.tvMyBaoZhengJin) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                intentActivity(CWDepositManagementActivity.class);
                UmengUtils.onClickEvent(context, "mine_BaoZhengJin_Click");
            }
            if(v.getId() == R.id.tvMyBaoZhengJin){
                UmengUtils.onClickEvent(context, "2021_main_mine_earnestmoney");
            }else {
                UmengUtils.onClickEvent(context, "2021_main_mine_earnestmoneycenter");
            }
        } else if (id == R.id.layoutMyWXCars) {
            // Both mini-program rows delegate to goWxProgramOfKuaiMaiChe, where 1 picks the
            // dealer's garage path and 2 the offer path; the login check happens inside that
            // method.
            goWxProgramOfKuaiMaiChe(1);
            UmengUtils.onClickEvent(context, "2021_main_mine_garage");
        } else if (id == R.id.layoutMyWXOffer) {
            goWxProgramOfKuaiMaiChe(2);
            UmengUtils.onClickEvent(context, "2021_main_mine_chuanchebaojia");
        } else if (id == R.id.layoutTools) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                Utils.startActivity(context, CWServiceActivity.class);
            }
            UmengUtils.onClickEvent(context, "2021_main_mine_tools");
        } else if (id == R.id.layoutPlatformRule) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                this.account = UserUtils.getCurrUser(context, true);

                // groupId comes from the dealer's institution ID; when the account or dealer is
                // null it falls back to the R.string.groupID resource.
                String groupId = this.account != null && this.account.getDealer() != null ?
                        Utils.toString(this.account.getDealer().getInstitutionID()) :
                        getString(R.string.groupID);

                String url = auctionHtmlModel.platformRule(groupId);

                Intent intent = new Intent(context, CWCommonWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isGoneTitle", false);
                startActivity(intent);
            }
            UmengUtils.onClickEvent(context, "2021_main_mine_platformrules");
        } else if (id == R.id.layoutCrossAgencyBiddInstructions) {
            // The common-issue and bidding-instruction pages open without any login check.
            String url = auctionHtmlModel.issue();

            Intent intent = new Intent(context, CWCommonWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isGoneTitle", false);
            startActivity(intent);
            UmengUtils.onClickEvent(context, "mine_KuaJiGouJJSM_Click");
            UmengUtils.onClickEvent(context, "2021_main_mine_problem");
        } else if (id == R.id.layoutBiddingInstructions) {
            String url = htmlModel.biddingInstructions();

            Intent intent = new Intent(context, CWCommonWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isGoneTitle", false);
            startActivity(intent);
        } else if (id == R.id.layoutRecordBid) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                intentActivity(CWHelpSellRecordActivity.class);
                UmengUtils.onClickEvent(context, "mine_YingGeCheCJJL_Click");
            }
        } else if (id == R.id.layoutYijianfankui) {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                intentActivity(CWFeedbackActivity.class);
                UmengUtils.onClickEvent(context, "mine_YiJianFanKui_Click");
            }
            UmengUtils.onClickEvent(context, "2021_main_mine_feedback");
        } else if (id == R.id.tvCustomerPhone) {
            // Uses the dealer's institution phone when it is a valid string, else the
            // INSTITUTION_TEL preference, and dials only if the chosen value is valid. This is the
            // same rule updateView uses to show the row.
            String customerPhone;
            if (this.account != null && this.account.getDealer() != null
                    && Utils.stringIsValid(this.account.getDealer().getInstitutionTel())) {
                customerPhone = this.account.getDealer().getInstitutionTel();
            } else {
                customerPhone = CWSharedPreferencesUtils.getValue(context, "INSTITUTION_TEL");
            }
            if (Utils.stringIsValid(customerPhone)) {
                Utils.call(context, customerPhone);
            }
        } else if (id == R.id.tvTouSuTel) {
            // The complaint number is read only when the dealer's institution phone is valid;
            // otherwise touSuTel stays null and no call is placed. updateView applies the same
            // condition when filling this row.
            String touSuTel = null;
            if (this.account != null && this.account.getDealer() != null
                    && Utils.stringIsValid(this.account.getDealer().getInstitutionTel())) {
                touSuTel = this.account.getDealer().getTouSuTel();
            }
            if (Utils.stringIsValid(touSuTel)) {
                Utils.call(context, touSuTel);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When settings returns RESULT_OK under code 213, it opens CWLoginActivity with TYPE 1 and
        // finishes the host activity. Any other request or result code is ignored.
        if (requestCode == 213 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(context, CWLoginActivity.class).putExtra("TYPE", 1));
            getActivity().finish();
        }
    }

    @Override
    protected void initImmersionBar() {
        // The base bar is reset and re-created before this fragment's orange status-bar settings
        // are applied and committed with init().
        super.resetImmersionBar();
        super.initImmersionBar();

        mImmersionBar.statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.font_color_orange)
                .fitsSystemWindows(true, R.color.font_color_orange)
                .init();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // The refresh view is set up for pull-down only: no automatic refresh, no load-more and no
        // auto load-more, with the pinned header held for 800 ms.
        xRefreshView = (XRefreshView) findViewById(R.id.custom_view);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPinnedTime(800);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh runs only when an account was loaded earlier. Both paths end with
                // stopRefresh, so the header always closes: after the repaint on success, or at
                // once when there is no account.
                if (CWUserFragment.this.account != null) {
                    CWGetUserInfoDealer cwGetUserInfoDealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                        @Override
                        public void callback() {
                            //1.处理自已的数据
                            bindView();

                            xRefreshView.stopRefresh();
                        }
                    });

                    cwGetUserInfoDealer.updateUserInfo();
                } else {
                    xRefreshView.stopRefresh();
                }
            }

            // Left empty because load-more is disabled above.
            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });

        sdvArticlePhoto = (SimpleDraweeView) findViewById(R.id.sdvArticlePhoto);
        ivVIPCategory = (ImageView) findViewById(R.id.ivVIPCategory);
        tvClickLogin = (TextView) findViewById(R.id.tvClickLogin);
        tvcertification = (TextView) findViewById(R.id.tvcertification);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvInformCount = (TextView) findViewById(R.id.tvInformCount);
        tvMyJifen = (TextView) findViewById(R.id.tvMyJifen);
        tvMyCarTicket = (TextView) findViewById(R.id.tvMyCarTicket);
        tvMyBaoZhengJin = (TextView) findViewById(R.id.tvMyBaoZhengJin);
        tvMyLeiJiChengJiao = (TextView) findViewById(R.id.tvMyLeiJiChengJiao);

        //是否显示积分
        boolean isShowMyJifen = !CustomizedConfigHelp.isDaChangHangCustomization(context);
        tvMyJifen.setVisibility(isShowMyJifen ? View.VISIBLE : View.GONE);
        // The coupon counter is always hidden for GuangHui. Elsewhere it shows only when the
        // use_cardticket string resource equals "1".
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            tvMyCarTicket.setVisibility(View.GONE);
        } else {
            tvMyCarTicket.setVisibility("1".equals(getResources().getString(R.string.use_cardticket)) ? View.VISIBLE : View.GONE);
        }

        gridView = (CWNoScrollGridView) findViewById(R.id.gridView);
        // The adapter starts with an empty list; updateView later swaps its items in place.
        gridViewAdapter = new GridViewAdapter(getActivity(), new ArrayList<GridViewItem>());
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored intent starts only after a passing login check and only when it is
                // non-null, since building it in updateView may have failed. The analytics event
                // is chosen from the title whether or not the user is logged in.
                GridViewItem item = (GridViewItem) gridViewAdapter.getItem(position);
                if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                    if (item.getIntent() != null)
                        startActivity(item.getIntent());
                }
                if (item != null) {
                    switch (Utils.toString(item.getTitle())) {
                        case GRID_ITEM_JINGJIAZHONG:
                            UmengUtils.onClickEvent(context, "2021_main_mine_order_jingjiazhong");
                            break;
                        case GRID_ITEM_JIEBIAOZHONG:
                            UmengUtils.onClickEvent(context, "2021_main_mine_order_jiebiaozhong");
                            break;
                        case GRID_ITEM_DAIJIAOFU:
                            UmengUtils.onClickEvent(context, "2021_main_mine_order_daijiaofu");
                            break;
                        case GRID_ITEM_ZHENGYIZHONG:
                            UmengUtils.onClickEvent(context, "2021_main_mine_order_zhengyizhong");
                            break;
                        case GRID_ITEM_DAIFUKUAN:
                            UmengUtils.onClickEvent(context, "2021_main_mine_order_daifukuan");
                            break;
                    }
                }
            }
        });

        // Each shortcut row is an included layout whose inner tvTitle gets its label here;
        // visibility and clicks are set further down.
        View layoutMyBrowsingHistory = findViewById(R.id.layoutMyBrowsingHistory);
        ((TextView) layoutMyBrowsingHistory.findViewById(R.id.tvTitle)).setText("浏览记录");

        View layoutMyFocus = findViewById(R.id.layoutMyFocus);
        ((TextView) layoutMyFocus.findViewById(R.id.tvTitle)).setText("我的关注");

        View layoutMyConsumption = findViewById(R.id.layoutMyConsumption);
        ((TextView) layoutMyConsumption.findViewById(R.id.tvTitle)).setText("我的消费");

        View layoutBiddingHistory = findViewById(R.id.layoutBiddingHistory);
        ((TextView) layoutBiddingHistory.findViewById(R.id.tvTitle)).setText("拍卖历史记录");

        View layoutMySecurityManagement = findViewById(R.id.layoutMySecurityManagement);
        ((TextView) layoutMySecurityManagement.findViewById(R.id.tvTitle)).setText("保证金管理");

        layoutMyWXCars = findViewById(R.id.layoutMyWXCars);
        TextView tvTitleOfMyWXCar = (TextView) layoutMyWXCars.findViewById(R.id.tvTitle);
        TextView tvTitleValueOfMyWXCar = (TextView) layoutMyWXCars.findViewById(R.id.tvValue);
        tvTitleOfMyWXCar.setText("我的车库");

        layoutMyWXOffer = findViewById(R.id.layoutMyWXOffer);
        TextView tvTitleOfMyWXOffer = (TextView) layoutMyWXOffer.findViewById(R.id.tvTitle);
        tvTitleValueOfMyWXOffer = (TextView) layoutMyWXOffer.findViewById(R.id.tvValue);
        // The offer row's value starts empty and updateView fills in the unread-offer count.
        tvTitleValueOfMyWXOffer.setText("");
        tvTitleOfMyWXOffer.setText("传车报价");

        View layoutTools = findViewById(R.id.layoutTools);
        ((TextView) layoutTools.findViewById(R.id.tvTitle)).setText("实用工具");

        View layoutPlatformRule = findViewById(R.id.layoutPlatformRule);
        ((TextView) layoutPlatformRule.findViewById(R.id.tvTitle)).setText("平台规则");

        View layoutCrossAgencyBiddInstructions = findViewById(R.id.layoutCrossAgencyBiddInstructions);
        ((TextView) layoutCrossAgencyBiddInstructions.findViewById(R.id.tvTitle)).setText("常见问题");

        View layoutBiddingInstructions = findViewById(R.id.layoutBiddingInstructions);
        ((TextView) layoutBiddingInstructions.findViewById(R.id.tvTitle)).setText("交易规则");

        layoutRecordBid = findViewById(R.id.layoutRecordBid);
        ((TextView) layoutRecordBid.findViewById(R.id.tvTitle)).setText("赢个车出价记录");

        View layoutYijianfankui = findViewById(R.id.layoutYijianfankui);
        ((TextView) layoutYijianfankui.findViewById(R.id.tvTitle)).setText("意见反馈");
        layoutYijianfankui.findViewById(R.id.viewLine).setVisibility(View.GONE);

        llCustomerPhone = findViewById(R.id.llCustomerPhone);
        tvCustomerPhone = (TextView) findViewById(R.id.tvCustomerPhone);

        llTouSuTel = findViewById(R.id.llTouSuTel);
        tvTouSuTel = (TextView) findViewById(R.id.tvTouSuTel);

        // Each flag is set once by the first customization check that matches, so order matters.
        // For example, GuangHui turns on complaint phone, bidding instructions, bidding history
        // and consumption, and turns off cross-agency and browsing. The final default shows
        // browsing, consumption and cross-agency only.
        boolean isShowMyBrowsingHistory;

        boolean isShowMyConsumption;

        boolean isShowBiddingHistory;

        boolean isShowPlatformRule;

        boolean isShowCrossAgencyInstructions;

        boolean isShowBiddingInstructions;

        boolean isShowTouSuTel;

        if (CustomizedConfigHelp.isGuangHuiCustomization(getActivity())) {
            isShowCrossAgencyInstructions = false;
            isShowTouSuTel = true;
            isShowBiddingInstructions = true;
            isShowBiddingHistory = true;
            isShowMyConsumption = true;
            isShowMyBrowsingHistory = false;
        } else if (CustomizedConfigHelp.isZhiXinCustomization(getActivity())) {
            isShowTouSuTel = false;
            isShowCrossAgencyInstructions = false;
            isShowBiddingHistory = false;
            isShowBiddingInstructions = false;
            isShowMyBrowsingHistory = true;
            isShowMyConsumption = true;
        } else if (CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity())) {
            isShowTouSuTel = false;
            isShowCrossAgencyInstructions = false;
            isShowBiddingHistory = false;
            isShowBiddingInstructions = false;
            isShowMyBrowsingHistory = true;
            isShowMyConsumption = true;
        } else if (CustomizedConfigHelp.isDaChangHangCustomization(getActivity())) {
            isShowTouSuTel = false;
            isShowCrossAgencyInstructions = false;
            isShowBiddingHistory = false;
            isShowBiddingInstructions = false;
            isShowMyBrowsingHistory = true;
            isShowMyConsumption = false;
        } else if (CustomizedConfigHelp.isNanLingCustomization(getActivity())) {
            isShowMyBrowsingHistory = true;
            isShowMyConsumption = true;
            isShowBiddingHistory = false;
            isShowCrossAgencyInstructions = true;
            isShowBiddingInstructions = false;
            isShowTouSuTel = false;
        } else if (CustomizedConfigHelp.isShiFuCustomization(getActivity())
                || CustomizedConfigHelp.isFengtianCustomization(getActivity())) {
            isShowTouSuTel = false;
            isShowCrossAgencyInstructions = false;
            isShowBiddingHistory = false;
            isShowBiddingInstructions = false;
            isShowMyBrowsingHistory = true;
            isShowMyConsumption = true;
        } else {
            isShowMyBrowsingHistory = true;
            isShowMyConsumption = true;
            isShowBiddingHistory = false;
            isShowCrossAgencyInstructions = true;
            isShowBiddingInstructions = false;
            isShowTouSuTel = false;
        }
        // The platform-rule row depends only on isSpecialAppOfEight, whichever customization
        // branch ran above.
        isShowPlatformRule = !CustomizedConfigHelp.isSpecialAppOfEight();

        // The bid-record row stays hidden and unclickable until public config reports getIsYgc()
        // equal to 1. A null response or result leaves it hidden.
        layoutRecordBid.setVisibility(View.GONE);
        layoutRecordBid.setOnClickListener(null);
        CommonInfoHelper commonInfoHelper = new CommonInfoHelper(context);
        commonInfoHelper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                boolean isOpenHelpSell = false;
                if (responseInfo != null && responseInfo.result != null) {
                    isOpenHelpSell = responseInfo.result.getIsYgc() == 1;
                }
                layoutRecordBid.setVisibility(isOpenHelpSell ? View.VISIBLE : View.GONE);
                layoutRecordBid.setOnClickListener(isOpenHelpSell ? CWUserFragment.this : null);
            }
        });

        // Each row's visibility and click listener are set together, so a hidden row also has no
        // listener and cannot reach onClick.
        layoutMyBrowsingHistory.setVisibility(isShowMyBrowsingHistory ? View.VISIBLE : View.GONE);
        layoutMyBrowsingHistory.setOnClickListener(isShowMyBrowsingHistory ? this : null);

        layoutMyFocus.setVisibility(View.VISIBLE);
        layoutMyFocus.setOnClickListener(this);

        layoutMyConsumption.setVisibility(isShowMyConsumption ? View.VISIBLE : View.GONE);
        layoutMyConsumption.setOnClickListener(isShowMyConsumption ? this : null);

        layoutBiddingHistory.setVisibility(isShowBiddingHistory ? View.VISIBLE : View.GONE);
        layoutBiddingHistory.setOnClickListener(isShowBiddingHistory ? this : null);

        layoutMySecurityManagement.setVisibility(View.VISIBLE);
        layoutMySecurityManagement.setOnClickListener(this);

        // Both mini-program rows start hidden and flip together when a separate public-config
        // request reports getIsOpenCcbj() equal to 1.
        layoutMyWXCars.setVisibility(View.GONE);
        layoutMyWXCars.setOnClickListener(null);

        layoutMyWXOffer.setVisibility(View.GONE);
        layoutMyWXOffer.setOnClickListener(null);
        new CommonInfoHelper(context).getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                boolean isOpenCWBaoJia = false;
                if (responseInfo != null && responseInfo.result != null) {
                    isOpenCWBaoJia = responseInfo.result.getIsOpenCcbj() == 1;
                }
                layoutMyWXCars.setVisibility(isOpenCWBaoJia ? View.VISIBLE : View.GONE);
                layoutMyWXCars.setOnClickListener(isOpenCWBaoJia ? CWUserFragment.this : null);
                layoutMyWXOffer.setVisibility(isOpenCWBaoJia ? View.VISIBLE : View.GONE);
                layoutMyWXOffer.setOnClickListener(isOpenCWBaoJia ? CWUserFragment.this : null);
            }
        });

        layoutTools.setVisibility(View.VISIBLE);
        layoutTools.setOnClickListener(this);

        layoutPlatformRule.setVisibility(isShowPlatformRule ? View.VISIBLE : View.GONE);
        layoutPlatformRule.setOnClickListener(isShowPlatformRule ? this : null);

        layoutCrossAgencyBiddInstructions.setVisibility(isShowCrossAgencyInstructions ? View.VISIBLE : View.GONE);
        layoutCrossAgencyBiddInstructions.setOnClickListener(isShowCrossAgencyInstructions ? this : null);

        layoutBiddingInstructions.setVisibility(isShowBiddingInstructions ? View.VISIBLE : View.GONE);
        layoutBiddingInstructions.setOnClickListener(isShowBiddingInstructions ? this : null);

        layoutYijianfankui.setVisibility(View.VISIBLE);
        layoutYijianfankui.setOnClickListener(this);

        // The customer-phone row is forced visible here, and updateView hides it again when no
        // valid number is found.
        llCustomerPhone.setVisibility(View.VISIBLE);
        tvCustomerPhone.setOnClickListener(this);

        llTouSuTel.setVisibility(isShowTouSuTel ? View.VISIBLE : View.GONE);
        tvTouSuTel.setOnClickListener(isShowTouSuTel ? this : null);

        // The customer-service button starts hidden. updateView shows it when public config
        // carries a valid kfUrl; under GuangHui that lookup never runs, so it stays hidden.
        findViewById(R.id.dflCustomerService).setVisibility(View.GONE);

        findViewById(R.id.ivSetting).setOnClickListener(this);
        findViewById(R.id.tvcertification).setOnClickListener(this);
        findViewById(R.id.tvClickLogin).setOnClickListener(this);
        findViewById(R.id.sdvArticlePhoto).setOnClickListener(this);
        ivVIPCategory.setOnClickListener(this);
        findViewById(R.id.rlMessage).setOnClickListener(this);
        findViewById(R.id.tvMyJifen).setOnClickListener(this);
        findViewById(R.id.tvMyCarTicket).setOnClickListener(this);
        findViewById(R.id.tvMyBaoZhengJin).setOnClickListener(this);
        findViewById(R.id.tvMyLeiJiChengJiao).setOnClickListener(this);
        findViewById(R.id.tvSeeAllOrder).setOnClickListener(this);


        //只有光辉定制显示累计成交
        if (CustomizedConfigHelp.isGuangHuiCustomization(getActivity())) {
            tvMyLeiJiChengJiao.setVisibility(View.VISIBLE);
        } else {
            tvMyLeiJiChengJiao.setVisibility(View.GONE);
        }
    }

    /**
     * 处理自已的数据
     */
    private void updateView() {
        // Display strings come from the dealer only when the user ID is positive and a dealer
        // exists. Otherwise the four counters show "--" and the grid badges stay empty, which
        // hides them in the adapter.
        this.account = UserUtils.getCurrUser(context, true);
        boolean isLogined = this.account != null && this.account.getUserID() > 0;

        this.account = UserUtils.getCurrUser(context, true);

        String currentJiFenCount = "--", outTicketCout = "--", bondPrice = "--", cjPrice = "--", bidCount = "", sellCount = "", receiveCount = "", maiReportCount = "", buyReportCount = "";
        if (isLogined && this.account.getDealer() != null) {
            currentJiFenCount = FloatUtils.formatAmount(this.account.getDealer().getPoint());
            outTicketCout = Utils.toString(this.account.getDealer().getStatus6Count());
            bondPrice = FloatUtils.formatAmount(this.account.getDealer().getAllDeposit());
            cjPrice = FloatUtils.formatAmount(this.account.getDealer().getSucDealCount());
            // A badge gets text only for a positive count. For example, status1Count 0 gives "",
            // which hides tvCount, while 3 gives FloatUtils.formatAmount(3).
            bidCount = this.account.getDealer().getStatus1Count() > 0 ? FloatUtils.formatAmount(this.account.getDealer().getStatus1Count()) : "";
            sellCount = this.account.getDealer().getStatus2Count() > 0 ? FloatUtils.formatAmount(this.account.getDealer().getStatus2Count()) : "";
            receiveCount = this.account.getDealer().getStatus3Count() > 0 ? FloatUtils.formatAmount(this.account.getDealer().getStatus3Count()) : "";
            maiReportCount = this.account.getDealer().getStatus4Count() > 0 ? FloatUtils.formatAmount(this.account.getDealer().getStatus4Count()) : "";
            buyReportCount = this.account.getDealer().getStatus5Count() > 0 ? FloatUtils.formatAmount(this.account.getDealer().getStatus5Count()) : "";
        }

        boolean isShowMyJifen = !CustomizedConfigHelp.isDaChangHangCustomization(context);
        tvMyJifen.setVisibility(isShowMyJifen ? View.VISIBLE : View.GONE);
        if (isShowMyJifen) {
            // The number is drawn at 21sp and the newline plus label at 12sp, split at the
            // number's length. For "--\n积分" the first span covers 0 to 2 and the second covers 2
            // to 5.
            SpannableString spannableMyJifen = new SpannableString(currentJiFenCount + "\n积分");
            spannableMyJifen.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 21)), 0, currentJiFenCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableMyJifen.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), (currentJiFenCount).length(), spannableMyJifen.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMyJifen.setText(spannableMyJifen);
        }

        SpannableString spannableMyCarTicket = new SpannableString(outTicketCout + "\n卡券");
        spannableMyCarTicket.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 21)), 0, outTicketCout.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableMyCarTicket.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), (outTicketCout).length(), spannableMyCarTicket.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMyCarTicket.setText(spannableMyCarTicket);

        SpannableString spannableMyBaoZhengJin = new SpannableString(bondPrice + "\n保证金");
        spannableMyBaoZhengJin.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 21)), 0, bondPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableMyBaoZhengJin.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), (bondPrice).length(), spannableMyBaoZhengJin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMyBaoZhengJin.setText(spannableMyBaoZhengJin);

        SpannableString spannableMyLeiJiChengJiao = new SpannableString(cjPrice + "\n累计成交");
        spannableMyLeiJiChengJiao.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 21)), 0, cjPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableMyLeiJiChengJiao.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), (cjPrice).length(), spannableMyLeiJiChengJiao.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMyLeiJiChengJiao.setText(spannableMyLeiJiChengJiao);

        //标记我的拍卖
        List<GridViewItem> gridData = new ArrayList<>();
        Intent jingJiaZhongIntent = null;
        try {
             // Both arms of the condition build an intent to CWAuctionStatusVehicleActivity with
             // sourceType 1 and sourceSubType 1; the four cells that follow use sub-types 2 to 5
             // in grid order.
             jingJiaZhongIntent = CustomizedConfigHelp.isSpecialAppOfFive() ?
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 1) :
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 1);
        } catch (Exception ex) {

        }
        gridData.add(new GridViewItem(R.mipmap.cw_icon_my_jingjiazhong, GRID_ITEM_JINGJIAZHONG, bidCount, jingJiaZhongIntent));
        Intent jieBiaoZhongIntent = null;
        try {
             jieBiaoZhongIntent = CustomizedConfigHelp.isSpecialAppOfFive() ?
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 2) :
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 2);
        } catch (Exception ex) {

        }
        gridData.add(new GridViewItem(R.mipmap.cw_icon_my_jiebiaozhong, GRID_ITEM_JIEBIAOZHONG, sellCount, jieBiaoZhongIntent));
        Intent daiJiaoFuIntent = null;
        try {
             daiJiaoFuIntent = CustomizedConfigHelp.isSpecialAppOfFive() ?
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 3) :
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 3);
        } catch (Exception ex) {
        }
        gridData.add(new GridViewItem(R.mipmap.cw_icon_my_daijiaofu, GRID_ITEM_DAIJIAOFU, receiveCount, daiJiaoFuIntent));
        Intent zhengYiZhongIntent = null;
        try {
             zhengYiZhongIntent = CustomizedConfigHelp.isSpecialAppOfFive() ?
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 4) :
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 4);
        } catch (Exception ex) {
        }
        gridData.add(new GridViewItem(R.mipmap.cw_icon_my_zhengyizhong, GRID_ITEM_ZHENGYIZHONG, maiReportCount, zhengYiZhongIntent));
        Intent daiFuKuanIntent = null;
        try {
             daiFuKuanIntent = CustomizedConfigHelp.isSpecialAppOfFive() ?
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 5) :
                    new Intent(getActivity(), CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 5);
        } catch (Exception ex) {
        }
        gridData.add(new GridViewItem(R.mipmap.cw_icon_my_daifukuan, GRID_ITEM_DAIFUKUAN, buyReportCount, daiFuKuanIntent));

        // The adapter's own list is cleared and refilled, then notifyDataSetChanged redraws the
        // grid.
        this.gridViewAdapter.getItems().clear();
        this.gridViewAdapter.getItems().addAll(gridData);
        this.gridViewAdapter.notifyDataSetChanged();

        // For example, a getNoBdMpCount() of 3 produces "3条未读报价"; zero, or no account or dealer,
        // leaves the label empty.
        tvTitleValueOfMyWXOffer.setText(this.account != null && this.account.getDealer() != null && this.account.getDealer().getNoBdMpCount() > 0 ? this.account.getDealer().getNoBdMpCount() + "条未读报价" : "");

        String customerPhone = null, touSuTel = null;
        // The complaint number is taken only alongside a valid institution phone; in the fallback
        // branch touSuTel stays null and its row is hidden. Each row shows only when its number is
        // a valid string.
        if (this.account != null && this.account.getDealer() != null && Utils.stringIsValid(this.account.getDealer().getInstitutionTel())) {
            customerPhone = this.account.getDealer().getInstitutionTel();
            touSuTel = this.account.getDealer().getTouSuTel();
        } else {
            customerPhone = CWSharedPreferencesUtils.getValue(context, "INSTITUTION_TEL");
        }
        llCustomerPhone.setVisibility(Utils.stringIsValid(customerPhone) ? View.VISIBLE : View.GONE);
        tvCustomerPhone.setText(Utils.toString(customerPhone));

        llTouSuTel.setVisibility(Utils.stringIsValid(touSuTel) ? View.VISIBLE : View.GONE);
        tvTouSuTel.setText(Utils.toString(touSuTel));

        // Outside GuangHui, every repaint asks for public config. When it has a result, the
        // button's visibility follows whether kfUrl is valid, the URL is stored as the button's
        // tag, and a fresh listener is attached.
        if (!CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            new CommonInfoHelper(context).getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                @Override
                public void report(ResponseInfo<PublicConfig> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        findViewById(R.id.dflCustomerService).setVisibility(Utils.stringIsValid(responseInfo.result.getKfUrl()) ?
                                View.VISIBLE : View.GONE);
                        findViewById(R.id.ivCustomerService).setTag(Utils.toString(responseInfo.result.getKfUrl()));
                        findViewById(R.id.ivCustomerService).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The URL is read back from the tag at click time. The web page
                                // opens only for a valid string, but the analytics event fires on
                                // every tap.
                                String json = null;
                                try {
                                    json = findViewById(R.id.ivCustomerService).getTag() != null ?
                                            findViewById(R.id.ivCustomerService).getTag().toString() : null;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                if (Utils.stringIsValid(json)) {
                                    Intent intent = new Intent(context, CWCommonWebActivity.class)
                                            .putExtra("url", json).putExtra("isGoneTitle", false);
                                    startActivity(intent);
                                }
                                UmengUtils.onClickEvent(context, "2021_main_mine_customerservice_web");
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 根据用户是否登录来显示不同的布局
     */
    private void showAccountAndCertificationLayout() {
        // The account is reloaded here and each branch updates the header views. The whole body
        // sits inside a try block, so any exception is printed and the remaining view updates for
        // that pass are skipped.
        account = UserUtils.getCurrUser(context, true);

        try {
            //已登录
            if (account != null && account.getUserID() > 0) {
                if (Utils.stringIsValid(account.getUserInfo().getAvatar()))
                    sdvArticlePhoto.setImageURI(Utils.getValidImagePath(context, account.getUserInfo().getAvatar(), 4));
                // -1 means no grade icon. gradeKuaID values 1 to 4 map to the four member icons;
                // any other value, a missing dealer or isSpecialAppOfEight hides the image.
                int vipIcon = -1;
                //不同车快爱认证会员的icon
                if (account.getDealer() != null && !CustomizedConfigHelp.isSpecialAppOfEight()) {
                    switch (account.getDealer().getGradeKuaID()) {
                        case 1://普通会员
                            vipIcon = R.mipmap.icon_uservip_normal;
                            break;
                        case 2://黄金会员
                            vipIcon = R.mipmap.icon_uservip_huangjin;
                            break;
                        case 3://铂金会员
                            vipIcon = R.mipmap.icon_uservip_bojin;
                            break;
                        case 4://钻石会员
                            vipIcon = R.mipmap.icon_uservip_zuanshi;
                            break;
                    }
                }
                ivVIPCategory.setVisibility(vipIcon == -1 ? View.GONE : View.VISIBLE);
                if (vipIcon != -1) {
                    ivVIPCategory.setImageResource(vipIcon);
                }
                tvUserName.setVisibility(View.VISIBLE);

                // Under isSpecialAppOfEight the name icon depends only on getIsVip() being 1;
                // otherwise gradeBenID values 1 to 10 select V1 to V10. Any other value leaves -1,
                // and no drawable is set on the name.
                int userVipIcon = -1;
                if (account.getDealer() != null) {
                    if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                        userVipIcon = account.getDealer().getIsVip() == 1 ? R.mipmap.icon_user_vip : R.mipmap.icon_user_normal;
                    } else {

                        switch (account.getDealer().getGradeBenID()) {
                            case 1://V1
                                userVipIcon = R.mipmap.icon_user_vip_1;
                                break;
                            case 2://V2
                                userVipIcon = R.mipmap.icon_user_vip_2;
                                break;
                            case 3://V3
                                userVipIcon = R.mipmap.icon_user_vip_3;
                                break;
                            case 4://V4
                                userVipIcon = R.mipmap.icon_user_vip_4;
                                break;
                            case 5://V5
                                userVipIcon = R.mipmap.icon_user_vip_5;
                                break;
                            case 6://V6
                                userVipIcon = R.mipmap.icon_user_vip_6;
                                break;
                            case 7://V7
                                userVipIcon = R.mipmap.icon_user_vip_7;
                                break;
                            case 8://V8
                                userVipIcon = R.mipmap.icon_user_vip_8;
                                break;
                            case 9://V9
                                userVipIcon = R.mipmap.icon_user_vip_9;
                                break;
                            case 10://V10
                                userVipIcon = R.mipmap.icon_user_vip_10;
                                break;
                        }
                    }
                }
                tvUserName.setText(account.getDealer() != null ? Utils.toString(account.getDealer().getDealerName()) : "");
                if (userVipIcon != -1) {
                    tvUserName.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 5));
                    tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, userVipIcon, 0);
                }

                // While logged in, the login prompt turns into a 12sp membership label that reads
                // "认证会员" only when the dealer's applyStatus is 2.
                tvClickLogin.setVisibility(View.VISIBLE);
                tvClickLogin.setTextSize(12);
                if (account.getDealer() == null || account.getDealer().getApplyStatus() != 2) {
                    tvClickLogin.setText("未认证会员");
                } else {
                    tvClickLogin.setText("认证会员");
                }

                //公共
                tvcertification.setVisibility(View.VISIBLE);
                tvcertification.setText(account.getDealer() != null ? Utils.toString(account.getDealer().getApplyStatusName()) : "");

                //设置消息条数
                if (account.getDealer() != null)
                    showMessageCount(account.getDealer().getNoReadedMsgCount());
            } else {
                //未登录状态
                ivVIPCategory.setVisibility(android.view.View.GONE);
                tvUserName.setVisibility(android.view.View.GONE);
                tvcertification.setVisibility(View.GONE);
                tvClickLogin.setTextSize(14);

                Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.cw_icon_deflaut_head);
                sdvArticlePhoto.setImageURI(uri);

                tvClickLogin.setText("点击登录");

                //设置消息条数
                showMessageCount(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置消息条数
     *
     * @param count
     */
    private void showMessageCount(int count) {
        // Zero or negative hides the badge. For example, 7 shows "7" and 150 shows "99+".
        if (count > 0) {
            tvInformCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                tvInformCount.setText("99+");
            } else {
                tvInformCount.setText(String.valueOf(count));
            }
        } else {
            tvInformCount.setVisibility(View.GONE);
        }
    }

    /**
     * Prompts at most once per process for a dealer whose crzTimeMsg is a valid string. The static
     * ValueConst.SHOW_CERTIFICATION_DIALOG flag is set before showing, and the message is cleared
     * on this account object, so later repaints skip the prompt.
     */
    private void showCertification() {
        //初始化等待动画
        if (loadingDialog == null) {
            loadingDialog = Utils.createProgressDialog(context, "提交中...");
        }
        loadingDialog.setMessage("提交中...");

        //初始化用户操作service
        if (userInfoService == null) {
            userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        }

        if (account == null) {
            // The fallback uses the one-argument getCurrUser, unlike the two-argument calls
            // elsewhere in this class.
            account = UserUtils.getCurrUser(context);
        }

        if (!ValueConst.SHOW_CERTIFICATION_DIALOG && account != null
                && account.getDealer() != null && Utils.stringIsValid(account.getDealer().getCrzTimeMsg())) {

            ValueConst.SHOW_CERTIFICATION_DIALOG = true;
            final String content = account.getDealer().getCrzTimeMsg();

            //清空信息
            account.getDealer().setCrzTimeMsg("");

            //提示
            if (certificationDialog == null) {
                certificationDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // On confirm it shows the loading dialog and sends the dealer's user ID
                        // with new institution ID 1. A business error alerts the server message; a
                        // null or negative result alerts a failure; onFinish dismisses both
                        // dialogs in every case. Cancel does nothing in this listener.
                        if (confirm) {
                            loadingDialog.show();

                            UserDealerInstitutionRequest request = new UserDealerInstitutionRequest();
                            request.setDealerID(account.getUserID());
                            request.setNewInstitutionID(1);
                            userInfoService.userDealerInstitution(request, new BussinessCallBack<Integer>() {

                                @Override
                                public void onBussinessException(int errorCode, String errorMessage) {
                                    Utils.alert(context, Utils.toString(errorMessage));
                                }

                                @Override
                                public void onSuccess(ResponseInfo<Integer> info) {
                                    if (info == null
                                            || info.result == null
                                            || info.result < 0) {
                                        Utils.alert(context, "确认失败！");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();

                                    if (loadingDialog != null) loadingDialog.dismiss();

                                    if (certificationDialog != null) certificationDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
            // The dialog cannot be cancelled by back or an outside tap. It is shown only while the
            // host activity is neither finishing nor destroyed, and any exception from show is
            // printed.
            certificationDialog.setTitle("认证提示")
                    .setContent(Utils.toString(content))
                    .setNegativeButton("取消")
                    .setPositiveButton("同意")
                    .setCancelable(false);
            try {
                if(context != null &&
                        !context.isFinishing() &&
                        !context.isDestroyed())
                    certificationDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 前往车快卖微信小程序
     */
    private void goWxProgramOfKuaiMaiChe(int sourceType) {
        // sourceType 1 uses the dealer's garage mini-program path, and any other value uses the
        // offer path. The method uses the account as last loaded and returns silently when there
        // is no account or dealer.
        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
            if (this.account == null || this.account.getDealer() == null)
                return;
            String jsonTemp = Utils.toString(sourceType == 1 ? this.account.getDealer().getWxWdckMpPath() : this.account.getDealer().getWxCcbjMpPath());
            final String json = jsonTemp;
            // With a bound mini-program account, a progress dialog covers the public-config fetch.
            // When that fetch returns, the dialog is dismissed if the activity is still alive, and
            // WeChat launches the mini program with the configured user name, edition and dealer
            // path. With no config result, nothing launches. Unbound dealers instead get the same
            // path opened as a web URL.
            if (this.account.getDealer().getIsBdMp() == 1) {  //已经绑定微信
                //加载动画
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中....");
                }
                progressDialog.setMessage("加载中....");
                progressDialog.show();

                new CommonInfoHelper(context).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                    @Override
                    public void report(ResponseInfo<PublicConfig> responseInfo) {
                        try {
                            if (context != null && !context.isFinishing()
                                    && !context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (responseInfo != null && responseInfo.result != null) {
                            PublicConfig config = responseInfo.result;

                            String APP_ID = getResources().getString(R.string.weixin_app_id);

                            IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, APP_ID, false); // 跳转小程序的

                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = Utils.toString(config.getWxKmcUserName());
                            req.path = Utils.toString(json);
                            req.miniprogramType = config.getWxKmcEdition();
                            iwxapi.sendReq(req);
                        }
                    }
                });
            } else {
                startActivity(new Intent(context, CWCommonWebActivity.class)
                        .putExtra("url", Utils.toString(json)).putExtra("isGoneTitle", false));
            }
        }
    }

    /**
     * Binds each GridViewItem to layout_grid_my_item: the icon is drawn above the title, and the
     * count badge shows only when the item's intro is a valid string.
     */
    private class GridViewAdapter extends AbstractBaseAdapter<GridViewItem> {

        public GridViewAdapter(Context context, List<GridViewItem> datas) {
            super(context, R.layout.layout_grid_my_item, datas);
        }

        @Override
        protected void fillInView(int position, View convertView, GridViewItem item) {
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, item.getDrawableId(), 0, 0);
            tvTitle.setText(Utils.toString(item.getTitle()));
            tvCount.setVisibility(Utils.stringIsValid(item.getIntro()) ? View.VISIBLE : View.GONE);
            if (Utils.stringIsValid(item.getIntro()))
                tvCount.setText(Utils.toString(item.getIntro()));
        }
    }

    /**
     * Holds one grid cell: an icon resource, a title that also selects the analytics event, an
     * intro used as the badge text, and an intent that may be null when building it failed.
     */
    public class GridViewItem {
        private int drawableId;
        private String title;
        private String intro;
        private Intent intent;

        public GridViewItem(int drawableId, String title, String intro, Intent intent) {
            this.drawableId = drawableId;
            this.title = title;
            this.intro = intro;
            this.intent = intent;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }
    }
}
