/*
 * Shows a paged, pull-to-refresh list of auction vehicles under sticky headers grouped by each
 * vehicle's evening time name, plus a dialog explaining the listing. bindView registers the
 * activity with WSHelp, builds one request object that every load reuses, and starts the first
 * load. Swipe-to-refresh, retry taps, load-more, a successful child-screen result and the vehicle
 * utility's refresh callback all re-enter loadData. Each response goes through
 * CWAuctionVehicleUtils, gets group data, and then replaces or is appended to the adapter data,
 * after which onFinishProcess sets the load-more footer, the refresh spinner and the empty or
 * content view. Timer and watcher callbacks go to the utility object; the dialog opens by itself
 * until a stored flag records that it was shown, and opens again whenever the title's right text
 * is tapped.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.fragment.auction.CWAuctionYKJMsgFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 夜场一口价
 */
public class CWAuctionYKJActivity extends CWCommontAuctionBaseActivity implements WSWatcher {
    /**
     * Preference key set to true once the explanation dialog has been shown automatically, so
     * later loads skip the automatic display.
     */
    private final String USER_READ_YE_CHANG_YI_KOU_JIA_MSG = "USER_READ_YE_CHANG_YI_KOU_JIA_MSG";

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivToTop;

    private DynamicBox dynamicBox;
    /**
     * Tag under which the custom empty view is registered with dynamicBox and which
     * onFinishProcess uses to show it.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    private CWVehicle2Adapter adapter;

    /**
     * Created once in bindView with subRequest as its param; each load rewrites only the page
     * number and the sub-request's source type.
     */
    private CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request;
    private CWAuctionCarsOfMainSubRequest subRequest;

    /**
     * Created in initAdapter; the null checks in the forwarding methods cover calls that arrive
     * before that.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;

    private CWAuctionService service;

    @Override
    public void updateNotify(int position, Object data) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(position, data);
        }
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_ykj;
    }

    @Override
    protected void onInsetsChanged(View view, Insets insets) {
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected void initData() {
        // The root box gets status-bar padding here, while onInsetsChanged pads only the sides and
        // the bottom.
        updateStatusBarPadding(findViewById(R.id.vRootBox));
        updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps this activity registered only once, even if bindView runs
        // again.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        service = ServiceUtils.getService(context, CWAuctionService.class);

        // subRequest becomes the wrapper's param, so setSourceType calls made on it later also
        // change the request that is sent.
        subRequest = new CWAuctionCarsOfMainSubRequest(true);
        request = new CWAuctionCarsOfMainRequest<>();
        request.setParam(subRequest);

        setTitle();

        initView();

        // NONE marks the first load: it shows the progress dialog and starts from page one.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for this request code reloads the list from page one; every
        // other result is left to the base class.
        if (requestCode == 205) {
            if (resultCode == RESULT_OK) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume, falling back to 0 when there is no account.
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The timer and the utility resume only when the list holds data; otherwise the timer
        // waits for the next successful fresh load.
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
        // The timer is stopped whenever the activity stops being visible and restarted in
        // onRestart or by a fresh load.
        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        WSHelp.getInstance().remove(this);

        // Any exception from dismissing is swallowed, including one for a fragment that was never
        // created, so teardown still reaches super.onDestroy.
        try {
            fragment.dismiss();
        } catch (Exception ignored) {
        }
        fragment = null;

        super.onDestroy();
    }


    ////////////////////////////////////////////////////////////////

    private void setTitle() {
        new CWActivityHeaderHelper(this).initHeader("夜场一口价", true);

        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        ((ImageView) findViewById(R.id.ivTitleBack)).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));

        TextView tvTitleRight = findViewById(R.id.tvTitleRight);
        tvTitleRight.setText("夜场说明");
        tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ykj_intro, 0);
        tvTitleRight.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 5));
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showYKJMsgFragment();
            }
        });

        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        ivToTop = findViewById(R.id.ivToTop);
        // mutate gives this view its own copy of the drawable, so setting alpha 250 of 255 does
        // not change other views that share the background resource.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides itself at once instead of waiting for the scroll listener to
                // react when scrolling becomes idle.
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        initAdapter();
    }

    private void initAdapter() {
        // The DynamicBox retry action shows the loading layout and reloads from page one.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        // Custom empty view registered with dynamicBox; tapping its title retries the same way as
        // the retry action.
        View emptyView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无竞价车源");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_car_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(emptyView, TAG_LIST_NO_DATA);

        adapter = new CWVehicle2Adapter(context, new ArrayList<CWASCarGetPageListComplete>(), 27);
        adapter.setShowBriceStatusOfVehicleItem(false);
        adapter.setHiddenLikeOfMandatory(false);
        adapter.setBuryingPointExposure(true);
        adapter.setExposureSourceType(5);
        // Load-more requests the next page; preload number 3 lets the request fire before the last
        // row is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.setPreLoadNumber(3);//预加载
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // The utility shares the adapter, and its refresh callback reloads the list from page one.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(27);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);

        // 组头标题
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);

        StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        // Header clicks do nothing; the touch listener is attached with an empty handler.
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {

                    }
                });
        recyclerView.addOnItemTouchListener(touchListener);

        // onChanged fires on whole-data change notifications; cached headers are dropped then so
        // they follow the new groups.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Visibility changes only once scrolling settles: the button appears when the first
            // visible row is past index 0 and hides at the top.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {  // 停止
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();  // 当前屏幕看到的子项的第一项的position

                if (firstVisibleItemPosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    private boolean hasBussinessException = false;
    private boolean noMoreData = false;

    /**
     * Every load reuses the shared request; the callbacks set the flags that onFinishProcess reads
     * in onFinish.
     */
    private void loadData(final EnumConst.FreshActionType actionType) {
        //当第一次加载数据或刷新时数据时，禁用上拉
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            // Turning off load-more while page one is fetched keeps a LOAD_MORE from working out a
            // page from data that is about to be replaced; onFinishProcess turns it back on.
            adapter.setEnableLoadMore(false);
            if (actionType == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            }
        }

        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page comes from the rows already held: 25 rows with page size 10 give
            // 25/10+1 = 3; a null page size counts as 10.
            int loadMorePage = (adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10)) + 1;
            request.setPageNo(loadMorePage);
        }

        subRequest.setSourceType(4);
        service.getAIGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> info) {
                hasBussinessException = false;
                // Starts as no more data; only a non-empty result at least one page long clears
                // it, for example 10 results on a page size of 10 give false and 7 give true.
                noMoreData = true;
                List<CWASCarGetPageListComplete> list = null;
                if (info != null && Utils.listIsValid(info.result)) {
                    if (auctionVehicleUtils != null) {
                        // The raw results pass through the utility, and its returned list is what
                        // gets grouped and shown.
                        list = auctionVehicleUtils.processVehicleList(info.result, actionType, 16, false, false);
                    }
                    // 每条数据按夜场时间名称设置分组及组头标题
                    for (CWASCarGetPageListComplete model : list) {
                        // The time name is both the group key and the header text, with fixed text
                        // and background colours.
                        CWASDetailCarKeyValue groupTitle = new CWASDetailCarKeyValue(model.getYeyTimeName(), null);
                        groupTitle.setItemColor(R.color.subtitle_button_icontxt);
                        groupTitle.setItemBgColor(R.color.bg2_color);
                        model.setGroup(model.getYeyTimeName());
                        model.setGroupTitle(groupTitle);
                    }
                    noMoreData = info.result.size() < request.getPageSize();
                }
                if (list == null) {
                    list = new ArrayList<>();
                }

                // Fresh loads restart the timer and replace the data; load-more appends to the
                // existing rows.
                if (actionType == EnumConst.FreshActionType.NONE
                        || actionType == EnumConst.FreshActionType.REFRESH) {
                    startTimer();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                // Both flags are read by onFinishProcess, where the exception flag is checked
                // first; the server message appears as a toast.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Footer, spinner, empty view and progress dialog are settled here from the flags
                // set by the success or error callback.
                onFinishProcess(actionType);

                // 判断是否显示夜场说明弹窗
                if (!CWSharedPreferencesUtils.getBoolean(context, USER_READ_YE_CHANG_YI_KOU_JIA_MSG)
                        && !getSupportFragmentManager().isStateSaved()) {
                    showYKJMsgFragment();
                    CWSharedPreferencesUtils.putBoolean(context, USER_READ_YE_CHANG_YI_KOU_JIA_MSG, true);
                }
            }
        });
    }

    private void onFinishProcess(EnumConst.FreshActionType actionType) {
        // After a failed load-more the footer offers a retry; loadMoreEnd(false) keeps the end
        // view visible instead of hiding it.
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
            // After a failed fresh load, load-more is turned back on and the spinner stops, but
            // the footer state is left unchanged.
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

        // Content stays visible whenever rows remain, for example after a failed load-more; the
        // empty view appears only when the adapter holds no rows.
        if (Utils.listIsValid(adapter.getData())) {
            dynamicBox.show(adapter.getData().size(), false, false);
        } else {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        }

        // Dismissed after every load, although only a NONE load shows the dialog.
        dismissProgressDialog();
    }


    /**
     * Created on first display, reused after that, and cleared in onDestroy.
     */
    private CWAuctionYKJMsgFragment fragment;

    private void showYKJMsgFragment() {
        // A visible instance is dismissed before it is shown again; exceptions here are swallowed,
        // including the one raised when no instance exists yet.
        try {
            if (fragment.isVisible()) {
                fragment.dismiss();
            }
        } catch (Exception ignored) {
        }

        try {
            if (fragment == null) {
                fragment = CWAuctionYKJMsgFragment.newInstance();
            }
            // The same instance is shown again under a fixed tag; failures to show are ignored.
            fragment.show(getSupportFragmentManager(), "CWAuctionYKJMsgFragment");
        } catch (Exception ignored) {
        }
    }
}
