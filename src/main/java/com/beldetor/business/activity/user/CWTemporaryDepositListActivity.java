/*
 * Shows the signed-in user's deposit records as a paged, pull-to-refresh list filtered by status,
 * and opens an auction screen when a row is tapped. loadData builds one reused paged request from
 * the current filter and account, then calls the user service. Its callback fills the shared
 * adapter, rolls back a failed load-more page and updates the refresh control after a short delay.
 * Tapping the title opens a drop-down popup, and choosing an entry in onItemClick sets the status
 * filter and title and reloads from page 1. An arrow icon turns 180 degrees when the popup opens
 * and turns back when it starts to close.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWXXAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.user.AuctionItemCollectionGetPageListRequest;
import com.beldetor.business.entity.user.AuctionItemCollectionGetPageList;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.view.CustomFooterView;
import com.beldetor.business.view.pupup.TemporaryDepositFromTopPopup;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import razerdp.basepopup.BasePopupWindow;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 临时交款流水类
 */
public class CWTemporaryDepositListActivity extends CWCommonBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private RelativeLayout layoutTitle;
    private TextView tvTitle;
    private ImageView ivArrow;
    private XRefreshView xRefreshview;
    private RecyclerView rv;
    private DynamicBox box;
    /**
     * Drop-down filter list, built in initData and shown under layoutTitle by onClick;
     * onDismissListener turns the arrow back when it closes.
     */
    private TemporaryDepositFromTopPopup mSlideFromTopPopup;
    /**
     * Holds the rows across pages: loadData's callback clears it for page 1 and appends for later
     * pages, and item clicks read rows from it by position.
     */
    private RecyclerViewCommonAdapter commonRefreshAdapter;

    /**
     * Created once and then kept, so its page number carries over between load-more calls;
     * loadData creates it on first use.
     */
    private CWParamsPageRequest<AuctionItemCollectionGetPageListRequest> request;
    private AuctionItemCollectionGetPageListRequest subRequest;
    private CWUserInfoService userInfoService;
    /**
     * Each animation is built once; the null checks in the build methods keep later calls from
     * replacing it.
     */
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;

    /*全部 0，进行中 1， 待退款 3， 已退款 4*/
    private int stutus = 0;
    /**
     * Set in loadData's onFinish when the rows held are fewer than the page number times 10, and
     * read by the delayed task to mark loading complete.
     */
    private boolean noMoreData = false;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_deposit_list;
    }

    @Override
    protected void initData() {
        // Fetched only once, so later calls keep the first service instance.
        if (userInfoService == null) {
            userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        }
        initView();
        // The first load uses NONE, so it shows the progress dialog and starts at page 1.
        loadData(EnumConst.FreshActionType.NONE);
        // The popup is given this activity, which implements both listener interfaces; its
        // onItemClick handles the chosen filter.
        mSlideFromTopPopup = new TemporaryDepositFromTopPopup(context, this);
        mSlideFromTopPopup.setOnDismissListener(onDismissListener);
        buildShowArrowAnima();
        // Must run after buildShowArrowAnima, because buildDismissArrowAnima sets fill-after on
        // the show animation and would fail while that is still null.
        buildDismissArrowAnima();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        xRefreshview = (XRefreshView) findViewById(R.id.xRefreshview);
        rv = (RecyclerView) findViewById(R.id.rv);

        tvTitle.setOnClickListener(this);

        // Pull-down reloads page 1 through REFRESH, and pull-up asks for the next page through
        // LOAD_MORE; the other callbacks do nothing.
        xRefreshview.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }
        });
    }


    @Override
    protected void bindView() {
        // Matches the title that onItemClick sets for the default "all" filter.
        new CWActivityHeaderHelper(this).initHeader("保证金明细(全部)", true);
        // Tapping the box's retry view reloads from page 1 with the progress dialog.
        box = new DynamicBox(this, xRefreshview, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        //设置最简单的layoutManger
        rv.setLayoutManager(new LinearLayoutManager(this));

        //设置xRefreshView的属性
        xRefreshview.setPinnedTime(1000);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);

        //设置最简单的layoutManger
        rv.setLayoutManager(new LinearLayoutManager(this));
        //禁止动画，防止闪烁
        rv.getItemAnimator().setAddDuration(0);
        rv.getItemAnimator().setChangeDuration(0);
        rv.getItemAnimator().setMoveDuration(0);
        rv.getItemAnimator().setRemoveDuration(0);

        //设置xRefreshView的属性
        xRefreshview.setPinnedTime(800);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.enableReleaseToLoadMore(true);
        xRefreshview.enableRecyclerViewPullUp(true);
        xRefreshview.enablePullUpWhenLoadCompleted(true);

        //设置adapter
        commonRefreshAdapter = new RecyclerViewCommonAdapter<AuctionItemCollectionGetPageList>(context, R.layout.cw_item_temporary_deposit, new ArrayList()) {
            @Override
            public void convert(CommonViewHolder holder, AuctionItemCollectionGetPageList model, int position) {
                holder.setText(R.id.tvName, Utils.toString(model.getRemark()));
                TextView tvAmount = (TextView) holder.getView(R.id.tvAmount);
                tvAmount.setTextColor(getContext().getResources().getColor(R.color.c_ff7b04));
                tvAmount.setText(FloatUtils.formatFloatPrice(Float.valueOf(model.getAmount())) + "元");
                holder.setText(R.id.tvRefundAmount, FloatUtils.formatFloatPrice(model.getReturnedAmount()) + "元");
                holder.setText(R.id.tvRealPoundageAmount, FloatUtils.formatFloatPrice(model.getRealPoundageAmount()) + "元");
                holder.setText(R.id.tvTradeNo, "流水号：" + Utils.toString(model.getTradeNo()));
                holder.setText(R.id.tvTradeTime, Utils.formatSeriousDateString2(model.getCompleteTime()));
                holder.setVisible(R.id.llRight, model.getDepositType() == 0);
                TextView tvStatus = (TextView) holder.getView(R.id.tvStatus);
                View llRefundAmount = holder.getView(R.id.llRefundAmount);
                View llRealPoundageAmount = holder.getView(R.id.llRealPoundageAmount);
                // Statuses 1 to 3 hide the refund and fee rows with INVISIBLE, which keeps their
                // space, and only 4 shows them; any other status leaves these views as last set.
                switch (model.getStatus()) {
                    case 1:
                        tvStatus.setText("进行中");
                        tvStatus.setTextColor(CWTemporaryDepositListActivity.this.getResources().getColor(R.color.c_ff7b04));
                        tvStatus.setBackgroundResource(R.drawable.cw_bg_border_fff3e8);

                        llRefundAmount.setVisibility(View.INVISIBLE);
                        llRealPoundageAmount.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        tvStatus.setText("待确认成交");
                        tvStatus.setTextColor(CWTemporaryDepositListActivity.this.getResources().getColor(R.color.c_5fc0ff));
                        tvStatus.setBackgroundResource(R.drawable.cw_bg_border_e6f5ff);

                        llRefundAmount.setVisibility(View.INVISIBLE);
                        llRealPoundageAmount.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        tvStatus.setText("待退款");
                        tvStatus.setTextColor(CWTemporaryDepositListActivity.this.getResources().getColor(R.color.c_ffb600));
                        tvStatus.setBackgroundResource(R.drawable.cw_bg_border_fff3e8);

                        llRefundAmount.setVisibility(View.INVISIBLE);
                        llRealPoundageAmount.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        tvStatus.setText("已退回");
                        tvStatus.setTextColor(CWTemporaryDepositListActivity.this.getResources().getColor(R.color.c_9b9b9b));
                        tvStatus.setBackgroundResource(R.drawable.cw_bg_border_fff7e2);

                        llRefundAmount.setVisibility(View.VISIBLE);
                        llRealPoundageAmount.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
        rv.setAdapter(commonRefreshAdapter);
        // Routes by clickType: 0 opens CWAuctionVehicleDetailActivity by item ID, 1 opens
        // CWPackageAuctionDetailActivity with item and session IDs, 2 opens
        // CWXXAuctionDetailActivity by session only, and 3 opens CWAuctionVehicleActivity under
        // the "sessionId" key. Any other value does nothing, and the first three also pass
        // pageSource 1.
        commonRefreshAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AuctionItemCollectionGetPageList model = (AuctionItemCollectionGetPageList) commonRefreshAdapter.getDatas().get(position);
                if (model.getClickType() == 0) {
                    Intent intent = new Intent(CWTemporaryDepositListActivity.this, CWAuctionVehicleDetailActivity.class)
                            .putExtra("auctionItemID", model.getAuctionItemID()).putExtra("pageSource", 1);
                    startActivity(intent);
                } else if (model.getClickType() == 1) {
                    Intent intent = new Intent(CWTemporaryDepositListActivity.this, CWPackageAuctionDetailActivity.class)
                            .putExtra("auctionItemID", model.getAuctionItemID())
                            .putExtra("auctionSessionID", model.getAuctionSessionID()).putExtra("pageSource", 1);
                    startActivity(intent);
                } else if (model.getClickType() == 2) {
                    Intent intent = new Intent(CWTemporaryDepositListActivity.this, CWXXAuctionDetailActivity.class)
                            .putExtra("auctionSessionID", model.getAuctionSessionID()).putExtra("pageSource", 1);
                    startActivity(intent);
                } else if (model.getClickType() == 3) {
                    Intent intent = new Intent(CWTemporaryDepositListActivity.this, CWAuctionVehicleActivity.class).putExtra("sessionId", model.getAuctionSessionID());
                    startActivity(intent);
                }
            }
        });
        commonRefreshAdapter.setCustomLoadMoreView(new CustomFooterView(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvTitle) {
            // The arrow starts turning only when the popup was closed, so a tap while it is
            // already open doesn't replay the turn; the popup is then shown under the title bar.
            if (!mSlideFromTopPopup.isShowing()) {
                startShowArrowAnima();
            }
            mSlideFromTopPopup.showPopupWindow(layoutTitle);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the popup position to the status sent to the server: 1 stays 1, 2 becomes 3 and 3
        // becomes 4, while 0 and any other position fall to default and give 0 (all). Status 2 is
        // never chosen here.
        switch (position) {
            default:
                stutus = 0;
                tvTitle.setText("保证金明细(全部)");
                break;
            case 1:
                stutus = 1;
                tvTitle.setText("保证金明细(进行中)");
                break;
            case 2:
                stutus = 3;
                tvTitle.setText("保证金明细(待退款)");
                break;
            case 3:
                stutus = 4;
                tvTitle.setText("保证金明细(已退回)");
                break;
        }

        // Reloads from page 1 under the new filter before the popup is closed.
        loadData(EnumConst.FreshActionType.NONE);
        mSlideFromTopPopup.dismiss();
    }


    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            // Runs before the popup closes, so the arrow turns back whether the user picks a
            // filter or dismisses it another way.
            startDismissArrowAnima();
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {

        }
    };


    private void loadData(final EnumConst.FreshActionType type) {
        // Only the first load, a retry and a filter change show the blocking dialog; pull gestures
        // rely on the refresh control's own indicator.
        if (type == EnumConst.FreshActionType.NONE) {
            progressDialog.show();
        }
        if (request == null)
            request = new CWParamsPageRequest<>();
        if (subRequest == null)
            subRequest = new AuctionItemCollectionGetPageListRequest();

        // Filter and user are rewritten on every call, so each request reflects the current filter
        // and account even though the objects are reused.
        subRequest.setStatus(stutus);
        subRequest.setUserID(account.getUserID());

        // NONE and REFRESH restart from page 1, and LOAD_MORE asks for the next page. The page
        // number is increased before the call and is rolled back if the call fails.
        if (type == EnumConst.FreshActionType.NONE || type == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            request.setPageNo(request.getPageNo() + 1);
        }
        request.setParam(subRequest);

        userInfoService.getUserLsDepositGetPageList(request, new BussinessCallBack<List<AuctionItemCollectionGetPageList>>() {
            // Records whether onSuccess ran; onFinish uses it to decide whether to undo the page
            // increment.
            private boolean loaded = false;

            @Override
            public void onBussinessException(int code, String msg) {
                // The server message is shown as a toast, and the rows already in the adapter stay
                // as they are.
                Utils.toast(context, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<AuctionItemCollectionGetPageList>> resp) {
                loaded = true;
                // Page 1 replaces the list and later pages append to it; a null or empty result
                // still reaches notify, so a refresh with no rows empties the list.
                if (request.getPageNo() == 1) {
                    commonRefreshAdapter.getDatas().clear();
                }
                if (resp != null && Utils.listIsValid(resp.result)) {
                    commonRefreshAdapter.getDatas().addAll(resp.result);
                }
                commonRefreshAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismissed on every finish, including REFRESH and LOAD_MORE calls where it was
                // never shown.
                progressDialog.dismiss();
                // Example: at page 2 a load-more moves to page 3; if the call fails, loaded stays
                // false and the page goes back to 2, so the next pull asks for page 3 again.
                if (!loaded && type == EnumConst.FreshActionType.LOAD_MORE && request.getPageNo() > 1) {
                    request.setPageNo(request.getPageNo() - 1);
                }
                // The box receives the row count after every call, whether it succeeded or failed.
                box.show(commonRefreshAdapter.getDatas().size(), false, false);
                //总数据不满requestPageSize 则判定为没有更多数据
                noMoreData = commonRefreshAdapter.getDatas().size() < request.getPageNo() * 10 ? true : false;
                // Both branches wait 500 ms before updating the refresh control, and only page 1
                // also ends the pull-down refresh.
                if (request.getPageNo() == 1) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 延迟和notify后 保证刷新控件状态正确
                            xRefreshview.stopRefresh();
                            if (noMoreData) {
                                xRefreshview.setLoadComplete(true);
                            } else {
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
                            } else {
                                xRefreshview.stopLoadMore();
                            }
                            commonRefreshAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
            }
        });
    }

    private void buildShowArrowAnima() {
        if (showArrowAnima != null)
            return;
        // Turns the arrow from 0 to 180 degrees about its centre over 450 ms.
        showArrowAnima = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void buildDismissArrowAnima() {
        // Keeps the arrow flipped after the show animation ends, so it stays turned while the
        // popup is open.
        showArrowAnima.setFillAfter(true);
        if (dismissArrowAnima != null)
            return;
        // The reverse turn, from 180 back to 0, which is also kept after it ends so the arrow
        // rests in its original position.
        dismissArrowAnima = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    private void startShowArrowAnima() {
        if (ivArrow == null)
            return;
        // Clearing first stops any turn still running, so the new one starts from its own start
        // angle instead of jumping mid-way.
        ivArrow.clearAnimation();
        ivArrow.startAnimation(showArrowAnima);
    }

    private void startDismissArrowAnima() {
        // Guards against a call made before initView has found the arrow.
        if (ivArrow == null)
            return;
        ivArrow.clearAnimation();
        ivArrow.startAnimation(dismissArrowAnima);
    }
}
