/*
 * Shows a bottom dialog with a grid of provinces and saves the user's chosen province to the
 * server. bindView builds the four-column grid and calls loadData, which fetches the provinces,
 * strips administrative suffixes from their names and pre-checks the row whose name contains the
 * provinceName argument. A tap stores the row position in checkedIndex, which both the row
 * renderer and the OK button read. OK sends that row's code through updateProvince, and on a
 * positive result passes its short name to the listener.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.beldetor.business.R;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.PublicProvinceGetByIdRequest;
import com.beldetor.business.dto.auction.ZcProvinceIDSubRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换省份
 */
public class CWAuctionProvinceFragment extends CWBaseDialogFragment implements View.OnClickListener {
    private CWUserInfoService userInfoService;
    private CWAuctionService auctionService;

    private BaseQuickAdapter<CWAddress, BaseViewHolder> adapter = null;

    /**
     * Adapter position of the checked province, or -1 while none is checked; convert highlights
     * the row at this position, and loadData can preset it.
     */
    private int checkedIndex = -1;
    private String provinceName;

    private ImageView ivClose;
    private RecyclerView recyclerView;
    private TextView tvOk;

    public static CWAuctionProvinceFragment newInstance(String provinceName) {
        CWAuctionProvinceFragment pageFragment = new CWAuctionProvinceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("provinceName", provinceName);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_auction_province;
    }

    @Override
    protected void initData() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("provinceName")) {
                provinceName = bundle.getString("provinceName");
            }
        }
    }

    @Override
    protected void bindView() {
        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        auctionService = ServiceUtils.getService(context, CWAuctionService.class);

        initView();
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            dismiss();
        } else if (v == tvOk) {
            // With an empty or missing list no row is looked up and null is passed on, which makes
            // updateProvince show the prompt.
            CWAddress selectedItem = adapter != null && Utils.listIsValid(adapter.getData()) ? adapter.getItem(checkedIndex) : null;
            updateProvince(selectedItem);
        }
    }

    private void initView() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvOk = (TextView) findViewById(R.id.tvOk);

        initAdapter();

        ivClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new BaseQuickAdapter<CWAddress, BaseViewHolder>(R.layout.cw_item_auction_province, new ArrayList<>()) {

            @Override
            protected void convert(BaseViewHolder helper, CWAddress item) {
                // Highlighting comes from the position rather than the item, so any change to
                // checkedIndex needs a full redraw to move it.
                boolean checked = helper.getAdapterPosition() == checkedIndex;
                TextView tvTag = helper.getView(R.id.tvTag);

                tvTag.setText(Utils.toString(item.getName()));
                tvTag.setTextColor(ContextCompat.getColor(context, checked ? R.color.pri_color : R.color.title_nav));
                tvTag.setBackgroundResource(checked ? R.drawable.cw_bg_fff7f2_border_ff6600_c17 : R.drawable.cw_bg_white_border_e9e9e9_c17);
            }
        };
        adapter.setEnableLoadMore(false);
        // Stores the tapped position and redraws all rows so the old highlight is removed and the
        // new one drawn.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            checkedIndex = position;
            adapter.notifyDataSetChanged();
        });

        // Item animations are switched off, so the full redraw on each tap moves the highlight
        // without change animations.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setItemAnimator(null);
        // Four provinces per row, each offset 9 dp on the left and 10 dp below.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.left = DisplayUtil.dip2px(context, 9);
                outRect.bottom = DisplayUtil.dip2px(context, 10);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadData(EnumConst.FreshActionType actionType) {
        // Only the NONE action shows the progress dialog; any other action loads without it, and
        // onFinish hides it in every case.
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            if (actionType == EnumConst.FreshActionType.NONE) {
                showProgressDialog();
            }
        }

        PublicProvinceGetByIdRequest request = new PublicProvinceGetByIdRequest();
        request.setIsPaiChuQuanGuo(1);

        userInfoService.getProvince(request, new BussinessCallBack<List<CWAddress>>() {

            @Override
            public void onSuccess(ResponseInfo<List<CWAddress>> info) {
                if (info != null && Utils.listIsValid(info.result)) {
                    int index = 0;
                    for (CWAddress address : info.result) {
                        // Longer suffixes are removed before the bare "自治区", so "广西壮族自治区" becomes
                        // "广西" rather than "广西壮族".
                        address.setName(Utils.toString(address.getName())
                                .replace("壮族自治区", "")
                                .replace("回族自治区", "")
                                .replace("维吾尔自治区", "")
                                .replace("特别行政区", "")
                                .replace("自治区", ""));
                        // The argument is matched by containment against the shortened name, and
                        // when several rows match the last one wins; with no match checkedIndex
                        // keeps its previous value.
                        if (Utils.stringIsValid(provinceName) && Utils.toString(address.getName()).contains(provinceName)) {
                            checkedIndex = index;
                        }
                        index++;
                    }

                    // An invalid response empties the grid instead of keeping old rows.
                    adapter.setNewData(info.result);
                } else {
                    adapter.setNewData(new ArrayList<>());
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(context, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    protected void updateProvince(CWAddress address) {
        // Without a chosen province the user is prompted and no request is sent.
        if (address == null) {
            Utils.alert(context, "亲，请先选择切换的省份！");
            return;
        }

        showProgressDialog("切换中...");

        ZcProvinceIDSubRequest request = new ZcProvinceIDSubRequest();
        CWParamsRequest<ZcProvinceIDSubRequest> paramsRequest = new CWParamsRequest<>();
        paramsRequest.setParam(request);

        // The server receives the province code, while the listener gets the shortened display
        // name.
        request.setZcProvinceID(address.getCode());

        auctionService.userDealerZcProvinceIDUpdate(paramsRequest, new BussinessCallBack<Integer>() {

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Only a result above zero counts as saved; null or zero shows the failure alert,
                // and this method never dismisses the dialog itself.
                if (responseInfo != null && responseInfo.result != null && responseInfo.result > 0) {
                    if (mListener != null) {
                        mListener.onClickOk(Utils.toString(address.getName()));
                    }
                } else {
                    Utils.alert(context, "亲，切换省份失败！");
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(context, Utils.toString(errorMessage));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgressDialog();
            }
        });
    }

    //------------------------监听定义---------------------------

    private OnClickListener mListener;

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onClickOk(String address);
    }
}
