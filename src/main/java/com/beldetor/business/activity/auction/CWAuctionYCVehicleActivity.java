/*
 * Shows a paged list of auction vehicles in a swipe-to-refresh RecyclerView, filtered by
 * selections kept in a FilterView. The tab clicks open dialog fragments for brand and series,
 * city, and combined criteria, and each hands the user's choices back to the FilterView. When the
 * selections change, loadData reloads page one. loadData rebuilds the sub-request from the
 * FilterView's selected objects, sets the page number and calls the auction service. The success
 * and error handlers set two shared flags, and onFinishProcess reads them to settle the load-more
 * footer, the empty view and the progress dialog. bindView must run before any load, because it
 * creates the request objects, the service, the views and the adapter that loadData uses.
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
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.auction.CWMultipleFilterFragment;
import com.beldetor.business.fragment.common.CWBrandSeriesChoiceFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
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
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself with WSHelp in bindView and unregisters in onDestroy. It forwards
 * push updates and task ticks to CWAuctionVehicleUtils, which shares the list adapter with this
 * activity.
 */
public class CWAuctionYCVehicleActivity extends CWCommontAuctionBaseActivity implements WSWatcher {
    /**
     * This is the key under which initAdapter adds the empty-list view to the DynamicBox.
     * onFinishProcess shows that view when the adapter holds no items.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;
    /**
     * Wraps flContent. Its retry click shows the loading layout and reloads the first page with
     * the progress dialog.
     */
    private DynamicBox box;

    /**
     * Created in initAdapter around the same adapter. It post-processes each page of results,
     * receives push updates and task ticks, and its refresh callback reloads page one.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;

    /**
     * The outer request carries subRequest through setParam. Only pageNo is changed per call.
     * pageSize is read for paging and defaults to 10 when it is null.
     */
    private CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request;
    /**
     * loadData replaces every filter list on this object with a new empty list and then refills
     * it. No selection carries over from one call to the next.
     */
    private CWAuctionCarsOfMainSubRequest subRequest;

    private ImageView ivToTop;

    private CWAuctionService service;

    /**
     * Holds the current selections as a mixed list of CWCarSeriesChoice, CWCityALLByAuctionPlace,
     * CWCommonFilter and CWCarBrandChoice objects. loadData and the tab dialogs read this list and
     * nothing else.
     */
    private FilterView filterView;
    /**
     * Each dialog field holds at most one live instance. The old instance is dismissed and nulled
     * before a new one is shown, and all three are dismissed again in onDestroy.
     */
    private CWBrandSeriesChoiceFragment brandSeriesChoiceFragment = null;
    private CWFilterAuctionCityFragment auctionCityFilterFragment = null;
    private CWMultipleFilterFragment multipleFilterFragment = null;

    private List<CWCarBrandChoice> selectedBrandChoiceList;
    private List<CWCommonFilter> filterSelecteds;
    private List<CWCommonFilter> selectedCarPriceFilters;
    private List<CWCityALLByAuctionPlace> selectedCities;

    private List<Integer> vehicleList;//车辆列表

    /**
     * The same value is passed to both the adapter and auctionVehicleUtils.
     */
    private int pageSource = 38;

    /**
     * Set by onSuccessProcess or onBussinessExceptionProcess. Then onFinishProcess reads them for
     * the same request to pick the footer state.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;
    /**
     * Increased on every first load or refresh, but not on load-more. Each request captures the
     * value, and its callbacks return early if it has changed. Example: a refresh runs with
     * generation 3, then the user pulls again, giving generation 4. The late response for 3 is
     * dropped, and so is any load-more response sent before the newer refresh.
     */
    private int loadGeneration = 0;

    @Override
    public void updateNotify(int modelId, Object data) {
        if(auctionVehicleUtils != null)
            auctionVehicleUtils.updateNotify(modelId, data);
    }

    @Override
    protected void processTask() {
        if(auctionVehicleUtils != null)
            auctionVehicleUtils.processTask();
    }

    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_yc_vehicle;
    }

    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color),true);
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps this watcher from being registered twice when bindView
        // repeats.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        service = ServiceUtils.getService(this, CWAuctionService.class);

        if(subRequest == null)
            subRequest = new CWAuctionCarsOfMainSubRequest(true);
        if(request == null) {
            request = new CWAuctionCarsOfMainRequest<>();
            request.setParam(subRequest);
        }

        if(filterSelecteds == null)
            filterSelecteds = new ArrayList<>();
        if(selectedBrandChoiceList == null)
            selectedBrandChoiceList = new ArrayList<>();
        if(selectedCarPriceFilters == null)
            selectedCarPriceFilters = new ArrayList<>();
        if(selectedCities == null)
            selectedCities = new ArrayList<>();

        setTitle();
        initView();

        showProgressDialog();

        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 125 && resultCode == Activity.RESULT_OK && data != null) {
            // this result needs no reload
        } else if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == UserUtils.LOGIN_CODE && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.NONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user id is reread on every resume and falls back to 0 when there is no account.
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if(auctionVehicleUtils != null)
                auctionVehicleUtils.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        WSHelp.getInstance().remove(this);

        // Each dismiss has its own try block, so an exception from one does not skip the remaining
        // dialogs, and each field is nulled either way.
        try {
            if(brandSeriesChoiceFragment != null)
                brandSeriesChoiceFragment.dismiss();
        } catch (Exception e) {
        }
        brandSeriesChoiceFragment = null;

        try {
            if(auctionCityFilterFragment != null)
                auctionCityFilterFragment.dismiss();
        } catch (Exception e) {
        }
        auctionCityFilterFragment = null;

        try {
            if(multipleFilterFragment != null)
                multipleFilterFragment.dismiss();
        } catch (Exception e) {
        }
        multipleFilterFragment = null;
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // initFilter runs before initAdapter, which sets up the list and its listeners.
        initFilter();
        initAdapter();

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state, so changing the alpha does not affect
        // other views that share the same background resource.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        // Jumps straight to the first item and hides the button. The scroll listener shows it
        // again after the next scroll ends away from the top.
        ivToTop.setOnClickListener(v -> {
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        });
    }

    private void setTitle() {
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("夜间拍车专场", true);
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
        // The title bar and the back view are made transparent. Back presses go through
        // onBackPressed, so the base activity's back handling still applies.
        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        View backView = findViewById(R.id.ivTitleBack);
        backView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        backView.setOnClickListener(view -> onBackPressed());
    }

    private void initFilter() {
        // Builds four tabs that share the same colour resources, with normal and has-content icon
        // variants. The price tab uses type 2 and the others use type 0. The click handler below
        // picks its action by comparing the tab title string.
        ArrayList<Tab> tabList = new ArrayList<>();
        Tab tab;

        tab = new Tab();
        tab.setTitle("品牌");
        tab.setType(0);
        tab.setTypeView(null);
        tab.setSelTxtColorId(R.color.title_nav);
        tab.setUnSelTxtColorId(R.color.title_nav);
        tab.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        tab.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        tab.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        tab.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        tabList.add(tab);

        tab = new Tab();
        tab.setTitle("车价");
        tab.setType(2);
        tab.setTypeView(null);
        tab.setSelTxtColorId(R.color.title_nav);
        tab.setUnSelTxtColorId(R.color.title_nav);
        tab.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        tab.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        tab.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        tab.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        tabList.add(tab);

        tab = new Tab();
        tab.setTitle("城市");
        tab.setType(0);
        tab.setTypeView(null);
        tab.setSelTxtColorId(R.color.title_nav);
        tab.setUnSelTxtColorId(R.color.title_nav);
        tab.setSelIcon(R.mipmap.filter_solid_up_sanjiao_black);
        tab.setUnSelIcon(R.mipmap.filter_solid_down_sanjiao_black);
        tab.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setSelIconOfHasContent(R.mipmap.filter_solid_up_sanjiao_orange);
        tab.setUnSelIconOfHasContent(R.mipmap.filter_solid_down_sanjiao_orange);
        tabList.add(tab);

        tab = new Tab();
        tab.setTitle("筛选");
        tab.setType(0);
        tab.setTypeView(null);
        tab.setSelTxtColorId(R.color.title_nav);
        tab.setUnSelTxtColorId(R.color.title_nav);
        tab.setSelIcon(R.mipmap.filter_more_black);
        tab.setUnSelIcon(R.mipmap.filter_more_black);
        tab.setSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setUnSelTxtColorIdOfHasContent(R.color.pri_color);
        tab.setSelIconOfHasContent(R.mipmap.filter_more_orange);
        tab.setUnSelIconOfHasContent(R.mipmap.filter_more_orange);
        tabList.add(tab);

        // The FilterView renders into three containers: one for the tab row, one for the
        // chosen-item chips and one for the body.
        filterView = new FilterView(context)
                .setFilterTabBox((ViewGroup) findViewById(R.id.flFilterTabBox2))
                .setFilterSelectedBox((ViewGroup) findViewById(R.id.flFilterSelectedBox2))
                .setFilterBodyBox((ViewGroup) findViewById(R.id.flFilterBodyBox2))
                .setHeader(tabList)
                .setTabClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The Tab is read back from the clicked view's tag. The whole handler
                            // sits in one try block, so any exception means no dialog opens.
                            Tab tag = (Tab) view.getTag();
                            String title = Utils.toString(tag.getTitle());
                            if ("品牌".equals(title)) {
                                // Groups the selected series by brand so the dialog opens with its
                                // current choices. Example: series A1 and A2 of brand 5 "X" and
                                // series B1 of brand 7 "Y" give two brand choices, 5 with [A1, A2]
                                // and 7 with [B1]. Series with brand id 0 or below are skipped. A
                                // match needs both the same id and the same name.
                                List<CWCarBrandChoice> brandChoices = new ArrayList<>();
                                List<Object> selectedList = filterView.getFilterSelectedList();
                                for (Object object : selectedList) {
                                    if (object instanceof CWCarSeriesChoice) {
                                        CWCarSeriesChoice choice = (CWCarSeriesChoice) object;
                                        if (choice.getBrandId() > 0) {
                                            CWCarBrandChoice brand = null;
                                            for (CWCarBrandChoice item : brandChoices) {
                                                if (item.getId() == choice.getBrandId() && Utils.toString(item.getName()).equals(Utils.toString(choice.getBranName()))) {
                                                    brand = item;
                                                    break;
                                                }
                                            }
                                            if (brand == null) {
                                                brand = new CWCarBrandChoice();
                                                brand.setId(choice.getBrandId());
                                                brand.setName(choice.getBranName());
                                                brand.setGroupName(choice.getGroupName());
                                                brand.setSelected(true);
                                                brand.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                                brand.getSeriesChoiceList().add(choice);
                                                brandChoices.add(brand);
                                            } else {
                                                if (brand.getSeriesChoiceList() == null)
                                                    brand.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                                brand.getSeriesChoiceList().add(choice);
                                            }
                                        }
                                    }
                                }

                                // Any earlier brand dialog is dismissed and dropped before the new
                                // one is created with the grouped list.
                                if (brandSeriesChoiceFragment != null)
                                    brandSeriesChoiceFragment.dismiss();
                                brandSeriesChoiceFragment = null;
                                brandSeriesChoiceFragment = CWBrandSeriesChoiceFragment.newInstance(brandChoices);
                                brandSeriesChoiceFragment.setListener(new CWBrandSeriesChoiceFragment.OnClickListener() {
                                    @Override
                                    public void click(List<CWCarBrandChoice> selectedList) {
                                        try {
                                            // The confirmed brands go into FilterView. No reload
                                            // is started here; reloading happens only through the
                                            // FilterView change listener set below. Errors are
                                            // swallowed so the dialog still closes.
                                            filterView.notifyFilterSelectedOfCarBrand(selectedList);
                                        } catch (Exception e) {
                                        }

                                        if (brandSeriesChoiceFragment != null)
                                            brandSeriesChoiceFragment.dismiss();
                                        brandSeriesChoiceFragment = null;
                                    }

                                    @Override
                                    public void onDismiss() {
                                        filterView.close(null, true);
                                    }
                                });
                                brandSeriesChoiceFragment.show(getSupportFragmentManager(), "CWBrandSeriesChoiceFragment");
                            } else if ("城市".equals(title)) {
                                // Collects the currently selected cities so the city dialog opens
                                // with them already marked.
                                ArrayList<CWCityALLByAuctionPlace> cities = new ArrayList<>();
                                List<Object> selectedList = filterView.getFilterSelectedList();
                                if (Utils.listIsValid(selectedList)) {
                                    for (Object object : selectedList) {
                                        if (object instanceof CWCityALLByAuctionPlace) {
                                            CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) object;
                                            cities.add(city);
                                        }
                                    }
                                }

                                if (auctionCityFilterFragment != null)
                                    auctionCityFilterFragment.dismiss();
                                auctionCityFilterFragment = null;
                                auctionCityFilterFragment = CWFilterAuctionCityFragment.Companion.newInstance(0, 7,
                                        0, 0, cities);
                                auctionCityFilterFragment.setFilterCallback(new CWFilterAuctionCityFragment.FilterCallback() {
                                    @Override
                                    public void filterResult(String selectedCityDisplay, ArrayList<CWCityALLByAuctionPlace> selectedCityList, int actionType) {
                                        // Any action other than 1 only closes the tab. It is
                                        // marked as having content if cities were selected when
                                        // the dialog opened (the captured list), not based on the
                                        // dialog's result. Action 1 turns each chosen city into a
                                        // selected CITY filter, titled with its name and holding
                                        // its code in value1.
                                        if (actionType != 1) {
                                            filterView.changeTabStatusWithClose(Utils.listIsValid(cities));
                                        } else {
                                            ArrayList<SelectHelper.SelectorType> typeList = new ArrayList<>();
                                            typeList.add(SelectHelper.SelectorType.CITY);
                                            List<CWCommonFilter> filters = new ArrayList<>();
                                            if (Utils.listIsValid(selectedCityList)) {
                                                for (CWCityALLByAuctionPlace item : selectedCityList) {
                                                    CWCommonFilter filter = new CWCommonFilter();
                                                    filter.setTitle(item.getName());
                                                    filter.setValue1(Utils.toString(item.getCode()));
                                                    filter.setSelected(true);
                                                    filter.setSelectorType(SelectHelper.SelectorType.CITY);
                                                    filters.add(filter);
                                                }
                                            }
                                            // typeList tells FilterView which selector type the
                                            // new filters belong to. Here that is only CITY.
                                            filterView.notifyFilterSelectedOfMore(typeList, filters);
                                        }
                                    }

                                    @Override
                                    public void onDismiss() {
                                        filterView.close(null, true);
                                    }
                                });
                                auctionCityFilterFragment.show(context.getSupportFragmentManager(), "CWFilterAuctionCityFragment");
                            } else if ("筛选".equals(title)) {
                                // Sets up six criteria groups for the combined dialog. The boolean
                                // flags are passed to CWCommonFilterType as written.
                                List<CWCommonFilterType> filterTypes = new ArrayList<>();
                                filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true));
                                filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
                                filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
                                filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false));
                                filterTypes.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, true, false));
                                filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true));

                                // Turns every kind of selected object into a CWCommonFilter so the
                                // dialog gets one uniform list. Cities and brands get view type 10
                                // and keep their source object in selectedValue1Obj. A lone series
                                // is wrapped in a new brand choice holding just that series and
                                // titled brand name plus series name.
                                List<CWCommonFilter> selectedFilters = new ArrayList<>();
                                List<Object> selectedList = filterView.getFilterSelectedList();
                                if (Utils.listIsValid(selectedList)) {
                                    for (Object object : selectedList) {
                                        if (object instanceof CWCommonFilter) {
                                            CWCommonFilter item = (CWCommonFilter) object;
                                            selectedFilters.add(item);
                                        } else if (object instanceof CWCityALLByAuctionPlace) {
                                            CWCityALLByAuctionPlace item = (CWCityALLByAuctionPlace) object;
                                            CWCommonFilter filter = new CWCommonFilter();
                                            filter.setSelected(true);
                                            filter.setTitle(item.getName());
                                            filter.setValue1(String.valueOf(item.getCode()));
                                            filter.setViewType(10);
                                            filter.setSelectorType(SelectHelper.SelectorType.CITY);
                                            filter.setSelectedValue1Obj(item);
                                            selectedFilters.add(filter);
                                        } else if (object instanceof CWCarSeriesChoice) {
                                            CWCarSeriesChoice item = (CWCarSeriesChoice) object;
                                            CWCarBrandChoice brand = new CWCarBrandChoice();
                                            brand.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                            brand.getSeriesChoiceList().add(item);

                                            CWCommonFilter filter = new CWCommonFilter();
                                            filter.setTitle(Utils.toString(item.getBranName()) + Utils.toString(item.getName()));
                                            filter.setViewType(10);
                                            filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                            filter.setSelectedValue1Obj(brand);
                                            selectedFilters.add(filter);
                                        } else if (object instanceof CWCarBrandChoice) {
                                            CWCarBrandChoice item = (CWCarBrandChoice) object;
                                            CWCommonFilter filter = new CWCommonFilter();
                                            filter.setTitle(item.getName());
                                            filter.setViewType(10);
                                            filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                            filter.setSelectedValue1Obj(item);
                                            selectedFilters.add(filter);
                                        }
                                    }
                                }

                                // Like the other tabs, this dismisses and drops any earlier
                                // instance before building the dialog from the converted
                                // selections.
                                try {
                                    if (multipleFilterFragment != null)
                                        multipleFilterFragment.dismiss();
                                } catch (Exception e) {
                                }
                                multipleFilterFragment = null;
                                multipleFilterFragment = CWMultipleFilterFragment.newInstance(filterTypes, selectedFilters);
                                multipleFilterFragment.setListener(new CWMultipleFilterFragment.OnClickListener() {
                                    @Override
                                    public void onClickOk(List<CWCommonFilter> selectedList) {
                                        // Lists the same six categories that the dialog edits, so
                                        // FilterView knows which selector types this result
                                        // covers.
                                        ArrayList<SelectHelper.SelectorType> typeList = new ArrayList<>();
                                        typeList.add(SelectHelper.SelectorType.CAR_MODEL);
                                        typeList.add(SelectHelper.SelectorType.CAR_PLATE);
                                        typeList.add(SelectHelper.SelectorType.CAR_LEVEL);
                                        typeList.add(SelectHelper.SelectorType.CAR_YEAR);
                                        typeList.add(SelectHelper.SelectorType.LI_CHENG);
                                        typeList.add(SelectHelper.SelectorType.CAR_FUEL_TYPE);
                                        try {
                                            filterView.notifyFilterSelectedOfMore(typeList, selectedList);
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
                    // Any change to the selections reloads page one with the swipe spinner, which
                    // also bumps loadGeneration.
                    @Override
                    public void onChange(List<?> selectedList) {
                        loadData(EnumConst.FreshActionType.REFRESH);
                    }
                })
                .build();
    }

    private void initAdapter() {
        // The retry action reloads the first page with the progress dialog after showing the
        // loading layout.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        // The empty-state view is inflated without a parent and handed to the DynamicBox under
        // TAG_LIST_NO_DATA.
        View view = getLayoutInflater().inflate(R.layout.cw_layout_similar_car_nodata, null, false);
        LinearLayout llEmptyBox = (LinearLayout) view.findViewById(R.id.llEmptyBox);
        TextView tvEmptyTitle = (TextView) view.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptySubTitle = (TextView) view.findViewById(R.id.tvEmptySubTitle);
        TextView tvEmptyAction = (TextView) view.findViewById(R.id.tvEmptyAction);

        llEmptyBox.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        tvEmptyTitle.setText("暂无竞价车辆");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.c_c6c6c6));
        tvEmptySubTitle.setText("添加订阅，第一时间推送您订制的上拍车源～～");
        tvEmptySubTitle.setTextSize(12);
        tvEmptySubTitle.setTextColor(getResources().getColor(R.color.c_797979));
        tvEmptyAction.setText("立即订阅");
        tvEmptyAction.setTextSize(12);
        tvEmptyAction.setTextColor(ContextCompat.getColor(context, R.color.pri_color));
        // The action opens CWMainActivity with currentId 2 and finishes this screen.
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CWAuctionYCVehicleActivity.this, CWMainActivity.class);
                intent.putExtra("currentId", 2);
                Utils.startIntent(CWAuctionYCVehicleActivity.this, intent);
                CWAuctionYCVehicleActivity.this.finish();
            }
        });

        box.addCustomView(view, TAG_LIST_NO_DATA);

        // The adapter starts empty. onSuccessProcess fills it with setNewData for page one and
        // addData for later pages.
        adapter = new CWVehicle2Adapter(this, new ArrayList<CWASCarGetPageListComplete>(), pageSource);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(22);
        // Load-more requests call loadData with LOAD_MORE. With a preload number of 3,
        // BaseQuickAdapter asks for the next page when the user scrolls within 3 items of the end.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setPreLoadNumber(3);
        
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // After the durations are zeroed and change animations are turned off, the animator is
        // removed entirely, so item updates redraw with no animation.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // The helper shares this adapter and pageSource. Its refresh callback reloads page one the
        // same way a pull-to-refresh does.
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
     * Acts only when scrolling stops. If the first visible position is above 0 the button shows;
     * otherwise it hides. Example: stopping at position 3 shows it, and stopping at 0 hides it.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //离开顶部时显示回到顶部按钮
                if(((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0  ) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Turns the current FilterView selections into the sub-request, picks the page number and
     * sends one service call. Its callbacks pass the result to onSuccessProcess or
     * onBussinessExceptionProcess, then to onFinishProcess, unless a newer first load or refresh
     * has started since.
     */
    protected void loadData(final EnumConst.FreshActionType action) {
        // A first load or refresh bumps the generation and turns off load-more until
        // onFinishProcess turns it back on. This keeps a page-two request from starting while page
        // one is still being reloaded.
        if(action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            loadGeneration++;
            adapter.setEnableLoadMore(false);
            if(action == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            } else if(action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page comes from the item count using integer division. Example: 20 items
            // with a page size of 10 give 1 + 2 = 3, and 25 items also give page 3. A null page
            // size counts as 10.
            int pageNo = 1 + adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10);
            request.setPageNo(pageNo);
        }

        // Every filter list is replaced before refilling, so the request matches the FilterView
        // selections exactly. With nothing selected, all lists go out empty.
        subRequest.setBrandNameList(new ArrayList<String>());
        subRequest.setSeriesNameList(new ArrayList<String>());
        subRequest.setBetweenPriceList(new ArrayList<CWBetweenFloatRequest>());
        subRequest.setBetweenCarYearList(new ArrayList<CWBetweenFloatRequest>());
        subRequest.setCityIDList(new ArrayList<Integer>());
        subRequest.setBetweenKmList(new ArrayList<CWBetweenFloatRequest>());
        subRequest.setCarTypeNameList(new ArrayList<String>());
        subRequest.setFuelTypeList(new ArrayList<Integer>());
        subRequest.setReviewGradeList(new ArrayList<String>());
        subRequest.setPlateList(new ArrayList<String>());
        if(Utils.listIsValid(filterView.getFilterSelectedList())) {
            for (Object object : filterView.getFilterSelectedList()) {
                // A series always adds its brand name. Its own name is added only when it does not
                // contain 不限, so such an entry filters by brand alone.
                if (object instanceof CWCarSeriesChoice) {
                    CWCarSeriesChoice choice = (CWCarSeriesChoice) object;
                    subRequest.getBrandNameList().add(choice.getBranName());
                    if (!choice.getName().contains("不限")) {
                        subRequest.getSeriesNameList().add(choice.getName());
                    }
                } else if(object instanceof CWCityALLByAuctionPlace) {
                    CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) object;
                    subRequest.getCityIDList().add(city.getCode());
                } else if (object instanceof CWCommonFilter) {
                    CWCommonFilter filter = (CWCommonFilter) object;
                    if(filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE ||
                            filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR ||
                            filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                        // Range filters store "start-end" in value1 and need exactly two parts
                        // after the split. Example: "5-10" gives start 5.0 and end 10.0, while
                        // "10" is skipped. The selector type decides which of the three range
                        // lists gets the pair.
                        String[] values = Utils.toString(filter.getValue1()).split("-");
                        if (values.length == 2) {
                            CWBetweenFloatRequest betweenFloatRequest = new CWBetweenFloatRequest();
                            betweenFloatRequest.setStart(FloatUtils.convertDouble(values[0]));
                            betweenFloatRequest.setEnd(FloatUtils.convertDouble(values[1]));
                            if(filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE)
                                subRequest.getBetweenPriceList().add(betweenFloatRequest);
                            else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR)
                                subRequest.getBetweenCarYearList().add(betweenFloatRequest);
                            else if (filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG)
                                subRequest.getBetweenKmList().add(betweenFloatRequest);
                        }
                    } else if(filter.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
                        subRequest.getCarTypeNameList().add(Utils.toString(filter.getValue1()));
                    } else if(filter.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL) {
                        subRequest.getReviewGradeList().add(Utils.toString(filter.getValue1()));
                    } else if(filter.getSelectorType() == SelectHelper.SelectorType.CAR_FUEL_TYPE) {
                        // Fuel type is sent as a number taken from value1. Plate filters send
                        // their title instead of value1.
                        subRequest.getFuelTypeList().add(Utils.toNumeric(filter.getValue1()));
                    } else if(filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                        subRequest.getPlateList().add(Utils.toString(filter.getTitle()));
                    }
                }
            }
        }

        // The source type is set again on every call, after the filter lists are rebuilt.
        subRequest.setSourceType(7);

        // onFinish runs after onSuccess or onBussinessException, so it reads the flags those
        // callbacks just set.
        // Responses from a call made before the latest first load or refresh are ignored.
        final int generation = loadGeneration;
        service.getAIGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> paramResponseInfo) {
                if(generation != loadGeneration)
                    return;
                onSuccessProcess(paramResponseInfo, action);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                if(generation != loadGeneration)
                    return;
                onBussinessExceptionProcess(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(generation != loadGeneration)
                    return;
                onFinishProcess(action);
            }
        });
    }

    /**
     * noMoreData starts as true, so a null or empty result counts as the last page. For a
     * non-empty result the helper processes the rows, and a short page marks the end. Example:
     * with a page size of 10, 7 rows mean no more data and 10 rows mean there may be more. On a
     * first load or refresh, an empty result clears the adapter through setNewData.
     */
    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> paramResponseInfo, EnumConst.FreshActionType type) {
        hasBussinessException = false;
        noMoreData = true;
        List<CWASCarGetPageListComplete> list = null;
        if (paramResponseInfo != null && Utils.listIsValid(paramResponseInfo.result)) {
            if(auctionVehicleUtils != null)
                list = auctionVehicleUtils.processVehicleList(paramResponseInfo.result, type, 16, false, false);

            noMoreData = paramResponseInfo.result.size() < (request.getPageSize() != null ? request.getPageSize() : 10) ? true : false;
        }
        if(list == null)
            list = new ArrayList<>();

        if(type == EnumConst.FreshActionType.NONE || type == EnumConst.FreshActionType.REFRESH) {
            // The timer starts only after a successful first load or refresh, not after load-more
            // pages.
            startTimer();
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }
    /**
     * Only the flags are set and the message is shown. The adapter keeps its current rows, so an
     * existing list stays visible after a failed refresh.
     */
    private void onBussinessExceptionProcess(int errorCode, String errorMsg) {
        hasBussinessException = true;
        noMoreData = true;
        Utils.toast(context, errorMsg);
    }
    /**
     * For load-more, an error shows the retry footer, and otherwise the footer shows either end or
     * complete. For a first load or refresh, load-more is turned back on and the spinner stops.
     * The end or complete footer is applied only on success. The DynamicBox and the progress
     * dialog are then settled in every case.
     */
    private void onFinishProcess(EnumConst.FreshActionType type) {
        if(type == EnumConst.FreshActionType.LOAD_MORE) {
            if(hasBussinessException) {
                adapter.loadMoreFail();
            } else {
                if(noMoreData)
                    adapter.loadMoreEnd(false);
                else
                    adapter.loadMoreComplete();
            }
        } else {
            if(hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if(noMoreData) {
                    // loadMoreEnd(false) keeps the end-of-list footer visible instead of hiding
                    // it.
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // The content area shows the list when it has items and the custom empty view otherwise.
        // The empty view can appear after a successful empty result or after an error on an empty
        // list.
        if(Utils.listIsValid(adapter.getData()))
            box.show(adapter.getData().size(), false, false);
        else
            box.showCustomView(TAG_LIST_NO_DATA);

        // Dismissed after every handled response, including refreshes where no dialog was shown.
        dismissProgressDialog();
    }

    private void goMoreActivity() {
    }

    /**
     * Stores the new city list and writes its codes into the sub-request before loading with the
     * given action. loadData then replaces cityIDList with a new list built from FilterView's
     * selections before the request is sent.
     */
    private void updateSelectedCities(List<CWCityALLByAuctionPlace> newSelectedCities, EnumConst.FreshActionType type) {
        selectedCities = newSelectedCities;
        subRequest.getCityIDList().clear();
        if(Utils.listIsValid(selectedCities)) {
            for(int i = 0; i < selectedCities.size(); i ++) {
                subRequest.getCityIDList().add(selectedCities.get(i).getCode());
            }
        }

        loadData(type);
    }
}
