/*
 * Shows the user's vehicle browsing history as a paged, searchable list with sticky group headers,
 * pull-to-refresh and load-more. Every load goes through loadData, which fills one shared page
 * request with the current searchKey and a page number and calls getCarFootmarkList.
 * onSuccessProcess then stores the rows and sets noMoreData, and onFinishProcess reads that flag
 * and hasBussinessException to settle the adapter's load-more state, the refresh spinner and the
 * empty view. Searching, clearing, retrying, swiping and certain results from other screens
 * restart at page 1, while scrolling near the end asks for the next page. Tapping a row opens its
 * vehicle detail or, when it can't be opened there, a certification dialog.
 */
package com.beldetor.business.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.user.CWBrowsingHistoryCarAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWBrowsingHistoryCarRequest;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.user.CWBrowsingHistoryCar;
import com.beldetor.business.util.CWAuctionVehicleUtils;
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

/**
 * @Description: 用户中心-浏览车辆
 */
public class CWBrowsingHistoryCarActivity extends CWCommonBaseActivity {
    //listNoData
    private final String TAG_LIST_NODATA = "listNoData";
    /**
     * Passed to the detail screen with each opened item as the pageSource extra.
     */
    private final int pageSource = CWAuctionVehicleUtils.PAGE_MY_BROWSING_HISTORY;
    private CWAuctionService auctionService;
    private TextView tvTitle;

    private ImageView ivTitleBack;
    private TextView tvTitleRight;
    private ImageView ivClearSearch;
    private LinearLayout llSearchContent;
    private EditText etSearch;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    //空提示框
    private DynamicBox box;
    //当这此业务访问有异常时，需要通过此标识来标记，在recyclerView滑动到底部时，loadMoreFail而不是loadMoreEnd
    private boolean hasBussinessException = false;
    /**
     * Set by both callbacks; true after a failure or when a page comes back shorter than the page
     * size, which makes onFinishProcess end load-more.
     */
    private boolean noMoreData = false;
    private CWBrowsingHistoryCarAdapter adapter;

    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;
    private View viewBoxNoData;

    /**
     * At most one dialog is kept; it is dismissed before a new one is built and again in
     * onDestroy.
     */
    private CWCommomDialog commomDialog;

    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest;
    private CWDealerCollectionFollowRequest subFollowRequest;

    private CWUserInfoService userInfoService;
    /**
     * Reused for every load; its keyword and page number are overwritten on each call to loadData.
     */
    private CWParamsPageRequest<CWBrowsingHistoryCarRequest> request;
    private CWBrowsingHistoryCarRequest subRequest;

    //查询当前用户是否需要登记保证金条件数据源 start
    private CWParamsRequest<CWDealerDepositValidateRequest> validateRequest;
    private CWDealerDepositValidateRequest subValidateRequest;
    //查询当前用户是否需要登记保证金条件数据源 end

    private String searchKey = "";

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_browsing_history_vehicle;
    }

    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        // Only the side and bottom insets become padding; the top is kept at 0 here.
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
    }

    @Override
    protected void bindView() {
        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);

        auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        // Falls back to 0 when there is no account.
        userId = account != null ? account.getUserID() : 0;

        // Each wrapper gets its inner parameter object once at creation, so later edits to the
        // inner object are carried by the same wrapper.
        if (subFollowRequest == null) {
            subFollowRequest = new CWDealerCollectionFollowRequest();
        }
        if (followRequest == null) {
            followRequest = new CWParamsRequest<>();
            followRequest.setParam(subFollowRequest);
        }

        if (subValidateRequest == null) {
            subValidateRequest = new CWDealerDepositValidateRequest();
        }
        if (validateRequest == null) {
            validateRequest = new CWParamsRequest<>();
            validateRequest.setParam(subValidateRequest);
        }

        initView();
        // First load runs as NONE, so it shows the progress dialog and requests page 1.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this fires for request code 211 with RESULT_OK, or for
        // request code 210 with any result code as long as data is not null.
        if (211 == requestCode && resultCode == RESULT_OK
                || data != null && 210 == requestCode) {
            // Posts message 3 instead of loading directly; the handler turns it into a REFRESH
            // load.
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Dismisses a dialog still on screen so it doesn't outlive the activity's window; any
            // exception is only printed.
            if (commomDialog != null) {
                commomDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        commomDialog = null;
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        //初始化多功能布局box
        box = new DynamicBox(CWBrowsingHistoryCarActivity.this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the box shows its loading layout and reloads page 1.
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        //无数据视图初始化
        LayoutInflater layoutInflater = getLayoutInflater();
        viewBoxNoData = layoutInflater.inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = viewBoxNoData.findViewById(R.id.tvEmptyAction);

        tvEmptySubTitle.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(R.mipmap.cw_no_follow_car);
        tvEmptyTitle.setText("您还没有浏览过车辆");
        tvEmptySubTitle.setVisibility(View.GONE);
        tvEmptyAction.setText("去看车");
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves for the main screen with currentId set to 1, then finishes so back
                // doesn't return to this empty list.
                Intent intent = new Intent(CWBrowsingHistoryCarActivity.this, CWMainActivity.class);
                intent.putExtra("currentId", 1);
                Utils.startIntent(CWBrowsingHistoryCarActivity.this, intent);
                finish();
            }
        });
        // Registered under TAG_LIST_NODATA so onFinishProcess can switch to it whenever the
        // adapter ends up with no rows.
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        initHeaderBox();

        // Starts empty; rows arrive only through onSuccessProcess.
        adapter = new CWBrowsingHistoryCarAdapter(CWBrowsingHistoryCarActivity.this, new ArrayList<CWBrowsingHistoryCar>());

        // Scrolling toward the end of recyclerView calls loadData with LOAD_MORE, which computes
        // the next page number from the rows already held.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);

        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Asks for the next page once the list is within 3 items of its end, before the user
        // reaches the last row.
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(CWBrowsingHistoryCarActivity.this));
        recyclerView.setAdapter(adapter);
        // 设置Item点击监听器，用于监测浏览记录Item被点击动作。
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);

        // Draws sticky headers from the adapter, grouped by each row's update-time value set in
        // onSuccessProcess.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    // Header taps are caught but do nothing.
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                    }
                });
        recyclerView.addOnItemTouchListener(touchListener);
        // setNewData replaces the whole list, so the decoration's cached headers must be rebuilt
        // on onChanged or stale group titles would remain.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 with the current searchKey, keeping the existing
                // spinner rather than the progress dialog.
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        ivToTop = findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state so the alpha change doesn't spread to
        // other views sharing the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row and hides the button until a later idle scroll
                // shows it again.
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initHeaderBox() {
        LinearLayout llHeaderBox = findViewById(R.id.llHeaderBox);
        ivTitleBack = findViewById(R.id.ivTitleBack);
        llSearchContent = findViewById(R.id.llSearchContent);
        etSearch = findViewById(R.id.etSearch);
        ivClearSearch = findViewById(R.id.ivClearSearch);
        View viewTitleBottomLine = findViewById(R.id.viewTitleBottomLine);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitleRight = findViewById(R.id.tvTitleRight);

        llHeaderBox.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                onBackPressed();
            }
        });


        //搜索内容
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("搜索");
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // searchKey only changes here, on the IME search key, on a field tap or on clear;
                // typing alone doesn't change it.
                Utils.hideSoftKeyboard(etSearch, context);
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);

                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        llSearchContent.setVisibility(View.VISIBLE);
        llSearchContent.setBackgroundResource(R.drawable.cw_bg_white_border_white_c17);

        //搜索输入框
        etSearch.setHint("搜索浏览记录");
        // Restores any existing keyword into the field and puts the cursor after it.
        if (Utils.toString(searchKey).length() > 0) {
            etSearch.setText(searchKey);
            etSearch.setSelection(etSearch.getText().length());
        }
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setVisibility(View.GONE);
        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties both the key and the field, focuses the field, hides the
                // keyboard and reloads page 1 with no keyword.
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
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap copies the current text into searchKey without loading, so a later swipe
                // refresh searches with that text.
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only toggles the clear icon from the live text; the list is not filtered until a
                // search is triggered.
                ivClearSearch.setVisibility(Utils.stringIsValid(etSearch.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other IME actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”键
                    //隐藏键盘
                    Utils.hideSoftKeyboard(etSearch, context);
                    searchKey = etSearch.getText().toString();
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    //搜索功能代码
                    loadData(EnumConst.FreshActionType.NONE);
                    return true;
                }
                return false;
            }
        });
        viewTitleBottomLine.setVisibility(View.GONE);
    }

    /**
     * Bound to the main looper, so loads started from messages touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 3 is the only one handled; it always becomes a REFRESH load.
            if (msg.what == 3) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Lets other code ask for a reload of page 1 through the same handler path as
     * onActivityResult.
     */
    public void refresh() {
        handler.sendEmptyMessage(3);
    }

    private void loadData(final EnumConst.FreshActionType freshActionType) {
        if (freshActionType == EnumConst.FreshActionType.NONE || freshActionType == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);//此处一定要关闭加载更多，否则在自动触发onLoadMore方法
            // NONE shows the blocking progress dialog, REFRESH the swipe spinner; LOAD_MORE shows
            // neither since the adapter's footer shows progress.
            if (freshActionType == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            } else if (freshActionType == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        if (request == null) {
            request = new CWParamsPageRequest<>();
        }
        if (subRequest == null) {
            subRequest = new CWBrowsingHistoryCarRequest();
        }
        // The keyword is read from searchKey on every call, including load-more, so pages after
        // the first keep the same filter.
        subRequest.setKeyWord(searchKey);

        request.setParam(subRequest);
        if (freshActionType == EnumConst.FreshActionType.NONE || freshActionType == EnumConst.FreshActionType.REFRESH) {
            // NONE and REFRESH always restart at page 1.
            request.setPageNo(1);
        } else {
            // Next page is rows held divided by page size, plus one; with page size 10 and 20 rows
            // held this requests page 3. A null page size falls back to 10.
            int pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(pageNo);
        }

        userInfoService.getCarFootmarkList(request, new BussinessCallBack<List<CWBrowsingHistoryCar>>() {
            @Override
            public void onBussinessException(int errorCode, String message) {
                // Marks the failure so onFinishProcess calls loadMoreFail for a load-more instead
                // of loadMoreEnd; noMoreData is also set.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWBrowsingHistoryCar>> responseInfo) {
                // Receives the action type so the new rows either replace the list or are
                // appended.
                onSuccessProcess(responseInfo, freshActionType);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinishProcess reads the flags left by onSuccess or onBussinessException, so it
                // depends on one of them having run first.
                onFinishProcess(freshActionType);
            }
        });
    }

    private void onSuccessProcess(ResponseInfo<List<CWBrowsingHistoryCar>> responseInfo, EnumConst.FreshActionType freshActionType) {
        // Clears any earlier failure so this load is settled as a success.
        hasBussinessException = false;
        noMoreData = true;


        if (freshActionType == EnumConst.FreshActionType.NONE || freshActionType == EnumConst.FreshActionType.REFRESH) {
            // Clears the list first so a first page or refresh with no results leaves it empty and
            // the no-data view appears.
            adapter.setNewData(new ArrayList<CWBrowsingHistoryCar>());
        }
        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            List<CWBrowsingHistoryCar> listData = new ArrayList<>();
            for (CWBrowsingHistoryCar obj : responseInfo.result) {
                // Each row gets item type 1, and its group and group title come from its
                // update-time name, so rows sharing that name fall under one sticky header.
                obj.setItemType(1);
                obj.setGroup(obj.getUpdateTimeName());
                obj.setGroupTitle(new CWASDetailCarKeyValue(obj.getUpdateTimeName(), null));
                listData.add(obj);
            }
            if (freshActionType == EnumConst.FreshActionType.NONE || freshActionType == EnumConst.FreshActionType.REFRESH) {
                adapter.setNewData(listData);
            } else {
                adapter.addData(listData);
            }
            // A short page ends paging: with page size 10, 7 rows give true and 10 rows give
            // false. An empty or null result keeps the true set above.
            noMoreData = responseInfo.result.size() < request.getPageSize() ? true : false;
        }
    }

    private void onFinishProcess(EnumConst.FreshActionType freshActionType) {
        // A load-more settles the footer only: fail after an error, end when there is no more
        // data, otherwise complete.
        if (freshActionType == EnumConst.FreshActionType.LOAD_MORE) {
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
            // After a failed first page or refresh, load-more is turned back on and the spinner
            // stopped; the footer state is left alone.
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) {
                    // Otherwise the footer is settled as for load-more, then load-more, disabled
                    // in loadData, is turned back on.
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // Runs after every load: with no rows the custom no-data view is shown, otherwise box.show
        // gets the row count.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }
        // Dismissed on every path, including LOAD_MORE, which never showed the dialog.
        dismissProgressDialog();
    }

    private ImageView ivToTop;
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checks only once scrolling stops, so the button doesn't flicker mid-scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Any first visible position past 0 shows the back-to-top button; position 0 hides
                // it.
                if (firstVisiblePosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Ignores taps whose position falls outside the current data, such as a footer row.
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > position) {
                CWBrowsingHistoryCar obj = (CWBrowsingHistoryCar) adapter.getData().get(position);
                // Detail opens only for a row with a positive auctionItemID and a showPriceType
                // other than 1; any other row, or a null one, shows the dialog.
                if (obj != null && obj.getAuctionItemID() > 0 && obj.getShowPriceType() != 1) {
                    // Started for a result with ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL;
                    // onActivityResult only reloads for request codes 211 and 210.
                    startActivityForResult(new Intent(context, CWAuctionVehicleDetailActivity.class)
                            .putExtra("auctionItemID", obj.getAuctionItemID())
                            .putExtra("pageSource", pageSource), ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL);
                } else {
                    //此车不能在竞价大厅查看
                    try {
                        // Closes any dialog from an earlier tap before building the new one, so
                        // only one is ever referenced.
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
                            // Only the positive button opens the user info screen; closing does
                            // nothing further.
                            if (confirm) {
                                context.startActivity(new Intent(context, CWUserInfoActivity.class));
                            }
                        }
                    });
                    // Title asks for a member certification upgrade and the body says uncertified
                    // users can't take part in bidding, with a close button and a go-to-certify
                    // button.
                    commomDialog.setTitle("会员认证升级").setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                            .setNegativeButton("关闭")
                            .setPositiveButton("去认证")
                            .setCancelable(false);
                    commomDialog.show();
                }
            }
        }
    };

}
