/*
 * Shows the dealer's subscription entries in a pull-to-refresh list and lets the user add, edit or
 * browse them. bindView sets the status-bar padding and the title, then initView builds the
 * service, adapter and listeners before the first loadData, which needs both. Each load fetches
 * the whole list from CWAuctionService in one response and replaces the adapter data. The add and
 * edit actions open the filter screen with request 125, and the car list opens with request 224.
 * onActivityResult reloads the list when those screens return, and onHiddenChanged reloads it
 * whenever the fragment is shown again.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.subscribe.CWSubscribeFilterActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWPrivateCustomCarActivity;
import com.beldetor.business.adapter.home.CWPrivateCustomAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.entity.auction.DPTGetPageListV3;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWPrivateCustomFragment extends CWCommontBaseFragment implements
        View.OnClickListener {

    /**
     * Assigned only in initView, so loadData must not run before initView has been called.
     */
    private CWAuctionService service;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWPrivateCustomAdapter adapter;
    private LinearLayout llEmptyTip;
    private TextView tvEmptyAction;
    /**
     * Written by the request callbacks and read in onFinish to pick the adapter's load-more state
     * and the empty-tip visibility.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;

    /**
     * Built in initView over the recycler and the deposit tip view; onActivityResult fades it out
     * for request 216 when the host is not CWMainActivity.
     */
    public CWDepositRechargeViewUtils depositRechargeViewUtils;

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_private_custom;
    }

    @Override
    protected void initData() {
        initImmersionBar();
    }

    @Override
    protected void initImmersionBar() {
        // Also runs from onResume, so the transparent, dark-font status bar is reapplied each time
        // the fragment comes back to the foreground.
        resetImmersionBar();
        super.initImmersionBar();
        // fitsSystemWindows(false) lets content draw under the status bar, which is why bindView
        // pads flBox by the status-bar height.
        mImmersionBar.statusBarDarkFont(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.transparent).fitsSystemWindows(false).init();
    }

    @Override
    protected void bindView() {
        int heightStatusBar = ImmersionBar.getStatusBarHeight(this.context);
        findViewById(R.id.flBox).setPadding(0, heightStatusBar, 0, 0);

        setTitle();

        initView();

        // NONE is the only action that shows the progress dialog, so only the first load blocks
        // the screen.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads with REFRESH rather than NONE, so switching back to this tab updates the list
        // without a progress dialog.
        if (!hidden) {
            setTitle();
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initImmersionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 205
                && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK for request 205 triggers the same silent reload as a pull-to-refresh.
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == 125
                && resultCode == Activity.RESULT_OK) {
            // returned from the filter screen opened by goCommonFilter
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == 216
                && resultCode == Activity.RESULT_OK) {
            // When hosted by CWMainActivity, that activity closes its own deposit view; otherwise
            // this fragment's helper fades its own view out.
            if (context instanceof CWMainActivity) {
                ((CWMainActivity) context).closeDepositRechargeView();
            } else if (depositRechargeViewUtils != null) {
                depositRechargeViewUtils.fadeOut(true);
            }
        } else if (requestCode == 224) {
            // returned from the subscription car list, regardless of result
            setTitle();
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    }

    private void initView() {
        this.service = ServiceUtils.getService(this.context, CWAuctionService.class);

        llEmptyTip = (LinearLayout) findViewById(R.id.llEmptyTip);
        tvEmptyAction = (TextView) findViewById(R.id.tvEmptyAction);
        // Hidden until the first load finishes; onFinish then shows it if the adapter holds no
        // data.
        llEmptyTip.setVisibility(View.GONE);
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes 0 as the subscription ID, the same value the title's add action uses,
                // while editing passes the entry's own ID.
                goCommonFilter(0);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, this, recyclerView
                , findViewById(R.id.llDepositRechargeTip), 1);

        adapter = new CWPrivateCustomAdapter(new ArrayList<>());
        // Kept off until onFinish of the first load turns it on.
        adapter.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the fragment's adapter field, not the parameter, and bounds-checks the
                // position so a click on a stale position opening nothing.
                if (CWPrivateCustomFragment.this.adapter != null && Utils.listIsValid(CWPrivateCustomFragment.this.adapter.getData())) {
                    if (position >= 0 && position < CWPrivateCustomFragment.this.adapter.getData().size()) {
                        DPTGetPageListV3 item = (DPTGetPageListV3) CWPrivateCustomFragment.this.adapter.getItem(position);
                        if (item != null) {
                            Intent intent = new Intent(CWPrivateCustomFragment.this.context, CWPrivateCustomCarActivity.class)
                                    .putExtra("objId", item.getDealerPersonalTailorID());
                            // Started for result 224, so returning reloads the title and the list.
                            startActivityForResult(intent, 224);
                        }
                        // Logged for every in-range position, even when the item at that position
                        // is null.
                        UmengUtils.onClickEvent(CWPrivateCustomFragment.this.context, "2021_main_subscription_seevehicle");
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int vId = view.getId();
                if (vId == R.id.tvEdit) {
                    if (adapter != null && Utils.listIsValid(adapter.getData())) {
                        if (position >= 0 && position < adapter.getData().size()) {
                            DPTGetPageListV3 item = (DPTGetPageListV3) adapter.getItem(position);
                            // Opens the filter screen with this entry's ID for editing; the result
                            // comes back under request 125 and reloads the list.
                            goCommonFilter(item.getDealerPersonalTailorID());
                            UmengUtils.onClickEvent(CWPrivateCustomFragment.this.context, "2021_main_subscription_edit");
                        }
                    }
                } else if (vId == R.id.tvMoreCarList) {
                    if (adapter != null && Utils.listIsValid(adapter.getData())) {
                        if (position >= 0 && position < adapter.getData().size()) {
                            DPTGetPageListV3 item = (DPTGetPageListV3) adapter.getItem(position);
                            if (item != null) {
                                Intent intent = new Intent(CWPrivateCustomFragment.this.context, CWPrivateCustomCarActivity.class)
                                        .putExtra("objId", item.getDealerPersonalTailorID());
                                // Started without a request code, so returning from here does not
                                // trigger the 224 reload that a whole-item click gets.
                                Utils.startIntent(CWPrivateCustomFragment.this.context, intent);
                            }
                            UmengUtils.onClickEvent(CWPrivateCustomFragment.this.context, "2021_main_subscription_seevehicle");
                        }
                    }
                }
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds a 10 dp gap below every item, the last one included.
                outRect.bottom = DisplayUtil.dip2px(context, 10);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the REFRESH path, so no dialog is shown; onFinish stops the spinner.
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    protected void loadData(final EnumConst.FreshActionType action) {
        // Reset before each request; both response callbacks set it back to true, because the
        // endpoint returns the whole list at once.
        noMoreData = false;

        if (action == EnumConst.FreshActionType.NONE
                || action == EnumConst.FreshActionType.REFRESH) {
            // Load more is switched off while the request runs, and onFinish switches it back on.
            adapter.setEnableLoadMore(false);
            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog("加载中...");
            }
        }

        service.getDPTGetPageListV3(new BussinessCallBack<List<DPTGetPageListV3>>() {
            @Override
            public void onSuccess(ResponseInfo<List<DPTGetPageListV3>> responseInfo) {
                hasBussinessException = false;
                noMoreData = true;

                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for (DPTGetPageListV3 item : responseInfo.result) {
                        // Tags each entry with item type 1 before the list reaches the adapter.
                        item.setItemType(1);
                    }
                }

                // setNewData replaces the whole list, so a refresh never appends to old entries.
                adapter.setNewData(responseInfo.result);
            }

            @Override
            public void onBussinessException(int code, String message) {
                hasBussinessException = true;
                noMoreData = true;

                // On failure the current list stays in place and only the server message is shown.
                Utils.toast(CWPrivateCustomFragment.this.context, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // For LOAD_MORE the footer shows failure after an error, end after a response with
                // no more data, and completion otherwise.
                if (action == EnumConst.FreshActionType.LOAD_MORE) {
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
                    // For NONE and REFRESH both branches stop the spinner and re-enable load more;
                    // only a successful load also sets the footer state first.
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

                    // After a success with an empty result, or a failure while the adapter is
                    // still empty, the empty tip becomes visible.
                    llEmptyTip.setVisibility(Utils.listIsValid(adapter.getData()) ? View.GONE : View.VISIBLE);
                }
                // Called for every action, including those that showed no dialog.
                dismissProgressDialog();
            }
        });
    }

    private void goCommonFilter(int dealerPersonalTailorID) {
        // True under the GuangHui customization, or whenever isSpecialAppOfFive is false; for
        // example, a special app without GuangHui gets false.
        boolean enableSalePrice = CustomizedConfigHelp.isGuangHuiCustomization(context)
                || !CustomizedConfigHelp.isSpecialAppOfFive();
        List<CWCommonFilterType> filterTypes = new ArrayList<>();
        // The list is built in a fixed order, and the constructor flags of each type are passed
        // through to the filter screen unchanged.
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.INSTITUTION_BEN, false, false, false));
        // Under Fengtian the brand filter is a ranged one with its last flag set; otherwise the
        // full brand list is offered.
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_RANGE, false, false, true));
        } else {
            filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, false, false, false));
        }
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CITY_ALL, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, enableSalePrice, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false
                , CustomizedConfigHelp.isGuangHuiCustomization(context), true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
        // The country filter is added only when the app is neither the special app nor a Fengtian
        // build.
        if (!CustomizedConfigHelp.isSpecialAppOfFive() && !CustomizedConfigHelp.isFengtianCustomization(context)) {
            filterTypes.add(new CWCommonFilterType(CWCommonFilterType.COUNTRY, false, false, true));
        }
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true));

        // The cast to Serializable works because filterTypes is an ArrayList, which implements
        // Serializable.
        Intent intent = new Intent(context, CWSubscribeFilterActivity.class)
                .putExtra("filterType", (Serializable) filterTypes)
                .putExtra("isPrivate", true)
                .putExtra("dealerPersonalTailorID", dealerPersonalTailorID);
        // Request 125 is the code onActivityResult answers with a REFRESH reload on RESULT_OK.
        startActivityForResult(intent, 125);
    }

    private void setTitle() {
        // Any exception here, such as a missing title view, is swallowed, so bindView,
        // onHiddenChanged and onActivityResult go on to load data even if the title fails.
        try {
            ((TextView) findViewById(R.id.tvPrivateCustomTitle)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvPrivateCustomTitle)).setText("我的订阅");

            ((TextView) findViewById(R.id.tvPrivateCustomTitleRight)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvPrivateCustomTitleRight)).setText("添加订阅");
            // A new listener replaces the old one on each call, so repeated setTitle calls never
            // stack click handlers.
            findViewById(R.id.tvPrivateCustomTitleRight).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goCommonFilter(0);
                    UmengUtils.onClickEvent(CWPrivateCustomFragment.this.context, "2021_main_subscription_add");
                }
            });
        } catch (Exception ignored) {
        }
    }

}
