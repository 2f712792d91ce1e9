/*
 * Shows the signed-in dealer's followed cars as a paged, keyword-searchable list, grouped under
 * sticky headers keyed by each car's createTimeName. After bindView sets up services and views, it
 * makes a first loadData call. loadData and its service callbacks then share the reused request
 * objects and the hasBussinessException and noMoreData flags. The success callback fills the
 * adapter, and onFinishProcess reads those flags to settle the load-more footer, the refresh
 * spinner and the empty-state view. Tapping a car opens an auction detail screen, or a membership
 * certification prompt, and certain activity results send a refresh through the handler.
 */
package com.beldetor.business.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.user.CWFocusHistoryCarAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWFocusHistoryCarRequest;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.user.CWFocusHistoryCar;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

public class CWFocusHistoryCarActivity extends CWCommonBaseActivity {

    private ImageView ivToTop;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DynamicBox box;
    private CWFocusHistoryCarAdapter adapter;
    private CWCommomDialog commomDialog;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;
    /**
     * Key under which the empty-state view is registered with DynamicBox in initView and later
     * chosen in onFinishProcess.
     */
    private static final String TAG_LIST_NODATA = "listNoData";
    private View viewBoxNoData;
    private RecyclerView recyclerView;

    private ImageView ivTitleBack;
    private LinearLayout llSearchContent;
    private EditText etSearch;
    private ImageView ivClearSearch;
    private TextView tvTitle;
    private TextView tvTitleRight;

    /**
     * Set by the business-exception callback and cleared at the start of onSuccessProcess;
     * onFinishProcess uses it to choose between a failed load and a normal finish.
     */
    private boolean hasBussinessException = false;
    /**
     * Starts each successful load as true and is cleared only when a full page arrives, so an
     * empty or failed result leaves load-more ended.
     */
    private boolean noMoreData = false;
    /**
     * Keyword sent with every request. It changes only on the search button, the IME search
     * action, a tap on the field or the clear icon, so typed text is not used until one of those
     * happens.
     */
    private String searchKey = "";

    private CWUserInfoService userInfoService;
    /**
     * Built lazily in loadData and reused for every load; its page number is rewritten on each
     * call.
     */
    private CWParamsPageRequest<CWFocusHistoryCarRequest> request;
    private CWFocusHistoryCarRequest subRequest;
    /**
     * Falls back to 0 when there is no account and is sent as the dealer ID.
     */
    private int userId;

    private CWAuctionService auctionService;
    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest;
    private CWDealerCollectionFollowRequest subFollowRequest;
    private CWParamsRequest<CWDealerDepositValidateRequest> validateRequest;
    private CWDealerDepositValidateRequest subValidateRequest;
    private CWParamsPageRequest<DPTCarListRequest> dptCarListRequest;
    private DPTCarListRequest subDPTCarListRequest;

    @Override
    protected void onInsetsChanged(View decorView, Insets systemBars) {
        // Top padding stays 0 here because initData applies the status-bar padding to vRootBox
        // instead.
        decorView.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_focus_history_car;
    }

    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
    }

    @Override
    protected void bindView() {
        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        auctionService = ServiceUtils.getService(this,CWAuctionService.class);

        userId = account != null ? account.getUserID() : 0;

        //初始化请求参数
        if (subFollowRequest == null) {
            subFollowRequest = new CWDealerCollectionFollowRequest();
        }
        if (followRequest == null) {
            followRequest = new CWParamsRequest<>();
            followRequest.setParam(subFollowRequest);
        }
        if (subValidateRequest == null){
            subValidateRequest = new CWDealerDepositValidateRequest();
        }
        if (validateRequest == null){
            validateRequest = new CWParamsRequest<>();
            validateRequest.setParam(subValidateRequest);
        }
        //初始化界面
        initView();

        // The first load uses NONE, so it shows the progress dialog and requests page 1.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 211 with RESULT_OK refreshes even when no result intent came back, so this
        // check must come before the null guard below.
        if(211 == requestCode && resultCode == RESULT_OK){
            refresh();
            return;
        }else if(data == null){
            return;
        }

        switch (requestCode){
            case 210:{
                refresh();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception thrown by dismiss is caught and printed, so teardown continues and the
        // reference is cleared either way.
        try {
            if (commomDialog != null) {
                commomDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        commomDialog = null;
    }

    private void initView() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The DynamicBox click listener retries from page 1: it shows the loading layout and then
        // does a NONE load.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        // Inflated with no parent and handed to the box as a custom view; it is shown only when
        // the adapter holds no items after a load.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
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
            public void onClick(View view) {
                // The empty-state action opens CWMainActivity with currentId 1 and closes this
                // screen.
                Intent intent = new Intent(CWFocusHistoryCarActivity.this, CWMainActivity.class);
                intent.putExtra("currentId",1);
                Utils.startIntent(CWFocusHistoryCarActivity.this, intent);
                finish();
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);


        initHeaderBox();

        //初始化列表适配器
        adapter = new CWFocusHistoryCarAdapter(this, new ArrayList<CWFocusHistoryCar>());
        // The adapter asks for the next page through this listener, and setPreLoadNumber(3) makes
        // it ask while three items are still left below the view.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 设置item监听器
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);

        // 注册粘性头部装饰
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        // Header taps are caught by the touch listener but trigger no action.
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                    }
                });
        recyclerView.addOnItemTouchListener(touchListener);
        // 数据变化时刷新粘性头
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        //初始化下拉刷新控件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        ivToTop = (ImageView)findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other views sharing the same background resource.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden directly because the scroll listener changes its visibility
                // only when a scroll settles to idle.
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 初始化headerBox
     */
    private void initHeaderBox() {
        ViewGroup llHeaderView = (ViewGroup) findViewById(R.id.llHeaderBox);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        llSearchContent = (LinearLayout) findViewById(R.id.llSearchContent);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);
        View viewTitleBottomLine = findViewById(R.id.viewTitleBottomLine);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);


        llHeaderView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("搜索");
        // Commits the field text to searchKey, then reloads from page 1 with the progress dialog.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Utils.hideSoftKeyboard(etSearch, context);
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        llSearchContent.setVisibility(View.VISIBLE);
        llSearchContent.setBackgroundResource(R.drawable.cw_bg_white_border_white_c17);

        etSearch.setHint("搜索历史关注");
        // searchKey is empty on the first setup, so the field is pre-filled only if a keyword is
        // already held; the cursor is moved to the end of that text.
        if (Utils.toString(searchKey).length() > 0) {
            etSearch.setText(searchKey);
            etSearch.setSelection(etSearch.getText().length());
        }
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);

        tvTitle.setVisibility(View.GONE);

        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets both the field and searchKey, then reloads the unfiltered list
                // from page 1.
                ivClearSearch.setVisibility(View.INVISIBLE);
                searchKey = "";
                etSearch.setText(searchKey);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                Utils.hideSoftKeyboard(etSearch, context);
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        // A tap on the field copies its text into searchKey without loading, so the next refresh
        // or load-more filters by it.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the field text as it is typed, independent of whether
                // searchKey has been committed.
                ivClearSearch.setVisibility(Utils.stringIsValid(etSearch.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed here; other actions return false so the
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //执行搜索
                    Utils.hideSoftKeyboard(etSearch, context);
                    searchKey = etSearch.getText().toString();
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    loadData(EnumConst.FreshActionType.NONE);
                    return true; // 消费掉事件
                }
                return false;
            }
        });

        viewTitleBottomLine.setVisibility(View.GONE);
    }

    private void loadData(final EnumConst.FreshActionType actionType) {
        // NONE and REFRESH turn load-more off while page 1 is fetched, so no next-page request
        // runs while the list is being replaced. onFinishProcess turns it back on.
        if (actionType == EnumConst.FreshActionType.NONE ||
                actionType == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            if (actionType == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            } else if (actionType == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (request == null) {
            request = new CWParamsPageRequest<>();
        }
        if (subRequest == null) {
            subRequest = new CWFocusHistoryCarRequest();
        }

        // Dealer ID and keyword are written on every call, so a changed keyword applies to
        // refreshes and later pages alike.
        subRequest.setDealerID(userId);
        subRequest.setKeyWord(searchKey);
        request.setParam(subRequest);

        if (actionType == EnumConst.FreshActionType.NONE
                || actionType == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            // The next page is derived from the item count with integer division, for example a
            // page size of 10 with 23 items gives 23/10+1 = 3, and 20 items also gives page 3.
            Integer pageSize = request.getPageSize() != null ? request.getPageSize() : 10;
            int pageNo = (adapter.getData().size() / pageSize + 1);
            request.setPageNo(pageNo);
        }

        //请求接口
        userInfoService.getAICollectionHistoryGPList(request, new BussinessCallBack<List<CWFocusHistoryCar>>() {
            @Override
            public void onBussinessException(int errCode,
                                             String errMessage) {
                // A business error also sets noMoreData, but onFinishProcess checks
                // hasBussinessException first, so a failed LOAD_MORE shows the failure state
                // rather than the end state.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context,errMessage);
            }

            @Override
            public void onSuccess(
                    ResponseInfo<List<CWFocusHistoryCar>> responseInfo) {
                onSuccessProcess(responseInfo, actionType);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(actionType);
            }

        });
    }

    private void onSuccessProcess(
            ResponseInfo<List<CWFocusHistoryCar>> responseInfo, EnumConst.FreshActionType actionType) {

        // Both flags are reset before the result is read. noMoreData stays true unless a full page
        // is received.
        hasBussinessException = false;
        noMoreData = true;

        if (actionType == EnumConst.FreshActionType.NONE ||
                actionType == EnumConst.FreshActionType.REFRESH) {
            // For NONE and REFRESH the list is emptied before the result is checked, so an empty
            // first page leaves the adapter empty and brings up the no-data view.
            adapter.setNewData(new ArrayList<>());
        }

        if (responseInfo != null
                && Utils.listIsValid(responseInfo.result)) {
            List<CWFocusHistoryCar> carList = new ArrayList<>();
            for (CWFocusHistoryCar item : responseInfo.result) {
                // Each car gets item type 1 and uses createTimeName both as its group key and as a
                // key-value group title with a null value.
                item.setItemType(1);
                CWASDetailCarKeyValue cwasDetailCarKeyValue = new CWASDetailCarKeyValue(item.getCreateTimeName(), null);
                item.setGroup(item.getCreateTimeName());
                item.setGroupTitle(cwasDetailCarKeyValue);
                carList.add(item);
            }


            if (actionType == EnumConst.FreshActionType.NONE ||
                    actionType == EnumConst.FreshActionType.REFRESH) {
                adapter.setNewData(carList);
            } else {
                adapter.addData(carList);
            }

            // Fewer results than the page size means the last page, for example 7 results against
            // a page size of 10 set noMoreData true, while exactly 10 clears it so another page
            // may be requested.
            noMoreData = responseInfo.result.size() < request.getPageSize() ? true : false;
        }
    }

    private void onFinishProcess(EnumConst.FreshActionType actionType) {
        // For load-more, a failure calls loadMoreFail, and otherwise the footer is either ended or
        // marked complete.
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
            // On a first-page or refresh failure, onSuccessProcess did not run, so the adapter
            // keeps its earlier items; only load-more and the spinner are reset.
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) {
                    // loadMoreEnd(false) keeps the end-of-list footer visible instead of removing
                    // it.
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // The box switches between the empty-state view and the list after every kind of load,
        // based on what the adapter holds now.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // Called for every action type, including REFRESH and LOAD_MORE where no progress dialog
        // was shown.
        dismissProgressDialog();//需要这个方法确保取消掉对话框
    }

    public void refresh() {
        // Message 3 is queued on the handler rather than loading inline; the handler then runs a
        // REFRESH load.
        handler.sendEmptyMessage(3);
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message code 3 triggers a reload; any other code passes straight to the
            // superclass.
            if (msg.what == 3) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 列表item的点击监听
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Positions outside the adapter's current data are ignored.
            if(adapter == null || adapter.getData() == null || adapter.getData().size() <= position ){
                return;
            }

            final CWFocusHistoryCar car = (CWFocusHistoryCar) adapter.getData().get(position);
            // A car opens a detail screen only when it has a positive auctionItemID and
            // showPriceType is not 1. Otherwise the certification prompt below is shown.
            if(car != null && car.getAuctionItemID() > 0 && car.getShowPriceType() != 1) {
                // daBaoPaiType 1 opens the package auction detail, any other value opens the
                // single-vehicle detail. Both pass pageSource 1 and start for a result that
                // onActivityResult may act on.
                if(car.getDaBaoPaiType() == 1){
                    Intent intent = new Intent(context, CWPackageAuctionDetailActivity.class);
                    intent.putExtra("auctionItemID", car.getAuctionItemID());
                    intent.putExtra("pageSource", 1);
                    startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL);
                }else{
                    Intent intent = new Intent(context, CWAuctionVehicleDetailActivity.class);
                    intent.putExtra("auctionItemID", car.getAuctionItemID());
                    intent.putExtra("pageSource", 1);
                    startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL);
                }
            } else {
                //未达到竞拍条件
                try {
                    // Any earlier dialog is dismissed and replaced, so only one is referenced at a
                    // time and onDestroy dismisses that one.
                    if (commomDialog != null) {
                        commomDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                commomDialog = null;

                commomDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirming opens CWUserInfoActivity, while the close button only
                        // dismisses. Because setCancelable(false) is set, the dialog cannot be
                        // cancelled by the back key.
                        if (confirm == true) {
                            Intent intent = new Intent(context,
                                    CWUserInfoActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                commomDialog.setTitle("会员认证升级").setContent(
                        "        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                        .setNegativeButton("关闭").setPositiveButton("去认证")
                        .setCancelable(false);
                commomDialog.show();
            }
        }
    };

    /// 返回顶部
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Visibility is updated only when scrolling stops. The cast relies on the
            // LinearLayoutManager set in initView, and the button shows once the first visible
            // position is past 0.
            if(newState == RecyclerView.SCROLL_STATE_IDLE){
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int first = layoutManager.findFirstVisibleItemPosition();// 找到当前第一个item的position
                if(first > 0) ivToTop.setVisibility(View.VISIBLE);
                else ivToTop.setVisibility(View.INVISIBLE);
            }
        }
    };
}
