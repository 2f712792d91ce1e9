/*
 * Shows auction vehicles that match a typed keyword and a set of chosen cities, with a
 * keyword-suggestion panel over the list. Typing in etSearch requests suggestions through
 * getAssociateKeywordGetList. Submitting from the keyboard, picking a suggestion or changing
 * cities goes through search, which syncs the text box, switches panels with displaySearchBox(3)
 * and calls loadData. loadData pages through matches ten at a time; if the list is still empty
 * when a request finishes, it falls back to loadDataOfRecommended, which fetches one page of
 * twenty vehicles and puts a header item first. The fields searchKey, clickItemOfLianXiang and
 * selectedCityList carry the current query between these steps, and hasBussinessException and
 * noMoreData pass each request's outcome from its success or error callback to its onFinish.
 */
package com.beldetor.business.activity.auction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.fragment.auction.CWProvinceCityFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the views wired in initView, and as a WSWatcher it receives pushed updates
 * from WSHelp between bindView and onDestroy.
 */
public class CWAuctionRecommendedVehicleActivity extends CWCommontAuctionBaseActivity implements View.OnClickListener, WSWatcher {
    /**
     * Reused by every loadData call: it is built on first use and only the page number, page size
     * and the inner request's fields change afterwards.
     */
    private CWParamsPageRequest<IndexRedGetCarListRequest> carRequest;
    /**
     * Inner body of carRequest; its source type is fixed at 0 on creation, while the keyword,
     * keyword id and city ids are rewritten on each loadData call.
     */
    private IndexRedGetCarListRequest carSubRequest;
    /**
     * Suggestion request, built once on first use; only the keyword name changes between calls.
     */
    private CWParamsRequest<AssociateKeywordGetListParamRequest> associateKeywordRequest;
    private AssociateKeywordGetListParamRequest associateKeywordSubRequest;
    private CWParamsRequest<HotCarKeywordGetListParamRequest> hotKeywordRequest;
    private HotCarKeywordGetListParamRequest hotKeywordSubRequest;
    private TextView tvSelectCity;
    private View viewSelectCityLine;
    private FrameLayout flSearchResult;
    private RecyclerView rvSearch;
    private ImageView ivClearSearch;
    private TextView tvTitleRight;
    private ImageView ivToTop;
    private DragFloatingActionButton ivMyFollow;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;
    private CWAuctionSearchAdapter searchAdapter;
    private FrameLayout flSearch;
    private EditText etSearch;
    private CWAuctionService service;
    /**
     * Read from the launching intent; a value of 1 or 2 makes initView load the list immediately
     * instead of waiting for a search.
     */
    private int sourceFrom = 0;
    /**
     * Current query text, written by the text watcher, the keyboard search action, a suggestion
     * click and the clear button, and read by both the suggestion request and loadData.
     */
    private String searchKey = "";
    /**
     * Set by the success or error callback of the last list request and read by that request's
     * onFinish to choose between the load-more fail, end and complete states.
     */
    private boolean hasBussinessException = false;
    /**
     * True when the last page came back shorter than the page size, or when the request failed.
     */
    private boolean noMoreData = false;
    private View viewMask;

    /**
     * Created in initView; it post-processes each fetched vehicle list and receives the pushed
     * updates and task calls forwarded by this activity.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;

    private CWDepositRechargeViewUtils depositRechargeViewUtils;

    @Override
    public void updateNotify(int type, final Object data) {
        // The null guard covers any call that arrives before initView has created the helper.
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(type, data);
        }
    }

    @Override
    protected void processTask() {
        // Forwards processTask from the base class to the vehicle helper once it exists.
        if (auctionVehicleUtils != null) auctionVehicleUtils.processTask();
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_recommended_vehicle;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindView() {
        // Registration is matched by the removal in onDestroy, so pushed updates reach this
        // activity only while it is alive.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        // The extras are read before initView because initView uses sourceFrom and searchKey to
        // decide whether to load at once.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sourceFrom")) {
                this.sourceFrom = intent.getIntExtra("sourceFrom", 0);
            }
            if (intent.hasExtra("searchKey")) {
                this.searchKey = intent.getStringExtra("searchKey");
            }
        }
        initView();
    }

    /**
     * 保存筛选的城市列表
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;

    /**
     * 城市筛选框
     */
    private CWProvinceCityFragment provinceCityFragment;

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Opens the city picker. Any picker still showing is dismissed first, and a new one is
        // created with the current selection so it opens pre-checked.
        if (vId == R.id.tvSelectCity) {
            try {
                if (provinceCityFragment != null) provinceCityFragment.dismiss();
            } catch (Exception ignored) {
            }
            provinceCityFragment = null;
            provinceCityFragment = CWProvinceCityFragment.newInstance(true, selectedCityList);
            // The lambda parameter hides the field of the same name, which is why the assignment
            // below names the outer class explicitly; the picker is closed, the label shown, and
            // the list reloaded without saving search history.
            provinceCityFragment.setListener(selectedCityList -> {
                try {
                    if (provinceCityFragment != null) provinceCityFragment.dismiss();
                } catch (Exception ignored) {
                }
                provinceCityFragment = null;
                CWAuctionRecommendedVehicleActivity.this.selectedCityList = selectedCityList;
                setCityName(true);
                search(false);
            });
            provinceCityFragment.show(getSupportFragmentManager(), "CWProvinceCityFragment");
        } else if (vId == R.id.ivClearSearch) {
            // Clearing the text also fires afterTextChanged, which shows the suggestion panel and
            // requests suggestions for the empty key before the keyboard is raised.
            ivClearSearch.setVisibility(View.INVISIBLE);
            searchKey = "";
            etSearch.setText("");
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etSearch, 0);
        } else if (vId == R.id.tvClearLocalHistorySearch) {
            // 删除本地搜索记录
            try {
                // Removes every HotCarKeyword row, which includes the entries written by
                // search(true).
                Databases.create(context).delete(HotCarKeyword.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (vId == R.id.viewMask) {
            // The mask only hides the suggestion panel; the query and the list stay as they are.
            flSearch.setVisibility(View.GONE);

        } else if (vId == R.id.ivMyFollow) {
            // The main screen is opened with currentId 2, and this activity finishes, only when
            // doLoginProcess returns true.
            if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
                finish();
            }

        } else if (vId == R.id.ivToTop) {
            // The button is hidden here; the scroll listener shows it again once scrolling stops
            // with the first visible row past position 0.
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);

        } else if (vId == R.id.tvTitleRight) {
            // The title's right-hand text is set to "取消" in initView, so pressing it closes the
            // screen.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 202 the city list is replaced only when the result carries
        // "selectedCities"; the label refresh and the reload run either way, reusing the earlier
        // selection when the extra is absent.
        if (requestCode == 202) {
            if (data != null && data.hasExtra("selectedCities"))
                // 获取选择的城市城市列表
                selectedCityList = (List<CWCityALLByAuctionPlace>) data
                        .getSerializableExtra("selectedCities");
            setCityName(true);
            search(false);

        } else if (requestCode == 205) {
            // For request code 205 the list reloads through pull-to-refresh, but only when the
            // result is RESULT_OK.
            if (resultCode == RESULT_OK) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }

        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_PAY_LINSHI_DEPOSIT) {
            if (resultCode == RESULT_OK && depositRechargeViewUtils != null) {
                // After a successful deposit payment the recharge tip is faded out.
                depositRechargeViewUtils.fadeOut(true);
            }

        } else if (requestCode == UserUtils.LOGIN_CODE) {
            // After a successful login the list reloads as a first load, with the progress dialog.
            if (resultCode == RESULT_OK) {
                loadData(EnumConst.FreshActionType.NONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userId is read again on every resume so that it follows the account after a login made
        // on another screen.
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The timer and the helper's resume run only when the list has data. onStop destroys the
        // timer, and loadData starts it again on each successful first load or refresh.
        if (adapter == null || !Utils.listIsValid(adapter.getData())) return;
        startTimer();
        if (auctionVehicleUtils != null) auctionVehicleUtils.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from WSHelp and closes any open city picker so that neither outlives the
        // activity.
        WSHelp.getInstance().remove(this);
        try {
            if (provinceCityFragment != null) provinceCityFragment.dismiss();
        } catch (Exception ignored) {
        }
        provinceCityFragment = null;
    }

    private DynamicBox box;

    /**
     * 界面初始化
     */
    private void initView() {
        // The service and userId are set up first because loadData and the suggestion lookup both
        // depend on them.
        service = ServiceUtils.getService(this, CWAuctionService.class);
        userId = account != null ? account.getUserID() : 0;

        tvSelectCity = findViewById(R.id.tvSelectCity);
        viewSelectCityLine = findViewById(R.id.viewSelectCityLine);

        etSearch = findViewById(R.id.etSearch);
        ivClearSearch = findViewById(R.id.ivClearSearch);
        tvTitleRight = findViewById(R.id.tvTitleRight);
        flSearchResult = findViewById(R.id.flSearchResult);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ivMyFollow = findViewById(R.id.ivMyFollow);
        ivToTop = findViewById(R.id.ivToTop);
        flSearch = findViewById(R.id.flSearch);
        rvSearch = findViewById(R.id.rvSearch);
        viewMask = findViewById(R.id.viewMask);

        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        // mutate() gives this view its own drawable state, so the 210 alpha does not spread to
        // other users of the same resource.
        ivMyFollow.getBackground().mutate().setAlpha(210);
        // It stays hidden until displaySearchBox shows the result panel; that method ties its
        // visibility to the panel's.
        ivMyFollow.setVisibility(View.GONE);

        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        ivClearSearch.setVisibility(View.INVISIBLE);

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("取消");

        // 充值提示
        depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, null, recyclerView,
                findViewById(R.id.llDepositRechargeTip), 2);

        // 拍卖会列表
        box = new DynamicBox(this, findViewById(R.id.flSearchResult), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        adapter = new CWVehicle2Adapter(this, new ArrayList<CWASCarGetPageListComplete>(), 2);
        // Load-more asks loadData for the next page; setPreLoadNumber(3) lets the request start
        // while three items remain below the visible area.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setPreLoadNumber(3);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                try {
                    int position = parent.getChildAdapterPosition(view);
                    if (position == 0)
                        outRect.top = DisplayUtil.dip2px(context, 10f);
                } catch (Exception ignored) {
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(2);
        // The helper can ask for a full reload, which is treated the same as a pull-to-refresh.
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

        // 搜索地点框
        setCityName(false);

        // 搜索框
        initSearchBox();
        // Tapping the box reopens the suggestion panel, but only when it already holds text.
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, including setText calls made in code. search() and
                // initView therefore briefly show the suggestion panel and fire a suggestion
                // request, then switch back with displaySearchBox(3).
                searchKey = s.toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);

                displaySearchBox(2);
                getAssociateKeywordGetList();
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // A search typed in by the user replaces any picked suggestion with a bare item
                // that holds only the name, so loadData does not reuse the keyword id of an
                // earlier pick.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(etSearch, context);
                    searchKey = etSearch.getText().toString();

                    // 如果搜索过，则没有排行id
                    clickItemOfLianXiang = new HotCarKeyword();
                    clickItemOfLianXiang.setKeywordName(searchKey);
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    search(true);

                    // Returning true marks the keyboard action as handled; other actions fall
                    // through to default handling.
                    ret = true;
                }
                return ret;
            }

        });

        tvSelectCity.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        ivMyFollow.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        viewMask.setOnClickListener(this);

        // The list loads at once when the screen was opened from source 1 or 2 or was given a
        // search key; otherwise the filter layout is shown with an empty list until the user
        // searches.
        if (sourceFrom == 1 || sourceFrom == 2 || Utils.toString(searchKey).length() > 0) {
            Utils.hideSoftKeyboard(etSearch, context);

            if (Utils.toString(searchKey).length() > 0) {
                // The selection is moved to the end so that the cursor follows the prefilled key.
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }
            displaySearchBox(3);
            loadData(EnumConst.FreshActionType.NONE);

        } else {
            displaySearchBox(3);
        }

        // The clear button is synced to the final text, because setText above may have changed the
        // button's visibility through the watcher.
        ivClearSearch.setVisibility(etSearch.getText().length() <= 0 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 初始化“搜索关键字”
     */
    private void initSearchBox() {
        // The suggestion list starts empty and is filled by getAssociateKeywordGetList.
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CWAuctionSearchAdapter(context, new ArrayList<HotCarKeyword>());
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked suggestion, including its keyword id, is kept for loadData, and
                // search(true) also saves it to local history.
                clickItemOfLianXiang = searchAdapter.getDatas().get(position);
                searchKey = clickItemOfLianXiang.getKeywordName();
                search(true);
            }
        });
    }

    /**
     * 联想查询
     */
    private void getAssociateKeywordGetList() {

        // Both request objects are created lazily; the limit of 10 suggestions is set only when
        // the outer request is first built.
        if (this.associateKeywordSubRequest == null)
            this.associateKeywordSubRequest = new AssociateKeywordGetListParamRequest();

        if (associateKeywordRequest == null) {
            associateKeywordRequest = new CWParamsRequest<>();
            associateKeywordRequest.setParam(associateKeywordSubRequest);

            associateKeywordSubRequest.setTop(10);
        }

        // Only the keyword changes between calls, so each lookup uses the latest searchKey.
        associateKeywordSubRequest.setKeywordName(searchKey);

        service.getAssociateKeywordGetList(associateKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAuctionRecommendedVehicleActivity.this, Utils.toString(errorMessage));
            }

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                // The old suggestions are cleared before the new ones are added, so an empty or
                // missing result leaves the panel empty.
                searchAdapter.getDatas().clear();
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    searchAdapter.getDatas().addAll(responseInfo.result);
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
     * Loads the keyword results. NONE is a first load with a progress dialog, REFRESH is
     * pull-to-refresh, and LOAD_MORE appends the next page; all three share the callbacks below,
     * which read the action to decide between replacing and appending.
     */
    protected void loadData(EnumConst.FreshActionType action) {
        // Reset before each request; the callbacks set it again from the response.
        noMoreData = false;
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // Load-more is switched off during a first load or a refresh so that a page request
            // cannot run alongside it; onFinish switches it back on.
            adapter.setEnableLoadMore(false);
            if (action == EnumConst.FreshActionType.NONE) {
                // 第一次加载
                showProgressDialog();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                // 下拉刷新拍卖会
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (carSubRequest == null) {
            carSubRequest = new IndexRedGetCarListRequest();
            carSubRequest.setSoureType(0);
        }
        if (carRequest == null) {
            carRequest = new CWParamsPageRequest<>();
            carRequest.setParam(carSubRequest);
        }

        carSubRequest.setKeyWord(searchKey);
        // The keyword id comes from the last picked or typed item, and is 0 when nothing has been
        // picked yet.
        carSubRequest.setCarKeywordID(clickItemOfLianXiang != null ? clickItemOfLianXiang.getCarKeywordID() : 0);

        // 城市ID列表
        if (carSubRequest.getCityIDList() == null) carSubRequest.setCityIDList(new ArrayList<>());
        else carSubRequest.getCityIDList().clear();
        if (Utils.listIsValid(selectedCityList)) {
            for (CWCityALLByAuctionPlace city : selectedCityList) {
                carSubRequest.getCityIDList().add(Integer.valueOf(city.getCode()));
            }
        }

        // 页码
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            carRequest.setPageNo(1);
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page follows from the items already held. With page size 10 and 25 items
            // shown, 25 / 10 + 1 gives page 3. Before the first setPageSize call the size may be
            // null, in which case 10 is assumed.
            int count = carRequest.getPageSize() != null ? carRequest.getPageSize() : 10;
            int page = (adapter.getData().size() / count) + 1;
            carRequest.setPageNo(page);
        }

        // The page size is set after the page number has been worked out, and every request asks
        // for 10.
        carRequest.setPageSize(10);

        service.getIndexRedGetCarList(carRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // noMoreData starts as true and becomes false only when a full page arrives: 10
                // results give false, 7 give true.
                noMoreData = true;

                List<CWASCarGetPageListComplete> asCarGetPageListCompletes = null;
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    asCarGetPageListCompletes = auctionVehicleUtils != null ? auctionVehicleUtils.processVehicleList(responseInfo.result, action, 16, false, false) : null;
                    noMoreData = !(responseInfo.result.size() >= carRequest.getPageSize());
                }

                if (asCarGetPageListCompletes == null) asCarGetPageListCompletes = new ArrayList<>();
                // A first load or refresh replaces the list and restarts the timer; load-more
                // appends to it.
                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                    startTimer();
                    adapter.setNewData(asCarGetPageListCompletes);
                } else {
                    adapter.addData(asCarGetPageListCompletes);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                hasBussinessException = true;
                noMoreData = true;
                // Only a first load clears the list on error; a failed refresh keeps the old rows.
                if (action == EnumConst.FreshActionType.NONE) adapter.setNewData(new ArrayList<>());
                Utils.toast(CWAuctionRecommendedVehicleActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // When rows exist, this block settles the load-more and refresh states. An empty
                // list, even after load-more, starts the fallback load, which also takes over
                // dismissing the progress dialog and the refresh spinner.
                if (Utils.listIsValid(adapter.getData())) {
                    if (action == EnumConst.FreshActionType.LOAD_MORE) {
                        // 加载更多
                        if (hasBussinessException) {
                            // 异常
                            adapter.loadMoreFail();
                        } else if (noMoreData) {
                            // 无更多数据
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        //第一次加载、刷新
                        if (hasBussinessException) {
                            // 异常
                            adapter.setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            if (noMoreData) {
                                // 无更多数据
                                adapter.loadMoreEnd(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                            adapter.setEnableLoadMore(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    // The box shows content or an empty state depending on how many rows the
                    // adapter holds.
                    box.show(adapter.getData().size(), false, false);
                    dismissProgressDialog();
                } else {
                    // 加载拍卖车辆
                    loadDataOfRecommended(EnumConst.FreshActionType.NONE);
                }
            }
        });
    }

    /**
     * 加载拍卖车辆
     */
    protected void loadDataOfRecommended(EnumConst.FreshActionType action) {
        // Every call builds fresh request objects: page 1, 20 per page, source type 2, and only
        // the city filter applied, with no keyword.
        final IndexRedGetCarListRequest subRequest = new IndexRedGetCarListRequest();

        final CWParamsPageRequest<IndexRedGetCarListRequest> request = new CWParamsPageRequest<>();
        request.setParam(subRequest);

        request.setPageNo(1);
        request.setPageSize(20);

        subRequest.setSoureType(2);

        if (subRequest.getCityIDList() == null) subRequest.setCityIDList(new ArrayList<>());
        else subRequest.getCityIDList().clear();
        if (Utils.listIsValid(selectedCityList)) {
            for (CWCityALLByAuctionPlace city : selectedCityList) {
                subRequest.getCityIDList().add(Integer.valueOf(city.getCode()));
            }
        }

        service.getIndexRedGetCarList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                noMoreData = true;

                List<CWASCarGetPageListComplete> asCarGetPageListCompletes = null;
                // The result is post-processed with the same options used in loadData, so rows
                // from both loads are formatted alike.
                if (responseInfo != null && Utils.listIsValid(responseInfo.result) && auctionVehicleUtils != null) {
                    asCarGetPageListCompletes = auctionVehicleUtils.processVehicleList(responseInfo.result, action, 16, false, false);
                }

                if (asCarGetPageListCompletes == null) asCarGetPageListCompletes = new ArrayList<>();
                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                    startTimer();
                    adapter.setNewData(asCarGetPageListCompletes);
                } else {
                    adapter.addData(asCarGetPageListCompletes);
                }

                // A header row of item type 2 is put at position 0 after the list is set; it
                // records whether any vehicles came back. With 0 results the list then holds just
                // this header, flagged false.
                CWASCarGetPageListComplete vehicleItem = new CWASCarGetPageListComplete();
                vehicleItem.setItemType(2);
                vehicleItem.setHasRecommendedCars(adapter.getData().size() > 0);
                adapter.addData(0, vehicleItem);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(CWAuctionRecommendedVehicleActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Load-more is switched off in both first-load branches below, so the fallback
                // list stays at a single page.
                if (action == EnumConst.FreshActionType.LOAD_MORE) {
                    // 加载更多
                    if (hasBussinessException) {
                        // 异常
                        adapter.loadMoreFail();

                    } else if (noMoreData) {
                        // 无更多数据
                        adapter.loadMoreEnd(false);

                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    // 第一次加载、刷新
                    if (hasBussinessException) {
                        // 异常
                        adapter.setEnableLoadMore(false);
                        swipeRefreshLayout.setRefreshing(false);

                    } else {
                        if (noMoreData) {
                            // 无更多数据
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        adapter.setEnableLoadMore(false);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // On success the header row counts toward this size, so the box receives at least
                // 1.
                box.show(adapter.getData().size(), false, false);
                dismissProgressDialog();
            }
        });
    }

    private HotCarKeyword clickItemOfLianXiang;

    /**
     * 搜索
     */
    private void search(boolean saveHistory) {
        // Only searches started by a keyboard submit or a suggestion click are saved; city changes
        // call search(false).
        if (saveHistory && clickItemOfLianXiang != null) {
            try {
                Databases.create(context).save(clickItemOfLianXiang);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Setting the text fires the watcher, which shows suggestions; displaySearchBox(3) right
        // after switches back to the result layout.
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());

        displaySearchBox(3);
        loadData(EnumConst.FreshActionType.NONE);
    }

    /**
     * The label text and its color both come from UserHelper, based on the current
     * selectedCityList.
     */
    private void setCityName(boolean show) {
        tvSelectCity.setVisibility(show ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(show ? View.VISIBLE : View.GONE);
        final String cityName = UserHelper.getCitiesName(selectedCityList);
        tvSelectCity.setText(cityName);
        tvSelectCity.setTextColor(ContextCompat.getColor(context, UserHelper.getCitiesNameTextColorResId(cityName)));
    }

    /**
     * Maps a mode to the visibility of the city label, the result panel and the suggestion panel;
     * the follow button always matches the result panel.
     */
    private void displaySearchBox(int action) {
        // 2：显示搜索联想及列表，3：显示筛选、拍卖车辆，其他：全部隐藏
        int cityVisibility;
        int flSearchResultVisibility;
        int flSearchVisibility;
        switch (action) {
            case 2:
                cityVisibility = View.GONE;
                flSearchResultVisibility = View.VISIBLE;
                flSearchVisibility = View.VISIBLE;
                break;

            case 3:
                cityVisibility = View.VISIBLE;
                flSearchResultVisibility = View.VISIBLE;
                flSearchVisibility = View.GONE;
                break;

            default:
                cityVisibility = View.GONE;
                flSearchResultVisibility = View.GONE;
                flSearchVisibility = View.GONE;
                break;
        }

        // setCityName also refreshes the label text, so each mode change shows the current
        // selection.
        setCityName(cityVisibility == View.VISIBLE);
        flSearchResult.setVisibility(flSearchResultVisibility);
        ivMyFollow.setVisibility(flSearchResultVisibility);

        flSearch.setVisibility(flSearchVisibility);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // The button is updated only when scrolling stops: it is shown when the first visible
            // row is past position 0 and hidden otherwise.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                if (pastVisibleItems > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
}
