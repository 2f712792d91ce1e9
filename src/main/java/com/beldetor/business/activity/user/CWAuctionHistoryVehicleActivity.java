/*
 * Shows a paged list of auction-history vehicles for the signed-in dealer and an optional auction
 * session, narrowed by a row of drop-down tabs and a strip of removable filter chips. Brand, price
 * and city picks come from fragments shown in a shared container, and further conditions come back
 * from a separate filter screen through onActivityResult. Each of these paths edits the chip
 * adapter and then calls loadData. loadData rebuilds the request's condition lists from the chips,
 * picks the page number and hands the reply to onSuccessProcess and onFinishProcess, which share
 * the hasBussinessException and noMoreData flags to set the load-more footer and the empty view.
 * bindView must run initView before the first loadData, because loading uses the views and
 * adapters built there and creates the request whose lists the reset and result handlers later
 * clear.
 */
package com.beldetor.business.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.user.subscribe.CWSubscribeFilterActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.adapter.user.CWAuctionHistoryVehicleAdapter;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWAuctionHistoryCarPageRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.user.CWAuctionHistroyVehicle;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.view.filter.fragment.CWCarPriceFilterFragment;
import com.beldetor.business.fragment.common.CWCarCategoryChoiceFragment;
import com.beldetor.business.fragment.common.CWCityChoiceFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拍卖历史车辆列表页
 */
public class CWAuctionHistoryVehicleActivity extends CWCommonBaseActivity implements OnClickListener {

    /**
     * Tab titles in display order. switchMenu maps the tab at child index i to case i / 2, so
     * brand, price, city and the more screen must stay in positions 0 to 3.
     */
    private String[] headers = new String[]{"品牌", "车价", "城市", "更多"};

    //区域的容器
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * llFilterBox receives the tabs and dividers added by addTab, alternating tab, divider, tab.
     */
    private LinearLayout llHeaderBox, llFilterBox;
    private AppBarLayout appbar;
    private RecyclerView recyclerView;
    /**
     * viewMask and flFilterMenus are shown together while a drop-down menu is open and hidden
     * together by close; flFilterMenus hosts the brand, price and city fragments.
     */
    private View viewMask;
    private FrameLayout flFilterMenus;

    /**
     * DynamicBox wraps flContent. onFinishProcess shows either the custom view registered under
     * TAG_LIST_NODATA or the list, and the retry handler shows its loading layout.
     */
    private DynamicBox box;
    private final String TAG_LIST_NODATA = "listNoData";
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle, tvEmptySubTitle, tvEmptyAction;
    private ImageView ivToTop;

    /**
     * Child index in llFilterBox of the open tab, not the tab number: with four tabs it is 0, 2, 4
     * or 6 because dividers take the odd indices. -1 means no menu is open, which isShowing and
     * the first-open animation check rely on.
     */
    private int current_tab_position = -1;
    /**
     * Colors are ARGB. Selected and unselected text hold the same value, so the swapped drop-down
     * icon is what marks the open tab.
     */
    private int textUnselectedColor = 0xff111111, dividerColor = 0xffcccccc, textSelectedColor = 0xff111111;
    private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray, menuSelectedIcon = R.mipmap.drop_down_selected_icon;

    /**
     * Created on the first switchMenu call and kept for the activity's life; later opens only show
     * or hide them within a transaction.
     */
    private CWCarCategoryChoiceFragment categoryfragment;
    private CWCarPriceFilterFragment priceFragment;
    private CWCityChoiceFragment cityFragment;

    /**
     * request wraps subRequest and carries the paging fields. subRequest is created on the first
     * loadData, so onClick and onActivityResult, which clear its lists directly, depend on that
     * first load having run from bindView.
     */
    private CWParamsPageRequest<CWAuctionHistoryCarPageRequest> request;
    private CWAuctionHistoryCarPageRequest subRequest;
    private CWAuctionHistoryVehicleAdapter adapter;
    /**
     * Last selections handed back by the brand, price and city fragments; switchMenu rereads the
     * price and city ones from the chip adapter before showing those menus.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList;
    private List<CWCommonFilter> selectedCarPriceFilters;
    private List<CWCityALLByAuctionPlace> selectedCities;

    private CWUserInfoService service;

    /**
     * Set by the service callback and read in onFinishProcess. hasBussinessException is cleared
     * only by a successful reply; noMoreData is set on any failure and recomputed from each
     * successful reply.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;
    /**
     * True only during the switchMenu call that creates the city fragment, which already received
     * the chip cities through newInstance.
     */
    private boolean isFristShowCitySelect = true;
    private boolean isFirstShowCalendarSelect = true;

    //关注车辆 开始
    private CWDealerCollectionFollowRequest subFollowRequest;
    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest;

    private CWDealerDepositValidateRequest subValidateRequest;
    private CWParamsRequest<CWDealerDepositValidateRequest> validateRequest;
    //关注车辆 结束

    private int userId;
    /**
     * Selection list exchanged with the more-filters screen; it holds the last returned selection
     * until goMoreActivity empties it before the next launch.
     */
    private List<CWCommonFilter> filterSelecteds;

    //已选筛选列表
    private RelativeLayout rlSelectedFilter;
    private RecyclerView rvSelectedFilter;
    /**
     * Chip adapter whose items mix CWCarSeriesChoice, CWCityALLByAuctionPlace and CWCommonFilter;
     * loadData turns these items back into request conditions by checking each item's type.
     */
    private CWFilterSelectedAdapter selectedAdapter;
    private TextView tvSelectedFilterReset;

    private DPTCarListRequest subDPTCarListRequest;
    private CWParamsPageRequest<DPTCarListRequest> dptCarListRequest;
    private int auctionSessionID;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vehicle;
    }

    @Override
    protected void initData() {
        // auctionSessionID stays 0 when the extra is absent. The value is sent with every page
        // request and passed on to the more-filters screen.
        if (getIntent().hasExtra("auctionSessionID"))
            auctionSessionID = getIntent().getIntExtra("auctionSessionID", 0);
    }

    @Override
    protected void bindView() {
        // userId falls back to 0 without a signed-in account and is written into each page request
        // as the dealer ID.
        service = ServiceUtils.getService(context, CWUserInfoService.class);
        userId = account != null ? account.getUserID() : 0;

        if (subFollowRequest == null) subFollowRequest = new CWDealerCollectionFollowRequest();
        if (followRequest == null) {
            followRequest = new CWParamsRequest<>();
            followRequest.setParam(subFollowRequest);
        }
        if (subValidateRequest == null) subValidateRequest = new CWDealerDepositValidateRequest();
        if (validateRequest == null) {
            validateRequest = new CWParamsRequest<>();
            validateRequest.setParam(subValidateRequest);
        }

        // initView must come before loadData, which uses the list adapter, chip adapter, swipe
        // layout and DynamicBox created there.
        initView();

        // NONE loads page 1 behind the progress dialog rather than the swipe spinner.
        loadData(FreshActionType.NONE);
    }

    @Override
    public void onClick(View v) {
        // Reset empties the chips first. closeMenu then calls displayFilterSelectedMenu(true),
        // which finds no chips and hides the row, and the reload rebuilds the request lists from
        // the empty chip list, so no conditions are sent.
        if (v.getId() == R.id.tvSelectedFilterReset) {
            selectedAdapter.getData().clear();
            selectedAdapter.notifyDataSetChanged();
            closeMenu();
            subRequest.getBrandNameList().clear();
            subRequest.getSeriesNameList().clear();
            subRequest.getPlateList().clear();
            subRequest.getBetweenPriceList().clear();
            subRequest.getBetweenCarYearList().clear();
            subRequest.getBetweenKmList().clear();
            subRequest.getCarTypeNameList().clear();
            subRequest.getReviewGradeList().clear();
            subRequest.getCityIDList().clear();
            subRequest.getEmissionStdNameList().clear();
            loadData(FreshActionType.REFRESH);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity closes the menu state first, which also clears the
        // current_tab_position that tapping the more tab had recorded.
        closeMenu();
        //125：从“更多”筛选页返回
        if (requestCode == 125 && resultCode == RESULT_OK && data != null && data.hasExtra("filterSelected")) {
            // The filter page returns the whole selection, so the request lists and chips are
            // rebuilt from scratch rather than merged. City chips are kept, as that page has no
            // city section.
            filterSelecteds = (List<CWCommonFilter>) data.getSerializableExtra("filterSelected");
            subRequest.getBrandNameList().clear();
            subRequest.getSeriesNameList().clear();
            subRequest.getCarTypeNameList().clear();
            subRequest.getPlateList().clear();
            subRequest.getReviewGradeList().clear();
            subRequest.getBetweenCarYearList().clear();
            subRequest.getBetweenPriceList().clear();
            subRequest.getBetweenKmList().clear();
            subRequest.getEmissionStdNameList().clear();

            // Walks backward so removing an item does not shift the indices still to be visited;
            // only city chips survive the pass.
            for (int i = selectedAdapter.getData().size() - 1; i >= 0; i--) {
                if (!(selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace))
                    selectedAdapter.getData().remove(i);
            }
            // The chips added in this loop are what the following REFRESH turns into conditions;
            // the request lists filled alongside them are cleared and rebuilt by loadData.
            for (CWCommonFilter filter : filterSelecteds) {
                switch (filter.getSelectorType()) {
                    case CAR_BRAND:
                        // A brand selection arrives either as a list of brands or as a single
                        // brand. Both forms add one chip per series choice, so a brand with no
                        // series choices adds no chip.
                        if (filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof List) {
                            selectedBrandChoiceList = (List<CWCarBrandChoice>) filter.getSelectedValue1Obj();
                            if (selectedBrandChoiceList != null) {
                                for (CWCarBrandChoice brandChoice : selectedBrandChoiceList) {
                                    subRequest.getBrandNameList().add(Utils.toString(brandChoice.getName()));
                                    if (Utils.listIsValid(brandChoice.getSeriesChoiceList())) {
                                        for (CWCarSeriesChoice seriesChoice : brandChoice.getSeriesChoiceList()) {
                                            subRequest.getSeriesNameList().add(Utils.toString(seriesChoice.getName()));
                                            selectedAdapter.getData().add(seriesChoice);
                                        }
                                    }
                                }
                            }
                        } else if (filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                            // The single-brand form replaces selectedBrandChoiceList with a
                            // one-item list, which switchMenu reads when the brand menu is
                            // reopened.
                            if (selectedBrandChoiceList == null) selectedBrandChoiceList = new ArrayList<>();
                            selectedBrandChoiceList.clear();
                            CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) filter.getSelectedValue1Obj();
                            selectedBrandChoiceList.add(carBrandChoice);
                            subRequest.getBrandNameList().add(Utils.toString(carBrandChoice.getName()));
                            if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
                                for (CWCarSeriesChoice seriesChoice : carBrandChoice.getSeriesChoiceList()) {
                                    subRequest.getSeriesNameList().add(Utils.toString(seriesChoice.getName()));
                                    selectedAdapter.getData().add(seriesChoice);
                                }
                            }
                        }
                        break;
                    case CAR_MODEL:
                        selectedAdapter.getData().add(filter);
                        subRequest.getCarTypeNameList().add(Utils.toString(filter.getValue1()));
                        break;
                    case CAR_PLATE:
                        selectedAdapter.getData().add(filter);
                        subRequest.getPlateList().add(filter.getTitle());
                        break;
                    case CAR_LEVEL:
                        selectedAdapter.getData().add(filter);
                        subRequest.getReviewGradeList().add(Utils.toString(filter.getValue1()));
                        break;
                    case CAR_YEAR:
                        // A range value is split by Utils.getVal; a missing part leaves that bound
                        // at 0. The year range is parsed with Utils.toNumeric, while price and
                        // mileage use FloatUtils.convertDouble.
                        String[] split1 = Utils.getVal(filter.getValue1());
                        CWBetweenFloatRequest request1 = new CWBetweenFloatRequest();
                        request1.setStart(split1.length > 0 ? Utils.toNumeric(split1[0]) : 0);
                        request1.setEnd(split1.length > 1 ? Utils.toNumeric(split1[1]) : 0);
                        selectedAdapter.getData().add(filter);
                        subRequest.getBetweenCarYearList().add(request1);
                        break;
                    case SALE_PRICE:
                        String[] split2 = Utils.getVal(filter.getValue1());
                        CWBetweenFloatRequest request2 = new CWBetweenFloatRequest();
                        request2.setStart(split2.length > 0 ? FloatUtils.convertDouble(split2[0]) : 0);
                        request2.setEnd(split2.length > 1 ? FloatUtils.convertDouble(split2[1]) : 0);
                        selectedAdapter.getData().add(filter);
                        subRequest.getBetweenPriceList().add(request2);
                        break;
                    case LI_CHENG:
                        String[] split3 = Utils.getVal(filter.getValue1());
                        CWBetweenFloatRequest request3 = new CWBetweenFloatRequest();
                        request3.setStart(split3.length > 0 ? FloatUtils.convertDouble(split3[0]) : 0);
                        request3.setEnd(split3.length > 1 ? FloatUtils.convertDouble(split3[1]) : 0);
                        subRequest.getBetweenKmList().add(request3);
                        selectedAdapter.getData().add(filter);
                        break;
                    case PAIFANG:
                        selectedAdapter.getData().add(filter);
                        subRequest.getEmissionStdNameList().add(Utils.toString(filter.getValue1()));
                        break;
                }
            }

            // When no chips remain the adapter is not notified, and displayFilterSelectedMenu
            // below hides the row because it needs at least one chip.
            if (Utils.listIsValid(selectedAdapter.getData()))
                selectedAdapter.notifyDataSetChanged();

            // Shows the chip row only if chips remain; the REFRESH then reloads page 1 with the
            // swipe spinner.
            displayFilterSelectedMenu(true);
            loadData(FreshActionType.REFRESH);
        }
    }

    /********************************************************* initial view and data start ****************************************************************/

    private void initView() {
        CustomizedConfigHelp.isGuangHuiCustomization(context);
        headers = new String[]{"品牌", "车价", "城市", "更多"};
        //初始化views
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        llHeaderBox = (LinearLayout) findViewById(R.id.llHeaderBox);
        llFilterBox = (LinearLayout) findViewById(R.id.llFilterBox);
        rlSelectedFilter = (RelativeLayout) findViewById(R.id.rlSelectedFilter);
        rvSelectedFilter = (RecyclerView) findViewById(R.id.rvSelectedFilter);
        tvSelectedFilterReset = (TextView) findViewById(R.id.tvSelectedFilterReset);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        viewMask = findViewById(R.id.viewMask);
        flFilterMenus = (FrameLayout) findViewById(R.id.flFilterMenus);
        findViewById(R.id.ivMyCustomerService).setVisibility(View.GONE);
        findViewById(R.id.ivMyFollow).setVisibility(View.GONE);
        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate gives this view its own drawable state, so the alpha of 250 out of 255 does not
        // carry over to other views that share the same background drawable.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        ivToTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //滚动到顶部时停留并隐藏
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });
        tvSelectedFilterReset.setOnClickListener(this);

        //默认设置
        displayFilterSelectedMenu(false);
        viewMask.setVisibility(View.GONE);
        flFilterMenus.setVisibility(View.GONE);

        //init headers
        List<String> headerList = Arrays.asList(headers);

        //init dropmenu views
        for (int i = 0; i < headerList.size(); i++) {
            this.addTab(headerList, i);
        }

        box = new DynamicBox(this, findViewById(R.id.flContent), new OnClickListener() {
            @Override
            public void onClick(View view) {
                //do something when retry is clicked
                box.showLoadingLayout();
                loadData(FreshActionType.NONE);
            }
        });

        // Inflated with no parent and registered with the box under TAG_LIST_NODATA;
        // onFinishProcess shows it whenever the adapter holds no rows.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);

        tvEmptyTitle.setText("您还没有拍卖历史记录");
        tvEmptySubTitle.setVisibility(View.GONE);
        // The empty-state action opens CWMainActivity with currentId 1 and finishes this page, so
        // back does not return here.
        tvEmptyAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CWAuctionHistoryVehicleActivity.this, CWMainActivity.class);
                intent.putExtra("currentId", 1);
                Utils.startIntent(CWAuctionHistoryVehicleActivity.this, intent);
                finish();
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        // A null outline provider removes the app bar's elevation shadow, while the collapsing
        // layout keeps an outline cut to its bounds.
        appbar.setOutlineProvider(null);
        findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);

        //初始化筛选列表
        rvSelectedFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Every chip after the first gets a 20 px left gap; the value is raw pixels, not dp.
        rvSelectedFilter.addItemDecoration(new LeftSpaceItemDecoration(20));
        selectedAdapter = new CWFilterSelectedAdapter(this, new ArrayList<>());
        rvSelectedFilter.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
            @Override
            public void onDelClick(View view, int pos) {
                // Removing a chip and reloading drops its condition, because loadData builds the
                // request only from the chips that remain; the row hides once the last chip is
                // gone.
                selectedAdapter.getData().remove(pos);
                selectedAdapter.notifyDataSetChanged();
                if (!Utils.listIsValid(selectedAdapter.getData())) {
                    displayFilterSelectedMenu(false);
                }
                loadData(FreshActionType.REFRESH);
            }
        });

        initAdapter();

        //header
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("车辆列表", true);
    }

    /**
     * Adds a gap to the left of every item except the one at position 0, giving space between
     * chips but none before the first.
     */
    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public LeftSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.left = space;
            }
        }
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        adapter = new CWAuctionHistoryVehicleAdapter(this, new ArrayList<>());
        // Load-more fetches the next page through loadData(LOAD_MORE), which derives the page
        // number from the rows already held; setPreLoadNumber(3) lets the request start before the
        // very last row is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(onItemClickListener);//点击事件

        recyclerView.addOnScrollListener(onScrollListener);//滑动显示隐藏回到顶部按钮

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative while it
                // collapses, so pull-to-refresh works only with the header fully open and does not
                // compete with scrolling the app bar.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(FreshActionType.REFRESH);
            }
        });
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Guards against a stale position before the row is cast to CWAuctionHistroyVehicle.
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position)
                return;
            CWAuctionHistroyVehicle vehicle = (CWAuctionHistroyVehicle) adapter.getData().get(position);
            // A missing row, an item ID of 0 or below, or showPriceType 1 leads to the
            // certification dialog; confirming opens CWUserInfoActivity and closing does nothing.
            if (vehicle == null || vehicle.getAuctionItemID() <= 0 || vehicle.getShowPriceType() == 1) {//普通会员
                CWCommomDialog cwCommomDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm)
                            startActivity(new Intent(context, CWUserInfoActivity.class));
                    }
                });
                cwCommomDialog.setTitle("会员认证升级")
                        .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                        .setNegativeButton("关闭").setPositiveButton("去认证").setCancelable(false);
                cwCommomDialog.show();
            } else {//已认证
                // Any other row opens the detail page with its item and session IDs and pageSource
                // 1.
                Intent intent = new Intent(context, CWAuctionVehicleDetailActivity.class)
                        .putExtra("auctionItemID", vehicle.getAuctionItemID())
                        .putExtra("auctionSessionID", vehicle.getAuctionSessionID())
                        .putExtra("pageSource", 1);
                startActivity(intent);
            }
        }
    };

    /********************************************************** actions start *******************************************************/

    private void loadData(FreshActionType freshActionType) {

        // First-page loads turn load-more off so scrolling cannot start a page request alongside
        // them; onFinishProcess turns it back on. NONE uses the progress dialog, REFRESH the swipe
        // spinner, and LOAD_MORE neither.
        if (freshActionType == FreshActionType.NONE || freshActionType == FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            if (freshActionType == FreshActionType.NONE) {
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }

                progressDialog.show();
            } else if (freshActionType == FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (request == null) request = new CWParamsPageRequest<>();
        // Every list is created empty here because other methods call clear and add on them
        // without null checks; isShowEndCar is set to 1 once, when the request is first built.
        if (subRequest == null) {
            subRequest = new CWAuctionHistoryCarPageRequest();
            subRequest.setBrandNameList(new ArrayList<>());
            subRequest.setSeriesNameList(new ArrayList<>());
            subRequest.setPlateList(new ArrayList<>());
            subRequest.setBetweenPriceList(new ArrayList<>());
            subRequest.setBetweenCarYearList(new ArrayList<>());
            subRequest.setBetweenKmList(new ArrayList<>());
            subRequest.setCarTypeNameList(new ArrayList<>());
            subRequest.setReviewGradeList(new ArrayList<>());
            subRequest.setIsShowEndCar(1);
            subRequest.setCityIDList(new ArrayList<>());
            subRequest.setEmissionStdNameList(new ArrayList<>());
        }

        subRequest.setDealerID(userId);
        subRequest.setAuctionSessionID(auctionSessionID);

        request.setParam(subRequest);

        // The request lists are rebuilt from the chip list on every load, so the chips decide
        // every condition sent, including emission standard names.
        subRequest.getBrandNameList().clear();
        subRequest.getSeriesNameList().clear();
        subRequest.getPlateList().clear();
        subRequest.getBetweenPriceList().clear();
        subRequest.getBetweenCarYearList().clear();
        subRequest.getBetweenKmList().clear();
        subRequest.getCarTypeNameList().clear();
        subRequest.getReviewGradeList().clear();
        subRequest.getCityIDList().clear();
        subRequest.getEmissionStdNameList().clear();

        // Chip types map to conditions: a series chip adds its brand name and, unless its name
        // contains 不限, its series name; a city chip adds its code as an integer city ID; a
        // CWCommonFilter chip goes to the list for its selector type.
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
                CWCarSeriesChoice filter = (CWCarSeriesChoice) selectedAdapter.getData().get(i);
                subRequest.getBrandNameList().add(filter.getBranName());
                if (!filter.getName().contains("不限"))
                    subRequest.getSeriesNameList().add(filter.getName());
            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace filter = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                subRequest.getCityIDList().add(Integer.valueOf(filter.getCode()));
            } else if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                CWCommonFilter filter = (CWCommonFilter) selectedAdapter.getData().get(i);
                if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE
                        || filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR
                        || filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                    // A range must split on - into exactly two parts: 5-10 gives start 5.0 and end
                    // 10.0, while 10 or 10- yields a single part and the chip is left out of the
                    // request.
                    String[] split = Utils.toString(filter.getValue1()).split("-");
                    if (split.length == 2) {
                        CWBetweenFloatRequest betweenFloatRequest = new CWBetweenFloatRequest();
                        betweenFloatRequest.setStart(FloatUtils.convertDouble(split[0]));
                        betweenFloatRequest.setEnd(FloatUtils.convertDouble(split[1]));
                        if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE)
                            subRequest.getBetweenPriceList().add(betweenFloatRequest);
                        else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR)
                            subRequest.getBetweenCarYearList().add(betweenFloatRequest);
                        else if (filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG)
                            subRequest.getBetweenKmList().add(betweenFloatRequest);
                    }
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
                    subRequest.getCarTypeNameList().add(Utils.toString(filter.getValue1()));
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                    subRequest.getPlateList().add(filter.getTitle());
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL) {
                    subRequest.getReviewGradeList().add(Utils.toString(filter.getValue1()));
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.PAIFANG) {
                    subRequest.getEmissionStdNameList().add(Utils.toString(filter.getValue1()));
                }

            }

        }
        // Hides the chip row when no chips are left; a non-empty list leaves the row as it was.
        if (!Utils.listIsValid(selectedAdapter.getData())) {
            displayFilterSelectedMenu(false);
        }

        // First-page loads restart at page 1. Load-more derives the page from the rows held, using
        // integer division: 20 rows with a page size of 10 give page 3, 25 rows also give page 3,
        // and a null page size counts as 10.
        if (freshActionType == FreshActionType.NONE || freshActionType == FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            int pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(pageNo);
        }

        // The success and exception handlers set the shared flags; onFinish hands off to
        // onFinishProcess, which reads them to settle the footer, the spinner, the empty view and
        // the dialog.
        service.getHistoryCarPageList(request, new BussinessCallBack<List<CWAuctionHistroyVehicle>>() {

            @Override
            public void onBussinessException(int errorCode, String bussinessMsg) {
                // A failure marks both flags for onFinishProcess and shows the server message; the
                // rows already in the adapter are kept, since only onSuccessProcess clears them.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, bussinessMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWAuctionHistroyVehicle>> responseInfo) {
                onSuccessProcess(responseInfo, freshActionType);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(freshActionType);
            }
        });
    }

    /**
     * Clears the exception flag, empties the list for first-page loads, works out whether more
     * pages exist, and then adds the rows.
     */
    private void onSuccessProcess(ResponseInfo<List<CWAuctionHistroyVehicle>> responseInfo, FreshActionType freshActionType) {
        hasBussinessException = false;
        noMoreData = true;

        if (freshActionType == FreshActionType.NONE || freshActionType == FreshActionType.REFRESH) {
            // Clearing before the result check means an empty first page leaves no stale rows, so
            // onFinishProcess shows the empty view.
            adapter.setNewData(new ArrayList<>());
        }

        // A short page ends paging: with a page size of 10, a reply of 7 rows sets noMoreData, a
        // reply of 10 rows does not, and a null or empty reply also sets it.
        noMoreData = responseInfo == null || !Utils.listIsValid(responseInfo.result)
                || responseInfo.result.size() < request.getPageSize();

        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            // First-page loads replace the rows; load-more appends them after the existing ones.
            if (freshActionType == FreshActionType.NONE || freshActionType == FreshActionType.REFRESH) {
                adapter.setNewData(responseInfo.result);
            } else {
                adapter.addData(responseInfo.result);
            }
        }
    }

    private void onFinishProcess(FreshActionType freshActionType) {
        // For load-more, a failure calls loadMoreFail, a short or empty page calls loadMoreEnd,
        // and anything else calls loadMoreComplete.
        if (freshActionType == FreshActionType.LOAD_MORE) {
            if (hasBussinessException)
                adapter.loadMoreFail();
            else if (noMoreData)
                adapter.loadMoreEnd(false);
            else
                adapter.loadMoreComplete();
        } else {
            // After a failed first-page load only load-more and the spinner are restored; the
            // footer state is left as it was.
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                // The footer state is set before load-more is re-enabled, and the spinner stops
                // only after that.
                if (noMoreData) adapter.loadMoreEnd(false);
                else adapter.loadMoreComplete();

                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // The empty view depends on the rows held, not on the last reply, so a failed refresh over
        // existing rows still shows the list.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // The dialog is dismissed only while the activity is not destroyed.
        if (context != null && !context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //更多
    private void goMoreActivity() {
        // Sections for the more-filters screen, in display order. The emission section is added
        // only under the customization check, which also sets the third flag of the year and price
        // sections.
        List<CWCommonFilterType> typeList = new ArrayList<>();
        typeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND, false, false, false));
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            typeList.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
        }
        typeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true));
        typeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
        typeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
        typeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, CustomizedConfigHelp.isGuangHuiCustomization(context), true));
        typeList.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, CustomizedConfigHelp.isGuangHuiCustomization(context), true));
        typeList.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, true));
        // The selection sent is always empty: a filled list is cleared, a null list is created,
        // and an already empty list stays as it is.
        if (Utils.listIsValid(filterSelecteds)) {
            filterSelecteds.clear();
        } else if (filterSelecteds == null) filterSelecteds = new ArrayList<>();

        Intent intent = new Intent(this, CWSubscribeFilterActivity.class);
        intent.putExtra("filterType", (Serializable) typeList);
        intent.putExtra("filterSelected", (Serializable) filterSelecteds);
        intent.putExtra("auctionSessionID", auctionSessionID);
        // Request code 125 is the one onActivityResult checks before rebuilding the chips from the
        // returned selection.
        startActivityForResult(intent, 125);
    }

    private void displayFilterSelectedMenu(boolean flag) {
        // The row is shown only when asked and at least one chip exists; any other call hides it.
        if (flag && Utils.listIsValid(selectedAdapter.getData())) {
            rlSelectedFilter.setVisibility(View.VISIBLE);
        } else rlSelectedFilter.setVisibility(View.GONE);
    }

    /********************************************************** dropmenu start *******************************************************/

    /**
     * 初始化Tab
     *
     * @param tabTexts Tab标题列表
     * @param index    当前Tab下标
     */
    private void addTab(List<String> tabTexts, final int index) {

        final LinearLayout llTab = new LinearLayout(context);
        // Zero width with weight 1 shares the row equally between all tabs.
        LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        llTab.setGravity(Gravity.CENTER);
        llTab.setLayoutParams(tabLayoutParams);

        // Paddings are converted from dp so they scale with screen density.
        final int padding5dip = DisplayUtil.dip2px(context, 5), padding12dip = DisplayUtil.dip2px(context, 12);

        final TextView tv_Tab = new TextView(context);
        tv_Tab.setSingleLine();
        tv_Tab.setEllipsize(TextUtils.TruncateAt.END);
        tv_Tab.setGravity(Gravity.CENTER);
        tv_Tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv_Tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv_Tab.setTextColor(textUnselectedColor);
        // The drop-down icon sits to the right of the text, 5 dp from it; switchMenu and closeMenu
        // swap it to mark the open tab.
        tv_Tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
        tv_Tab.setCompoundDrawablePadding(padding5dip);
        tv_Tab.setText(tabTexts.get(index));
        tv_Tab.setPadding(padding5dip, padding12dip, padding5dip, padding12dip);
        llTab.addView(tv_Tab);
        // The click passes the whole tab container, which switchMenu compares by identity with the
        // even-index children of llFilterBox.
        llTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(llTab);
            }
        });
        llFilterBox.addView(llTab);

        //添加分割线
        if (index < tabTexts.size() - 1) {
            int dividerMarginDip = DisplayUtil.dip2px(context, 8);
            View view_divider = new View(context);
            LinearLayout.LayoutParams view_divider_params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            view_divider_params.setMargins(0, dividerMarginDip, 0, dividerMarginDip);
            view_divider.setLayoutParams(view_divider_params);
            view_divider.setBackgroundColor(dividerColor);
            llFilterBox.addView(view_divider);
        }
    }

    /**
     * 切换菜单
     *
     * @param tab 被点击的Tab
     */
    private void switchMenu(View tab) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A single transaction carries every fragment add, show and hide for this tap and is
        // committed once at the end.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // All three menu fragments are created and added to flFilterMenus on the first tap; the
        // loop below hides the ones not chosen in the same transaction, so only one is visible.
        if (categoryfragment == null) {
            List<CWCarBrandChoice> brandChoices = new ArrayList<>();
            categoryfragment = CWCarCategoryChoiceFragment.newInstance(brandChoices);
            categoryfragment.setListener(onBrandChoiceClick);
            ft.add(R.id.flFilterMenus, categoryfragment, "category");
        }
        if (priceFragment == null) {
            priceFragment = CWCarPriceFilterFragment.newInstance(selectedCarPriceFilters);
            priceFragment.setListener(onCarPriceClick);
            ft.add(R.id.flFilterMenus, priceFragment, "price");
        }

        // Computed before the city fragment is created, so it is true only on the call that
        // creates it; case 2 then skips refreshing the cities, because newInstance already
        // received them.
        isFristShowCitySelect = cityFragment == null;
        if (cityFragment == null) {
            selectedCities = selectedAdapter.getCityItems();
            cityFragment = CWCityChoiceFragment.newInstance(selectedCities);
            cityFragment.setListener(onCityClick);
            ft.add(R.id.flFilterMenus, cityFragment, "city");
        }

        // Steps by two to visit tabs and skip dividers; i / 2 turns the child index into the tab
        // type.
        for (int i = 0; i < llFilterBox.getChildCount(); i += 2) {
            ViewGroup cur_view_group = (ViewGroup) llFilterBox.getChildAt(i);
            TextView cur_tab = (TextView) cur_view_group.getChildAt(0);
            if (tab == llFilterBox.getChildAt(i)) {
                // Tapping the tab whose menu is already open closes it.
                if (current_tab_position == i) {
                    //如果该菜单正在打开
                    closeMenu();
                } else {
                    // The chip row hides while a menu is open; closeMenu shows it again.
                    displayFilterSelectedMenu(false);

                    // The enter animation plays only when no menu was open, so switching straight
                    // from one menu to another shows no animation.
                    if (current_tab_position == -1) {
                        ft.setCustomAnimations(R.anim.dd_menu_in, 0);
                    }
                    int selectedType = i / 2;
                    switch (selectedType) {
                        case 0:
                            // When the first chosen brand has series choices, they are replaced
                            // with what the chip adapter returns for CAR_BRAND before the list is
                            // handed to the fragment.
                            if (Utils.listIsValid(selectedBrandChoiceList) && Utils.listIsValid(selectedBrandChoiceList.get(0).getSeriesChoiceList())) {
                                selectedBrandChoiceList.get(0).getSeriesChoiceList().clear();
                                selectedBrandChoiceList.get(0).getSeriesChoiceList().addAll(selectedAdapter.getBrandItems(SelectHelper.SelectorType.CAR_BRAND));
                            }
                            categoryfragment.setSelectedBrandChoiceList(selectedBrandChoiceList);
                            ft.show(categoryfragment);
                            break;
                        case 1:
                            // Price choices are reread from the chip adapter each time this menu
                            // opens, rather than taken from the last fragment reply.
                            selectedCarPriceFilters = selectedAdapter.getItems(SelectHelper.SelectorType.SALE_PRICE);
                            priceFragment.setSelectedCarPriceFilters(selectedCarPriceFilters);
                            ft.show(priceFragment);
                            break;
                        case 2:
                            if (!isFristShowCitySelect) {
                                selectedCities = selectedAdapter.getCityItems();
                                cityFragment.setSelectedCitiesChoiceList(selectedCities);
                            }
                            ft.show(cityFragment);
                            break;
                        default:
                            // The more tab opens a separate screen, and the container and mask
                            // stay hidden; current_tab_position still records the tab until
                            // closeMenu in onActivityResult clears it.
                            goMoreActivity();
                            flFilterMenus.setVisibility(View.GONE);
                            viewMask.setVisibility(View.GONE);
                    }
                    current_tab_position = i;
                    // Only the three menu tabs highlight and show the container; the more tab
                    // keeps its unselected look.
                    if (selectedType >= 0 && selectedType <= 2) {
                        flFilterMenus.setVisibility(View.VISIBLE);
                        viewMask.setVisibility(View.VISIBLE);
                        cur_tab.setTextColor(textSelectedColor);
                        cur_tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);
                    }
                }
            } else {
                // Every other tab is reset and its fragment hidden; the more tab has no fragment,
                // so there is nothing to hide for it.
                cur_tab.setTextColor(textUnselectedColor);
                cur_tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
                int selectedType = i / 2;
                switch (selectedType) {
                    case 0:
                        ft.hide(categoryfragment);
                        break;
                    case 1:
                        ft.hide(priceFragment);
                        break;
                    case 2:
                        ft.hide(cityFragment);
                        break;
                }

            }
        }
        ft.commit();
    }

    CWCarCategoryChoiceFragment.OnClickListener onBrandChoiceClick = new CWCarCategoryChoiceFragment.OnClickListener() {
        @Override
        public void click(List<CWCarBrandChoice> selectedList) {
            selectedBrandChoiceList = selectedList;
            closeMenu();
            // Chips are rebuilt after clearItems(CAR_BRAND). Each chosen brand adds its chosen
            // series, and a chosen brand whose name contains 不限 stops the loop, so neither it nor
            // any later brand adds chips.
            selectedAdapter.clearItems(SelectHelper.SelectorType.CAR_BRAND);
            for (int i = 0; i < selectedBrandChoiceList.size(); i++) {
                CWCarBrandChoice cwCarBrandChoice = selectedBrandChoiceList.get(i);
                if (cwCarBrandChoice.isSelected()) {
                    if (Utils.toString(cwCarBrandChoice.getName()).contains("不限"))
                        break;//所选品牌是不限 不拼条件查询
                    for (int j = 0; j < cwCarBrandChoice.getSeriesChoiceList().size(); j++) {
                        CWCarSeriesChoice seriesChoice = cwCarBrandChoice.getSeriesChoiceList().get(j);
                        if (seriesChoice.isSelected()) {
                            selectedAdapter.getData().add(seriesChoice);
                        }
                    }
                }
            }
            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);
            loadData(FreshActionType.REFRESH);
        }
    };
    CWCarPriceFilterFragment.OnClickListener onCarPriceClick = new CWCarPriceFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWCommonFilter> filterList) {
            selectedCarPriceFilters = filterList;
            closeMenu();
            selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
            for (int i = 0; i < selectedCarPriceFilters.size(); i++) {
                CWCommonFilter cwCommonFilter = selectedCarPriceFilters.get(i);
                if (cwCommonFilter.isSelected()) {
                    // A chosen 不限 option clears the price chips again, dropping any added earlier
                    // in this loop, and ends the loop, so no price condition is sent.
                    if (cwCommonFilter.getTitle().contains("不限")) {
                        selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
                        break;//所选车价是不限过滤条件不用拼到列表查询
                    }
                    // Only values that split on - into exactly two parts become chips: 10-20 is
                    // added, while 50 or 50- is skipped.
                    String[] value = cwCommonFilter.getValue1().split("-");
                    if (value == null || value.length != 2)
                        continue;
                    CWBetweenFloatRequest request = new CWBetweenFloatRequest();
                    request.setStart(FloatUtils.convertDouble(value[0]));
                    request.setEnd(FloatUtils.convertDouble(value[1]));

                    selectedAdapter.getData().add(cwCommonFilter);
                }
            }
            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);
            loadData(FreshActionType.REFRESH);
        }
    };
    CWCityChoiceFragment.OnClickListener onCityClick = new CWCityChoiceFragment.OnClickListener() {
        @Override
        public void click(List<CWCityALLByAuctionPlace> selectedCities) {
            CWAuctionHistoryVehicleActivity.this.selectedCities = selectedCities;
            closeMenu();
            // All city chips are replaced by the reply; a null or empty reply just removes them,
            // and the reload then sends no city IDs.
            selectedAdapter.clearAllCity();
            if (Utils.listIsValid(CWAuctionHistoryVehicleActivity.this.selectedCities))
                selectedAdapter.getData().addAll(CWAuctionHistoryVehicleActivity.this.selectedCities);
            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);
            loadData(FreshActionType.REFRESH);
        }
    };

    //收起所有下拉菜单
    public void closeMenu() {
        // Resets the open tab's look and hides the container. displayFilterSelectedMenu(true) runs
        // even when no menu was open, bringing the chip row back whenever chips exist.
        if (current_tab_position != -1) {
            if (llFilterBox != null && llFilterBox.getChildAt(current_tab_position) != null) {
                ViewGroup cur_view_group = (ViewGroup) llFilterBox.getChildAt(current_tab_position);
                TextView cur_tab = (TextView) cur_view_group.getChildAt(0);
                cur_tab.setTextColor(textUnselectedColor);
                cur_tab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }
            // Passed false, so no closing animation plays.
            close(false);
        }
        displayFilterSelectedMenu(true);
    }

    /**
     * 关闭菜单
     *
     * @param anim 关闭菜单时是否显示动画
     */
    private void close(boolean anim) {
        // Both views hide at once. With anim set, the out animations attach only while a menu is
        // still marked open, which is why current_tab_position is reset last.
        flFilterMenus.setVisibility(View.GONE);
        if (anim && isShowing()) {
            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_menu_out));
        }
        viewMask.setVisibility(View.GONE);
        if (anim && isShowing()) {
            viewMask.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_mask_out));
        }
        current_tab_position = -1;
    }

    /**
     * 判断是否有下拉菜单正在显示
     *
     * @return 有菜单显示时返回true
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /********************************************************** actions end *******************************************************/

    ///////////////////////////////////////////////////////////////////////////
    // 滑动监听
    ///////////////////////////////////////////////////////////////////////////

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The to-top button is updated only when scrolling stops: it shows once the first
            // visible row is past position 0 and hides at the top. The cast relies on the
            // LinearLayoutManager set in initAdapter.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动停止
                int firstVisibleProsition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleProsition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
}
