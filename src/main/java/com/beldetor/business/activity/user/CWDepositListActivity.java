/*
 * Shows a paged list of deposit entries for the signed-in user, filtered by the depositType intent
 * extra and by an amount filter chosen from a popup under the title bar. initData turns the extra
 * into a title. bindView looks up the views, starts the first load, and wires the popup, arrow
 * animations, refresh widget and adapter. A row click in the popup sets amountType and reloads
 * from page 1. loadData reuses one request object for paging. Its callback drops responses whose
 * page number no longer matches, rolls the page back when a load-more fails, and updates the
 * refresh widget after 500 ms. Opening the popup rotates the title arrow by 180°, and dismissing
 * it rotates the arrow back.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.user.CWUserDealerDepositListRequest;
import com.beldetor.business.entity.user.CWUserDealerDepositGetPageList;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.view.CustomFooterView;
import com.beldetor.business.view.pupup.DepositFromTopPopup;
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
 * 保证金明细数据Activity
 */
public class CWDepositListActivity extends CWCommonBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    //控件
    private XRefreshView xRefreshview;
    private RecyclerView rv;
    private RecyclerViewCommonAdapter<CWUserDealerDepositGetPageList> commonRefreshAdapter;
    private DynamicBox box; // 界面切换\空界面
    private TextView tvTitle;//标题栏
    private ImageView ivArrow;//标题箭头
    private RelativeLayout layoutTitle;//标题栏布局
    private DepositFromTopPopup mSlideFromTopPopup;//自定义弹出窗口
    private RotateAnimation showArrowAnima;//显示箭头动画
    private RotateAnimation dismissArrowAnima;//隐藏箭头动画

    //服务声明
    private CWUserInfoService userInfoService;

    //业务参数
    private CWParamsPageRequest<CWUserDealerDepositListRequest> request;
    private CWUserDealerDepositListRequest subRequest;

    /**
     * Set from the popup row position in onItemClick. It also picks the title suffix in loadData.
     */
    private int amountType = 0;//流水类型：0不限；1收入；2支出；默认为0
    /**
     * Only 1 and 3 give a title. Other values give an empty title but are still sent in the
     * request.
     */
    private int depositType = -1;//保证金类型：1机构保证金；3VIP保证金；默认为-1
    private String title;
    private boolean noMoreData = false;//是否没有更多数据（加载更多控件有用）
    @Override
    protected int getContentView() {
        return R.layout.cw_activity_deposit_list;
    }

    @Override
    protected void initData() {
        //param
        Intent intent = getIntent();
        // A missing intent or extra leaves depositType at -1.
        if(intent != null){
            if(intent.hasExtra("depositType")){
                depositType = intent.getIntExtra("depositType", -1);
            }
        }

        switch (depositType){
            case 1:
                title = "机构保证金明细";
                break;
            case 3:
                title = "VIP保证金明细";
                break;
            default:
                title = "";
                break;
        }

    }

    @Override
    protected void bindView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        layoutTitle = (RelativeLayout) findViewById(R.id.layoutTitle);
        ivArrow = (ImageView) findViewById(R.id.ivArrow);
        xRefreshview = (XRefreshView) findViewById(R.id.xRefreshview);
        rv = (RecyclerView) findViewById(R.id.rv);
        // This request's callbacks use box and commonRefreshAdapter, which are assigned further
        // down in this method.
        loadData(EnumConst.FreshActionType.NONE);

        // The popup gets this activity. When it closes, onDismissListener plays the arrow's
        // reverse rotation.
        mSlideFromTopPopup = new DepositFromTopPopup(context,this);
        mSlideFromTopPopup.setOnDismissListener(onDismissListener);
        // buildShowArrowAnima must run first, because buildDismissArrowAnima calls setFillAfter on
        // showArrowAnima.
        buildShowArrowAnima();
        buildDismissArrowAnima();

        // Retry reloads from page 1 as a first load, with the progress dialog shown.
        box = new DynamicBox(this, xRefreshview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        //下拉刷新控件
        rv.setLayoutManager(new LinearLayoutManager(this));

        //关闭Item动画
        rv.getItemAnimator().setAddDuration(0);
        rv.getItemAnimator().setChangeDuration(0);
        rv.getItemAnimator().setMoveDuration(0);
        rv.getItemAnimator().setRemoveDuration(0);

        xRefreshview.setPinnedTime(1000);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(true);

        // These calls repeat the settings above with a pinned time of 800 and auto load-more
        // turned off. Load-more is then reached by pulling up and releasing, including after
        // loading has been marked complete.
        xRefreshview.setPinnedTime(800);
        xRefreshview.setMoveForHorizontal(true);
        xRefreshview.setPullLoadEnable(true);
        xRefreshview.setAutoLoadMore(false);
        xRefreshview.enableReleaseToLoadMore(true);
        xRefreshview.enableRecyclerViewPullUp(true);
        xRefreshview.enablePullUpWhenLoadCompleted(true);

        // Only onRefresh() and onLoadMore trigger loads. The onRefresh(boolean) overload does
        // nothing here.
        xRefreshview.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int moveYDistance) {

            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isUp) {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        });

        //适配器
        commonRefreshAdapter = new RecyclerViewCommonAdapter<CWUserDealerDepositGetPageList>(context, R.layout.cw_item_deposit, new ArrayList<CWUserDealerDepositGetPageList>()) {

            @Override
            public void convert(CommonViewHolder holder, CWUserDealerDepositGetPageList item, int position) {
                //项目名称
                holder.setText(R.id.tvName, Utils.toString(item.getRemark()));

                //金额
                TextView tvAmount = (TextView) holder.getView(R.id.tvAmount);
                // Only amounts above zero get the green colour and a leading "+". Zero and
                // negative amounts take the red branch, and their sign, if any, comes from the
                // formatted number.
                if(item.getAmount() > 0){//收入
                    tvAmount.setTextColor(getContext().getResources().getColor(R.color.c_00c853));
                    tvAmount.setText("+" + FloatUtils.formatDouble(item.getAmount(), 1) + "元");
                }else{//支出
                    tvAmount.setTextColor(getContext().getResources().getColor(R.color.dark_red));
                    tvAmount.setText(FloatUtils.formatDouble(item.getAmount(), 1) + "元");
                }

                //流水号
                holder.setText(R.id.tvTradeNo, "流水号：" + Utils.toString(item.getTradeNo()));

                //时间
                holder.setText(R.id.tvTradeTime, Utils.formatSeriousDateString2(item.getTradeTime()));

            }

        };
        rv.setAdapter(commonRefreshAdapter);
        commonRefreshAdapter.setCustomLoadMoreView(new CustomFooterView(this));


        //标题栏
        new CWActivityHeaderHelper(this).initHeader(title, true);

        //事件
        tvTitle.setOnClickListener(this);
    }

    private BasePopupWindow.OnDismissListener onDismissListener=new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            startDismissArrowAnima();
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题
            case R.id.tvTitle:
                // The rotation starts only when the popup is closed, so a click while it is open
                // does not replay the 0→180 turn. The popup is shown anchored to layoutTitle in
                // either case.
                if (!mSlideFromTopPopup.isShowing()) {
                    startShowArrowAnima();
                }
                mSlideFromTopPopup.showPopupWindow(layoutTitle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position becomes the filter: 0 all, 1 income, 2 expense. The list reloads from
        // page 1, and the dismissal rotates the arrow back.
        amountType = position;
        loadData(EnumConst.FreshActionType.NONE);//请求服务
        mSlideFromTopPopup.dismiss();// 弹框消失
    }

    private void loadData(final EnumConst.FreshActionType type) {
        // Values other than 0–2 leave the title text as it was.
        switch (amountType) {
            case 0:
                tvTitle.setText(title + "(全部)");
                break;
            case 1:
                tvTitle.setText(title + "(仅收入)");
                break;
            case 2:
                tvTitle.setText(title + "(仅支出)");
                break;
            default:
                break;
        }

        if (type == EnumConst.FreshActionType.NONE) {
            progressDialog.show();
        }

        if(userInfoService == null){
            userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        }

        if(request == null){
            request = new CWParamsPageRequest<CWUserDealerDepositListRequest>();
        }

        if(subRequest == null){
            subRequest = new CWUserDealerDepositListRequest();
        }

        // subRequest is reused, so all three filter fields are rewritten on every call. This keeps
        // a changed amountType from carrying over stale values.
        subRequest.setAmountType(amountType);
        subRequest.setDepositType(depositType);
        subRequest.setUserID(account.getUserID());

        // For example, after pages 1 and 2 have loaded, a load-more asks for page 3, while a
        // refresh or a filter change asks for page 1.
        if(type == EnumConst.FreshActionType.NONE || type == EnumConst.FreshActionType.REFRESH){
            request.setPageNo(1);
        }else{
            request.setPageNo(request.getPageNo() + 1);
        }
        request.setParam(subRequest);
        // pageNo records which page this request is for. received starts at -1, which marks a
        // request whose onSuccess never ran, and becomes the row count once it does.
        final int pageNo = request.getPageNo();
        final int[] received = {-1};

        userInfoService.getUserDealerDepositGetPageList(request, new BussinessCallBack<List<CWUserDealerDepositGetPageList>>() {

            @Override
            public void onBussinessException(int errorCode, String errMsg) {
                Utils.toast(context, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWUserDealerDepositGetPageList>> info) {
                // A response is stale when another load has changed the shared page number in the
                // meantime. For example, if a refresh resets it to 1 while page 3 is loading, the
                // page-3 rows are dropped.
                if(pageNo != request.getPageNo()){
                    return;
                }
                if(pageNo == 1){//刷新
                    // Page 1 replaces the rows, and later pages append to them. A successful empty
                    // page still sets received to 0.
                    commonRefreshAdapter.getDatas().clear();
                }
                received[0] = 0;
                if(info != null && Utils.listIsValid(info.result)){
                    commonRefreshAdapter.getDatas().addAll(info.result);
                    received[0] = info.result.size();
                }
                commonRefreshAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                // The box is updated with the current row count before the staleness check, so
                // even a stale response updates it.
                box.show(commonRefreshAdapter.getDatas().size(), false, false);
                if(pageNo != request.getPageNo()){
                    return;
                }
                // For example, if a load-more for page 3 fails, the page number goes back to 2,
                // and the next pull-up asks for page 3 again. A failure on page 1 keeps page 1.
                if(received[0] < 0 && pageNo > 1){
                    request.setPageNo(pageNo - 1);
                }

                // This is true when the page just loaded returned fewer than 10 rows. For example,
                // 4 rows mark loading as complete. If the request failed, it is true only on page 1
                // with fewer than 10 rows held.
                noMoreData = received[0] >= 0 ? received[0] < 10 : pageNo == 1 && commonRefreshAdapter.getDatas().size() < 10;

                if(pageNo == 1){//刷新
                    // Page 1 also stops the pull-down header. Both branches wait 500 ms, then set
                    // the load-more state and redraw.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            xRefreshview.stopRefresh();
                            if (noMoreData) {//已没有更多数据
                                xRefreshview.setLoadComplete(true);
                            }else{
                                xRefreshview.stopLoadMore();
                            }
                            commonRefreshAdapter.notifyDataSetChanged();
                        }
                    }, 500);

            }else{//加载更多
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (noMoreData) {//已没有更多数据
                                xRefreshview.setLoadComplete(true);
                            }else{
                                xRefreshview.stopLoadMore();
                            }
                            commonRefreshAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * 显示动画
     */
    private void buildShowArrowAnima() {
        // Built only once. Later calls keep the existing animation.
        if (showArrowAnima != null) {
            return;
        }
        // Rotates the arrow about its own centre from 0° to 180° over 450 ms.
        showArrowAnima = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * 隐藏动画
     */
    private void buildDismissArrowAnima() {
        // Keeps the arrow at 180° after the show rotation ends, until the dismiss rotation turns
        // it back.
        showArrowAnima.setFillAfter(true);
        if (dismissArrowAnima != null) {
            return;
        }
        // The reverse turn, from 180° to 0°. Fill-after leaves the arrow at rest pointing back.
        dismissArrowAnima = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    /**
     * 开始显示动画
     */
    private void startShowArrowAnima() {
        // Does nothing if the arrow view was not found.
        if (ivArrow == null) {
            return;
        }
        ivArrow.clearAnimation();
        ivArrow.startAnimation(showArrowAnima);
    }

    /**
     * 开始隐藏动画
     */
    private void startDismissArrowAnima() {
        if (ivArrow == null) {
            return;
        }
        ivArrow.clearAnimation();
        ivArrow.startAnimation(dismissArrowAnima);
    }

}
