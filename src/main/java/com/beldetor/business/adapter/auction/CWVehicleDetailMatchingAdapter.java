/*
 * Shows one matched auction order as a RecyclerView list with three row kinds: section titles
 * built from CWASDetailCarKeyValue items, a countdown header and an auction-detail card, both
 * built from CuoheOrderDetail items. The constructor registers a layout for each view type,
 * onCreateDefViewHolder wraps each inflated view in a holder of the matching class, and convert
 * casts both holder and item by that view type. setTimer starts a CountDownTimer for a countdown
 * row, cancels the one the row held before, and records the new one in countDownMap.
 * cancelAllTimers stops every timer recorded there once the owner calls it.
 */
package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CuoheOrderDetail;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Each item's view type has to match its class: convert casts items of type FLAG_CHECK_TITLE to
 * CWASDetailCarKeyValue and items of the other two types to CuoheOrderDetail, so a mismatch throws
 * ClassCastException while binding.
 */
public class CWVehicleDetailMatchingAdapter<T extends CWListType> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * These flags are both the view-type values in the data and the keys for layouts and holders;
     * any other value falls through to the base class holder and is left blank by convert.
     */
    public static final int FLAG_TIMER = 2;//竞拍信息(倒计时)
    public static final int FLAG_AUCTION = 3;//拍卖会

    public static final int FLAG_CHECK_TITLE = 4;

    private Context mContext;
    private PermissionUtils permissionUtils;

    /**
     * Running countdowns, keyed by the hashCode of a row's tvTimerToday2. A recycled holder keeps
     * the same TextView, so put replaces that row's old entry and the map holds at most one timer
     * per countdown view.
     */
    private SparseArray<CountDownTimer> countDownMap = new SparseArray<>();

    /**
     * Each row type gets its layout here. Its holder is built in onCreateDefViewHolder.
     */
    public CWVehicleDetailMatchingAdapter(List<T> data, Context mContext) {
        super(data);
        this.addItemType(FLAG_TIMER, R.layout.cw_item_vehicledetailmatching_timer);
        this.addItemType(FLAG_AUCTION, R.layout.cw_item_vehicledetailmatching_auction);
        this.addItemType(FLAG_CHECK_TITLE, R.layout.cw_item_vehicledetailmatching_title);
        this.mContext = mContext;
        permissionUtils = new PermissionUtils(mContext);

        // Loaded once and shared by every countdown row, so bounds set on it in setTimer apply to
        // all of them.
        drawableResult = mContext.getResources().getDrawable(R.mipmap.icon_auction);
    }

    /**
     * Holder for section-title rows; it caches its views once so convert does no lookups when
     * rebinding.
     */
    class CheckTitleViewHolder extends BaseViewHolder {
        public LinearLayout llRoot;
        public LinearLayout llContent;
        public TextView tvTitle, tvRight;
        public View viewTopLine, viewBootomLine;

        public CheckTitleViewHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.llRoot);
            llContent = itemView.findViewById(R.id.llContent);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvRight = itemView.findViewById(R.id.tvRight);
            viewTopLine = itemView.findViewById(R.id.viewTopLine);
            viewBootomLine = itemView.findViewById(R.id.viewBootomLine);
        }
    }

    class AuctionViewHolder extends BaseViewHolder {
        public TextView tvCarName;//车名
        public TextView tvCarInfo;//车辆信息
        public TextView tvInstitution;//机构名称
        public TextView tvSessionName;//场次名称
        public TextView tvAuctionTime;//拍卖时间

        public TextView tvMyPrice;//我的报价-含佣金-
        public TextView tvMyPriceInfo;//我的报价-含佣金-信息

        public TextView tvMatchingEndTime;//撮合竞拍结束时间
        public TextView tvMatchingPrice;//我的搓合竞拍-含手续费-
        public TextView tvMatchingPriceInfo;//我的搓合竞拍-含手续费-信息



        public AuctionViewHolder(View view) {
            super(view);

            tvCarName = (TextView) view.findViewById(R.id.tvCarName);
            tvCarInfo = (TextView) view.findViewById(R.id.tvCarInfo);
            tvInstitution = (TextView) view.findViewById(R.id.tvInstitution);
            tvSessionName = (TextView) view.findViewById(R.id.tvSessionName);
            tvAuctionTime = (TextView) view.findViewById(R.id.tvAuctionTime);
            tvMyPrice = (TextView) view.findViewById(R.id.tvMyPrice);
            tvMyPriceInfo = (TextView) view.findViewById(R.id.tvMyPriceInfo);
            tvMatchingEndTime = (TextView) view.findViewById(R.id.tvMatchingEndTime);
            tvMatchingPrice = (TextView) view.findViewById(R.id.tvMatchingPrice);
            tvMatchingPriceInfo = (TextView) view.findViewById(R.id.tvMatchingPriceInfo);

        }
    }

    /**
     * Holder for countdown rows. countDownTimer keeps the timer the row is running, so setTimer
     * can cancel it before a recycled row starts a new one.
     */
    class TimerViewHolder extends BaseViewHolder {
        public CountDownTimer countDownTimer;
        public int bindPosition;

        public RelativeLayout rlRoot;
        public TextView tvAuctionStatus;//专场状态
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

        public TimerViewHolder(View view) {
            super(view);

            rlRoot = view.findViewById(R.id.rlRoot);
            tvAuctionStatus = (TextView) view.findViewById(R.id.tvAuctionStatus);
            llTimerToday = (LinearLayout) view.findViewById(R.id.llTimerToday);
            tvTimerToday1 = (TextView) view.findViewById(R.id.tvTimerToday1);
            tvTimerToday2 = (TextView) view.findViewById(R.id.tvTimerToday2);
            tvTimerToday3 = (TextView) view.findViewById(R.id.tvTimerToday3);
            llTimer = (LinearLayout) view.findViewById(R.id.llTimer);
            tvTimerIntro = (TextView) view.findViewById(R.id.tvTimerIntro);
            tvTimerHour = (TextView) view.findViewById(R.id.tvTimerHour);
            tvTimerHourIntro = (TextView) view.findViewById(R.id.tvTimerHourIntro);
            tvTimerMinute = (TextView) view.findViewById(R.id.tvTimerMinute);
            tvTimerMinuteIntro = (TextView) view.findViewById(R.id.tvTimerMinuteIntro);
            tvTimerSeconds = (TextView) view.findViewById(R.id.tvTimerSeconds);
            tvTimerSecondsIntro = (TextView) view.findViewById(R.id.tvTimerSecondsIntro);
            llTimerText = (LinearLayout) view.findViewById(R.id.llTimerText);
            tvTimerText1 = (TextView) view.findViewById(R.id.tvTimerText1);
            tvTimerText2 = (TextView) view.findViewById(R.id.tvTimerText2);
        }

        public int getBindPosition() {
            return bindPosition;
        }

        public void setBindPosition(int bindPosition) {
            this.bindPosition = bindPosition;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers title rows as full-span, so they take the whole width when the list uses a
        // grid or staggered layout manager.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, FLAG_CHECK_TITLE);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Marks title rows full-span as they reach the window, which staggered layouts need per
        // view.
        FullSpanUtil.onViewAttachedToWindow(holder, this, FLAG_CHECK_TITLE);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FLAG_TIMER:
                View viewTimer = super.getItemView(R.layout.cw_item_vehicledetailmatching_timer, parent);
                return new TimerViewHolder(viewTimer);
            case FLAG_AUCTION:
                View viewAuction = super.getItemView(R.layout.cw_item_vehicledetailmatching_auction, parent);
                return new AuctionViewHolder(viewAuction);
            case FLAG_CHECK_TITLE:
                View viewCheckTitle = super.getItemView(R.layout.cw_item_vehicledetailmatching_title, parent);
                return new CheckTitleViewHolder(viewCheckTitle);
            default:
                break;
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(final BaseViewHolder helper, T item) {
        // Empty or missing data means there is nothing to bind, and getItem would have no row to
        // return.
        if (!Utils.listIsValid(getItems())) return;

        // The item is fetched again by layout position instead of using the item argument, so data
        // and adapter positions must stay in step, for example while rows are being inserted.
        int position = helper.getLayoutPosition();
        switch (helper.getItemViewType()) {
            case FLAG_CHECK_TITLE:
                final CheckTitleViewHolder checkTitleViewHolder = (CheckTitleViewHolder) helper;
                CWASDetailCarKeyValue detailCarKeyValue = (CWASDetailCarKeyValue) getItem(position);
                // An empty first value collapses the row: the top line, content and bottom line
                // are all hidden and only the empty root remains.
                if (Utils.stringIsNullOrEmpty(detailCarKeyValue.getItem1())) {
                    checkTitleViewHolder.viewTopLine.setVisibility(View.GONE);
                    checkTitleViewHolder.llContent.setVisibility(View.GONE);
                    checkTitleViewHolder.viewBootomLine.setVisibility(View.GONE);
                } else {
                    checkTitleViewHolder.llContent.setVisibility(View.VISIBLE);
                    String homeTitle = Utils.toString(detailCarKeyValue.getItem1());
                    checkTitleViewHolder.tvTitle.setText(homeTitle);
                    // The right-hand label shows only when the second value is non-empty;
                    // otherwise it is hidden, so a recycled row does not keep text from an earlier
                    // bind.
                    if (Utils.stringIsNullOrEmpty(detailCarKeyValue.getItem2())) {
                        checkTitleViewHolder.tvRight.setVisibility(View.GONE);
                    } else {
                        String homeRight = Utils.toString(detailCarKeyValue.getItem2());
                        checkTitleViewHolder.tvRight.setText(homeRight);
                        checkTitleViewHolder.tvRight.setVisibility(View.VISIBLE);
                    }
                    // Only the top divider follows the item's flag; the bottom divider is always
                    // hidden on a visible title row.
                    checkTitleViewHolder.viewTopLine.setVisibility(detailCarKeyValue.isShowTopSplit() ? View.VISIBLE : View.GONE);
                    checkTitleViewHolder.viewBootomLine.setVisibility(View.GONE);
                }
                break;
            case FLAG_TIMER:
                //倒计时
                TimerViewHolder timerHolder = (TimerViewHolder) helper;
                timerHolder.setBindPosition(position);

                // The countdown row is restarted from this order's matching end time each time it
                // is bound.
                CuoheOrderDetail cuoheOrderDetail = (CuoheOrderDetail) getItem(position);
                setTimer(mContext, timerHolder, cuoheOrderDetail);

                break;
            case FLAG_AUCTION:
                //拍卖结果
                AuctionViewHolder auctionHolder = (AuctionViewHolder) helper;

                CuoheOrderDetail cuoheDetail = (CuoheOrderDetail) getItem(position);

                String carName = Utils.toString(cuoheDetail.getCarName());
                // Auction type name and car name are joined by three spaces into one title line.
                String title = cuoheDetail.getAuctionTypeName() + "   " + carName;
                auctionHolder.tvCarName.setText(title);

                // A plate date that formats to empty is shown as "-", and so is an empty departure
                // city, which keeps the three " | " separated parts in place.
                String carPlateDate = DateUtil.format(cuoheDetail.getPlateFirstDate(), DateUtil.FORMAT_YM, DateUtil.DATE_TIP_LINE);
                if (Utils.stringIsNullOrEmpty(carPlateDate)) carPlateDate = "-";
                // Mileage is formatted by FloatUtils and followed by the unit 万公里, meaning tens of
                // thousands of kilometres.
                String carKm = FloatUtils.floatKM(String.valueOf(cuoheDetail.getKm())) + "万公里";

                String strCityTo = !Utils.stringIsNullOrEmpty(cuoheDetail.getCfdCityName()) ? cuoheDetail.getCfdCityName() : "-";
                auctionHolder.tvCarInfo.setText(carPlateDate + " | " + carKm + " | " + strCityTo);

                auctionHolder.tvInstitution.setText(Utils.toString(cuoheDetail.getInstitutionName()));
                auctionHolder.tvSessionName.setText(Utils.toString(cuoheDetail.getSessionName()));

                // Start and end use the same DateUtil format code and are shown as "start - end".
                String strStartTime = DateUtil.format(cuoheDetail.getStartTime(), 128);
                String strEndTime = DateUtil.format(cuoheDetail.getEndTime(), 128);
                auctionHolder.tvAuctionTime.setText(Utils.toString(strStartTime) + " - " + Utils.toString(strEndTime));

                // My bid is shown to two decimals in 万, followed by a line giving its commission
                // and platform service fee in yuan.
                auctionHolder.tvMyPrice.setText(FloatUtils.formatDouble(cuoheDetail.getTotalPrice(), 2) + "万");
                auctionHolder.tvMyPriceInfo.setText("(含佣金" + FloatUtils.removeEndZeroOfDecimals(cuoheDetail.getCommission()) + "元,平台服务费" + FloatUtils.removeEndZeroOfDecimals(cuoheDetail.getScAmount()) + "元)");

                auctionHolder.tvMatchingEndTime.setText(Utils.toString(cuoheDetail.getCuoheEndTime()));
                auctionHolder.tvMatchingPrice.setText(FloatUtils.formatDouble(cuoheDetail.getCuoheTotalPrice(), 2) + "万");
                // The matched bid's line uses the matching commission but the same service fee as
                // my bid's line.
                auctionHolder.tvMatchingPriceInfo.setText("(含佣金" + FloatUtils.removeEndZeroOfDecimals(cuoheDetail.getCuoheCommission()) + "元,平台服务费" + FloatUtils.removeEndZeroOfDecimals(cuoheDetail.getScAmount()) + "元)");


                break;
            default:
                break;
        }
    }

    private Drawable drawableResult;

    /**
     * Runs on every bind of a countdown row: it resets the static parts (background, status text
     * with icon, "剩余时间：" label), then parses the matching end time and either starts a per-second
     * countdown or shows 00:00:00.
     */
    public void setTimer(Context context, final TimerViewHolder holder, CuoheOrderDetail cuoheOrderDetail) {

        holder.rlRoot.setBackgroundColor(context.getResources().getColor(R.color.bg_orange));

        holder.tvAuctionStatus.setVisibility(View.VISIBLE);

        // setCompoundDrawables draws the drawable with its own bounds, so they are set to its
        // minimum size first; setCompoundDrawablesWithIntrinsicBounds would set them itself.
        drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());// 这里必须要做一次scale，否则显示出来的图片大小是拉伸后的
        holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
        holder.tvAuctionStatus.setText(Utils.toString(cuoheOrderDetail.getStatusName()));

        holder.tvTimerToday1.setVisibility(View.VISIBLE);
        holder.tvTimerToday2.setVisibility(View.VISIBLE);
        // Only the label and the time field are shown; the third text stays hidden.
        holder.tvTimerToday3.setVisibility(View.GONE);

        holder.tvTimerToday1.setText("剩余时间：");

        String strEndTime = cuoheOrderDetail.getCuoheEndTime();

        //释放上一个
        if (holder.countDownTimer != null) {
            holder.countDownTimer.cancel();
        }

        //设置倒计时
        try {
            // Parsed in the device's default time zone. A null or malformed end time throws, is
            // caught below, and shows 00:00:00 in tvTimerToday2.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            //结束时间
            Date date_end = sdf.parse(strEndTime);
            long end_time = date_end.getTime();
            //当前时间
            long now_time = System.currentTimeMillis();
            // Milliseconds left: an end of 10:00:00 with the clock at 09:58:30 gives 90000, so the
            // timer runs for 90 seconds.
            long timer = end_time - now_time;

            // An end time now or in the past shows 00:00:00 at once and starts no timer.
            if (timer > 0) {
                //释放上一个
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                }
                // Ticks once a second; onTick gets the milliseconds still left.
                holder.countDownTimer = new CountDownTimer(timer, 1000) {
                    @Override
                    public void onTick(long time) {
                        // Views are updated only while the context is an Activity that is neither
                        // finishing nor destroyed; with any other context the time field is never
                        // written by the timer.
                        if (mContext != null && mContext instanceof Activity) {
                            if (!((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
                                // Whole days are dropped, so the field shows time within the
                                // current day: 90061000 ms (1 day 1 h 1 min 1 s) becomes 3661000,
                                // then hour 1, minute 1, second 1, shown as "01:01:01".
                                time = time - time / (24 * 1000 * 3600) * (24 * 1000 * 3600);
                                long hour = time / (1000 * 3600);
                                long minute = (time - hour * 1000 * 3600) / (1000 * 60);
                                long second = (time - hour * 1000 * 3600 - minute * 1000 * 60) / 1000;

                                // Each part is padded to two digits by checking its string length,
                                // so 5 becomes "05" while 12 stays "12".
                                holder.tvTimerToday2.setText((("" + hour).length() == 1 ? ("0" + hour) : hour) + ":" + (("" + minute).length() == 1 ? ("0" + minute) : minute) + ":" + (("" + second).length() == 1 ? ("0" + second) : second));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Writes the final 00:00:00 under the same Activity check as onTick.
                        if (mContext != null && mContext instanceof Activity) {
                            if (!((Activity) mContext).isFinishing() && !((Activity) mContext).isDestroyed()) {
                                holder.tvTimerToday2.setText("00:00:00");
                            }
                        }
                    }
                };
                holder.countDownTimer.start();

                // Recording the timer lets cancelAllTimers stop it even after its row has scrolled
                // away.
                countDownMap.put(holder.tvTimerToday2.hashCode(), holder.countDownTimer);

            } else {
                holder.tvTimerToday2.setText("00:00:00");
            }
        } catch (Exception e) {
            // Any failure while parsing or computing, such as a null or malformed end time, lands
            // here and leaves the row showing 00:00:00 with no timer.
            e.printStackTrace();
            holder.tvTimerToday2.setText("00:00:00");
        }
    }


    //销毁
    public void cancelAllTimers() {
        if (countDownMap == null) return;
        int count = countDownMap.size();
        for (int i = 0; i < count; i++) {
            // Keys are TextView hash codes, so the loop walks by index and reads each key to fetch
            // its timer.
            int key = countDownMap.keyAt(i);
            // get the object by the key.
            CountDownTimer obj = countDownMap.get(key);
            if (obj != null) obj.cancel();
        }
    }

    /**
     * Gives the adapter's current data list; convert checks it before binding any row.
     */
    public List<T> getItems() {
        return getData();
    }
}
