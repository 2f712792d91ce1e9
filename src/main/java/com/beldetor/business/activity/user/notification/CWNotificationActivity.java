package com.beldetor.business.activity.user.notification;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.PushMessageUpdateReadedRequest;
import com.beldetor.business.entity.user.CWPushMessageTypeV2Request;
import com.beldetor.business.entity.user.PushMessageTypeGetListV2;
import com.beldetor.business.entity.user.PushMessageTypeGetListV2Item;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWNotificationActivity extends CWCommonBaseActivity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    private CWUserInfoService cwUserInfoService;
    private DynamicBox dynamicBox;
    private LinearLayout llOpenNotificationContent;
    private ImageView ivOpenNotificationClose;
    private TextView tvOpenNotificationGo;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BaseMultiItemQuickAdapter<PushMessageTypeGetListV2Item, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_notification_center;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Re-checked on return, so the banner reflects a notification permission change made in
        // system settings. The list reload refreshes the unread counts.
        setOpenNotificationLayout();
        loadData(EnumConst.FreshActionType.REFRESH);

    }

    @Override
    protected void bindView() {
        cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);

        setTitle();
        initView();

        // NONE marks the first load. It is the only action that shows the blocking progress
        // dialog.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.ivOpenNotificationClose) {
            llOpenNotificationContent.setVisibility(View.GONE);
        } else if (id == R.id.tvOpenNotificationGo) {
            try {
                // If reading the package info or launching the per-app notification settings
                // screen throws, the catch opens the general app details settings page instead.
                // That second startActivity has no catch of its own.
                ApplicationInfo appInfo = SysApplication.getInstance().getPackageManager().getApplicationInfo(SysApplication.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                Intent localIntent = new Intent();
                //直接跳转到应用通知设置的代码：
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                // The extras are set under both the provider key names and the plain
                // "app_package"/"app_uid" keys, so one intent carries both key styles a settings
                // screen may read.
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", SysApplication.getInstance().getPackageName());
                localIntent.putExtra("android.provider.extra.CHANNEL_ID", appInfo.uid);
                localIntent.putExtra("app_package", SysApplication.getInstance().getPackageName());
                localIntent.putExtra("app_uid", appInfo.uid);
                startActivity(localIntent);
            } catch (Exception e) {
                e.printStackTrace();

                Intent localIntent2 = new Intent();
                localIntent2.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);//android.settings.APPLICATION_DETAILS_SETTINGS
                localIntent2.setData(Uri.fromParts("package", SysApplication.getInstance().getPackageName(), null));
                startActivity(localIntent2);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter argument is ignored. The position is checked against this activity's own
        // adapter data, so a stale or out-of-range click does nothing instead of throwing.
        if(this.adapter == null || this.adapter.getData() == null || position < 0 || position >= this.adapter.getData().size()) return;
        PushMessageTypeGetListV2Item item = this.adapter.getData().get(position);
        startActivity(new Intent(this, CWNotificationDetailActivity.class).putExtra("pushMessageTypeID", item.getNewPushMessageTypeID()).putExtra("pushMessageTypeName", item.getPushMessageTypeName()));
    }

    //region 界面处理
    private void initView() {

        llOpenNotificationContent = (LinearLayout) findViewById(R.id.llOpenNotificationContent);
        ivOpenNotificationClose = (ImageView) findViewById(R.id.ivOpenNotificationClose);
        tvOpenNotificationGo = (TextView) findViewById(R.id.tvOpenNotificationGo);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        setAdapter();

        ivOpenNotificationClose.setOnClickListener(this);
        tvOpenNotificationGo.setOnClickListener(this);

        setOpenNotificationLayout();
    }

    private void setTitle() {
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(CWNotificationActivity.this);
        // The header's right icon marks all messages as read on the server.
        headerHelper.initHeaderPic("通知中心", true, false, true, R.mipmap.notification_clean, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setPushMessageUpdateRead();

            }
        });

    }
    //endregion

    //region List处理
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            dynamicBox.showLoadingLayout();
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * The key under which the no-data view is registered with dynamicBox and later shown.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";

    private void setAdapter() {
        dynamicBox = new DynamicBox(CWNotificationActivity.this, findViewById(R.id.flContent), mClickListener);
        View noDataView = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = noDataView.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("抱歉，暂无更多内容");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(ContextCompat.getColor(context, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0);
        tvEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 18));
        tvEmptyTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.addCustomView(noDataView, TAG_LIST_NO_DATA);

        adapter = new BaseMultiItemQuickAdapter<PushMessageTypeGetListV2Item, BaseViewHolder>(new ArrayList<PushMessageTypeGetListV2Item>()) {
            {
                // Load-more starts disabled. loadData disables it again for NONE and REFRESH, and
                // onFinishProcess turns it back on.
                this.setEnableLoadMore(false);
            }

            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                // Type 1 is a message-type row and type 2 the separator row between the two
                // groups. Any other type falls back to the default layout.
                switch (viewType) {
                    case 1:
                        return new BaseViewHolder(getItemView(R.layout.cw_item_notification_center, parent));
                    case 2:
                        return new BaseViewHolder(getItemView(R.layout.cw_item_notification_split, parent));
                }
                return super.onCreateDefViewHolder(parent, viewType);
            }

            @Override
            protected void convert(BaseViewHolder helper, PushMessageTypeGetListV2Item item) {
                switch (item.getItemType()) {
                    case 1: {
                        ImageView ivImage = helper.getView(R.id.ivImage);
                        // IDs not listed here get the generic fallback icon.
                        switch (item.getNewPushMessageTypeID()) {
                            case 101:
                                ivImage.setImageResource(R.mipmap.notification_jiaoyi);
                                break;
                            case 102:
                                ivImage.setImageResource(R.mipmap.notification_zhanghu);
                                break;
                            case 103:
                                ivImage.setImageResource(R.mipmap.notification_fuwu);
                                break;

                            case 201:
                                ivImage.setImageResource(R.mipmap.notification_jingpai);
                                break;
                            case 202:
                                ivImage.setImageResource(R.mipmap.notification_dingyue);
                                break;
                            case 203:
                                ivImage.setImageResource(R.mipmap.notification_cainixihuan);
                                break;
                            case 204:
                                ivImage.setImageResource(R.mipmap.notification_mingrigonggao);
                                break;

                            default:
                                ivImage.setImageResource(R.mipmap.notification_qita);
                                break;
                        }

                        int count = item.getNoReadedCount();
                        // The badge is hidden for zero or negative counts. Counts above 99 show
                        // "99+", for example 150 gives "99+" and 7 gives "7".
                        helper.setGone(R.id.tvNumberCount, count > 0);
                        helper.setText(R.id.tvNumberCount, count > 99 ? "99+" : Utils.toString(Integer.valueOf(count)));

                        helper.setText(R.id.tvName, Utils.toString(item.getPushMessageTypeName()));
                        helper.setText(R.id.tvDate, Utils.toString(item.getFirstMessageTime()));
                        helper.setText(R.id.tvDesc, Utils.toString(item.getFirstMessageTitle()));

                        // A true flag makes the divider visible.
                        helper.setGone(R.id.layoutLine, item.isShowBottomLine());

                    }
                    break;
                    case 2:
                        break;
                    default:
                        break;
                }

            }
        };

        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadData(EnumConst.FreshActionType.REFRESH);

            }
        });
    }

    //region 列表数据加载
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;

    private CWParamsRequest<CWPushMessageTypeV2Request> request;
    private CWPushMessageTypeV2Request subRequest;

    private void loadData(EnumConst.FreshActionType action) {
        // Load-more is switched off while a full reload runs, so no load-more can start during it.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

        }

        if (action == EnumConst.FreshActionType.NONE) {
            showProgressDialog();
        } else if (action == EnumConst.FreshActionType.REFRESH) {
        }

        // The request objects are created once and reused. The dealer ID is set again on every
        // call.
        if (request == null) {
            request = new CWParamsRequest<CWPushMessageTypeV2Request>();
        }
        if (subRequest == null) {
            subRequest = new CWPushMessageTypeV2Request();
        }
        request.setParam(subRequest);
        subRequest.setDealerID(userId);

        cwUserInfoService.getPushMessageTypeGetListV2(request, new BussinessCallBack<PushMessageTypeGetListV2>() {

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                onBussinessExceptionProcess(errCode, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<PushMessageTypeGetListV2> responseInfo) {
                // A null response is passed on as a null result, which onSuccessProcess turns into
                // an empty list.
                onSuccessProcess(responseInfo != null ? responseInfo.result : null, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    private void onSuccessProcess(PushMessageTypeGetListV2 result, EnumConst.FreshActionType action) {
        hasBussinessException = false;

        List<PushMessageTypeGetListV2Item> items = new ArrayList<>();
        // The whole list comes in one response with no paging, so every successful load ends with
        // no more data.
        noMoreData = true;

        if (result != null) {

            if (Utils.listIsValid(result.getZyList())) {
                for (PushMessageTypeGetListV2Item item : result.getZyList()) {
                    // Server items get their row type and divider flag set here, because convert
                    // and onCreateDefViewHolder depend on both.
                    item.setItemType(1);
                    item.setShowBottomLine(true);
                }
                // Only the last row of each group hides its bottom divider. Every other row keeps
                // one.
                result.getZyList().get(result.getZyList().size() - 1).setShowBottomLine(false);
                items.addAll(result.getZyList());
            }

            // The type-2 separator row is added only when both groups are non-empty, so it always
            // sits between them and never at either end.
            if (Utils.listIsValid(result.getZyList()) && Utils.listIsValid(result.getCyList())) {
                PushMessageTypeGetListV2Item item = new PushMessageTypeGetListV2Item();
                item.setItemType(2);
                items.add(item);
            }

            if (Utils.listIsValid(result.getCyList())) {
                for (PushMessageTypeGetListV2Item item : result.getCyList()) {
                    item.setItemType(1);
                    item.setShowBottomLine(true);
                }
                result.getCyList().get(result.getCyList().size() - 1).setShowBottomLine(false);
                items.addAll(result.getCyList());
            }
        }

        // NONE and REFRESH replace the list, so a null result clears it. Any other action appends.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }

    }

    private void onBussinessExceptionProcess(int errCode, String errMsg) {
        hasBussinessException = true;
        noMoreData = true;
        Utils.toast(this, errMsg);
    }

    /**
     * This runs after either onSuccess or onBussinessException, so the flags it reads were set by
     * whichever of the two ran.
     */
    private void onFinishProcess(EnumConst.FreshActionType action) {
        if(action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        }else{
            // On a refresh or first load, load-more is turned back on and the swipe spinner
            // stopped whether or not the request failed.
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


        // If data exists, the list is shown. If not, the custom no-data view is shown, and tapping
        // its text reloads.
        if(Utils.listIsValid(adapter.getData())){
            dynamicBox.show(adapter.getData().size(), false, false);
        }else{
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        }

        // The progress dialog was shown only for NONE. Dismissing it here also covers the other
        // actions.
        dismissProgressDialog();
    }
    //endregion

    //endregion

    //region 权限通知处理
    private void setOpenNotificationLayout() {
        llOpenNotificationContent.setVisibility(Utils.isNotificationEnabled(SysApplication.getInstance()) ? View.GONE : View.VISIBLE);
    }
    //endregion

    //region 接口请求处理
    private void setPushMessageUpdateRead() {
        CWParamsRequest<PushMessageUpdateReadedRequest> request = new CWParamsRequest<>();
        PushMessageUpdateReadedRequest subRequest = new PushMessageUpdateReadedRequest();
        request.setParam(subRequest);

        // With no account, the dealer ID sent is 0. This uses account.getUserID(), while loadData
        // uses userId.
        subRequest.setDealerID(account != null ? account.getUserID() : 0);
        subRequest.setObjType(3);

        cwUserInfoService.getPushMessageUpdateReaded(request, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(context, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                try {
                    Integer result = responseInfo != null ? responseInfo.result : null;
                    // A null result leaves the local counts untouched.
                    if (result == null) return;
                    // On success, the unread counts are zeroed locally and redrawn without another
                    // list request. Any exception here is swallowed.
                    List<PushMessageTypeGetListV2Item> items = adapter.getData();
                    for (PushMessageTypeGetListV2Item item : items) {
                        item.setNoReadedCount(0);
                    }
                    adapter.notifyDataSetChanged();

                } catch (Exception ex) {

                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    //endregion
}
