/*
 * Shows a paged list of auction vehicles for one auction session, narrowed by brand, price, city
 * and a multi-field filter panel. Intent extras set the session, the page source, the session type
 * and any preset filters, and initView uses them to trigger the first load. FilterView holds every
 * current selection, and dialog fragments opened from its tabs write back into it. Each change of
 * selection, pull-to-refresh, retry or scroll to the end of the list goes through loadData.
 * loadData rebuilds the shared request from the FilterView selections, pages it, and hands the
 * response to onSuccessProcess, onBussinessExceptionProcess and onFinishProcess, which update the
 * adapter and the empty/list box.
 */
package com.beldetor.business.activity.auction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWAuctionCarFilterPageRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.auction.CWAVProvinceCityFilterFragment;
import com.beldetor.business.fragment.auction.CWAuctionProvinceFragment;
import com.beldetor.business.fragment.auction.CWMultipleFilterFragment;
import com.beldetor.business.fragment.common.CWBrandSeriesChoiceFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.view.filter.FilterView;
import com.beldetor.business.view.filter.entity.Tab;
import com.beldetor.business.view.filter.fragment.CWFilterAuctionCityFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionFilterVehicleActivity extends CWCommontAuctionBaseActivity implements WSWatcher {
    /**
     * Key under which initAdapter registers the custom empty view with the DynamicBox;
     * onFinishProcess shows it by the same key when the adapter holds no rows.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    private ImageView ivToTop;
    private ImageView ivAdd;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DynamicBox box;
    private DragFloatingActionButton ivMyFollow;
    private CWVehicle2Adapter adapter;
    private CWAuctionVehicleUtils auctionVehicleUtils;
    private FilterView filterView;

    private CWAuctionService service;
    /**
     * Paging wrapper sent on every request; bindView sets subRequest as its param once, so later
     * edits to subRequest are carried by this same object.
     */
    private CWParamsPageRequest<CWAuctionCarFilterPageRequest> request;
    /**
     * Filter body reused by every loadData call; its lists are replaced and refilled from the
     * FilterView selections before each request.
     */
    private CWAuctionCarFilterPageRequest subRequest;

    /**
     * Preset selections taken from the "filterSelected" extra; initView applies them to the filter
     * view once, and only when no preset cities were passed.
     */
    private List<CWCommonFilter> filterSelecteds;
    private List<CWCarBrandChoice> selectedBrandChoiceList;
    private List<CWCommonFilter> selectedCarPriceFilters;
    /**
     * Last city list passed to updateSelectedCities; loadData does not read it and takes cities
     * from the filter view instead.
     */
    private List<CWCityALLByAuctionPlace> selectedCities;
    private List<Integer> vehicleList;

    /**
     * Auction session id from the intent, 0 when absent; it is sent as the session filter id and
     * passed to the city and multi-filter fragments.
     */
    private int sessionId;
    /**
     * Defaults to 14, which initData may replace; the final value goes to the adapter, the vehicle
     * utils and the city filter fragment.
     */
    private int pageSource = 14;
    /**
     * When 1, setTitle shows the province switch button and the multi-filter fragment gets 1 as
     * its last argument; the value is also sent as the request's source type.
     */
    private int sessionType;
    private String title;

    /**
     * Called as a WSWatcher registered in bindView; pushes are handed to auctionVehicleUtils, and
     * any that arrive before initAdapter creates it are dropped.
     */
    @Override
    public void updateNotify(int updateType, Object dataJson) {
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.updateNotify(updateType, dataJson);
    }

    /**
     * Base-class hook that is forwarded to the vehicle utils; the null guard covers calls made
     * before initAdapter runs.
     */
    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.processTask();
    }

    /**
     * Only the side and bottom insets become padding. The top is left at 0 because initData
     * applies status-bar padding to the root box with updateStatusBarPadding.
     */
    @Override
    protected void onInsetsChanged(final View container, final Insets insets) {
        container.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_filter_vehicle;
    }

    /**
     * Reads the launch extras before bindView builds the views. Each extra is read only when
     * present, so the field defaults stay in place for missing keys.
     */
    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sessionId")) {
                sessionId = intent.getIntExtra("sessionId", 0);
            }
            // This must come after the sessionId read: a pageSource of 14 is replaced by
            // sessionId, so sessionId 37 with pageSource 14 gives 37, while pageSource 5 stays 5.
            // If the extra is absent, the default 14 is kept without replacement.
            if (intent.hasExtra("pageSource")) {
                pageSource = intent.getIntExtra("pageSource", 14);
                pageSource = pageSource == 14 ? sessionId : pageSource;
            }
            if (intent.hasExtra("sessionType")) {
                sessionType = intent.getIntExtra("sessionType", 0);
            }
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
            }

            if (intent.hasExtra("cityType")) {
                cityType = intent.getIntExtra("cityType", 0);
            }

            if (intent.hasExtra("filterSelected")) {
                filterSelecteds = (List<CWCommonFilter>) intent.getSerializableExtra("filterSelected");
            }
        }

        // A missing or invalid title falls back to the fixed list title, so setTitle and the
        // province picker always get text.
        title = Utils.stringIsValid(title) ? title : "竞价车辆";

    }

    /**
     * Creates the watcher registration, service, request and selection lists, then the title bar
     * and views. The null checks keep any objects that already exist if this runs again.
     */
    @Override
    protected void bindView() {
        // Removing before adding keeps this activity registered only once with WSHelp, even if
        // bindView runs more than once.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        service = ServiceUtils.getService(this, CWAuctionService.class);

        if (subRequest == null)
            subRequest = new CWAuctionCarFilterPageRequest(true);

        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }

        if (filterSelecteds == null)
            filterSelecteds = new ArrayList<>();

        if (selectedBrandChoiceList == null)
            selectedBrandChoiceList = new ArrayList<>();

        if (selectedCarPriceFilters == null)
            selectedCarPriceFilters = new ArrayList<>();

        if (selectedCities == null)
            selectedCities = new ArrayList<>();

        setTitle();

        initView();
    }

    /**
     * A result of 205 with OK reloads the first page with the swipe spinner. A successful login
     * reloads it behind the progress dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 125 && resultCode == Activity.RESULT_OK && data != null) {
        } else if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == UserUtils.LOGIN_CODE && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.NONE);
        }
    }

    /**
     * Refreshes userId from the base-class account on each resume, using 0 when there is no
     * account.
     */
    @Override
    protected void onResume() {
        super.onResume();

        userId = account != null ? account.getUserID() : 0;
    }

    /**
     * The timer and the vehicle utils resume only when the list already has rows; an empty list
     * needs neither until a load succeeds and onSuccessProcess starts the timer.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils != null) {
                auctionVehicleUtils.onResume();
            }
        }
    }

    /**
     * Pairs with onRestart and onSuccessProcess: the timer stops whenever the activity is no
     * longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();

        destroyTimer();
    }

    /**
     * Unregisters from WSHelp and dismisses any filter dialog still held, so none outlives the
     * activity. Exceptions from dismiss are swallowed, and each reference is cleared afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        WSHelp.getInstance().remove(this);

        try {
            if (brandSeriesChoiceFragment != null) brandSeriesChoiceFragment.dismiss();
        } catch (Exception e) {
        }
        brandSeriesChoiceFragment = null;

        if (auctionCityFilterFragment != null) auctionCityFilterFragment.dismiss();
        auctionCityFilterFragment = null;

        try {
            if (multipleFilterFragment != null) multipleFilterFragment.dismiss();
        } catch (Exception e) {
        }
        multipleFilterFragment = null;

        try {
            if (provinceFragment != null) provinceFragment.dismiss();
        } catch (Exception e) {
        }
        provinceFragment = null;

    }

    /**
     * 初始化视图
     */
    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        CustomizedConfigHelp.isFengtianCustomization(context);
        initFilter();
        initAdapter();

        ivToTop = findViewById(R.id.ivToTop);
        // mutate() gives this button its own drawable state, so the alpha change does not spread
        // to other views that share the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        // Starts hidden; the scroll listener shows it once the list is scrolled past the first
        // item, and a tap scrolls back to the top and hides it again.
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        });

        ivMyFollow = findViewById(R.id.ivMyFollow);
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setVisibility(View.VISIBLE);
        // Opens the main screen with currentId 2 and closes this one, but only when
        // UserUtils.doLoginProcess returns true.
        ivMyFollow.setOnClickListener(v -> {
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWMainActivity.class).putExtra("currentId", 2);
                startActivity(intent);
                finish();
            }
        });

        // The progress dialog shown here is dismissed by onFinishProcess when the first request
        // ends.
        showProgressDialog();

        // Preset cities from the intent start the first load. Otherwise a load starts only when no
        // filterSelected list was passed. When that list is present and no cities are, the list is
        // applied to the filter view, whose change listener starts the load.
        List<CWCityALLByAuctionPlace> cities = (List<CWCityALLByAuctionPlace>) getIntent().getSerializableExtra("SelectedCities");
        if (Utils.listIsValid(cities)) {
            updateSelectedCities(cities, EnumConst.FreshActionType.NONE);
        } else if (!Utils.listIsValid(filterSelecteds)) {
            loadData(EnumConst.FreshActionType.NONE);
        } else {
            // Collects the distinct selector types of the preset filters in first-seen order. For
            // example, two CITY entries and one CAR_YEAR entry give [CITY, CAR_YEAR], which tells
            // the filter view which categories the list replaces.
            ArrayList<SelectHelper.SelectorType> selectTypes = new ArrayList<>();
            for (CWCommonFilter filter : filterSelecteds) {
                if (!selectTypes.contains(filter.getSelectorType())) selectTypes.add(filter.getSelectorType());
            }
            filterView.notifyFilterSelectedOfMore(selectTypes, filterSelecteds);
        }
    }

    private void goMoreActivity() {

    }

    /**
     * Builds the header with the current title and a transparent background. It runs again after a
     * province is picked so the new title shows.
     */
    private void setTitle() {
        //设置标题
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(CWAuctionFilterVehicleActivity.this);
        headerHelper.initHeader(title, true);

        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));

        View ivTitleBack = findViewById(R.id.ivTitleBack);
        ivTitleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        ivTitleBack.setOnClickListener(view -> onBackPressed());

        //设置视图
        TextView tvTitleRight = findViewById(R.id.tvTitleRight);
        // The province switch button exists only for session type 1; every other type hides it and
        // leaves ivAdd untouched.
        tvTitleRight.setVisibility(sessionType == 1 ? View.VISIBLE : View.GONE);
        if (sessionType == 1) {
            tvTitleRight.setText("省份切换");
            tvTitleRight.setTextSize(11);
            tvTitleRight.setTextColor(ContextCompat.getColor(context, R.color.subtitle_button_icontxt));
            tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_province_change, 0, 0, 0);
            tvTitleRight.setOnClickListener(v -> {
                // Any open province dialog is closed before a new one is made, so at most one is
                // held in provinceFragment.
                try {
                    if (provinceFragment != null) provinceFragment.dismiss();
                } catch (Exception e) {
                }
                provinceFragment = null;
                // The picker gets the current title with its "专场" suffix removed; on a pick, the
                // title is rebuilt as the name plus that suffix.
                provinceFragment = CWAuctionProvinceFragment.newInstance(Utils.toString(title).replace("专场", ""));
                provinceFragment.setListener(name -> {
                    try {
                        if (provinceFragment != null) provinceFragment.dismiss();
                    } catch (Exception e) {
                    }
                    provinceFragment = null;

                    try {
                        if (Utils.stringIsValid(name)) {
                            title = name + "专场";
                            setTitle();
                        }
                        //取消已选城市
                        filterView.clearItem(2, SelectHelper.SelectorType.CITY);
                        loadData(EnumConst.FreshActionType.NONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                provinceFragment.show(getSupportFragmentManager(), "CWAuctionProvinceFragment");
            });

            ivAdd = findViewById(R.id.ivAdd);
            ivAdd.setVisibility(View.GONE);
        }

    }

    /**
     * Each dialog fragment is kept so it can be dismissed before a replacement is shown and again
     * in onDestroy.
     */
    private CWBrandSeriesChoiceFragment brandSeriesChoiceFragment = null;//品牌车系
    private CWFilterAuctionCityFragment auctionCityFilterFragment = null;//城市
    private CWMultipleFilterFragment multipleFilterFragment = null;//筛选
    private CWAuctionProvinceFragment provinceFragment = null;//省份
    private CWAVProvinceCityFilterFragment cityFragment;//省份城市

    private int cityType = 0;//城市类型
    private boolean isFristShowCitySelect = true;//第一次点击城市筛选


    /**
     * 初始化筛选
     */
    private void initFilter() {
        //设置顶部动态tab
        List<Tab> header = new ArrayList<>();

        Tab brandTab = new Tab();
        brandTab.setTitle("品牌");
        brandTab.setType(0);
        brandTab.setTypeView(null);
        brandTab.setSelTxtColorId(R.color.title_nav);
        brandTab.setUnSelTxtColorId(R.color.title_nav);
        brandTab.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        brandTab.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        brandTab.setSelTxtColorIdOfHasContent(R.color.pri_color);
        brandTab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        brandTab.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        brandTab.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        header.add(brandTab);

        Tab priceRangeTab = new Tab();
        priceRangeTab.setTitle("车价");
        // The price tab is the only one of type 2 and has no branch in the click handler below.
        priceRangeTab.setType(2);
        priceRangeTab.setTypeView(null);
        priceRangeTab.setSelTxtColorId(R.color.title_nav);
        priceRangeTab.setUnSelTxtColorId(R.color.title_nav);
        priceRangeTab.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        priceRangeTab.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        priceRangeTab.setSelTxtColorIdOfHasContent(R.color.pri_color);
        priceRangeTab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        priceRangeTab.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        priceRangeTab.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        header.add(priceRangeTab);

        Tab cityTab = new Tab();
        cityTab.setTitle("城市");
        cityTab.setType(0);
        cityTab.setTypeView(null);
        cityTab.setSelTxtColorId(R.color.title_nav);
        cityTab.setUnSelTxtColorId(R.color.title_nav);
        cityTab.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        cityTab.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        cityTab.setSelTxtColorIdOfHasContent(R.color.pri_color);
        cityTab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        cityTab.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        cityTab.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        header.add(cityTab);

        Tab chassisTab = new Tab();
        chassisTab.setTitle("筛选");
        chassisTab.setType(0);
        chassisTab.setTypeView(null);
        chassisTab.setSelTxtColorId(R.color.title_nav);
        chassisTab.setUnSelTxtColorId(R.color.title_nav);
        chassisTab.setSelIcon(R.mipmap.filter_more_black);
        chassisTab.setUnSelIcon(R.mipmap.filter_more_black);
        chassisTab.setSelTxtColorIdOfHasContent(R.color.pri_color);
        chassisTab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        chassisTab.setSelIconOfHasContent(R.mipmap.filter_more_orange);
        chassisTab.setUnSelIconOfHasContent(R.mipmap.filter_more_orange);
        header.add(chassisTab);


        filterView = new FilterView(context)
                .setFilterTabBox((ViewGroup) findViewById(R.id.flFilterTabBox2))
                .setFilterSelectedBox((ViewGroup) findViewById(R.id.flFilterSelectedBox2))
                .setFilterBodyBox((ViewGroup) findViewById(R.id.flFilterBodyBox2))
                .setHeader(header)
                .setTabClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Every branch reads the tab from the clicked view's tag. Any
                            // exception thrown while building or showing a dialog is caught by the
                            // outer try, and the click then does nothing.
                            Tab tab = (Tab) v.getTag();
                            String tabTitle = Utils.toString(tab.getTitle());
                            // 品牌
                            if ("品牌".equals(tabTitle)) {
                                // Groups the selected series by brand for the brand dialog. A
                                // brand matches on both id and name. For example, series X and Y
                                // of brand id 5 become one brand entry holding both series, and
                                // series with brand id 0 or less are skipped.
                                List<CWCarBrandChoice> selectedBrandList = new ArrayList<>();
                                for (Object selected : filterView.getFilterSelectedList()) {
                                    if (selected instanceof CWCarSeriesChoice) {
                                        CWCarSeriesChoice car = (CWCarSeriesChoice) selected;
                                        if (car.getBrandId() <= 0) continue;

                                        CWCarBrandChoice brand = null;
                                        for (CWCarBrandChoice entry : selectedBrandList) {
                                            if (entry.getId() == car.getBrandId() && Utils.toString(entry.getName()).equals(Utils.toString(car.getBranName()))) {
                                                brand = entry;
                                                break;
                                            }
                                        }
                                        if (brand == null) {
                                            brand = new CWCarBrandChoice();
                                            brand.setId(car.getBrandId());
                                            brand.setName(car.getBranName());
                                            brand.setGroupName(car.getGroupName());
                                            brand.setSelected(true);
                                            brand.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                            brand.getSeriesChoiceList().add(car);
                                            selectedBrandList.add(brand);
                                        } else {
                                            if (brand.getSeriesChoiceList() == null)
                                                brand.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                            brand.getSeriesChoiceList().add(car);
                                        }
                                    }
                                }

                                // Closing and replacing the held dialog keeps one brand dialog at
                                // a time; the new one starts from the regrouped selection.
                                if (brandSeriesChoiceFragment != null) brandSeriesChoiceFragment.dismiss();
                                brandSeriesChoiceFragment = null;
                                brandSeriesChoiceFragment = CWBrandSeriesChoiceFragment.newInstance(selectedBrandList);
                                brandSeriesChoiceFragment.setListener(new CWBrandSeriesChoiceFragment.OnClickListener() {
                                    @Override
                                    public void click(List<CWCarBrandChoice> carBrandChoices) {
                                        try {
                                            // The chosen brands and series go back into the filter
                                            // view, which loadData later reads. An exception here
                                            // is ignored, and the dialog is still dismissed.
                                            filterView.notifyFilterSelectedOfCarBrand(carBrandChoices);
                                        } catch (Exception e) {
                                        }

                                        if (brandSeriesChoiceFragment != null) brandSeriesChoiceFragment.dismiss();
                                        brandSeriesChoiceFragment = null;
                                    }

                                    @Override
                                    public void onDismiss() {
                                        // Closing the dialog by any route also closes the filter
                                        // view's open tab.
                                        filterView.close(null, true);
                                    }
                                });
                                brandSeriesChoiceFragment.show(getSupportFragmentManager(), "CWBrandSeriesChoiceFragment");
                            }
                            // 城市
                            else if ("城市".equals(tabTitle)) {
                                // Only cities already in the filter view's selections are passed
                                // to the city dialog as its starting choice.
                                ArrayList<CWCityALLByAuctionPlace> selecteds = new ArrayList<>();
                                if (Utils.listIsValid(filterView.getFilterSelectedList())) {
                                    for (Object obj : filterView.getFilterSelectedList()) {
                                        if (obj instanceof CWCityALLByAuctionPlace) {
                                            selecteds.add((CWCityALLByAuctionPlace) obj);
                                        }
                                    }
                                }

                                if (auctionCityFilterFragment != null) auctionCityFilterFragment.dismiss();
                                auctionCityFilterFragment = null;
                                auctionCityFilterFragment = CWFilterAuctionCityFragment.Companion.newInstance(0, pageSource, sessionId, 1, selecteds);
                                auctionCityFilterFragment.setFilterCallback(new CWFilterAuctionCityFragment.FilterCallback() {
                                    @Override
                                    public void filterResult(String type, ArrayList<CWCityALLByAuctionPlace> selected, int filterType) {
                                        // filterType 1 means the dialog applied a choice. Each
                                        // city is turned into a selected CITY filter, and the
                                        // whole CITY category is replaced, including with an empty
                                        // list when nothing is chosen. Any other filterType sets
                                        // the tab status from whether cities were selected when
                                        // the dialog opened.
                                        if (filterType == 1) {
                                            ArrayList<SelectHelper.SelectorType> selectTypes = new ArrayList<>();
                                            selectTypes.add(SelectHelper.SelectorType.CITY);

                                            List<CWCommonFilter> selectItems = new ArrayList<>();
                                            if (Utils.listIsValid(selected)) {
                                                for (CWCityALLByAuctionPlace city : selected) {
                                                    CWCommonFilter selectItem = new CWCommonFilter();
                                                    selectItem.setTitle(city.getName());
                                                    selectItem.setValue1(Utils.toString(Integer.valueOf(city.getCode())));
                                                    selectItem.setSelected(true);
                                                    selectItem.setSelectorType(SelectHelper.SelectorType.CITY);
                                                    selectItems.add(selectItem);
                                                }
                                            }
                                            filterView.notifyFilterSelectedOfMore(selectTypes, selectItems);
                                        } else {
                                            filterView.changeTabStatusWithClose(Utils.listIsValid(selecteds));
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                        filterView.close(null, true);
                                    }
                                });
                                auctionCityFilterFragment.show(context.getSupportFragmentManager(), "CWFilterAuctionCityFragment");

                            }
                            // 筛选
                            else if ("筛选".equals(tabTitle)) {
                                // The multi-filter dialog gets six categories. The three boolean
                                // flags differ per category, for example year and mileage set the
                                // second flag, while model, level and fuel type set the third.
                                List<CWCommonFilterType> multipleFilters = new ArrayList<>();
                                multipleFilters.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true));//车型
                                multipleFilters.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
                                multipleFilters.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
                                multipleFilters.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false));//生产年份
                                multipleFilters.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, true, false));//里程
                                multipleFilters.add(new CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true));//能源类型

                                List<CWCommonFilter> multipleSelecteds = new ArrayList<>();
                                // Converts every current selection to a CWCommonFilter for the
                                // dialog. Plain filters pass as-is. Cities and brands are wrapped
                                // with viewType 10 and keep the source object. A single series
                                // becomes a one-series brand titled brand name plus series name.
                                if (Utils.listIsValid(filterView.getFilterSelectedList())) {
                                    for (Object obj : filterView.getFilterSelectedList()) {
                                        if (obj instanceof CWCommonFilter) {
                                            multipleSelecteds.add((CWCommonFilter) obj);
                                        } else if (obj instanceof CWCityALLByAuctionPlace) {
                                            CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) obj;
                                            CWCommonFilter cityFilter = new CWCommonFilter();
                                            cityFilter.setSelected(true);
                                            cityFilter.setTitle(city.getName());
                                            cityFilter.setValue1(String.valueOf(city.getCode()));
                                            cityFilter.setViewType(10);
                                            cityFilter.setSelectorType(SelectHelper.SelectorType.CITY);
                                            cityFilter.setSelectedValue1Obj(city);
                                            multipleSelecteds.add(cityFilter);
                                        } else if (obj instanceof CWCarSeriesChoice) {
                                            CWCarSeriesChoice car = (CWCarSeriesChoice) obj;
                                            CWCarBrandChoice brand = new CWCarBrandChoice();
                                            brand.setSeriesChoiceList(new ArrayList());
                                            brand.getSeriesChoiceList().add(car);

                                            CWCommonFilter brandFilter = new CWCommonFilter();
                                            brandFilter.setTitle(Utils.toString(car.getBranName()) + Utils.toString(car.getName()));
                                            brandFilter.setViewType(10);
                                            brandFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                            brandFilter.setSelectedValue1Obj(brand);
                                            multipleSelecteds.add(brandFilter);
                                        } else if (obj instanceof CWCarBrandChoice) {
                                            CWCarBrandChoice brand = (CWCarBrandChoice) obj;
                                            CWCommonFilter brandFilter = new CWCommonFilter();
                                            brandFilter.setTitle(brand.getName());
                                            brandFilter.setViewType(10);
                                            brandFilter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                            brandFilter.setSelectedValue1Obj(brand);
                                            multipleSelecteds.add(brandFilter);
                                        }
                                    }
                                }

                                try {
                                    if (multipleFilterFragment != null)
                                        multipleFilterFragment.dismiss();
                                } catch (Exception e) {
                                }
                                multipleFilterFragment = null;
                                // The last argument is 1 only for session type 1; sessionId and 10
                                // are passed as they stand.
                                multipleFilterFragment = CWMultipleFilterFragment.newInstance(multipleFilters, multipleSelecteds, sessionId, 10, sessionType == 1 ? 1 : 0);
                                multipleFilterFragment.setListener(new CWMultipleFilterFragment.OnClickListener() {
                                    @Override
                                    public void onClickOk(List<CWCommonFilter> filters) {
                                        // The confirmed result replaces exactly the six categories
                                        // the dialog offers, so the brand, price and city
                                        // selections stay as they are.
                                        ArrayList<SelectHelper.SelectorType> selectorType = new ArrayList<>();
                                        selectorType.add(SelectHelper.SelectorType.CAR_MODEL);
                                        selectorType.add(SelectHelper.SelectorType.CAR_PLATE);
                                        selectorType.add(SelectHelper.SelectorType.CAR_LEVEL);
                                        selectorType.add(SelectHelper.SelectorType.CAR_YEAR);
                                        selectorType.add(SelectHelper.SelectorType.LI_CHENG);
                                        selectorType.add(SelectHelper.SelectorType.CAR_FUEL_TYPE);

                                        try {
                                            filterView.notifyFilterSelectedOfMore(selectorType, filters);
                                        } catch (Exception e) {
                                        }

                                        try {
                                            if (multipleFilterFragment != null)
                                                multipleFilterFragment.dismiss();
                                        } catch (Exception e) {
                                        }
                                        multipleFilterFragment = null;
                                    }

                                    @Override
                                    public void onDismiss() {
                                        filterView.close(null, true);
                                    }
                                });
                                multipleFilterFragment.show(getSupportFragmentManager(), "CWMultipleFilterFragment");
                            }
                        } catch (Exception e) {
                        }

                    }
                })
                .setOnSelectedFilterChangeListener(new FilterView.OnSelectedFilterChangeListener() {
                    // Every change to the selections reloads from page 1 with the swipe spinner,
                    // since the old pages no longer match the filter.
                    @Override
                    public void onChange(List<?> selecteds) {
                        loadData(EnumConst.FreshActionType.REFRESH);
                    }
                })
                .build();

    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        //初始化动态盒子
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's retry click shows the loading layout and reloads the first page behind
                // the progress dialog.
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });
        View emptyView = getLayoutInflater().inflate(R.layout.cw_layout_similar_car_nodata, null, false);
        LinearLayout llEmptyBox = emptyView.findViewById(R.id.llEmptyBox);
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptySubTitle = emptyView.findViewById(R.id.tvEmptySubTitle);
        TextView tvEmptyAction = emptyView.findViewById(R.id.tvEmptyAction);

        llEmptyBox.setBackgroundColor(getResources().getColor(R.color.white));
        tvEmptyTitle.setText("暂无竞价车辆");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(getResources().getColor(R.color.c_c6c6c6));
        tvEmptySubTitle.setText("添加订阅，第一时间推送您订制的上拍车源～～");
        tvEmptySubTitle.setTextSize(12);
        tvEmptySubTitle.setTextColor(getResources().getColor(R.color.c_797979));
        tvEmptyAction.setText("立即订阅");
        tvEmptyAction.setTextSize(12);
        tvEmptyAction.setTextColor(getResources().getColor(R.color.font_color_orange));
        // The empty view's action button opens the main screen with currentId 2 and closes this
        // one, the same target the follow button uses.
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAuctionFilterVehicleActivity.this, CWMainActivity.class).putExtra("currentId", 2);
                Utils.startIntent(CWAuctionFilterVehicleActivity.this, intent);
                finish();
            }
        });

        box.addCustomView(emptyView, TAG_LIST_NO_DATA);


        adapter = new CWVehicle2Adapter(this, new ArrayList<>(), pageSource);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(3);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//打开默认动画
        // Load-more is requested when the list is scrolled to within 3 items of its end.
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The four durations and the change-animation flag are set on the default animator. That
        // animator is then removed with setItemAnimator(null), so no item animation runs at all.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // The utils share this adapter, process each page of results in onSuccessProcess, and can
        // ask for a full refresh through the callback below.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(pageSource);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    /**
     * 筛选结果
     *
     * @param action
     */
    protected void loadData(EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // Load-more stays off while page 1 loads, so a scroll-triggered page request cannot
            // run alongside a reload. onFinishProcess turns it back on.
            adapter.setEnableLoadMore(false);
            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // Derives the next page from the rows already shown, using 10 when no page size is
            // set. For example, 20 rows at size 10 gives 20 / 10 = 2, then 3, so page 3 is
            // requested. Integer division means 25 rows also gives page 3.
            int pageSize = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10);
            pageSize++;
            request.setPageNo(pageSize);
        }

        // subRequest is reused, so every list is replaced first. Without this, filters removed in
        // the view would still be sent from the previous call.
        subRequest.setBrandNameList(new ArrayList<>());
        subRequest.setSeriesNameList(new ArrayList<>());
        subRequest.setBetweenPriceList(new ArrayList<>());
        subRequest.setBetweenCarYearList(new ArrayList<>());
        subRequest.setCityIDList(new ArrayList<>());
        subRequest.setBetweenKmList(new ArrayList<>());
        subRequest.setCarTypeNameList(new ArrayList<>());
        subRequest.setFuelTypeList(new ArrayList<>());
        subRequest.setReviewGradeList(new ArrayList<>());
        subRequest.setPlateList(new ArrayList<>());

        if (Utils.listIsValid(filterView.getFilterSelectedList())) {
            for (Object obj : filterView.getFilterSelectedList()) {
                if (obj instanceof CWCarSeriesChoice) {
                    CWCarSeriesChoice car = (CWCarSeriesChoice) obj;
                    subRequest.getBrandNameList().add(car.getBranName());
                    // The brand name is always sent. A series whose name contains "不限" adds no
                    // series name, so it narrows by brand only.
                    if (!car.getName().contains("不限")) {
                        subRequest.getSeriesNameList().add(car.getName());
                    }
                } else if (obj instanceof CWCityALLByAuctionPlace) {
                    CWCityALLByAuctionPlace city =  (CWCityALLByAuctionPlace) obj;
                    subRequest.getCityIDList().add(city.getCode());
                } else if (obj instanceof CWCommonFilter) {
                    CWCommonFilter selected = (CWCommonFilter) obj;
                    if (selected.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE || selected.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR || selected.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                        // Range filters store "start-end" in value1. "5-10" becomes start 5.0 and
                        // end 10.0. "10" or "10-" splits into one part and adds no range.
                        String[] texts = Utils.toString(selected.getValue1()).split("-");
                        if (texts.length == 2) {
                            CWBetweenFloatRequest between = new CWBetweenFloatRequest();
                            between.setStart(FloatUtils.convertDouble(texts[0]));
                            between.setEnd(FloatUtils.convertDouble(texts[1]));
                            if (selected.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE) {
                                subRequest.getBetweenPriceList().add(between);
                            } else if (selected.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR) {
                                subRequest.getBetweenCarYearList().add(between);
                            } else if (selected.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                                subRequest.getBetweenKmList().add(between);
                            }
                        }
                    } else if (selected.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
                        subRequest.getCarTypeNameList().add(Utils.toString(selected.getValue1()));
                    } else if (selected.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL) {
                        subRequest.getReviewGradeList().add(Utils.toString(selected.getValue1()));
                    } else if (selected.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                        // Plates are sent by title, while model and level use value1 as text and
                        // fuel type converts value1 to a number.
                        subRequest.getPlateList().add(Utils.toString(selected.getTitle()));
                    } else if (selected.getSelectorType() == SelectHelper.SelectorType.PAIFANG) {

                    } else if (selected.getSelectorType() == SelectHelper.SelectorType.CAR_FUEL_TYPE) {
                        subRequest.getFuelTypeList().add(Utils.toNumeric(selected.getValue1()));
                    }
                }
            }
        }
        // Session id and source type are set on every call, so a change to sessionType after
        // startup is sent with the next request.
        subRequest.setAuctionSessionFilterID(sessionId);
        subRequest.setSoureType(sessionType);
        service.getSessioeFilterCarGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                onBussinessExceptionProcess(errCode, errMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    /**
     * Outcome flags of the latest request: set by the success or error handler and read by
     * onFinishProcess to finish paging. If neither handler runs for a request, the previous
     * request's values stay.
     */
    private boolean hasBussinessException = false, noMoreData = false;

    /**
     * noMoreData starts true, so an empty or null result ends paging. With page size 10, 10 rows
     * leave paging open and 7 rows end it. The rows shown are what processVehicleList returns, not
     * the raw result.
     */
    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        noMoreData = true;

        List<CWASCarGetPageListComplete> data = null;
        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            if (auctionVehicleUtils != null)
                data = auctionVehicleUtils.processVehicleList(responseInfo.result, action, 16, false, false);

            noMoreData = responseInfo.result.size() < request.getPageSize() ? true : false;
        }

        // An empty result, or a missing vehicle utils, becomes an empty list. A page-1 load then
        // clears the rows shown, and load-more appends nothing.
        if (data == null) data = new ArrayList<>();

        // Page-1 loads restart the timer and replace the rows, while load-more appends to them.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer();
            adapter.setNewData(data);

        } else {
            adapter.addData(data);
        }

    }

    /**
     * Marks the request as failed so onFinishProcess reports a failed load-more or ends the
     * refresh, and shows the server message as a toast.
     */
    private void onBussinessExceptionProcess(int errCode, String errMsg) {
        hasBussinessException = true;
        noMoreData = true;
        Utils.toast(context, errMsg);
    }

    /**
     * Settles the adapter's paging state and the refresh UI for the finished request. A failed
     * load-more becomes loadMoreFail so the user can retry, and a short page ends paging. Page-1
     * loads also turn load-more back on and stop the spinner. Last, the box shows the rows or the
     * empty view, and the progress dialog is dismissed.
     */
    private void onFinishProcess(EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else {
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // Runs after every request, failed or not, so a failed first load with no earlier rows
        // shows the empty view.
        if (Utils.listIsValid(adapter.getData())) {
            box.show(adapter.getData().size(), false, false);
        } else {
            box.showCustomView(TAG_LIST_NO_DATA);
        }

        dismissProgressDialog();
    }

    /**
     * 更新已选城市并加载数据
     *
     * @param cities
     * @param action
     */
    private void updateSelectedCities(List<CWCityALLByAuctionPlace> cities, EnumConst.FreshActionType action) {
        // Stores the cities and replaces the CITY category of the filter view with one selected
        // filter per city; an empty or null list clears that category.
        selectedCities = cities;
        // loadData builds the city list from the filter view only, so the cities go there as city
        // selections; the view's change listener then starts the load.
        ArrayList<SelectHelper.SelectorType> selectTypes = new ArrayList<>();
        selectTypes.add(SelectHelper.SelectorType.CITY);
        List<CWCommonFilter> selectItems = new ArrayList<>();
        if (Utils.listIsValid(selectedCities)) {
            for (CWCityALLByAuctionPlace city : selectedCities) {
                CWCommonFilter selectItem = new CWCommonFilter();
                selectItem.setTitle(city.getName());
                selectItem.setValue1(Utils.toString(city.getCode()));
                selectItem.setSelected(true);
                selectItem.setSelectorType(SelectHelper.SelectorType.CITY);
                selectItems.add(selectItem);
            }
        }
        filterView.notifyFilterSelectedOfMore(selectTypes, selectItems);
    }


    /**
     * Updates the back-to-top button only when scrolling stops: any first visible position above 0
     * shows it, and position 0, or -1 when no row is visible, hides it.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (first > 0)
                    ivToTop.setVisibility(View.VISIBLE);
                else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
}
