/*
 * Shows the signed-in dealer's auction-history vehicles as a paged, searchable list with sticky
 * group headers, pull-to-refresh and load-more. Every reload path (first open, retry, search,
 * clear, swipe, return from another screen, list callbacks) goes through loadData, which reuses
 * one lazily built request, picks the page number and calls the auction service. The success and
 * business-exception handlers of a request set the shared flags hasBussinessException and
 * noMoreData. onFinishProcess then reads those flags to settle the adapter's load-more state, the
 * refresh spinner and the empty view.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWDealerCarGetPageListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 竞价历史车辆列表
 */
public class CWAuctionStatusHistoryVehicleActivity extends CWCommonBaseActivity {
    /**
     * Dealer id sent with every request; bindView sets it to 0 when no account is present.
     */
    private int userId;
    private ImageView ivTitleBack,ivClearSearch;
    private TextView tvTitle,tvTitleRight;
    private LinearLayout llSearchContent;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivToTop;
    private DynamicBox box;//页面状态管理
    private EditText etSearch;

    /**
     * Holds the loaded rows; its size also gives the next page number for load-more.
     */
    private CWVehicle2Adapter adapter;
    private CWAuctionVehicleUtils auctionVehicleUtils;
    //Service
    private CWAuctionService auctionService;
    //request
    private CWParamsPageRequest<CWDealerCarGetPageListParamRequest> request;
    /**
     * Built once on the first load and reused; loadData overwrites its fields on every call, so
     * the current searchKey also applies to load-more pages.
     */
    private CWDealerCarGetPageListParamRequest subRequest;
    //viewNoData
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle,tvEmptySubTitle,tvEmptyAction;
    /**
     * Key under which the no-data view is registered with the DynamicBox and later shown by
     * onFinishProcess.
     */
    private final String TAG_LIST_NODATA = "listNoData";

    /**
     * Passed both to the adapter and to the vehicle helper so the two use the same value.
     */
    private final int pageSource = 11;//页面来源

    /**
     * Set by the exception handler and cleared only by a successful response, so it describes the
     * most recent request when onFinishProcess reads it.
     */
    private boolean hasBussinessException = false;
    /**
     * True when no further page should be requested: after an error, an empty result, or a page
     * shorter than the page size.
     */
    private boolean noMoreData = false;
    /**
     * Committed search term; typing alone does not change it, only the search button, the keyboard
     * search action or the clear icon.
     */
    private String searchKey = "";//搜索关键字

    @Override
    protected void onInsetsChanged(View v, Insets insets) {
        // Applies side and bottom insets; top padding stays 0 here, and initData handles the
        // status bar on the root view.
        v.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_status_history_vehicle;
    }

    @Override
    protected void initData() {
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
    }

    @Override
    protected void bindView() {
        // The service and userId must exist before the first loadData call at the end of this
        // method, and initView must run first because loadData uses the adapter and the refresh
        // layout.
        auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        userId = account != null ? account.getUserID() : 0;

        initView();

        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A result of RESULT_OK leaves this list for the main screen with currentId 3; any
            // other result, cancel included, reloads page 1 in place.
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(context, CWMainActivity.class)
                        .putExtra("currentId", 3));
                finish();
            } else {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Tapping the DynamicBox retry area shows its loading layout and reloads from page 1 with
        // the progress dialog.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        // No-data view, shown by onFinishProcess whenever the adapter ends up with no rows after a
        // load.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = viewBoxNoData.findViewById(R.id.tvEmptyAction);

        ivEmpty.setImageResource(R.mipmap.cw_no_follow_car);
        tvEmptyTitle.setText("您还没有历史订单");
        tvEmptySubTitle.setVisibility(View.GONE);
        tvEmptyAction.setText("去看车");
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty-state action opens the main screen with currentId 1 and closes this
                // list.
                Intent intent = new Intent(context, CWMainActivity.class);
                intent.putExtra("currentId", 1);//1:看车
                Utils.startIntent(context, intent);
                finish();
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        initHeaderBox();

        adapter = new CWVehicle2Adapter(this, new ArrayList<CWASCarGetPageListComplete>(), pageSource);
        adapter.setShowBriceStatusOfVehicleItem(false);//不显示竞价状态
        adapter.setHiddenLikeOfMandatory(true);//不显示收藏按钮
        adapter.setShowOwnerBlock(true);
        // Fired by the adapter near the end of the list; with a preload number of 3 it asks for
        // the next page when the user is within 3 rows of the bottom.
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

        //车辆列表相关的业务操作
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(pageSource);//设置页面来源
        // The helper can request a fresh page-1 reload after it handles a list action, for example
        // when a row's state changes.
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        // Only decides whether the back-to-top button is visible.
        recyclerView.addOnScrollListener(onScrollListener);

        //Sticky Headers
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View header, int position, long headerId) {
            }
        });
        recyclerView.addOnItemTouchListener(touchListener);
        // The sticky-header decoration caches header views, so a full data change (setNewData)
        // must invalidate them or stale group titles would stay on screen.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refresh reloads page 1 using the swipe spinner instead of the progress
                // dialog.
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        ivToTop = findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state so the alpha change does not reach other
        // views sharing the same background resource.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row and hides the button at once instead of waiting
                // for the scroll listener.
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
                onBackPressed();
            }
        });
        //搜索
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("搜索");
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the typed text as searchKey, syncs the clear icon with it and reloads
                // page 1.
                Utils.hideSoftKeyboard(etSearch, context);
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        llSearchContent.setVisibility(View.VISIBLE);
        llSearchContent.setBackgroundResource(R.drawable.cw_bg_white_border_white_c17);
        etSearch.setHint("搜索竞价历史");
        //初始化搜索关键词
        if (Utils.toString(searchKey).length() > 0) {
            etSearch.setText(searchKey);
            etSearch.setSelection(etSearch.getText().length());
        }
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE :
                View.INVISIBLE);

        tvTitle.setVisibility(View.GONE);//标题

        //清除搜索内容
        ivClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivClearSearch.setVisibility(View.INVISIBLE);
                // Clearing resets searchKey before loadData so the reload sends an empty keyword
                // and shows the unfiltered history again.
                searchKey = "";
                etSearch.setText(searchKey);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();

                Utils.hideSoftKeyboard(etSearch, context);
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        //实时更新搜索内容
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field only updates the clear icon. searchKey changes only when a
                // search is started or cleared.
                ivClearSearch.setVisibility(Utils.stringIsValid(etSearch.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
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
                // Only the clear icon follows the text as it is typed; the list changes only when
                // a search is committed.
                ivClearSearch.setVisibility(Utils.stringIsValid(etSearch.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        //实现搜索功能
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard search action; returning false for other actions lets
                // the system process them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    Utils.hideSoftKeyboard(etSearch, context);
                    //开始搜索
                    searchKey = etSearch.getText().toString();
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    loadData(EnumConst.FreshActionType.NONE);
                    return true;
                }
                return false;
            }
        });

        //控制标题底部细线条
        viewTitleBottomLine.setVisibility(View.GONE);
    }

    /**
     * Public hook equal to a swipe refresh: shows the refresh spinner and reloads page 1.
     */
    public void refresh() {
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    private void loadData(final EnumConst.FreshActionType action) {
        // A fresh load (NONE or REFRESH) turns load-more off until onFinishProcess, so a load-more
        // call cannot overlap the page-1 request; NONE shows the progress dialog and REFRESH the
        // swipe spinner.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        //request
        if (subRequest == null) subRequest = new CWDealerCarGetPageListParamRequest();
        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }
        // Filters are written on every call, so the latest searchKey and userId always go out,
        // including on load-more.
        subRequest.setDealerID(userId);
        subRequest.setRequestSource(3);
        //车辆状态（竞价历史车辆）
        subRequest.setStatus(31);
        //搜索关键字
        subRequest.setKeyWord(searchKey);

        // A fresh load always asks for page 1; load-more derives the page from the rows already
        // loaded.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            //获取当前请求页码
            int pageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(pageNo);
        }

        // The callbacks below pass the action on, so the handlers know whether to replace the list
        // or append to it.
        auctionService.getDealerCarGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                onBussinessExceptionProcess(errorCode, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> info) {
                onSuccessProcess(info, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    private void onBussinessExceptionProcess(int errorCode, final String msg) {
        // Marks the request failed and stops further paging; the rows already loaded stay in the
        // adapter and the message is shown as a toast.
        hasBussinessException = true;
        noMoreData = true;
        Utils.toast(context, msg);
    }

    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> info, final EnumConst.FreshActionType action) {
        hasBussinessException = false;
        // Starts as true so an empty or missing result ends paging; it is recomputed only when
        // rows arrive.
        noMoreData = true;

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // The list is cleared before the result is checked, so a fresh load that returns
            // nothing empties the screen and leads to the no-data view.
            adapter.setNewData(new ArrayList<>());
        }

        if (info == null || !Utils.listIsValid(info.result)) return;

        List<CWASCarGetPageListComplete> data = new ArrayList();
        // Each row gets its disposeTimeName as group key and a title object with the page
        // background color, so rows with the same name fall under one sticky header; every row
        // gets item type 21.
        for (CWASCarGetPageListComplete entity : info.result) {
            CWASDetailCarKeyValue titleObj = new CWASDetailCarKeyValue(entity.getDisposeTimeName(), null);
            titleObj.setItemBgColor(R.color.bg2_color);
            entity.setItemType(21);
            entity.setGroup(entity.getDisposeTimeName());
            entity.setGroupTitle(titleObj);
            data.add(entity);
        }

        // Fresh loads replace the list; load-more appends after the existing rows.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
        // A short page means the last page. Example: page size 10 with 7 rows sets noMoreData to
        // true, and onFinishProcess ends load-more.
        noMoreData = info.result.size() < request.getPageSize() ? true : false;
    }

    /**
     * Runs when the request ends and relies on the flags set by the success or exception handler
     * of the same request.
     */
    private void onFinishProcess(EnumConst.FreshActionType action) {
        // A failed load-more shows the adapter's retry footer; otherwise the footer ends or waits
        // for the next page depending on noMoreData.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);//完成所有加载
                } else {
                    adapter.loadMoreComplete();//完成当前加载
                }
            }
        } else {
            // After a failed fresh load the existing rows are kept, and load-more is turned back
            // on, having been off since loadData.
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);//完成所有加载
                } else {
                    adapter.loadMoreComplete();//完成当前加载
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // Whatever the outcome, an empty adapter shows the no-data view and a non-empty one shows
        // the list.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // Closes the progress dialog on every path, including the REFRESH and LOAD_MORE paths that
        // never opened it.
        dismissProgressDialog();
    }

    /**
     * Checks position only once scrolling stops, so the button is not toggled on every scroll
     * frame.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // The cast relies on the LinearLayoutManager set on this list in initView.
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // The button is shown once the first visible row is past the top (position 1
                    // or more), and hidden at position 0 or when no row is visible (-1).
                    if (firstVisibleItemPosition > 0) {
                        ivToTop.setVisibility(View.VISIBLE);
                    } else {
                        ivToTop.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
