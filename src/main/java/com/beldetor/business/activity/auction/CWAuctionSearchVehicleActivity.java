/*
 * Drives a vehicle-listing search screen with three panels that displaySearchBox switches between:
 * local history plus server hot keywords before typing (mode 1), server keyword suggestions while
 * typing (mode 2), and a paged result list after a search (mode 3). Every entry point (typing plus
 * the search key, tapping a history, hot or suggestion item, changing cities) sets searchKey and
 * usually clickItemOfLianXiang, then calls search, which can save the keyword to a local SQLite
 * table and calls loadData for page one. loadData reuses one request object across calls, and its
 * callbacks record hasBussinessException and noMoreData for onFinish to read. When a search leaves
 * the list empty, onFinish calls loadDataOfRecommended, which fills the same adapter with
 * recommended vehicles under a header row. The activity also registers with WSHelp so pushed
 * server messages reach auctionVehicleUtils.
 */
package com.beldetor.business.activity.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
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
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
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

import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;

/***
 * 搜索车源页面
 *
 */
public class CWAuctionSearchVehicleActivity extends CWCommontAuctionBaseActivity implements View.OnClickListener, WSWatcher {

    // 搜索参数
    private int sourceFrom = 0;
    /**
     * Current keyword. It is written by the text watcher, the search key handler, item clicks and
     * the intent extra, and read by loadData and getAssociateKeywordGetList when they build their
     * requests.
     */
    private String searchKey = "";

    //界面
    private TextView tvSelectCity, tvTitleRight, tvClearLocalHistorySearch, tvHotSearch; //选择城市、右上角取消、清空历史搜索记录、热门搜索
    private View viewSelectCityLine, viewMask;//选择城市下面的一条直线、搜索框打开之后，底下阴影遮罩

    private LinearLayout llLocalHistorySearch, llLocalHotSearch;//历史搜索、热门搜索

    private EditText etSearch;//关键字
    private FrameLayout flSearch, flSearchResult;//搜索框容器、搜索结果容器
    private ImageView ivClearSearch, ivToTop;//清空关键字、回到顶部
    private CWProvinceCityFragment provinceCityFragment;//筛选城市Fragment

    /**
     * Shown only while the result panel is visible, because displaySearchBox copies
     * flSearchResult's visibility onto it.
     */
    private DragFloatingActionButton ivMyFollow;

    private SwipeRefreshLayout swipeRefreshLayout;

    //非用户直接操作
    private CWAuctionSearchKeywordAdapter hotSearchAdapter,//热门搜索
            localHistorySearchAdapter;//本地历史记录搜索

    /**
     * Suggestion list under the search box. Each response from getAssociateKeywordGetList replaces
     * its whole contents.
     */
    private CWAuctionSearchAdapter searchAdapter;

    //车源列表
    private RecyclerView recyclerView, rvSearch, rvLocalHistorySearch, rvHotSearch;
    private CWVehicle2Adapter adapter;//车源列表
    /**
     * Post-processes raw vehicle lists and receives server notifications and refresh callbacks. It
     * is created in initView, so the callers that can run earlier check it for null.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;
    private CWDepositRechargeViewUtils depositRechargeViewUtils;//保证金消息提示条
    /**
     * Refreshed in initView and in every onResume. It is 0 when there is no logged-in account.
     */
    private int userId;
    private CWAuctionService service;

    //请求参数、数据
    private CWParamsPageRequest<IndexRedGetCarListRequest> carRequest;
    /**
     * Created on the first loadData call and then reused, so its city list and keyword are
     * overwritten on every load. loadDataOfRecommended copies its city list, so it must already
     * exist, which holds because that method is only reached from loadData's onFinish.
     */
    private IndexRedGetCarListRequest carSubRequest;

    /**
     * Built once. Only the keyword is updated on each call, and the top count of 10 is set when
     * the request is created.
     */
    private CWParamsRequest<AssociateKeywordGetListParamRequest> associateKeywordRequest;
    private AssociateKeywordGetListParamRequest associateKeywordSubRequest;

    /**
     * Built once, with top 12, and sent only from initSearchKeywordBox(false), so hot keywords are
     * fetched once per initView.
     */
    private CWParamsRequest<HotCarKeywordGetListParamRequest> hotKeywordRequest;
    private HotCarKeywordGetListParamRequest hotKeywordSubRequest;
    /**
     * Last keyword picked or submitted. loadData sends its carKeywordID (0 when it is null), and
     * search(true) saves it to local history. It keeps its value until another keyword is picked
     * or submitted, so a city change re-sends the last item's ID.
     */
    private HotCarKeyword clickItemOfLianXiang;//当前点击的关键字

    /**
     * Written by the response callbacks of loadData and loadDataOfRecommended and read by the same
     * request's onFinish to decide the load-more state.
     */
    private boolean hasBussinessException = false;
    /**
     * Reset to false at the start of each loadData. A success callback sets it back to true unless
     * a full page arrives.
     */
    private boolean noMoreData = false;

    //加载状态框
    private DynamicBox box;

    /**
     * WSWatcher callback. Every message is forwarded to auctionVehicleUtils once it exists.
     * Registration happens in bindView and removal in onDestroy.
     */
    @Override
    public void updateNotify(int cmd, Object arg) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(cmd, arg);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_search_vehicle2;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindView() {
        //监听服务器消息
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        // The extras must be read before initView, because initView's final branch uses sourceFrom
        // and searchKey to choose between showing results at once and opening the keyboard.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sourceFrom")) {
                sourceFrom = intent.getIntExtra("sourceFrom", 0);
            }
            if (intent.hasExtra("searchKey")) {
                searchKey = intent.getStringExtra("searchKey");
            }
        }

        initView();
    }

    @Override
    protected void processTask() {
        // Delegated only once auctionVehicleUtils has been built in initView.
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvSelectCity) {//选择城市
            // Any open picker is dismissed and any exception from the dismiss is swallowed, so a
            // new picker can still be created and shown.
            try {
                if (provinceCityFragment != null) {
                    provinceCityFragment.dismiss();
                }
            } catch (Exception e) {
            }
            provinceCityFragment = null;

            provinceCityFragment = CWProvinceCityFragment.newInstance();
            // After a city choice the picker closes, the city label becomes visible with the newly
            // stored cities, and the search is rerun without saving the keyword to history.
            provinceCityFragment.setListener(cities -> {
                try {
                    if (provinceCityFragment != null) {
                        provinceCityFragment.dismiss();
                    }
                } catch (Exception e) {
                }
                provinceCityFragment = null;

                setCityName(true);

                search(false);
            });
            provinceCityFragment.show(getSupportFragmentManager(), "CWProvinceCityFragment");
        } else if (v.getId() == R.id.ivClearSearch) {
            // Clearing the text below also fires afterTextChanged, which switches to mode 1. The
            // explicit calls then reload history without a hot-keyword request and bring the
            // keyboard back.
            ivClearSearch.setVisibility(View.INVISIBLE);
            searchKey = "";
            etSearch.setText("");

            initSearchKeywordBox(true);

            displaySearchBox(1);

            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, 0);
        } else if (v.getId() == R.id.tvClearLocalHistorySearch) {
            //清空历史搜索记录
            try {
                // Deletes every saved history row. The reload that follows finds an empty list and
                // hides the history section.
                Databases.create(context).delete(HotCarKeyword.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            initSearchKeywordBox(true);
        } else if (v.getId() == R.id.viewMask) {
            // Tapping the mask hides only the suggestion panel. The history and result panels keep
            // their current visibility.
            flSearch.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ivMyFollow) {
            // The main activity is opened and this screen finished only when
            // UserUtils.doLoginProcess returns true.
            if (UserUtils.doLoginProcess(CWAuctionSearchVehicleActivity.this, CWLoginActivity.class)) {
                startActivity(new Intent(context, CWMainActivity.class)
                        .putExtra("currentId", 2));
                finish();
            }
        } else if (v.getId() == R.id.ivToTop) {
            // The button is hidden right away instead of waiting for the scroll listener, because
            // the jump leaves the list at position 0.
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.tvTitleRight) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 204 rereads the stored cities and reruns the search whatever the
        // resultCode, without saving history.
        if (requestCode == 204) {
            setCityName(true);

            search(false);
        } else if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            // Code 205 reloads page one only when the result is OK.
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == ValueConst.ACTIVITY_CODES.TO_PAY_LINSHI_DEPOSIT && resultCode == Activity.RESULT_OK) {
            if (depositRechargeViewUtils != null) {
                // After a successful deposit payment, the deposit tip bar is faded out.
                depositRechargeViewUtils.fadeOut(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a login or logout made on another screen is reflected.
        userId = (account != null) ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with destroyTimer in onStop. The timer restarts only when the list already has
        // rows, and a fresh load starts it again in its success callback.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();

            if (auctionVehicleUtils != null) {
                auctionVehicleUtils.onResume();
            }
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

        // Unregisters the watcher added in bindView so no further server messages reach this
        // activity.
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
        // The service is created before any request method runs. initSearchKeywordBox(false) and,
        // on some paths, loadData both use it further down this method.
        service = ServiceUtils.getService(CWAuctionSearchVehicleActivity.this, CWAuctionService.class);
        userId = (account != null) ? account.getUserID() : 0;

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

        //关键字联想

        llLocalHotSearch = (LinearLayout) findViewById(R.id.llLocalHotSearch);
        llLocalHistorySearch = (LinearLayout) findViewById(R.id.llLocalHistorySearch);
        tvClearLocalHistorySearch = (TextView) findViewById(R.id.tvClearLocalHistorySearch);
        rvLocalHistorySearch = (RecyclerView) findViewById(R.id.rvLocalHistorySearch);
        tvHotSearch = (TextView) findViewById(R.id.tvHotSearch);
        rvHotSearch = (RecyclerView) findViewById(R.id.rvHotSearch);

        flSearch = (FrameLayout) findViewById(R.id.flSearch);
        rvSearch = (RecyclerView) findViewById(R.id.rvSearch);
        viewMask = findViewById(R.id.viewMask);

        // mutate gives this view its own copy of the drawable, so the alpha change does not alter
        // other views that share the same resource.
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

        // Tip bar shown above the result list for deposit recharge messages. onActivityResult
        // fades it out after a successful payment.
        depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, null, recyclerView, findViewById(R.id.llDepositRechargeTip), CWDepositRechargeViewUtils.SOURCE_FROM_SEARCH_RESULT);

        // The retry action of the loading box shows its loading layout and reloads page one as a
        // first load (NONE).
        box = new DynamicBox(CWAuctionSearchVehicleActivity.this, findViewById(R.id.flSearchResult),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        box.showLoadingLayout();
                        loadData(EnumConst.FreshActionType.NONE);
                    }
                });

        //回到顶部
        recyclerView.addOnScrollListener(onScrollListener);

        //车源列表
        adapter = new CWVehicle2Adapter(CWAuctionSearchVehicleActivity.this, new ArrayList<>(), 5);
        // Load-more requests come from the adapter as the user nears the end of the list and
        // append the next page through loadData(LOAD_MORE).
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With a preload number of 3, the load-more request fires when the user is 3 items from
        // the end of the list.
        adapter.setPreLoadNumber(3);

        //单独定义边距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                                           @Override
                                           public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                                               super.getItemOffsets(outRect, view, parent, state);
                                               try {
                                                   // Only the first adapter position gets a 10dp top
                                                   // offset. Any exception from the position lookup is
                                                   // ignored and leaves the offsets from the
                                                   // superclass.
                                                   if (parent.getChildAdapterPosition(view) == 0) {
                                                       outRect.top = DisplayUtil.dip2px(context, 10.0F);
                                                   }
                                               } catch (Exception e) {
                                               }
                                           }
                                       }
        );
        recyclerView.setLayoutManager(new LinearLayoutManager(CWAuctionSearchVehicleActivity.this));
        recyclerView.setAdapter(adapter);

        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(5);
        // The helper can ask for a full reload of page one, for example after it processes a
        // server notification.
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        // The city label stays hidden until results are shown, but its text and color are loaded
        // now.
        setCityName(false);

        //初始化本地关键字搜索
        initSearchKeywordBox(false);

        //初始化搜索框
        initSearchBox();

        // Tapping the field with text already in it reopens the suggestion panel and fetches
        // suggestions for that text.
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

                // This also runs for programmatic setText calls. So search() and the startup
                // branch briefly switch to mode 2 and send a suggestion request before they switch
                // to mode 3.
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
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is handled. The typed text is wrapped in a new
                // HotCarKeyword that carries only a name, so search(true) saves it to history and
                // the car request sends that object's default keyword ID.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // dismiss keyboard
                    Utils.hideSoftKeyboard(etSearch, context);

                    searchKey = etSearch.getText().toString();
                    clickItemOfLianXiang = new HotCarKeyword();
                    clickItemOfLianXiang.setKeywordName(searchKey);
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);

                    search(true);

                    return true;
                }
                return false;
            }
        });
        tvSelectCity.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        tvClearLocalHistorySearch.setOnClickListener(this);
        ivMyFollow.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        viewMask.setOnClickListener(this);

        // Opening with sourceFrom 1 or with a keyword goes straight to results and loads page one.
        // Otherwise history and hot keywords are shown and the keyboard opens.
        if (sourceFrom == 1 || Utils.toString(searchKey).length() > 0) {
            //隐藏软键盘
            Utils.hideSoftKeyboard(etSearch, context);

            if (Utils.toString(searchKey).length() > 0) {
                // This setText triggers the text watcher, which shows mode 2 and requests
                // suggestions. displaySearchBox(3) just below then replaces that view with the
                // results.
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }

            //显示搜索结果框
            displaySearchBox(3);

            //搜索车源
            loadData(EnumConst.FreshActionType.NONE);
        } else {
            displaySearchBox(1);

            //延时打开输入法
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
        // Clear-button visibility is set from the field's actual text after whichever branch above
        // ran.
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /***
     * 初始化本地关键字搜索
     */
    private void initSearchKeywordBox(boolean refreshView) {
        if (localHistorySearchAdapter == null) {
            rvLocalHistorySearch.setLayoutManager(new FlowLayoutManager(this, false));
            localHistorySearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<>(), context);
            rvLocalHistorySearch.setAdapter(localHistorySearchAdapter);
            localHistorySearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // arg2 is the tapped position in the adapter's own list, so the clicked
                    // HotCarKeyword becomes the current keyword item.
                    clickItemOfLianXiang = localHistorySearchAdapter.getDatas().get(arg2);
                    searchKey = clickItemOfLianXiang.getKeywordName();

                    search(true);
                }
            });
        }
        if (hotSearchAdapter == null) {
            rvHotSearch.setLayoutManager(new FlowLayoutManager(this, false));
            hotSearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<>(), context);
            rvHotSearch.setAdapter(hotSearchAdapter);
            hotSearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    clickItemOfLianXiang = hotSearchAdapter.getDatas().get(arg2);
                    searchKey = clickItemOfLianXiang.getKeywordName();

                    search(true);
                }
            });
        }

        List<HotCarKeyword> localKeywordList = new ArrayList<>();
        try {
            // Keeps, for each distinct keywordName, only the row with the highest id (the latest
            // save), newest first, with at most 10 rows. For example, saves of A (id 1), B (id 2)
            // and A (id 3) give ids 3 and 2, shown as A then B.
            List<DbModel> results = Databases.create(context)
                    .findDbModelAll(new SqlInfo("select * from hot_car_keyword where id in (select max(id) from hot_car_keyword group by keywordName) order by id desc limit 10;"));
            for (DbModel result : results) {
                HotCarKeyword hotCarKeyword = new HotCarKeyword();
                // Every column is read as a string and converted with Utils.toNumeric where the
                // field is numeric.
                hotCarKeyword.setId(Utils.toNumeric(result.getString("id")));
                hotCarKeyword.setCarKeywordID(Utils.toNumeric(result.getString("carKeywordID")));
                hotCarKeyword.setKeywordName(result.getString("keywordName"));

                localKeywordList.add(hotCarKeyword);
            }
        } catch (Exception e) {
            // A database failure leaves the list empty, so the history section below is hidden
            // instead of failing.
            e.printStackTrace();
        }
        if (Utils.listIsValid(localKeywordList)) {
            llLocalHistorySearch.setVisibility(View.VISIBLE);
            rvLocalHistorySearch.setVisibility(View.VISIBLE);

            // Clearing before adding replaces the old history entries instead of appending
            // duplicates.
            localHistorySearchAdapter.getDatas().clear();
            localHistorySearchAdapter.getDatas().addAll(localKeywordList);
            localHistorySearchAdapter.notifyDataSetChanged();
        } else {
            llLocalHistorySearch.setVisibility(View.GONE);
            rvLocalHistorySearch.setVisibility(View.GONE);
        }

        if (!refreshView) {
            //搜索热门关键字
            if (hotKeywordSubRequest == null) {
                hotKeywordSubRequest = new HotCarKeywordGetListParamRequest();
            }
            if (hotKeywordRequest == null) {
                hotKeywordRequest = new CWParamsRequest<HotCarKeywordGetListParamRequest>();
                hotKeywordRequest.setParam(hotKeywordSubRequest);
                // The top count is set only when the request is first created. Later calls reuse
                // the same request unchanged.
                hotKeywordSubRequest.setTop(12);
            }

            service.getHotCarKeywordGetList(hotKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
                @Override
                public void onBussinessException(int errorCode, String strMessage) {
                    Utils.toast(CWAuctionSearchVehicleActivity.this, Utils.toString(strMessage));
                }

                @Override
                public void onSuccess(ResponseInfo<List<HotCarKeyword>> arg0) {

                    // The list is cleared before the result check, so an empty or missing response
                    // leaves the hot panel empty.
                    hotSearchAdapter.getDatas().clear();
                    if (arg0 != null && Utils.listIsValid(arg0.result)) {
                        hotSearchAdapter.getDatas().addAll(arg0.result);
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

    /***
     * 初始化显示关键字联想建议
     */
    private void initSearchBox() {
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CWAuctionSearchAdapter(context, new ArrayList<>());
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                clickItemOfLianXiang = searchAdapter.getDatas().get(arg2);
                searchKey = clickItemOfLianXiang.getKeywordName();

                search(true);
            }
        });
    }

    /***
     * 关键字补全
     */
    private void getAssociateKeywordGetList() {
        // Builds the suggestion request lazily and updates only the keyword. Each response
        // replaces the suggestion list, so whichever response arrives last is the one shown.
        if (associateKeywordSubRequest == null) {
            associateKeywordSubRequest = new AssociateKeywordGetListParamRequest();
        }
        if (associateKeywordRequest == null) {
            associateKeywordRequest = new CWParamsRequest<AssociateKeywordGetListParamRequest>();
            associateKeywordRequest.setParam(associateKeywordSubRequest);
            associateKeywordSubRequest.setTop(10);
        }
        associateKeywordSubRequest.setKeywordName(searchKey);

        service.getAssociateKeywordGetList(associateKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
            @Override
            public void onBussinessException(int errorCode, String strMessage) {
                Utils.toast(CWAuctionSearchVehicleActivity.this, Utils.toString(strMessage));
            }

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> arg0) {

                // Clearing first means a failed-to-match keyword leaves the suggestion list empty
                // instead of showing stale suggestions.
                searchAdapter.getDatas().clear();
                if (arg0 != null && Utils.listIsValid(arg0.result)) {
                    searchAdapter.getDatas().addAll(arg0.result);
                }
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Visibility is decided only when scrolling stops. The button shows when the first
            // visible item is past position 0 and hides when position 0 is visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /***
     * 加载车源列表数据（搜索结果）
     *
     * @param actionType
     */
    protected void loadData(EnumConst.FreshActionType actionType) {
        // Cleared at the start so a stale true from an earlier request cannot carry over. The
        // success callback sets it again.
        noMoreData = false;

        // First loads (NONE) show a progress dialog and pull-to-refresh (REFRESH) shows the swipe
        // spinner. Both disable load-more until onFinish settles the state.
        if (actionType == EnumConst.FreshActionType.NONE
                || actionType == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            if (actionType == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            } else if (actionType == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (carSubRequest == null) {
            carSubRequest = new IndexRedGetCarListRequest();
            // The source type is set only when the sub-request is created. Recommended loads use
            // their own request with type 2.
            carSubRequest.setSoureType(0);
        }
        if (carRequest == null) {
            carRequest = new CWParamsPageRequest<IndexRedGetCarListRequest>();
            carRequest.setParam(carSubRequest);
        }

        //筛选条件
        carSubRequest.setKeyWord(searchKey);
        // Sends 0 when no keyword item has been picked or submitted yet.
        carSubRequest.setCarKeywordID(clickItemOfLianXiang != null ? clickItemOfLianXiang.getCarKeywordID() : 0);

        // The same city list object is cleared and refilled from UserHelper on every call, so city
        // changes made elsewhere are picked up.
        if (carSubRequest.getCityIDList() == null) {
            carSubRequest.setCityIDList(new ArrayList<>());
        } else {
            carSubRequest.getCityIDList().clear();
        }
        List<Integer> citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID)) {
            carSubRequest.getCityIDList().addAll(citiesID);
        }

        //pageNo
        if (actionType == EnumConst.FreshActionType.NONE
                || actionType == EnumConst.FreshActionType.REFRESH) {
            carRequest.setPageNo(1);
        } else if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
            // Next page is the item count divided by page size, plus 1. For example, 25 rows with
            // size 10 give 25/10 = 2 and page 3. The fallback of 10 applies only before any page
            // size has been set.
            int pageNo = adapter.getData().size()
                    / (carRequest.getPageSize() != null ? carRequest.getPageSize() : 10);
            carRequest.setPageNo(pageNo + 1);
        }

        //pageSize
        carRequest.setPageSize(10);

        service.getIndexRedGetCarList(carRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> arg0) {
                hasBussinessException = false;
                // Defaults to true and becomes false only for a full page. For example, 7 results
                // with page size 10 mark the end, and 10 results allow another load-more.
                noMoreData = true;

                List<CWASCarGetPageListComplete> processedList = null;
                if (arg0 != null && Utils.listIsValid(arg0.result)) {
                    //整理数据
                    if (auctionVehicleUtils != null) {
                        processedList = auctionVehicleUtils.processVehicleList(arg0.result, actionType, 16, false, false);
                    }

                    // The end of data is judged from the raw result count, not from the processed
                    // list.
                    noMoreData = arg0.result.size() < carRequest.getPageSize();
                }
                if (processedList == null) {
                    processedList = new ArrayList<>();
                }

                //车源列表
                if (actionType == EnumConst.FreshActionType.NONE
                        || actionType == EnumConst.FreshActionType.REFRESH) {
                    startTimer();

                    adapter.setNewData(processedList);
                } else {
                    adapter.addData(processedList);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String strMessage) {
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(CWAuctionSearchVehicleActivity.this, strMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // When the list has rows, only the load-more and refresh state is settled. When it
                // is empty (no results, or an error on a first load), the recommended list takes
                // over, and that path dismisses the dialog.
                if (Utils.listIsValid(adapter.getData())) {
                    switch (actionType) {
                        case LOAD_MORE:
                            if (hasBussinessException) {
                                adapter.loadMoreFail();
                            } else {
                                if (noMoreData) {
                                    adapter.loadMoreEnd(false);
                                } else {
                                    adapter.loadMoreComplete();
                                }
                            }
                            break;
                        default:
                            if (hasBussinessException) {
                                // After a failed first load or refresh on a non-empty list,
                                // load-more is re-enabled and the spinner stops, leaving the old
                                // rows in place.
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
                            break;
                    }

                    // The loading box is updated with the current row count.
                    box.show(adapter.getData().size(), false, false);

                    dismissProgressDialog();
                } else {
                    loadDataOfRecommended(EnumConst.FreshActionType.NONE);
                }
            }
        });
    }

    /***
     * 加载推荐数据
     *
     * @param actionType
     */
    protected void loadDataOfRecommended(EnumConst.FreshActionType actionType) {
        IndexRedGetCarListRequest recommendedCarSubRequest = new IndexRedGetCarListRequest();
        CWParamsPageRequest<IndexRedGetCarListRequest> recommendedCarRequest = new CWParamsPageRequest<IndexRedGetCarListRequest>();
        recommendedCarRequest.setParam(recommendedCarSubRequest);
        recommendedCarRequest.setPageNo(1);
        recommendedCarRequest.setPageSize(20);

        recommendedCarSubRequest.setSoureType(2);

        if (recommendedCarSubRequest.getCityIDList() == null) {
            recommendedCarSubRequest.setCityIDList(new ArrayList<>());
        } else {
            recommendedCarSubRequest.getCityIDList().clear();
        }
        if (Utils.listIsValid(carSubRequest.getCityIDList())) {
            recommendedCarSubRequest.getCityIDList().addAll(carSubRequest.getCityIDList());
        }

        service.getIndexRedGetCarList(recommendedCarRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> arg0) {
                hasBussinessException = false;
                // Never set to false here, so a successful recommended load always ends with
                // loadMoreEnd.
                noMoreData = true;

                List<CWASCarGetPageListComplete> processedList = null;
                if (arg0 != null && Utils.listIsValid(arg0.result)) {
                    //整理数据
                    if (auctionVehicleUtils != null) {
                        processedList = auctionVehicleUtils.processVehicleList(arg0.result, actionType, 16, false, false);
                    }
                }
                if (processedList == null) {
                    processedList = new ArrayList<>();
                }

                //车源列表
                if (actionType == EnumConst.FreshActionType.NONE
                        || actionType == EnumConst.FreshActionType.REFRESH) {
                    startTimer();

                    adapter.setNewData(processedList);
                } else {
                    adapter.addData(processedList);
                }

                // A header row of item type 2 is inserted at position 0 after the data, flagged
                // with whether any recommended rows exist. For example, zero recommendations leave
                // a list holding only the header with the flag false.
                CWASCarGetPageListComplete header = new CWASCarGetPageListComplete();
                header.setItemType(2);
                header.setHasRecommendedCars(adapter.getData().size() > 0 ? true : false);
                adapter.addData(0, header);
            }

            @Override
            public void onBussinessException(int errorCode, String strMessage) {
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(CWAuctionSearchVehicleActivity.this, strMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called only with NONE from loadData, so in practice the else branch runs and
                // load-more stays disabled over the recommended list.
                if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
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
                        adapter.setEnableLoadMore(false);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (noMoreData) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        adapter.setEnableLoadMore(false);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                // This path always dismisses the progress dialog, including after an error, so a
                // first load that fell through here does not leave the dialog open.
                box.show(adapter.getData().size(), false, false);

                dismissProgressDialog();
            }
        });
    }

    /**
     * Central search entry. With saveHotSearch true and a current item, that item is saved to
     * local history. The field is then synced to searchKey, the results panel is shown, and page
     * one is loaded.
     */
    private void search(boolean saveHotSearch) {
        if (saveHotSearch && clickItemOfLianXiang != null) {
            try {
                // A failed save is only logged, so the search still runs. The history query groups
                // rows by name, so repeated saves of one keyword show once.
                Databases.create(context).save(clickItemOfLianXiang);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The text watcher fires here too, so the field, clear button and suggestion request
        // follow the chosen keyword before mode 3 is applied.
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());

        displaySearchBox(3);

        loadData(EnumConst.FreshActionType.NONE);
    }

    /**
     * The text and color are refreshed from the stored cities even when showCity hides the label,
     * so the label is current when it next appears.
     */
    private void setCityName(boolean showCity) {
        tvSelectCity.setVisibility(showCity ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(showCity ? View.VISIBLE : View.GONE);

        String name = UserHelper.getCitiesName(context);
        tvSelectCity.setText(name);
        tvSelectCity.setTextColor(ContextCompat.getColor(context, UserHelper.getCitiesNameTextColorResId(name)));
    }

    /***
     * 控制搜索界面的布局显示
     *
     * @param mode
     */
    private void displaySearchBox(int mode) {
        // Each panel defaults to GONE with the city label hidden, so any mode other than 1, 2 or 3
        // hides all of them.
        int llLocalHotSearchVisibility = View.GONE;
        int flSearchVisibility = View.GONE;
        int flSearchResultVisibility = View.GONE;
        boolean displaySelectCity = false;

        if (mode == 1) {//输入之前
            // Mode 1 also hides every state layout of the loading box so it cannot show over the
            // history panel.
            box.hideAll();

            llLocalHotSearchVisibility = View.VISIBLE;
            flSearchVisibility = View.GONE;
            flSearchResultVisibility = View.GONE;
        } else if (mode == 2) {//输入中
            // While typing, the history and hot panel keeps its current visibility and the result
            // panel stays visible only if it already was, so suggestions overlay whatever was on
            // screen.
            llLocalHotSearchVisibility = llLocalHotSearch.getVisibility();
            flSearchVisibility = View.VISIBLE;
            flSearchResultVisibility = flSearchResult.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
        } else if (mode == 3) {//已搜索
            llLocalHotSearchVisibility = View.GONE;
            flSearchVisibility = View.GONE;
            flSearchResultVisibility = View.VISIBLE;

            displaySelectCity = true;
        }

        setCityName(displaySelectCity);

        llLocalHotSearch.setVisibility(llLocalHotSearchVisibility);
        flSearch.setVisibility(flSearchVisibility);
        flSearchResult.setVisibility(flSearchResultVisibility);
        // The follow button shares the result panel's visibility, so it appears only in mode 3, or
        // in mode 2 over existing results.
        ivMyFollow.setVisibility(flSearchResultVisibility);
    }
}
