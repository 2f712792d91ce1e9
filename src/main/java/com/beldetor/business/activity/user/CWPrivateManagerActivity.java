/*
 * Shows the user's saved subscriptions as cards and lets the user add, edit or delete them.
 * bindView looks up the user service, styles the header and builds the adapter before the first
 * loadData. Each load's success step replaces the adapter data, and its finish step picks the
 * empty view, the add button and the refresh state. Adding and editing both go through
 * goCommonFilter, which opens the filter screen with request code 125, and an OK result there
 * triggers a reload in onActivityResult. Deleting asks for confirmation, calls the disable
 * endpoint in delItem and reloads when the server returns a positive count.
 */
package com.beldetor.business.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.user.subscribe.CWSubscribeFilterActivity;
import com.beldetor.business.dto.home.CWDPTDelRequst;
import com.beldetor.business.entity.auction.CWDPTManageGetPageListInfoV4;
import com.beldetor.business.entity.auction.CWDPTManageGetPageListV4;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.home.CWPrivateFragment;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.NoScrollListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * title：订阅管理
 */
public class CWPrivateManagerActivity extends CWCommonBaseActivity {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<CWDPTManageGetPageListV4, BaseViewHolder> adapter;
    /**
     * Key under which the no-data layout is registered with dynamicBox in initAdapter and later
     * shown by tag in onFinishProcess.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";
    private DynamicBox dynamicBox;
    /**
     * Header action for adding a subscription; its visibility is decided in onFinishProcess from
     * the loaded count.
     */
    private TextView tvTitleRight;

    private CWUserInfoService userInfoService;

    @Override
    protected void onInsetsChanged(View container, Insets insets) {
        // Side and bottom insets become padding, while the top stays 0 so status-bar space is left
        // to the updateStatusBarPadding call in initData.
        container.setPadding(insets.left, 0, insets.right, insets.bottom);
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_private_manager;
    }

    @Override
    protected void initData() {
        this.updateStatusBarPadding(findViewById(R.id.vRootBox));
        this.updateNavigationBar(ContextCompat.getColor(context, R.color.bg2_color), true);
    }

    @Override
    protected void bindView() {
        // Must be looked up first because loadData, called at the end of this method, uses it to
        // send the request.
        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // setTitle assigns tvTitleRight and initAdapter assigns adapter and dynamicBox;
        // onFinishProcess uses all three when the load started below finishes.
        setTitle();
        initAdapter();

        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK return from the filter screen opened with code 125 counts. The list reloads
        // for any action value, including none, so an add, edit or delete made there shows up
        // here.
        if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String action = Utils.toString(data.getStringExtra("action"));
                if (action.equalsIgnoreCase("del")) {
                }
            }
            loadData();
        }
    }

    private void setTitle() {
        new CWActivityHeaderHelper(context).initHeader("管理订阅", true);
        findViewById(R.id.tvTitleBottomLine).setVisibility(View.GONE);
        findViewById(R.id.layoutTitle).setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        View ivTitleBack = findViewById(R.id.ivTitleBack);
        ivTitleBack.setBackgroundColor(ContextCompat.getColor(context, R.color.bg2_color));
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvTitleRight = findViewById(R.id.tvTitleRight);
        // Starts hidden so the add action cannot appear before the subscription count is known.
        updateTitleRight(false);
        tvTitleRight.setText("添加订阅");
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing 0 marks a new subscription, which goCommonFilter checks against the
                // count limit.
                goCommonFilter(0);
            }
        });
    }

    private void updateTitleRight(boolean isShow) {
        tvTitleRight.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initAdapter() {

        // The click handler given to DynamicBox shows its loading layout and loads the list again.
        this.dynamicBox = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData();
            }
        });

        // Inflated without a parent because dynamicBox places it. Its action button opens the add
        // flow, the same as the header button.
        View emptyView = getLayoutInflater().inflate(R.layout.cw_layout_private_list_nodata, null);
        ((TextView) emptyView.findViewById(R.id.tvEmptyAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goCommonFilter(0);
            }
        });
        dynamicBox.addCustomView(emptyView, TAG_LIST_NO_DATA);

        adapter = new BaseQuickAdapter<CWDPTManageGetPageListV4, BaseViewHolder>(R.layout.cw_item_activity_private_manager, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, CWDPTManageGetPageListV4 item) {

                helper.setText(R.id.tvTitle, Utils.toString(item.getTitle()));

                // Registering both ids sends their taps to the child-click listener below, which
                // tells them apart by view id.
                helper.addOnClickListener(R.id.tvDel);
                helper.addOnClickListener(R.id.tvEdit);

                // The nested key/value list is shown only when the item has entries. A new adapter
                // is built on every bind, so a recycled card shows the current item's pairs.
                boolean isListValid = Utils.listIsValid(item.getInfoList());
                NoScrollListView listView = (NoScrollListView) helper.getView(R.id.listView);
                listView.setVisibility(isListValid ? View.VISIBLE : View.GONE);
                if (isListValid) {
                    AbstractBaseAdapter<CWDPTManageGetPageListInfoV4> listAdapter =
                            new AbstractBaseAdapter<CWDPTManageGetPageListInfoV4>(context, R.layout.cw_item_info_activity_private_manager, item.getInfoList()) {
                                @Override
                                protected void fillInView(int position, View convertView, CWDPTManageGetPageListInfoV4 info) {
                                    TextView tvKey = convertView.findViewById(R.id.tvKey);
                                    TextView tvValue = convertView.findViewById(R.id.tvValue);

                                    tvKey.setText(Utils.toString(info.getKey()));
                                    tvValue.setText(Utils.toString(info.getValue()));
                                }
                            };
                    listView.setAdapter(listAdapter);
                }

            }
        };

        // The whole subscription list arrives in one response, so paging is off.
        adapter.setEnableLoadMore(false);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View v, int position) {

            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                int viewId = view.getId();

                try {

                    // Any exception in this block is caught and ignored, for example one from a
                    // null item at a stale position.
                    final CWDPTManageGetPageListV4 item = adapter.getItem(position);
                    if (viewId == R.id.tvDel) {
                        // 删除

                        Utils.fullAlert(context, "亲，您确定要删除此订阅吗？", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {

                                try {
                                    // The id is read only after the user confirms; delItem ignores
                                    // ids of 0 or below.
                                    delItem(item.getDealerPersonalTailorID());
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void cancelAlert() {

                            }
                        });

                        // This event is recorded as soon as the dialog opens, before the user
                        // answers. delItem records its own delete click after confirmation.
                        CWBuryingPointUtils.Companion.get().click(CWClickType.FOCUS_PRIVATE_PRIVATE_DEL, item.getDealerPersonalTailorID(), null);
                    } else if (viewId == R.id.tvEdit) {
                        // 编辑

                        goCommonFilter(item.getDealerPersonalTailorID());
                    }
                } catch (Exception e) {
                }
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Durations are zeroed before the animator is removed further down. These getItemAnimator
        // calls must come first, because after setItemAnimator(null) it returns null.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                try {
                    // Only the first card gets a top offset and every card gets a bottom one. For
                    // three cards that gives 10 dp above the first, 10 dp between cards and 10 dp
                    // after the last.
                    if (parent.getChildAdapterPosition(view) == 0)
                        outRect.top = DisplayUtil.dip2px(context, 10);
                } catch (Exception e) {

                }

                outRect.bottom = DisplayUtil.dip2px(context, 10);

            }
        });

        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reuses loadData; onFinishProcess turns the refresh indicator
                // off.
                loadData();
            }
        });


    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The dialog is closed in onFinishProcess, which the callback reaches through onFinish.
        showProgressDialog("加载中...");

        userInfoService.dptManageGetPageListV4(new BussinessCallBack<List<CWDPTManageGetPageListV4>>() {

            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                onBussinessExceptionProcess(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWDPTManageGetPageListV4>> response) {
                onSuccessProcess(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess();
            }
        });

    }


    /**
     * 加载数据----业务-异常
     *
     * @param errorCode
     * @param errorMsg
     */
    private void onBussinessExceptionProcess(int errorCode, String errorMsg) {
        // On a business error only a toast appears, and the adapter keeps the cards from the
        // previous load.
        Utils.toast(context, errorMsg);
    }

    /**
     * 加载数据----成功
     *
     * @param response
     */
    private void onSuccessProcess(ResponseInfo<List<CWDPTManageGetPageListV4>> response) {
        // A null response, or a result that Utils.listIsValid rejects, becomes an empty list.
        // setNewData then clears the old cards, and onFinishProcess shows the no-data view.
        List<CWDPTManageGetPageListV4> list = response != null && Utils.listIsValid(response.result) ? response.result : new ArrayList<CWDPTManageGetPageListV4>();
        adapter.setNewData(list);
    }

    /**
     * 加载数据----完成
     */
    private void onFinishProcess() {

        // The add button shows only below the limit of 5 that goCommonFilter also checks. With 4
        // items it shows; with 5 it hides.
        updateTitleRight(!Utils.listIsValid(adapter.getData()) || adapter.getData().size() < CWPrivateFragment.maxPrivateCount);

        // A non-empty list is passed to dynamicBox as a count, and an empty one switches to the
        // custom no-data view registered in initAdapter.
        if (Utils.listIsValid(adapter.getData()))
            dynamicBox.show(adapter.getData().size(), false, false);
        else
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        swipeRefreshLayout.setRefreshing(false);
        dismissProgressDialog();
    }


    /**
     * @param dealerPersonalTailorID : 编辑时传对应id、新增传0
     */
    private void goCommonFilter(int dealerPersonalTailorID) {

        // Only adds are limited. Editing passes a positive id and skips this check, even when the
        // list is at the limit.
        if (dealerPersonalTailorID == 0) {
            if (Utils.listIsValid(adapter.getData()) && adapter.getData().size() >= CWPrivateFragment.maxPrivateCount) {
                Utils.toast(context, "亲，超过订阅最大数量限制，请先删除订阅！");
                return;
            }
        }

        // An id above 0 is logged as an edit, and anything else as an add.
        CWBuryingPointUtils.Companion.get().click(dealerPersonalTailorID > 0 ? CWClickType.FOCUS_PRIVATE_PRIVATE_EDIT : CWClickType.FOCUS_PRIVATE_PRIVATE_ADD, dealerPersonalTailorID, null);

        // The filter screen receives these types in the order they are added here, each with its
        // three flags passed through as given.
        List<CWCommonFilterType> filterType = new ArrayList<>();

        filterType.add(new CWCommonFilterType(CWCommonFilterType.INSTITUTION_BEN, false, false, false));
        // Under the Fengtian customization the brand filter is CAR_BRAND_RANGE instead of
        // CAR_BRAND_ALL, and the COUNTRY filter below is left out.
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            filterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_RANGE, false, false, true));
        } else {
            filterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, false, false, false));
        }
        filterType.add(new CWCommonFilterType(CWCommonFilterType.CITY_ALL, false, false, false));
        filterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
        filterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
        filterType.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, true, false));
        filterType.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, true, false));
        filterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, true, false));
        filterType.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));

        //特殊定制时不显示国产/进口
        if (!CustomizedConfigHelp.isSpecialAppOfFive() && !CustomizedConfigHelp.isFengtianCustomization(context))
            filterType.add(new CWCommonFilterType(CWCommonFilterType.COUNTRY, false, false, true));

        filterType.add(new CWCommonFilterType(CWCommonFilterType.CAR_FUEL_TYPE, false, false, true));

        // The filter screen gets the id to tell an edit (positive id) from a new subscription (0).
        Intent intent = new Intent(context, CWSubscribeFilterActivity.class)
                .putExtra("filterType", (Serializable) filterType)
                .putExtra("isPrivate", true)
                .putExtra("dealerPersonalTailorID", dealerPersonalTailorID);

        // Code 125 must match the check in onActivityResult, or the list would not reload after
        // the filter screen closes.
        startActivityForResult(intent, 125);
    }

    private void delItem(int dealerPersonalTailorID) {

        // Ids of 0 or below have nothing to delete, so no request is sent.
        if (dealerPersonalTailorID <= 0) {
            return;
        }

        CWBuryingPointUtils.Companion.get().click(CWClickType.FOCUS_PRIVATE_PRIVATE_DEL);

        showProgressDialog("正在删除中...");
        CWDPTDelRequst request = new CWDPTDelRequst();
        request.setDealerPersonalTailorID(dealerPersonalTailorID);
        userInfoService.dealerPersonalTailorDisabled(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int i, String s) {
                Utils.toast(context, s);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

                // A deletion counts only when the server's count is above 0. Null or 0 shows a
                // failure toast and leaves the list unchanged, while success reloads the whole
                // list through loadData.
                if (responseInfo == null || responseInfo.result == null || responseInfo.result <= 0) {
                    Utils.toast(context, "删除失败！");
                } else {
                    loadData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog opened for the deletion once the request finishes.
                dismissProgressDialog();
            }
        });
    }
}
