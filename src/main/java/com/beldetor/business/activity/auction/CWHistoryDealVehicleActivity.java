/*
 * Runs a screen for looking up recently sold vehicles by keyword: the user types or picks a
 * keyword, picks cities, and sees the results split into one tab per model year. displaySearchBox
 * switches between three panels: hot keywords (mode 1), live keyword suggestions (mode 2) and
 * results (mode 3). Typing goes through a TextWatcher that requests suggestions, while tapping a
 * hot or suggested keyword stores it in clickItemOfLianXiang and calls search, which runs
 * loadData. loadData sends that keyword's ID and the chosen city codes to the service, then fills
 * a price tip, a same-series car card with exposure tracking, and a TabLayout and ViewPager that
 * follow each other. bindView must create the service before initView, because view setup already
 * sends the hot keyword request.
 */
package com.beldetor.business.activity.auction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.FlowLayoutManager;
import com.beldetor.business.activity.user.CWDepositManagementActivity;
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter;
import com.beldetor.business.adapter.auction.CWAuctionSearchKeywordAdapter;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.LatestDealCarYearListRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.entity.auction.LatestDealCarSameCar;
import com.beldetor.business.entity.auction.LatestDealCarYear;
import com.beldetor.business.entity.auction.LatestDealCarYearList;
import com.beldetor.business.fragment.auction.CWHistoryDealVehicleFragment;
import com.beldetor.business.fragment.auction.CWProvinceCityFragment;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.adapter.StateFragmentAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.exposure.ExposureLayout;
import com.beldetor.library.util.exposure.IExposureCallback;
import com.beldetor.library.util.exposure.entity.ExposureConst;
import com.beldetor.library.util.exposure.entity.ExposureData;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWHistoryDealVehicleActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Created in bindView before any request is made; every request method here goes through it.
     */
    private CWAuctionService service;
    /**
     * Exposes the cities chosen in the province/city picker; this is null until the picker has
     * returned a selection once.
     */
    public List<CWCityALLByAuctionPlace> getSelectedCityList() {
        return selectedCityList;
    }

    /**
     * The keyword last tapped in the hot or suggestion list; loadData takes its car keyword ID
     * from it, and the clear button resets it to null so the next load sends 0.
     */
    private HotCarKeyword clickItemOfLianXiang;
    private EditText etSearch;
    private ImageView ivClearSearch;
    private ImageView ivTitleBack;
    private TextView tvSelectCity;
    private View viewSelectCityLine;
    private LinearLayout llHotSearch;
    private TextView tvHotSearch;
    private RecyclerView rvHotSearch;
    private CWAuctionSearchKeywordAdapter hotSearchAdapter;
    private FrameLayout flSearch;
    private RecyclerView rvSearch;
    private LinearLayout llSearchResult;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles and pager fragments are parallel lists: loadData clears both and appends one
     * entry to each per year item, so index i of one matches index i of the other.
     */
    private ArrayList<String> tabTitleList = new ArrayList<>();
    private ArrayList<Fragment> tabFragmentList = new ArrayList<>();
    private LinearLayout llTopTips;
    private TextView tvTopTips;
    private TextView tvGoRecharge;
    /**
     * Views of the same-series car card; loadData fills them from carDetail and hides the whole
     * card when there is none.
     */
    public LinearLayout llCar;
    private TextView tvCarTitle;
    private TextView tvCarMore;
    public LinearLayout llCarDetail;
    public SimpleDraweeView sdvPic;
    public TextView tvLevel;
    public TextView tvPlate;
    public ImageView ivVideo;
    public TextView tvStatusTimer;
    public AppCompatTextView tvCarName;
    public ImageView ivLike;
    public TextView tvCarInfo;
    public TextView tvPrice;
    public TextView tvPriceUnit;
    public ImageView ivTag;
    public TextView tvAuctionCount;
    public TextView tvSeeCount;
    public ExposureLayout exposureLayout;

    /**
     * First entry of the same-series list in the last response, or null; the card click needs it
     * together with dataDetail.
     */
    private LatestDealCarSameCar carDetail;
    private CWProvinceCityFragment provinceCityFragment;
    /**
     * Current keyword text. It starts as the "searchKey" extra when one is passed, and afterwards
     * follows the edit box through the TextWatcher or the keyword last tapped.
     */
    private String searchKey = "";
    private List<CWCityALLByAuctionPlace> selectedCityList;
    /**
     * The whole response of the last loadData call; the tip, card, tabs and the "more" link all
     * read from it.
     */
    private LatestDealCarYear dataDetail;
    /**
     * Built lazily on first use and reused; onDestroy dismisses it and clears the reference.
     */
    private CWCommomDialog certificationDialog;
    private CWAuctionVehicleUtils auctionVehicleUtils;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_history_deal_vehicle;
    }

    /**
     * Reads only the optional "searchKey" extra; when it is absent, searchKey stays empty and
     * initView opens on the hot keyword panel instead of loading results.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("searchKey")) {
                searchKey = intent.getStringExtra("searchKey");
            }
        }
    }

    @Override
    protected void bindView() {
        // Must run before initView, since initSearchKeywordBox calls
        // service.getHotCarKeywordGetList straight away.
        service = ServiceUtils.getService(context, CWAuctionService.class);
        // Falls back to 0 when there is no logged-in account.
        userId = account != null ? account.getUserID() : 0;

        initView();
    }

    /**
     * The first two checks are separate ifs and the rest form an else-if chain, but a view can
     * only match one branch, so at most one action runs per click.
     */
    @Override
    public void onClick(View v) {
        if (v == null)
            return;

        if (v == ivTitleBack) {
            finish();
        }
        if (v == tvSelectCity) {
            // Any picker still open is dismissed and thrown away, so a fresh one always starts
            // from the current selectedCityList; errors from dismiss are ignored.
            try {
                if (provinceCityFragment != null) {
                    provinceCityFragment.dismiss();
                }
            } catch (Exception e) {

            }
            provinceCityFragment = null;
            provinceCityFragment = CWProvinceCityFragment.newInstance(true, selectedCityList);
            // When the picker returns, it is closed, its list becomes the new city filter, the
            // selector shows the new names, and the results reload with the same keyword.
            provinceCityFragment.setListener(selectedLists -> {
                try {
                    if (provinceCityFragment != null) {
                        provinceCityFragment.dismiss();
                    }
                } catch (Exception e) {

                }
                provinceCityFragment = null;

                selectedCityList = selectedLists;
                setCityName(true);
                search(false);
            });
            provinceCityFragment.show(getSupportFragmentManager(), "CWProvinceCityFragment");
        }

        // Clearing resets both the text and the tapped keyword, so a later load sends car keyword
        // ID 0; it goes back to the hot keyword panel and opens the keyboard on the box.
        if (v == ivClearSearch) {
            ivClearSearch.setVisibility(View.INVISIBLE);
            clickItemOfLianXiang = null;
            searchKey = "";
            etSearch.setText("");
            displaySearchBox(1);
            //自动弹出键盘
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, 0);
        } else if (v == tvGoRecharge) {
            // The tag holds the cardFlag that loadData stored: 1 opens the certification dialog, 2
            // opens deposit management, and any other value (such as 3 when no response arrived)
            // does nothing.
            int fromSource = Utils.toNumeric(tvGoRecharge.getTag());
            if (fromSource == 1) { //去认证
                showCertificationDialog();
            } else if (fromSource == 2) { //去缴纳
                startActivity(new Intent(CWHistoryDealVehicleActivity.this, CWDepositManagementActivity.class));
            }
        } else if (v == tvCarMore) {
            if (dataDetail != null) {
                // Opens the general search screen with sourceFrom 5, passing the keyword name and
                // ID from the last response so it lists every same-series car.
                startActivity(new Intent(context, CWAuctionSearchActivity.class)
                        .putExtra("sourceFrom", 5)
                        .putExtra("searchKey", dataDetail.getKeywordName())
                        .putExtra("carKeywordID", dataDetail.getCarKeywordID()));
            }
        } else if (v == llCarDetail) {
            // Builds a minimal list entity with only item type 16, the auction item ID and the
            // price type, which is all goVehicleDetail gets here; the helper is created once and
            // tagged with page source 36.
            if (dataDetail != null && carDetail != null) {
                CWASCarGetPageListComplete carEntity = new CWASCarGetPageListComplete();
                carEntity.setItemType(16);
                carEntity.setAuctionItemID(carDetail.getAuctionItemID());
                carEntity.setShowPriceType(carDetail.getShowPriceType());

                if (auctionVehicleUtils == null) {
                    auctionVehicleUtils = new CWAuctionVehicleUtils(context, null, false);
                }
                auctionVehicleUtils.setPageSource(36);
                auctionVehicleUtils.goVehicleDetail(carEntity);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away so its window is not left
        // attached; any exception from dismiss is swallowed.
        try {
            if (certificationDialog != null) {
                certificationDialog.dismiss();
                certificationDialog = null;
            }
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    private void initView() {
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        tvSelectCity = (TextView) findViewById(R.id.tvSelectCity);
        viewSelectCityLine = (View) findViewById(R.id.viewSelectCityLine);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);
        // The city selector stays hidden until results are shown, because only mode 3 of
        // displaySearchBox makes it visible.
        setCityName(false);
        initSearchKeywordBox();
        initSearchBox();
        initSearchResultBox();

        // Tapping the box again with text in it reopens the suggestion panel and refreshes
        // suggestions for that text; with an empty box nothing changes.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                if (Utils.stringIsValid(searchKey)) {
                    displaySearchBox(2);
                    getAssociateKeywordGetList();
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every text change, including the setText calls in search and below, updates
            // searchKey and the clear icon, and switches to mode 2 with a fresh suggestion
            // request, or to mode 1 once the box is empty.
            @Override
            public void afterTextChanged(Editable s) {
                searchKey = s.toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                if (Utils.stringIsValid(searchKey)) {
                    displaySearchBox(2);
                    getAssociateKeywordGetList();
                } else {
                    displaySearchBox(1);
                }
            }
        });

        ivTitleBack.setOnClickListener(this);
        tvSelectCity.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);

        // A keyword passed in goes straight to results. setText runs while the watcher is already
        // attached, so it switches to mode 2 first, and the displaySearchBox(3) after it has to
        // come next to show the results panel.
        if (Utils.toString(searchKey).length() > 0) { //有传过来的searchKey值
            Utils.hideSoftKeyboard(etSearch, context);
            etSearch.setText(searchKey);
            etSearch.setSelection(etSearch.getText().length());
            displaySearchBox(3);
            // With no tapped keyword yet, this first load sends car keyword ID 0 and whatever
            // cities are selected (none at start).
            loadData();
        } else {
            displaySearchBox(1);
            //自动弹出键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearch, 0);
                }
            }, 200);
        }
        // Brings the clear icon in line with the text once both startup paths have run.
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initSearchKeywordBox() {
        llHotSearch = (LinearLayout) findViewById(R.id.llHotSearch);
        tvHotSearch = (TextView) findViewById(R.id.tvHotSearch);
        rvHotSearch = (RecyclerView) findViewById(R.id.rvHotSearch);
        // Hot keywords are laid out as wrapping chips through FlowLayoutManager.
        FlowLayoutManager layoutManager = new FlowLayoutManager(this, false);
        rvHotSearch.setLayoutManager(layoutManager);
        hotSearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<HotCarKeyword>(), context);
        rvHotSearch.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a hot keyword uses the same path as tapping a suggestion: remember the
                // item, adopt its name as the keyword, and run the search.
                clickItemOfLianXiang = hotSearchAdapter.getDatas().get(position);
                searchKey = clickItemOfLianXiang.getKeywordName();
                search(true);
            }
        });

        HotCarKeywordGetListParamRequest param = new HotCarKeywordGetListParamRequest();
        CWParamsRequest<HotCarKeywordGetListParamRequest> request = new CWParamsRequest<HotCarKeywordGetListParamRequest>();
        request.setParam(param);

        // Asks for at most 12 hot keywords.
        param.setTop(12);
        service.getHotCarKeywordGetList(request, new BussinessCallBack<List<HotCarKeyword>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(CWHistoryDealVehicleActivity.this, Utils.toString(errorMsg));
            }

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> info) {
                // The list is cleared before anything is added, so an empty or null result leaves
                // the panel with no chips instead of stale ones.
                hotSearchAdapter.getDatas().clear();
                if (info != null && Utils.listIsValid(info.result)) {
                    hotSearchAdapter.getDatas().addAll(info.result);
                }
                hotSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void initSearchBox() {
        flSearch = (FrameLayout) findViewById(R.id.flSearch);
        rvSearch = (RecyclerView) findViewById(R.id.rvSearch);
        searchAdapter = new CWAuctionSearchAdapter(context,new ArrayList<>());
        // Matching text in each suggestion is drawn in this blue; the keyword to match is set when
        // suggestions arrive.
        searchAdapter.setKeywordColorId(Color.parseColor("#327FFF"));
        searchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItemOfLianXiang = searchAdapter.getDatas().get(position);
                searchKey = clickItemOfLianXiang.getKeywordName();
                search(true);
            }
        });
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        rvSearch.setAdapter(searchAdapter);
    }

    private CWAuctionSearchAdapter searchAdapter;

    /**
     * Also sets up exposure tracking for the same-series card: the layout reports a view once it
     * passes the shared ratio and time thresholds, and onShow forwards the ExposureData that
     * loadData put in the view's tag.
     */
    private void initSearchResultBox() {
        llSearchResult = (LinearLayout) findViewById(R.id.llSearchResult);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        llTopTips = (LinearLayout) findViewById(R.id.llTopTips);
        tvTopTips = (TextView) findViewById(R.id.tvTopTips);
        tvGoRecharge = (TextView) findViewById(R.id.tvGoRecharge);
        llCar = (LinearLayout) findViewById(R.id.llCar);
        tvCarTitle = (TextView) findViewById(R.id.tvCarTitle);
        tvCarMore = (TextView) findViewById(R.id.tvCarMore);
        exposureLayout = findViewById(R.id.exposureLayout);
        llCarDetail = (LinearLayout) findViewById(R.id.llCarDetail);
        sdvPic = (SimpleDraweeView) findViewById(R.id.sdvPic);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvPlate = (TextView) findViewById(R.id.tvPlate);
        ivVideo = (ImageView) findViewById(R.id.ivVideo);
        tvStatusTimer = (TextView) findViewById(R.id.tvStatusTimer);
        tvCarName = (AppCompatTextView) findViewById(R.id.tvCarName);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        tvCarInfo = (TextView) findViewById(R.id.tvCarInfo);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvPriceUnit = (TextView) findViewById(R.id.tvPriceUnit);
        ivTag = (ImageView) findViewById(R.id.ivTag);
        tvAuctionCount = (TextView) findViewById(R.id.tvAuctionCount);
        tvSeeCount = (TextView) findViewById(R.id.tvSeeCount);

        //卡片是否配置埋点信息
        exposureLayout.setBuryingPointExposure(true);
        //设置为可见时的阀值
        exposureLayout.setShowRatio(ExposureConst.showRatio);
        //设置可见时间阀值
        exposureLayout.setTimeLimit(ExposureConst.timeLimit);
        //监听卡片曝光
        exposureLayout.setExposureCallback(new IExposureCallback() {
            @Override
            public void onShow(View view, long showTime, long timeLong) {
                try {
                    Object tag = null;
                    if (view != null) {
                        tag = view.getTag();
                    }
                    // Views with no ExposureData tag, for example before the first load, are not
                    // reported, and any error from reporting is swallowed.
                    if (tag != null && tag instanceof ExposureData) {
                        ExposureData exposureData = (ExposureData) tag;
                        //曝光上报
                        CWBuryingPointUtils.Companion.get().carExposure(exposureData, showTime, timeLong);
                    }
                } catch (Exception e) {
                }
            }

        });
        tvGoRecharge.setOnClickListener(this);
        tvCarMore.setOnClickListener(this);
        llCarDetail.setOnClickListener(this);
    }

    /**
     * Requests up to 50 suggestions for the current searchKey and replaces the suggestion list
     * with them.
     */
    private void getAssociateKeywordGetList() {
        AssociateKeywordGetListParamRequest param = new AssociateKeywordGetListParamRequest();
        CWParamsRequest<AssociateKeywordGetListParamRequest> request = new CWParamsRequest<AssociateKeywordGetListParamRequest>();
        request.setParam(param);

        param.setTop(50);
        param.setKeywordName(searchKey);
        service.getAssociateKeywordGetList(request, new BussinessCallBack<List<HotCarKeyword>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(CWHistoryDealVehicleActivity.this, Utils.toString(errorMsg));
            }

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> info) {
                searchAdapter.getDatas().clear();
                // The highlight keyword is read from searchKey when the response arrives, not when
                // the request was sent.
                searchAdapter.setKeyword(searchKey);
                if (info != null && Utils.listIsValid(info.result)) {
                    searchAdapter.getDatas().addAll(info.result);
                }
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Putting the keyword into the box sets off the TextWatcher, which switches to mode 2 and
     * requests suggestions; displaySearchBox(3) has to come after setText so the results panel
     * wins. The flag passed in is not read here.
     */
    private void search(boolean isClickItemSearch) {
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());
        displaySearchBox(3);
        loadData();
    }

    /**
     * Shows or hides the city selector and its divider together, and always refreshes its text and
     * color from selectedCityList, so it is up to date the next time it is shown.
     */
    private void setCityName(boolean isSelectCity) {
        String cityName = UserHelper.getCitiesName(selectedCityList);
        tvSelectCity.setVisibility(isSelectCity ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(!isSelectCity ? View.GONE : View.VISIBLE);
        tvSelectCity.setText(cityName);

        // The text color depends on the city name text that UserHelper builds.
        int textColorId = UserHelper.getCitiesNameTextColorResId(cityName);
        tvSelectCity.setTextColor(ContextCompat.getColor(context, textColorId));
    }

    /**
     * The request sends no text: only the car keyword ID of the tapped keyword (0 if none was
     * tapped) and the city IDs, so a typed keyword on its own leads to a load with ID 0.
     */
    private void loadData() {
        LatestDealCarYearListRequest request = new LatestDealCarYearListRequest();
        CWParamsRequest<LatestDealCarYearListRequest> requestParams = new CWParamsRequest<>();
        requestParams.setParam(request);

        request.setCarKeywordID(clickItemOfLianXiang != null ? Utils.toNumeric(clickItemOfLianXiang.getCarKeywordID()) : 0);
        // Each selected city's code becomes one Integer; a null or empty selection sends an empty
        // list.
        List<Integer> cityIds = new ArrayList<Integer>();
        if (Utils.listIsValid(selectedCityList)) {
            for (CWCityALLByAuctionPlace city : selectedCityList) {
                cityIds.add(Integer.valueOf(city.getCode()));
            }
        }
        request.setCityID(cityIds);

        service.getLatestDealCarYearList(requestParams, new BussinessCallBack<LatestDealCarYear>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(context, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<LatestDealCarYear> info) {
                // The result is only stored here; all UI work happens in onFinish, which reads
                // dataDetail whatever it holds at that point.
                dataDetail = info != null ? info.result : null;
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // With no response data the flag is 3, which shows no tip. Example: a show price
                // type of 2 sets the deposit tip and its button text, and stores 2 in the button
                // tag so onClick opens deposit management.
                int cardFlag = dataDetail != null ? dataDetail.getShowPriceType() : 3;
                String tips = null;
                String btnText = null;
                if (cardFlag == 1) {
                    tips = "完成会员认证看真实成交价!";
                    btnText = "去认证";
                } else if (cardFlag == 2) {
                    tips = "缴纳保证金看真实成交价，随时可退!";
                    btnText = "去缴纳";
                }
                // When neither case 1 nor 2 matched, tips is null and the whole tip bar is hidden.
                llTopTips.setVisibility(Utils.stringIsValid(tips) ? View.VISIBLE : View.GONE);
                tvTopTips.setText(Utils.toString(tips));
                tvGoRecharge.setTag(cardFlag);
                tvGoRecharge.setText(Utils.toString(btnText));

                // Only the first same-series car is shown; a missing response or an empty list
                // hides the card.
                carDetail = dataDetail != null && Utils.listIsValid(dataDetail.getSameCarList()) ? dataDetail.getSameCarList().get(0) : null;
                llCar.setVisibility(carDetail != null ? View.VISIBLE : View.GONE);
                if (carDetail != null) {
                    tvCarTitle.setText(String.format("同系在拍（%s）", dataDetail.getSameCarNum()));
                    tvCarMore.setText("查看全部");

                    //配置曝光类型，拍卖ID，经销商ID等数据
                    CWAccount account = UserUtils.getCurrUser(context);
                    // The tag set here is what the exposure callback reads, so the card reports
                    // this auction item with the current user's ID and source type 21.
                    ExposureData exposureData = new ExposureData();
                    exposureData.setAuctionItemID(carDetail != null ? carDetail.getAuctionItemID() : 0);//拍卖id
                    exposureData.setDealerID(account != null ? account.getUserID() : 0);//经销商id
                    exposureData.setSourceType(21);//曝光来源
                    exposureLayout.setTag(exposureData);

                    sdvPic.setImageURI(Utils.getValidImagePath(context, carDetail.getPrimaryImgPath(), 2));
                    String carLevelName = Utils.toString(carDetail.getCarLevel()).toUpperCase();
                    tvLevel.setVisibility(Utils.stringIsValid(carLevelName) ? View.VISIBLE : View.GONE);
                    tvLevel.setText(carLevelName);
                    String plate = Utils.toString(carDetail.getPlate()).toUpperCase();
                    tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
                    tvPlate.setText(plate);
                    // Video icon, timer, like icon, tag and counters are hidden, since this card
                    // only shows picture, grade, plate, name, registration month, mileage and
                    // price.
                    ivVideo.setVisibility(View.GONE);
                    tvStatusTimer.setVisibility(View.GONE);
                    tvCarName.setText(Utils.toString(carDetail.getCarName()));
                    ivLike.setVisibility(View.GONE);

                    // Registration month and mileage are joined with a bar, for example a
                    // formatted month followed by the registration suffix, then " | " and the
                    // formatted mileage.
                    String regTime = DateUtil.format(carDetail.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
                    regTime = Utils.stringIsNullOrEmpty(regTime) ? "-" : regTime;
                    String mileage = FloatUtils.formatKMWithUnit(String.valueOf(carDetail.getKm()));
                    tvCarInfo.setText(String.format("%s | %s", regTime, mileage));

                    // Passes -1 as the customization value, so the masked-price branch of
                    // updatePrice, which needs 6, is not taken from this call.
                    updatePrice(carDetail.getMinPrice(), false, carDetail.getShowPriceType(), -1);
                    ivTag.setVisibility(View.GONE);
                    tvAuctionCount.setVisibility(View.GONE);
                    tvSeeCount.setVisibility(View.GONE);
                }

                tabTitleList.clear();
                tabFragmentList.clear();
                List<LatestDealCarYearList> yearList = dataDetail != null ? dataDetail.getYearList() : null;
                if (dataDetail != null && Utils.listIsValid(yearList)) {
                    //数组动态填充
                    for (LatestDealCarYearList item : yearList) {
                        // The item whose year text contains the all-years label gets an empty year
                        // filter and no year suffix in its title. Example: yearAmount "2019" with
                        // numName "12" gives the title "2019款(12)" and a fragment filtered on
                        // "2019".
                        boolean isAllYear = Utils.toString(item.getYearAmount()).contains("全部年份");
                        CWHistoryDealVehicleFragment fragment = CWHistoryDealVehicleFragment.newInstance(dataDetail.getCarKeywordID(), isAllYear ? "" : Utils.toString(item.getYearAmount()), dataDetail.getIsViewCar());
                        tabTitleList.add(String.format("%s(%s)", Utils.toString(item.getYearAmount()) + (isAllYear ? "" : "款"), Utils.toString(item.getNumName())));
                        tabFragmentList.add(fragment);
                    }
                }

                // Tabs, pages and listeners are all rebuilt on each load, so old ones are removed
                // and cleared first; without the clearing, a repeat search would add a second pair
                // of listeners.
                tabLayout.removeAllTabs();
                //循环注入标签
                for (String tab : tabTitleList) {
                    TabLayout.Tab tabItem = tabLayout.newTab();
                    // Each tab uses a custom layout, and changeTab looks up its TextView to set
                    // the title and the selected or unselected style.
                    View view = View.inflate(context, R.layout.cw_layout_history_deal_vehicle_tab_item, null);
                    tabItem.setCustomView(view);

                    TextView textView = changeTab(tabItem, false);
                    if (textView != null) {
                        textView.setText(Utils.toString(tab));
                    }
                    tabLayout.addTab(tabItem);
                }
                viewPager.removeAllViews();
                viewPager.clearOnPageChangeListeners();
                viewPager.setAdapter(new StateFragmentAdapter(getSupportFragmentManager(), tabFragmentList));
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            if (tabLayout != null && position < tabLayout.getTabCount()) {
                                tabLayout.getTabAt(position).select();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                tabLayout.clearOnTabSelectedListeners();
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        try {
                            if (viewPager != null && viewPager.getAdapter() != null && tab != null && tab.getPosition() < viewPager.getAdapter().getCount()) {
                                viewPager.setCurrentItem(tab.getPosition());
                                changeTab(tab, true);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        changeTab(tab, false);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });

                // The first tab is styled and selected, and the tab strip is scrolled to it in a
                // posted task so it runs after the new tabs are laid out; the pager jumps to page
                // 0 without animation.
                try {
                    changeTab(tabLayout.getTabAt(0), true);
                    tabLayout.post(() -> {
                        tabLayout.setScrollPosition(0, 0, true);
                        tabLayout.selectTab(tabLayout.getTabAt(0));
                    });
                    viewPager.setCurrentItem(0, false);
                } catch (Exception e) {
                }

                // The progress dialog is dismissed only after the tip, card and tabs have been
                // rebuilt.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Decides what the price area shows from the price type: 1 hides the number and shows a
     * members-only label in 12sp, 2 shows a bold 14sp deposit label, a customized build with
     * isCustomized 6 shows a masked value, and any other case shows minprice split into amount and
     * unit by CWAuctionPriceUtils. The second parameter is not read.
     */
    private void updatePrice(double minprice, boolean isShowStartPrice, int showPriceType, int isCustomized) {
        if (showPriceType == 1) {
            tvPrice.setVisibility(View.GONE);
            tvPriceUnit.setVisibility(View.VISIBLE);
            tvPriceUnit.setTextSize(12);
            tvPriceUnit.getPaint().setFakeBoldText(false);
            tvPriceUnit.setText("仅认证会员可见");
        } else if (showPriceType == 2) {
            tvPrice.setVisibility(View.GONE);
            tvPriceUnit.setVisibility(View.VISIBLE);
            tvPriceUnit.setTextSize(14);
            tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            tvPriceUnit.setText("保证金不足");
        } else if (CustomizedConfigHelp.isDaChangHangCustomization(context,0) && isCustomized == 6) {
            tvPrice.setVisibility(View.GONE);
            tvPriceUnit.setVisibility(View.VISIBLE);
            tvPriceUnit.setTextSize(14);
            tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            tvPriceUnit.setText("***");
        }
        else {
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(CWAuctionPriceUtils.convertAmount(minprice));
            tvPriceUnit.setTextSize(10);
            tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(minprice));
            tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        }
    }

    /**
     * Applies the focused or plain look (weight, color, rounded background) to a tab's custom
     * TextView at 14sp and returns that view; a tab with no custom view or a null tab makes the
     * lookup throw, and null is returned instead.
     */
    private TextView changeTab(TabLayout.Tab tab, boolean isFocus) {
        try {
            TextView textView = tab.getCustomView().findViewById(R.id.textView);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTypeface(Typeface.SANS_SERIF, isFocus ? Typeface.BOLD : Typeface.NORMAL);
            textView.setTextColor(ContextCompat.getColor(context, isFocus ? R.color.pri_color : R.color.subtitle_button_icontxt));
            textView.setBackgroundResource(isFocus ? R.drawable.cw_bg_fff7f1_border_ff6600_c16 : R.drawable.cw_bg_white_border_e9e9e9_c16);
            return textView;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Mode 1 shows only hot keywords, mode 2 shows suggestions and leaves the hot and result
     * panels as they are, mode 3 shows results plus the city selector, and any other value hides
     * everything.
     */
    private void displaySearchBox(int type) {
        int llCityVisibility;
        int lisSearchVisibility;
        int llSearchVisibility;
        int llSearchResultVisibility;
        if (type == 1) {
            lisSearchVisibility = View.VISIBLE;
            llSearchVisibility = View.GONE;
            llCityVisibility = View.GONE;
            llSearchResultVisibility = View.GONE;
        } else if (type == 2) {
            lisSearchVisibility = llHotSearch.getVisibility();
            llSearchVisibility = View.VISIBLE;
            llCityVisibility = View.GONE;
            llSearchResultVisibility = llSearchResult.getVisibility();
        } else if (type == 3) {
            lisSearchVisibility = View.GONE;
            llSearchVisibility = View.GONE;
            llCityVisibility = View.VISIBLE;
            llSearchResultVisibility = View.VISIBLE;
        } else {
            lisSearchVisibility = View.GONE;
            llSearchVisibility = View.GONE;
            llCityVisibility = View.GONE;
            llSearchResultVisibility = View.GONE;
        }

        // The city selector goes through setCityName so its text is refreshed every time the mode
        // changes.
        setCityName(llCityVisibility == View.VISIBLE);
        llSearchResult.setVisibility(llSearchResultVisibility);
        llHotSearch.setVisibility(lisSearchVisibility);
        flSearch.setVisibility(llSearchVisibility);
    }

    /**
     * The dialog is built once with a non-cancelable layout and reused on later taps; confirming
     * opens the user info screen, and an exception from show is caught so it does not propagate.
     */
    private void showCertificationDialog() {
        if (certificationDialog == null) {
            certificationDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean ok) {
                    if (ok) {
                        //去认证
                        context.startActivity(new Intent(context, CWUserInfoActivity.class));
                    }
                }
            });
            certificationDialog.setTitle("会员认证升级")
                    .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                    .setNegativeButton("关闭")
                    .setPositiveButton("去认证")
                    .setCancelable(false);
        }
        try {
            certificationDialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
