/*
 * Builds a popup menu of deal-action buttons for an auction vehicle record, showing only the
 * buttons that come after the first three the record marks as available. Callers store the record
 * and a direction flag in shared static fields through one of the two initParams overloads, and
 * only then construct the popup, because the constructor builds the view from those statics at
 * once. onCreateContentView picks the older layout when carOfOld is set, otherwise the layout fed
 * by carOf830 or carDetailOf830. Each builder walks its buttons in a fixed order with a running
 * count of available flags, and sets each button's visibility, top border and CWVehicleListener.
 * mIsUp picks the container background and the direction of the slide-in and slide-out animations.
 */
package com.beldetor.business.activity.auction;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWDealerDealGetDetail;
import com.beldetor.business.entity.auction.CWDealerDealGetListComplete;
import com.beldetor.business.util.CWVehicleListener;

import razerdp.basepopup.BasePopupWindow;

/**
 * The content depends only on static fields, so every instance built after a given initParams call
 * shows the same record and direction until those fields are set again.
 */
public class CWAVActionAlert extends BasePopupWindow {

    /**
     * Record for the older layout; when non-null it wins over both 830 fields in
     * onCreateContentView, and the 830 initParams overload leaves it unchanged.
     */
    public static CWASCarGetPageListComplete carOfOld;
    /**
     * List record for the second layout; it is checked before carDetailOf830 both when reading
     * each flag and when choosing the record handed to a listener.
     */
    public static CWDealerDealGetListComplete carOf830;
    public static CWDealerDealGetDetail carDetailOf830;
    /**
     * True selects the bg_bbbbbb container and animations that enter and leave below the popup's
     * resting place; false selects bg_aaaaaaa and motion above it.
     */
    public static boolean mIsUp;

    /**
     * Stores the record and direction for the older layout; anchor is not read. The call must come
     * before the constructor, which reads these fields.
     */
    public static void initParams(View anchor, CWASCarGetPageListComplete carOfOld, boolean up) {
        CWAVActionAlert.carOfOld = carOfOld;
        CWAVActionAlert.mIsUp = up;
    }

    /**
     * Sets both 830 records in one call, so passing null for one makes the other the flag and
     * listener source; anchor is not read.
     */
    public static void initParams(View anchor, CWDealerDealGetListComplete carOf830,
            CWDealerDealGetDetail carDetailOf830, boolean up) {
        CWAVActionAlert.carOf830 = carOf830;
        CWAVActionAlert.carDetailOf830 = carDetailOf830;
        CWAVActionAlert.mIsUp = up;
    }

    /**
     * With all three records null the 830 builder runs with every flag read as 0, so every button
     * is hidden and none gets a listener.
     */
    public CWAVActionAlert(Context context) {
        super(context);
        // BasePopup 3 takes its content view from the constructor.
        setContentView(onCreateContentView());
    }

    /**
     * The choice rests on carOfOld alone. If it is non-null, the older builder runs even when an
     * 830 record is also set.
     */
    public View onCreateContentView() {
        return carOfOld != null ? initViewOfOld() : initViewOf830();
    }

    /**
     * Inflates the older layout and repeats one block per button. It sets the flag when it is 1
     * and counts it, then keeps it true only past the third available button. It drops the top
     * border for the fourth, sets visibility, and attaches a listener built on carOfOld.
     */
    private View initViewOfOld() {
        View contentView = createPopupById(R.layout.cw_layout_vehiclelist_action);
        final LinearLayout ll = contentView.findViewById(R.id.ll);
        final TextView tvTicheMa = contentView.findViewById(R.id.tvTiCheMaOfNormal);
        final TextView tvConfirmTakeCar = contentView.findViewById(R.id.tvConfirmTakeCarOfNormal);
        final TextView tvSureYijingTiche = contentView.findViewById(R.id.tvSureYiJingTiCheOfNormal);
        final TextView tvPayTransferDeposit = contentView.findViewById(R.id.tvPayTransferDepositOfNormal);
        final TextView tvAscAmount = contentView.findViewById(R.id.tvAscAmountOfNormal);
        final TextView tvArbitration = contentView.findViewById(R.id.tvArbitrationOfNormal);
        final TextView tvGiveUpDeal = contentView.findViewById(R.id.tvGiveUpDealOfNormal);
        final TextView tvArbitrationList = contentView.findViewById(R.id.tvArbitrationListOfNormal);
        final TextView tvTransferDataUpload = contentView.findViewById(R.id.tvTransferDataUploadOfNormal);
        final TextView tvPenalty = contentView.findViewById(R.id.tvPenaltyOfNormal);
        final TextView tvMatching = contentView.findViewById(R.id.tvMatchingOfNormal);
        final TextView tvApplyTransfer = contentView.findViewById(R.id.tvApplyTransferOfNormal);
        final TextView tvBids = contentView.findViewById(R.id.tvBidsOfNormal);
        final TextView tvCxgh = contentView.findViewById(R.id.tvCXGHOfNormal);
        final TextView tvSignContract = contentView.findViewById(R.id.tvSignContractOfNormal);
        final TextView tvDealConfirm = contentView.findViewById(R.id.tvDealConfirmOfNormal);
        final TextView tvUploadZiLiao = contentView.findViewById(R.id.tvUploadZiLiaoOfNormal);

        // Only the buttons after the first three available ones are shown here;
        // the first of them (count 4) gets no top border.
        int showBtnCount = 0;

        //交易确认
        if (carOfOld.getIsBtnDealConfirm() == 1) {
            // Deal confirmation uses up one of the three hidden slots when its flag is 1. Its own
            // view is always hidden and always loses its listener, so the flag only pushes later
            // buttons toward view.
            showBtnCount++;
        }

        // Example: if deal confirmation, upload and pick-up code are all 1, they take counts 1 to
        // 3 and stay hidden. The next available button reaches count 4 and is the first one shown.
        tvDealConfirm.setBackgroundResource(R.drawable.cw_bg_white_border_gray_top);
        tvDealConfirm.setVisibility(View.GONE);
        tvDealConfirm.setOnClickListener(null);

        //上传资料
        boolean showSczl = carOfOld.getIsBtnSczl() == 1;
        if (showSczl) {
            showBtnCount++;
            // The flag now means "visible": true only when this button is the fourth or later
            // available one.
            showSczl = showBtnCount > 3;
        }
        // Resource 0 removes the background, but only when this view is shown and holds count 4,
        // which makes it the topmost visible row. Every other case, hidden views included, keeps
        // the gray top border. With count 5 the shown view keeps its border and acts as a divider.
        tvUploadZiLiao.setBackgroundResource(showBtnCount == 4 && showSczl ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvUploadZiLiao.setVisibility(showSczl ? View.VISIBLE : View.GONE);
        // Hidden views get a null listener, so a tap on an invisible slot can start no action.
        tvUploadZiLiao.setOnClickListener(
                showSczl ? new CWVehicleListener(this.getContext(), CWVehicleListener.LIS_UPLOADZILIAO,
                        carOfOld) : null);

        //提车码
        boolean isTicheMa = carOfOld.getIsBtnTcCode() == 1;
        if (isTicheMa) {
            showBtnCount++;
            isTicheMa = showBtnCount > 3;
        }
        tvTicheMa.setBackgroundResource(showBtnCount == 4 && isTicheMa ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvTicheMa.setVisibility(isTicheMa ? View.VISIBLE : View.GONE);
        // The literal action codes in this builder match the ones setActionLayout gets for the
        // same buttons in the 830 builder, such as 16 for the pick-up code. Keep both in step when
        // changing one.
        tvTicheMa.setOnClickListener(isTicheMa ? new CWVehicleListener(this.getContext(),
                16, carOfOld) : null);

        //确定已提车
        boolean showSureYijingTiche = carOfOld.getIsBtnSuc() == 1;
        if (showSureYijingTiche) {
            showBtnCount++;
            showSureYijingTiche = showBtnCount > 3;
        }
        tvSureYijingTiche.setBackgroundResource(
                showBtnCount == 4 && showSureYijingTiche ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvSureYijingTiche.setVisibility(showSureYijingTiche ? View.VISIBLE : View.GONE);
        tvSureYijingTiche.setOnClickListener(
                showSureYijingTiche ? new CWVehicleListener(this.getContext(), CWVehicleListener.LIS_SUREYIJINGTICHE,
                        carOfOld) : null);

        //保证金
        boolean showAscAmount = 1 == carOfOld.getIsBtnAscAmount();
        if (showAscAmount) {
            showBtnCount++;
            showAscAmount = showBtnCount > 3;
        }
        tvAscAmount.setBackgroundResource(
                showBtnCount == 4 && showAscAmount ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvAscAmount.setVisibility(showAscAmount ? View.VISIBLE : View.GONE);
        tvAscAmount.setOnClickListener(showAscAmount ? new CWVehicleListener(this.getContext(),
                2, carOfOld) : null);

        //违章扣款
        boolean showPenalty = carOfOld.getIsBtnPenalty() == 1;
        if (showPenalty) {
            showBtnCount++;
            showPenalty = showBtnCount > 3;
        }
        tvPenalty.setBackgroundResource(
                showBtnCount == 4 && showPenalty ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvPenalty.setVisibility(showPenalty ? View.VISIBLE : View.GONE);
        tvPenalty.setOnClickListener(showPenalty ? new CWVehicleListener(this.getContext(),
                3, carOfOld) : null);

        //过户保证金
        boolean showGhbzj = 1 == carOfOld.getIsBtnGhbzj();
        if (showGhbzj) {
            showBtnCount++;
            showGhbzj = showBtnCount > 3;
        }

        tvPayTransferDeposit.setBackgroundResource(
                showBtnCount == 4 && showGhbzj ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvPayTransferDeposit.setVisibility(showGhbzj ? View.VISIBLE : View.GONE);
        tvPayTransferDeposit.setOnClickListener(showGhbzj ? new CWVehicleListener(this.getContext(),
                4, carOfOld) : null);

        //签订合同
        boolean showSignHT = 1 == carOfOld.getIsBtnSignHT();
        if (showSignHT) {
            showBtnCount++;
            showSignHT = showBtnCount > 3;
        }
        tvSignContract.setBackgroundResource(
                showBtnCount == 4 && showSignHT ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvSignContract.setVisibility(showSignHT ? View.VISIBLE : View.GONE);
        tvSignContract.setOnClickListener(
                showSignHT ? new CWVehicleListener(this.getContext(), CWVehicleListener.LIS_SIGNCONTRACT,
                        carOfOld) : null);

        //申请过户
        boolean showSqgh = carOfOld.getIsBtnSqgh() == 1;
        if (showSqgh) {
            showBtnCount++;
            showSqgh = showBtnCount > 3;
        }
        tvApplyTransfer.setBackgroundResource(
                showBtnCount == 4 && showSqgh ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvApplyTransfer.setVisibility(showSqgh ? View.VISIBLE : View.GONE);
        tvApplyTransfer.setOnClickListener(showSqgh ? new CWVehicleListener(this.getContext(),
                5, carOfOld) : null);

        //委托仲裁
        boolean showWtzc = carOfOld.getIsBtnWyzc() == 1;
        if (showWtzc) {
            showBtnCount++;
            showWtzc = showBtnCount > 3;
        }
        // Same border rule as the other blocks, but written with setBackground. Here null plays
        // the part that resource 0 plays elsewhere.
        tvArbitration.setBackground(
                showBtnCount == 4 && showWtzc ? null : getContext().getResources().getDrawable(
                        R.drawable.cw_bg_white_border_gray_top));
        tvArbitration.setVisibility(showWtzc ? View.VISIBLE : View.GONE);
        tvArbitration.setOnClickListener(showWtzc ? new CWVehicleListener(this.getContext(),
                10, carOfOld) : null);

        //仲裁点
        boolean isArbitrationList = carOfOld.getIsBtnZcd() == 1;
        if (isArbitrationList) {
            showBtnCount++;
            isArbitrationList = showBtnCount > 3;
        }
        tvArbitrationList.setBackgroundResource(
                showBtnCount == 4 && isArbitrationList ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvArbitrationList.setVisibility(isArbitrationList ? View.VISIBLE : View.GONE);
        tvArbitrationList.setOnClickListener(isArbitrationList ? new CWVehicleListener(this.getContext(),
                7, carOfOld) : null);

        //放弃撤单
        boolean showFqcj = carOfOld.getIsBtnFqcj() == 1;
        if (showFqcj) {
            showBtnCount++;
            showFqcj = showBtnCount > 3;
        }
        tvGiveUpDeal.setBackgroundResource(
                showBtnCount == 4 && showFqcj ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvGiveUpDeal.setVisibility(showFqcj ? View.VISIBLE : View.GONE);
        tvGiveUpDeal.setOnClickListener(showFqcj ? new CWVehicleListener(this.getContext(),
                8, carOfOld) : null);

        //出价记录
        boolean showBids = carOfOld.getIsBtnBidLog() == 1;
        if (showBids) {
            showBtnCount++;
            showBids = showBtnCount > 3;
        }
        tvBids.setBackgroundResource(
                showBtnCount == 4 && showBids ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvBids.setVisibility(showBids ? View.VISIBLE : View.GONE);
        tvBids.setOnClickListener(
                showBids ? new CWVehicleListener(this.getContext(), CWVehicleListener.LIS_BIDS,
                        carOfOld) : null);

        //撮合
        boolean showCuohe = carOfOld.getIsBtnCuohe() == 1;
        if (showCuohe) {
            showBtnCount++;
            showCuohe = showBtnCount > 3;
        }
        tvMatching.setBackgroundResource(
                showBtnCount == 4 && showCuohe ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvMatching.setVisibility(showCuohe ? View.VISIBLE : View.GONE);
        tvMatching.setOnClickListener(showCuohe ? new CWVehicleListener(this.getContext(),
                9, carOfOld) : null);

        //我要提车
        boolean showWttc = 1 == carOfOld.getIsBtnWttc();
        if (showWttc) {
            showBtnCount++;
            showWttc = showBtnCount > 3;
        }
        tvConfirmTakeCar.setBackgroundResource(
                showBtnCount == 4 && showWttc ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvConfirmTakeCar.setVisibility(showWttc ? View.VISIBLE : View.GONE);
        tvConfirmTakeCar.setOnClickListener(
                showWttc ? new CWVehicleListener(this.getContext(), CWVehicleListener.LIS_CONFIRMTAKECAR,
                        carOfOld) : null);

        //上传交易扫描表
        boolean showUpTrImg = carOfOld.getIsBtnUpTrImg() == 1;
        if (showUpTrImg) {
            showBtnCount++;
            showUpTrImg = showBtnCount > 3;
        }
        tvTransferDataUpload.setBackgroundResource(
                showBtnCount == 4 && showUpTrImg ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvTransferDataUpload.setVisibility(showUpTrImg ? View.VISIBLE : View.GONE);
        tvTransferDataUpload.setOnClickListener(
                new CWVehicleListener(this.getContext(), CWVehicleListener.LIS_TRANSFERDATAUPLOAD, carOfOld));

        //查看重新过户
        boolean showCxgh = carOfOld.getIsBtnCxgh() == 1;
        if (showCxgh) {
            showBtnCount++;
            showCxgh = showBtnCount > 3;
        }
        tvCxgh.setBackgroundResource(
                showBtnCount == 4 && showCxgh ? 0 : R.drawable.cw_bg_white_border_gray_top);
        tvCxgh.setVisibility(showCxgh ? View.VISIBLE : View.GONE);
        tvCxgh.setOnClickListener(showCxgh ? new CWVehicleListener(this.getContext(),
                13, carOfOld) : null);

        // The container background is set after every button, from the same mIsUp that picks the
        // animation direction.
        ll.setBackgroundResource((mIsUp ? R.drawable.bg_bbbbbb : R.drawable.bg_aaaaaaa));

        return contentView;
    }

    /**
     * Uses the same hide-first-three scheme as the older builder for the 830 records, with the
     * per-button rule moved into setActionLayout. The button order here differs from the older
     * layout, so a different set of buttons can end up hidden for the same flags.
     */
    private View initViewOf830() {
        View contentView = createPopupById(R.layout.cw_layout_vehiclelist_action2);
        final LinearLayout ll = contentView.findViewById(R.id.ll);
        final TextView bidsView = contentView.findViewById(R.id.tvBids);
        final TextView serviceEvaluationView = contentView.findViewById(R.id.tvServiceEvaluation);
        final TextView matchingDealView = contentView.findViewById(R.id.tvMatchingDeal);
        final TextView giveUpDealView = contentView.findViewById(R.id.tvGiveUpDeal);
        final TextView arbitrationView = contentView.findViewById(R.id.tvArbitration);
        final TextView confirmTakeCarView = contentView.findViewById(R.id.tvConfirmTakeCar);
        final TextView tiCheMaView = contentView.findViewById(R.id.tvTiCheMa);
        final TextView arbitrationListView = contentView.findViewById(R.id.tvArbitrationList);
        final TextView seeContractView = contentView.findViewById(R.id.tvSeeContract);
        final TextView signContractView = contentView.findViewById(R.id.tvSignContract);
        final TextView uploadZiLiaoView = contentView.findViewById(R.id.tvUploadZiLiao);
        final TextView transferDataUploadView = contentView.findViewById(R.id.tvTransferDataUpload);
        final TextView reTransferView = contentView.findViewById(R.id.tvReTransfer);
        final TextView applyTransferView = contentView.findViewById(R.id.tvApplyTransfer);
        final TextView dealConfirmView = contentView.findViewById(R.id.tvDealConfirm);
        final TextView payTransferDepositView = contentView.findViewById(R.id.tvPayTransferDeposit);
        final TextView penaltyView = contentView.findViewById(R.id.tvPenalty);
        final TextView ascAmountView = contentView.findViewById(R.id.tvAscAmount);
        final TextView confirmTiCheView = contentView.findViewById(R.id.tvConfirmTiChe);

        //确认提车
        int btnStatus = 0;
        // Each flag comes from carOf830, or from carDetailOf830 when carOf830 is null, and stays 0
        // when both are null. A 0 flag counts as unavailable.
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnSuc();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnSuc();
        }
        // The count starts at zero and passes through every setActionLayout call. Block order
        // therefore decides which three available buttons stay hidden, and moving a block changes
        // which buttons appear.
        int showBtnCount = 0;
        showBtnCount = setActionLayout(confirmTiCheView, btnStatus, 1,
                showBtnCount, 3);

        //保证金
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnAscAmount();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnAscAmount();
        }
        showBtnCount = setActionLayout(ascAmountView, btnStatus, 2,
                showBtnCount, 3);

        //违章扣款
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnPenalty();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnPenalty();
        }
        showBtnCount = setActionLayout(penaltyView, btnStatus, 3,
                showBtnCount, 3);

        //过户保证金
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnGhbzj();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnGhbzj();
        }
        showBtnCount = setActionLayout(payTransferDepositView, btnStatus,
                4, showBtnCount, 3);

        //交易确认
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnDealConfirm();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnDealConfirm();
        }
        // The third argument is the action code handed as-is to CWVehicleListener. The fifth is
        // the number of available buttons to skip before any are shown.
        showBtnCount = setActionLayout(dealConfirmView, btnStatus,
                18, showBtnCount, 3);

        //申请过户
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnSqgh();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnSqgh();
        }
        showBtnCount = setActionLayout(applyTransferView, btnStatus,
                5, showBtnCount, 3);

        //签订合同
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnSignHT();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnSignHT();
        }
        showBtnCount = setActionLayout(signContractView, btnStatus,
                19, showBtnCount, 3);

        //重新过户
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnCxgh();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnCxgh();
        }
        showBtnCount = setActionLayout(reTransferView, btnStatus, 13,
                showBtnCount, 3);

        //上传资料
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnSczl();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnSczl();
        }
        showBtnCount = setActionLayout(uploadZiLiaoView, btnStatus,
                17, showBtnCount, 3);

        //上传交易扫描表
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnUpTrImg();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnUpTrImg();
        }
        showBtnCount = setActionLayout(transferDataUploadView, btnStatus,
                12, showBtnCount, 3);

        //查看合同
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnViewHT();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnViewHT();
        }
        showBtnCount = setActionLayout(seeContractView, btnStatus, 20,
                showBtnCount, 3);

        //仲裁点
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnZcd();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnZcd();
        }
        showBtnCount = setActionLayout(arbitrationListView, btnStatus, 7,
                showBtnCount, 3);

        //提车码
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnTcCode();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnTcCode();
        }
        showBtnCount = setActionLayout(tiCheMaView, btnStatus, 16,
                showBtnCount, 3);

        //我要提车
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnWttc();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnWttc();
        }
        showBtnCount = setActionLayout(confirmTakeCarView, btnStatus, 11,
                showBtnCount, 3);

        //委托仲裁
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnWyzc();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnWyzc();
        }
        showBtnCount = setActionLayout(arbitrationView, btnStatus, 10,
                showBtnCount, 3);

        //放弃撤单
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnFqcj();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnFqcj();
        }
        showBtnCount = setActionLayout(giveUpDealView, btnStatus, 8,
                showBtnCount, 3);

        //撮合
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnCuohe();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnCuohe();
        }
        showBtnCount = setActionLayout(matchingDealView, btnStatus, 9,
                showBtnCount, 3);

        //服务评价
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnEvaluation();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnEvaluation();
        }
        showBtnCount = setActionLayout(serviceEvaluationView, btnStatus,
                22, showBtnCount, 3);

        //出价记录
        btnStatus = 0;
        if (null != carOf830) {
            btnStatus = carOf830.getIsBtnBidLog();
        } else if (null != carDetailOf830) {
            btnStatus = carDetailOf830.getIsBtnBidLog();
        }
        // Last block; its returned count is not read again, since all views are now set.
        showBtnCount = setActionLayout(bidsView, btnStatus, 6,
                showBtnCount, 3);

        // The same direction-based background as the older layout, applied once all buttons are
        // set.
        ll.setBackgroundResource((mIsUp ? R.drawable.bg_bbbbbb : R.drawable.bg_aaaaaaa));

        return contentView;
    }

    // Shows the button only once more than maxBtn buttons are available; returns the updated count.
    private int setActionLayout(TextView view, int btnStatus, int viewType, int showBtnCount, int maxBtn) {
        // A flag of 1 makes the button available. Any other value, including the 0 used when no
        // record exists, leaves the count unchanged and hides the view.
        boolean show = btnStatus == 1;
        if (show) {
            showBtnCount++;
            // With maxBtn 3 the first three available buttons come out false here; the fourth and
            // later come out true.
            show = showBtnCount > maxBtn;
        }
        // Only the first shown button (count maxBtn + 1) loses the border. Example with maxBtn 3:
        // count 4 and shown gives 0, while count 5 or a hidden view gets the gray top border.
        view.setBackgroundResource(
                showBtnCount == maxBtn + 1 && (show) ? 0 : R.drawable.cw_bg_white_border_gray_top);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        // The listener record follows the same precedence as the flag. When both 830 records are
        // null no listener is set or cleared, so the view keeps whatever the inflated layout gave
        // it.
        if (null != carOf830) {
            view.setOnClickListener(
                    show ? new CWVehicleListener(this.getContext(), viewType, carOf830) : null);
        } else if (null != carDetailOf830) {
            view.setOnClickListener(
                    show ? new CWVehicleListener(this.getContext(), viewType, carDetailOf830) : null);
        }
        // Returns the count including this button if it was available, so the next call goes on
        // from there.
        return showBtnCount;
    }

    /**
     * The popup enters by a full own height: from below (Y 1 to 0) when mIsUp is true, otherwise
     * from above (Y -1 to 0).
     */
    @Override
    protected Animation onCreateShowAnimation() {
        return mIsUp ? this.createVerticalAnimation(1f, 0f)
                : this.createVerticalAnimation(-1f, 0f);
    }

    /**
     * Dismissal runs the entry in reverse, leaving toward the same side it came from.
     */
    @Override
    protected Animation onCreateDismissAnimation() {
        return mIsUp ? this.createVerticalAnimation(0f, 1f)
                : this.createVerticalAnimation(0f, -1f);
    }

    private Animation createVerticalAnimation(float fromYValue, float toYValue) {
        // Both X values are 0, so the motion is vertical only. The Y values are fractions of the
        // popup's own height because they use RELATIVE_TO_SELF.
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F, TranslateAnimation.RELATIVE_TO_SELF, fromYValue,
                TranslateAnimation.RELATIVE_TO_SELF, toYValue);
        // Each slide takes 200 ms and slows toward its end under the decelerate interpolator.
        ta.setDuration(200L);
        ta.setInterpolator(new DecelerateInterpolator());
        return ta;
    }

}
