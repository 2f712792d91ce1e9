/*
 * Renders each dealer deal as a card showing a status header, a vehicle summary, the deal price
 * and a row of action buttons. The adapter registers one item type, and `convert` wraps each
 * holder in a fresh `VehicleStatusViewHolder` and calls `bind`. `bind` fills the header, picks one
 * of two vehicle layouts by `getDaBaoPaiType()`, styles the price, then calls `updateAction`.
 * `updateAction` walks the action flags in a fixed order through `setActionLayout`, which shows at
 * most three buttons and counts every available action. That count then decides whether the "more"
 * entry and the whole action row are shown.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWDealerDealGetListComplete;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWAVStatus2Adapter extends BaseMultiItemQuickAdapter<CWDealerDealGetListComplete, BaseViewHolder> {

    /**
     * View type used both when registering the layout and in the switch in `convert`; rows of any
     * other type match no case and are left unbound.
     */
    public final static int ITEM_VEHICLE_STATUS = 1;
    private Context mContext;

    /**
     * Only one layout is registered, so every row that is bound uses `cw_item_vehicle_status`.
     */
    public CWAVStatus2Adapter(Context context, List<CWDealerDealGetListComplete> data) {
        super(data);
        addItemType(ITEM_VEHICLE_STATUS, R.layout.cw_item_vehicle_status);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final CWDealerDealGetListComplete item) {
        switch (holder.getItemViewType()) {
            case ITEM_VEHICLE_STATUS:
                // A new wrapper is built on every bind, so all view lookups repeat each time and
                // no state is carried from one row to the next.
                new VehicleStatusViewHolder(holder).bind(item);
                break;
        }
    }

    /**
     * Inner, not static, so `bind` and `setActionLayout` can read the adapter's `mContext` for
     * resources and listeners.
     */
    public class VehicleStatusViewHolder {
        private BaseViewHolder holder;
        private View viewTopSplit, viewSplit;
        private LinearLayout llStatus, llCarContent;
        private TextView tvStatus, tvStatusTips, tvLevel, tvPlate, tvCarInfo, tvNo, tvPrice;
        private AppCompatTextView tvCarName;
        private LinearLayout llCarContentOfDBP;
        private SimpleDraweeView sdvPicOfDBP;
        private TextView tvCarNameOfDBP, tvCarInfoOfDBP;
        private SimpleDraweeView sdvPic;
        private LinearLayout llAction;
        private TextView tvMore, tvBids, tvServiceEvaluation, tvMatchingDeal, tvGiveUpDeal, tvArbitration,
                tvConfirmTakeCar, tvTiCheMa, tvArbitrationList, tvSeeContract,
                tvSignContract, tvTransferDataUpload, tvUploadZiLiao, tvReTransfer, tvApplyTransfer,
                tvDealConfirm, tvPayTransferDeposit, tvPenalty, tvAscAmount, tvConfirmTiChe;

        /**
         * Caches each child view of the row by id; every id looked up here must exist in the
         * registered layout.
         */
        public VehicleStatusViewHolder(BaseViewHolder holder) {
            this.holder = holder;
            viewTopSplit = holder.getView(R.id.viewTopSplit);
            viewSplit = holder.getView(R.id.viewSplit);
            llStatus = holder.getView(R.id.llStatus);
            tvStatus = holder.getView(R.id.tvStatus);
            tvStatusTips = holder.getView(R.id.tvStatusTips);
            llCarContent = holder.getView(R.id.llCarContent);
            sdvPic = holder.getView(R.id.sdvPic);
            tvLevel = holder.getView(R.id.tvLevel);
            tvPlate = holder.getView(R.id.tvPlate);
            tvCarName = holder.getView(R.id.tvCarName);
            tvCarInfo = holder.getView(R.id.tvCarInfo);
            tvNo = holder.getView(R.id.tvNo);
            llCarContentOfDBP = holder.getView(R.id.llCarContentOfDBP);
            sdvPicOfDBP = holder.getView(R.id.sdvPicOfDBP);
            tvCarNameOfDBP = holder.getView(R.id.tvCarNameOfDBP);
            tvCarInfoOfDBP = holder.getView(R.id.tvCarInfoOfDBP);
            tvPrice = holder.getView(R.id.tvPrice);
            llAction = holder.getView(R.id.llAction);
            tvMore = holder.getView(R.id.tvMore);
            tvBids = holder.getView(R.id.tvBids);
            tvServiceEvaluation = holder.getView(R.id.tvServiceEvaluation);
            tvMatchingDeal = holder.getView(R.id.tvMatchingDeal);
            tvGiveUpDeal = holder.getView(R.id.tvGiveUpDeal);
            tvArbitration = holder.getView(R.id.tvArbitration);
            tvConfirmTakeCar = holder.getView(R.id.tvConfirmTakeCar);
            tvTiCheMa = holder.getView(R.id.tvTiCheMa);
            tvArbitrationList = holder.getView(R.id.tvArbitrationList);
            tvSeeContract = holder.getView(R.id.tvSeeContract);
            tvSignContract = holder.getView(R.id.tvSignContract);
            tvTransferDataUpload = holder.getView(R.id.tvTransferDataUpload);
            tvUploadZiLiao = holder.getView(R.id.tvUploadZiLiao);
            tvReTransfer = holder.getView(R.id.tvReTransfer);
            tvApplyTransfer = holder.getView(R.id.tvApplyTransfer);
            tvDealConfirm = holder.getView(R.id.tvDealConfirm);
            tvPayTransferDeposit = holder.getView(R.id.tvPayTransferDeposit);
            tvPenalty = holder.getView(R.id.tvPenalty);
            tvAscAmount = holder.getView(R.id.tvAscAmount);
            tvConfirmTiChe = holder.getView(R.id.tvConfirmTiChe);
        }

        public void bind(CWDealerDealGetListComplete item) {
            // The top divider appears only on the row at layout position 0, which gives the first
            // card extra spacing.
            viewTopSplit.setVisibility(holder.getLayoutPosition() == 0 ? View.VISIBLE : View.GONE);
            boolean isEmptyStatus = !Utils.stringIsValid(item.getStatusName());
            tvStatus.setVisibility(isEmptyStatus ? View.GONE : View.VISIBLE);
            if (!isEmptyStatus) {
                tvStatus.setText(Utils.toString(item.getStatusName()));
            }
            isEmptyStatus = !Utils.stringIsValid(item.getStatusCue());
            tvStatusTips.setVisibility(isEmptyStatus ? View.GONE : View.VISIBLE);
            if (!isEmptyStatus) {
                // Text inside square brackets is wrapped in a font tag so `Html.fromHtml` renders
                // it in #ff6600; for example, "请[3天]内处理" shows "3天" in that colour.
                String status = Utils.toString(item.getStatusCue()).replace("[", "<font color='#ff6600'>").replace("]", "</font>");
                tvStatusTips.setText(Html.fromHtml(status));
            }
            // The header container hides only when both the status name and the cue are hidden, so
            // the card does not keep an empty gap.
            llStatus.setVisibility(tvStatus.getVisibility() == View.GONE && tvStatusTips.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

            // A value of 1 switches to the bundled layout, which shows only a picture, the name
            // and the number; the normal layout is hidden so the two blocks never show together.
            if (item.getDaBaoPaiType() == 1) {
                llCarContent.setVisibility(View.GONE);
                llCarContentOfDBP.setVisibility(View.VISIBLE);
                //车图
                sdvPicOfDBP.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 5));
                tvCarNameOfDBP.setText(Utils.toString(item.getCarName()));
                tvCarInfoOfDBP.setText(String.format("打包拍\t\t|\t\t%s", Utils.toString(item.getNo())));
            } else {
                llCarContentOfDBP.setVisibility(View.GONE);
                llCarContent.setVisibility(View.VISIBLE);
                // The level badge is always hidden in this adapter.
                tvLevel.setVisibility(View.GONE);
                // The plate is shown only when the item has a valid plate string; otherwise its
                // view is hidden and keeps whatever text it had.
                boolean isPlateVisible = !(item.getDaBaoPaiType() == 1) && Utils.stringIsValid(item.getPlate());
                tvPlate.setVisibility(isPlateVisible ? View.VISIBLE : View.GONE);
                if (isPlateVisible) {
                    tvPlate.setText(Utils.toString(item.getPlate()));
                }
                //车图
                sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 2));
                //车名
                CWAuctionVehicleUtils.setCarName(mContext, tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(item), 0f);

                String plateDate = String.format("%s上牌", DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT));
                plateDate = Utils.stringIsNullOrEmpty(plateDate) ? "-" : plateDate;
                String mile = FloatUtils.formatKMWithUnit(String.valueOf(item.getKm()));
                //车信息
                tvCarInfo.setText(plateDate + " | " + mile);
                tvNo.setText(String.format("编号：%s", Utils.toString(item.getNo())));
            }

            // The label "成交车价：" is exactly 5 characters, which is why the spans below split the
            // text at index 5.
            String tvPriceText = String.format("%s%s", "成交车价：", CWAuctionPriceUtils.amountWithUnit(item.getCurPrice()));
            SpannableString tvPriceTextSpannableString = new SpannableString(tvPriceText);
            // Characters 0–5 (the label) use `title_nav` and the amount from 5 to the end uses
            // `pri_color`; if the label length changes, these indices must change with it.
            tvPriceTextSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.title_nav)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPriceTextSpannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.pri_color)), 5, tvPriceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(tvPriceTextSpannableString);

            // Called last, after the content is filled, so the button row is rebuilt for this item
            // on every bind.
            updateAction(item);
        }

        /**
         * The order of these calls is the display priority: the first three available actions get
         * buttons and the rest spill into "more". Each call passes its own operate-type code to
         * `CWVehicleListener` and the shared limit of 3, and the running `actionCount` is threaded
         * through every call.
         */
        public void updateAction(CWDealerDealGetListComplete item) {
            int actionCount = 0;
            //提车确认
            actionCount = setActionLayout(tvConfirmTiChe,true, item.getIsBtnSuc(),
                    1, actionCount, 3, item);
            //竞拍服务费：
            actionCount = setActionLayout(tvAscAmount, true, item.getIsBtnAscAmount(),
                    2, actionCount, 3, item);
            //罚金：
            actionCount = setActionLayout(tvPenalty, true, item.getIsBtnPenalty(),
                    3, actionCount, 3, item);
            //过户保证金
            actionCount = setActionLayout(tvPayTransferDeposit, true, item.getIsBtnGhbzj(),
                    4, actionCount, 3, item);
            //交易确认
            actionCount = setActionLayout(tvDealConfirm, true, item.getIsBtnDealConfirm(),
                    18, actionCount, 3, item);
            //申请过户
            actionCount = setActionLayout(tvApplyTransfer, true, item.getIsBtnSqgh(),
                    5, actionCount, 3, item);
            //签署合同
            actionCount = setActionLayout(tvSignContract,true, item.getIsBtnSignHT(),
                    19, actionCount, 3, item);
            //重新过户
            actionCount = setActionLayout(tvReTransfer, false, item.getIsBtnCxgh(),
                    13, actionCount, 3, item);
            //上传资料
            actionCount = setActionLayout(tvUploadZiLiao,true, item.getIsBtnSczl(),
                    17, actionCount, 3, item);
            //过户资料上传
            actionCount = setActionLayout(tvTransferDataUpload, true, item.getIsBtnUpTrImg(),
                    12, actionCount, 3, item);
            //查看合同
            actionCount = setActionLayout(tvSeeContract, false, item.getIsBtnViewHT(),
                    20, actionCount, 3, item);
            //仲裁列表
            actionCount = setActionLayout(tvArbitrationList, false, item.getIsBtnZcd(),
                    7, actionCount, 3, item);
            //提车码
            actionCount = setActionLayout(tvTiCheMa, false, item.getIsBtnTcCode(),
                    16, actionCount, 3, item);
            //确认提车
            actionCount = setActionLayout(tvConfirmTakeCar, false, item.getIsBtnWttc(),
                    11, actionCount, 3, item);
            //仲裁
            actionCount = setActionLayout(tvArbitration, false,item.getIsBtnWyzc(),
                    10, actionCount, 3, item);
            //放弃成交
            actionCount = setActionLayout(tvGiveUpDeal, false,  item.getIsBtnFqcj(),
                    8, actionCount, 3, item);
            //撮合成交
            actionCount = setActionLayout(tvMatchingDeal, false,  item.getIsBtnCuohe(),
                    9, actionCount, 3, item);

            //服务评价
            actionCount = setActionLayout(tvServiceEvaluation,false, item.getIsBtnEvaluation(),
                    22, actionCount, 3, item);
            //竞拍记录
            actionCount = setActionLayout(tvBids, false,  item.getIsBtnBidLog(),
                    6, actionCount, 3, item);
            // For example, if five flags are 1, the first three in call order are shown,
            // `actionCount` ends at 5, and the "more" entry appears.
            boolean showMore = actionCount > 3;
            tvMore.setVisibility(showMore ? View.VISIBLE : View.GONE);

            // The listener is cleared when the entry is hidden, so a recycled row cannot fire an
            // action for a previous item.
            tvMore.setOnClickListener(showMore ? new CWVehicleListener(mContext, CWVehicleListener.LIS_MORE, item) : null);
            // The whole action row collapses when no flag is 1.
            boolean showAction = actionCount > 0;
            llAction.setVisibility(showAction ? View.VISIBLE : View.GONE);
        }

        // Shows the button only while fewer than tempCount buttons are shown; returns the count of available actions
        private int setActionLayout(TextView view, boolean isOrange, int value, int operateType, int count, int tempCount, CWDealerDealGetListComplete item) {
            // A flag of exactly 1 means the action is available; any other value hides the button.
            boolean visible = value == 1;
            // The count grows for every available action, even one that will be hidden, so the
            // caller can tell that overflow exists.
            count = visible ? count + 1 : count;
            // With `tempCount` 3, the 1st–3rd available actions pass; the 4th makes count 4 and is
            // hidden.
            visible = visible && count <= tempCount;
            if (visible) {
                // Orange buttons use `pri_color` text with the ff6600 border, and the others use
                // `title_nav` with the e9e9e9 border. Both properties are set on every visible
                // bind because rows are recycled.
                view.setTextColor(mContext.getResources().getColor(isOrange ? R.color.pri_color : R.color.title_nav));
                view.setBackgroundResource(isOrange ? R.drawable.cw_bg_white_border_ff6600_c15 : R.drawable.cw_bg_white_border_e9e9e9_c15);
            }
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The listener carries this item and the operate-type code, and it is removed when the
            // button is hidden.
            view.setOnClickListener(visible ? new CWVehicleListener(mContext, operateType, item) : null);

            // The return value is the count of available actions, not the count shown.
            return count;
        }
    }

}
