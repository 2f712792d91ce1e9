/*
 * Shows a paged list of the account's past auction sessions, with a bar of city and date dropdown
 * tabs above it and a row of removable filter chips under the bar. bindView builds the views and
 * starts the first load. Every load rebuilds the request from the chips held by selectedAdapter,
 * so the chip list carries the filter state shared by the dropdown fragments, the chip delete and
 * reset actions, and the query. loadData sends the request. onSuccessProcess replaces or appends
 * rows and sets noMoreData, then onFinishProcess settles the load-more footer, the refresh
 * spinner, the progress dialog and the empty view. Tapping a row opens a detail screen chosen by
 * the session's type.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.adapter.user.CWAuctionHistorySessionAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.user.CWAuctionHistorySessionPageRequest;
import com.beldetor.business.entity.auction.CWASGhInstitution;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.user.CWAuctionHistroySession;
import com.beldetor.business.fragment.auction.CWAVAreaFilterFragment;
import com.beldetor.business.fragment.common.CWCityChoiceFragment;
import com.beldetor.business.fragment.user.CWAHSCalendarFilterFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CWAuctionHistorySessionActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Back-to-top button. The scroll listener shows it once scrolling stops with the first visible
     * row past position 0; tapping it hides it again.
     */
    private ImageView ivToTop;

    private AppBarLayout appbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llHeaderBox;
    private LinearLayout llFilterBox; //顶部筛选标题栏容器
    /**
     * Row holding the filter chips and the reset button. displayFilterSelectedMenu shows it only
     * when at least one chip exists.
     */
    private RelativeLayout rlSelectedFilter;
    private RecyclerView rvSelectedFilter;
    private TextView tvSelectedFilterReset;
    private RecyclerView recyclerView;

    private CWUserInfoService service;
    /**
     * Filter payload, created on the first loadData and reused after that. Its city and
     * institution lists and its session date are cleared and refilled from the chips on every
     * load, so setting them anywhere else lasts only until the next load.
     */
    private CWAuctionHistorySessionPageRequest subRequest;
    /**
     * Paging wrapper around subRequest. Its page number is set to 1 for first loads and refreshes,
     * and derived from the row count for load-more.
     */
    private CWParamsPageRequest<CWAuctionHistorySessionPageRequest> request;
    private CWAuctionHistorySessionAdapter adapter;

    /**
     * Replaced in initView before any tab is built. Its length sets the tab count, and because a
     * divider sits between tabs, tab i lands at child index 2*i of llFilterBox.
     */
    private String[] headers = {"城市", "时间"};
    private CWCityChoiceFragment cityFragment;
    private CWAHSCalendarFilterFragment calendarFilterFragment;
    /**
     * Last selection returned by each dropdown. The chips in selectedAdapter, not these lists,
     * feed the request.
     */
    private List<CWASGhInstitution> selectedAreas;
    private List<CWCityALLByAuctionPlace> selectedCityList;
    private List<String> selectedTimes;
    /**
     * Key under which the empty-history layout is registered with box and later shown.
     */
    private final String TAG_LIST_NODATA = "listNoData";

    private FrameLayout flFilterMenus;
    private View viewMask;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;
    private DynamicBox box;
    private View viewBoxNoData;
    private CWFilterSelectedAdapter selectedAdapter;

    /**
     * Both text colours hold the same value, so a selected tab differs from the others only by its
     * drop-down icon.
     */
    private int textUnselectedColor = 0xFF111111;
    private int textSelectedColor = 0xFF111111;
    private int dividerColor = 0xFFCCCCCC;
    /**
     * Holds the llFilterBox child index of the open tab (0 or 2 with two headers), not the tab
     * number. closeMenu and close reset it to -1.
     */
    private int current_tab_position = -1;//筛选map菜单的位置为-1
    private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray;
    private int menuSelectedIcon = R.mipmap.drop_down_selected_icon;

    /**
     * Set by the request callbacks and read by onFinishProcess to pick the load-more footer state.
     * onSuccessProcess clears the exception flag, and the business-exception callback sets both
     * flags.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;
    private boolean isFirstShowAreaSelect = true;
    /**
     * Set on each switchMenu call to whether that fragment is being created in the current call.
     * When false, the existing fragment is reseeded from the chips before it is shown.
     */
    private boolean isFirstShowCitySelect = true;
    private boolean isFirstShowCalendarSelect = true;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vehicle;
    }

    @Override
    protected void initData() {
    }

    /**
     * The order matters: service must exist before loadData, and initView must run first because
     * loadData reads adapter, selectedAdapter and box, which initView creates.
     */
    @Override
    protected void bindView() {
        service = ServiceUtils.getService(context, CWUserInfoService.class);

        initView();
        loadData(EnumConst.FreshActionType.NONE);
    }

    /**
     * Reset button: empties the chips, closes any open dropdown, and reloads page 1. Because
     * loadData rebuilds the filters from the now-empty chip list, the reload is unfiltered.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvSelectedFilterReset) {
            selectedAdapter.getData().clear();
            selectedAdapter.notifyDataSetChanged();
            closeMenu();

            subRequest.getCityIDList().clear();
            subRequest.setSessionDate("");
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * For request code 202, hides the dropdown container and its mask. On RESULT_OK it keeps the
     * returned city list in selectedCityList, which leaves the chips and the request unchanged
     * until the next city pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 202) {
            flFilterMenus.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);

            if (resultCode == RESULT_OK && data.hasExtra("selectedCities")) {
                this.selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
            }
        }
    }

    /**
     * Builds the tab bar, empty view, chip row and result list. It runs once from bindView, and
     * initAdapter must come after appbar, recyclerView and swipeRefreshLayout are found because it
     * attaches listeners to them.
     */
    private void initView() { //header
        String cityTitle = null, dateTitle = null;
        // Tab titles depend on the customization check. Either way there are exactly two tabs:
        // index 0 is city and index 1 is time.
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            cityTitle = "全部城市";
            dateTitle = "拍卖时间";
        } else {
            cityTitle = "城市";
            dateTitle = "时间";
        }
        headers = new String[]{cityTitle, dateTitle};

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        llHeaderBox = (LinearLayout) findViewById(R.id.llHeaderBox);
        llFilterBox = (LinearLayout) findViewById(R.id.llFilterBox);
        rlSelectedFilter = (RelativeLayout) findViewById(R.id.rlSelectedFilter);
        rvSelectedFilter = (RecyclerView) findViewById(R.id.rvSelectedFilter);
        tvSelectedFilterReset = (TextView) findViewById(R.id.tvSelectedFilterReset);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        viewMask = findViewById(R.id.viewMask);
        flFilterMenus = (FrameLayout) findViewById(R.id.flFilterMenus);

        findViewById(R.id.ivMyCustomerService).setVisibility(View.GONE);
        findViewById(R.id.ivMyFollow).setVisibility(View.GONE);
        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state, so setting alpha 250 does not change
        // other views that share the same background resource.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        // Expands the app bar as well as scrolling to row 0, so the header and the filter bar come
        // back into view together.
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        tvSelectedFilterReset.setOnClickListener(this);
        displayFilterSelectedMenu(false);

        viewMask.setVisibility(View.GONE);
        flFilterMenus.setVisibility(View.GONE);
        // Adds one tab per header. Dividers are placed only between tabs, so two headers give
        // children tab, divider, tab at indexes 0, 1, 2.
        final List<String> headersList = Arrays.asList(headers);
        for (int i = 0; i < headersList.size(); i++) {
            addTab(headersList, i);
        }

        //查询results为空时的空布局
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });
        // Inflated without a parent; box takes ownership when it is added under TAG_LIST_NODATA.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);

        tvEmptyTitle.setText("您还没有拍卖历史记录");
        tvEmptySubTitle.setVisibility(View.GONE);

        // The empty view's action opens the main screen with currentId 1 and finishes this screen,
        // so Back does not return here.
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAuctionHistorySessionActivity.this, CWMainActivity.class);
                intent.putExtra("currentId", 1);
                Utils.startIntent(CWAuctionHistorySessionActivity.this, intent);
                CWAuctionHistorySessionActivity.this.finish();
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        {//AppBarLayout 阴影设置
            // Removes the app bar's own outline and gives the collapsing child a bounds-shaped
            // outline, so any elevation shadow follows that child's rectangle.
            appbar.setOutlineProvider(null);
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        {//顶部栏
            rvSelectedFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // 20 pixels of space to the left of every chip except the first.
            rvSelectedFilter.addItemDecoration(new LeftSpaceItemDecoration(20));

            selectedAdapter = new CWFilterSelectedAdapter(this, new ArrayList<Object>());
            rvSelectedFilter.setAdapter(selectedAdapter);
            // Deleting a chip removes it from the list that loadData reads, so the reload just
            // after it drops that filter. The chip row is hidden once the last chip is gone.
            selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
                @Override
                public void onDelClick(View view, int position) {
                    selectedAdapter.getData().remove(position);
                    selectedAdapter.notifyDataSetChanged();

                    if (!Utils.listIsValid(selectedAdapter.getData())) {
                        displayFilterSelectedMenu(false);
                    }

                    loadData(EnumConst.FreshActionType.REFRESH);
                }
            });
        }

        initAdapter();

        new CWActivityHeaderHelper(this).initHeader("拍卖历史记录", true);
    }

    /**
     * Wires paging and pull-to-refresh to loadData: reaching the list end asks for LOAD_MORE, and
     * pulling down asks for REFRESH.
     */
    private void initAdapter() {
        adapter = new CWAuctionHistorySessionAdapter(this, new ArrayList<CWAuctionHistroySession>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, this.recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Asks for the next page while 3 rows remain below the visible area, instead of waiting
        // for the very last row.
        adapter.setPreLoadNumber(3);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(this.adapter);

        adapter.setOnItemClickListener(onItemClickListener);

        this.recyclerView.addOnScrollListener(onScrollListener);

        // A non-negative offset means the app bar is fully expanded. Pull-to-refresh is enabled
        // only then, so a downward drag on a collapsed bar expands it instead of refreshing.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                swipeRefreshLayout.setEnabled(i >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    /**
     * Sends one page request. NONE shows a progress dialog, REFRESH shows the swipe spinner, and
     * both restart at page 1. LOAD_MORE asks for the page after the rows already loaded. The
     * filters are rebuilt from the chips each time.
     */
    private void loadData(final EnumConst.FreshActionType action) {
        //查询数据
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // Load-more stays off during a first load or refresh so a next-page request cannot
            // overlap it. onFinishProcess turns it back on.
            this.adapter.setEnableLoadMore(false);
            if (action == EnumConst.FreshActionType.NONE) {
                // The dialog is created once and reused across loads; onFinishProcess dismisses
                // it.
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }
                progressDialog.show();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (request == null) {
            request = new CWParamsPageRequest<>();
        }
        if (subRequest == null) {
            subRequest = new CWAuctionHistorySessionPageRequest();
            subRequest.setCityIDList(new ArrayList<Integer>());
            subRequest.setInstitutionIDList(new ArrayList<Integer>());
        }
        // Falls back to institution 0 when no account or dealer is set.
        int institutionID = (account != null && account.getDealer() != null ? account.getDealer().getInstitutionID() : 0);
        subRequest.setInstitutionID(institutionID);
        request.setParam(subRequest);

        {//重置查询请求
            subRequest.getCityIDList().clear();
            subRequest.getInstitutionIDList().clear();
            subRequest.setSessionDate("");

            // Calendar chips set the session date, and because each one overwrites it, only the
            // last calendar chip's title is sent. City chips add their code, parsed with
            // Integer.valueOf, so codes must be numeric strings. Area chips add their institution
            // ID.
            for (int i = 0; i < selectedAdapter.getData().size(); i++) {
                if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                    CWCommonFilter item = (CWCommonFilter) selectedAdapter.getData().get(i);
                    if (item.getSelectorType() == SelectHelper.SelectorType.CALENDAR) {
                        subRequest.setSessionDate(item.getTitle());
                    }
                } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                    CWCityALLByAuctionPlace item = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                    subRequest.getCityIDList().add(Integer.valueOf(item.getCode()));
                } else if (selectedAdapter.getData().get(i) instanceof CWASGhInstitution) {
                    CWASGhInstitution item = (CWASGhInstitution) selectedAdapter.getData().get(i);
                    subRequest.getInstitutionIDList().add(item.getInstitutionID());
                }
            }
        }

        if (!Utils.listIsValid(selectedAdapter.getData())) {
            displayFilterSelectedMenu(false);
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            // The next page is rows loaded divided by page size, plus one, with size 10 when none
            // is set. Example: 25 rows with size 10 gives 25/10+1 = 3; 20 rows also gives 3.
            int pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(pageNo);
        }

        //查询数据
        service.getAuctionHistorySessionList(request, new BussinessCallBack<List<CWAuctionHistroySession>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWAuctionHistroySession>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onBussinessException(int errCode, String msg) {
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                onFinishProcess(action);
            }
        });

    }

    /**
     * Applies a successful page. For a first load or refresh the list is emptied before the result
     * is applied, so an empty result leaves no stale rows and the empty view appears.
     */
    private void onSuccessProcess(ResponseInfo<List<CWAuctionHistroySession>> responseInfo, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        noMoreData = true;

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(new ArrayList<CWAuctionHistroySession>());
        }

        // A short page means the end is reached. Example: size 10 and 7 rows returned makes
        // noMoreData true; exactly 10 rows keeps it false, and the following request may come back
        // empty.
        noMoreData = responseInfo == null || !Utils.listIsValid(responseInfo.result) || responseInfo.result.size() < request.getPageSize();
        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                adapter.setNewData(responseInfo.result);
            } else {
                adapter.addData(responseInfo.result);
            }
        }
    }

    /**
     * Settles the list once a request ends. Load-more switches the footer to failed, ended or
     * ready. First loads and refreshes re-enable load-more and stop the spinner, and set the
     * footer only when no business exception occurred.
     */
    private void onFinishProcess(EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) { //业务异常
                adapter.loadMoreFail();
            } else {
                if (this.noMoreData) { //无下一页
                    // false keeps the end-of-list footer visible instead of removing it.
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (hasBussinessException) { //业务异常
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (this.noMoreData) { //无下一页
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }

                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // Chooses the empty-history layout or the list content from the rows now held, whatever
        // the action was.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Public entry for a refresh. Message 3 goes through handler, so the load runs on the looper
     * that handler was created on.
     */
    public void refresh() {
        handler.sendEmptyMessage(3);
    }

    /**
     * 显示和隐藏已选筛选项
     *
     * @param show
     */
    private void displayFilterSelectedMenu(boolean show) {
        // The row becomes visible only when asked to and at least one chip exists, so callers can
        // pass true without checking the chip list.
        if (show && Utils.listIsValid(selectedAdapter.getData())) {
            rlSelectedFilter.setVisibility(View.VISIBLE);
        } else {
            rlSelectedFilter.setVisibility(View.GONE);
        }
    }

    //函数说明:创建菜单标题
    @SuppressWarnings("deprecation")
    private void addTab(final List<String> tabList, int i) {
        // Weight 1 with zero width makes all tabs share the bar width equally.
        final LinearLayout llTab = new LinearLayout(context);
        LinearLayout.LayoutParams tabLayParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        llTab.setGravity(Gravity.CENTER);
        llTab.setLayoutParams(tabLayParams);
        int paddingVal = DisplayUtil.dip2px(context, 5);
        int paddingValVertical = DisplayUtil.dip2px(context, 12);

        final TextView menuTab = new TextView(context);
        menuTab.setSingleLine();
        menuTab.setEllipsize(TextUtils.TruncateAt.END);
        menuTab.setGravity(Gravity.CENTER);
        menuTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        LinearLayout.LayoutParams menuTabLayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        menuTab.setLayoutParams(menuTabLayParams);
        menuTab.setTextColor(textUnselectedColor);
        menuTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
        menuTab.setCompoundDrawablePadding(paddingVal);
        menuTab.setText(tabList.get(i));

        menuTab.setPadding(paddingVal, paddingValVertical, paddingVal, paddingValVertical);
        llTab.addView(menuTab);
        llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(llTab);
            }
        });
        llFilterBox.addView(llTab);//添加menu标题
        // A 1-pixel divider with 8dp vertical margins follows every tab except the last, which
        // keeps tabs on even child indexes.
        if (i < tabList.size() - 1) {
            int dividerVerticalPadding = DisplayUtil.dip2px(context, 8);
            View view = new View(context);
            LinearLayout.LayoutParams dividerLayParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            dividerLayParams.setMargins(0, dividerVerticalPadding, 0, dividerVerticalPadding);
            view.setLayoutParams(dividerLayParams);
            view.setBackgroundColor(dividerColor);
            llFilterBox.addView(view);//添加分割线
        }
    }

    /**
     * 转换菜单条件视图
     */
    private void switchMenu(View view) {
        // Creates the city and calendar fragments in flFilterMenus on the first tap, seeded from
        // the current chips. It then walks the tabs in one transaction: the tapped tab is closed
        // if already open, otherwise shown and highlighted, and every other tab is reset and its
        // fragment hidden. Any exception is printed and the tap is ignored.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            {
                // Recorded before creation, so true means the fragment is being created and seeded
                // in this call and needs no reseeding below.
                isFirstShowCitySelect = (cityFragment == null);
                if (cityFragment == null) {
                    selectedCityList = selectedAdapter.getCityItems();
                    cityFragment = CWCityChoiceFragment.newInstance(selectedCityList);
                    cityFragment.setListener(onCityClick);
                    transaction.add(R.id.flFilterMenus, cityFragment, "city");
                }
            }

            {
                isFirstShowCalendarSelect = (calendarFilterFragment == null);
                if (calendarFilterFragment == null) {
                    // Rebuilds selectedTimes from the calendar chips' titles, so the new fragment
                    // starts with the dates that are currently applied.
                    if (selectedTimes == null) {
                        selectedTimes = new ArrayList<>();
                    }
                    selectedTimes.clear();
                    List<CWCommonFilter> itemList = selectedAdapter.getItems(SelectHelper.SelectorType.CALENDAR);
                    if (Utils.listIsValid(itemList)) {
                        for (CWCommonFilter item : itemList) {
                            selectedTimes.add(item.getTitle());
                        }
                    }

                    calendarFilterFragment = CWAHSCalendarFilterFragment.newInstance(selectedTimes);
                    calendarFilterFragment.setListener(onCalendarClick);
                    transaction.add(R.id.flFilterMenus, calendarFilterFragment, "times");
                }
            }
            // Steps by 2 to skip the dividers; child i is a tab wrapper whose first child is its
            // TextView.
            for (int i = 0; i < llFilterBox.getChildCount(); i = i + 2) {
                TextView menuTab = (TextView) ((ViewGroup) llFilterBox.getChildAt(i)).getChildAt(0);
                if (view == llFilterBox.getChildAt(i)) {//判断点击的Tab
                    // Tapping the tab that is already open closes its dropdown instead of
                    // reopening it.
                    if (current_tab_position == i) {
                        closeMenu();
                    } else {
                        // Tab number from the child index. Example: i = 2 gives index 1, the time
                        // tab.
                        int index = i / 2;
                        displayFilterSelectedMenu(false);
                        // The enter animations run only when opening from the closed state;
                        // switching straight between tabs just keeps the container visible.
                        if (current_tab_position == -1) {
                            flFilterMenus.setVisibility(View.VISIBLE);
                            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_menu_in));
                            viewMask.setVisibility(View.VISIBLE);
                            viewMask.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_mask_in));
                        } else {
                            flFilterMenus.setVisibility(View.VISIBLE);
                        }

                        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                            switch (index) {
                                case 0:
                                    // An existing fragment is reseeded from the chips so that
                                    // chips deleted or reset since the last pick show as
                                    // unselected.
                                    if (!isFirstShowCitySelect) {
                                        selectedCityList = selectedAdapter.getCityItems();
                                        cityFragment.setSelectedCitiesChoiceList(selectedCityList);
                                    }
                                    transaction.show(cityFragment);
                                    break;
                                case 1:
                                    if (!isFirstShowCalendarSelect) {
                                        if (selectedTimes == null) {
                                            selectedTimes = new ArrayList<>();
                                        }
                                        selectedTimes.clear();
                                        List<CWCommonFilter> itemList = selectedAdapter.getItems(SelectHelper.SelectorType.CALENDAR);
                                        if (Utils.listIsValid(itemList)) {
                                            for (CWCommonFilter item : itemList) {
                                                selectedTimes.add(item.getTitle());
                                            }
                                        }
                                        calendarFilterFragment.setSelectedItems(selectedTimes);
                                    }
                                    transaction.show(calendarFilterFragment);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch (index) {
                                case 0:
                                    if (!isFirstShowCitySelect) {
                                        selectedCityList = selectedAdapter.getCityItems();
                                        cityFragment.setSelectedCitiesChoiceList(selectedCityList);
                                    }
                                    transaction.show(cityFragment);
                                    break;
                                case 1:
                                    if (!isFirstShowCalendarSelect) {
                                        if (selectedTimes == null) {
                                            selectedTimes = new ArrayList<>();
                                        }
                                        selectedTimes.clear();
                                        List<CWCommonFilter> itemList = selectedAdapter.getItems(SelectHelper.SelectorType.CALENDAR);
                                        if (Utils.listIsValid(itemList)) {
                                            for (CWCommonFilter item : itemList) {
                                                selectedTimes.add(item.getTitle());
                                            }
                                        }
                                        calendarFilterFragment.setSelectedItems(selectedTimes);
                                    }
                                    transaction.show(calendarFilterFragment);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Stored before the highlight so a second tap on this tab matches and
                        // closes it.
                        current_tab_position = i;

                        if (index >= 0 && index <= 2) {
                            flFilterMenus.setVisibility(View.VISIBLE);
                            viewMask.setVisibility(View.VISIBLE);
                            menuTab.setTextColor(textSelectedColor);
                            menuTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);
                        }
                    }
                } else {
                    // Tabs other than the tapped one get the unselected style and their fragment
                    // hidden. The calendar fragment is first given selectedTimes, which returns it
                    // to the dates last confirmed or seeded.
                    menuTab.setTextColor(textUnselectedColor);
                    menuTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);

                    if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                        int index = i / 2;
                        switch (index) {
                            case 0:
                                transaction.hide(cityFragment);
                                break;
                            case 1:
                                calendarFilterFragment.setSelectedItems(selectedTimes);
                                transaction.hide(calendarFilterFragment);
                                break;
                            default:
                                break;
                        }
                    } else {
                        int index = i / 2;
                        switch (index) {
                            case 0:
                                transaction.hide(cityFragment);
                                break;
                            case 1:
                                calendarFilterFragment.setSelectedItems(selectedTimes);
                                transaction.hide(calendarFilterFragment);
                                break;
                            default:
                                break;
                        }
                    }

                }
            }
            // Allows state loss, so a commit after the activity state is saved does not throw.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        if (current_tab_position != -1) {
            if (llFilterBox != null && llFilterBox.getChildAt(current_tab_position) != null) {
                TextView menuTab = (TextView) ((ViewGroup) llFilterBox.getChildAt(current_tab_position)).getChildAt(0);
                menuTab.setTextColor(textUnselectedColor);
                menuTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }
            close(false);
        }
        displayFilterSelectedMenu(true);
    }

    /**
     * isShowing is checked before current_tab_position is reset, so the exit animations can apply
     * only when animate is true and a tab was open.
     */
    private void close(boolean animate) {
        flFilterMenus.setVisibility(View.GONE);
        if (animate && isShowing())
            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_menu_out));
        viewMask.setVisibility(View.GONE);
        if (animate && isShowing())
            viewMask.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_mask_out));
        current_tab_position = -1;
    }

    public boolean isShowing() {
        return current_tab_position != -1;
    }

    /**
     * Handles only message 3, a refresh; other codes are passed to the superclass unchanged.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3://刷新
                    loadData(EnumConst.FreshActionType.REFRESH);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Replaces all area chips and the institution ID list with the picked areas, closes the
     * dropdown and refreshes. An empty or null pick clears the area filter.
     */
    CWAVAreaFilterFragment.OnClickListener onAreaClick = new CWAVAreaFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWASGhInstitution> selectedList) {
            selectedAreas = selectedList;
            closeMenu();
            subRequest.getInstitutionIDList().clear();
            selectedAdapter.clearAllAreas();

            if (Utils.listIsValid(selectedList)) {
                for (int i = 0; i < selectedAreas.size(); i++) {
                    subRequest.getInstitutionIDList().add(selectedAreas.get(i).getInstitutionID());
                    selectedAdapter.getData().add(selectedAreas.get(i));
                }
            }
            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * Replaces all city chips with the picked cities, then refreshes. loadData turns them into
     * city IDs, and an empty pick removes the city filter.
     */
    CWCityChoiceFragment.OnClickListener onCityClick = new CWCityChoiceFragment.OnClickListener() {
        @Override
        public void click(List<CWCityALLByAuctionPlace> selectedList) {
            selectedCityList = selectedList;
            closeMenu();
            selectedAdapter.clearAllCity();

            if (Utils.listIsValid(selectedCityList)) {
                selectedAdapter.getData().addAll(selectedCityList);
            }
            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * Each picked date string becomes a CALENDAR chip, replacing the previous ones. loadData then
     * sends only the last chip's title as the session date.
     */
    CWAHSCalendarFilterFragment.OnClickListener onCalendarClick = new CWAHSCalendarFilterFragment.OnClickListener() {
        @Override
        public void click(List<String> selectedList) {
            selectedTimes = selectedList;
            closeMenu();
            selectedAdapter.clearItems(SelectHelper.SelectorType.CALENDAR);

            for (String timeStr : selectedTimes) {
                CWCommonFilter item = new CWCommonFilter();
                item.setTitle(timeStr);
                item.setSelectorType(SelectHelper.SelectorType.CALENDAR);

                selectedAdapter.getData().add(item);
            }
            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * The bounds check guards against positions outside the current rows. Sessions of type 2 with
     * a positive ID open the package detail with the item and session IDs, other positive IDs open
     * the vehicle list for that session, and IDs of 0 or below do nothing.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > position) {
                CWAuctionHistroySession item = (CWAuctionHistroySession) adapter.getData().get(position);

                if (item.getAuctionSessionID() > 0 && item.getSessionType() == 2) {
                    Intent intent = new Intent(context, CWPackageAuctionDetailActivity.class);
                    intent.putExtra("auctionItemID", item.getDbpAuctionItemID());
                    intent.putExtra("auctionSessionID", item.getAuctionSessionID());
                    startActivity(intent);
                } else if (item.getAuctionSessionID() > 0) {
                    Intent intent = new Intent(context, CWAuctionHistoryVehicleActivity.class);
                    intent.putExtra("auctionSessionID", item.getAuctionSessionID());
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * The check runs only when scrolling stops, so the back-to-top button does not flicker during
     * a fling.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (manager.findFirstVisibleItemPosition() > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Adds a left gap in pixels before every item except the one at adapter position 0, leaving
     * the first chip flush with the start of the row.
     */
    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public LeftSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Left spacing for every item except the first
            if (parent.getChildPosition(view) != 0)
                outRect.left = space;
        }
    }

}
