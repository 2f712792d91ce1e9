/*
 * Shows a notification settings screen as a list of four row types: a local-notification row, a
 * section title, one switch row per server push message type, and a bottom spacer. loadData
 * fetches the dealer's push settings through CWUserInfoService. onSuccessProcess or
 * onBussinessExceptionProcess builds the rows, then onFinishProcess settles swipe refresh,
 * load-more state and the DynamicBox empty view. Flipping a server switch writes isOpen into that
 * row's item and sends every closed type ID through updateTurnOff, while turning the local switch
 * off opens CWPushSettingDialog. The inherited account field is reloaded on each success and
 * drives the WeChat push part of the local row.
 */
package com.beldetor.business.activity.user.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.user.CWPushMessageTypeIDRequest;
import com.beldetor.business.entity.user.CWDealerPushTurnOff;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.view.CWPushSettingDialog;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @category 消息推送
 */
public class CWSettingPushActivity extends CWCommonBaseActivity {
    /**
     * Tag under which initAdapter registers the empty view with DynamicBox; onFinishProcess shows
     * it by this tag when the adapter holds no rows.
     */
    private final String TAG_LIST_NO_DATA = "listNoData";
    /**
     * Item type values set on CWDealerPushTurnOff through setItemType; onCreateDefViewHolder and
     * convert switch on them, so each value needs a layout case there.
     */
    private final int ITEM_PUSH_LOCAL = 1; //本地消息推送
    private final int ITEM_TITLE = 2; //消息推送设置标题
    /**
     * Value 3 is also passed to updateTurnOff as its OnOffType, where it means "send the IDs of
     * all closed server rows".
     */
    private final int ITEM_PUSH_SERVICE = 3; //服务器消息推送设置
    private final int ITEM_PUSH_SPACE = 4; //底部空白

    private CWUserInfoService service;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DynamicBox dynamicBox;
    private BaseMultiItemQuickAdapter<CWDealerPushTurnOff, BaseViewHolder> adapter;

    /**
     * Set by onSuccessProcess and onBussinessExceptionProcess, read by onFinishProcess. Every
     * shown path sets noMoreData to true, so a finished load reaches loadMoreEnd rather than
     * loadMoreComplete.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;

    /**
     * Built lazily by showPushSettingDialog on first use, then kept and reused for later shows.
     */
    private CWPushSettingDialog pushSettingDialog;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_setting_push;
    }

    @Override
    protected void initData() {
    }

    /**
     * The activity restarts when it returns to the front after being stopped, for example after
     * startNotificationSetting opened the system screen. REFRESH reloads without the blocking
     * dialog, so the local switch is rebound to the current notification state.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    /**
     * Order matters: initView assigns service, recyclerView and adapter, which loadData uses. NONE
     * makes loadData show the progress dialog for the first load.
     */
    @Override
    protected void bindView() {
        setTitle();
        initView();
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //关闭提示框
        try {
            // pushSettingDialog stays null if the dialog was never shown; the exception that
            // dismiss then throws is swallowed by the empty catch.
            pushSettingDialog.dismiss();
            pushSettingDialog = null;
        } catch (Exception e) {

        }
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
        helper.initHeader("消息通知", true);

        //隐藏标题栏底部的一条横线
        View ivTitleBottomLine = findViewById(R.id.tvTitleBottomLine);
        ivTitleBottomLine.setVisibility(View.GONE);
    }

    private void initView() {
        // service must be assigned here before any loadData call, because loadData and
        // updateTurnOff call it directly.
        service = ServiceUtils.getService(context, CWUserInfoService.class);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        initAdapter();
    }

    private void initAdapter() {
        // DynamicBox wraps flContent. Its click listener shows the loading layout and reloads with
        // REFRESH, so onFinishProcess later swaps the loading layout for the list or the empty
        // view.
        dynamicBox = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        // Empty-list view, inflated without a parent and handed to DynamicBox; tapping its text
        // retries in the same way as the DynamicBox listener.
        View viewNoData = getLayoutInflater().inflate(R.layout.cw_layout_nodata_list, null);
        TextView tvEmptyTitle = viewNoData.findViewById(R.id.tvEmptyTitle);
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

        dynamicBox.addCustomView(viewNoData, TAG_LIST_NO_DATA);

        (adapter = new BaseMultiItemQuickAdapter<CWDealerPushTurnOff, BaseViewHolder>(new ArrayList<>()) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                // Picks one layout per item type; any other type falls back to the library's
                // default holder.
                switch (viewType) {
                    case ITEM_PUSH_LOCAL://本地消息推送
                        return new BaseViewHolder(getItemView(R.layout.cw_item_setting_push_local, parent));
                    case ITEM_TITLE://消息推送设置标题
                        return new BaseViewHolder(getItemView(R.layout.cw_item_setting_push_title, parent));
                    case ITEM_PUSH_SERVICE://服务器消息推送设置
                        return new BaseViewHolder(getItemView(R.layout.cw_item_setting_push_service, parent));
                    case ITEM_PUSH_SPACE: //底部空白
                        return new BaseViewHolder(getItemView(R.layout.cw_item_setting_push_space, parent));
                    default:
                        return super.onCreateDefViewHolder(parent, viewType);
                }
            }

            @Override
            protected void convert(BaseViewHolder holder, CWDealerPushTurnOff item) {
                // Binds each row by its type. ITEM_PUSH_SPACE has no case because the spacer row
                // has nothing to bind.
                switch (item.getItemType()) {
                    case ITEM_PUSH_LOCAL://本地消息推送
                        //本地消息推送是否开启
                        boolean isNotificationEnabled = Utils.isNotificationEnabled(SysApplication.getInstance());

                        //是否开通微信公众号推送
                        boolean hasWXGongZhongHao = (account != null && account.getWxPushStatus() != 0);

                        // This switch shows the system notification state, not a stored value. By
                        // the time onClick runs, isChecked holds the new position: switching on
                        // opens system settings, switching off opens the dialog.
                        SwitchCompat scMainOnOff = holder.getView(R.id.scMainOnOff);
                        scMainOnOff.setChecked(isNotificationEnabled);
                        scMainOnOff.setTag(item);
                        scMainOnOff.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (scMainOnOff.isChecked()) {
                                    startNotificationSetting();
                                } else {
                                    showPushSettingDialog();
                                }
                            }
                        });

                        // setGone shows the view when the flag is true and hides it otherwise, so
                        // tvMainIntro is visible only while notifications are enabled.
                        holder.setGone(R.id.tvMainIntro, isNotificationEnabled);

                        // wxPushStatus 0 hides the WeChat part. Status 2 counts as enabled: the
                        // label reads "已开启" and a tap closes it. Any other nonzero value, e.g. 1,
                        // shows "去开启", and a tap opens the mini program.
                        holder.setGone(R.id.vWXGongZhongHaoTopLine, hasWXGongZhongHao);
                        holder.setGone(R.id.llWXGongZhongHaoOnOff, hasWXGongZhongHao);
                        if (hasWXGongZhongHao) {
                            TextView tvWXGongZhongHaoOnOff = holder.getView(R.id.tvWXGongZhongHaoOnOff);
                            tvWXGongZhongHaoOnOff.setText(account != null && account.getWxPushStatus() == 2 ? "已开启" : "去开启");
                            tvWXGongZhongHaoOnOff.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //是否已开启联盟派微信推送
                                    if (account != null && account.getWxPushStatus() == 2) {
                                        closeWxProgramOfLianMengPai();
                                    } else {
                                        goWxProgramOfLianMengPai();
                                    }
                                }
                            });
                        }
                        break;
                    case ITEM_TITLE://消息推送设置标题
                        holder.setText(R.id.tvTitle, Utils.toString(item.getPushMessageTypeName()));
                        break;
                    case ITEM_PUSH_SERVICE://服务器消息推送设置
                        holder.setText(R.id.tvName, Utils.toString(item.getPushMessageTypeName()));

                        SwitchCompat scOnOff = holder.getView(R.id.scOnOff);
                        // Only isOpen 1 shows the switch as on; any other value shows it off.
                        scOnOff.setChecked(item.getIsOpen() == 1);
                        scOnOff.setTag(item);
                        scOnOff.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag is the item held in the adapter's list, so this write
                                // changes adapter data in place. updateTurnOff then scans all
                                // rows, and the request carries every closed type, not just this
                                // one. Example: rows with IDs 5 and 7 both off send [5, 7].
                                if (v.getTag() != null && v.getTag() instanceof CWDealerPushTurnOff) {
                                    ((CWDealerPushTurnOff) v.getTag()).setOpen(((SwitchCompat) v).isChecked() ? 1 : 0);
                                }
                                updateTurnOff(ITEM_PUSH_SERVICE);
                            }
                        });

                        // The intro line is shown only when getAppExplain is valid; its text is
                        // still set through Utils.toString, so an invalid value leaves the hidden
                        // view with converted text.
                        boolean hasAppExplain = Utils.stringIsValid(item.getAppExplain());

                        holder.setGone(R.id.tvIntro, hasAppExplain);
                        holder.setText(R.id.tvIntro, Utils.toString(item.getAppExplain()));

                        break;
                }
            }
        }).setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Durations are zeroed and change animations turned off before the animator is removed.
        // With no item animator, setNewData and notifyDataSetChanged redraw rows immediately.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh reloads with REFRESH; onFinishProcess turns the spinner off on both
        // result paths.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    /**
     * 获取数据
     *
     * @param action
     */
    private void loadData(final EnumConst.FreshActionType action) {
        // NONE shows the blocking progress dialog. REFRESH relies on the swipe spinner or the
        // DynamicBox loading layout. Both turn load-more off until onFinishProcess turns it back
        // on, and LOAD_MORE skips this block.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            if (action == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
            }
        }

        // onFinishProcess reads the flags that onSuccessProcess or onBussinessExceptionProcess set
        // for this request.
        service.dealerPushTurnOffGetByDealerID(new BussinessCallBack<List<CWDealerPushTurnOff>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                onBussinessExceptionProcess(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWDealerPushTurnOff>> responseInfo) {
                // A null response passes a null list, which onSuccessProcess turns into a list
                // holding only the local row.
                onSuccessProcess(responseInfo != null ? responseInfo.result : null, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                onFinishProcess(action);
            }
        });
    }

    /**
     * 成功后流程
     *
     * @param pushTurnOffList
     * @param action
     */
    private void onSuccessProcess(List<CWDealerPushTurnOff> pushTurnOffList, EnumConst.FreshActionType action) {
        // account is reread before the rows are built because convert reads it for the WeChat
        // part. Row order is local, then title and server rows (only if the server list is
        // non-empty and notifications are on), then a spacer if the server list is non-empty.
        // Example: 3 types with notifications on gives 1+1+3+1 = 6 rows; with notifications off, 2
        // rows; an empty server list, 1 row.
        hasBussinessException = false;
        noMoreData = true;

        account = UserUtils.getCurrUser(context, true);

        List<CWDealerPushTurnOff> listAll = new ArrayList<>();
        listAll.add(addLocalItem());//增加本地推送设置
        if (Utils.listIsValid(pushTurnOffList)) {
            //只有当本地通知打开时，才显示服务器消息推送设置
            if (Utils.isNotificationEnabled(context)) {
                CWDealerPushTurnOff pushTitle = new CWDealerPushTurnOff();
                pushTitle.setPushMessageTypeID(0);
                pushTitle.setPushMessageTypeName("消息推送设置");
                pushTitle.setItemType(ITEM_TITLE);
                pushTitle.setShowBottomLine(false);
                listAll.add(pushTitle);

                //右侧开关
                for (CWDealerPushTurnOff item : pushTurnOffList) {
                    // Server items get their row type here before being added as they are. Switch
                    // clicks later change these same objects, and updateTurnOff reads them back.
                    item.setItemType(ITEM_PUSH_SERVICE);
                    item.setShowBottomLine(true);
                }
                //后台数据赋值
                listAll.addAll(pushTurnOffList);
            }

            //底部空白
            CWDealerPushTurnOff pushTitle = new CWDealerPushTurnOff();
            pushTitle.setPushMessageTypeID(0);
            pushTitle.setItemType(ITEM_PUSH_SPACE);
            listAll.add(pushTitle);
        }

        // NONE and REFRESH replace the whole list; any other action appends the rows.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(listAll);
        } else {
            adapter.addData(listAll);
        }
    }

    /**
     * 异常后流程
     */
    private void onBussinessExceptionProcess(int errorCode, String errorMessage) {
        // On error the rows stay as they were and only the flags change. The exception is when
        // use_app_store is "1" and the time is before app_store_date (parsed as yyyy-MM-dd
        // HH:mm:ss). Then a fixed list with one placeholder switch is shown instead, and a missing
        // or unparsable date takes the plain error path.
        try {
            /**
             * appStore审核提交
             */
            boolean appStore = getString(R.string.use_app_store).equals("1") ? true : false;
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long appStoreDate = formatter.parse(getString(R.string.app_store_date)).getTime();
            // True whenever use_app_store is not "1" or app_store_date has passed. Example:
            // use_app_store "1" with a date still ahead makes it false, so the placeholder list is
            // built below.
            if (!appStore || currentTime >= appStoreDate || !appStore) {
                hasBussinessException = true;
                noMoreData = true;
                // Returning without touching the adapter keeps the last loaded rows. If nothing
                // was loaded yet, onFinishProcess shows the empty view.
                return;
            }
        } catch (Exception e) {
            hasBussinessException = true;
            noMoreData = true;
            return;
        }

        hasBussinessException = false;
        noMoreData = true;

        List<CWDealerPushTurnOff> listAll = new ArrayList<>();

        listAll.add(addLocalItem());

        CWDealerPushTurnOff pushTitle = new CWDealerPushTurnOff();
        pushTitle.setPushMessageTypeID(0);
        pushTitle.setPushMessageTypeName("消息推送设置");
        pushTitle.setItemType(ITEM_TITLE);
        pushTitle.setShowBottomLine(false);
        listAll.add(pushTitle);

        // Placeholder switch row with ID 0, so updateTurnOff's positive-ID filter never sends it.
        CWDealerPushTurnOff item = new CWDealerPushTurnOff();
        item.setPushMessageTypeID(0);
        item.setPushMessageTypeName("猜你喜欢");
        item.setItemType(ITEM_PUSH_SERVICE);
        item.setShowBottomLine(false);
        listAll.add(item);

        CWDealerPushTurnOff pushSpace = new CWDealerPushTurnOff();
        pushSpace.setPushMessageTypeID(0);
        pushSpace.setItemType(ITEM_PUSH_SPACE);
        listAll.add(pushSpace);

        adapter.setNewData(listAll);
    }

    /**
     * 最后一步流程
     *
     * @param action
     */
    private void onFinishProcess(EnumConst.FreshActionType action) {
        // For LOAD_MORE, only the load-more footer is updated. Other actions also stop the swipe
        // spinner and turn load-more back on after loadData turned it off.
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
        // Any load that succeeded leaves at least the local row, so the empty view appears only
        // when the very first load fails.
        if (Utils.listIsValid(adapter.getData())) {
            dynamicBox.show(adapter.getData().size(), false, false);
        } else {
            dynamicBox.showCustomView(TAG_LIST_NO_DATA);
        }

        // This also closes the dialog that updateTurnOff(2) opened, since that path reloads with
        // REFRESH and leaves its progress dialog open until here.
        dismissProgressDialog();
    }

    /**
     * 增加本地推送设置
     *
     * @return
     */
    private CWDealerPushTurnOff addLocalItem() {
        // ID 0 keeps the local row out of updateTurnOff's closed-type list.
        CWDealerPushTurnOff pushLocal = new CWDealerPushTurnOff();
        pushLocal.setPushMessageTypeID(0);
        pushLocal.setItemType(ITEM_PUSH_LOCAL);
        return pushLocal;
    }

    /**
     * 更新服务器消息推送设置
     *
     * @param OnOffType 2：只保留重要推送；3：服务器消息推送开关
     */
    private void updateTurnOff(final int OnOffType) {
        // Same use_app_store and date test as onBussinessExceptionProcess. While it holds, this
        // only shows "已设置" and sends nothing. A parse error falls through to the real update.
        try {
            /**
             * appStore审核提交
             */
            boolean appStore = getString(R.string.use_app_store).equals("1") ? true : false;
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long appStoreDate = formatter.parse(getString(R.string.app_store_date)).getTime();
            if (!appStore || currentTime >= appStoreDate || !appStore) {

            } else {
                Utils.toast(context, "已设置");
                return;
            }
        } catch (Exception e) {

        }

        showProgressDialog();

        // OnOffType 2 sends pushTurnOffType 1 with an empty ID list. OnOffType 3 sends
        // pushTurnOffType 0 with the closed IDs collected below.
        int pushTurnOffType = (OnOffType == 2) ? 1 : 0;

        List<Integer> pushMessageTypeIDList = new ArrayList<>();
        if (OnOffType == ITEM_PUSH_SERVICE) {
            if (adapter != null && Utils.listIsValid(adapter.getData())) {
                /**
                 * 筛选关闭开关的【消息推送类型】
                 */
                for (CWDealerPushTurnOff item : adapter.getData()) {
                    // Only rows with a positive ID and isOpen 0 are sent, each ID once, so the
                    // local, title, spacer and placeholder rows (all ID 0) are skipped.
                    if (item.getPushMessageTypeID() > 0 &&
                            (item.getIsOpen() == 0 && !pushMessageTypeIDList.contains(item.getPushMessageTypeID()))) {
                        pushMessageTypeIDList.add(item.getPushMessageTypeID());
                    }
                }
            }
        }

        CWPushMessageTypeIDRequest pushMessageTypeIDRequest = new CWPushMessageTypeIDRequest();
        pushMessageTypeIDRequest.setPushMessageTypeIDList(pushMessageTypeIDList);
        pushMessageTypeIDRequest.setPushTurnOffType(pushTurnOffType);

        // The switch already shows its new position, so a result only raises a toast.
        service.dealerPushTurnOffUpdate(pushMessageTypeIDRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.toast(context, "已设置");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Type 2 changes the settings as a whole, so the list is reloaded and
                // onFinishProcess closes the progress dialog. Type 3 only closes it here.
                if (OnOffType == 2) {
                    loadData(EnumConst.FreshActionType.REFRESH);
                } else {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * The user has just switched the local row off, but notifications are still enabled. Closing
     * the dialog or pressing back reloads, which rebinds the switch to the real state. Pressing
     * back is consumed after the dialog closes.
     */
    private void showPushSettingDialog() {
        if (pushSettingDialog == null) {
            pushSettingDialog = new CWPushSettingDialog(this, new CWPushSettingDialog.Callback() {
                @Override
                public void onCloseDialog(Dialog dialog) {
                    loadData(EnumConst.FreshActionType.REFRESH);
                }

                @Override
                public void onClosePush(Dialog dialog) {
                    //关闭提示框
                    closePushSettingDialog();
                    //跳转系统推送设置
                    startNotificationSetting();
                }

                @Override
                public void onKeepImportantPush(Dialog dialog) {
                    //关闭提示框
                    closePushSettingDialog();
                    //更新服务器消息推送设置
                    updateTurnOff(2);
                }
            });
            pushSettingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) { //按下返回键时
                        closePushSettingDialog();

                        loadData(EnumConst.FreshActionType.REFRESH);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }

        //显示提示框
        try {
            // A failure to show is logged and ignored.
            pushSettingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only dismisses; the instance is kept so showPushSettingDialog can show it again.
     */
    private void closePushSettingDialog() {
        try {
            pushSettingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转系统通知设置
     */
    private void startNotificationSetting() {
        try {
            // Opens the app notification settings screen, giving package and uid under both the
            // provider extra names and the older app_package and app_uid names. If any step
            // throws, including startActivity, the catch opens the app details settings screen
            // instead.
            ApplicationInfo applicationInfo = SysApplication.getInstance().getPackageManager().getApplicationInfo(SysApplication.getInstance().getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            Intent localIntent = new Intent();
            //直接跳转到应用通知设置
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", SysApplication.getInstance().getPackageName());
            localIntent.putExtra("android.provider.extra.CHANNEL_ID", applicationInfo.uid);
            localIntent.putExtra("app_package", SysApplication.getInstance().getPackageName());
            localIntent.putExtra("app_uid", applicationInfo.uid);
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent localIntent = new Intent();
            //下面这种方案是直接跳转到当前应用的设置界面。
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", SysApplication.getInstance().getPackageName(), null));
            startActivity(localIntent);
        }
    }

    /**
     * 跳转：微信消息推送
     */
    private void goWxProgramOfLianMengPai() {
        // Proceeds only when doLoginProcess returns true, then launches a WeChat mini program. The
        // ID, path and version type come from account fields, with the ID and path passed through
        // Utils.toString.
        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
            String WX_APPID = getResources().getString(R.string.weixin_app_id);// 填应用AppId
            IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APPID, true);

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = Utils.toString(account.getWxPushMpID()); // 小程序原始ID
            req.path = Utils.toString(account.getWxPushMpUrl());    // 可选项
            req.miniprogramType = account.getWxPushEdition(); // 可选项，打开微信小程序的版本类型
            api.sendReq(req);
        }
    }

    /**
     * 关闭：微信消息推送
     */
    private void closeWxProgramOfLianMengPai() {
        // After the server update succeeds, CWGetUserInfoDealer refreshes the stored user. Its
        // callback rereads account and calls notifyDataSetChanged so the local row rebinds with
        // the new wxPushStatus. The progress dialog closes in that callback or on error.
        showProgressDialog();
        service.updateUserIsWxPush(new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                    @Override
                    public void callback() {
                        account = UserUtils.getCurrUser(context, true);
                        Utils.toast(context, "已关闭");
                        adapter.notifyDataSetChanged();
                        dismissProgressDialog();
                    }
                }).updateUserInfo();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
                dismissProgressDialog();
            }
        });
    }
}
