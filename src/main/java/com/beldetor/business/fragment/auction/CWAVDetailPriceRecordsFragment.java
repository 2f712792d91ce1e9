/*
 * Shows the bid price history of one auction item in a dialog anchored at the bottom of the
 * screen, with pull-to-refresh and pull-up paging. bindView builds a paged request from the
 * session and item IDs stored by initData, sets up the list and loads page 1. From then on the
 * XRefreshView listener drives refresh and load-more through loadData, which keeps the page number
 * in the shared request. Each response is merged into the adapter by toRepeat, which drops rows
 * already listed. The total count attached to the callback decides whether more pages exist and
 * whether the dealer column is shown.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWAVDetailPriceRecordsAdapter;
import com.beldetor.business.dto.auction.CWAVBidPriceLogRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASDetailBidPriceLog;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.beldetor.library.view.xrefreshview.XRefreshViewFooter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车拍 拍卖详情 底部导航 View 出价记录
 */
public class CWAVDetailPriceRecordsFragment extends CWBaseDialogFragment implements View.OnClickListener {
    private CWAuctionService service;
    private LinearLayout llContent;
    private TextView tvMsg;
    private ImageView ivClose;

    private TextView tvRank;
    private TextView tvDate;
    private TextView tvPrice;
    private TextView tvName;

    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    /**
     * Set in each response callback and read 500ms later in onFinish to tell XRefreshView whether
     * the last page has been reached.
     */
    private boolean noMoreData;
    private CWAVDetailPriceRecordsAdapter adapter;

    /**
     * Kept between loads: its page number is the paging cursor that loadData advances and steps
     * back.
     */
    private CWParamsPageRequest<CWAVBidPriceLogRequest> request;
    private CWAVBidPriceLogRequest subRequest;

    private String auctionItem;
    /**
     * Stays 0 when the argument is missing.
     */
    private int auctionSessionID = 0;
    private int auctionItemID;
    private final XRefreshView.SimpleXRefreshListener xRefreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh(boolean isPullDown) {
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }


        @Override
        public void onLoadMore(boolean isSilence) {
            loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
        }
    };

    /**
     * Arguments are read back in initData; auctionItemName is later replaced by the fixed title
     * set in initView.
     */
    public static CWAVDetailPriceRecordsFragment newInstance(int currentAuctionSession, int auctionItemID, String auctionItemName) {
        Bundle args = new Bundle();
        args.putInt("auctionSessionID", currentAuctionSession);
        args.putInt("auctionItemID", auctionItemID);
        args.putString("auctionItem", auctionItemName);
        CWAVDetailPriceRecordsFragment fragment = new CWAVDetailPriceRecordsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dialog spans the full width and 90% of the screen height, anchored at the bottom.
        wlp.height = (int) (DisplayUtil.getScreenHeight(context) * 0.9);
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置Dialog所在的window背景为 透明
        //点击dialog外部消失
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }


    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_av_detail_price_records;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("auctionItemID")) {
                auctionItemID = arguments.getInt("auctionItemID", 0);
            }
            if (arguments.containsKey("auctionItem")) {
                auctionItem = arguments.getString("auctionItem");
            }
            if (arguments.containsKey("auctionSessionID")) {
                auctionSessionID = arguments.getInt("auctionSessionID", 0);
            }
        }
    }

    @Override
    protected void bindView() {
        service = ServiceUtils.getService(context, CWAuctionService.class);

        // Each is created only once, so running bindView again keeps the existing request and its
        // page number.
        if (subRequest == null) {
            subRequest = new CWAVBidPriceLogRequest(auctionItemID, auctionSessionID);
        }
        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }

        initView();
        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose || id == R.id.tvCancel) {
            dismiss();
        }
    }

    private void initView() {
        llContent = (LinearLayout) findViewById(R.id.llContent);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvRank = (TextView) findViewById(R.id.tvRank);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvName = (TextView) findViewById(R.id.tvName);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The title is always this fixed text, replacing the name passed in the arguments.
        auctionItem = "出价记录";
        tvMsg.setText(Utils.toString(auctionItem));
        // Header columns: rank is hidden and the others are set to 14sp, the nav colour and no
        // fake bold.
        tvRank.setVisibility(View.GONE);
        tvDate.setTextSize(14);
        tvDate.setTextColor(ContextCompat.getColor(context, R.color.title_nav));
        tvDate.getPaint().setFakeBoldText(false);
        tvPrice.setTextSize(14);
        tvPrice.setTextColor(ContextCompat.getColor(context, R.color.title_nav));
        tvPrice.getPaint().setFakeBoldText(false);
        tvName.setTextSize(14);
        tvName.setTextColor(ContextCompat.getColor(context, R.color.title_nav));
        tvName.getPaint().setFakeBoldText(false);

        adapter = new CWAVDetailPriceRecordsAdapter(context, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration(2));
        xRefreshView.setPinnedTime(800);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Load-more fires when the user releases a pull-up, not automatically at the end of the
        // list.
        xRefreshView.setAutoLoadMore(false);
        adapter.setCustomLoadMoreView(new XRefreshViewFooter(context));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        recyclerView.setAdapter(adapter);

        xRefreshView.setXRefreshViewListener(xRefreshListener);

        // Registering a click listener makes llContent clickable, so touches inside it are
        // consumed there and do not reach the decor-view listener that dismisses the dialog;
        // onClick itself ignores this id.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);

    }


    /**
     * 加载数据
     *
     * @param action 操作类型
     */
    private void loadData(final PullToRefreshView.FreshActionType action) {
        // First load and refresh restart at page 1 with 50 rows per page. Load-more advances the
        // page before the call and steps it back on error or an empty page, so a failed load-more
        // retries the same page.
        if (action == PullToRefreshView.FreshActionType.NONE || action == PullToRefreshView.FreshActionType.REFRESH) {
            request.setPageNo(1);
            request.setPageSize(50);
        } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            request.setPageNo(request.getPageNo() + 1);
        }
        service.getBidPriceLogPageList(request, new BussinessCallBack<List<CWASDetailBidPriceLog>>() {
            @Override
            public void onBussinessException(int errCode, String errMsg) {
                // An error counts as no more data, so the footer is marked complete in onFinish.
                noMoreData = true;
                if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                    request.setPageNo(request.getPageNo() - 1);
                }
                Utils.toast(context, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASDetailBidPriceLog>> responseInfo) {
                // Starts as true; only a TotalCountData tag can leave paging open.
                noMoreData = true;
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    boolean isShowDealer = false;
                    // The user tag is expected to carry the total row count and the dealer-column
                    // flag; without it the dealer column is hidden and paging stops after this
                    // page.
                    if (getUserTag() instanceof TotalCountData) {
                        TotalCountData data = (TotalCountData) getUserTag();
                        isShowDealer = data != null && data.getIsShowDealer() == 1;
                        int totalCount = data.getTotalCount();
                        // Ceiling division: 120 rows at 50 per page gives 2 with remainder 20, so
                        // 3 pages, and loading page 3 sets noMoreData; 100 rows give exactly 2
                        // pages; 0 rows give 0 pages, which stops paging.
                        int totalPage = totalCount % request.getPageSize() > 0 ? totalCount / request.getPageSize() + 1 : totalCount / request.getPageSize();
                        noMoreData = request.getPageNo() >= totalPage;
                    }
                    // 设置车商名称列显示
                    setNameLayout(isShowDealer);

                    if (action == PullToRefreshView.FreshActionType.NONE || action == PullToRefreshView.FreshActionType.REFRESH) {
                        // Only the first load and refresh clear the rows before merging; load-more
                        // appends to what is shown.
                        adapter.getItems().clear();
                    }
                    // false appends new rows at the end in the order the server sent them.
                    toRepeat(responseInfo.result, false);

                    adapter.setShowDealer(isShowDealer);
                    adapter.notifyDataSetChanged();
                } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                    // An empty page on load-more steps the page back, so the next pull asks for
                    // the same page again.
                    request.setPageNo(request.getPageNo() - 1);
                }
            }

            @Override
            public void onFinish() {
                // After a 500ms delay, a first load or refresh stops the refresh header and sets
                // the footer state from noMoreData; load-more marks loading complete when no pages
                // remain, otherwise it just stops the footer.
                super.onFinish();
                if (action == PullToRefreshView.FreshActionType.NONE || action == PullToRefreshView.FreshActionType.REFRESH) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xRefreshView.stopRefresh();
                            xRefreshView.setLoadComplete(noMoreData);
                        }
                    }, 500);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (noMoreData) {
                                xRefreshView.setLoadComplete(true);
                            } else {
                                xRefreshView.stopLoadMore();
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * 去重
     *
     * @param list
     * @param isRefresh true：插入到头部  false：追加到尾部
     */
    private void toRepeat(List<CWASDetailBidPriceLog> list, boolean isRefresh) {
        // A row is a duplicate when its bid price, bid time and dealer names all equal those of a
        // listed row after Utils.toString; e.g. an incoming row with price P, time T and dealer D
        // is skipped if P, T, D is already shown. Each incoming row is checked against the listed
        // rows, so the cost grows with incoming times existing rows.
        if (Utils.listIsValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                CWASDetailBidPriceLog target = list.get(i);

                boolean isContains = false;
                for (int j = 0; j < adapter.getAdapterItemCount(); j++) {
                    CWASDetailBidPriceLog source = adapter.getItems().get(j);
                    if (Utils.toString(source.getBidPriceName()).equals(Utils.toString(target.getBidPriceName()))
                            && Utils.toString(source.getBidTimeName()).equals(Utils.toString(target.getBidTimeName()))
                            && Utils.toString(source.getDealerName()).equals(Utils.toString(target.getDealerName()))) {
                        isContains = true;
                        break;
                    }
                }
                if (!isContains) {
                    // isRefresh true inserts at index 0, so a batch lands at the head in reverse
                    // order; loadData always passes false.
                    if (isRefresh) {
                        adapter.getItems().add(0, list.get(i));
                    } else {
                        adapter.getItems().add(list.get(i));
                    }
                }
            }
        }
    }

    /**
     * 车商名称列显示
     */
    private void setNameLayout(boolean isShowDealer) {
        if (isShowDealer) {
            tvName.setVisibility(View.VISIBLE);
        } else {
            tvName.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the same gap below every row; the value is in raw pixels, 2px as constructed in
     * initView.
     */
    private class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace;

        public BottomSpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }
}
