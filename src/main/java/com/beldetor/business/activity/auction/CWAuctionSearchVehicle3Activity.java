/*
 * Shows a paged list of auction vehicles for one auction session, filtered by keyword and by city,
 * above a search panel with three states: local history plus hot keywords, live keyword
 * suggestions, or the result list. Typing drives displaySearchBox and the suggestion request.
 * Picking a keyword or city, or pressing the keyboard search key, goes through search, which may
 * save history and then calls loadData. loadData's callback passes results to onSuccessProcess and
 * onFinishProcess through the shared hasBussinessException and noMoreData flags. Pushed bid
 * updates (updateNotify) and countdown recalculation (processTask) both reach the adapter through
 * the handler.
 */
package com.beldetor.business.activity.auction;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.beldetor.business.activity.user.CWUserInfoActivity;
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter;
import com.beldetor.business.adapter.auction.CWAuctionSearchKeywordAdapter;
import com.beldetor.business.adapter.auction.CWAuctionVehicleAdapter;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.CWAuctionCarPageRequest;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.fragment.auction.CWAVAutomaticFragment;
import com.beldetor.business.fragment.auction.CWAVCustomFragment;
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticOfNormalFragment;
import com.beldetor.business.fragment.auction.CWProvinceCityFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.auction.CWASDealerDepositValidateUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xrefreshview.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;

public class CWAuctionSearchVehicle3Activity extends CWCommontAuctionBaseActivity implements View.OnClickListener, WSWatcher {
    /* 拍卖标识变量 */
    private CWParamsPageRequest<CWAuctionCarPageRequest> request;
    /**
     * Created in initView. Serves the car page list, hot keywords, keyword suggestions and
     * follow/unfollow requests.
     */
    private CWAuctionService service;

    private int sessionId;//当前拍卖会ID
    /**
     * Paired with request: both are created on the first loadData and then reused, with their
     * fields overwritten before each call.
     */
    private CWAuctionCarPageRequest subRequest;

    /*
     * UI变量
     */
    //Header中
    private TextView tvSelectCity, tvTitleRight;
    private View viewSelectCityLine;
    private EditText etSearch;
    private ImageView ivClearSearch;

    private FrameLayout flSearchResult;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;

    //RecyclerView
    private DynamicBox box;
    /**
     * Custom empty-state layout, registered with the DynamicBox under TAG_LIST_NODATA.
     * onFinishProcess shows it whenever the adapter ends up with no rows.
     */
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle, tvEmptySubTitle, tvEmptyAction;
    private final String TAG_LIST_NODATA = "listNoData";

    /**
     * Starts empty. Rows are replaced on NONE/REFRESH loads and appended, without duplicate
     * auctionItemIDs, on LOAD_MORE.
     */
    private CWAuctionVehicleAdapter adapter;
    /**
     * Distinct auctionItemIDs of the listed vehicles, in list order. processTask sends this list
     * through WSHelp. It is rebuilt in onSuccessProcess and onRestart.
     */
    private List<Integer> vehicleList;

    private com.beldetor.library.view.DragFloatingActionButton ivMyFollow;
    private ImageView ivToTop;

    //省份城市列表
    private CWProvinceCityFragment provinceCityFragment;
    /**
     * Null until the city picker returns a choice. loadData turns each entry's code into an
     * integer city ID for the request; null or empty sends an empty city list.
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;

    /**
     * Runs the deposit check that must pass before a bid dialog opens for items whose deposit
     * status is 1, 2 or 3.
     */
    private CWASDealerDepositValidateUtils depositValidateUtils;
    private int pageSource = 5;//竞价入口来源
    private int bidBtnSource = 2;//竞价框按钮来源

    /**
     * 搜索相关
     */
    private int userId;
    private LinearLayout llLocalHotSearch, llLocalHistorySearch;
    private TextView tvClearLocalHistorySearch, tvHotSearch;
    private RecyclerView rvLocalHistorySearch, rvHotSearch, rvSearch;
    private FrameLayout flSearch;
    private CWAuctionSearchKeywordAdapter localHistorySearchAdapter, hotSearchAdapter;//用于显示本地历史，热搜词的数据
    private CWAuctionSearchAdapter searchAdapter;//用于显示输入联想关键词的数据
    private CWParamsRequest<AssociateKeywordGetListParamRequest> associateKeywordRequest;
    private AssociateKeywordGetListParamRequest associateKeywordSubRequest;
    /**
     * Current keyword text. It is written by the text watcher, the editor action, the clear button
     * and keyword clicks, and sent as the request keyword by loadData.
     */
    private String searchKey = "";
    private HotCarKeyword clickItemOfLianXiang;//联想中当前点击项
    private View viewMask;

    private boolean superAuctionIsRefresh = false;//达成超级拍会话状态是否发生改变，用于刷新页面
    /**
     * Set by onSuccessProcess or onBussinessExceptionProcess and read by onFinishProcess to pick
     * the load-more outcome, so its value belongs to the latest finished request.
     */
    private boolean hasBussinessException = false;
    /**
     * loadData clears it, and onSuccessProcess sets it to true first. A successful response lowers
     * it again only when a non-empty page is full, so an empty or null result counts as no more
     * data.
     */
    private boolean noMoreData = false;

    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest;//关注车辆请求
    private CWDealerCollectionFollowRequest subFollowRequest;

    /**
     * Layout inflated by the base activity for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_search_vehicle;
    }

    /**
     * Only reads launch extras. The views are wired later in bindView.
     */
    @Override
    protected void initData() {
        getIntentData();
    }

    /**
     * The activity is removed from and then re-added to WSHelp's watchers so updateNotify receives
     * pushed auction data. onDestroy removes it again.
     */
    @Override
    protected void bindView() {
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        initView();
    }

    /**
     * sessionId stays 0 when the intent lacks the extra, and 0 is then sent as the auction session
     * ID.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sessionId")) {
                sessionId = intent.getIntExtra("sessionId", 0);
            }
        }
    }

    /**
     * Builds every view reference, the empty state, the result list, the keyword panels and all
     * listeners, then picks the starting panel state. It must run before any load, because
     * loadData, displaySearchBox and the callbacks all dereference the views and adapters set
     * here.
     */
    private void initView() {
        service = ServiceUtils.getService(this, CWAuctionService.class);
        depositValidateUtils = new CWASDealerDepositValidateUtils(this);

        // 0 stands for a signed-out user. The value is passed as dealer ID in list and follow
        // requests and compared with pushed bidder IDs. onResume reads it again.
        userId = account != null ? account.getUserID() : 0;

        tvSelectCity = (TextView) findViewById(R.id.tvSelectCity);
        viewSelectCityLine = (View) findViewById(R.id.viewSelectCityLine);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);

        flSearchResult = (FrameLayout) findViewById(R.id.flSearchResult);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivMyFollow = (com.beldetor.library.view.DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivToTop = (ImageView) findViewById(R.id.ivToTop);

        /***** 搜索输入框 start *****/
        llLocalHotSearch = (LinearLayout) findViewById(R.id.llLocalHotSearch);

        llLocalHistorySearch = (LinearLayout) findViewById(R.id.llLocalHistorySearch);
        tvClearLocalHistorySearch = (TextView) findViewById(R.id.tvClearLocalHistorySearch);
        rvLocalHistorySearch = (RecyclerView) findViewById(R.id.rvLocalHistorySearch);

        tvHotSearch = (TextView) findViewById(R.id.tvHotSearch);
        rvHotSearch = (RecyclerView) findViewById(R.id.rvHotSearch);
        llLocalHotSearch.setVisibility(View.GONE);

        flSearch = (FrameLayout) findViewById(R.id.flSearch);
        rvSearch = (RecyclerView) findViewById(R.id.rvSearch);
        viewMask = findViewById(R.id.viewMask);
        flSearch.setVisibility(View.GONE);
        /***** 搜索输入框 end *****/

        //我的关注悬浮框
        ivMyFollow.getBackground().mutate().setAlpha(210);// 0~255透明度值
        // Alpha is set on the mutated current background before setBackgroundResource swaps in the
        // icon drawable.
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        ivMyFollow.setVisibility(View.GONE);

        //回到顶部悬浮框
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        ivMyFollow.getBackground().mutate().setAlpha(210);// 0~255透明度值
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        ivMyFollow.setVisibility(View.GONE);

        //回到顶部悬浮框
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("取消");

        // The click callback is the DynamicBox retry action. It shows the loading layout and
        // reloads the first page with a progress dialog.
        box = new DynamicBox(this, findViewById(R.id.flSearchResult), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                box.showLoadingLayout();
                loadData(FreshActionType.NONE);
            }
        }); // OnClick to retry

        /* box view 设置 */
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        // The empty state is preset with its image, texts and action button here, once, so later
        // loads only need to show it by tag.
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);

        tvEmptySubTitle.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(R.mipmap.cw_no_follow_car);
        tvEmptyTitle.setText("您还没有关注的车辆");
        tvEmptySubTitle.setText("看中的车辆找不到了？添加关注查看更方便哦~");
        tvEmptyAction.setText("去看车");
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state action opens the main activity on tab 1 or tab 2, depending on
                // the customization check, and closes this screen.
                if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                    Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 1));
                    finish();
                } else {
                    Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
                    finish();
                }
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);
        /* box view 设置 */

        /***** 列表相关 *****/
        adapter = new CWAuctionVehicleAdapter(this, new ArrayList<CWASCarGetPageListComplete>());
        // Hides the per-row offer button in this list. The price listener below still handles
        // price clicks the adapter reports.
        adapter.setShowOfferBtn(false);
        // BaseQuickAdapter calls this when scrolling nears the end of the list. loadData then
        // derives the next page number from the current row count.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//设置加载的动画
        // Load-more fires when the last 3 rows come into view, not only at the very bottom.
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);
        // A pull-to-refresh reloads page 1 and swaps the whole list. During the reload, load-more
        // is disabled.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(FreshActionType.REFRESH);
            }
        });
        // Price and follow taps on a row go to the two listeners declared further down in this
        // class.
        adapter.setOnPriceClickLitener(onPriceClickLitener);
        adapter.setOnFollowClickLitener(onFollowClickLitener);
        /***** 列表相关 *****/

        /***** 联想关键词 start *****/
        setCityName(true);
        // false also requests the hot keywords from the server. Later calls pass true and only
        // reload local history.
        initSearchKeywordBox(false);
        initSearchBox();

        // Tapping a field that already holds text reopens the suggestion panel and re-requests
        // suggestions for that text. Empty text leaves the panel as it is.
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

        // Only afterTextChanged does work. search() also triggers it through etSearch.setText,
        // which is why search calls displaySearchBox(3) after setting the text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any non-empty text switches to the suggestion panel and sends a suggestion request
            // with the full current text. Clearing the text brings back the history and hot
            // keyword panel.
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

        // Only the IME search action is consumed. Other actions return false so the default
        // handling runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //注意，这里是EditorInfo.IME_ACTION_SEARCH
                    Utils.hideSoftKeyboard(etSearch, context);

                    searchKey = etSearch.getText().toString();

                    // A new keyword object holding just the typed name replaces any earlier
                    // clicked suggestion. search(true) then stores it in local history, and
                    // loadData takes its carKeywordID.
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

        // With a non-empty key the results load at once with the results panel shown. Otherwise
        // the history/hot panel is shown and the field gets focus.
        if (Utils.toString(searchKey).length() > 0) {
            Utils.hideSoftKeyboard(etSearch, context);
            if (Utils.toString(searchKey).length() > 0) {
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }
            displaySearchBox(3);
            loadData(FreshActionType.NONE);
        } else {
            displaySearchBox(1);

            // showSoftInput only works on a focused view, so focus is requested first inside the
            // delayed runnable, and the keyboard is opened 200 ms after setup.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();

                    //获取焦点 并显示软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etSearch, 0);
                }
            }, 200);
        }
        // The clear icon follows the field's actual text, whichever branch ran above.
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The back-to-top button appears only once scrolling stops with the first visible row past
     * position 0. A layout manager other than LinearLayoutManager would fail the cast.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItem > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Opens the detail screen for a tapped row under request code 205. onActivityResult refreshes
     * the list when that screen returns RESULT_OK.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // When the user is not logged in, doLoginProcess returns false and the tap goes no
            // further.
            if (!UserUtils.doLoginProcess(CWAuctionSearchVehicle3Activity.this, CWLoginActivity.class)) {
                return;
            }

            // Ignores taps whose position no longer matches the adapter data.
            if (!Utils.listIsValid(adapter.getData()) || position < 0 || position >= adapter.getData().size()) {
                return;
            }

            CWASCarGetPageListComplete item = (CWASCarGetPageListComplete) adapter.getData().get(position);
            // Rows with no valid auction item ID, or with showPriceType 1, show a
            // member-certification dialog instead. Its confirm button opens the user info screen,
            // and the dialog cannot be dismissed by cancel.
            if (item == null || item.getAuctionItemID() <= 0 || item.getShowPriceType() == 1) {
                final CWCommomDialog dialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            startActivity(new Intent(context, CWUserInfoActivity.class));
                        }
                    }
                });
                dialog.setTitle("会员认证升级")
                        .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                        .setNegativeButton("关闭").setPositiveButton("去认证").setCancelable(false);
                dialog.show();
                return;
            }

            Intent intent = new Intent(CWAuctionSearchVehicle3Activity.this, CWAuctionVehicleDetailActivity.class)
                    .putExtra("auctionItemID", item.getAuctionItemID())
                    .putExtra("type", 1)
                    .putExtra("auctionSessionID", sessionId)
                    .putExtra("pageSource", pageSource);
            // The session ID and pageSource are passed along so the detail screen knows which
            // session and entry point it came from.
            startActivityForResult(intent, 205);
        }
    };

    /**
     * A price tap needs a logged-in user. priceType is forwarded to goBidPrice, where 1 means a
     * quick bid and 2 a custom bid.
     */
    CWAuctionVehicleAdapter.OnPriceClickLitener onPriceClickLitener = new CWAuctionVehicleAdapter.OnPriceClickLitener() {
        @Override
        public void OnClick(View view, CWASCarGetPageListComplete item, int priceType) {
            if (!UserHelper.doLoginProcess(CWAuctionSearchVehicle3Activity.this, CWLoginActivity.class)) {
                return;
            }

            // Deposit statuses 1, 2 and 3 go through dealerDepositValidate, which reaches
            // goBidPrice only through its callback. Other statuses open the bid dialog directly.
            if (item != null && item.getDepositStatus() == 1 || item.getDepositStatus() == 2 || item.getDepositStatus() == 3) {
                dealerDepositValidate(item, priceType);//先校验保证金
            } else {
                goBidPrice(item, priceType);
            }
        }
    };

    /**
     * A follow tap on a valid row toggles the follow state. A vehicle the user has bid on and
     * already follows cannot be unfollowed.
     */
    CWAuctionVehicleAdapter.OnFollowClickLitener onFollowClickLitener = new CWAuctionVehicleAdapter.OnFollowClickLitener() {
        @Override
        public void OnClick(View view, CWASCarGetPageListComplete item) {
            if (!UserHelper.doLoginProcess(CWAuctionSearchVehicle3Activity.this, CWLoginActivity.class)) {
                return;
            }

            if (item != null && item.getAuctionItemID() > 0) {
                // Example: myBidPrice 5.0 with isCollect 1 shows the toast and sends no request.
                // myBidPrice 0 with isCollect 1 goes on to unfollow.
                if (item.getMyBidPrice() > 0 && item.getIsCollect() == 1) {
                    Utils.toast(CWAuctionSearchVehicle3Activity.this, "亲，出过价的车辆不能取消关注哦！");
                    return;
                }
                followAction(item);
            }
        }
    };

    /**
     * Dispatches clicks for the city label, clear icon, clear-history text, mask, my-follow
     * button, back-to-top button and the cancel text by view ID.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tvSelectCity) {
            try {
                // Any picker still open is dismissed and dropped, so only one picker instance
                // exists. Failures while dismissing are swallowed.
                if (provinceCityFragment != null) {
                    provinceCityFragment.dismiss();
                }
            } catch (Exception ignored) {
            }
            provinceCityFragment = null;

            // The picker starts from the current selection. Its callback stores the new list,
            // updates the label and reruns the search without saving a history entry.
            provinceCityFragment = CWProvinceCityFragment.newInstance(true, selectedCityList);
            provinceCityFragment.setListener(list -> {
                try {
                    if (provinceCityFragment != null) {
                        provinceCityFragment.dismiss();
                    }
                } catch (Exception ignored) {
                }
                provinceCityFragment = null;
                selectedCityList = list;
                setCityName(true);
                search(false);
            });
            provinceCityFragment.show(getSupportFragmentManager(), "CWProvinceCityFragment");
        } else if (i == R.id.ivClearSearch) {
            // Resets the keyword and field, then shows the history/hot panel. Only local history
            // is reloaded, not hot keywords. Focus and the soft keyboard return to the field.
            ivClearSearch.setVisibility(View.INVISIBLE);
            searchKey = "";
            etSearch.setText("");
            initSearchKeywordBox(true);
            displaySearchBox(1);

            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();

            //获取焦点 并显示软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(etSearch, 0);
        } else if (i == R.id.tvClearLocalHistorySearch) {
            try {
                // Deletes every saved HotCarKeyword row, then reloads the now-empty history
                // section, which hides it.
                Databases.create(context).delete(HotCarKeyword.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initSearchKeywordBox(true);
        } else if (i == R.id.viewMask) {
            // Tapping the mask closes only the suggestion panel. The results panel keeps its
            // current visibility.
            flSearch.setVisibility(View.GONE);
        } else if (i == R.id.ivMyFollow) {
            if (!UserUtils.doLoginProcess(CWAuctionSearchVehicle3Activity.this, CWLoginActivity.class)) {
                return;
            }

            // Opens the main activity on tab 2 and closes this screen once login succeeds.
            startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
            finish();
        } else if (i == R.id.ivToTop) {
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        } else if (i == R.id.tvTitleRight) {
            finish();
        }
    }

    /**
     * Request code 204 replaces the city selection only when the result carries selectedCities,
     * then reruns the search. Request code 205 comes from the detail screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 204) {
            if (data != null && data.hasExtra("selectedCities")) {
                selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
            }
            setCityName(true);
            search(false);
        } else if (requestCode == 205) {
            // Only an OK result from the detail screen triggers a pull-style refresh of page 1.
            if (resultCode == RESULT_OK) {
                loadData(FreshActionType.REFRESH);
            }
        }
    }

    //数据刷新处理
    @Override
    protected void processTask() {
        // Recomputes each row's status name, remaining seconds and countdown text from WSHelp's
        // server time. It then asks the handler to redraw the list, or to reload it once a
        // finished session needs a refresh.
        long serverTime = WSHelp.getInstance().getServerNowTime();

        // The ID list goes out through WSHelp only while the first row's showPriceType is neither
        // 1 nor 2. An empty list sends nothing.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            if (adapter.getData().get(0).getShowPriceType() != 1 && adapter.getData().get(0).getShowPriceType() != 2) {
                WSHelp.getInstance().sendMessage(userId, 1, vehicleList);
            }
        }

        // A null adapter or an unparsable field in the status array falls into the catch. No
        // handler message is sent for that round.
        try {
            for (int i = 0; i < adapter.getData().size(); i++) {
                CWASCarGetPageListComplete item = adapter.getData().get(i);
                if (item == null || item.getAuctionItemID() <= 0) {
                    continue;
                }
                // ret[0] holds the status number, ret[1] its name, ret[2] the remaining seconds,
                // and ret[3] the format input for the countdown text.
                String[] ret = CWASStateTransition.getVehicleTimeStatus(item, serverTime, userId);
                int tempTimeStatus = Integer.parseInt(ret[0]);

                // For auction types 3 and 4 with a computed status of 3 or 4, only the first row
                // keeps that status. Every later row is pinned to status 3 with its matching name,
                // while still taking the computed seconds.
                if ((item.getAuctionType() == 3 || item.getAuctionType() == 4) && (tempTimeStatus >= 3 && tempTimeStatus <= 4)) {
                    if (i > 0) {
                        item.setAucitonTimeStatus(3);
                        item.setLocalStatus(item.getAucitonTimeStatus());
                        item.setLocalStatusName(CWASStateTransition.vehicleTimeStatus(item.getAucitonTimeStatus()));
                        item.setLocalSeconds(Long.parseLong(ret[2]));
                    } else {
                        item.setAucitonTimeStatus(tempTimeStatus);
                        item.setLocalStatus(Integer.parseInt(ret[0]));
                        item.setLocalStatusName(Utils.toString(ret[1]));
                        item.setLocalSeconds(Long.parseLong(ret[2]));
                    }
                } else {
                    item.setAucitonTimeStatus(tempTimeStatus);
                    item.setLocalStatus(Integer.parseInt(ret[0]));
                    item.setLocalStatusName(Utils.toString(ret[1]));
                    item.setLocalSeconds(Long.parseLong(ret[2]));
                }

                // A count started at 1 by a pushed top price goes up by one each time this runs,
                // which moves the price animation forward.
                if (item.getPriceAnimateCount() > 0) {
                    item.setPriceAnimateCount(item.getPriceAnimateCount() + 1);
                }

                item.setLocalSecondsName(DateUtil.getLocalSecondsName(item.getLocalSeconds(), ret[3]));

                // When the first row's countdown has reached zero in a type 3 or 4 auction with
                // status 2 to 4, and superAuctionIsRefresh is set, message 3 reloads the list. The
                // early return skips the redraw message for this round.
                if (i == 0) {
                    if (item.getLocalSeconds() <= 0) {
                        if (item.getAuctionType() == 3 || item.getAuctionType() == 4) {
                            if (item.getAucitonTimeStatus() >= 2 && item.getAucitonTimeStatus() <= 4) {
                                if (superAuctionIsRefresh) {
                                    LogUtils.i("超级拍 刷新页面");
                                    handler.sendEmptyMessage(3);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // The redraw is posted to the handler so the adapter is notified on the handler's
            // thread.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the user ID again, since the login state may change while another screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userId = account != null ? account.getUserID() : 0;
    }

    /**
     * Coming back to the screen restarts the timer that onStop destroyed and rebuilds vehicleList
     * from the rows on screen. An empty list skips both.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        superAuctionIsRefresh = false;

        if (adapter == null || !Utils.listIsValid(adapter.getData())) {
            return;
        }

        startTimer();

        if (vehicleList == null) {
            vehicleList = new ArrayList<>();
        } else {
            vehicleList.clear();
        }

        // Duplicates are skipped, so each auction item ID appears once, in first-seen order.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (!vehicleList.contains((adapter.getData().get(i).getAuctionItemID()))) {
                vehicleList.add(adapter.getData().get(i).getAuctionItemID());
            }
        }
    }

    /**
     * Stops the timer while the screen is hidden and clears the refresh flag, so a countdown that
     * ends in the background does not force a reload.
     */
    @Override
    protected void onStop() {
        super.onStop();
        destroyTimer();
        superAuctionIsRefresh = false;
    }

    /**
     * Stops push delivery to this activity and closes a city picker that may still be open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        WSHelp.getInstance().remove(this);

        try {
            if (provinceCityFragment != null) {
                provinceCityFragment.dismiss();
            }
        } catch (Exception ignored) {
        }
        provinceCityFragment = null;
    }

    //数据推送处理
    @Override
    public void updateNotify(int tag, Object data) {
        // Only tag 3, bid pushes, is handled. Other tags are ignored.
        switch (tag) {
            case 3: //竞价信息推送
                setPushInfo((CWAuctionReceiveVehicle) data);
                break;
        }
    }

    //推送配置信息
    private void setPushInfo(CWAuctionReceiveVehicle result) {
        // The pushed record's aid is matched against auctionItemID. Records with aid 0 or below,
        // or with no matching row, change nothing.
        if (result.getAid() <= 0) {
            return;
        }

        CWASCarGetPageListComplete item = null;
        int pos = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getAuctionItemID() == result.getAid()) {
                item = adapter.getData().get(i);
                pos = i;
                break;
            }
        }

        if (item != null && item.getAuctionItemID() > 0) {
            // Only bpt values 1 and 2 update a row. Each update ends with a single-row redraw at
            // the matched position.
            if (result.getBpt() == 1 || result.getBpt() == 2) {
                // When ist is 1, the pushed mt becomes the row's mpEndTime.
                if (result.getIst() == 1) {
                    item.setMpEndTime(result.getMt());
                }

                // Bid price and remaining counts are copied only when the push's did equals the
                // signed-in user. The same ac value fills both count fields.
                if (userId == result.getDid()) {
                    item.setMyBidPrice(result.getBp());
                    item.setSurplusCount(result.getAc());
                    item.setApBidPriceSurplusCount(result.getAc());
                }

                // bpt 1 sets the row's top price and starts the animation count at 1, which
                // processTask then advances.
                if (result.getBpt() == 1) {
                    item.setMaxPrice(result.getBp());
                    item.setPriceAnimateCount(1);
                }
                item.setBidPriceType(result.getBpt());

                // The row index rides in arg1, so message 2 redraws just that row.
                Message msg = handler.obtainMessage(2);
                msg.arg1 = pos;
                msg.sendToTarget();
            }
        }
    }

    /**
     * Bound to the thread that builds the activity. Messages: 1 redraws all rows, 2 redraws the
     * row at arg1, 3 reloads page 1, 4 redraws row 0 or the whole set when the list is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    adapter.notifyData();
                    break;
                }
                case 2: {
                    adapter.notifyItemChanged(msg.arg1);
                    break;
                }
                case 3: {//刷新页面
                    loadData(FreshActionType.REFRESH);
                    break;
                }
                case 4: {
                    if (Utils.listIsValid(adapter.getData())) {
                        adapter.notifyItemChanged(0);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /******************* 热词搜索相关 Start*************/
    private void initSearchKeywordBox(boolean isRefresh) {
        // Both keyword adapters and their flow layouts are created only on the first call. Later
        // calls reuse them and refill just the data.
        if (localHistorySearchAdapter == null) {
            rvLocalHistorySearch.setLayoutManager(new FlowLayoutManager(this, false));

            localHistorySearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<HotCarKeyword>(), context);
            rvLocalHistorySearch.setAdapter(localHistorySearchAdapter);
            localHistorySearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // A history chip click records the chosen keyword so its carKeywordID goes
                    // into the request, then runs the search and saves it again.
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
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    clickItemOfLianXiang = hotSearchAdapter.getDatas().get(position);
                    searchKey = clickItemOfLianXiang.getKeywordName();

                    search(true);
                }
            });
        }

        //历史记录
        List<HotCarKeyword> localDataKeywords = new ArrayList<>();

        // Keeps the newest row, the highest id, for each keywordName, newest first, at most 10.
        // Example: rows 1 "A", 2 "B", 3 "A" give 3 "A", then 2 "B".
        String sql = "select * from hot_car_keyword where id in (select max(id) from hot_car_keyword group by keywordName) order by id desc limit 10;";

        try {
            // Column values come back as strings and are turned into numbers for id and
            // carKeywordID. A database failure leaves the history empty and hidden.
            List<DbModel> dbModels = Databases.create(context).findDbModelAll(new SqlInfo(sql));
            for (DbModel model : dbModels) {
                HotCarKeyword item = new HotCarKeyword();
                item.setId(Utils.toNumeric(model.getString("id")));
                item.setCarKeywordID(Utils.toNumeric(model.getString("carKeywordID")));
                item.setKeywordName(model.getString("keywordName"));

                localDataKeywords.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The history header and list are hidden together when there are no saved keywords.
        if (Utils.listIsValid(localDataKeywords)) {
            llLocalHistorySearch.setVisibility(View.VISIBLE);
            rvLocalHistorySearch.setVisibility(View.VISIBLE);
            localHistorySearchAdapter.getDatas().clear();
            localHistorySearchAdapter.getDatas().addAll(localDataKeywords);
            localHistorySearchAdapter.notifyDataSetChanged();
        } else {
            llLocalHistorySearch.setVisibility(View.GONE);
            rvLocalHistorySearch.setVisibility(View.GONE);
        }

        // Hot keywords are fetched only when isRefresh is false. The request object is reused, and
        // the top value of 12 is set once, when the outer request is created.
        if (!isRefresh) {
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
                public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                    // The old hot keywords are cleared even when the response is empty, so a
                    // failed-looking success shows no chips.
                    hotSearchAdapter.getDatas().clear();

                    if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                        hotSearchAdapter.getDatas().addAll(responseInfo.result);
                    }
                    hotSearchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onBussinessException(int errorCode, String errorMsg) {
                    Utils.toast(CWAuctionSearchVehicle3Activity.this, Utils.toString(errorMsg));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Builds the suggestion list. Clicking a suggestion works like clicking a history chip: the
     * keyword is remembered, then searched and saved.
     */
    private void initSearchBox() {
        rvSearch.setLayoutManager(new LinearLayoutManager(this));

        searchAdapter = new CWAuctionSearchAdapter(context, new ArrayList<HotCarKeyword>());
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                clickItemOfLianXiang = searchAdapter.getDatas().get(position);
                searchKey = clickItemOfLianXiang.getKeywordName();

                search(true);
            }
        });
    }

    /**
     * Reused by every hot keyword call once initSearchKeywordBox creates them.
     */
    private HotCarKeywordGetListParamRequest hotKeywordSubRequest;
    private CWParamsRequest<HotCarKeywordGetListParamRequest> hotKeywordRequest;

    /**
     * Asks for up to 10 suggestions matching the current searchKey. The shared request object is
     * updated in place before each call.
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

        // The keyword is refreshed on every call while the rest of the request stays the same, so
        // each keystroke sends the latest text.
        associateKeywordSubRequest.setKeywordName(searchKey);

        service.getAssociateKeywordGetList(associateKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                // Each successful reply replaces the whole suggestion list. An empty reply clears
                // it.
                searchAdapter.getDatas().clear();

                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    searchAdapter.getDatas().addAll(responseInfo.result);
                }
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                Utils.toast(CWAuctionSearchVehicle3Activity.this, Utils.toString(errorMsg));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /******************* 热词搜索相关 End*************/

    /*********************
     * 列表获取数据相关
     ******************************/
    private void loadData(FreshActionType actionType) {
        // Shortcut used by every caller in this class. It passes true for the second argument.
        loadData(actionType, true);
    }

    /**
     * Builds the page request from the current keyword, clicked keyword, cities, user and session,
     * then fetches one page. NONE and REFRESH fetch page 1 and replace the list, and LOAD_MORE
     * appends the next page.
     */
    protected void loadData(final FreshActionType action, boolean isRefresh) {
        noMoreData = false;

        // During a first load or refresh, load-more is turned off so a scroll cannot start a
        // second, overlapping request. onFinishProcess turns it back on.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            if (action == FreshActionType.NONE) {
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }
                progressDialog.show();
            } else if (action == FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (this.subRequest == null) {
            this.subRequest = new CWAuctionCarPageRequest(true);
        }

        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(this.subRequest);
        }

        // These fields are rewritten on every call because the request objects are shared between
        // loads.
        this.subRequest.setDealerID(userId);//登录人ID
        this.subRequest.setAuctionSessionID(sessionId);
        this.subRequest.setKeyWord(searchKey);
        // Without a clicked or typed keyword object, 0 is sent as the keyword ID.
        this.subRequest.setCarKeywordID(clickItemOfLianXiang != null ? clickItemOfLianXiang.getCarKeywordID() : 0);

        // The city ID list is emptied and refilled each time, so cities removed from the selection
        // do not stay in the request.
        if (this.subRequest.getCityIDList() == null) {
            this.subRequest.setCityIDList(new ArrayList<Integer>());
        } else {
            this.subRequest.getCityIDList().clear();
        }
        if (Utils.listIsValid(selectedCityList)) {
            for (CWCityALLByAuctionPlace item : selectedCityList) {
                this.subRequest.getCityIDList().add(Integer.valueOf(item.getCode()));
            }
        }

        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (action == FreshActionType.LOAD_MORE) {
            // Page number is the row count divided by the page size, plus one. Example: 20 rows
            // with size 10 gives page 3, and 25 rows also gives page 3.
            int currentPage = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(currentPage);
        }
        // The page size is fixed at 10. The noMoreData check in onSuccessProcess compares against
        // it.
        request.setPageSize(10);

        // All three callbacks go to the activity's process methods. onFinish runs after either
        // outcome and closes the loading UI.
        service.getCarPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            boolean hasBussinessException = false;
            boolean noMoreData = false;

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                onBussinessExceptionProcess(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    /**
     * Prepares each returned row, then replaces or extends the adapter data. It sets the shared
     * flags that onFinishProcess reads right after.
     */
    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo, FreshActionType action) {
        hasBussinessException = false;
        noMoreData = true;

        // The list is emptied before the response is checked, so an empty first page leaves no
        // rows and onFinishProcess shows the empty view.
        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            adapter.setNewData(new ArrayList<CWASCarGetPageListComplete>());
        }

        // vehicleList is cleared only on page-1 loads. Load-more adds the new IDs to the existing
        // ones.
        if (vehicleList == null) {
            vehicleList = new ArrayList<>();
        } else if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            vehicleList.clear();
        }

        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            for (int i = 0; i < responseInfo.result.size(); i++) {
                CWASCarGetPageListComplete item = responseInfo.result.get(i);
                if (i == 0) {
                    // The first row's nowTime resets WSHelp's server clock, which processTask then
                    // uses for countdowns.
                    WSHelp.getInstance().setServerDateNow(item.getNowTime());
                }
                if (!vehicleList.contains(item.getAuctionItemID())) {
                    vehicleList.add(responseInfo.result.get(i).getAuctionItemID());
                }

                // Each row starts with its bid price equal to the current top price and its
                // remaining count copied from ApBidPriceSurplusCount.
                item.setBidPrice(item.getMaxPrice());

                // Status 1 or 2 sets bid price type 2, status 3 or 4 sets type 1, and any other
                // status keeps the server value.
                if (item.getAucitonTimeStatus() == 1 || item.getAucitonTimeStatus() == 2) {
                    item.setBidPriceType(2);
                } else if (item.getAucitonTimeStatus() == 3 || item.getAucitonTimeStatus() == 4) {
                    item.setBidPriceType(1);
                }
                item.setSurplusCount(item.getApBidPriceSurplusCount());
            }

            // Page-1 results restart the timer and replace the list. Later pages are merged row by
            // row.
            if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
                startTimer();
                adapter.setNewData(responseInfo.result);
            } else {
                // A row whose auctionItemID is already listed is skipped, so an overlapping page
                // adds no duplicate.
                for (int i = 0; i < responseInfo.result.size(); i++) {
                    boolean isContains = false;
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        if (adapter.getData().get(j).getAuctionItemID() == responseInfo.result.get(i).getAuctionItemID()) {
                            isContains = true;
                            break;
                        }
                    }
                    if (!isContains) {
                        adapter.addData(responseInfo.result.get(i));
                    }
                }
            }

            // Example: 7 rows with page size 10 means no more data. Exactly 10 rows allows another
            // load-more.
            noMoreData = responseInfo.result.size() < request.getPageSize();
        }
    }

    /**
     * Marks the request as failed and ends paging, then shows the server's message as a toast.
     */
    private void onBussinessExceptionProcess(int errorCode, String errorMsg) {
        hasBussinessException = true;
        noMoreData = true;
        Utils.toast(context, errorMsg);
    }

    /**
     * Closes whichever loading UI the request used, updates the adapter's load-more footer, and
     * switches between the empty view and the list.
     */
    private void onFinishProcess(FreshActionType action) {
        // For LOAD_MORE, a failure shows the retry footer, no more data shows the end footer, and
        // otherwise the footer resets for the next page.
        if (action == FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else if (noMoreData) {//没有更多数据的时候的操作
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // After a failed first load or refresh, only the spinner stops and load-more is turned
            // back on. The footer state is left unchanged.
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

        // The empty view depends only on the adapter's rows, so a failed refresh keeps showing the
        // old rows if any remain.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // A progress dialog exists only after a NONE load and is dismissed only while it is
        // showing. Errors while dismissing are ignored.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /*********************
     * 列表获取数据相关 end
     ******************************/
    /** 关注车辆请求 */
    protected void followAction(final CWASCarGetPageListComplete car) {
        // Signed-out users get an alert and no request is sent.
        if (!UserUtils.isLogin(CWAuctionSearchVehicle3Activity.this)) {
            Utils.alert(CWAuctionSearchVehicle3Activity.this, "亲，您还未登录，请先登录！");
            return;
        }

        if (car == null || car.getAuctionItemID() <= 0) {
            return;
        }

        // The request pair is built once and reused. Dealer, item, action and source are set again
        // before each call.
        if (subFollowRequest == null) {
            subFollowRequest = new CWDealerCollectionFollowRequest();
        }

        if (followRequest == null) {
            followRequest = new CWParamsRequest<>();
            followRequest.setParam(subFollowRequest);
        }

        subFollowRequest.setDealerID(userId);//登录人ID
        subFollowRequest.setAuctionItemID(car.getAuctionItemID());//拍卖辆ID
        // An item that is already followed sends a delete request. Any other state sends a create
        // request.
        subFollowRequest.setRequestType(car.getIsCollect() == 1 ? 2 : 1);//1 创建 2 删除
        subFollowRequest.setSourceType(pageSource);//来源

        // The local isCollect flag changes only after the server answers, then every row is
        // redrawn.
        service.dealerCollectionCreateAndDel(followRequest, new BussinessCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (car.getIsCollect() == 1) {
                    car.setIsCollect(0);
                } else {
                    car.setIsCollect(1);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                // This specific server message also toggles the local flag, the same way a success
                // does. Any other error is shown as a toast and leaves the row unchanged.
                if ("已关注车辆，请不要重复提交！".equals(errorMsg)) {
                    if (car.getIsCollect() == 1) {
                        car.setIsCollect(0);
                    } else {
                        car.setIsCollect(1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Utils.toast(CWAuctionSearchVehicle3Activity.this.context, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /** 检测车辆保证金 */
    protected void dealerDepositValidate(final CWASCarGetPageListComplete item, final int priceType) {
        // A null item is checked as item ID 0. The callback still hands the original item to
        // goBidPrice.
        int auctionItemID = item != null ? item.getAuctionItemID() : 0;

        // goBidPrice runs only if the utility calls toBidPrice. Otherwise no bid dialog opens.
        depositValidateUtils.dealerDepositValidate(auctionItemID, new CWASDealerDepositValidateUtils.CWASDealerDepositValidateCallback() {
            @Override
            public void toBidPrice(int retValue) {
                goBidPrice(item, priceType);
            }
        });
    }

    /** priceType：1 快速出价，2 自定义出价 */
    private void goBidPrice(CWASCarGetPageListComplete item, int priceType) {
        // The quick-bid base is the largest of maxPrice, minPrice and myBidPrice. Example: max
        // 5.2, min 5.0, mine 5.5 gives 5.5.
        double baseBidPrice = 0;//基础竞价加价
        if (priceType == 1) {
            double maxPrice = 0;
            if (item.getMaxPrice() > item.getMinPrice()) {
                maxPrice = item.getMaxPrice();
            } else {
                maxPrice = item.getMinPrice();
            }

            if (maxPrice < item.getMyBidPrice()) {
                maxPrice = item.getMyBidPrice();
            }
            baseBidPrice = maxPrice;
            // The customization check chooses which quick-bid dialog opens. Both get the base
            // price, pageSource and bidBtnSource.
            if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                CWAVAutomaticFragment customDialog = CWAVAutomaticFragment.newInstance(pageSource, bidBtnSource, 1, baseBidPrice, item);
                customDialog.show(getSupportFragmentManager(), "dialog");
            } else {
                double fareIncrease = 0;//加价
                // The fare increase is passed only when a logged-in user follows the item and its
                // time status is 4. Otherwise 0 is sent.
                if (UserUtils.isLogin(CWAuctionSearchVehicle3Activity.this ) && item.getIsCollect() == 1 && item.getAucitonTimeStatus() == 4) {
                    fareIncrease = item.getFareIncreaseAmount();
                }
                CWAVDetailAutomaticOfNormalFragment customDialog = CWAVDetailAutomaticOfNormalFragment.newInstance(pageSource, bidBtnSource, item.getAuctionType(), 1, item.getAuctionItemID()
                        , item.getNewCarPrice(), baseBidPrice, fareIncrease, item.getApBidPriceSurplusCount(), null);
                customDialog.show(getSupportFragmentManager(), "dialog2");
            }
        } else if (priceType == 2) {
            // The custom-price dialog stays open until the next dialog reports a click. A price of
            // 0 or less opens nothing.
            final CWAVCustomFragment customDialog = CWAVCustomFragment.newInstance(item.getBidPriceType(), item);
            customDialog.setListener(new CWAVCustomFragment.OnClickListener() {
                @Override
                public void click(int bidType, double price, CWASCarGetPageListComplete item) {
                    if (price > 0) {
                        if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                            CWAVAutomaticFragment fragment = CWAVAutomaticFragment.newInstance(pageSource, bidBtnSource, bidType, price, item);
                            // Once the follow-up dialog confirms, the custom-price dialog behind
                            // it is closed.
                            fragment.setListener(new CWAVAutomaticFragment.OnClickListener() {
                                @Override
                                public void click(CWASCarGetPageListComplete item, double surplusCount, double payCount) {
                                    customDialog.dismiss();
                                }
                            });
                            fragment.show(getSupportFragmentManager(), "dialog");
                        } else {
                            double fareIncrease = 0;//加价
                            if (UserUtils.isLogin(CWAuctionSearchVehicle3Activity.this) && item.getIsCollect() == 1 && item.getAucitonTimeStatus() == 4) {
                                fareIncrease = item.getFareIncreaseAmount();
                            }
                            CWAVDetailAutomaticOfNormalFragment fragment = CWAVDetailAutomaticOfNormalFragment.newInstance(pageSource, bidBtnSource, item.getAuctionType(), bidType, item.getAuctionItemID()
                                    , item.getNewCarPrice(), price, fareIncrease, item.getApBidPriceSurplusCount(), null);
                            // The normal follow-up dialog also closes the custom-price dialog when
                            // clicked. Its onUpgrades callback does nothing here.
                            fragment.setListener(new CWAVDetailAutomaticOfNormalFragment.OnClickListener() {
                                @Override
                                public void click(boolean isItemCollection, int reAuctionApplyStatus, double fareIncrease, double fareCenter, double fareRecovery) {
                                    customDialog.dismiss();
                                }

                                @Override
                                public void onUpgrades(int bidPrice) {
                                }
                            });
                            fragment.show(getSupportFragmentManager(), "dialog2");
                        }
                    }
                }
            });
            // The custom dialog uses tag "dialog". The quick and follow-up dialogs use "dialog" or
            // "dialog2", depending on the customization branch.
            customDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Runs a search for the current searchKey. With isRecord true, the clicked or typed keyword
     * object is saved to local history first, and the results panel then shows page 1.
     */
    private void search(boolean isRecord) {
        // clickItemOfLianXiang keeps its last value, so a city change calls this with false to
        // avoid saving that keyword again.
        if (isRecord && clickItemOfLianXiang != null) {
            try {
                Databases.create(context).save(clickItemOfLianXiang);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Setting the text fires the text watcher, which opens the suggestion panel.
        // displaySearchBox(3) must come after this to leave the results showing.
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());
        displaySearchBox(3);
        loadData(FreshActionType.NONE);
    }

    /**
     * Sets the label's text and color from the selected cities through UserHelper. isShow controls
     * both the label and its divider line.
     */
    private void setCityName(boolean isShow) {
        tvSelectCity.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(isShow ? View.VISIBLE : View.GONE);

        String cityName = UserHelper.getCitiesName(selectedCityList);
        tvSelectCity.setText(cityName);
        tvSelectCity.setTextColor(ContextCompat.getColor(context, UserHelper.getCitiesNameTextColorResId(cityName)));
    }

    /**
     * 搜索框显示布局
     * @param state 1 隐藏结果列表，2 结果列表保持当前显示状态，3 显示结果列表；其他值隐藏结果列表与城市选择
     */
    private void displaySearchBox(int state) {
        // City label visible and results hidden by default. Each state below changes only what
        // differs.
        boolean cityIsVisible = true;
        boolean flSearchResultIsVisible = false;

        // State 1 also hides every DynamicBox layout, so no loading or empty view stays behind the
        // keyword panel.
        if (state == 1) {
            box.hideAll();
        } else if (state == 2) {
            // State 2 leaves the results as they are, so suggestions can overlay them while
            // typing.
            flSearchResultIsVisible = flSearchResult.getVisibility() == View.VISIBLE;
        } else if (state == 3) {
            flSearchResultIsVisible = true;
        } else {
            cityIsVisible = false;
        }

        setCityName(cityIsVisible);

        // Exactly one of the keyword panel (state 1) and suggestion panel (state 2) can be
        // visible. Any other state hides both.
        llLocalHotSearch.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        flSearch.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        flSearchResult.setVisibility(flSearchResultIsVisible ? View.VISIBLE : View.GONE);
        // The my-follow button is shown and hidden together with the results panel.
        ivMyFollow.setVisibility(flSearchResultIsVisible ? View.VISIBLE : View.GONE);
    }

}
