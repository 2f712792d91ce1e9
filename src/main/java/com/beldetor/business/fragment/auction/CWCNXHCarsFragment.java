/*
 * Shows a list of cars, passed in by the caller, in a full-screen transparent dialog; nothing is
 * fetched here. newInstance stores the list as a Serializable argument, initData reads it back,
 * and bindView builds the views and adapter before passing the list once through onSuccessProcess
 * and then onFinishProcess. Tapping a row opens CWAuctionVehicleDetailActivity for that car and
 * dismisses the dialog. The "more cars" text opens CWMainActivity and dismisses. The close icon,
 * or any touch that no child view consumes, only dismisses.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.entity.auction.CWDealerRedCarGetTopList;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWCNXHCarsFragment extends CWBaseDialogFragment implements View.OnClickListener {

    /**
     * Stays null when there are no arguments or the cast in initData throws; onSuccessProcess then
     * shows an empty list if Utils.listIsValid rejects it.
     */
    private List<CWDealerRedCarGetTopList> carList;

    private LinearLayout llContent;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private TextView tvMoreCars;

    private CWAuctionService service;

    private final String TAG_LIST_NO_DATA = "listNoData";

    private BaseQuickAdapter<CWDealerRedCarGetTopList, BaseViewHolder> adapter;
    /**
     * Read by onFinishProcess to pick the adapter's load-more state; onSuccessProcess resets this
     * to false and sets noMoreData to true.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;

    private Callback mCallback;

    /**
     * The cast throws ClassCastException if the caller's List implementation is not Serializable;
     * an ArrayList passes.
     */
    public static CWCNXHCarsFragment newInstance(List<CWDealerRedCarGetTopList> carList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carList", (Serializable) carList);

        CWCNXHCarsFragment fragment = new CWCNXHCarsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start: the window is widened to fill the screen, and its background is
        // made transparent so only the layout's own background shows.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // A decor-view touch listener only receives touches that no child consumed, so taps
        // outside clickable content close the dialog; returning true consumes the event.
        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    /**
     * llContent is also registered but matches no branch; its click listener exists only to
     * consume taps on the content so they never reach the decor-view listener that dismisses.
     */
    @Override
    public void onClick(View v) {
        if (v == null) return;

        if (v == ivClose) {
            dismiss();
        } else if (v == tvMoreCars) {
            try {
                // The catch is empty, so dismiss below still runs if starting the activity throws.
                startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId", 3));
            } catch (Exception e) {
            }
            dismiss();
        }
    }

    public void setCallback(Callback o) {
        mCallback = o;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_cnxh_cars;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            try {
                // The cast is unchecked; any exception here is swallowed and leaves carList null.
                carList = (List<CWDealerRedCarGetTopList>) args.getSerializable("carList");
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void bindView() {
        service = ServiceUtils.getService(getContext(), CWAuctionService.class);

        initView();


        // NONE routes onFinishProcess to its non-load-more branch, which also hides any progress
        // dialog.
        onSuccessProcess(carList, EnumConst.FreshActionType.NONE);
        onFinishProcess(EnumConst.FreshActionType.NONE);
    }

    private void initView() {
        llContent = (LinearLayout) findViewById(R.id.llContent);
        ivClose = (ImageView) findViewById(R.id.ivClose);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvMoreCars = (TextView) findViewById(R.id.tvMoreCars);

        //设置适配器
        initAdapter();

        //设置事件
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvMoreCars.setOnClickListener(this);

    }

    /**
     * The adapter starts with an empty list; the real rows arrive through setNewData in
     * onSuccessProcess.
     */
    private void initAdapter() {
        //初始化适配器
        (adapter = new BaseQuickAdapter<CWDealerRedCarGetTopList, BaseViewHolder>(R.layout.cw_item_fragment_cnxh_cars, new ArrayList<CWDealerRedCarGetTopList>()) {

            @Override
            protected void convert(BaseViewHolder helper, CWDealerRedCarGetTopList item) {
                TextView tvLevel = helper.getView(R.id.tvLevel);
                TextView tvPlate = helper.getView(R.id.tvPlate);
                SimpleDraweeView sdvPic = helper.getView(R.id.sdvPic);
                TextView tvStatusTimer = helper.getView(R.id.tvStatusTimer);

                // setGone shows the view when the flag is true, so the top divider is hidden for
                // row 0 and shown above every later row.
                helper.setGone(R.id.viewTopSplit, helper.getLayoutPosition() > 0);

                //车等级
                String carLevel = Utils.toString(item.getCarLevel()).toUpperCase();
                // Level and plate are upper-cased and hidden entirely when empty, so no blank
                // label takes up space.
                tvLevel.setVisibility(Utils.stringIsValid(carLevel) ? View.VISIBLE : View.GONE);
                tvLevel.setText(carLevel);

                //车牌
                String plate = Utils.toString(item.getPlate()).toUpperCase();
                tvPlate.setVisibility(Utils.stringIsValid(plate) ? View.VISIBLE : View.GONE);
                tvPlate.setText(plate);

                //车图
                sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 2));

                //拍车状态 + 计时
                tvStatusTimer.setText(Utils.toString(item.getPaCarStatusName()));
                // Status code 2 selects the first background drawable; every other status gets the
                // second.
                tvStatusTimer.setBackgroundResource(item.getPaCarStatus() == 2 ? R.drawable.cw_bg_ccff6600_border_c_lb_rb8 : R.drawable.cw_bg_cc666666_border_c_lb_rb8);

                //标题
                helper.setText(R.id.tvCarName, Utils.toString(item.getCarName()));
                //首登 + 里程
                String plateFirstDate = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT);
                // An empty formatted date becomes "-", for example "- | " followed by the mileage
                // text; otherwise the year-month gets the "上牌" suffix.
                plateFirstDate = Utils.stringIsNullOrEmpty(plateFirstDate) ? "-" : String.format("%s上牌", plateFirstDate);
                String kilometers = FloatUtils.formatKMWithUnit(String.valueOf(item.getKm()));
                helper.setText(R.id.tvCarInfo, plateFirstDate + " | " + kilometers);
                //车价
                helper.setText(R.id.tvCarPrice, FloatUtils.formatDouble(item.getCarPrice(), 2));
                helper.setText(R.id.tvCarPriceUnit, "万");
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                try {
                    // Any exception, such as a failed numeric conversion, is swallowed before
                    // dismiss runs, so the dialog then stays open.
                    CWDealerRedCarGetTopList mModel = (CWDealerRedCarGetTopList) adapter.getItem(i);

                    Intent intent = new Intent(context, CWAuctionVehicleDetailActivity.class)
                            .putExtra("auctionItemID", Utils.toNumeric(mModel.getAuctionItemID()))
                            .putExtra("pageSource", Utils.toNumeric(mModel.getSourceType()));
                    startActivity(intent);
                    CWCNXHCarsFragment.this.dismiss();
                } catch (Exception e) {
                }
            }
        });
        // Load-more starts disabled because the whole list is supplied up front.
        adapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * actionType is not read; the results replace the adapter's data, and an invalid or null list
     * becomes a fresh empty list.
     */
    private void onSuccessProcess(List<CWDealerRedCarGetTopList> results, EnumConst.FreshActionType actionType) {
        hasBussinessException = false;
        noMoreData = true;
        if (Utils.listIsValid(results)) {
            adapter.setNewData(results);
        } else {
            adapter.setNewData(new ArrayList<CWDealerRedCarGetTopList>());
        }
    }

    /**
     * For LOAD_MORE, the state is fail, end or complete depending on the flags. Otherwise the same
     * end/complete choice is made and load-more is re-enabled. From bindView the flags are false
     * and true, so loadMoreEnd(false) runs.
     */
    private void onFinishProcess(EnumConst.FreshActionType actionType) {
        if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else if (noMoreData) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
            }
        }

        // Reached on every branch, so any progress dialog is closed whatever the outcome.
        dismissProgressDialog();
    }


    public interface Callback {

        /**
         * 提现
         */
        void onTiXian();

        /**
         * 注销
         */
        void onLogOff();
    }

}
