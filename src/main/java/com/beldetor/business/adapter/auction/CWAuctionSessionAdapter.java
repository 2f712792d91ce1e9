/*
 * Binds auction session rows into a RecyclerView list with sticky section headers. Item type 1 is
 * a full session card and item type 2 is a separator that gets no data. Each full bind wraps the
 * BaseViewHolder in a new IngredientViewHolder, which looks up the views and sizes the picture,
 * then fills every field and ends with setTimer and setStatus. A partial update carrying
 * NOTIFY_TIMER_AND_STATUS runs only those last two methods, so countdown refreshes skip images and
 * text. Header ids come from each grouped row's parsed session date, and each header shows the two
 * values of the row's group title.
 */
package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Items are laid out by the type that each entity reports to BaseMultiItemQuickAdapter. Sticky
 * headers come from the StickyRecyclerHeadersAdapter methods further down.
 */
public class CWAuctionSessionAdapter extends BaseMultiItemQuickAdapter<CWASHallGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    private Context mContext;
    /**
     * Payload value that onBindViewHolder treats as a request to redraw only the timer and status
     * of a session card. Any other payload value leaves the row untouched.
     */
    public static final int NOTIFY_TIMER_AND_STATUS = 10000;

    public CWAuctionSessionAdapter(Context mContext, List<CWASHallGetPageListComplete> data) {
        super(data);
        // Item types 1 and 2 must match the values the entities return as their item type, or the
        // base adapter finds no layout for them.
        addItemType(1, R.layout.cw_item_auction_session);
        addItemType(2, R.layout.cw_item_common_filter_separator);
        // This context must be an Activity because IngredientViewHolder casts it to read the
        // window's display metrics.
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // With no payload, the base class does a full bind, which ends in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (Utils.listIsValid(payloads)) {
            // Only the first payload is read, and it must be an Integer or this cast throws.
            int type = (int) payloads.get(0);

            // Separator rows have no timer or status views, so they are skipped even when the
            // payload matches.
            if (type == NOTIFY_TIMER_AND_STATUS && holder.getItemViewType() == 1) {
                CWASHallGetPageListComplete ingredient = this.getData().get(holder.getAdapterPosition());
                // The wrapper finds the views again and recomputes the picture size on every call.
                // That is cheap and needs no cached state.
                IngredientViewHolder viewHolder = new IngredientViewHolder(mContext, holder);
                viewHolder.setTimer(mContext, viewHolder, ingredient);
                viewHolder.setStatus(mContext, viewHolder, ingredient);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final CWASHallGetPageListComplete ingredient) {
        // Only session cards are bound. Separator layouts show static content.
        if (holder.getItemViewType() == 1) {
            IngredientViewHolder viewHolder = new IngredientViewHolder(mContext, holder);
            viewHolder.bind(mContext, ingredient);
        }
    }

    @Override
    public long getHeaderId(int position) {
        CWListType item = getItem(position);
        // A row with no group title or an empty group gets -1, which the sticky-headers library
        // treats as no header.
        if (item != null && item.getGroupTitle() != null && !Utils.stringIsNullOrEmpty(item.getGroup())) {
            if (item instanceof CWASHallGetPageListComplete) {
                // Rows with exactly the same sessionDate string parse to the same millisecond
                // value and share one header. Two rows that differ by even one second start
                // separate headers.
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String sessionDate = ((CWASHallGetPageListComplete) item).getSessionDate();
                Date parseDate;
                try {
                    // A null sessionDate makes parse throw, and so does text in another pattern.
                    // Both cases land in the catch and return -1.
                    parseDate = sDateFormat.parse(sessionDate);
                } catch (Exception e) {
                    e.printStackTrace();
                    return -1;
                }
                if (parseDate == null) return -1;
                return parseDate.getTime();
            }
        }
        return -1;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Every header view is inflated from the same layout, and HeaderHolder then finds its
        // title, count and arrow views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_view, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // Out-of-range positions are ignored, so the header view keeps whatever text it last
        // showed.
        if (Utils.listIsValid(getData()) && position < getData().size() && position >= 0) {
            CWASHallGetPageListComplete entity = getData().get(position);
            // A new HeaderHolder wraps the existing header view only to get its child views. The
            // views are not inflated again.
            HeaderHolder headerHolder = new HeaderHolder(holder.itemView);
            headerHolder.bind(entity, position);
        }
    }

    public class HeaderHolder extends BaseViewHolder {
        private TextView tvTitle;
        private TextView tvSessionCount;
        private ImageView mArrowExpandImageView;

        public HeaderHolder(View headerView) {
            super(headerView);
            tvTitle = (TextView) headerView.findViewById(R.id.tvTitle);
            tvSessionCount = (TextView) headerView.findViewById(R.id.tvSessionCount);
            mArrowExpandImageView = (ImageView) headerView.findViewById(R.id.arrow_expand_imageview);
        }

        public void bind(CWASHallGetPageListComplete entity, final int position) {
            String title = "";
            String sessionCount = "";
            // Both texts default to empty, so a reused header view never keeps an earlier group's
            // title or count.
            if (entity != null && entity.getGroupTitle() != null && !Utils.stringIsNullOrEmpty(entity.getGroup())) {
                CWASDetailCarKeyValue _group = entity.getGroupTitle();
                title = Utils.toString(_group.getItem1());
                sessionCount = Utils.toString(_group.getItem2());
            }
            tvTitle.setText(title);
            tvSessionCount.setText(sessionCount);
        }
    }

    /**
     * Not a RecyclerView holder itself. It is a short-lived bundle of view references from one
     * BaseViewHolder, built on each bind and each payload refresh.
     */
    public class IngredientViewHolder {

        public LinearLayout llRoot;
        private LinearLayout llBiddingInstructions;
        private FrameLayout rlPic;
        private SimpleDraweeView sdvPic;
        private ImageView ivHuoDong;
        private SimpleDraweeView sdvWXLivePic;
        private RelativeLayout rlMask;
        private TextView tvMask, tvTimer, tvPlace, tvCarCount, tvTime, tvAddr, tvType;
        private TextView tvTimeName, tvSessionType, tvNoReservePrice, tvBiddingInstructions, tvStatus;
        private View viewLine, viewFlag;
        private LinearLayout llAddressStatus;

        public IngredientViewHolder(final Context context, BaseViewHolder holder) {

            llRoot = holder.getView(R.id.llRoot);
            tvBiddingInstructions = holder.getView(R.id.tvBiddingInstructions);
            llBiddingInstructions = holder.getView(R.id.llBiddingInstructions);
            rlPic = holder.getView(R.id.rlPic);
            sdvPic = holder.getView(R.id.sdvPic);
            ivHuoDong = holder.getView(R.id.ivHuoDong);
            sdvWXLivePic = holder.getView(R.id.sdvWXLivePic);
            rlMask = holder.getView(R.id.rlMask);
            tvMask = holder.getView(R.id.tvMask);
            tvTimer = holder.getView(R.id.tvTimer);
            tvPlace = holder.getView(R.id.tvPlace);
            tvCarCount = holder.getView(R.id.tvCarCount);
            tvTime = holder.getView(R.id.tvTime);
            tvAddr = holder.getView(R.id.tvAddr);
            tvType = holder.getView(R.id.tvType);
            tvTimeName = holder.getView(R.id.tvTimeName);
            tvSessionType = holder.getView(R.id.tvSessionType);
            tvNoReservePrice = holder.getView(R.id.tvNoReservePrice);
            tvStatus = holder.getView(R.id.tvStatus);
            viewLine = holder.getView(R.id.viewLine);
            viewFlag = holder.getView(R.id.viewFlag);
            llAddressStatus = holder.getView(R.id.llAddressStatus);

            // The cast assumes the context is an Activity. Any other Context throws
            // ClassCastException here.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            //取得窗口属性
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            //图片宽度取（屏幕宽度-30）的0.3倍，宽高比1.33
            ViewGroup.LayoutParams layoutParams = sdvPic.getLayoutParams();
            // The 30 is raw pixels, not dp. On a 1080-pixel-wide screen: (1080 - 30) * 0.3 = 315
            // wide, and 315 / 1.33 = 236.8, which rounds up to 237 high.
            layoutParams.width = (int) Math.ceil((displayMetrics.widthPixels - 30) * 0.3);
            layoutParams.height = (int) Math.ceil(layoutParams.width / 1.33);
            sdvPic.setLayoutParams(layoutParams);

            // The picture's frame is given the same size as the picture, so anything layered in
            // that frame lines up with the image.
            ViewGroup.LayoutParams layoutParams4rlPic = rlPic.getLayoutParams();
            layoutParams4rlPic.width = layoutParams.width;
            layoutParams4rlPic.height = layoutParams.height;
            rlPic.setLayoutParams(layoutParams4rlPic);
        }

        public void bind(final Context context, final CWASHallGetPageListComplete ingredient) {
            String type = "时间:";
            // With no image URL, a bundled default icon is used instead.
            if (Utils.stringIsNullOrEmpty(ingredient.getSessionImgUrlPC())) {
                sdvPic.setImageResource(R.mipmap.icon_def_sessionlist);
            } else {
                sdvPic.setImageURI(Utils.getValidImagePath(mContext, ingredient.getSessionImgUrlPC(), 2));
            }
            // The badge needs two things: the resource flag use_cardticket_marketing must be "1",
            // and the session must have isActivity equal to 1.
            boolean isActivity = "1".equals(mContext.getResources().getString(R.string.use_cardticket_marketing)) && ingredient.getIsActivity() == 1;
            ivHuoDong.setVisibility(isActivity ? View.VISIBLE : View.GONE);

            // Any positive roomID marks the row as live. Zero or a negative value hides the live
            // picture.
            boolean isLive = ingredient.getRoomID() > 0;//是否为微信直播拍卖会
            sdvWXLivePic.setVisibility(isLive ? View.VISIBLE : View.GONE);
            if (isLive) {
                // A res: URI built from the drawable's id lets Fresco load the local resource.
                // Auto-play then starts its animation once it has loaded.
                Uri uri = new Uri.Builder()
                        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                        .path(String.valueOf(R.drawable.wx_live_of_session))
                        .build();
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
                sdvWXLivePic.setController(controller);
            }
            tvPlace.setText(Utils.toString(ingredient.getSessionName()));
            tvCarCount.setText(Utils.toString(ingredient.getCarCount()));
            // typeBf builds the time text and type holds the label shown beside it. Both start
            // from the plain time label.
            StringBuffer typeBf = new StringBuffer();
            try {
                String startTime = DateUtil.format(Utils.toString(ingredient.getStartTime()), DateUtil.FORMAT_MDHM);
                String maxEndTime = DateUtil.format(Utils.toString(ingredient.getMaxEndTime()), DateUtil.FORMAT_MDHM);
                String endTime = DateUtil.format(Utils.toString(ingredient.getEndTime()), DateUtil.FORMAT_MDHM);
                // Splitting on a space separates each formatted value into a date part and a clock
                // part. When start and end share the same first part, only the end's clock part is
                // shown after the dash.
                String[] startTimeArray = startTime.split(" ");
                String[] maxEndTimeArray = maxEndTime.split(" ");
                String[] endTimeArray = endTime.split(" ");
                // Auction types 1 and 2 show start to max end. Type 3 shows two lines under two
                // labels. Type 4 shows only the end time. Types 5 and 6 show only the start, and
                // any other type sets the label to null.
                switch (ingredient.getAuctionType()) {
                    case 1:
                    case 2:
                        // The length check makes sure index 1 exists before the clock part is
                        // read.
                        if (startTimeArray[0].equals(maxEndTimeArray[0]) && maxEndTimeArray.length > 1) {
                            typeBf.append(startTime + " - " + maxEndTimeArray[1]);
                        } else {
                            typeBf.append(startTime + " - " + maxEndTime);
                        }
                        break;
                    case 3:
                        if (startTimeArray[0].equals(endTimeArray[0]) && endTimeArray.length > 1) {
                            typeBf.append(startTime + " - " + endTimeArray[1]);
                            // This second line lines up with the second label set below.
                            typeBf.append("\n" + endTime + "起");

                        } else {
                            typeBf.append(startTime + " - " + endTime);
                            typeBf.append("\n" + endTime + "起");
                        }
                        type = "暗拍时间:\n明拍时间:";
                        break;
                    case 4:
                        typeBf.append(endTime + "起");
                        break;
                    case 5:
                    case 6:
                        typeBf.append(startTime);
                        type = "开拍时间:";
                        break;
                    default:
                        type = null;
                        break;
                }
            } catch (Exception e) {
                // Any failure while formatting throws away partial text and shows the raw start
                // and max end values joined by a dash. The label stays as it was when the failure
                // happened.
                typeBf.delete(0, typeBf.length());
                typeBf.append(Utils.toString(ingredient.getStartTime()) + " - " + Utils.toString(ingredient.getMaxEndTime()));
            }
            tvTimeName.setText(Utils.toString(type));
            tvTime.setText(typeBf.toString());

            String sessionType = null;
            // Zero color and zero background are the defaults for rows that show no tag. Passing
            // them on resets views that a recycled row had tagged.
            int sessionTypeTextColor = 0, sessionTypeBackground = 0, sessionTypeVisibility = View.VISIBLE;
            // The default label sits above case 1 with no break, so unknown session types behave
            // like type 1. The tag stays hidden but keeps its space. Type 3 removes the space
            // entirely.
            switch (ingredient.getSessionType()) {
                default:
                case 1:
                    sessionTypeVisibility = View.INVISIBLE;
                    break;
                case 2://【打包拍】：蓝色框、蓝色字；
                    sessionType = "打包拍";
                    sessionTypeTextColor = ContextCompat.getColor(context, R.color.font_color_blue_0393ff);
                    sessionTypeBackground = R.drawable.cw_bg_white_border_blue;
                    break;
                case 3:
                    sessionTypeVisibility = View.GONE;
                    break;
            }

            tvSessionType.setVisibility(sessionTypeVisibility);
            tvSessionType.setText(sessionType);
            tvSessionType.setTextColor(sessionTypeTextColor);
            // A background resource of 0 removes the background, so only type 2 keeps the blue
            // border.
            tvSessionType.setBackgroundResource(sessionTypeBackground);

            int margin;
            // The top margin of the address row depends on the tag's state: -2dp when the tag
            // shows, 4dp when it is GONE, and -4dp when it is only INVISIBLE.
            if (ingredient.getSessionType() == 2) {
                margin = DisplayUtil.dip2px(context, -2);
            } else if (ingredient.getSessionType() == 3) {
                margin = DisplayUtil.dip2px(context, 4);
            } else {
                margin = DisplayUtil.dip2px(context, -4);
            }
            // This cast requires the address row's parent to be a LinearLayout.
            LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) llAddressStatus.getLayoutParams();
            llLayoutParams.setMargins(0, margin, 0, 0);
            llAddressStatus.setLayoutParams(llLayoutParams);

            tvAddr.setText(Utils.toString(ingredient.getAuctionPlaceCityName()));
            tvType.setText(Utils.toString(ingredient.getAuctionTypeName()));
            // INVISIBLE keeps the no-reserve-price label's space, so the row layout does not shift
            // between sessions.
            tvNoReservePrice.setVisibility(ingredient.getIsEasyAuction() == 1 ? View.VISIBLE : View.INVISIBLE);
            // setFlags replaces every paint flag with underline alone. That clears anti-aliasing,
            // so the next line turns it back on.
            tvBiddingInstructions.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvBiddingInstructions.getPaint().setAntiAlias(true);
            // The click listener is attached only when a URL exists. When the block is hidden, an
            // older listener may remain, but the view cannot be tapped.
            if (Utils.stringIsNullOrEmpty(ingredient.getAuctionExplainUrl())) {
                llBiddingInstructions.setVisibility(View.GONE);
            } else {
                llBiddingInstructions.setVisibility(View.VISIBLE);
                llBiddingInstructions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the explanation URL in the shared web activity with its title bar
                        // shown.
                        context.startActivity(new Intent(context, CWCommonWebActivity.class).putExtra("isGoneTitle", false).putExtra("url", ingredient.getAuctionExplainUrl()));
                        // Records the click as an analytics event after the page is started.
                        UmengUtils.onClickEvent(context, "2021_main_auction_session_biddinginstructions");
                    }
                });
            }

            // A full bind ends with the same two calls as a payload refresh, so both paths leave
            // the timer and status looking the same.
            setTimer(mContext, this, ingredient);
            setStatus(context, this, ingredient);
        }

        /**
         * Maps the row's local status to the mask overlay and the timer strip. Statuses 1 to 5 are
         * handled. Any other status falls back to the defaults: no mask, no timer and a
         * transparent mask background.
         */
        public void setTimer(Context context, IngredientViewHolder holder, CWASHallGetPageListComplete item) {
            int mTimerShowBackground = R.color.pure_white;
            int mTimerShowTextColor = R.color.pure_white;
            boolean mIsShowMask = false;
            boolean mIsShowTimer = false;
            String mShowularStr = Utils.toString(item.getLocalSecondsName());//显示文字
            int localStatus = item.getLocalStatus();
            String mMaskText = null;
            int mMaskTextColor = 0;
            int mMaskBackgroundColor = R.color.transparent;
            switch (localStatus) {
                case 1:
                    mTimerShowBackground = R.color.darker_light_alpha80_gray;//灰色
                    mIsShowMask = false;
                    mIsShowTimer = true;
                    break;

                case 2:
                case 3:
                    // Types 5 and 6 hide the timer in these states, which fits their start-only
                    // time text.
                    mIsShowTimer = item.getAuctionType() != 5 && item.getAuctionType() != 6;
                    mIsShowMask = false;
                    mTimerShowBackground = R.color.font_alpha80_color_orange;//橘色
                    break;

                case 4:
                    mMaskText = Utils.toString(item.getLocalStatusName());
                    mMaskTextColor = R.color.pure_white;
                    mMaskBackgroundColor = R.color.black_alpha80;
                    mTimerShowBackground = R.color.font_alpha80_color_orange;//橘色
                    mIsShowMask = true;
                    mIsShowTimer = item.getAuctionType() != 5 && item.getAuctionType() != 6;
                    break;

                // This case leaves the mask text color at 0, so the fallback below draws it white.
                case 5: {
                    mMaskText = Utils.toString(item.getLocalStatusName());
                    mMaskBackgroundColor = R.color.black_alpha80;
                    mTimerShowBackground = R.color.darker_light_alpha80_gray;//灰色
                    mIsShowMask = true;
                    mIsShowTimer = true;
                    break;
                }
            }


            holder.tvMask.setVisibility(mIsShowMask ? View.VISIBLE : View.GONE);
            // Set on every bind, so a recycled row drops an earlier dark mask.
            holder.rlMask.setBackgroundColor(ContextCompat.getColor(mContext, mMaskBackgroundColor == 0 ? R.color.transparent : mMaskBackgroundColor));
            // Mask text and color change only while the mask shows. Hidden text may be stale but
            // is GONE.
            if (mIsShowMask) {
                holder.tvMask.setText(Utils.toString(mMaskText));
                // A color id of 0 means unset and falls back to white, as with the timer colors
                // below.
                holder.tvMask.setTextColor(ContextCompat.getColor(mContext, mMaskTextColor == 0 ? R.color.pure_white : mMaskTextColor));
            }
            holder.tvTimer.setVisibility(mIsShowTimer ? View.VISIBLE : View.GONE);
            if (mIsShowTimer) {
                holder.tvTimer.setText(Utils.toString(mShowularStr));
                holder.tvTimer.setTextColor(ContextCompat.getColor(mContext, mTimerShowTextColor == 0 ? R.color.pure_white : mTimerShowTextColor));
                holder.tvTimer.setBackgroundColor(ContextCompat.getColor(mContext, mTimerShowBackground == 0 ? R.color.transparent : mTimerShowBackground));
                // Timer text that contains a dash is drawn at 10sp, and all other text at 12sp.
                holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, mShowularStr.contains("-") ? 10 : 12);
            }

        }

        /**
         * The label text always comes from the row's status name. Only statuses 2 and 3 are
         * orange, and every other value, known or not, gets the gray text and border.
         */
        public void setStatus(Context context, IngredientViewHolder holder, CWASHallGetPageListComplete item) {
            holder.tvStatus.setText(item.getLocalStatusName());
            switch (item.getLocalStatus()) {
                case 1:
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;

                case 2:
                case 3:
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_color_orange));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                    break;

                case 4:

                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;

                case 5: {

                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;
                }
                default: {

                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;
                }
            }

        }
    }

}
