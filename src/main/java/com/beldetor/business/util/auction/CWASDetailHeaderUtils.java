/*
 * Builds and keeps current the header of a vehicle auction detail screen: countdown strip, car
 * name and tags, voucher banner, price ticker, the user's bid and fee breakdown, viewer and
 * transfer-fee rows, bidding description and mode rows, and a level badge, plus the host
 * activity's title line and bottom bar. CWASDetailHeaderUtils inflates the header into the adapter
 * through builder, which returns an AuctionHeaderViewHolder, and the caller then calls init with
 * the item. init hands off to updateTimerAndPrice, which either renders once and may start a
 * CusAPToMPCountDownTimer, or recomputes status from server time and starts a CusCountDownTimer
 * whose ticks rerun setTimer, updatePriceInfo and setBootom in that order. Timers are registered
 * in lists held by the host CWAuctionVehicleDetailActivity, which the Context must be, and release
 * cancels them. Events leave through the optional ActionListener.
 */
package com.beldetor.business.util.auction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASDetailCompleteTag;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.entity.auction.VehicleStatusTimer;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.fragment.auction.CWAVDetailSGLevelIntroFragment;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionPublicRecordUtils;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.serviceprice.CWAVDetailServicePriceIntroUtils;
import com.beldetor.business.view.cardticketmarketing.CWHuoDongUtils;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves every holder it builds: they share mContext, the cached account, the two
 * status icons, the listener, the auto-jump flag, the voucher helper and the level dialog field,
 * so a second holder's init reuses the voucher helper created for the first.
 */
public class CWASDetailHeaderUtils {
    /**
     * Must be a CWAuctionVehicleDetailActivity: builder casts it to Activity, and the holder casts
     * it to that activity for the title, min-price and bottom-bar views and the timer lists, and
     * to FragmentActivity for the fee intro pages.
     */
    private Context mContext;

    /**
     * Read once in the constructor and re-read at the start of each computeAuctionStatusAndTimer;
     * updatePriceInfo shows the personal bid breakdown only when this holds a user with a positive
     * ID, so it reflects the last refresh rather than the live login state.
     */
    private CWAccount account;
    /**
     * Receives the inflated header through setHeaderView in builder; the tag adapter built in init
     * is a separate local of the same name.
     */
    private CWVehicleDetail2Adapter<CWListType> adapter;
    /**
     * Loaded once and reused on every render; setTimer sets its bounds before each
     * setCompoundDrawables call, because that method needs drawables whose bounds are already set.
     */
    private Drawable drawableTimer;
    /**
     * Shown beside the status label for the ended, won and other non-running states; its bounds
     * are set the same way as drawableTimer before each use.
     */
    private Drawable drawableResult;

    private PermissionUtils permissionUtils;
    private CWAuctionPublicRecordUtils publicRecordUtils;

    /**
     * Created lazily by the first init whose item has an active voucher and kept afterwards;
     * release hands it back through its own release call.
     */
    private CWHuoDongUtils huoDongUtils;
    /**
     * Checked only in CusCountDownTimer.onFinish: when true, a type 3 or 4 item whose seconds ran
     * out with a stored status of 4 or more triggers toNextCarOfCJP.
     */
    private boolean isAutoJumpNextOfCJP;
    /**
     * Holds the currently shown level intro dialog so a second tap, or release, can dismiss it
     * before it is replaced or dropped.
     */
    private CWAVDetailSGLevelIntroFragment sgLevelIntroFragment;

    /**
     * Optional; every call site checks it for null, so without a listener the timers and taps
     * still update the header but notify nobody.
     */
    private ActionListener mActionListener;

    /**
     * Callbacks the header raises from its countdown timers and from taps on the bidding
     * description and bidding mode rows; each one receives the same CWASDetailComplete instance
     * the timers mutate.
     */
    public interface ActionListener{
        /**
         * Called on every CusCountDownTimer tick before the header rerenders; seconds is
         * millisUntilFinished divided by 1000 and rounded down, so 4,999 ms arrives as 4 seconds.
         */
        void onTick(long seconds, long millisUntilFinished, CWASDetailComplete car);

        /**
         * Raised when CusAPToMPCountDownTimer finishes, and when a type 3 or 4 countdown ends at
         * zero seconds while the local status is 2.
         */
        void onAPTimeEndedOfCJP(CWASDetailComplete car);

        /**
         * Raised from CusCountDownTimer.onFinish for auction types other than 3 and 4 once the
         * countdown is neither restarted nor retried.
         */
        void toFinish(CWASDetailComplete car);

        /**
         * Raised only for types 3 and 4 when auto-jump is on, the seconds have run out and the
         * stored status is 4 or higher.
         */
        void toNextCarOfCJP(CWASDetailComplete car);

        /**
         * Fired by a tap on the bidding description row, which is visible only for types other
         * than 5 and 6 with a valid explain URL.
         */
        void toBiddingIntro(CWASDetailComplete car);

        /**
         * Fired by a tap on the bidding mode row, which init makes visible on every call.
         */
        void toBiddingMode(CWASDetailComplete car);
    }

    /**
     * Fluent setter; it may be called before or after init because the click and timer code reads
     * the field when it fires, not when it is attached.
     */
    public CWASDetailHeaderUtils setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
        return this;
    }

    /**
     * Fluent setter read at each countdown finish, so changing it while a timer runs takes effect
     * at the next finish.
     */
    public CWASDetailHeaderUtils setAutoJumpNextOfCJP(boolean autoJumpNextOfCJP) {
        isAutoJumpNextOfCJP = autoJumpNextOfCJP;
        return this;
    }

    /**
     * Loads both status icons and the current user up front; mContext must already be the detail
     * activity, since the holder's later casts assume it.
     */
    public CWASDetailHeaderUtils(Context mContext, CWVehicleDetail2Adapter<CWListType> adapter) {
        this.mContext = mContext;
        this.adapter = adapter;

        // Loaded without a theme; setTimer later reuses these same two Drawable objects for every
        // holder and every render.
        this.drawableTimer = mContext.getResources().getDrawable(R.mipmap.icon_timer);
        this.drawableResult = mContext.getResources().getDrawable(R.mipmap.icon_auction);

        // May be null when nobody is signed in; computeAuctionStatusAndTimer then treats the user
        // ID as 0.
        this.account = UserUtils.getCurrUser(mContext);

        this.permissionUtils = new PermissionUtils(mContext);
        this.publicRecordUtils = new CWAuctionPublicRecordUtils(mContext);
    }

    /**
     * Inflates the header without attaching it so the adapter decides where it goes, registers it
     * with setHeaderView passing size through unchanged, and wraps it in a holder; init must be
     * called on the returned holder to fill it.
     */
    public AuctionHeaderViewHolder builder(ViewGroup parent, int size) {
        View headerView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.cw_item_avd_header, parent, false);
        adapter.setHeaderView(headerView, size);

        return new AuctionHeaderViewHolder(headerView);
    }

    /**
     * Inner rather than static, so its render and timer code reads and writes the enclosing
     * instance's context, account, listener, voucher helper and dialog field. Rendering is split
     * into setTimer (strip and host title), updatePriceInfo (price, fees, badges) and setBootom
     * (host bottom bar), which the timers call in that order.
     */
    public class AuctionHeaderViewHolder {
        /**
         * Symbol set handed to the price ticker in the constructor; the ticker needs it before
         * setText can roll between values.
         */
        private final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

        //计时模块
        public RelativeLayout rlTimerRoot;
        public TextView tvAuctionStatus;
        public LinearLayout llTimerToday;
        public TextView tvTimerToday1;
        public TextView tvTimerToday2;
        public TextView tvTimerToday3;
        public LinearLayout llTimer;
        public TextView tvTimerIntro;
        public TextView tvTimerHour;
        public TextView tvTimerHourIntro;
        public TextView tvTimerMinute;
        public TextView tvTimerMinuteIntro;
        public TextView tvTimerSeconds;
        public TextView tvTimerSecondsIntro;
        public LinearLayout llTimerText;
        public TextView tvTimerText1;
        public TextView tvTimerText2;

        //标题模块
        public RelativeLayout rlAuctionRoot;
        /**
         * Filled through CWAuctionVehicleUtils.setDetailCarName at the start of init.
         */
        public TextView tvCarName;
        /**
         * init replaces this list's adapter, layout manager and decoration on every call.
         */
        public RecyclerView rvTags;
        /**
         * Voucher banner; shown only when init finds an active voucher for the item.
         */
        public LinearLayout llCardTicket;
        public TextView tvCardTicketTitle;
        public TextView tvCardTicketReceive;

        //价格模块
        public LinearLayout llCurPrice;
        /**
         * Rolling ticker for the numeric price; update hides it when a message or mask replaces
         * the number.
         */
        public TickerView tvCurPrice;
        /**
         * Doubles as the message slot: update writes either the price unit at 22 sp or a 15 sp
         * bold message or mask.
         */
        public TextView tvCurPriceUnit;
        /**
         * Holds the label chosen in updatePriceInfo for the headline price, such as 当前价 or 起拍价.
         */
        public TextView tvCurPriceType;
        public TextView tvCurPriceTip;//警示提示
        public TextView tvMoreThanAPHighestPrice;//高于/低于A&P价

        public LinearLayout llPriceInfo;
        /**
         * Shows the user's bid, the fixed price, or 未出价, as chosen in updatePriceInfo.
         */
        public TextView tvMyPrice;
        public TextView tvMyPriceIntro;
        public LinearLayout llMyCommission;
        public TextView tvMyCommission;
        public TextView tvMyCommissionQuestion;
        public LinearLayout llMyServiceFee;
        public TextView tvMyServiceFee;
        public TextView tvMyServiceFeeQuestion;
        public LinearLayout llMyTotalFee;
        public TextView tvMyTotalFee;
        public TextView tvMyTotalFeeIntro;

        //参数模块
        public LinearLayout llViewerInfo;
        /**
         * Filled from the item's hit count with the 次围观 suffix.
         */
        public TextView tvViewerCount;
        public TextView tvNewCarPrice;
        public TextView tvTransferFee;

        public View viewPriceInfoBiddingDescSplit;

        //竞价说明模块
        public LinearLayout llBiddingDescModel;
        public View vBiddingDescModelSplit;
        public LinearLayout llBiddingDesc;
        /**
         * Present in the layout; init controls its row through llBiddingDesc and a tap goes to
         * toBiddingIntro.
         */
        public TextView tvBiddingDesc;

        //竞价方式模块
        public LinearLayout llBiddingMode;
        public TextView tvBiddingMode;
        public TextView tvBiddingModeIntro;

        //SG等级模块
        public View vSGLevelSplit;
        public LinearLayout llSGLevel;
        public TextView tvSGLevelTitle;
        public TextView tvSGLevelQuestion;
        public TextView tvSGLevelIntro;

        /**
         * Binds every view by ID once; findViewById returns null for an ID absent from the layout,
         * and only the ticker is null-checked before it is configured.
         */
        public AuctionHeaderViewHolder(View itemView) {
            this.rlTimerRoot = (RelativeLayout)itemView.findViewById(R.id.rlTimerRoot);
            this.tvAuctionStatus = (TextView)itemView.findViewById(R.id.tvAuctionStatus);
            this.llTimerToday = (LinearLayout)itemView.findViewById(R.id.llTimerToday);
            this.tvTimerToday1 = (TextView)itemView.findViewById(R.id.tvTimerToday1);
            this.tvTimerToday2 = (TextView)itemView.findViewById(R.id.tvTimerToday2);
            this.tvTimerToday3 = (TextView)itemView.findViewById(R.id.tvTimerToday3);
            this.llTimer = (LinearLayout)itemView.findViewById(R.id.llTimer);
            this.tvTimerIntro = (TextView)itemView.findViewById(R.id.tvTimerIntro);
            this.tvTimerHour = (TextView)itemView.findViewById(R.id.tvTimerHour);
            this.tvTimerHourIntro = (TextView)itemView.findViewById(R.id.tvTimerHourIntro);
            this.tvTimerMinute = (TextView)itemView.findViewById(R.id.tvTimerMinute);
            this.tvTimerMinuteIntro = (TextView)itemView.findViewById(R.id.tvTimerMinuteIntro);
            this.tvTimerSeconds = (TextView)itemView.findViewById(R.id.tvTimerSeconds);
            this.tvTimerSecondsIntro = (TextView)itemView.findViewById(R.id.tvTimerSecondsIntro);
            this.llTimerText = (LinearLayout)itemView.findViewById(R.id.llTimerText);
            this.tvTimerText1 = (TextView)itemView.findViewById(R.id.tvTimerText1);
            this.tvTimerText2 = (TextView)itemView.findViewById(R.id.tvTimerText2);

            this.rlAuctionRoot = (RelativeLayout)itemView.findViewById(R.id.rlAuctionRoot);
            this.tvCarName = (TextView)itemView.findViewById(R.id.tvCarName);
            this.rvTags = (RecyclerView)itemView.findViewById(R.id.rvTags);
            this.llCardTicket = (LinearLayout)itemView.findViewById(R.id.llCardTicket);
            this.tvCardTicketTitle = (TextView)itemView.findViewById(R.id.tvCardTicketTitle);
            this.tvCardTicketReceive = (TextView)itemView.findViewById(R.id.tvCardTicketReceive);

            this.llCurPrice = (LinearLayout)itemView.findViewById(R.id.llCurPrice);
            this.tvCurPrice = (TickerView)itemView.findViewById(R.id.tvCurPrice);
            this.tvCurPriceUnit = (TextView)itemView.findViewById(R.id.tvCurPriceUnit);
            this.tvCurPriceType = (TextView)itemView.findViewById(R.id.tvCurPriceType);
            this.tvCurPriceTip = (TextView)itemView.findViewById(R.id.tvCurPriceTip);
            this.tvMoreThanAPHighestPrice = (TextView)itemView.findViewById(R.id.tvMoreThanAPHighestPrice);
            this.llPriceInfo = (LinearLayout)itemView.findViewById(R.id.llPriceInfo);
            this.tvMyPrice = (TextView)itemView.findViewById(R.id.tvMyPrice);
            this.tvMyPriceIntro = (TextView)itemView.findViewById(R.id.tvMyPriceIntro);
            this.llMyCommission = (LinearLayout)itemView.findViewById(R.id.llMyCommission);
            this.tvMyCommission = (TextView)itemView.findViewById(R.id.tvMyCommission);
            this.tvMyCommissionQuestion = (TextView)itemView.findViewById(R.id.tvMyCommissionQuestion);
            this.llMyServiceFee = (LinearLayout)itemView.findViewById(R.id.llMyServiceFee);
            this.tvMyServiceFee = (TextView)itemView.findViewById(R.id.tvMyServiceFee);
            this.tvMyServiceFeeQuestion = (TextView)itemView.findViewById(R.id.tvMyServiceFeeQuestion);
            this.llMyTotalFee = (LinearLayout)itemView.findViewById(R.id.llMyTotalFee);
            this.tvMyTotalFee = (TextView)itemView.findViewById(R.id.tvMyTotalFee);
            this.tvMyTotalFeeIntro = (TextView)itemView.findViewById(R.id.tvMyTotalFeeIntro);

            this.llViewerInfo = (LinearLayout)itemView.findViewById(R.id.llViewerInfo);
            this.tvViewerCount = (TextView)itemView.findViewById(R.id.tvViewerCount);
            this.tvNewCarPrice = (TextView)itemView.findViewById(R.id.tvNewCarPrice);
            this.tvTransferFee = (TextView)itemView.findViewById(R.id.tvTransferFee);
            this.viewPriceInfoBiddingDescSplit = itemView.findViewById(R.id.viewPriceInfoBiddingDescSplit);

            this.llBiddingDescModel = (LinearLayout)itemView.findViewById(R.id.llBiddingDescModel);
            this.vBiddingDescModelSplit = itemView.findViewById(R.id.vBiddingDescModelSplit);
            this.llBiddingDesc = (LinearLayout)itemView.findViewById(R.id.llBiddingDesc);
            this.tvBiddingDesc = (TextView)itemView.findViewById(R.id.tvBiddingDesc);
            this.llBiddingMode = (LinearLayout)itemView.findViewById(R.id.llBiddingMode);
            this.tvBiddingMode = (TextView)itemView.findViewById(R.id.tvBiddingMode);
            this.tvBiddingModeIntro = (TextView)itemView.findViewById(R.id.tvBiddingModeIntro);

            this.vSGLevelSplit = itemView.findViewById(R.id.vSGLevelSplit);
            this.llSGLevel = (LinearLayout)itemView.findViewById(R.id.llSGLevel);
            this.tvSGLevelTitle = (TextView)itemView.findViewById(R.id.tvSGLevelTitle);
            this.tvSGLevelQuestion = (TextView)itemView.findViewById(R.id.tvSGLevelQuestion);
            this.tvSGLevelIntro = (TextView)itemView.findViewById(R.id.tvSGLevelIntro);

            // The ticker is configured once here with the character list and a 500 ms roll; update
            // then only calls setText with or without animation.
            if(tvCurPrice != null)
            {
                //必须设置
                tvCurPrice.setCharacterList(CURRENCY_LIST);
                //设置自定义数字滚动时间（可选）
                tvCurPrice.setAnimationDuration(500);
            }
        }

        /**
         * Fills the whole header from one item and starts its countdown. Steps run top to bottom:
         * name, tags, voucher banner, timer and price through updateTimerAndPrice (which may start
         * a timer that keeps rerendering), viewer row, transfer fee, bidding description and mode,
         * then the level badge. Most views are reached through aHolder, while the level badge and
         * the ticker written by update use this holder's own fields; sourceFrom reaches the timer
         * only for logging.
         */
        public void init(AuctionHeaderViewHolder aHolder, CWASDetailComplete aItem, String sourceFrom) {
            CWAuctionVehicleUtils.setDetailCarName(mContext, aHolder.tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(aItem));

            // Gaps between tag chips in pixels: 6 dp above each chip and 5 dp to its right,
            // applied by the decoration added below.
            final int paddingBetween6dpPx = DisplayUtil.dip2px(mContext, 6);
            final int paddingBetween5dp = DisplayUtil.dip2px(mContext, 5);
            // A missing or invalid tag list becomes an empty list so the adapter below always gets
            // a non-null list.
            final List<CWASDetailCompleteTag> list_avdt = Utils.listIsValid(aItem.getTagList()) ? aItem.getTagList() : new ArrayList<>();
            try {
                //重置标签
                if(aHolder.rvTags.getItemDecorationCount() > 0) {
                    // Removes decorations from the last index down so each removal leaves the
                    // remaining indices valid; without this, every repeated init would add one
                    // more decoration and RecyclerView would sum their offsets.
                    for (int i = aHolder.rvTags.getItemDecorationCount() - 1; i >= 0; i--) {
                        aHolder.rvTags.removeItemDecorationAt(i);
                    }
                }
            }catch (Exception e){}

            // A fresh adapter is built on every init, so the chips always show the current item's
            // tag list.
            BaseQuickAdapter<CWASDetailCompleteTag, BaseViewHolder> adapter = new BaseQuickAdapter<CWASDetailCompleteTag, BaseViewHolder>(R.layout.cw_item_avd_header_tag, list_avdt) {
                @Override
                protected void convert(BaseViewHolder helper, CWASDetailCompleteTag item) {

                    TextView tvName = helper.getView(R.id.tvName);

                    String tag = Utils.toString(item.getName());
                    // Each branch sets both icon and background, so a recycled chip never keeps
                    // the icon or style of the tag it showed before. Type 2 gets a leading
                    // location icon on a white bordered background, type 3 no icon on a tinted
                    // bordered background, and any other type no icon on the white background.
                    switch (item.getTagType()){
                        case 2: {
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_local_orange, 0, 0, 0);
                            tvName.setBackgroundResource(R.drawable.cw_bg_white_border_ff6600_c4);
                        }
                        break;
                        case 3: {
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            tvName.setBackgroundResource(R.drawable.cw_bg_14ff6600_border_ff6600_c4);
                        }
                        break;
                        default: {
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            tvName.setBackgroundResource(R.drawable.cw_bg_white_border_ff6600_c4);
                        }
                        break;
                    }
                    tvName.setText(Utils.toString(tag));
                }
            };
            // Turns off the adapter's load-more behaviour for this fixed list.
            adapter.setEnableLoadMore(false);

            // Lays chips left to right, wrapping onto new rows; vertical scrolling is disabled so
            // the list grows to show every row inside the header instead of scrolling on its own.
            aHolder.rvTags.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            aHolder.rvTags.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    try {
                        // Sets rather than adds to the offsets: left 0, top 6 dp, right 5 dp,
                        // bottom 0 for every chip.
                        outRect.set(0, paddingBetween6dpPx, paddingBetween5dp, 0);
                    }catch (Exception e){}
                }
            });

            aHolder.rvTags.setAdapter(adapter);

            // The banner needs all three: the resource use_cardticket_marketing equal to "1", the
            // item's isActivity equal to 1, and a template ID above 0; with any one missing the
            // banner is hidden and no helper is created.
            boolean isActive = "1".equals(mContext.getResources().getString(R.string.use_cardticket_marketing)) && aItem.getIsActivity() == 1 && aItem.getCardTicketTemplateID() > 0;
            aHolder.llCardTicket.setVisibility(isActive ? View.VISIBLE : View.GONE);

            if (isActive) {
                // The helper is built once, from the first active item; later inits reuse it, so
                // its session and template fields are not refreshed from a different item.
                if (huoDongUtils == null) {
                    // Copies the voucher fields plus the session ID and name into the object the
                    // helper works from.
                    SessionCardTicket sessionCardTicket = new SessionCardTicket();
                    sessionCardTicket.setIsActivity(aItem.getIsActivity());
                    sessionCardTicket.setCardTicketTemplateID(aItem.getCardTicketTemplateID());
                    sessionCardTicket.setCardTicketAmount(aItem.getCardTicketAmount());
                    sessionCardTicket.setDiscountType(aItem.getDiscountType());
                    sessionCardTicket.setCardTicketRemark(aItem.getCardTicketRemark());

                    sessionCardTicket.setSid(aItem.getAuctionSessionID());
                    sessionCardTicket.setSessionName(aItem.getSessionName());
                    huoDongUtils = new CWHuoDongUtils(mContext, sessionCardTicket);
                    // When the helper reports a claim, the button switches to the same look the
                    // received branch below sets and its click listener is removed so it cannot
                    // claim again; errors while updating the view are printed and ignored.
                    huoDongUtils.setCallback(new CWHuoDongUtils.Callback() {
                        @Override
                        public void onReceived(SessionCardTicket sessionCardTicket) {
                            try {
                                aHolder.tvCardTicketReceive.setText("已领取");
                                aHolder.tvCardTicketReceive.setTextColor(ContextCompat.getColor(mContext, R.color.pure_white));
                                aHolder.tvCardTicketReceive.setTypeface(null, Typeface.NORMAL);
                                aHolder.tvCardTicketReceive.setBackgroundResource(0);
                                aHolder.tvCardTicketReceive.setOnClickListener(null);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // Asked on every init, so a claim made earlier shows as received when the header
                // is filled again.
                boolean received = huoDongUtils.hasReceived();

                // The amount is formatted with trailing decimal zeros removed; discountType 1
                // picks the 折 suffix and any other value picks 元.
                aHolder.tvCardTicketTitle.setText(String.format("平台服务费抵扣券%s%s", FloatUtils.removeEndZeroOfDecimals(aItem.getCardTicketAmount()), aItem.getDiscountType() == 1 ? "折" : "元"));
                aHolder.tvCardTicketReceive.setText(received ? "已领取" : "立即领取");
                aHolder.tvCardTicketReceive.setTextColor(ContextCompat.getColor(mContext, received ? R.color.pure_white : R.color.font_color_red2));
                aHolder.tvCardTicketReceive.setTypeface(null, received ? Typeface.NORMAL : Typeface.BOLD);
                aHolder.tvCardTicketReceive.setBackgroundResource(received ? 0 : R.drawable.cw_bg_white_border_white_c6);
                // A tap calls the helper's claim only while unclaimed; in the received state the
                // listener is cleared so a listener from an earlier render does not remain.
                aHolder.tvCardTicketReceive.setOnClickListener(received ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        huoDongUtils.receiveCardTicket();
                    }
                });
            }

            //设置计时和价格
            updateTimerAndPrice(mContext, aHolder, aItem, sourceFrom);

            // The viewer row is shown on every init; the count goes through Utils.toString before
            // the suffix is appended.
            aHolder.llViewerInfo.setVisibility(View.VISIBLE);
            aHolder.tvViewerCount.setText(String.format("%s次围观", Utils.toString(aItem.getHitsCount())));

            // Hidden for a price of 0 or below, but the text is still set, formatted to 2 decimals
            // with the 万 suffix.
            aHolder.tvNewCarPrice.setVisibility(aItem.getNewCarPrice() > 0 ? View.VISIBLE : View.GONE);
            aHolder.tvNewCarPrice.setText(String.format("厂商指导价：%s万", FloatUtils.formatDouble(aItem.getNewCarPrice(), 2)));

            // showGhfType 1 shows both transfer fees with "--" as the fallback for each, 2 shows
            // one styled amount, and any other value hides the row.
            switch (aItem.getShowGhfType()){
                case 1: {
                    aHolder.tvTransferFee.setText(String.format("过户费：市内%s  外迁%s", Utils.toString(aItem.getBsta(), "--", true), Utils.toString(aItem.getWqta(), "--", true)));
                    aHolder.tvTransferFee.setVisibility(View.VISIBLE);
                }
                break;
                case 2: {
                    String describe = String.format("过户费：%s元", Utils.toString(aItem.getBsta(), "--", true));
                    SpannableString spannableString = new SpannableString(describe);
                    // Indices 0 to 4 cover the four characters of the label 过户费： (the full-width
                    // colon counts as one), so the label gets 12 sp and everything from index 4,
                    // the amount and 元, gets 14 sp. If the amount renders as 500, the text is 8
                    // characters and the second span covers 4 to 8.
                    AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12));//12sp
                    spannableString.setSpan(ass1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14));//14sp
                    spannableString.setSpan(ass2, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The label keeps the tab-select colour while the amount from index 4 to the
                    // end is coloured orange, matching the size split above.
                    int colorFG0 = mContext.getResources().getColor(R.color.font_color_tab_select);
                    ForegroundColorSpan fcs0 = new ForegroundColorSpan(colorFG0);
                    spannableString.setSpan(fcs0, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int colorFG = mContext.getResources().getColor(R.color.font_color_orange);
                    // 前景色彩 显示文字颜色
                    ForegroundColorSpan fcs = new ForegroundColorSpan(colorFG);
                    spannableString.setSpan(fcs, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    aHolder.tvTransferFee.setText(spannableString);
                    aHolder.tvTransferFee.setVisibility(View.VISIBLE);
                }
                break;
                default: {
                    aHolder.tvTransferFee.setVisibility(View.GONE);
                }
                break;
            }

            // The description section container is always shown; only its split line and
            // description row depend on the condition below.
            aHolder.llBiddingDescModel.setVisibility(View.VISIBLE);

            // The description row exists only for auction types other than 5 and 6 with a valid
            // explain URL; the URL is stored as the row's tag either way, and the tap goes to the
            // listener rather than opening anything here.
            boolean isExistBiddingDesc = aItem.getAuctionType() != 5 && aItem.getAuctionType() != 6 && Utils.stringIsValid(aItem.getExplainUrl());
            aHolder.vBiddingDescModelSplit.setVisibility(isExistBiddingDesc ? View.VISIBLE : View.GONE);
            aHolder.llBiddingDesc.setVisibility(isExistBiddingDesc ? View.VISIBLE : View.GONE);
            aHolder.llBiddingDesc.setTag(aItem.getExplainUrl());
            aHolder.llBiddingDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActionListener != null){
                        mActionListener.toBiddingIntro(aItem);
                    }
                }
            });

            // The mode row shows the type name and title passed through Utils.toString, and a tap
            // goes to toBiddingMode with this item.
            aHolder.llBiddingMode.setVisibility(View.VISIBLE);
            aHolder.tvBiddingMode.setText(Utils.toString(aItem.getAuctionTypeName()));
            aHolder.tvBiddingModeIntro.setText(Utils.toString(aItem.getAuctionTypeTitle()));
            aHolder.llBiddingMode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mActionListener != null){
                        mActionListener.toBiddingMode(aItem);
                    }
                }
            });

            // A level above 0 shows the badge. Levels 1 to 5 each pick a background and three
            // icons; any other positive level keeps the IDs at 0, which clears the background and
            // icons while the badge stays visible.
            boolean isExistSgLevel = aItem.getSgLevel() > 0;
            if(isExistSgLevel) {
                int llSGLevelBgResId = 0;
                int tvSGLevelTitleDrawableResId = 0;
                int tvSGLevelQuestionDrawableResId = 0;
                int tvSGLevelIntroDrawableResId = 0;

                switch (aItem.getSgLevel()) {
                    case 1: {
                        llSGLevelBgResId = R.mipmap.icon_sglevel_low_bg_detail;
                        tvSGLevelTitleDrawableResId = R.mipmap.icon_sglevel_low_detail;
                        tvSGLevelQuestionDrawableResId = R.mipmap.icon_sglevel_low_question_detail;
                        tvSGLevelIntroDrawableResId = R.mipmap.icon_sglevel_low_intro_detail;
                    }
                    break;
                    case 2: {
                        llSGLevelBgResId = R.mipmap.icon_sglevel_average_bg_detail;
                        tvSGLevelTitleDrawableResId = R.mipmap.icon_sglevel_average_detail;
                        tvSGLevelQuestionDrawableResId = R.mipmap.icon_sglevel_average_question_detail;
                        tvSGLevelIntroDrawableResId = R.mipmap.icon_sglevel_average_intro_detail;
                    }
                    break;
                    case 3: {
                        llSGLevelBgResId = R.mipmap.icon_sglevel_medium_bg;
                        tvSGLevelTitleDrawableResId = R.mipmap.icon_sglevel_medium_detail;
                        tvSGLevelQuestionDrawableResId = R.mipmap.icon_sglevel_medium_question_detail;
                        tvSGLevelIntroDrawableResId = R.mipmap.icon_sglevel_medium_intro_detail;
                    }
                    break;
                    case 4: {
                        llSGLevelBgResId = R.mipmap.icon_sglevel_high_bg_detail;
                        tvSGLevelTitleDrawableResId = R.mipmap.icon_sglevel_high_detail;
                        tvSGLevelQuestionDrawableResId = R.mipmap.icon_sglevel_high_question_detail;
                        tvSGLevelIntroDrawableResId = R.mipmap.icon_sglevel_high_intro_detail;
                    }
                    break;
                    case 5: {
                        llSGLevelBgResId = R.mipmap.icon_sglevel_highrisk_bg_detail;
                        tvSGLevelTitleDrawableResId = R.mipmap.icon_sglevel_highrisk_detail;
                        tvSGLevelQuestionDrawableResId = R.mipmap.icon_sglevel_highrisk_question_detail;
                        tvSGLevelIntroDrawableResId = R.mipmap.icon_sglevel_highrisk_intro_detail;
                    }
                    break;
                }

                // Title and question icons go in the right slot, while the intro icon below goes
                // on the left.
                llSGLevel.setBackgroundResource(llSGLevelBgResId);
                tvSGLevelTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, tvSGLevelTitleDrawableResId, 0);
                tvSGLevelQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, tvSGLevelQuestionDrawableResId, 0);
                // Each tap first dismisses any dialog from an earlier tap; the exception from
                // dismissing a null field is swallowed, so the first tap goes straight to creating
                // a new dialog and showing it under the tag CWAVDetailSGLevelIntroFragment on the
                // host's fragment manager.
                tvSGLevelQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            sgLevelIntroFragment.dismiss();
                        }catch (Exception e){}

                        sgLevelIntroFragment = null;
                        try {
                            sgLevelIntroFragment = CWAVDetailSGLevelIntroFragment.newInstance();
                            sgLevelIntroFragment.show(getAct().getSupportFragmentManager(), "CWAVDetailSGLevelIntroFragment");
                        }catch (Exception e){}
                    }
                });

                // The intro line is shown only when the item's level title is a valid string.
                tvSGLevelIntro.setVisibility(Utils.stringIsValid(aItem.getSgLevelTitle()) ? View.VISIBLE : View.GONE);
                tvSGLevelIntro.setText(Utils.toString(aItem.getSgLevelTitle()));
                tvSGLevelIntro.setCompoundDrawablesWithIntrinsicBounds(tvSGLevelIntroDrawableResId, 0, 0, 0);
            }
            // Visibility is set on both branches so a header reused for an item without a level
            // hides the badge left from an earlier item.
            vSGLevelSplit.setVisibility(isExistSgLevel ? View.VISIBLE : View.GONE);
            llSGLevel.setVisibility(isExistSgLevel ? View.VISIBLE : View.GONE);
        }

        /**
         * Chooses between a one-shot render and a live countdown using the item's
         * disable-countdown flag. On both paths every timer the host has registered is cancelled
         * first, so only the new one, if any, keeps updating the header.
         */
        private void updateTimerAndPrice(Context context, AuctionHeaderViewHolder aHolder, CWASDetailComplete aItem, String sourceFrom) {
            Log.i("CusCountDownTimerAAAA", "updateTimerAndPrice: LocalStatus:"+ aItem.getLocalStatus() +" LocalSeconds:" + aItem.getLocalSeconds() +" isDisableCountDownTimer:" + (aItem.isDisableCountDownTimer() ? "true" : "false"));
            // Frozen path: renders once from the fields already on the item, without consulting
            // the server clock.
            if(aItem.isDisableCountDownTimer()) {
                setTimer(mContext, aHolder, aItem);

                updatePriceInfo(mContext, aHolder, aItem);

                setBootom(mContext, aItem, "updateTimerAndPrice");

                releaseCountDownTimer();
                releaseApToMPCountDownTimer();
                // For types 3 and 4 in status 3, a CusAPToMPCountDownTimer runs for localSeconds
                // seconds with a 1 s tick. When localSeconds is 0, as computeAuctionStatusAndTimer
                // leaves it when it freezes the item, CountDownTimer.start calls onFinish at once,
                // so onAPTimeEndedOfCJP fires right away.
                if (aItem.getAuctionType() == 3 || aItem.getAuctionType() == 4){
                    if (aItem.getAucitonTimeStatus() == 3) {
                        CusAPToMPCountDownTimer aptoMpCountDownTimer = new CusAPToMPCountDownTimer(aItem, aItem.getLocalSeconds() * 1000, 1000);
                        aptoMpCountDownTimer.start();

                        addAPToMPCountDownTimer(aptoMpCountDownTimer);
                    }
                }
            }
            else {
                // Live path: status, seconds and display name are recomputed from the server clock
                // first, since the timer length is read from localSeconds. Nothing is drawn here;
                // the timer's ticks and onFinish do the rendering. If the recomputation freezes
                // the item, the timer still starts, and with 0 seconds its start runs onFinish at
                // once, which draws the frozen state.
                computeAuctionStatusAndTimer(aHolder, aItem);

                releaseCountDownTimer();
                releaseApToMPCountDownTimer();
                // Length is localSeconds times 1000 ms with a 1 s tick; 125 seconds gives a
                // 125,000 ms timer and about 125 rerenders.
                CusCountDownTimer countDownTimer = new CusCountDownTimer(aHolder, aItem, aItem.getLocalSeconds() * 1000, 1000, sourceFrom);
                countDownTimer.start();

                // Stored on the host so release and later renders can cancel it.
                addCountDownTimer(countDownTimer);
            }
        }

        /**
         * Derives the item's live auction state from the server's current time and the signed-in
         * user and writes it back into the item, which every renderer then reads. Returns without
         * changes for a null item or an item ID of 0 or below.
         */
        private void computeAuctionStatusAndTimer(AuctionHeaderViewHolder aHolder, CWASDetailComplete aItem) {
            // Re-reads the user so the status computation and the later bid breakdown use the
            // current login; a missing user counts as ID 0.
            account = UserUtils.getCurrUser(mContext);
            int currentUserId = account == null ? 0 : account.getUserID();

            long serverNowTime = WSHelp.getInstance().getServerNowTime();
            if (aItem == null) {
                return;
            }
            if (aItem.getAuctionItemID() <= 0) {
                return;
            }
            // [0]状态, [1]状态名称, [2]剩余秒数, [3]场次时间
            String[] statusTiming = CWASStateTransition.getVehicleDetailAucitonTimeStatus(aItem, serverNowTime, currentUserId);
            int aucitonTimeStatus2 = Integer.parseInt(statusTiming[0]);
            Log.i("CusCountDownTimerAAAA", "车辆竞拍状态：" +aItem.getAucitonTimeStatus() + " 实时状态："+aucitonTimeStatus2);
            // Freeze case: a type 3 or 4 item stored at status 3 or lower whose live status is 3
            // is pinned at status 3 with 0 seconds, its countdown disabled and its name set to the
            // session time formatted with DateUtil.FORMAT_MDHMS.
            if (aItem.getAucitonTimeStatus() <= 3 && (aItem.getAuctionType() == 3 || aItem.getAuctionType() == 4) && aucitonTimeStatus2 == 3) {
                Log.i("CusCountDownTimerAAAA", "车辆竞拍状态： if");
                aItem.setDisableCountDownTimer(true);

                aItem.setAucitonTimeStatus(3);
                aItem.setLocalStatus(3);
                aItem.setLocalStatusName(CWASStateTransition.vehicleTimeStatus(3));
                aItem.setLocalSeconds(0);
                aItem.setLocalSecondsName(DateUtil.format(statusTiming[3], DateUtil.FORMAT_MDHMS));
            }
            else {
                Log.i("CusCountDownTimerAAAA", "车辆竞拍状态：else"  + " LocalStatusName"+ Utils.toString(statusTiming[1])+ " LocalSeconds："+ Long.parseLong(statusTiming[2]));
                // Otherwise the live status, its name and remaining seconds are copied in and the
                // countdown stays enabled. A day or more shows the session time instead of a
                // countdown: 90,061 s is 90,061,000 ms, which divided by 86,400,000 gives 1 day,
                // so the date text is used; 3,600 s gives 0 days and the text from
                // convertToTimeSeconds.
                aItem.setDisableCountDownTimer(false);

                aItem.setAucitonTimeStatus(aucitonTimeStatus2);
                aItem.setLocalStatus(aucitonTimeStatus2);
                aItem.setLocalStatusName(Utils.toString(statusTiming[1]));
                aItem.setLocalSeconds(Long.parseLong(statusTiming[2]));
                long chaMilliseconds = aItem.getLocalSeconds() * 1000;
                long chaDays = chaMilliseconds / 86400000L;
                if (chaDays >= 1) {
                    aItem.setLocalSecondsName(DateUtil.format(statusTiming[3], DateUtil.FORMAT_MDHMS));
                } else {
                    aItem.setLocalSecondsName(DateUtil.convertToTimeSeconds(chaMilliseconds, chaDays));
                }
            }

            // For types 3 and 4 the bid price type follows the live status: 1 or 2 set it to 2, 3
            // or 4 set it to 1, and any other status leaves the previous value.
            if (aItem.getAuctionType() == 3 || aItem.getAuctionType() == 4) {
                if (aucitonTimeStatus2 == 1 || aucitonTimeStatus2 == 2) {
                    aItem.setBidPriceType(2);
                }
                else if (aucitonTimeStatus2 == 3 || aucitonTimeStatus2 == 4) {
                    aItem.setBidPriceType(1);
                }
            }

            // A count of 0 stays 0; any positive count goes up by one per recomputation.
            // updatePriceInfo animates the bid-state price only while the count is exactly 1, so
            // once a recomputation moves it from 1 to 2 that animation stops.
            if(aItem.getPriceAnimateCount() > 0){
                aItem.setPriceAnimateCount(aItem.getPriceAnimateCount() + 1);
            }
        }

        /**
         * Fills the price area and the host's min-price line from the item's stored status, so it
         * must run after the status fields are set. Types 5 and 6 count as special: they hide the
         * current price while the status is 4 or below and show the bid breakdown only after
         * status 4; other types show the breakdown up to status 4, or later when the user has bid.
         */
        private void updatePriceInfo(Context context, AuctionHeaderViewHolder aHolder, CWASDetailComplete aItem) {
            boolean isSpecialType = aItem.getAuctionType() == 5 || aItem.getAuctionType() == 6;
            boolean isHideCurPrice = isSpecialType && aItem.getAucitonTimeStatus() <= 4;
            boolean isShowPriceInfo = (!isSpecialType && (aItem.getAucitonTimeStatus() <= 4 || aItem.getMyBidPrice() > 0)) || (isSpecialType && aItem.getAucitonTimeStatus() > 4);//若用户有出价，即使在结算中，也显示出价信息

            aHolder.llCurPrice.setVisibility(!isHideCurPrice ? View.VISIBLE : View.GONE);
            aHolder.llPriceInfo.setVisibility(isShowPriceInfo ? View.VISIBLE : View.GONE);

            ((CWAuctionVehicleDetailActivity) mContext).getTvMinPriceIntro().setVisibility(isSpecialType ? View.GONE : View.VISIBLE);
            ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setVisibility(isSpecialType ? View.GONE : View.VISIBLE);

            // Picks the headline price and its label: type 7 shows the fixed total labelled 一口价
            // without animation; otherwise the branch depends on the stored status, and every
            // branch writes the same label to the host's min-price intro.
            double curPrice = 0;
            boolean isAnimate = false;
            String descCurPrice = null;
            if(aItem.getAuctionType() == 7){
                curPrice = aItem.getFixedTotalAmount();
                descCurPrice = "一口价";
                aHolder.update(curPrice, isAnimate, aItem.getShowPriceType(), aItem.getAucitonTimeStatus(), aItem.getInstitutionID());
                aHolder.tvCurPriceType.setText(Utils.toString(descCurPrice));
                ((CWAuctionVehicleDetailActivity) mContext).getTvMinPriceIntro().setText(descCurPrice);
            }
            else {
                // Status 3 or 4: the maximum wins only when strictly above the minimum, and the
                // ticker animates. With max 12.5 and min 10 it shows 12.5 as 当前价; with both at 10
                // it shows 10 as 起拍价.
                if (aItem.getAucitonTimeStatus() == 3 || aItem.getAucitonTimeStatus() == 4) {//实时状态为3/4时优先显示最高价，其次为起拍价
                    if (aItem.getMaxPrice() > aItem.getMinPrice()) {
                        curPrice = aItem.getMaxPrice();
                        descCurPrice = "当前价";
                    } else {
                        curPrice = aItem.getMinPrice();
                        descCurPrice = "起拍价";
                    }
                    isAnimate = true;
                    aHolder.update(curPrice, isAnimate, aItem.getShowPriceType(), aItem.getAucitonTimeStatus(), aItem.getInstitutionID());
                    aHolder.tvCurPriceType.setText(Utils.toString(descCurPrice));
                    ((CWAuctionVehicleDetailActivity) mContext).getTvMinPriceIntro().setText(descCurPrice);
                } else {
                    // Statuses 1 and 2 fall to the last branch and show the minimum unanimated;
                    // every other status is handled inside.
                    if (aItem.getAucitonTimeStatus() != 1 && aItem.getAucitonTimeStatus() != 2) {
                        // Status 6 or 7: with the user's own bid the item's current price is shown
                        // as 成交价, without one the minimum as 起拍价, both unanimated.
                        if (aItem.getAucitonTimeStatus() == 6 || aItem.getAucitonTimeStatus() == 7) {
                            if (aItem.getMyBidPrice() > 0) {
                                curPrice = aItem.getCurPrice();
                                descCurPrice = "成交价";
                            } else {
                                curPrice = aItem.getMinPrice();
                                descCurPrice = "起拍价";
                            }
                            aHolder.update(curPrice, isAnimate, aItem.getShowPriceType(), aItem.getAucitonTimeStatus(), aItem.getInstitutionID());

                            aHolder.tvCurPriceType.setText(Utils.toString(descCurPrice));
                            ((CWAuctionVehicleDetailActivity) mContext).getTvMinPriceIntro().setText(descCurPrice);
                        } else {
                            // Any other status, such as 5 or 8: with the user's bid, type 2 shows
                            // the minimum as 起拍价 and other types use the same max-over-min rule as
                            // status 3 and 4, animating only when priceAnimateCount is exactly 1.
                            // Without a bid the minimum is shown unanimated.
                            if (aItem.getMyBidPrice() > 0) {
                                if(aItem.getAuctionType() == 2){
                                    curPrice = aItem.getMinPrice();
                                    descCurPrice = "起拍价";
                                }
                                else {
                                    if (aItem.getMaxPrice() > aItem.getMinPrice()) {
                                        curPrice = aItem.getMaxPrice();
                                        descCurPrice = "当前价";
                                    } else {
                                        curPrice = aItem.getMinPrice();
                                        descCurPrice = "起拍价";
                                    }
                                }
                                isAnimate = aItem.getPriceAnimateCount() == 1;
                                aHolder.update(curPrice, isAnimate, aItem.getShowPriceType(), aItem.getAucitonTimeStatus(), aItem.getInstitutionID());
                            } else {
                                curPrice = aItem.getMinPrice();
                                descCurPrice = "起拍价";
                                aHolder.update(curPrice, isAnimate, aItem.getShowPriceType(), aItem.getAucitonTimeStatus(), aItem.getInstitutionID());
                            }

                            aHolder.tvCurPriceType.setText(Utils.toString(descCurPrice));
                            ((CWAuctionVehicleDetailActivity) mContext).getTvMinPriceIntro().setText(descCurPrice);
                        }
                    } else {
                        curPrice = aItem.getMinPrice();
                        descCurPrice = "起拍价";
                        aHolder.update(curPrice, isAnimate, aItem.getShowPriceType(), aItem.getAucitonTimeStatus(), aItem.getInstitutionID());
                        aHolder.tvCurPriceType.setText(Utils.toString(descCurPrice));
                        ((CWAuctionVehicleDetailActivity) mContext).getTvMinPriceIntro().setText(descCurPrice);
                    }
                }
            }

            //出价信息
            String strMyPrice = "";
            // Defaults for the breakdown; they remain for any branch below that does not overwrite
            // them.
            String strMyPriceIntro = "车价";
            String strMyCommission = "";
            String strMyServiceFee = "";
            String strMyTotalFee = "";
            String descBidCount = null;
            boolean isFixedPrice = aItem.getAuctionType() == 7;
            // The personal breakdown needs a stored account with a positive user ID and a positive
            // bid on this item; otherwise the block below shows placeholders or the fixed-price
            // figures.
            if (account != null && account.getUserID() > 0 && aItem.getMyBidPrice() > 0) {
                if (!isFixedPrice) {
                    // Type 2 gets a rank suffix either when the isDaChangHangCustomization check
                    // holds, at any status, or once the status is past 4; a rank of 3 yields
                    // (第3名), a rank of 0 or below an empty suffix. Other cases show the bid
                    // without a rank.
                    if(CustomizedConfigHelp.isDaChangHangCustomization(context) && aItem.getAuctionType() == 2){
                        strMyPrice = CWAuctionPriceUtils.amountWithUnit(aItem.getMyBidPrice());
                        descBidCount = aItem.getMyBidPriceRank() > 0 ? "(第"+aItem.getMyBidPriceRank()+"名)" : "";
                    }
                    else if(aItem.getAucitonTimeStatus() > 4 && aItem.getAuctionType() == 2){
                        strMyPrice = CWAuctionPriceUtils.amountWithUnit(aItem.getMyBidPrice());
                        descBidCount = aItem.getMyBidPriceRank() > 0 ? "(第"+aItem.getMyBidPriceRank()+"名)" : "";
                    }
                    else {
                        strMyPrice = CWAuctionPriceUtils.amountWithUnit(aItem.getMyBidPrice());
                    }

                    // The bid text passes through Utils.toString with 未出价 as the fallback; the
                    // total combines bid, commission and service charge through the three-argument
                    // amountWithUnit.
                    strMyPrice = Utils.toString(strMyPrice, "未出价", true);
                    strMyPriceIntro = "我的出价";
                    strMyTotalFee = CWAuctionPriceUtils.amountWithUnit(aItem.getMyBidPrice(), aItem.getMyCommission(), aItem.getMyPoundage());
                    strMyCommission = FloatUtils.removeEndZeroOfDecimals(aItem.getMyCommission()) + "元 ";
                    strMyServiceFee = FloatUtils.removeEndZeroOfDecimals(aItem.getMyPoundage()) + "元 ";
                } else {
                    // Fixed-price items show the fixed price, the fixed total, the fixed
                    // commission and the fixed service amount instead of bid figures.
                    strMyPrice = CWAuctionPriceUtils.amountWithUnit(aItem.getFixedPrice());
                    strMyPriceIntro = "车价";
                    strMyTotalFee = CWAuctionPriceUtils.amountWithUnit(aItem.getFixedTotalAmount());
                    strMyCommission = FloatUtils.removeEndZeroOfDecimals(aItem.getFixedCommission()) + "元 ";
                    strMyServiceFee = FloatUtils.removeEndZeroOfDecimals(aItem.getFixedScAmount()) + "元 ";
                }
            } else {
                // No personal bid: fixed-price items still show their fixed price and commission,
                // others show 未出价. Under the customization check a non-fixed commission is "--";
                // otherwise the ct field picks the commission text, and a ct other than 1, 2 or 3
                // leaves it empty.
                if (CustomizedConfigHelp.isDaChangHangCustomization(mContext)) {
                    strMyPrice = isFixedPrice ? CWAuctionPriceUtils.amountWithUnit(aItem.getFixedPrice()) : "未出价";
                    strMyPriceIntro = isFixedPrice ? "车价" : "我的出价";
                    strMyCommission = isFixedPrice ? FloatUtils.removeEndZeroOfDecimals(aItem.getFixedCommission()) + "元 " : "--";
                }
                else {
                    strMyPrice = isFixedPrice ? CWAuctionPriceUtils.amountWithUnit(aItem.getFixedPrice()) : "未出价";
                    strMyPriceIntro = isFixedPrice ? "车价" : "我的出价";
                    if (isFixedPrice) {
                        strMyCommission = FloatUtils.removeEndZeroOfDecimals(aItem.getFixedCommission()) + "元 ";
                    } else {
                        // ct 1 shows the cfv amount with 元, while 2 and 3 show a label instead of
                        // an amount.
                        switch (aItem.getCt()) {
                            case 1: {//佣金
                                strMyCommission = isFixedPrice ? FloatUtils.removeEndZeroOfDecimals(aItem.getFixedCommission()) + "元 " : FloatUtils.removeEndZeroOfDecimals(aItem.getCfv()) + "元";
                            }
                            break;
                            case 2: {//活动佣金
                                strMyCommission = "活动佣金";
                            }
                            break;
                            case 3: {//阶梯佣金
                                strMyCommission = "阶梯佣金";
                            }
                            break;
                        }
                    }
                }

                // The service fee is known here only for fixed-price items; all others show "--".
                strMyServiceFee = isFixedPrice ? FloatUtils.removeEndZeroOfDecimals(aItem.getFixedScAmount()) + "元 " : "--";
            }

            aHolder.tvMyPrice.setText(Utils.toString(strMyPrice));
            aHolder.tvMyPriceIntro.setText(Utils.toString(strMyPriceIntro));

            // Fixed-price items give the commission and service-fee cells weight 1 each, other
            // items 0.5 each; the parameters are set back on the view so the new weight is laid
            // out.
            LinearLayout.LayoutParams mcW = (LinearLayout.LayoutParams) llMyCommission.getLayoutParams();
            mcW.weight = isFixedPrice ? 1 : 0.5f;
            llMyCommission.setLayoutParams(mcW);

            aHolder.tvMyCommission.setText(Utils.toString(strMyCommission));
            // The question icon appears only for non-fixed items, and only they get a click
            // listener that opens the fee intro page with start(1, itemId).
            aHolder.tvMyCommissionQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, isFixedPrice ? 0 : R.mipmap.icon_question, 0);
            if (!isFixedPrice) {
                aHolder.llMyCommission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(aItem != null) {
                            new CWAVDetailServicePriceIntroUtils((FragmentActivity)mContext).start(1, aItem.getAuctionItemID());
                        }
                    }
                });
            }

            LinearLayout.LayoutParams mcW2 = (LinearLayout.LayoutParams) llMyServiceFee.getLayoutParams();
            mcW2.weight = isFixedPrice ? 1 : 0.5f;
            llMyServiceFee.setLayoutParams(mcW2);

            aHolder.tvMyServiceFee.setText(Utils.toString(strMyServiceFee));
            // Text colour depends on the customization check: pri_color when it holds, title_nav
            // otherwise.
            aHolder.tvMyServiceFee.setTextColor(ContextCompat.getColor(mContext, CustomizedConfigHelp.isDaChangHangCustomization(mContext) ? R.color.pri_color : R.color.title_nav));
            // Same pattern as the commission cell, with the listener opening the intro page
            // through start(2, itemId).
            aHolder.tvMyServiceFeeQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, isFixedPrice ? 0 : R.mipmap.icon_question, 0);
            if(!isFixedPrice) {
                aHolder.llMyServiceFee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(aItem != null) {
                            new CWAVDetailServicePriceIntroUtils((FragmentActivity)mContext).start(2, aItem.getAuctionItemID());
                        }
                    }
                });
            }

            // The total row is hidden for fixed-price items and only updated for others; its intro
            // joins 合手价 with the rank suffix, for example 合手价(第2名).
            aHolder.llMyTotalFee.setVisibility(isFixedPrice ? View.GONE : View.VISIBLE);
            if(!isFixedPrice) {
                aHolder.tvMyTotalFee.setText(Utils.toString(strMyTotalFee, "未出价", true));
                aHolder.tvMyTotalFeeIntro.setText(String.format("合手价%s", Utils.toString(descBidCount)));
            }

            // The warning badge is hidden past status 4 when the user has not bid; in all other
            // cases it shows when the local warning lamp location is 1 or 2. Its text and
            // background follow warningLamp2 whether or not it is visible, and values outside 1 to
            // 4 clear both.
            boolean isShowTipFlag = !(aItem.getAucitonTimeStatus() > 4 && !(aItem.getMyBidPrice() > 0)) && (aItem.getLocalWarningLampLocation() == 1 || aItem.getLocalWarningLampLocation() == 2);

            //警示提示
            aHolder.tvCurPriceTip.setVisibility(isShowTipFlag ? View.VISIBLE : View.GONE);
            switch (aItem.getWarningLamp2()){
                case 1:{
                    aHolder.tvCurPriceTip.setText("低于保留价");
                    aHolder.tvCurPriceTip.setBackgroundResource(R.drawable.cw_bg_ff0000_border_none_c100);
                }
                break;
                case 2:{
                    aHolder.tvCurPriceTip.setText("接近保留价");
                    aHolder.tvCurPriceTip.setBackgroundResource(R.drawable.cw_bg_fea502_border_none_c100);
                }
                break;
                case 3:{
                    aHolder.tvCurPriceTip.setText("超过保留价");
                    aHolder.tvCurPriceTip.setBackgroundResource(R.drawable.cw_bg_34c759_border_none_c100);
                }
                break;
                case 4:{
                    aHolder.tvCurPriceTip.setText("加一手过保留价");
                    aHolder.tvCurPriceTip.setBackgroundResource(R.drawable.cw_bg_ff8c3f_border_none_c100);
                }
                break;
                default:{
                    aHolder.tvCurPriceTip.setText("");
                    aHolder.tvCurPriceTip.setBackgroundResource(0);
                }
                break;
            }

            //高于、低于A&P价
            String moreThanAPHighestPriceDesc = (aItem.getMyBidPrice() > 0 && aItem.getAuctionType() == 3 && (aItem.getAucitonTimeStatus() <= 4 || aItem.getMyBidPrice() > 0) && aItem.getAucitonTimeStatus() >= 3) ? aItem.getLocalCjpMpPriceRankIntro() : null;
            tvMoreThanAPHighestPrice.setVisibility(Utils.stringIsValid(moreThanAPHighestPriceDesc) ? View.VISIBLE : View.GONE);
            tvMoreThanAPHighestPrice.setText(Utils.toString(moreThanAPHighestPriceDesc));
            tvMoreThanAPHighestPrice.setBackgroundResource(Utils.toString(moreThanAPHighestPriceDesc).contains("低于") ? R.drawable.cw_bg_ff0000_border_none_c100 : R.drawable.cw_bg_00bfa5_border_none_c100);
        }

        /**
         * Writes a price into the ticker and unit views and into the host's min-price view.
         * showPriceType 1 and 2 replace the number with a bold message, 15 sp in the header and 12
         * sp in the host; otherwise, when the institution-specific customization holds at status 6
         * the number is masked with ***, and in every remaining case the ticker shows the
         * converted amount beside its unit. Size and typeface are reset on every path because the
         * same views switch between message and price styles.
         */
        private void update(double price, boolean isSetAnimate, int showPriceType, int aucitonTimeStatus, int institutionID) {
            boolean isDayDong = CustomizedConfigHelp.isDaChangHangCustomization(mContext, institutionID);
            final String priceStr = CWAuctionPriceUtils.convertAmount(price);
            final String priceUnitStr = CWAuctionPriceUtils.convertAmountUnit(price);
            if(showPriceType == 1) {
                tvCurPrice.setVisibility(View.GONE);
                tvCurPriceUnit.setVisibility(View.VISIBLE);
                tvCurPriceUnit.setText("仅认证会员可见");
                tvCurPriceUnit.setTextSize(15);
                tvCurPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setTextSize(12);
                ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setText("仅认证会员可见");
            }
            else if(showPriceType == 2) {
                tvCurPrice.setVisibility(View.GONE);
                tvCurPriceUnit.setVisibility(View.VISIBLE);
                tvCurPriceUnit.setText("保证金不足");
                tvCurPriceUnit.setTextSize(15);
                tvCurPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setTextSize(12);
                ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setText("保证金不足");
            }
            else {
                if(isDayDong && aucitonTimeStatus == 6){
                    tvCurPrice.setVisibility(View.GONE);
                    tvCurPriceUnit.setVisibility(View.VISIBLE);
                    tvCurPriceUnit.setText("***");
                    tvCurPriceUnit.setTextSize(15);
                    tvCurPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                }
                else {
                    tvCurPrice.setVisibility(View.VISIBLE);
                    // isSetAnimate decides whether the ticker rolls from its previous value or
                    // jumps straight to the new text.
                    tvCurPrice.setText(priceStr, isSetAnimate);

                    tvCurPriceUnit.setVisibility(View.VISIBLE);
                    tvCurPriceUnit.setText(priceUnitStr);
                    tvCurPriceUnit.setTextSize(22);
                    tvCurPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                }

                if(isDayDong && aucitonTimeStatus == 6) {
                    ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setTextSize(20);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setText("***");
                }
                else {
                    ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setTextSize(20);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setText(String.format("%s%s", priceStr, priceUnitStr));
                }
            }
        }



        /**
         * Draws the countdown strip and the host's title line from localStatus, localSeconds and
         * localSecondsName, which computeAuctionStatusAndTimer and onTick keep current. Types 5
         * and 6 get no strip: the host title becomes a centred plain heading and the method stops
         * there.
         */
        private void setTimer(Context context, AuctionHeaderViewHolder aHolder, CWASDetailComplete aItem) {
            boolean isSpecialType = aItem.getAuctionType() == 5 || aItem.getAuctionType() == 6;
            aHolder.rlTimerRoot.setVisibility(isSpecialType ? View.GONE : View.VISIBLE);
            if(isSpecialType){
                ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText("车辆详情");
                ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(ContextCompat.getColor(context, R.color.font_color_blank));
                ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextSize(14);
                ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setPadding(0, 0, 0, DisplayUtil.dip2px(context, 4));
                RelativeLayout.LayoutParams rlLP = (RelativeLayout.LayoutParams) ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().getLayoutParams();
                rlLP.addRule(RelativeLayout.CENTER_IN_PARENT);
                ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setLayoutParams(rlLP);
                return;
            }

            // Strip visibility uses the stored auction status: shown up to status 4, and later
            // only when the user has bid; the colours and texts below use localStatus instead.
            boolean isShow = (aItem.getAucitonTimeStatus() <= 4 || (aItem.getMyBidPrice() > 0 && aItem.getAucitonTimeStatus() > 4));//若已出价，即使在结算中，也显示计时
            aHolder.rlTimerRoot.setVisibility(isShow ? View.VISIBLE : View.GONE);
            aHolder.tvAuctionStatus.setVisibility(View.VISIBLE);

            // The status label and timer text come from timerOfVehicle, which receives whether
            // localSecondsName contains a hyphen, the name itself, the type, the local status and
            // the four phase times.
            VehicleStatusTimer vehicleStatusTimer = CWASStateTransition.timerOfVehicle(true, Utils.toString(aItem.getLocalSecondsName()).contains("-"), Utils.toString(aItem.getLocalSecondsName()),
                    aItem.getAuctionType(), aItem.getLocalStatus(), aItem.getApStartTime(), aItem.getApEndTime(), aItem.getMpStartTime(), aItem.getMpEndTime());

            String statusTagStr = vehicleStatusTimer.getStatusName();
            String timerStr = vehicleStatusTimer.getTimer();

            // Statuses 1 and 3 use the waiting colours, 2 and 4 the running colours, 5, 6/8 and 7
            // show a two-part end message with 00:00:00 in the host title, and any other value
            // hides all three timer rows.
            switch (aItem.getLocalStatus()) {
                case 1:
                case 3: {
                    aHolder.rlTimerRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.avd_timer_wait_bg));
                    drawableTimer.setBounds(0, 0, drawableTimer.getMinimumWidth(), drawableTimer.getMinimumHeight());
                    aHolder.tvAuctionStatus.setCompoundDrawables(drawableTimer, null, null, null);
                    aHolder.tvAuctionStatus.setText(statusTagStr);

                    aHolder.llTimerToday.setVisibility(View.VISIBLE);
                    aHolder.llTimer.setVisibility(View.GONE);
                    aHolder.llTimerText.setVisibility(View.GONE);

                    aHolder.tvTimerToday1.setVisibility(View.GONE);
                    aHolder.tvTimerToday2.setVisibility(View.VISIBLE);
                    aHolder.tvTimerToday2.setText(timerStr);
                    aHolder.tvTimerToday3.setVisibility(View.GONE);

                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(timerStr);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(ContextCompat.getColor(mContext, R.color.avd_timer_wait_bg));
                }
                break;
                case 2:
                case 4: {
                    // More than 30 seconds left keeps the first running background; at 30 or fewer
                    // it switches to the second, so 31 s shows jpz1 and 30 s shows jpz2.
                    if (aItem.getLocalSeconds() > 30) {
                        aHolder.rlTimerRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.avd_timer_jpz1_bg));
                    }
                    else {
                        aHolder.rlTimerRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.avd_timer_jpz2_bg));
                    }

                    drawableTimer.setBounds(0, 0, drawableTimer.getMinimumWidth(), drawableTimer.getMinimumHeight());
                    aHolder.tvAuctionStatus.setCompoundDrawables(drawableTimer, null, null, null);
                    aHolder.tvAuctionStatus.setText(statusTagStr);

                    aHolder.llTimerToday.setVisibility(View.VISIBLE);
                    aHolder.llTimer.setVisibility(View.GONE);
                    aHolder.llTimerText.setVisibility(View.GONE);

                    aHolder.tvTimerToday1.setVisibility(View.GONE);
                    aHolder.tvTimerToday2.setVisibility(View.VISIBLE);
                    aHolder.tvTimerToday2.setText(timerStr);
                    aHolder.tvTimerToday3.setVisibility(View.GONE);

                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(timerStr);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.avd_timer_jpz2_bg));
                }
                break;
                case 5:{
                    aHolder.rlTimerRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.avd_timer_jbz_bg));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());
                    aHolder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
                    aHolder.tvAuctionStatus.setText(aItem.getLocalStatusName());

                    aHolder.llTimerToday.setVisibility(View.GONE);
                    aHolder.llTimer.setVisibility(View.GONE);
                    aHolder.llTimerText.setVisibility(View.VISIBLE);

                    aHolder.tvTimerText1.setText("已结束");
                    aHolder.tvTimerText2.setText(" 结标处理中");

                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText("00:00:00");
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(ContextCompat.getColor(mContext, R.color.avd_timer_yjs_bg));

                }
                break;
                case 6:
                case 8:{
                    aHolder.rlTimerRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.avd_timer_yjs_bg));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());
                    aHolder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
                    aHolder.tvAuctionStatus.setText(aItem.getLocalStatusName());

                    aHolder.llTimerToday.setVisibility(View.GONE);
                    aHolder.llTimer.setVisibility(View.GONE);
                    aHolder.llTimerText.setVisibility(View.VISIBLE);

                    aHolder.tvTimerText1.setText("已结束");
                    aHolder.tvTimerText2.setText(" 您未中标");

                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText("00:00:00");
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(ContextCompat.getColor(mContext, R.color.avd_timer_yjs_bg));
                }
                break;
                case 7:  {//已中标
                    aHolder.rlTimerRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.avd_timer_yzb_bg));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());
                    aHolder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
                    aHolder.tvAuctionStatus.setText(aItem.getLocalStatusName());

                    aHolder.llTimerToday.setVisibility(View.GONE);
                    aHolder.llTimer.setVisibility(View.GONE);
                    aHolder.llTimerText.setVisibility(View.VISIBLE);

                    aHolder.tvTimerText1.setText("恭喜您！");
                    aHolder.tvTimerText2.setText(" 已中标");

                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText("00:00:00");
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(ContextCompat.getColor(mContext, R.color.avd_timer_yjs_bg));
                }
                break;
                default:{
                    aHolder.rlTimerRoot.setBackgroundColor(ContextCompat.getColor(mContext, R.color.avd_timer_yjs_bg));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());
                    aHolder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
                    aHolder.tvAuctionStatus.setText(aItem.getLocalStatusName());

                    aHolder.llTimerToday.setVisibility(View.GONE);
                    aHolder.llTimer.setVisibility(View.GONE);
                    aHolder.llTimerText.setVisibility(View.GONE);

                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText("00:00:00");
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(ContextCompat.getColor(mContext, R.color.avd_timer_yjs_bg));
                }
                break;
            }
        }

        /**
         * Configures the host activity's bottom bar from the item's stored status, deposit status
         * and type. Each call starts by hiding the bar and the third and fourth buttons, so
         * nothing from an earlier status survives a branch that does not set it. It runs on every
         * tick, so this work repeats once a second while a countdown is live.
         */
        public void setBootom(Context context, CWASDetailComplete aItem, String sourceFrom) {
            LinearLayout llBootom = ((CWAuctionVehicleDetailActivity) mContext).getLlBootom();
            TextView tvBottomFirst = ((CWAuctionVehicleDetailActivity) mContext).getTvBottomFirst();
            TextView tvBottomSecond = ((CWAuctionVehicleDetailActivity) mContext).getTvBottomSecond();
            TextView tvBottomThird = ((CWAuctionVehicleDetailActivity) mContext).getTvBottomThird();
            TextView tvBottomFourth = ((CWAuctionVehicleDetailActivity) mContext).getTvBottomFourth();
            Log.i("Robot", String.format("setBootom=>car=%s:%s sourceFrom=%s", aItem.getIsBtnRobotDisabled(), aItem.getRobotAmount(), sourceFrom));
            llBootom.setVisibility(View.GONE);
            tvBottomThird.setVisibility(View.GONE);
            tvBottomFourth.setVisibility(View.GONE);

            boolean isSpecialType = aItem.getAuctionType() == 5 || aItem.getAuctionType() == 6;

            // Types 5 and 6 use only the third and fourth buttons: the third when the host's
            // getShowBottom is true, the fourth when the type is 6 and isBtnWtBid is 1, with a 15
            // dp left margin only when both show. The return skips the generic styling at the end.
            if (isSpecialType) {
                boolean isExistBiddingButton = ((CWAuctionVehicleDetailActivity) mContext).getShowBottom();//是否显示 查看拍卖场次
                boolean isExistCancelCommissionBtn = aItem.getAuctionType() == 6 && (aItem.getIsBtnWtBid() == 1);

                tvBottomFirst.setVisibility(View.GONE);
                tvBottomSecond.setVisibility(View.GONE);

                llBootom.setVisibility(isExistBiddingButton || isExistCancelCommissionBtn ? View.VISIBLE : View.GONE);
                tvBottomThird.setVisibility(isExistBiddingButton ? View.VISIBLE : View.GONE);
                if(isExistBiddingButton) {
                    tvBottomThird.setBackgroundResource(R.drawable.cw_bg_white_border_e9e9e9_c21);
                    tvBottomThird.setText("查看拍卖场次");
                    tvBottomThird.setTextColor(ContextCompat.getColor(context, R.color.title_nav));
                }
                tvBottomFourth.setVisibility(isExistCancelCommissionBtn ? View.VISIBLE : View.GONE);
                if(isExistCancelCommissionBtn) {
                    LinearLayout.LayoutParams llpTvBottomFourth = (LinearLayout.LayoutParams)tvBottomFourth.getLayoutParams();
                    llpTvBottomFourth.setMargins(isExistBiddingButton ? DisplayUtil.dip2px(getAct(), 15) : 0, 0, 0, 0);
                    tvBottomFourth.setLayoutParams(llpTvBottomFourth);
                    tvBottomFourth.setBackgroundResource(R.drawable.cw_bg_ff6600_border_none_c21);
                    tvBottomFourth.setText("委托出价");
                    tvBottomFourth.setTextColor(ContextCompat.getColor(context, R.color.pure_white));
                }
                return;
            }

            boolean isShowFirst = false;
            boolean isShowSecond = false;
            boolean isShowThird = false;
            boolean isCanClick = false;

            // Decides which buttons show and whether the third is clickable. Deposit status 0 and
            // 1 to 3 take different texts; any other deposit value leaves the third button with
            // its earlier text and not clickable, still shown only where the case sets isShowThird
            // before checking the deposit.
            switch (aItem.getAucitonTimeStatus()) {
                case 1: {
                    isShowThird = true;
                    if (aItem.getDepositStatus() == 0) {//未缴保证金
                        tvBottomThird.setText("等待开始");
                    }
                    else if (aItem.getDepositStatus() == 1
                            || aItem.getDepositStatus() == 2
                            || aItem.getDepositStatus() == 3) {//已缴保证金/保证金不足
                        // Indices 0 to 4 cover the four-character label at 14 sp; index 4 is the
                        // newline, so the second span starts at 5 and covers the bracketed deposit
                        // text at 10 sp. With button text X the string is 8 characters and the
                        // spans are 0 to 4 and 5 to 8.
                        Spannable wordtoSpan = new SpannableString("参与投标\n（"+Utils.toString(aItem.getDepositBtnText())+"）");
                        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14));//14sp
                        wordtoSpan.setSpan(ass1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10));//10sp
                        wordtoSpan.setSpan(ass2, 5, wordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvBottomThird.setText(wordtoSpan);
                        isCanClick = true;
                    }
                }
                break;
                case 2: {
                    if (aItem.getAuctionType() == 7) {//一口价的情况
                        if (aItem.getDepositStatus() == 0) {
                            tvBottomThird.setText("一口价拿车");

                            isShowThird = true;
                            isCanClick = true;
                        }
                        else if (aItem.getDepositStatus() == 1
                                || aItem.getDepositStatus() == 2
                                || aItem.getDepositStatus() == 3) {
                            // Same 14 sp and 10 sp split as in status 1, with the 参与竞价 label.
                            Spannable wordtoSpan = new SpannableString("参与竞价\n（"+aItem.getDepositBtnText()+"）");
                            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14));//14sp
                            wordtoSpan.setSpan(ass1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10));//10sp
                            wordtoSpan.setSpan(ass2, 5, wordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tvBottomThird.setText(wordtoSpan);

                            isShowThird = true;
                            isCanClick = true;
                        }
                    }
                    else {
                        isShowThird = true;
                        if (aItem.getDepositStatus() == 0) {
                            tvBottomThird.setText("我要出价");
                            // Without a deposit the bid button is clickable only while
                            // getApBidPriceSurplusCount is above 0.
                            isCanClick = aItem.getApBidPriceSurplusCount() > 0;
                        }
                        else if (aItem.getDepositStatus() == 1
                                || aItem.getDepositStatus() == 2
                                || aItem.getDepositStatus() == 3) {
                            Spannable wordtoSpan = new SpannableString("参与投标\n（"+aItem.getDepositBtnText()+"）");
                            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14));//14sp
                            wordtoSpan.setSpan(ass1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10));//10sp
                            wordtoSpan.setSpan(ass2, 5, wordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tvBottomThird.setText(wordtoSpan);
                            isCanClick = true;
                        }
                    }
                }
                break;
                case 3: {
                    isShowThird = true;
                    if (aItem.getDepositStatus() == 0) {//未缴保证金
                        tvBottomThird.setText("等待开始");
                    }
                    else if(aItem.getDepositStatus() == 1
                            || aItem.getDepositStatus() == 2
                            || aItem.getDepositStatus() == 3){//已缴保证金/保证金不足

                        Spannable wordtoSpan = new SpannableString("参与竞价\n（"+aItem.getDepositBtnText()+"）");
                        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14));//14sp
                        wordtoSpan.setSpan(ass1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10));//10sp
                        wordtoSpan.setSpan(ass2, 5, wordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvBottomThird.setText(wordtoSpan);
                        isCanClick = true;
                    }
                }
                break;
                case 4: {
                    if (aItem.getAuctionType() == 7) {//一口价的情况
                        if (aItem.getDepositStatus() == 0) {
                            tvBottomThird.setText("一口价拿车");

                            isShowThird = true;
                            isCanClick = true;
                        }
                        else if (aItem.getDepositStatus() == 1
                                || aItem.getDepositStatus() == 2
                                || aItem.getDepositStatus() == 3) {
                            Spannable wordtoSpan = new SpannableString("参与竞价\n（"+aItem.getDepositBtnText()+"）");
                            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14));//14sp
                            wordtoSpan.setSpan(ass1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10));//10sp
                            wordtoSpan.setSpan(ass2, 5, wordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tvBottomThird.setText(wordtoSpan);

                            isShowThird = true;
                            isCanClick = true;
                        }
                    }
                    else if (aItem.getDepositStatus() == 0) {
                        // With deposit status 0 all three buttons show and are clickable; the
                        // second reads 修改出价 when isBtnRobotDisabled is 1 and 机器人出价 otherwise.
                        tvBottomFirst.setClickable(true);
                        tvBottomSecond.setClickable(true);
                        tvBottomSecond.setText(aItem.getIsBtnRobotDisabled() == 1 ? "修改出价" : "机器人出价");
                        tvBottomThird.setText("我要出价");

                        isShowFirst = true;
                        isShowSecond = true;
                        isShowThird = true;
                        isCanClick = true;
                    }
                    else if (aItem.getDepositStatus() == 1
                            || aItem.getDepositStatus() == 2
                            || aItem.getDepositStatus() == 3) {
                        Spannable wordtoSpan = new SpannableString("参与竞价\n（"+aItem.getDepositBtnText()+"）");
                        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14));//14sp
                        wordtoSpan.setSpan(ass1, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10));//10sp
                        wordtoSpan.setSpan(ass2, 5, wordtoSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        tvBottomThird.setText(wordtoSpan);

                        isShowThird = true;
                        isCanClick = true;
                    }
                }
                break;
                case 5:
                case 6:
                case 7:
                case 8: {
                    // Ended statuses 5 to 8: texts are set, but the visibility line below hides
                    // the whole bar for any status above 4, and the third button stays grey
                    // because isCanClick remains false.
                    if(aItem.getAuctionType() == 2 || aItem.getAuctionType() == 7) {
                        tvBottomThird.setText("竞价结束");

                        isShowThird = true;
                    }
                    else {
                        tvBottomFirst.setClickable(false);
                        tvBottomSecond.setClickable(false);
                        tvBottomFirst.setText("出价记录");
                        tvBottomSecond.setText("机器人出价");
                        tvBottomThird.setText("出价");

                        isShowFirst = true;
                        isShowSecond = true;
                        isShowThird = true;
                    }
                }
                break;
                default:
                    break;
            }

            // Shared finish: the bar shows only for status 4 or below; the third button has white
            // text on orange when clickable and on grey otherwise.
            llBootom.setVisibility(aItem.getAucitonTimeStatus() > 4 ? View.GONE : View.VISIBLE);
            tvBottomFirst.setVisibility(isShowFirst ? View.VISIBLE : View.GONE);
            tvBottomSecond.setVisibility(isShowSecond ? View.VISIBLE : View.GONE);
            tvBottomThird.setVisibility(isShowThird ? View.VISIBLE : View.GONE);
            tvBottomThird.setClickable(isCanClick);
            tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
            tvBottomThird.setBackgroundResource(isCanClick ? R.drawable.cw_bg_ff6600_border_none_c21 : R.drawable.cw_bg_c0c0c0_border_none_c21);
        }

        /**
         * Cancels every timer the host has registered, releases the voucher helper and dismisses
         * the level dialog; each step swallows its exceptions, so a null helper or dialog does not
         * stop the others.
         */
        public void release(){
            releaseCountDownTimer();
            releaseApToMPCountDownTimer();

            try {
                huoDongUtils.release();
            }catch (Exception e){}
            try {
                sgLevelIntroFragment.dismiss();
            }catch (Exception e){}
            sgLevelIntroFragment = null;
        }

        /**
         * Casts mContext to the host activity; every list and view getter used by this holder
         * depends on mContext really being that activity.
         */
        private CWAuctionVehicleDetailActivity getAct() {
            return (CWAuctionVehicleDetailActivity) mContext;
        }

        /**
         * Adds to the host's list; a failure here is swallowed, leaving the timer running but
         * unregistered so later releases cannot cancel it.
         */
        private void addCountDownTimer(CusCountDownTimer cusCountDownTimer){
            try {
                getAct().getCountDownTimerList().add(cusCountDownTimer);
            }catch (Exception e){}
        }

        private void addAPToMPCountDownTimer(CusAPToMPCountDownTimer cusCountDownTimer){
            try {
                getAct().getApToMPCountDownTimerList().add(cusCountDownTimer);
            }catch (Exception e){}
        }

        /**
         * Cancels every registered timer without removing it from the list; one timer throwing
         * does not stop the loop, and a failure to reach the list is ignored.
         */
        private void releaseCountDownTimer() {
            try {
                for (CusCountDownTimer countDownTimer : getAct().getCountDownTimerList()) {
                    if (countDownTimer != null) {
                        try {
                            countDownTimer.cancel();
                        } catch (Exception e) {}
                    }
                }
            }catch (Exception e){}
        }

        private void releaseApToMPCountDownTimer() {
            try {
                for (CusAPToMPCountDownTimer countDownTimer : getAct().getApToMPCountDownTimerList()) {
                    if (countDownTimer != null) {
                        try {
                            countDownTimer.cancel();
                        } catch (Exception e) {}
                    }
                }
            }catch (Exception e){}
        }

        /**
         * Main countdown. Each tick writes the remaining seconds into the shared item and
         * rerenders header and bottom bar; onFinish recomputes the state from the server and
         * either starts a successor, retries later, or hands off to the listener. sourceFrom
         * appears only in the log.
         */
        public class CusCountDownTimer extends CountDownTimer {
            private final AuctionHeaderViewHolder holder;
            private final CWASDetailComplete car;
            private final String sourceFrom;
            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public CusCountDownTimer(AuctionHeaderViewHolder aHolder, CWASDetailComplete aItem, long millisInFuture, long countDownInterval, String sourceFrom) {
                super(millisInFuture, countDownInterval);
                this.holder = aHolder;
                this.car = aItem;
                this.sourceFrom = sourceFrom;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds rounded down: 29,600 ms left gives 29.
                long needLeftRefreshSeconds = millisUntilFinished / 1000;

                car.setLocalSeconds(needLeftRefreshSeconds);
                Log.i("CusCountDownTimerAAAA", "onTick: LocalStatus:"+ car.getLocalStatus() +" LocalSeconds:" + car.getLocalSeconds());
                long chaMilliseconds = car.getLocalSeconds() * 1000;
                long chaDays = chaMilliseconds / 86400000L;
                // The countdown text is rewritten only under one day and only while the item is
                // not frozen; otherwise the date text set by computeAuctionStatusAndTimer stays.
                if(chaDays < 1 && !car.isDisableCountDownTimer()) {
                    String localSecondsName = DateUtil.convertToTimeSeconds(chaMilliseconds, chaDays);
                    car.setLocalSecondsName(localSecondsName);
                }

                // The listener sees the updated seconds before the header redraws.
                if(mActionListener != null) {
                    Log.i("CusCountDownTimerAAAA", "onTick needRefresh : this=" + this.toString() + " sourceFrom=" + sourceFrom);
                    mActionListener.onTick(needLeftRefreshSeconds, millisUntilFinished, car);
                }

                // Full rerender on each tick, in the same order updateTimerAndPrice uses on its
                // frozen path.
                setTimer(        mContext, holder, car);

                updatePriceInfo( mContext, holder, car);

                setBootom(       mContext, car, "onTick");
            }

            @Override
            public void onFinish() {
                Log.i("CusCountDownTimerAAAA", "onFinish: LocalStatus:"+ car.getLocalStatus() +" LocalSeconds:" + car.getLocalSeconds());

                // Recomputes from the server clock before drawing, so the next phase's status and
                // seconds replace the ones this timer counted down.
                computeAuctionStatusAndTimer(holder, car);
                setTimer(        mContext, holder, car);

                updatePriceInfo( mContext, holder, car);

                setBootom(       mContext, car, "onFinish");

                Log.i("CusCountDownTimerAAAA", "onFinish2: LocalStatus:"+ car.getLocalStatus() +" LocalSeconds:" + car.getLocalSeconds());
                // A successor timer starts when the item is not frozen and either the new local
                // status is 4 or seconds remain; every registered timer is cancelled first so two
                // never tick together.
                if (!car.isDisableCountDownTimer() && (car.getLocalStatus() == 4
                        || car.getLocalSeconds() > 0)) {
                    Log.i("CusCountDownTimerAAAA", "onFinish2: start CusCountDownTimer");
                    releaseCountDownTimer();
                    CusCountDownTimer countDownTimer = new CusCountDownTimer(holder, car, car.getLocalSeconds() * 1000, 1000, "onFinish");
                    countDownTimer.start();

                    addCountDownTimer(countDownTimer);
                }
                else if (!car.isDisableCountDownTimer() && (car.getAuctionType() == 3 || car.getAuctionType() == 4) && (car.getLocalStatus() < 4 && car.getLocalSeconds() == 0)) {
                    Log.i("CusCountDownTimerAAAA", "onFinish33: postDelayed 800 onFinish");
                    if(car.getLocalStatus() == 2){
                        if(mActionListener != null) {
                            mActionListener.onAPTimeEndedOfCJP(car);
                        }
                    }
                    else {
                        // 延时后重新计算状态
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onFinish();
                            }
                        }, 400);
                    }
                }
                else {
                    // Everything else ends here: types other than 3 and 4 go to toFinish, while
                    // types 3 and 4 move to the next car only when auto-jump is set, no seconds
                    // remain and the stored status is 4 or above; otherwise nothing happens.
                    if(car.getAuctionType() != 3 && car.getAuctionType() != 4) {
                        //其他类型模式
                        if(mActionListener != null) {
                            Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds() + " toNextCarOfCJP");
                            mActionListener.toFinish(car);
                        }
                    }
                    else {
                        //如果是CJP模式且设置自动跳转
                        if(isAutoJumpNextOfCJP && car.getLocalSeconds() <= 0
                                && (car.getAuctionType() == 3 || car.getAuctionType() == 4)
                                && (car.getAucitonTimeStatus() >= 4)) {
                            if(mActionListener != null) {
                                Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds() + " toNextCarOfCJP");
                                mActionListener.toNextCarOfCJP(car);
                            }
                        }
                        else {
                            Log.i("CusCountDownTimerAAAA", "onFinish3: none");
                        }
                    }
                }
            }
        }

        /**
         * Started only on the frozen path for types 3 and 4 at status 3; its ticks just log, and
         * its finish raises onAPTimeEndedOfCJP with the item it was built for.
         */
        public class CusAPToMPCountDownTimer extends CountDownTimer {
            private final CWASDetailComplete car;

            /**
             * @param millisInFuture    The number of millis in the future from the call
             *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
             *                          is called.
             * @param countDownInterval The interval along the way to receive
             *                          {@link #onTick(long)} callbacks.
             */
            public CusAPToMPCountDownTimer(CWASDetailComplete car, long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
                this.car = car;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("CusCountDownTimerAAAA", "CusAPToMPCountDownTimer onTick:"+ millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                Log.i("CusCountDownTimerAAAA", "CusAPToMPCountDownTimer onFinish toAPFinishOfCJP");
                if (mActionListener != null) {
                    mActionListener.onAPTimeEndedOfCJP(car);
                }
            }
        }
    }
}
