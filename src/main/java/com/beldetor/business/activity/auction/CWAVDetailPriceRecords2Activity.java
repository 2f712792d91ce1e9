/*
 * Screen that lists the bid records of one auction item as pages, with pull-to-refresh and
 * release-to-load-more. initData copies the item ID, title, session ID and time status from the
 * Intent. initView uses those values to build a single paged request, which it keeps and reuses
 * for every load, sets up the header labels and list, and starts the first load. loadData sets the
 * page in the request and calls the auction service. On a non-empty page it clears rows on
 * refresh, appends rows not already shown, updates the participant and bid counters and works out
 * noMoreData from the total count. After 500 ms it tells XRefreshView to end the refresh or
 * load-more in line with noMoreData.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.adapter.auction.CWAVDetailPriceRecords2Adapter;
import com.beldetor.business.dto.auction.CWAVBidPriceLogRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASDetailBidPriceList;
import com.beldetor.business.entity.auction.CWASDetailBidPriceListItem;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.beldetor.library.view.xrefreshview.XRefreshViewFooter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞拍记录
 *
 */
public class CWAVDetailPriceRecords2Activity extends CWCommonBaseActivity {
    private int auctionItemID;
    private String auctionItem;
    /**
     * Stays 0 when the Intent has no session ID.
     */
    private int auctionSessionID = 0;

    private CWAuctionService service;
    /**
     * Written by every response and read in the delayed onFinish runnables to decide whether
     * loading more is still possible.
     */
    private boolean noMoreData;
    private CWParamsPageRequest<CWAVBidPriceLogRequest> request;
    private CWAVBidPriceLogRequest subRequest;
    private TextView tvAuctionPeopleCount;
    private TextView tvAuctionCount;
    private TextView tvRank;
    private TextView tvDate;
    private TextView tvPrice;
    private TextView tvName;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private CWAVDetailPriceRecords2Adapter adapter;
    /**
     * A value of 4 hides the participant-count text.
     */
    private int aucitonTimeStatus;


    @Override
    protected int getContentView() {
        return R.layout.cw_activity_av_detail_price_records2;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("auctionItemID")) {
                auctionItemID = intent.getIntExtra("auctionItemID", 0);
            }
            if (intent.hasExtra("auctionItem")) {
                auctionItem = intent.getStringExtra("auctionItem");
            }
            if (intent.hasExtra("auctionSessionID")) {
                auctionSessionID = intent.getIntExtra("auctionSessionID", 0);
            }
            if (intent.hasExtra("aucitonTimeStatus")) {
                aucitonTimeStatus = intent.getIntExtra("aucitonTimeStatus", 0);
            }
        }
    }

    @Override
    protected void bindView() {
        initView();
        CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
        helper.initHeader(auctionItem, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        service = ServiceUtils.getService(this, CWAuctionService.class);
        // The request objects are created only once, so the page number kept in request carries
        // over between refreshes and load-mores.
        if (subRequest == null)
            subRequest = new CWAVBidPriceLogRequest(auctionItemID, auctionSessionID);

        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }

        tvAuctionPeopleCount = (TextView) findViewById(R.id.tvAuctionPeopleCount);
        tvAuctionCount = (TextView) findViewById(R.id.tvAuctionCount);
        tvRank = (TextView) findViewById(R.id.tvRank);
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvName = (TextView) findViewById(R.id.tvName);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Column labels are set in code and do not follow the view IDs: tvRank shows rank, tvDate
        // bidder, tvPrice bid time and tvName the bid amount in units of ten thousand.
        tvRank.setText("排名");
        tvDate.setText("出价人");
        tvPrice.setText("出价时间");
        tvName.setText("出价（万）");
        tvName.setVisibility(View.VISIBLE);
        tvAuctionPeopleCount.setVisibility(aucitonTimeStatus == 4 ? View.GONE : View.VISIBLE);
        // The "--" placeholders stay until the first non-empty page replaces them with the
        // response counts.
        tvAuctionPeopleCount.setText(Html.fromHtml("报名人数<font color='#ff7901'>--</font>人"));
        tvAuctionCount.setText("竞价次数--次");

        adapter = new CWAVDetailPriceRecords2Adapter(this, new ArrayList<CWASDetailBidPriceListItem>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets a 2px gap below it.
        recyclerView.addItemDecoration(new BottomSpaceItemDecoration(2));
        xRefreshView.setPinnedTime(800);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Automatic loading is off, so more rows load only when the user pulls up and releases at
        // the end of the list.
        xRefreshView.setAutoLoadMore(false);

        adapter.setCustomLoadMoreView(new XRefreshViewFooter(this));
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        recyclerView.setAdapter(adapter);

        xRefreshView.setXRefreshViewListener(xRefreshListener);

        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    XRefreshView.SimpleXRefreshListener xRefreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh(boolean isPullDown) {
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
        }
    };

    protected void loadData(final PullToRefreshView.FreshActionType action) {
        // The first load and a refresh both restart at page 1 with 30 rows. Load-more only
        // advances the page and keeps that size. For example, two load-mores after a refresh
        // request page 3.
        if (action == PullToRefreshView.FreshActionType.NONE || action == PullToRefreshView.FreshActionType.REFRESH) {
            request.setPageNo(1);
            request.setPageSize(30);
        } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            request.setPageNo(request.getPageNo() + 1);
        }

        service.getBidPriceLogV2GetPageList(request, new BussinessCallBack<CWASDetailBidPriceList>() {
            @Override
            public void onBussinessException(int code, String errorMessage) {
                // An error ends further loading and shows the server's message.
                noMoreData = true;
                Utils.toast(CWAVDetailPriceRecords2Activity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWASDetailBidPriceList> responseInfo) {
                // Defaults to true, so an empty or null page, or a response with no TotalCountData
                // tag, stops further loading.
                noMoreData = true;
                if (responseInfo != null && responseInfo.result != null && Utils.listIsValid(responseInfo.result.getPageList())) {
                    if (getUserTag() instanceof TotalCountData) {
                        int totalCount = ((TotalCountData) getUserTag()).getTotalCount();
                        // Ceiling division of total count by page size. For example, 61 rows at 30
                        // per page give 61 % 30 = 1, so 2 + 1 = 3 pages; 60 rows give exactly 2.
                        // At page 3 of 3, noMoreData becomes true.
                        int totalPage = totalCount % request.getPageSize() > 0 ? (totalCount / request.getPageSize() + 1) : totalCount / request.getPageSize();
                        noMoreData = request.getPageNo() >= totalPage ? true : false;
                    }

                    if (action == PullToRefreshView.FreshActionType.NONE || action == PullToRefreshView.FreshActionType.REFRESH) {
                        // Old rows are cleared only when the new page has data, so a refresh that
                        // returns nothing keeps the current list.
                        adapter.getItems().clear();
                    }
                    // New rows go to the end. Any row matching an existing one is dropped.
                    toRepeat(responseInfo.result.getPageList(), false);
                    adapter.notifyDataSetChanged();

                    tvAuctionPeopleCount.setText(Html.fromHtml("报名人数<font color='#ff7901'>" + responseInfo.result.getBidDealerCount() + "</font>人"));
                    tvAuctionCount.setText("竞价次数" + responseInfo.result.getBidTotalCount() + "次");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // After 500 ms, a first load or refresh stops the refresh header and marks loading
                // complete when no more pages remain.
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
                            // A load-more either closes loading for good or just ends this load,
                            // depending on noMoreData.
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
     * 去重后加入列表
     */
    private void toRepeat(List<CWASDetailBidPriceListItem> data, boolean insertTop) {
        // A row is added only if no current row has the same price, time and dealer names. Each is
        // compared as a string through Utils.toString.
        if (!Utils.listIsValid(data))
            return;

        for (int j = 0; j < data.size(); j++) {
            CWASDetailBidPriceListItem newItem = data.get(j);

            boolean isFlag = true;
            for (int i = 0; i < adapter.getAdapterItemCount(); i++) {
                CWASDetailBidPriceListItem item = adapter.getItems().get(i);
                if (!Utils.toString(item.getBidPriceName()).equals(Utils.toString(newItem.getBidPriceName())))
                    continue;
                if (!Utils.toString(item.getBidTimeName()).equals(Utils.toString(newItem.getBidTimeName())))
                    continue;
                if (!Utils.toString(item.getDealerName()).equals(Utils.toString(newItem.getDealerName())))
                    continue;

                isFlag = false;
                break;
            }

            if (isFlag) {
                // With insertTop each kept row goes to index 0, so a batch [A, B] ends up as B, A
                // at the front.
                if (insertTop)
                    adapter.getItems().add(0, data.get(j));
                else
                    adapter.getItems().add(data.get(j));
            }
        }
    }

    /**
     * item分割线
     */
    public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int bottomSpace;

        public BottomSpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, giving each row bottomSpace pixels of space beneath
            // it.
            outRect.bottom = bottomSpace;
        }
    }

}
