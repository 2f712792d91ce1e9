/*
 * Runs an auction vehicle search screen with three panels: local history plus server "hot"
 * keywords, a suggestion overlay filled as the user types, and a paged, pull-to-refresh result
 * list. Every way of starting a search (typing and pressing search, tapping a history, hot or
 * suggestion keyword, changing cities) ends in search() or loadData(). These fill one reused
 * request object with the keyword, the chosen keyword item's ID and the selected city codes.
 * displaySearchBox() switches between the panels. A timer and CWAuctionVehicleUtils are started
 * after list loads, stopped in onStop, and receive the WSHelp notifications this activity
 * registers for.
 */
package com.beldetor.business.activity.auction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.common.FlowLayoutManager;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter;
import com.beldetor.business.adapter.auction.CWAuctionSearchKeywordAdapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.fragment.auction.CWProvinceCityFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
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

import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;

/**
 * Registers itself with WSHelp as a WSWatcher in bindView and unregisters in onDestroy;
 * notifications are forwarded to auctionVehicleUtils.
 */
public class CWAuctionSearchVehicle2Activity extends CWCommontAuctionBaseActivity implements OnClickListener, WSWatcher {

    /**
     * Tag under which the empty-result view is added to dynamicBox; loadData's onFinish shows it
     * when the adapter holds no rows.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    /**
     * Refreshed from the base class account in initView and onResume; 0 when no account is
     * present.
     */
    private int userId;

    /**
     * Current keyword, kept in step with etSearch by the text watcher and sent as the request
     * keyword on every loadData call.
     */
    private String searchKey = "";

    private CWProvinceCityFragment provinceCityFragment;
    /**
     * Null until the user picks cities in the fragment or a request-code 204 result returns them;
     * its codes become the request's city ID list.
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;

    private TextView tvSelectCity;
    private View viewSelectCityLine;
    private EditText etSearch;
    private TextView tvClearLocalHistorySearch;
    private ImageView ivClearSearch;
    private TextView tvTitleRight;
    private FrameLayout flSearchResult;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivToTop;
    private DragFloatingActionButton ivMyFollow;

    private LinearLayout llLocalHotSearch;
    private LinearLayout llLocalHistorySearch;
    private RecyclerView rvLocalHistorySearch;
    private TextView tvHotSearch;
    private RecyclerView rvHotSearch;
    private CWAuctionSearchKeywordAdapter localHistorySearchAdapter;
    private CWAuctionSearchKeywordAdapter hotSearchAdapter;

    private FrameLayout flSearch;
    private RecyclerView rvSearch;
    private View viewMask;
    private CWAuctionSearchAdapter searchAdapter;

    private CWVehicle2Adapter adapter;
    private CWAuctionVehicleUtils auctionVehicleUtils;

    private CWAuctionService service;
    private CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request;
    private CWAuctionCarsOfMainSubRequest subRequest;

    private boolean hasBussinessException;
    private boolean noMoreData;

    /**
     * Last keyword item chosen (history, hot, suggestion, or one built from typed text). loadData
     * takes its carKeywordID, using 0 when null, and search(true) saves it to the local history
     * table.
     */
    private HotCarKeyword clickItemOfLianXiang;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_search_vehicle2;
    }

    /**
     * Reads an optional "searchKey" extra; when present and non-empty, initView skips the keyword
     * panels and loads results at once.
     */
    @Override
    protected void initData() {
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("searchKey")) {
                searchKey = intent.getStringExtra("searchKey");
            }
        }
    }

    /**
     * Removing before adding keeps this activity from being registered twice if bindView runs
     * again.
     */
    @Override
    protected void bindView() {
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        initView();
    }

    @Override
    public void updateNotify(int what, Object object) {
        if (auctionVehicleUtils != null) auctionVehicleUtils.updateNotify(what, object);
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) auctionVehicleUtils.processTask();
    }

    @Override
    public void onClick(View v) {
        // A single handler serves every click listener attached in initView, dispatching on the
        // view ID.
        int i = v.getId();
        if (i == R.id.tvSelectCity) {
            // Any open city picker is dismissed first, with exceptions ignored, so a new one can
            // be shown with the current selection.
            try {
                if (provinceCityFragment != null) {
                    provinceCityFragment.dismiss();
                }
            } catch (Exception e) {
            }
            provinceCityFragment = null;
            provinceCityFragment = CWProvinceCityFragment.newInstance(true, selectedCityList);
            // The lambda parameter shadows the field, so the selection is stored through the outer
            // instance; search(false) reruns the query without saving a keyword to history.
            provinceCityFragment.setListener(selectedCityList -> {
                try {
                    if (provinceCityFragment != null) {
                        provinceCityFragment.dismiss();
                    }
                } catch (Exception e) {
                }
                provinceCityFragment = null;
                CWAuctionSearchVehicle2Activity.this.selectedCityList = selectedCityList;

                setCityName(true);
                search(false);
            });
            provinceCityFragment.show(getSupportFragmentManager(), "CWProvinceCityFragment");
        } else if (i == R.id.ivClearSearch) {
            // Setting empty text also fires afterTextChanged, which already switches to panel 1;
            // the history list is then reloaded and the keyboard reopened on the field.
            ivClearSearch.setVisibility(View.INVISIBLE);
            searchKey = "";
            etSearch.setText(searchKey);

            initSearchKeywordBox(true);
            displaySearchBox(1);

            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etSearch, 0);

        } else if (i == R.id.tvClearLocalHistorySearch) {
            try {
                // Deletes every saved history row; initSearchKeywordBox(true) then hides the
                // history section because the query returns nothing, without refetching hot
                // keywords.
                Databases.create(context).delete(HotCarKeyword.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            initSearchKeywordBox(true);

        } else if (i == R.id.viewMask) {
            // Tapping the mask only hides the suggestion overlay and leaves the text and any
            // results as they are.
            flSearch.setVisibility(View.GONE);

        } else if (i == R.id.ivMyFollow) {
            // Opens the main activity with currentId 2 and closes this screen only when
            // doLoginProcess returns true.
            if (UserUtils.doLoginProcess(CWAuctionSearchVehicle2Activity.this, CWLoginActivity.class)) {
                startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
                finish();
            }

        } else if (i == R.id.ivToTop) {
            // Jumps straight to the first row; the scroll listener would otherwise hide the button
            // only after scrolling goes idle.
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);

        } else if (i == R.id.tvTitleRight) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 204 takes an optional selectedCities list, then redraws the city label and
        // searches without saving history; code 205 reloads the list only on RESULT_OK.
        if (requestCode == 204) {
            if (data != null && data.hasExtra("selectedCities")) {
                selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
            }
            setCityName(true);
            search(false);

        } else if (requestCode == 205) {
            if (resultCode == RESULT_OK) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // account comes from the base class and may change while the screen is paused, so userId
        // is read again here.
        userId = account != null ? account.getUserID() : 0;


    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The timer and vehicle utilities are restarted only when rows are already loaded; onStop
        // always destroys the timer.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils != null)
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

        // Unregisters from WSHelp and drops any open city picker so neither keeps this activity
        // after it is destroyed.
        WSHelp.getInstance().remove(this);

        try {
            if (provinceCityFragment != null) {
                provinceCityFragment.dismiss();
            }
        } catch (Exception e) {
        }
        provinceCityFragment = null;
    }

    private void initView() {
        // Builds the API service and binds all views; this must run before initAdapter and the
        // other setup steps below, which use these fields.
        service = ServiceUtils.getService(this, CWAuctionService.class);

        userId = account != null ? account.getUserID() : 0;

        tvSelectCity = (TextView) findViewById(R.id.tvSelectCity);
        viewSelectCityLine = findViewById(R.id.viewSelectCityLine);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        flSearchResult = (FrameLayout) findViewById(R.id.flSearchResult);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivToTop = (ImageView) findViewById(R.id.ivToTop);

        llLocalHotSearch = (LinearLayout) findViewById(R.id.llLocalHotSearch);
        llLocalHistorySearch = (LinearLayout) findViewById(R.id.llLocalHistorySearch);
        tvClearLocalHistorySearch = (TextView) findViewById(R.id.tvClearLocalHistorySearch);
        rvLocalHistorySearch = (RecyclerView) findViewById(R.id.rvLocalHistorySearch);
        tvHotSearch = (TextView) findViewById(R.id.tvHotSearch);
        rvHotSearch = (RecyclerView) findViewById(R.id.rvHotSearch);

        flSearch = (FrameLayout) findViewById(R.id.flSearch);
        rvSearch = (RecyclerView) findViewById(R.id.rvSearch);
        viewMask = findViewById(R.id.viewMask);

        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        ivMyFollow.setVisibility(View.GONE);
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        ivMyFollow.setVisibility(View.GONE);
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("取消");

        // Adapter and dynamicBox must exist before displaySearchBox is first called, because panel
        // 1 calls dynamicBox.hideAll().
        initAdapter();

        setCityName(true);

        // false makes this first call also fetch hot keywords from the server; later calls pass
        // true and only reload local history.
        initSearchKeywordBox(false);
        initSearchBox();

        // Tapping a field that already holds text reopens the suggestion overlay and refetches
        // suggestions for that text.
        etSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchKey = editable.toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);

                if (Utils.stringIsValid(searchKey)) {
                    displaySearchBox(2);
                    getAssociateKeywordGetList();
                } else {
                    displaySearchBox(1);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the search action is consumed. The typed text becomes a new keyword item
                // holding just the name, so search(true) records it in history.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(etSearch, context);

                    searchKey = etSearch.getText().toString();

                    clickItemOfLianXiang = new HotCarKeyword();
                    clickItemOfLianXiang.setKeywordName(searchKey);

                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    search(true);

                    ret = true;
                }
                return ret;
            }
        });

        tvSelectCity.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        tvClearLocalHistorySearch.setOnClickListener(this);
        ivMyFollow.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        viewMask.setOnClickListener(this);

        // An incoming keyword goes straight to results. Setting the text triggers the watcher and
        // opens the suggestion panel, so displaySearchBox(3) must follow it.
        if (Utils.toString(searchKey).length() > 0) {
            Utils.hideSoftKeyboard(etSearch, context);

            if (Utils.toString(searchKey).length() > 0) {
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }

            displaySearchBox(3);
            loadData(EnumConst.FreshActionType.NONE);
        } else {
            displaySearchBox(1);

            // The focus and keyboard request is deferred by 200 ms instead of running during
            // setup.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }, 200);
        }

        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Wraps flSearchResult to switch between loading, content and the custom empty view; created
     * in initAdapter, so displaySearchBox needs initAdapter to have run.
     */
    private DynamicBox dynamicBox;

    private void initAdapter() {
        // The retry click shows the loading layout and reloads page 1 through the swipe-refresh
        // path.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flSearchResult), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();

                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        View view = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = (TextView) view.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));

        // Tapping the empty-result text also retries, so a failed or empty search can be reloaded
        // without pulling down.
        tvEmptyTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        dynamicBox.addCustomView(view, TAG_LIST_NO_DATA);

        // Starts with an empty list; loadData replaces or appends rows. The load-more listener is
        // bound to recyclerView.
        adapter = new CWVehicle2Adapter(CWAuctionSearchVehicle2Activity.this, new ArrayList<CWASCarGetPageListComplete>(), 5);
        adapter.setHiddenLikeOfMandatory(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Asks for the next page when the list is scrolled to within 3 rows of its end.
        adapter.setPreLoadNumber(3);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10 dp above the first row only; any exception from the position lookup is
                // ignored and leaves the offset unchanged.
                try {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = DisplayUtil.dip2px(context, 10);
                    }
                } catch (Exception ex) {
                }

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The utility shares the adapter, post-processes each loaded page in loadData, and can
        // trigger a full refresh through the callback below.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(5);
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
     * Suggestion and hot keyword requests are built once, lazily, and reused; only the keyword
     * name changes between suggestion calls.
     */
    private AssociateKeywordGetListParamRequest associateKeywordSubRequest;
    private CWParamsRequest<AssociateKeywordGetListParamRequest> associateKeywordRequest;
    private HotCarKeywordGetListParamRequest hotKeywordSubRequest;
    private CWParamsRequest<HotCarKeywordGetListParamRequest> hotKeywordRequest;

    /**
     * Adapters are created on the first call only. Each item click stores the tapped keyword and
     * runs search(true), so tapping a history entry saves it again as the newest row.
     */
    private void initSearchKeywordBox(boolean flag) {
        if (localHistorySearchAdapter == null) {
            rvLocalHistorySearch.setLayoutManager(new FlowLayoutManager(this, false));
            localHistorySearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<HotCarKeyword>(), context);
            rvLocalHistorySearch.setAdapter(localHistorySearchAdapter);
            localHistorySearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    clickItemOfLianXiang = localHistorySearchAdapter.getDatas().get(position);

                    searchKey = clickItemOfLianXiang.getKeywordName();
                    search(true);
                }
            });
        }

        if (hotSearchAdapter == null) {
            rvHotSearch.setLayoutManager(new FlowLayoutManager(this, false));
            hotSearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<HotCarKeyword>(), context);
            rvHotSearch.setAdapter(hotSearchAdapter);
            hotSearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    clickItemOfLianXiang = hotSearchAdapter.getDatas().get(position);

                    searchKey = clickItemOfLianXiang.getKeywordName();
                    search(true);
                }
            });
        }

        List<HotCarKeyword> localHistorySearchs = new ArrayList<>();
        try {
            // Returns the newest row for each distinct keyword name, newest first, capped at 10.
            // If "A" was saved with ids 3 and 7 and "B" with id 5, the list is A(7), B(5).
            List<DbModel> datas = Databases.create(context).findDbModelAll(new SqlInfo("select * from hot_car_keyword where id in (select max(id) from hot_car_keyword group by keywordName) order by id desc limit 10;"));
            for (final DbModel model : datas) {
                HotCarKeyword item = new HotCarKeyword();
                item.setId(Utils.toNumeric(model.getString("id")));
                item.setCarKeywordID(Utils.toNumeric(model.getString("carKeywordID")));
                item.setKeywordName(model.getString("keywordName"));

                localHistorySearchs.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The history header and list are hidden together when nothing is stored or the query
        // failed.
        if (Utils.listIsValid(localHistorySearchs)) {
            llLocalHistorySearch.setVisibility(View.VISIBLE);
            rvLocalHistorySearch.setVisibility(View.VISIBLE);

            localHistorySearchAdapter.getDatas().clear();
            localHistorySearchAdapter.getDatas().addAll(localHistorySearchs);
            localHistorySearchAdapter.notifyDataSetChanged();
        } else {
            llLocalHistorySearch.setVisibility(View.GONE);
            rvLocalHistorySearch.setVisibility(View.GONE);
        }

        // Hot keywords are fetched only when flag is false, asking for at most 12; a failure shows
        // the error message as a toast.
        if (!flag) {
            if (hotKeywordSubRequest == null) {
                hotKeywordSubRequest = new HotCarKeywordGetListParamRequest();
            }
            if (hotKeywordRequest == null) {
                hotKeywordRequest = new CWParamsRequest<>();
                hotKeywordRequest.setParam(hotKeywordSubRequest);

                hotKeywordSubRequest.setTop(12);
            }

            service.getHotCarKeywordGetList(hotKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(CWAuctionSearchVehicle2Activity.this, Utils.toString(errorMessage));
                }

                @Override
                public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                    // The old list is cleared even when the response is empty, so a server result
                    // of no keywords empties the hot section.
                    hotSearchAdapter.getDatas().clear();
                    if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                        hotSearchAdapter.getDatas().addAll(responseInfo.result);
                    }
                    hotSearchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * The suggestion list reuses the keyword click flow: the tapped item becomes the current
     * keyword and is saved to history by search(true).
     */
    private void initSearchBox() {
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CWAuctionSearchAdapter(context, new ArrayList<HotCarKeyword>());
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                clickItemOfLianXiang = searchAdapter.getDatas().get(position);

                searchKey = clickItemOfLianXiang.getKeywordName();
                search(true);
            }
        });
    }

    /**
     * The top-10 limit is set once when the request is created; the keyword name is refreshed from
     * searchKey on every call.
     */
    private void getAssociateKeywordGetList() {
        if (associateKeywordSubRequest == null) {
            associateKeywordSubRequest = new AssociateKeywordGetListParamRequest();
        }
        if (associateKeywordRequest == null) {
            associateKeywordRequest = new CWParamsRequest<>();
            associateKeywordRequest.setParam(associateKeywordSubRequest);

            associateKeywordSubRequest.setTop(10);
        }

        associateKeywordSubRequest.setKeywordName(searchKey);

        service.getAssociateKeywordGetList(associateKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAuctionSearchVehicle2Activity.this, Utils.toString(errorMessage));
            }

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                // Each response replaces the whole suggestion list, and an empty or null result
                // leaves it empty.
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
     * 获取竞价车数据
     *
     * @param action 操作类型
     ***/
    private void loadData(FreshActionType action) {
        // Always passes haveConditions as true; the two-argument form does not read that flag.
        loadData(action, true);
    }

    /**
     * 操作请求
     *
     * @param action         操作类型
     ***/
    protected void loadData(FreshActionType action, boolean haveConditions) {
        // NONE and REFRESH turn off load-more while page 1 is fetched; onFinish turns it back on.
        // NONE shows a progress dialog, REFRESH the swipe spinner.
        noMoreData = false;

        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            if (action == FreshActionType.NONE) {
                showProgressDialog();
            } else if (action == FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // The request pair is created once and reused. Fields are overwritten each call, and the
        // city list is cleared and refilled so removed cities are dropped.
        if (subRequest == null) {
            subRequest = new CWAuctionCarsOfMainSubRequest(true);
        }

        if (request == null) {
            request = new CWAuctionCarsOfMainRequest<>();
            request.setParam(subRequest);
        }
        request.setClientInstitutionID(UserUtils.getGroupID(context));

        subRequest.setKeyWord(searchKey);
        subRequest.setCarKeywordID(clickItemOfLianXiang != null ? clickItemOfLianXiang.getCarKeywordID() : 0);
        if (subRequest.getCityIDList() == null) {
            subRequest.setCityIDList(new ArrayList<Integer>());
        } else {
            subRequest.getCityIDList().clear();
        }
        if (Utils.listIsValid(selectedCityList)) {
            for (CWCityALLByAuctionPlace city : selectedCityList) {
                subRequest.getCityIDList().add(city.getCode());
            }
        }

        // For LOAD_MORE the page is derived from rows already shown: 20 rows with page size 10
        // gives 20 / 10 + 1 = 3. The size falls back to 10 while it is still unset, since
        // setPageSize runs after this step.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (action == FreshActionType.LOAD_MORE) {
            int pageIndex = (adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10)) + 1;
            request.setPageNo(pageIndex);
        }
        request.setPageSize(10);

        service.getAIGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            // These flags belong to the callback and shadow the activity fields of the same names;
            // onFinish reads these copies.
            boolean hasBussinessException = false;
            boolean noMoreData = false;

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // An empty or null result counts as the last page. Otherwise a short page ends
                // paging: 7 rows against a size of 10 means no more, 10 rows means more may
                // follow.
                noMoreData =  true;

                List<CWASCarGetPageListComplete> pageList = null;
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    if (auctionVehicleUtils != null) {
                        pageList = auctionVehicleUtils.processVehicleList(responseInfo.result, action, 16, false, false);
                    }

                    noMoreData = responseInfo.result.size() < request.getPageSize() ? true : false;
                }

                // When auctionVehicleUtils is null no rows are kept, so a refresh then clears the
                // list.
                if (pageList == null)
                    pageList = new ArrayList<>();

                // Page-1 loads restart the timer and replace the rows; load-more appends to them.
                if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
                    startTimer();
                    adapter.setNewData(pageList);
                } else {
                    adapter.addData(pageList);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                hasBussinessException = true;
                noMoreData =  true;

                Utils.toast(context, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Load-more reports fail, end or complete to the adapter. Page-1 loads re-enable
                // load-more and stop the spinner, but on a business error they skip the
                // end/complete call.
                if (action == FreshActionType.LOAD_MORE) {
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

                // Runs after every load, success or error, choosing between the list and the empty
                // view, and always closes the progress dialog.
                if (Utils.listIsValid(adapter.getData())) {
                    dynamicBox.show(adapter.getData().size(), false, false);
                } else {
                    dynamicBox.showCustomView(TAG_LIST_NO_DATA);
                }

                dismissProgressDialog();
            }
        });
    }

    /**
     * saveKeyword is true for keyword picks and typed searches, false for city changes, which
     * rerun the current keyword without adding history.
     */
    private void search(boolean saveKeyword) {
        if(saveKeyword && clickItemOfLianXiang != null){
            try {
                Databases.create(context).save(clickItemOfLianXiang);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Setting the text fires the watcher, which opens the suggestion panel and requests
        // suggestions; displaySearchBox(3) must come after it so the result panel wins.
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());

        displaySearchBox(3);

        loadData(FreshActionType.NONE);
    }

    /**
     * Label text and colour both come from UserHelper for the current selection; visible also
     * controls the divider line.
     */
    private void setCityName(boolean visible) {
        tvSelectCity.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(visible ? View.VISIBLE : View.GONE);

        String cityContent = UserHelper.getCitiesName(selectedCityList);
        tvSelectCity.setText(cityContent);
        tvSelectCity.setTextColor(ContextCompat.getColor(context, UserHelper.getCitiesNameTextColorResId(cityContent)));
    }

    /**
     * Status 1 shows the history/hot panel and hides dynamicBox. Status 2 overlays suggestions
     * while keeping the other panels as they are (an INVISIBLE result panel becomes GONE). Status
     * 3 shows only results. Other values hide everything, including the city selector.
     */
    private void displaySearchBox(int status) {
        int searchVisibility, flSearchVisibility = View.GONE, flSearchResultVisibility = View.GONE;
        boolean displayCitySelect = false;

        switch (status) {
            case 1:
                searchVisibility = View.VISIBLE;
                displayCitySelect = true;

                dynamicBox.hideAll();
                break;
            case 2:
                searchVisibility = llLocalHotSearch.getVisibility();
                flSearchVisibility = View.VISIBLE;
                flSearchResultVisibility = flSearchResult.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
                displayCitySelect = true;
                break;
            case 3:
                searchVisibility = View.GONE;
                flSearchResultVisibility = View.VISIBLE;
                displayCitySelect = true;
                break;
            default:
                searchVisibility = View.GONE;
                break;
        }

        setCityName(displayCitySelect);

        llLocalHotSearch.setVisibility(searchVisibility);
        flSearch.setVisibility(flSearchVisibility);
        flSearchResult.setVisibility(flSearchResultVisibility);
        // The follow button is shown exactly when the result panel is.
        ivMyFollow.setVisibility(flSearchResultVisibility);
    }

    /**
     * RecyclerView滚动监听
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // The cast relies on the LinearLayoutManager set in initAdapter. Once scrolling stops, the
        // to-top button shows only when the first visible row is past position 0.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
}
