package com.beldetor.business.adapter.auction;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.countdownview.CountdownView;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * Multi-item list adapter that also supplies sticky headers. Each row is built from a
 * CWASCarGetPageListComplete item.
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
	private Context mContext;

	/**
	 * Holds two parallel sets of action views, the plain set and the OfNormal set. updateAction
	 * fills one set and hides the row of the other.
	 */
	public class TViewHolder {
		private LinearLayout llAction;
		private LinearLayout llPeriodValidity;
		private CountdownView countdownView;
		private TextView tvSurplusTimeName;
		public TextView tvConfirmTakeCar;

		// tvSureYiJingTiChe(确认已经提车)
		public TextView tvSureYiJingTiChe;
		// tvPayTransferDeposit(支付过户保证金)
		public TextView tvPayTransferDeposit;
		// tvAscAmount(加价)
		public TextView tvAscAmount;
		// tvArbitration(仲裁)
		private TextView tvArbitration;
		// tvGiveUpDeal(放弃成交)
		private TextView tvGiveUpDeal;
		// tvArbitrationList(仲裁单)
		private TextView tvArbitrationList;
		// tvTransferDataUpload(过户资料上传)
		private TextView tvTransferDataUpload;
		// tvPenalty(罚信)
		private TextView tvPenalty;
		// tvMatching(撮合)
		private TextView tvMatching;
		// tvApplyTransfer(申请过户)
		private TextView tvApplyTransfer;
		// tvBids(出价记录)
		private TextView tvBids;

		/**
		 * The OfNormal views are used only by the capped branch of updateAction.
		 */
		private LinearLayout llActionOfNormal;
		private LinearLayout llPeriodValidityOfNormal;
		// llActionBtnOfNormal（列表页面动态生成的按钮所在的容器控件）
		private LinearLayout llActionBtnOfNormal;
		private CountdownView countdownViewOfNormal;
		private TextView tvSurplusTimeNameOfNormal;
		public TextView tvConfirmTakeCarOfNormal;
		// tvSureYiJingTiCheOfNormal(确认已经提车)
		public TextView tvSureYiJingTiCheOfNormal;
		// tvPayTransferDepositOfNormal(支付过户保证金)
		public TextView tvPayTransferDepositOfNormal;
		// tvAscAmountOfNormal(加价)
		public TextView tvAscAmountOfNormal;
		// tvArbitrationOfNormal(仲裁)
		private TextView tvArbitrationOfNormal;
		// tvGiveUpDealOfNormal(放弃成交)
		private TextView tvGiveUpDealOfNormal;
		// tvArbitrationListOfNormal(仲裁单)
		private TextView tvArbitrationListOfNormal;
		// tvTransferDataUploadOfNormal(过户资料上传)
		private TextView tvTransferDataUploadOfNormal;
		// tvPenaltyOfNormal(罚信)
		private TextView tvPenaltyOfNormal;
		// tvMatchingOfNormal(撮合)
		private TextView tvMatchingOfNormal;
		// tvApplyTransferOfNormal(申请过户)
		private TextView tvApplyTransferOfNormal;
		// tvBidsOfNormal(出价记录)
		private TextView tvBidsOfNormal;

		// tvDealConfirmOfNormal(成交确认)
		public TextView tvDealConfirmOfNormal;

		// tvUploadZiLiaoOfNormal(上传资料)
		public TextView tvUploadZiLiaoOfNormal;

		// tvTiCheMaOfNormal(提车码)
		public TextView tvTiCheMaOfNormal;

		private TextView tvCXGHOfNormal;

		// tvSignContractOfNormal(签订电子合同)
		public TextView tvSignContractOfNormal;

		// tvMoreOfNormal（更多）
		private TextView tvMoreOfNormal;

		/**
		 * 车辆操作的按钮文本设置及点击事件设置
		 */
		public void updateAction(TViewHolder holder, CWASCarGetPageListComplete item) {
			// This chooses which of the two view sets is filled. The OfNormal set shows at most
			// three buttons plus a more button. The plain set shows every flagged button. Each
			// branch hides the other branch's action row.
			if (CustomizedConfigHelp.isDaChangHangCustomization(mContext) || !CustomizedConfigHelp.isSpecialAppOfEight()) {
				boolean showPeriodValidity = item.getSurplusTimeSeconds() > 0;
				// The countdown is set only when seconds remain. With zero or negative seconds,
				// the whole period row is hidden instead.
				holder.llPeriodValidityOfNormal.setVisibility(showPeriodValidity ? View.VISIBLE : View.GONE);
				if (showPeriodValidity) {
					// The auction item ID is passed as a string.
					holder.countdownViewOfNormal.setCountdownTime(item.getSurplusTimeSeconds(), item.getAuctionItemID() + "");
					holder.tvSurplusTimeNameOfNormal.setText(Utils.toString(item.getSurplusTimeName()));
				}
				// This counts flagged buttons whether shown or not. It drives the three-button
				// cap, the more button and the button container.
				int btnCount = 0;
				// 成交确认（CWVehicleListener 的第二个参数为按钮的操作类型）
				boolean showDealConfirm = item.getIsBtnDealConfirm() == 1;
				// Deal confirm is checked first and is counted without a cap. When its flag is 1
				// it always shows and takes one of the three slots. A flag counts only when it is
				// exactly 1; 0 or any other value hides the button.
				if (showDealConfirm) btnCount++;
				if (showDealConfirm) {
					// Buttons from deal confirm through signing the contract use orange text and
					// an orange border. From apply transfer on, buttons use grey. The style is set
					// only when a button is shown; this works because each view always receives
					// the same style.
					holder.tvDealConfirmOfNormal.setTextColor(mContext.getResources().getColor(
							R.color.font_color_orange));
					holder.tvDealConfirmOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}

				holder.tvDealConfirmOfNormal.setVisibility(showDealConfirm ? View.VISIBLE : View.GONE);
				// The listener is cleared whenever the button is hidden, so a recycled row keeps
				// no handler bound to an earlier item.
				holder.tvDealConfirmOfNormal
						.setOnClickListener(showDealConfirm ? new CWVehicleListener(mContext,
								18, item) : null);

				// 上传资料
				boolean showUploadData = item.getIsBtnSczl() == 1 && ++btnCount <= 3;
				if (showUploadData) {
					holder.tvUploadZiLiaoOfNormal.setTextColor(mContext.getResources().getColor(
							R.color.font_color_orange));
					holder.tvUploadZiLiaoOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}

				holder.tvUploadZiLiaoOfNormal.setVisibility(showUploadData ? View.VISIBLE : View.GONE);
				holder.tvUploadZiLiaoOfNormal
						.setOnClickListener(showUploadData ? new CWVehicleListener(mContext,
								17, item) : null);

				// 提车码
				boolean showTiCheMa = item.getIsBtnTcCode() == 1 && ++btnCount <= 3;
				if (showTiCheMa) {
					holder.tvTiCheMaOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
					holder.tvTiCheMaOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvTiCheMaOfNormal.setVisibility(showTiCheMa ? View.VISIBLE : View.GONE);
				holder.tvTiCheMaOfNormal.setOnClickListener(showTiCheMa ? new CWVehicleListener(mContext,
						16, item) : null);

				// 确认已经提车
				boolean showSureYiJingTiChe = item.getIsBtnSuc() == 1 && ++btnCount <= 3;
				if (showSureYiJingTiChe) {
					holder.tvSureYiJingTiCheOfNormal.setTextColor(mContext.getResources().getColor(
							R.color.font_color_orange));
					holder.tvSureYiJingTiCheOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvSureYiJingTiCheOfNormal.setVisibility(showSureYiJingTiChe ? View.VISIBLE : View.GONE);
				// The second CWVehicleListener argument is the operation type. Each button uses
				// the same code in both branches, for example 1 for confirming pickup and 2 for
				// raising. Keep the codes matched when editing either branch.
				holder.tvSureYiJingTiCheOfNormal.setOnClickListener(showSureYiJingTiChe ? new CWVehicleListener(
						mContext, 1, item) : null);
				// 是否显示加价(如果显示的按钮超过3个，后续按钮都不显示)
				boolean showAscAmount = 1 == item.getIsBtnAscAmount() && ++btnCount <= 3;
				if (showAscAmount) {
					holder.tvAscAmountOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
					holder.tvAscAmountOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvAscAmountOfNormal.setVisibility(showAscAmount ? View.VISIBLE : View.GONE);
				holder.tvAscAmountOfNormal.setOnClickListener(showAscAmount ? new CWVehicleListener(mContext,
						2, item) : null);
				// 是否显示罚信(如果显示的按钮超过3个，后续按钮都不显示)
				boolean showPenalty = item.getIsBtnPenalty() == 1 && ++btnCount <= 3;
				if (showPenalty) {
					holder.tvPenaltyOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
					holder.tvPenaltyOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvPenaltyOfNormal.setVisibility(showPenalty ? View.VISIBLE : View.GONE);
				holder.tvPenaltyOfNormal.setOnClickListener(showPenalty ? new CWVehicleListener(mContext,
						3, item) : null);
				// 是否显示过户保证金(如果显示的按钮超过3个，后续按钮都不显示)
				boolean showTransferDeposit = 1 == item.getIsBtnGhbzj() && ++btnCount <= 3;
				if (showTransferDeposit) {
					holder.tvPayTransferDepositOfNormal.setTextColor(mContext.getResources().getColor(
							R.color.font_color_orange));
					holder.tvPayTransferDepositOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}
				holder.tvPayTransferDepositOfNormal.setVisibility(showTransferDeposit ? View.VISIBLE : View.GONE);
				holder.tvPayTransferDepositOfNormal
						.setOnClickListener(showTransferDeposit ? new CWVehicleListener(mContext,
								4, item) : null);
				// 电子合同（签订电子合同）
				boolean showSingContract = item.getIsBtnSignHT() == 1 && ++btnCount <= 3;
				if (showSingContract) {
					holder.tvSignContractOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
					holder.tvSignContractOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
				}

				holder.tvSignContractOfNormal.setVisibility(showSingContract ? View.VISIBLE : View.GONE);
				holder.tvSignContractOfNormal.setOnClickListener(showSingContract ? new CWVehicleListener(mContext,
						19, item) : null);
				// 申请过户
				boolean showApplyTransfer = item.getIsBtnSqgh() == 1 && ++btnCount <= 3;
				if (showApplyTransfer) {
					holder.tvApplyTransferOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvApplyTransferOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvApplyTransferOfNormal.setVisibility(showApplyTransfer ? View.VISIBLE : View.GONE);
				holder.tvApplyTransferOfNormal.setOnClickListener(showApplyTransfer ? new CWVehicleListener(mContext,
						5, item) : null);
				// 仲裁
				boolean showArbitration = item.getIsBtnWyzc() == 1 && ++btnCount <= 3;
				if (showArbitration) {
					holder.tvArbitrationOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvArbitrationOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvArbitrationOfNormal.setVisibility(showArbitration ? View.VISIBLE : View.GONE);
				holder.tvArbitrationOfNormal
						.setOnClickListener(showArbitration ? new CWVehicleListener(mContext,
								10, item) : null);
				// 仲裁单
				boolean showArbitrationList = item.getIsBtnZcd() == 1 && ++btnCount <= 3;
				if (showArbitrationList) {
					holder.tvArbitrationListOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvArbitrationListOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvArbitrationListOfNormal.setVisibility(showArbitrationList ? View.VISIBLE : View.GONE);
				holder.tvArbitrationListOfNormal.setOnClickListener(showArbitrationList ? new CWVehicleListener(
						mContext, 7, item) : null);
				// 放弃成交
				boolean showGiveUpDeal = item.getIsBtnFqcj() == 1 && ++btnCount <= 3;
				if (showGiveUpDeal) {
					holder.tvGiveUpDealOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvGiveUpDealOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvGiveUpDealOfNormal.setVisibility(showGiveUpDeal ? View.VISIBLE : View.GONE);
				holder.tvGiveUpDealOfNormal.setOnClickListener(showGiveUpDeal ? new CWVehicleListener(mContext,
						8, item) : null);
				// 出价记录
				boolean showBids = item.getIsBtnBidLog() == 1 && ++btnCount <= 3;
				if (showBids) {
					holder.tvBidsOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvBidsOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvBidsOfNormal.setVisibility(showBids ? View.VISIBLE : View.GONE);
				holder.tvBidsOfNormal.setOnClickListener(showBids ? new CWVehicleListener(mContext,
						6, item) : null);
				// 撮合
				boolean showMatching = item.getIsBtnCuohe() == 1 && ++btnCount <= 3;
				if (showMatching) {
					holder.tvMatchingOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvMatchingOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvMatchingOfNormal.setVisibility(showMatching ? View.VISIBLE : View.GONE);
				holder.tvMatchingOfNormal.setOnClickListener(showMatching ? new CWVehicleListener(mContext,
						9, item) : null);
				// 是否显示确定提车(如果显示的按钮超过3个，后续按钮都不显示)
				boolean showConfirmTakeCar = 1 == item.getIsBtnWttc() && ++btnCount <= 3;
				if (showConfirmTakeCar) {
					holder.tvConfirmTakeCarOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvConfirmTakeCarOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvConfirmTakeCarOfNormal.setVisibility(showConfirmTakeCar ? View.VISIBLE : View.GONE);
				holder.tvConfirmTakeCarOfNormal
						.setOnClickListener(showConfirmTakeCar ? new CWVehicleListener(mContext,
								11, item) : null);
				// 过户资料上传
				boolean showTransferDataUpload = item.getIsBtnUpTrImg() == 1 && ++btnCount <= 3;
				if (showTransferDataUpload) {
					holder.tvTransferDataUploadOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvTransferDataUploadOfNormal
							.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvTransferDataUploadOfNormal.setVisibility(showTransferDataUpload ? View.VISIBLE : View.GONE);
				holder.tvTransferDataUploadOfNormal.setOnClickListener(new CWVehicleListener(mContext,
						12, item));
				boolean showCXGH = item.getIsBtnCxgh() == 1 && ++btnCount <= 3;
				if (showCXGH) {
					holder.tvCXGHOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
					holder.tvCXGHOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
				}
				holder.tvCXGHOfNormal.setVisibility(showCXGH ? View.VISIBLE : View.GONE);
				holder.tvCXGHOfNormal.setOnClickListener(showCXGH ? new CWVehicleListener(mContext,
						13, item) : null);
				// 更多
				boolean showMore = btnCount > 3;
				tvMoreOfNormal.setVisibility(showMore ? View.VISIBLE : View.GONE);
				holder.tvMoreOfNormal.setOnClickListener(showMore ? new CWVehicleListener(mContext,
						14, item) : null);
				// The button container is shown as soon as any button is flagged, even if the cap
				// hides some of them.
				boolean showActionBtn = btnCount > 0;// 是否显示动态生成的按钮所在的容器控件
				llActionBtnOfNormal.setVisibility(showActionBtn ? View.VISIBLE : View.GONE);
				// The action row stays visible for the countdown alone, even when no button is
				// flagged.
				boolean showAction = showPeriodValidity || showActionBtn;
				// The plain action row is hidden so a reused holder never shows both sets at once.
				llAction.setVisibility(View.GONE);
				llActionOfNormal.setVisibility(showAction ? View.VISIBLE : View.GONE);
			} else {
				// This uses the same countdown rule as the capped branch, applied to the plain
				// views.
				boolean showPeriodValidity = item.getSurplusTimeSeconds() > 0;
				holder.llPeriodValidity.setVisibility(showPeriodValidity ? View.VISIBLE : View.GONE);
				if (showPeriodValidity) {
					holder.countdownView.setCountdownTime(item.getSurplusTimeSeconds(), item.getAuctionItemID() + "");
					holder.tvSurplusTimeName.setText(Utils.toString(item.getSurplusTimeName()));
				}
				// This branch has no cap: every button whose flag is 1 is shown. Its listener is
				// attached only when the button is shown.
				boolean showSureYiJingTiChe = item.getIsBtnSuc() == 1;
				holder.tvSureYiJingTiChe.setVisibility(showSureYiJingTiChe ? View.VISIBLE : View.GONE);
				if (showSureYiJingTiChe)
					holder.tvSureYiJingTiChe.setOnClickListener(new CWVehicleListener(mContext,
							1, item));
				boolean showTransferDeposit = 1 == item.getIsBtnGhbzj();
				holder.tvPayTransferDeposit.setVisibility(showTransferDeposit ? View.VISIBLE : View.GONE);
				if (showTransferDeposit)
					holder.tvPayTransferDeposit.setOnClickListener(new CWVehicleListener(mContext,
							4, item));
				boolean showAscAmount = 1 == item.getIsBtnAscAmount();
				holder.tvAscAmount.setVisibility(showAscAmount ? View.VISIBLE : View.GONE);
				if (showAscAmount)
					holder.tvAscAmount.setOnClickListener(new CWVehicleListener(mContext,
							2, item));
				boolean showConfirmTakeCar = 1 == item.getIsBtnWttc();
				holder.tvConfirmTakeCar.setVisibility(showConfirmTakeCar ? View.VISIBLE : View.GONE);
				if (showConfirmTakeCar)
					holder.tvConfirmTakeCar.setOnClickListener(new CWVehicleListener(mContext,
							11, item));
				boolean showArbitration = item.getIsBtnWyzc() == 1;
				holder.tvArbitration.setVisibility(showArbitration ? View.VISIBLE : View.GONE);
				if (showArbitration)
					holder.tvArbitration.setOnClickListener(new CWVehicleListener(mContext,
							10, item));
				boolean showGiveUpDeal = item.getIsBtnFqcj() == 1;
				holder.tvGiveUpDeal.setVisibility(showGiveUpDeal ? View.VISIBLE : View.GONE);
				if (showGiveUpDeal)
					holder.tvGiveUpDeal.setOnClickListener(new CWVehicleListener(mContext,
							8, item));
				boolean showArbitrationList = item.getIsBtnZcd() == 1;
				holder.tvArbitrationList.setVisibility(showArbitrationList ? View.VISIBLE : View.GONE);
				if (showArbitrationList)
					holder.tvArbitrationList.setOnClickListener(new CWVehicleListener(mContext,
							7, item));
				boolean showTransferDataUpload = item.getIsBtnUpTrImg() == 1;
				holder.tvTransferDataUpload.setVisibility(showTransferDataUpload ? View.VISIBLE : View.GONE);
				if (showTransferDataUpload)
					holder.tvTransferDataUpload.setOnClickListener(new CWVehicleListener(mContext,
							12, item));
				boolean showPenalty = item.getIsBtnPenalty() == 1;
				holder.tvPenalty.setVisibility(showPenalty ? View.VISIBLE : View.GONE);
				if (showPenalty)
					holder.tvPenalty.setOnClickListener(new CWVehicleListener(mContext,
							3, item));
				boolean showMatching = item.getIsBtnCuohe() == 1;
				holder.tvMatching.setVisibility(showMatching ? View.VISIBLE : View.GONE);
				if (showMatching)
					holder.tvMatching.setOnClickListener(new CWVehicleListener(mContext, 9,
							item));
				boolean showApplyTransfer = item.getIsBtnSqgh() == 1;
				holder.tvApplyTransfer.setVisibility(showApplyTransfer ? View.VISIBLE : View.GONE);
				if (showApplyTransfer)
					holder.tvApplyTransfer.setOnClickListener(new CWVehicleListener(mContext,
							5, item));
				boolean showBids = item.getIsBtnBidLog() == 1;
				holder.tvBids.setVisibility(showBids ? View.VISIBLE : View.GONE);
				if (showBids)
					holder.tvBids.setOnClickListener(new CWVehicleListener(mContext, 6, item));
				// This must list every flag used in this branch. A button left out of this check
				// stays hidden whenever it is the only thing flagged, because its whole row is
				// gone.
				boolean showAction = showPeriodValidity || showSureYiJingTiChe || showAscAmount
						|| showTransferDeposit || showConfirmTakeCar || showArbitration || showGiveUpDeal
						|| showArbitrationList || showTransferDataUpload || showPenalty || showMatching
						|| showApplyTransfer || showBids;
				llAction.setVisibility(showAction ? View.VISIBLE : View.GONE);
				// The OfNormal row is hidden so a reused holder never shows both sets at once.
				llActionOfNormal.setVisibility(View.GONE);
			}
		}
	}

}
