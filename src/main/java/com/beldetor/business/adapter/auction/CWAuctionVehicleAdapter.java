/*
 * Binds auction vehicle rows for a list built on BaseQuickAdapter, and keeps their countdown and
 * price areas refreshable after binding. For each row, convert hands off to bind, which fills the
 * static fields once and then calls updateTimer and updatePriceInfo. Every bound holder is
 * remembered, so notifyData can re-run just those two methods on all of them without a full
 * rebind. Prices are drawn through update into a TickerView that rolls between digits using a
 * shared currency character list. Price and follow clicks are passed to listeners that are read at
 * bind time, so they must be set before rows are bound or refreshed. dealerDepositValidate uses
 * the auction service and a loading dialog that the constructor creates once.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWAuctionItemDealConfirmTcRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionVehicleAdapter extends BaseQuickAdapter<CWASCarGetPageListComplete, CWAuctionVehicleAdapter.TViewHolder> {

    /**
     * Context from the constructor; it is used for resources, the login check, customization
     * checks and toasts in every method.
     */
    private Context mContext;
    /**
     * Auction web service, obtained once in the constructor and used only by
     * dealerDepositValidate.
     */
    private CWAuctionService service;
    /**
     * The list given to the constructor; dealerDepositValidate indexes it by adapter position.
     */
    private List<CWASCarGetPageListComplete> mDatas;
    /**
     * Loading dialog created once with the constructor's context; it is shown and dismissed around
     * the deposit request.
     */
    private LoadingDialog progressDialog;

    /**
     * One character list shared by all rows; each TickerView gets it in the holder constructor so
     * digits animate through these characters.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();


    /**
     * 存放已经注册的VH的集合
     */
    private List<Object> mViewHolders = new ArrayList<>();

    /**
     * Passes the row layout and data list to BaseQuickAdapter, then creates the service and the
     * loading dialog once for the adapter's lifetime.
     */
    public CWAuctionVehicleAdapter(Context context, List<CWASCarGetPageListComplete> list) {
        super(R.layout.cw_item_auction_vehicle, list);
        this.mContext = context;
        service = ServiceUtils.getService(mContext, CWAuctionService.class);
        this.mDatas = list;
        progressDialog = Utils.createProgressDialog(mContext, "加载中...");
    }

    /**
     * Master switch for the offer button; when false, updatePriceInfo hides tvOwnerAction for
     * every status, and the change shows on the next bind or notifyData.
     */
    private boolean showOfferBtn = true;

    /**
     * @param showOfferBtn the showOfferBtn to set
     */
    public void setShowOfferBtn(boolean showOfferBtn) {
        this.showOfferBtn = showOfferBtn;
    }

    /**
     * Refreshes only the timer and price parts of every holder ever bound, using the car stored in
     * that holder. Holders with no car, or with an auctionItemID of 0 or less, are skipped. Name,
     * image, follow state and counters are not redrawn here, so changes to those fields need a
     * normal adapter notify.
     */
    public void notifyData() {
        for (int i = 0; i < mViewHolders.size(); i++) {
            // The list is typed Object, so each entry is checked before the cast.
            if (mViewHolders.get(i) instanceof TViewHolder) {
                TViewHolder holder = (TViewHolder) mViewHolders.get(i);
                CWASCarGetPageListComplete car = holder.getBindCar();
                if (car != null && car.getAuctionItemID() > 0) {
                    updateTimer(holder, car);
                    updatePriceInfo(holder, car);
                }
            }
        }
    }

    /**
     * Called by BaseQuickAdapter for each visible row; all binding lives in bind so it can also be
     * called directly.
     */
    @Override
    protected void convert(TViewHolder helper, CWASCarGetPageListComplete item) {
        bind(helper, item);
    }

    /**
     * Stores the car on the holder first, so a later notifyData refreshes the car this row now
     * shows and not the one it showed before it was recycled. The contains check stops a recycled
     * holder from being registered twice; holders are never removed from the list.
     */
    public void bind(final TViewHolder holder, final CWASCarGetPageListComplete car) {
        holder.setBindCar(car);
        if (!mViewHolders.contains(holder))
            mViewHolders.add(holder);
        // The level is upper-cased before matching, so "b" shows as "B"; any value outside A to G
        // hides the level badge.
        switch (Utils.toString(car.getCarLevel()).toUpperCase()) {
            case "A":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("A");
                break;
            case "B":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("B");
                break;
            case "C":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("C");
                break;
            case "D":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("D");
                break;
            case "E":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("E");
                break;
            case "F":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("F");
                break;
            case "G":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("G");
                break;
            default:
                holder.tvLevel.setVisibility(View.GONE);
                break;
        }
        // The row image comes from the car's PC primary image path, passed through
        // Utils.getValidImagePath.
        holder.sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));
        // The name builder receives tag info built from the whole car plus a 13.0F size argument,
        // so name styling is decided in CWAuctionVehicleUtils, not here.
        CWAuctionVehicleUtils.CarNameTagInfo carInfo = CWAuctionVehicleUtils.CarNameTagInfo.from(car);
        CWAuctionVehicleUtils.setCarName(mContext, holder.tvCarName, carInfo, 13.0F);
        // isCollect equal to 1 gives the filled "已关注" style; every other value gives the outlined
        // "加关注" style with orange text.
        if (car.getIsCollect() == 1) {
            holder.tvLike.setText("已关注");
            holder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04);
            holder.tvLike.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tvLike.setText("加关注");
            holder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04_while);
            holder.tvLike.setTextColor(mContext.getResources().getColor(R.color.c_ff7b04));
        }
        String plateDate = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT) + "上牌";
        if (Utils.stringIsNullOrEmpty(plateDate)) plateDate = "-";
        String km = FloatUtils.formatKMWithUnit(Utils.toString(car.getKm()));

        // Shows the plate month and the formatted mileage on one line, separated by " | ".
        holder.tvTimePlaceAType.setText(plateDate + " | " + km);
        holder.tvNo.setText("编号：" + Utils.toString(car.getNo()));
        holder.tvSeeCount.setText(car.getHitsCount() + "次围观");

        boolean isGuangHui = CustomizedConfigHelp.isGuangHuiCustomization(mContext);
        // The bid count is visible only in the GuangHui customization and only for auction type 1
        // or 4, but its text is set either way, so the value is current whenever it becomes
        // visible.
        holder.tvAuctionCount.setVisibility(isGuangHui && (car.getAuctionType() == 1 || car.getAuctionType() == 4) ? View.VISIBLE : View.GONE);
        holder.tvAuctionCount.setText(car.getMpBidCount() + "次竞价");

        holder.tvPlate.setText(car.getPlate());
        // The video icon appears only when the car has a valid video id.
        holder.ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);

        // The action container is made visible on every bind; updatePriceInfo then decides whether
        // the button inside it shows.
        holder.llOwnerAction.setVisibility(View.VISIBLE);

        // These two calls are the same ones notifyData repeats, so the first draw and later
        // refreshes follow the same rules.
        updateTimer(holder, car);
        updatePriceInfo(holder, car);

        holder.llLike.setVisibility(View.VISIBLE);
        // The listener field is read at bind time. A listener set after a row is bound reaches
        // that row only when it is bound again.
        if (mOnFollowClickLitener != null) {
            holder.llLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnFollowClickLitener.OnClick(view, car);
                }
            });
        }
    }

    /**
     * Chooses how the price area looks. showPriceType 1 shows a members-only message and 2 shows a
     * deposit-shortage message. In the DaChangHang customization, time status 6 masks the price as
     * "***". In these three cases the ticker is hidden and the message is bold at 15. Otherwise
     * the unit text from convertAmountUnit goes in tvPriceUnit at 18, and the amount rolls into
     * the ticker, animated only when animate is true. showPriceType is checked before the
     * customization mask.
     */
    public void update(TViewHolder holder, double price, boolean animate, int showPriceType, int timeStatus) {
        if (showPriceType == 1) {
            holder.tvPriceUnit.setTextSize(15);
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.tvPriceUnit.setText("仅认证会员可见");
            holder.tvStartPrice.setVisibility(View.GONE);
        } else if (showPriceType == 2) {
            holder.tvPriceUnit.setTextSize(15);
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.tvPriceUnit.setText("保证金不足");
            holder.tvStartPrice.setVisibility(View.GONE);
        } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0) && timeStatus == 6) {
            holder.tvPriceUnit.setTextSize(15);
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.tvPriceUnit.setText("***");
            holder.tvStartPrice.setVisibility(View.GONE);
        } else {
            holder.tvPriceUnit.setTextSize(18);
            holder.tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(price));
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            holder.tvStartPrice.setVisibility(View.VISIBLE);
            holder.tvStartPrice.setText(CWAuctionPriceUtils.convertAmount(price), animate);

        }

    }

    /**
     * Draws the countdown badge and the overlay mask from the car's local status fields. An empty
     * seconds text hides the mask and the lower timer and returns early; tvTimer and tvMask keep
     * whatever state the recycled view had.
     */
    public void updateTimer(TViewHolder holder, CWASCarGetPageListComplete car) {
        if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
            holder.rlMask.setVisibility(View.GONE);
            holder.tvTimerBelow.setVisibility(View.GONE);
            return;
        }

        // Text containing "-" is drawn at 10sp instead of 11sp, so the longer text fits the badge.
        if (car.getLocalSecondsName().contains("-")) {
            holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
        holder.tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
        holder.tvTimer.setText(car.getLocalSecondsName());
        // Statuses 1 and 3 show a gray timer over a dark mask with the status name. Statuses 2 and
        // 4 show a live countdown over a transparent mask. Statuses 5 to 8 hide the top timer and
        // show "00:00:00" in the lower timer under a dark mask. Any other status hides every text
        // over a transparent mask.
        switch (car.getLocalStatus()) {
            case 1:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                holder.tvTimer.setVisibility(View.VISIBLE);
                holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvMask.setText(car.getLocalStatusName());
                break;
            case 2:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                holder.tvTimer.setVisibility(View.VISIBLE);
                // The badge colour changes at 30 seconds: 31 remaining gives green, and 30 or
                // fewer gives orange.
                if (car.getLocalSeconds() > 30) {
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvTimer.setBackgroundColor(
                            mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                } else {
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvTimer.setBackgroundColor(
                            mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                }
                break;
            case 3:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvMask.setText(car.getLocalStatusName());
                // For auction types 3 and 4 this case replaces the countdown text set above with
                // the start time in hours, minutes and seconds followed by "开始".
                if (car.getAuctionType() == 3 || car.getAuctionType() == 4) {
                    //显示开拍时间
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setText(DateUtil.format(car.getMpStartTime(), DateUtil.FORMAT_HMS) + "开始");
                    holder.tvTimer.setBackgroundColor(
                            mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                } else {
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                }
                break;
            case 4:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                holder.tvTimer.setVisibility(View.VISIBLE);
                if (car.getLocalSeconds() > 30) {
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvTimer.setBackgroundColor(
                            mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                } else {
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvTimer.setBackgroundColor(
                            mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                }
                break;
            case 5:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                // Status 5 marks its zeroed lower timer orange, unlike statuses 6 to 8, which use
                // gray.
                holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                holder.tvMask.setText(car.getLocalStatusName());
                holder.tvTimerBelow.setText("00:00:00");
                break;
            case 6:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                holder.tvMask.setText(car.getLocalStatusName());
                holder.tvTimerBelow.setText("00:00:00");
                break;
            case 7:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                holder.tvMask.setText(car.getLocalStatusName());
                holder.tvTimerBelow.setText("00:00:00");
                break;
            case 8:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                holder.tvMask.setText(car.getLocalStatusName());
                holder.tvTimerBelow.setText("00:00:00");
                break;
            default:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                holder.tvMask.setVisibility(View.GONE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the price label and amount, the leading or behind badge, the user's own bid and the
     * offer button. Everything is derived from the car's time status, auction type, prices and
     * login state, so it can be re-run on every refresh.
     */
    public void updatePriceInfo(TViewHolder holder, final CWASCarGetPageListComplete car) {
        boolean isLived = UserUtils.isLogin(mContext);

        // Time statuses 1 and 2 count as the pre-bidding phase, and 3 and 4 as the bidding phase;
        // the offer button further down needs status 2 or 4 exactly.
        boolean isReadyAuction = car.getAucitonTimeStatus() == 1 || car.getAucitonTimeStatus() == 2;
        boolean isBiddingAuction = car.getAucitonTimeStatus() == 3 || car.getAucitonTimeStatus() == 4;

        int isAuctionJack = -1;
        // The label is picked in this order. Time status 6 or 7 gives the deal price. Otherwise
        // auction type 2 or a pre-bidding status gives the start price. Otherwise a max price
        // above the min price gives the current price. Example: status 3, type 1, min 50000, max
        // 52000 shows 52000 as the current price; with max equal to 50000 it falls back to the
        // start price.
        if (car.getAucitonTimeStatus() == 6 || car.getAucitonTimeStatus() == 7) {
            //成交价
            isAuctionJack = 1;
        } else if (car.getAuctionType() == 2 || isReadyAuction) {
            //起拍价
            isAuctionJack = 0;
        } else {
            //当前价
            if (car.getMaxPrice() > car.getMinPrice()) {
                isAuctionJack = 2;
            } else {
                //起拍价
                isAuctionJack = 0;
            }
        }

        //成交价
        if (isAuctionJack == 1) {
            holder.tvStartPriceType.setText("成交价");
            update(holder, car.getCurPrice(), false, car.getShowPriceType(), car.getAucitonTimeStatus());
        }

        //起拍价
        if (isAuctionJack == 0) {
            holder.tvStartPriceType.setText("起拍价");
            update(holder, car.getMinPrice(), false, car.getShowPriceType(), car.getAucitonTimeStatus());
        }

        //显示当前价
        if (isAuctionJack == 2) {
            holder.tvStartPriceType.setText("当前价");
            // Only the current price can animate, and only when the car's priceAnimateCount is 1;
            // deal and start prices are always set without animation.
            update(holder, car.getMaxPrice(), car.getPriceAnimateCount() == 1, car.getShowPriceType(), car.getAucitonTimeStatus());
        }

        //0 无   1  领先   2 落后
        int priceStatus = 0;
        // The badge is computed only in the GuangHui customization, for auction type 1 or 4, once
        // the user has bid. The user leads only when their bid equals the max price: bid 52000
        // with max 52000 leads, and bid 52000 with max 53000 is behind.
        boolean isGuangHui = CustomizedConfigHelp.isGuangHuiCustomization(mContext);
        if (isGuangHui) {
            if ((car.getAuctionType() == 1 || car.getAuctionType() == 4) && car.getMyBidPrice() > 0) {
                priceStatus = car.getMyBidPrice() == car.getMaxPrice() ? 1 : 2;
            }
        }

        switch (priceStatus) {
            // An unknown status falls through to case 0 and hides the badge.
            default:
            case 0:
                holder.tvBriceStatus.setVisibility(View.GONE);
                break;
            case 1:
                holder.tvBriceStatus.setText("领先");
                holder.tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff3030));
                holder.tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_red);
                holder.tvBriceStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvBriceStatus.setText("落后");
                holder.tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.blue_5991EF));
                holder.tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_blue2);
                holder.tvBriceStatus.setVisibility(View.VISIBLE);
                break;
        }

        //是否显示用户出价
        if (isLived && car.getMyBidPrice() > 0) {
            holder.tvOwnerPriceIntro.setText("我的出价");
            holder.tvOwnerPrice.setText(CWAuctionPriceUtils.amountWithUnit(car.getMyBidPrice()));

            holder.tvOwnerPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvOwnerPriceIntro.setText("我未出价");
            holder.tvOwnerPrice.setVisibility(View.GONE);
        }

        // The offer button needs showOfferBtn, login, and isCollect equal to 1. In the bidding
        // phase only time status 4 shows it, so status 3 hides it. In the pre-bidding phase only
        // status 2 shows it.
        if (showOfferBtn) {
            if (isBiddingAuction) {
                //竞价
                if (isLived && car.getIsCollect() == 1 && car.getAucitonTimeStatus() == 4) {
                    //显示“我要加价按钮”
                    holder.tvOwnerAction.setVisibility(View.VISIBLE);
                    holder.llOwnerAction.setVisibility(View.VISIBLE);
                    String appTitle = "";
                    int offerButtonColor = R.drawable.cw_bg_orange_border_orange;
                    // Deposit status 0 shows the raise label with the fare increase amount
                    // formatted to one decimal; any other deposit status shows the server's
                    // deposit button text instead.
                    if (car.getDepositStatus() == 0) {
                        appTitle = "我要加价\n+" + FloatUtils.formatDouble(car.getFareIncreaseAmount(), 1) + "元";
                        offerButtonColor = R.drawable.cw_bg_orange_border_orange;
                    } else {
                        appTitle = car.getDepositBtnText();
                        offerButtonColor = R.drawable.cw_bg_orange_border_orange;
                    }

                    holder.tvOwnerAction.setBackgroundResource(offerButtonColor);
                    holder.tvOwnerAction.setText(appTitle);
                    holder.tvOwnerAction.setVisibility(View.VISIBLE);
                    // The raise click fires with status 1, and only when a listener exists and the
                    // increase amount is positive.
                    if (mOnPriceClickLitener != null && car.getFareIncreaseAmount() > 0) {
                        holder.tvOwnerAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mOnPriceClickLitener.OnClick(view, car, 1);
                            }
                        });

                    } else {
                        // Holders are recycled, so the click listener is cleared explicitly;
                        // otherwise a button drawn without a valid click would still run the
                        // handler from the car previously bound here.
                        holder.tvOwnerAction.setOnClickListener(null);
                    }

                } else {
                    holder.tvOwnerAction.setVisibility(View.GONE);

                }
            } else if (isReadyAuction) {
                //领先报价
                if (isLived && car.getIsCollect() == 1 && car.getAucitonTimeStatus() == 2) {
                    holder.tvOwnerAction.setVisibility(View.VISIBLE);
                    holder.llOwnerAction.setVisibility(View.VISIBLE);

                    String appTitle = "";
                    int offerButtonColor = R.drawable.cw_bg_orange_border_orange;
                    if (car.getDepositStatus() == 0) {
                        appTitle = "我要出价";
                    } else {
                        appTitle = Utils.toString(car.getDepositBtnText());
                    }
                    // With no bids left, the button turns gray, and the check below also leaves it
                    // without a click handler.
                    if (car.getApBidPriceSurplusCount() > 0) {
                        offerButtonColor = R.drawable.cw_bg_orange_border_orange;
                    } else {
                        offerButtonColor = R.drawable.cw_bg_gray_border_gray79;
                    }

                    holder.tvOwnerAction.setBackgroundResource(offerButtonColor);
                    holder.tvOwnerAction.setText(appTitle);
                    holder.tvOwnerAction.setVisibility(View.VISIBLE);
                    // The pre-bidding offer click reports status 2, so the listener can tell it
                    // from a bidding raise, which reports 1.
                    if (mOnPriceClickLitener != null && car.getApBidPriceSurplusCount() > 0) {
                        holder.tvOwnerAction.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mOnPriceClickLitener.OnClick(view, car, 2);
                            }
                        });

                    } else {
                        holder.tvOwnerAction.setOnClickListener(null);
                    }
                } else {
                    holder.tvOwnerAction.setVisibility(View.GONE);

                }
            } else {
                holder.tvOwnerAction.setVisibility(View.GONE);
            }
        } else {
            holder.tvOwnerAction.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up every row view once when the holder is created. bindCar holds the car last bound,
     * which notifyData reads to refresh this row.
     */
    public class TViewHolder extends BaseViewHolder {
        public CWASCarGetPageListComplete bindCar;
        public View viewSplit;//分割线
        public LinearLayout llRoot;//车源
        public TextView tvLevel;// 评级
        public SimpleDraweeView sdvPic;//照片
        public RelativeLayout rlMask;
        public TextView tvMask;
        public TextView tvTimer;//剩余时间
        public TextView tvTimerBelow;//剩余时间
        public AppCompatTextView tvCarName;//车源名称
        public ImageView ivVideo;//视频提示
        public LinearLayout llLike;
        public LinearLayout llOwnerAction;
        public TextView tvLike;
        public TextView tvTimePlaceAType;
        public TextView tvNo;
        public TextView tvAuctionCount;//竞价次数
        public TextView tvBriceStatus;
        public TextView tvPlate;
        public TextView tvSeeCount;//围观次数
        public TextView tvStartPriceType;
        public TickerView tvStartPrice;
        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;
        public TextView tvOwnerAction;
        public TextView tvPriceUnit;

        public TViewHolder(View view) {
            super(view);
            viewSplit = view.findViewById(R.id.viewSplit);
            llRoot = view.findViewById(R.id.llRoot);
            tvLevel = view.findViewById(R.id.tvLevel);
            tvPlate = view.findViewById(R.id.tvPlate);
            sdvPic = view.findViewById(R.id.sdvPic);
            rlMask = view.findViewById(R.id.rlMask);
            tvMask = view.findViewById(R.id.tvMask);
            tvTimer = view.findViewById(R.id.tvTimer);
            tvTimerBelow = view.findViewById(R.id.tvTimerBelow);
            tvCarName = view.findViewById(R.id.tvCarName);
            ivVideo = view.findViewById(R.id.ivVideo);
            llLike = view.findViewById(R.id.llLike);
            llOwnerAction = view.findViewById(R.id.llOwnerAction);
            tvLike = view.findViewById(R.id.tvLike);
            tvTimePlaceAType = view.findViewById(R.id.tvTimePlaceAType);
            tvNo = view.findViewById(R.id.tvNo);
            tvAuctionCount = view.findViewById(R.id.tvAuctionCount);
            tvBriceStatus = view.findViewById(R.id.tvBriceStatus);
            tvSeeCount = view.findViewById(R.id.tvSeeCount);
            tvStartPriceType = view.findViewById(R.id.tvStartPriceType);
            tvStartPrice = view.findViewById(R.id.tvStartPrice);
            tvOwnerPriceIntro = view.findViewById(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = view.findViewById(R.id.tvOwnerPrice);
            tvOwnerAction = view.findViewById(R.id.tvOwnerAction);
            tvPriceUnit = view.findViewById(R.id.tvPriceUnit);

            // Each ticker gets the shared currency characters and a 500 ms roll so that amount
            // changes animate; the null check allows layouts without this view.
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500);
            }
        }

        public CWASCarGetPageListComplete getBindCar() {
            return bindCar;
        }

        public void setBindCar(CWASCarGetPageListComplete bindCar) {
            this.bindCar = bindCar;
        }
    }

    //出价点击监听
    private OnPriceClickLitener mOnPriceClickLitener;

    /**
     * status is 1 for a raise during bidding and 2 for an offer before bidding starts.
     */
    public interface OnPriceClickLitener {
        void OnClick(View view, CWASCarGetPageListComplete car, int status);
    }

    /**
     * Read by updatePriceInfo when a row is drawn, so rows drawn before this call get their
     * handler only on the next bind or notifyData.
     */
    public void setOnPriceClickLitener(OnPriceClickLitener mOnPriceClickLitener) {
        this.mOnPriceClickLitener = mOnPriceClickLitener;
    }

    //关注点击监听
    private OnFollowClickLitener mOnFollowClickLitener;

    /**
     * Receives the tapped view and the car bound to that row when its follow area is clicked.
     */
    public interface OnFollowClickLitener {
        void OnClick(View v, CWASCarGetPageListComplete car);
    }

    /**
     * Read only inside bind, so only rows bound after this call get the follow handler.
     */
    public void setOnFollowClickLitener(OnFollowClickLitener mOnFollowClickLitener) {
        this.mOnFollowClickLitener = mOnFollowClickLitener;
    }


    /**
     * 确认保证金信息
     *
     * @param position
     */
    @Deprecated
    protected void dealerDepositValidate(final int position) {
        // Shows the loading dialog, then sends a deal-confirm request for the auction item at the
        // given adapter position. List.get throws if the position is outside mDatas.
        progressDialog.show();
        CWAuctionItemDealConfirmTcRequest request = new CWAuctionItemDealConfirmTcRequest(mDatas.get(position).getAuctionItemID());
        service.auctionItemDealConfirmTc(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // Business errors are shown to the user as a toast with the server's message.
                Utils.toast(mContext, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

            }

            @Override
            public void onFinish() {
                // The dialog is dismissed in onFinish rather than in either outcome handler, so
                // that both paths share one dismissal.
                super.onFinish();
                progressDialog.dismiss();
            }

        });
    }

}
