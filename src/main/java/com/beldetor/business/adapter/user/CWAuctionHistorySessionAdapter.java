/*
 * Renders rows of past auction sessions. Each row has a picture sized to a share of the screen,
 * name, car count, place, auction type, a time block worded by auction type, package and
 * no-reserve labels, and a colored status badge. For each bound row, convert builds a TViewHolder
 * that looks up the row's views and, when the level icon exists, resizes the picture; bind then
 * fills the views and finishes with setStatus. The adapter also holds the context, two text sizes
 * in pixels, two web services, a loading dialog and two listener slots set through their setters.
 */
package com.beldetor.business.adapter.user;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.CWAuctionHistroySession;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWAuctionHistorySessionAdapter extends BaseQuickAdapter<CWAuctionHistroySession, BaseViewHolder> {
    /**
     * The context passed in. TViewHolder.bind also reads it for the image path, and it must be an
     * Activity for the holder's screen measurement.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CWAuctionHistroySession> mDatas;

    /**
     * Pixel sizes computed once from 18sp and 12sp; at a scaled density of 3, for example, they
     * are 54px and 36px.
     */
    private float textSizeBig;
    private float textSizeSmall;
    private CWAuctionService service;
    private LoadingDialog progressDialog;
    private CWUserInfoService userInfoService;
    private int carType;

    /**
     * Converts the sp sizes using the device's display metrics, then fetches both service
     * instances and builds a loading dialog from the given context. The same list is given to the
     * base adapter and also kept in mDatas.
     */
    public CWAuctionHistorySessionAdapter(Context context, List<CWAuctionHistroySession> mDatas) {
        super(R.layout.cw_item_auction_history_session, mDatas);
        this.mContext = context;
        textSizeSmall = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                mContext.getResources().getDisplayMetrics());
        textSizeBig = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                this.mContext.getResources().getDisplayMetrics());

        service = ServiceUtils.getService(mContext, CWAuctionService.class);
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        progressDialog = Utils.createProgressDialog(mContext, "加载中...");
        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
    }

    /**
     * Each bind makes a fresh TViewHolder, so the view lookups and the picture sizing repeat on
     * every bind instead of being cached on the row.
     */
    @Override
    protected void convert(BaseViewHolder helper, CWAuctionHistroySession item) {
        TViewHolder holder = new TViewHolder(mContext, helper);
        holder.bind(mContext, holder, item);
    }

    /**
     * Callback shape for a follow action, given the tapped view and the row position.
     */
    public interface OnFollowClickLitener {
        void OnClick(View view, int position);
    }

    private OnFollowClickLitener mOnFollowClickLitener;

    /**
     * Callback for a price action; unlike the follow callback, it also receives the row's session
     * entity.
     */
    public interface OnPriceClickLitener {
        void OnClick(View view, CWAuctionHistroySession session, int position);
    }

    private OnPriceClickLitener mOnPriceClickLitener;

    /**
     * Replaces any earlier price listener; passing null clears it.
     */
    public void setOnPriceClickLitener(OnPriceClickLitener onPriceClickLitener) {
        this.mOnPriceClickLitener = onPriceClickLitener;
    }

    public void setOnFollowClickLitener(OnFollowClickLitener onFollowClickLitener) {
        this.mOnFollowClickLitener = onFollowClickLitener;
    }

    /**
     * An inner, non-static class, so bind can reach the adapter's own mContext. It wraps one row's
     * views and fills them from a session.
     */
    public class TViewHolder {
        public LinearLayout llRoot;
        private FrameLayout rlPic;
        private SimpleDraweeView sdvPic;//专场图片
        private ImageView ivLevel;//专场等级
        private RelativeLayout rlMask;
        private TextView tvMask;
        private TextView tvTimer;//剩余秒数
        private TextView tvPlace;//专场名称
        private TextView tvCarCount;//车源数量
        private TextView tvTime;//时间
        private TextView tvAddr;//专场地址
        private TextView tvType;//拍卖类型
        private TextView tvTimeName;//时间名称
        private TextView tvPackageAuction;//包拍
        private TextView tvNoReservePrice;//无底价
        private TextView tvStatus;
        private View viewSplit;//分隔线
        private LinearLayout llAddressStatus;//状态

        private int parentPosition;
        private int childPosition;

        /**
         * Looks up every row view by id. When ivLevel is present, the context is cast to Activity
         * to read the screen metrics, so a non-Activity context throws ClassCastException here.
         */
        public TViewHolder(Context context, BaseViewHolder view) {
            llRoot = view.getView(R.id.llRoot);
            rlPic = view.getView(R.id.rlPic);
            sdvPic = view.getView(R.id.sdvPic);
            ivLevel = view.getView(R.id.ivLevel);
            rlMask = view.getView(R.id.rlMask);
            tvMask = view.getView(R.id.tvMask);
            tvTimer = view.getView(R.id.tvTimer);
            tvPlace = view.getView(R.id.tvPlace);
            tvCarCount = view.getView(R.id.tvCarCount);
            tvTime = view.getView(R.id.tvTime);
            tvAddr = view.getView(R.id.tvAddr);
            tvType = view.getView(R.id.tvType);
            tvTimeName = view.getView(R.id.tvTimeName);
            tvPackageAuction = view.getView(R.id.tvPackageAuction);
            tvNoReservePrice = view.getView(R.id.tvNoReservePrice);
            tvStatus = view.getView(R.id.tvStatus);
            viewSplit = view.getView(R.id.viewSplit);
            llAddressStatus = view.getView(R.id.llAddressStatus);

            // Sizing happens only when the layout contains the level icon, which is hidden first;
            // otherwise the picture keeps the size the layout gives it.
            if (ivLevel != null) {
                ivLevel.setVisibility(View.GONE);

                DisplayMetrics metric = new DisplayMetrics();
                WindowManager windowManager = ((Activity) context).getWindowManager();
                windowManager.getDefaultDisplay().getMetrics(metric);
                ViewGroup.LayoutParams params = sdvPic.getLayoutParams();
                // The picture takes 30% of the screen width after 30 raw pixels are subtracted,
                // rounded up, and its height follows a 1.33 ratio. Example: a 1080px width gives
                // ceil(1050 * 0.3) = 315 wide and ceil(315 / 1.33) = ceil(236.8) = 237 high.
                params.width = (int) Math.ceil((metric.widthPixels - 30) * 0.3);
                params.height = (int) Math.ceil(params.width / 1.33);
                sdvPic.setLayoutParams(params);
                // The picture frame gets the same size as the image.
                ViewGroup.LayoutParams rllayoutParams = rlPic.getLayoutParams();
                rllayoutParams.width = params.width;
                rllayoutParams.height = params.height;
                rlPic.setLayoutParams(rllayoutParams);
            }
        }

        /**
         * Fills the text fields from the session, builds the time text, sets the status row's
         * margin and labels, then styles the status badge.
         */
        public void bind(Context mContext, TViewHolder holder,
                         CWAuctionHistroySession item) {
            // A null or empty image URL shows the default session icon instead of loading an
            // image.
            if (Utils.stringIsNullOrEmpty(item.getSessionImgUrl())) {
                sdvPic.setImageResource(R.mipmap.icon_def_sessionlist);
            } else {
                sdvPic.setImageURI(Utils.getValidImagePath(CWAuctionHistorySessionAdapter.this.mContext, item.getSessionImgUrl(), 2));
            }
            tvTimer.setText(Utils.toString(item.getSurplusSeconds()));
            tvPlace.setText(Utils.toString(item.getSessionName()));
            tvCarCount.setText(Utils.toString(item.getCarCount()));
            tvAddr.setText(Utils.toString(item.getShortName()));
            tvType.setText(Utils.toString(item.getAuctionTypeName()));
            // Collects the time text, which is written to tvTime only after the margin step below.
            StringBuffer buffer = new StringBuffer();
            // DateUtil.format may throw on a time string it cannot parse; any exception falls
            // through to the plain start-end text.
            try {
                String startTime = DateUtil.format(Utils.toString(item.getStartTime()), DateUtil.FORMAT_MDHM);
                String endTime = DateUtil.format(Utils.toString(item.getEndTime()), DateUtil.FORMAT_MDHM);
                // Type 4 shows one label, with the formatted end time followed by 起.
                if (item.getAuctionType() == 4) {
                    tvTimeName.setText("时间：");
                    buffer.append(endTime + "起");
                } else if (item.getAuctionType() == 3) {
                    // Type 3 uses a two-line label matched by two value lines: the start-end text,
                    // then the formatted end time with 起.
                    tvTimeName.setText("暗拍时间：\n明拍时间：");
                    buffer.append(Utils.toString(item.getStartEndName()));
                    buffer.append("\n" + endTime + "起");
                } else {
                    // Any other type shows the start-end text from the entity unchanged.
                    tvTimeName.setText("时间：");
                    buffer.append(Utils.toString(item.getStartEndName()));
                }
            } catch (Exception exception) {
                // Resets the label and empties the buffer, so any text appended before the failure
                // is not repeated in the fallback.
                tvTimeName.setText("时间：");
                buffer.delete(0, buffer.length());
                buffer.append(Utils.toString(item.getStartEndName()));
            }
            // The cast requires llAddressStatus to sit in a LinearLayout. Session type 2 is
            // checked before auction type, so a type 3 auction in a type 2 session still gets the
            // -2dp margin and a visible package label.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) llAddressStatus.getLayoutParams();
            if (item.getSessionType() == 2) {
                params1.setMargins(0, DisplayUtil.dip2px(mContext, -2), 0, 0);
                tvPackageAuction.setVisibility(View.VISIBLE);
            } else if (item.getAuctionType() == 3) {
                // GONE frees the package label's space, while the default branch uses INVISIBLE
                // and keeps it; each branch sets its own top margin.
                params1.setMargins(0, DisplayUtil.dip2px(mContext, 4), 0, 0);
                tvPackageAuction.setVisibility(View.GONE);
            } else {
                tvPackageAuction.setVisibility(View.INVISIBLE);
                params1.setMargins(0, DisplayUtil.dip2px(mContext, -4), 0, 0);
            }
            // Reassigning the params makes the margin change take effect in layout.
            llAddressStatus.setLayoutParams(params1);
            tvTime.setText(buffer.toString());
            // Only the value 1 shows the no-reserve label; any other value makes it INVISIBLE,
            // which keeps its space reserved.
            if (item.getIsEasyAuction() == 1) {
                tvNoReservePrice.setVisibility(View.VISIBLE);
            } else {
                tvNoReservePrice.setVisibility(View.INVISIBLE);
            }
            // Status styling runs last and uses this holder's views.
            setStatus(mContext, this, item);
        }

        /**
         * The badge text comes straight from the status name, and the colors come from the numeric
         * status: 2 and 3 get orange text and border, while 1, 4, 5 and every other value get
         * gray.
         */
        public void setStatus(Context mContext, TViewHolder holder,
                              CWAuctionHistroySession entity) {
            holder.tvStatus.setText(entity.getSessionStatusName());
            switch (entity.getSessionStatus()) {
                case 1:
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;
                case 2:
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                    break;
                case 3:
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                    break;
                case 4:
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;
                case 5:
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;
                default:
                    holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;
            }
        }
    }

}
