/*
 * Lists the user's transfer deposit records in a pull-to-refresh RecyclerView, fetched page by
 * page from the user-info service. bindView sets up the refresh view, the adapter and its row
 * rendering, then triggers the first load. loadData reuses one paged request object across calls:
 * it resets the page number to 1 for the first load and refreshes, and increments it for
 * load-more. The callback replaces or appends rows, decides from the page size whether more data
 * exists, and after 500 ms tells the refresh view to stop its header or footer.
 */
package com.beldetor.business.activity.user;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.user.CWUserTransferDepositListRequest;
import com.beldetor.business.entity.user.CWUserTransferDepositList;
import com.beldetor.business.entity.user.CWUserTransferDepositListItem;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.view.CustomFooterView;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**过户保证金
 * [功能描述]:实现过户保证金明细（全部）Activity
 */
public class CWTransferDepositListActivity extends CWCommonBaseActivity {
    private XRefreshView xRefreshview;
    private RecyclerView rv;
    private RecyclerViewCommonAdapter commonRefreshAdapter;
    private DynamicBox box;

    private final String title = "过户保证金明细(全部)";
    private CWUserInfoService userInfoService;
    private CWUserTransferDepositListRequest subRequest;
    private CWParamsPageRequest<CWUserTransferDepositListRequest> request;
    /**
     * Written only by a successful response and read by the delayed footer update in onFinish.
     */
    private boolean noMoreData = false;

    /**
     * Sent as the amount type on every request; the shown code never changes it.
     */
    private int amountType = 0;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_transfer_deposit_list;
    }

    @Override
    protected void bindView() {
        xRefreshview = (XRefreshView) findViewById(R.id.xRefreshview);
        rv = (RecyclerView) findViewById(R.id.rv);

        // The retry action reloads from page 1 with the progress dialog, as on first entry.
        box = new DynamicBox(this, xRefreshview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));

        // Zero durations make notifyDataSetChanged redraw rows immediately, without add, change,
        // move or remove animations.
        rv.getItemAnimator().setAddDuration(0);
        rv.getItemAnimator().setChangeDuration(0);
        rv.getItemAnimator().setMoveDuration(0);
        rv.getItemAnimator().setRemoveDuration(0);

        // 设置刷新完成以后，headerview固定的时间
        xRefreshview.setPinnedTime(1000);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);
        // These calls come after the earlier ones, so the values set last are pinned time 800 ms
        // and auto load-more off.
        xRefreshview.setPinnedTime(800);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.enableReleaseToLoadMore(true);
        xRefreshview.enableRecyclerViewPullUp(true);
        xRefreshview.enablePullUpWhenLoadCompleted(true);

        // A pull-down refresh reloads page 1 and a pull-up fetches the next page; the other
        // callbacks do nothing.
        xRefreshview.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
            @Override
            public void onRefresh(boolean isPullDown) {
            }
            @Override
            public void onLoadMore(boolean isSlient) {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
            @Override
            public void onRelease(float direction) {
            }
            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {
            }
        });

        // The adapter owns the row list; loadData's callback clears and fills it through getDatas.
        commonRefreshAdapter = new RecyclerViewCommonAdapter<CWUserTransferDepositList>(context, R.layout.cw_item_transfer_deposit, new ArrayList<CWUserTransferDepositList>()) {
            @Override
            public void convert(CommonViewHolder holder, CWUserTransferDepositList item, int position) {
                String statusStr = "--";
                // Status 1 and 2 get their own labels; any other value shows "--".
                switch (item.getStatus()) {
                    case 1: statusStr = "质押中"; break;
                    case 2: statusStr = "已退回"; break;
                }
                Spannable spanDetail = null;
                String draw = "";
                if (Utils.listIsValid(item.getDetailList())) {
                    // Each entry records where its name and value sit in the combined text, e.g.
                    // name "A" and value "10" give key 0–1 and value 1–8 ("    10\n" is 7
                    // characters), so the next entry starts at 8.
                    for (CWUserTransferDepositListItem li: item.getDetailList()) {
                        li.setLocalSpanKeyStart(draw.length());
                        draw += Utils.toString(li.getName());
                        li.setLocalSpanKeyEnd(draw.length());

                        li.setLocalSpanValStart(draw.length());
                        draw += ("    " + Utils.toString(li.getValue()) + "\n");
                        li.setLocalSpanValEnd(draw.length());
                    }
                    spanDetail = new SpannableString(draw);
                    // The second pass can only run after the whole string is built, because
                    // SpannableString takes its text once; it colours each name grey and each
                    // value in the title colour.
                    for (CWUserTransferDepositListItem li: item.getDetailList()) {
                        spanDetail.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_c0c0c0)),
                                li.getLocalSpanKeyStart(), li.getLocalSpanKeyEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanDetail.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_nav)),
                                li.getLocalSpanValStart(), li.getLocalSpanValEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                else {
                    // No detail entries gives an empty text, which also clears anything left from
                    // a recycled row.
                    spanDetail = new SpannableString(draw);
                }

                holder.setText(R.id.tvName, Utils.toString(item.getAuctionCarNo()) + " " + Utils.toString(item.getBrandName()) + Utils.toString(item.getSeriesName()));
                holder.setText(R.id.tvStatus, Utils.toString(statusStr));
                // Status 1 uses the primary colour and every other status the auxiliary grey.
                holder.setTextColor(R.id.tvStatus, ContextCompat.getColor(CWTransferDepositListActivity.this.context, item.getStatus() == 1 ? R.color.pri_color : R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
                TextView tv = (TextView) holder.getView(R.id.tvKeyValue);
                tv.setText(spanDetail);
            }
        };

        rv.setAdapter(commonRefreshAdapter);
        commonRefreshAdapter.setCustomLoadMoreView(new CustomFooterView(this));

        // 自动刷新
        loadData(EnumConst.FreshActionType.NONE);

        new CWActivityHeaderHelper(this).initHeader(title, true);
    }

    @Override
    protected void initData() {

    }

    private void loadData(final EnumConst.FreshActionType actionType) {
        // Only the initial or retry load shows the dialog; pull gestures rely on the refresh
        // view's own indicators.
        if (actionType == EnumConst.FreshActionType.NONE) {
            progressDialog.show();
        }
        // Service and request objects are created on first use and kept, so the page number
        // carries over between calls.
        if (userInfoService == null) userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        if (request == null) request = new CWParamsPageRequest<>();
        if (subRequest == null) subRequest = new CWUserTransferDepositListRequest();

        subRequest.setAmountType(amountType);
        subRequest.setUserID(account.getUserID());

        // A first load or refresh always restarts at page 1.
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        }
        else {
            // The page number is advanced before the call and stepped back if the call fails,
            // so the next load-more asks for the same page again.
            request.setPageNo(request.getPageNo() + 1);
        }

        // The same sub-request instance is reattached each time, carrying the current user ID and
        // amount type.
        request.setParam(subRequest);
        userInfoService.getUserDealerTransferDepositGetPageList(request, new BussinessCallBack<List<CWUserTransferDepositList>>() {
            private boolean loaded = false;

            @Override
            public void onSuccess(ResponseInfo<List<CWUserTransferDepositList>> responseInfo) {
                loaded = true;
                // A missing result or fewer than 10 rows marks the end, e.g. 7 rows on page 3
                // stops further load-more.
                noMoreData = responseInfo == null || responseInfo.result == null || responseInfo.result.size() < 10;

                // Page 1 replaces the list, so a refresh does not duplicate rows; later pages
                // append.
                if (request.getPageNo() == 1) {
                    commonRefreshAdapter.getDatas().clear();
                }
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    commonRefreshAdapter.getDatas().addAll(responseInfo.result);
                }

                commonRefreshAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(CWTransferDepositListActivity.this.context, errMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                // Passes the current row count to the DynamicBox after every request, successful
                // or not.
                box.show(commonRefreshAdapter.getDatas().size(), false, false);
                // The list is treated as finished when a successful page holds fewer than 10 rows.
                // A failed request leaves noMoreData as it was.

                if (request.getPageNo() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xRefreshview.stopRefresh();
                            if (noMoreData) {
                                xRefreshview.setLoadComplete(true);
                            }
                            else {
                                xRefreshview.stopLoadMore();
                            }
                            commonRefreshAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (noMoreData) {
                                xRefreshview.setLoadComplete(true);
                            }
                            else {
                                xRefreshview.stopLoadMore();
                            }
                            commonRefreshAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
                // The rollback runs here, after the delayed runnables are posted, which read only
                // noMoreData and not the page number: if page 3 failed, the page goes back to 2,
                // so the next load-more asks for 3 again.
                if (!loaded && request.getPageNo() > 1) {
                    request.setPageNo(request.getPageNo() - 1);
                }
            }
        });
    }
}
