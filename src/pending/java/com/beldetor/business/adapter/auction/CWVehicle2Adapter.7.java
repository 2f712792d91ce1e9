package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.auction.CWAuctionPriceUtils;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.exposure.ExposureLayout;
import com.beldetor.library.util.exposure.IExposureCallback;
import com.beldetor.library.util.exposure.entity.ExposureConst;
import com.beldetor.library.util.exposure.entity.ExposureData;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

/**
 * 车辆列表适配器
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder>
        implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    private Context mContext;
    private boolean hiddenLikeOfMandatory = false; //强制隐藏收藏功能
    private boolean useCustomLikeFun = false; //使用自定义收藏功能

    //埋点采集数据
    private boolean buryingPointExposure = false; //默认情况下，不进行埋点采集数据
    private int exposureSourceType = 0; //埋点采集来源

    /**
     * Holder for one grid card. The constructor sizes the picture and wires exposure tracking;
     * bind fills either a car card or the subscribe placeholder.
     */
    public class TGridViewHolder {
        public BaseViewHolder holder;
        public int adapterPosition;
        public ExposureLayout exposureLayout;

        public LinearLayout llCar;
        //车辆信息布局
        public RelativeLayout rlPic;
        public SimpleDraweeView sdvPic;
        public TextView tvCityPlate;
        public ImageView ivLike;
        public TextView tvStatusTimer;
        public TextView tvLevel;
        public ImageView ivVideo;
        public AppCompatTextView tvCarName;
        public TextView tvCarInfo;
        public TextView tvPrice; public TextView tvPriceUnit;
        public TextView tvSeeCount;

        //订阅提醒布局
        public RelativeLayout rlSubscribe;
        public View vSubscribeImg;
        public TextView tvSubscribeCarName;
        public TextView tvSubscribeCarInfo;
        public TextView tvSubscribePrice; public TextView tvSubscribePriceUnit;
        public TextView tvSubscribeSeeCount;
        public TextView tvSubscribeGo;

        public TGridViewHolder(BaseViewHolder holder, CWASCarGetPageListComplete entity) {
            this.holder = holder;
            // The position is read once, when the holder is built. The like click listener in bind
            // reports this stored value, not a position read at click time.
            this.adapterPosition = holder.getAdapterPosition();

            //埋点数据存放布局
            exposureLayout = holder.getView(R.id.exposureLayout);

            llCar = holder.getView(R.id.llCar);
            //车辆信息布局
            rlPic = holder.getView(R.id.rlPic);
            sdvPic = holder.getView(R.id.sdvPic);
            tvCityPlate = holder.getView(R.id.tvCityPlate);
            ivLike = holder.getView(R.id.ivLike);
            tvStatusTimer = holder.getView(R.id.tvStatusTimer);
            tvLevel = holder.getView(R.id.tvLevel);
            ivVideo = holder.getView(R.id.ivVideo);
            tvCarName = holder.getView(R.id.tvCarName);
            tvCarInfo = holder.getView(R.id.tvCarInfo);
            tvPrice = holder.getView(R.id.tvPrice); tvPriceUnit = holder.getView(R.id.tvPriceUnit);
            tvSeeCount = holder.getView(R.id.tvSeeCount);

            //订阅提醒布局
            rlSubscribe = holder.getView(R.id.rlSubscribe);
            vSubscribeImg = holder.getView(R.id.vSubscribeImg);
            tvSubscribeCarName = holder.getView(R.id.tvSubscribeCarName);
            tvSubscribeCarInfo = holder.getView(R.id.tvSubscribeCarInfo);
            tvSubscribePrice = holder.getView(R.id.tvSubscribePrice);  tvSubscribePriceUnit = holder.getView(R.id.tvSubscribePriceUnit);
            tvSubscribeSeeCount = holder.getView(R.id.tvSubscribeSeeCount);
            tvSubscribeGo = holder.getView(R.id.tvSubscribeGo);

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

            int iRealWidth = dm.widthPixels ;
            // Each card is half of the screen width after 13dp of margin on each side. For
            // example, a 1080px screen at density 3 loses 78px, giving (1080 - 78) / 2 = 501px per
            // card.
            iRealWidth = (iRealWidth - DisplayUtil.dip2px(mContext, 13 * 2)) / 2;
            // The picture is 4:3, but dividing before multiplying truncates first. So 501 / 4 =
            // 125, and 125 * 3 = 375px high rather than 375.75.
            int iPicH = iRealWidth / 4 * 3;
            ViewGroup.LayoutParams lp = rlPic.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = iPicH;
            rlPic.setLayoutParams(lp);

            // An auction item ID of -100 marks the subscribe placeholder card. Its image area gets
            // the same height as a real car picture so both card kinds line up in the grid.
            if (entity.getAuctionItemID() == -100) {
                ViewGroup.LayoutParams lp2 = vSubscribeImg.getLayoutParams();
                lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp2.height = iPicH;
                vSubscribeImg.setLayoutParams(lp2);
            }

            CWAccount user = UserUtils.getCurrUser(mContext);
            ExposureData exposureData = new ExposureData();
            exposureData.setAuctionItemID(entity != null ? entity.getAuctionItemID() : 0);
            exposureData.setDealerID(user != null ? user.getUserID() : 0);
            exposureData.setSourceType(exposureSourceType);
            // These flags are copied into the layout only when the holder is built. Changing
            // buryingPointExposure or exposureSourceType later affects only holders created
            // afterwards.
            exposureLayout.setBuryingPointExposure(buryingPointExposure);
            // The callback reads this tag back. Only an ExposureData tag is reported, and any
            // reporting exception is printed and swallowed so exposure tracking never breaks the
            // list.
            exposureLayout.setTag(exposureData);
            exposureLayout.setShowRatio(ExposureConst.showRatio);
            exposureLayout.setTimeLimit(ExposureConst.timeLimit);

            exposureLayout.setExposureCallback(new IExposureCallback() {
                @Override
                public void onShow(View view, long startTime, long endTime) {
                    try {
                        Object tag = (view != null) ? view.getTag() : null;
                        if (tag != null && tag instanceof ExposureData) {
                            CWBuryingPointUtils.Companion.get().carExposure((ExposureData) tag, startTime, endTime);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                }
            });
        }

        public void bind(TGridViewHolder holder, final CWASCarGetPageListComplete entity) {
            final TGridViewHolder viewHolder = holder;
            boolean bFake = entity.getAuctionItemID() == -100;

            // Both layouts are switched on every bind because views are recycled. A placeholder
            // bound into a former car card must hide llCar, and the reverse.
            llCar.setVisibility(bFake ? View.GONE : View.VISIBLE);
            rlSubscribe.setVisibility(bFake ? View.VISIBLE : View.GONE);

            if (entity.getAuctionItemID() == -100) {
                viewHolder.tvSubscribeCarName.setText("占位");
                viewHolder.tvSubscribeCarInfo.setText("占位");
                viewHolder.tvSubscribePrice.setText("占位"); viewHolder.tvSubscribePriceUnit.setText("占位");
                viewHolder.tvSubscribeSeeCount.setText("占位");
                viewHolder.tvSubscribeGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The main screen opens on tab 2, sub-tab 1 only when doLoginProcess
                            // returns true. Exceptions from the click are dropped silently.
                            if (UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
                                Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class)
                                        .putExtra("currentId", 2)
                                        .putExtra("currentSubId", 1));
                            }
                        } catch (Exception e) { }
                    }
                });
                // Placeholders stop here, so none of the car fields below are touched for them.
                return;
            }

            //图片
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, entity.getPrimaryImgPath(), 2));
            //城市车牌
            boolean existCityPlate = Utils.stringIsValid(entity.getCityPlate());
            tvCityPlate.setVisibility(existCityPlate ? View.VISIBLE : View.GONE);
            if (existCityPlate) tvCityPlate.setText(Utils.toString(entity.getCityPlate()));
            //收藏功能
            boolean hiddenLikeFun = hiddenLikeOfMandatory; //强制隐藏
            ivLike.setVisibility(hiddenLikeFun ? View.GONE : View.VISIBLE);
            if (!hiddenLikeFun) {
                ivLike.setImageResource(entity.getIsCollect() == 1 ? R.mipmap.like_selected : R.mipmap.like_unselected_grid);
                // With custom like handling, the entity goes into the tag and the click is routed
                // through the adapter's child-click listener. Otherwise followAction is called
                // directly with the stored position.
                if (useCustomLikeFun) {
                    ivLike.setTag(entity);
                    this.holder.addOnClickListener(R.id.ivLike);
                } else {
                    ivLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) { followAction(adapterPosition, entity); }
                    });
                }
            }
            //车况
            boolean existCarLevel = Utils.stringIsValid(entity.getCarLevel());
            tvLevel.setVisibility(existCarLevel ? View.VISIBLE : View.GONE);
            // The car level is upper-cased and prefixed with the condition label, for example "a"
            // becomes "车况A".
            if (existCarLevel) tvLevel.setText(String.format("车况%s", Utils.toString(entity.getCarLevel()).toUpperCase()));
            //视频
            ivVideo.setVisibility(Utils.stringIsValid(entity.getVideoId()) ? View.VISIBLE : View.GONE);

            //状态提示器
            updateAuctionStatusTimer(entity);

            //价格处理
            updatePriceInfo(entity);

            //车辆名称处理
            CWAuctionVehicleUtils.setCarName(mContext, viewHolder.tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(entity), 0.0F);

            //车辆信息处理
            String vehicleInfo1 = Utils.stringIsNullOrEmpty(entity.getPlateFirstDate())? "-" : entity.getPlateFirstDate();
            String vehicleInfo2 = FloatUtils.formatKMWithUnit(String.valueOf(entity.getKm()));
            // Layout is date + " | " + mileage. With date "2019-05" (7 chars), the spans cover
            // [0,7) for the date, [7,10) for the separator and [10,end) for the mileage.
            String vehicleInfo = String.format("%s | ", vehicleInfo1) + String.format("%s", vehicleInfo2);
            Spannable spannable = new SpannableString(vehicleInfo);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),
                    0, vehicleInfo1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The three-character " | " separator gets its own lighter color between the two
            // values.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)),
                    vehicleInfo1.length(), (String.format("%s | ", vehicleInfo1)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt)),
                    (String.format("%s | ", vehicleInfo1)).length(), vehicleInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCarInfo.setText(spannable);

            //浏览数
            tvSeeCount.setText(Utils.toString(entity.getHitsCount()));
        }

        /**
         * 更新拍卖状态时间器的显示
         */
        public void updateAuctionStatusTimer(CWASCarGetPageListComplete entity) {
            // An empty timer value hides the status bar entirely and skips every status branch.
            boolean stopped = Utils.stringIsNullOrEmpty(entity.getLocalSecondsName());
            if (stopped) {
                tvStatusTimer.setVisibility(View.GONE);
                return;
            }

            // A dash in the value is treated as date-time style. That flag is passed on to the
            // timer formatter.
            boolean dateTimeStyle = Utils.toString(entity.getLocalSecondsName()).contains("-");
            String localSecondsName = Utils.toString(entity.getLocalSecondsName());
            String strLocalSecondsName = localSecondsName.replace("-", "/");

            //提取日期
            String strLocalDate = " ";
            if (dateTimeStyle) {
                try {
                    String[] arr = strLocalSecondsName.split(" ");
                    if (arr != null && arr.length == 2) strLocalDate = Utils.toString(arr[0]);
                } catch (Exception e) { }
            }

            boolean timerShowed = false;
            String timerContent = "", timerTitle = "", timerTitleColor = "";
            // Statuses outside 1–8 leave timerShowed false, so the bar is hidden. All colors carry
            // alpha CC, about 80% opacity.
            switch (entity.getLocalStatus()) {
                case 1:
                    timerShowed = true;
                    timerTitle = ""; timerTitleColor = "#CC666666";
                    break;
                case 2: // 投标中
                    timerShowed = true;
                    // Above 30 seconds remaining the bar uses one color. At 30 seconds or less it
                    // switches to the warning color.
                    timerTitle = "投标中"; timerTitleColor =  entity.getLocalSeconds() > 30 ? "#CC01B5CF" : "#CCFF6600";
                    break;
                case 3:
                    timerShowed = true;
                    timerTitle = ""; timerTitleColor = "#CC666666";
                    break;
                case 4: // 竞价中
                    timerShowed = true;
                    timerTitle = "竞价中"; timerTitleColor =  entity.getLocalSeconds() > 30 ? "#CC01B5CF" : "#CCFF6600";
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    timerShowed = true;
                    // Statuses 5–8 show only the server-supplied status name. The second switch
                    // leaves their timer content empty.
                    timerTitle = Utils.toString(entity.getLocalStatusName()); timerTitleColor = "#CC666666";
                    break;
            }

            //日期时间的显示处理
            switch (entity.getLocalStatus()) {
                case 1:
                case 3:
                case 2:
                case 4:
                    // The raw value with dashes is passed here, not the slash-replaced copy.
                    timerContent = CWASStateTransition.timerOfVehicle(false, dateTimeStyle,
                            localSecondsName, entity.getAuctionType(), entity.getLocalStatus(), entity.getApStartTime(), entity.getApEndTime(),
                            entity.getMpStartTime(), entity.getMpEndTime()).getTimer();
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    break;
            }

            tvStatusTimer.setVisibility(timerShowed ? View.VISIBLE : View.GONE);
            if (timerShowed) {
                // A space is inserted only when there is a title. Statuses 1 and 3 therefore show
                // the timer text alone.
                tvStatusTimer.setText(String.format("%s%s%s", Utils.toString(timerTitle), !Utils.stringIsValid(timerTitle) ? "" : " ", Utils.toString(timerContent)));
                // An unparsable color is ignored, leaving whatever background the recycled view
                // already had.
                try { tvStatusTimer.setBackgroundColor(Color.parseColor(timerTitleColor)); } catch (Exception e) { }
            }
        }

        public void  updatePriceInfo(CWASCarGetPageListComplete entity) {
            updatePrice(entity.getMaxPrice(), false, entity.getShowPriceType(), entity.getAucitonTimeStatus(), entity.getIsWbpj());
        }

        /**
         * 竞拍价处理
         */
        private void updatePrice(double dPrice, boolean bOverRemindFixPrice, int isShowBzkjNotice, int aucitonTimeStatus, int isWbpj) {
            // Branches are checked in order: type 1, type 2, then the customization with
            // aucitonTimeStatus 6, then the real price. Each branch resets visibility, size and
            // text because views are recycled.
            if (isShowBzkjNotice == 1) { //仅认证会员可见
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(12); tvPriceUnit.getPaint().setFakeBoldText(false);
                tvPriceUnit.setText("仅认证会员可见");
            } else if (isShowBzkjNotice == 2) { //保证金不足
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14); tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
            } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext, 0)
                    && aucitonTimeStatus == 6) {
                tvPrice.setVisibility(View.GONE);
                tvPriceUnit.setVisibility(View.VISIBLE);
                tvPriceUnit.setTextSize(14); tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("***");
            } else {
                tvPrice.setVisibility(View.VISIBLE);
                // The amount and its unit come from the same price, so the number and unit always
                // match.
                tvPrice.setText(CWAuctionPriceUtils.convertAmount(dPrice));
                tvPriceUnit.setTextSize(12);
                tvPriceUnit.setText(CWAuctionPriceUtils.convertAmountUnit(dPrice));
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            }
        }
    }

    /**
     * Holder that only looks up its views. It binds no data itself.
     */
    public class T4ViewHolder {
        public BaseViewHolder holder;

        public SimpleDraweeView sdvPic;
        public TextView tvLevel;
        public TextView tvPlate;
        public ImageView ivVideo;
        public TextView tvStatusTimer;
        public AppCompatTextView tvCarName;
        public ImageView ivLike;
        public TextView tvCarInfo;
        public TextView tvCarNo;
        public TextView tvPhoneRemind;
        public TextView tvSeeCount;
        public TextView tvCurrPriceIntro;
        public TextView tvCurrPrice;
        public LinearLayout llOwnerPrice;
        public TextView tvOwnerPrice;
        public TextView tvBriceStatus;
        public LinearLayout llOwnerAction;
        public TextView tvOwnerAction;
        public View viewSplit;

        public T4ViewHolder(BaseViewHolder holder) {
            this.holder = holder;

            //车辆信息布局
            sdvPic = holder.getView(R.id.sdvPic);
            tvLevel = holder.getView(R.id.tvLevel);
            tvPlate = holder.getView(R.id.tvPlate);
            ivVideo = holder.getView(R.id.ivVideo);
            tvStatusTimer = holder.getView(R.id.tvStatusTimer);
            tvCarName = holder.getView(R.id.tvCarName);
            ivLike = holder.getView(R.id.ivLike);
            tvCarInfo = holder.getView(R.id.tvCarInfo);
            tvCarNo = holder.getView(R.id.tvCarNo);
            tvPhoneRemind = holder.getView(R.id.tvPhoneRemind);
            tvSeeCount = holder.getView(R.id.tvSeeCount);
            tvCurrPriceIntro = holder.getView(R.id.tvCurrPriceIntro); tvCurrPrice = holder.getView(R.id.tvCurrPrice);
            llOwnerPrice = holder.getView(R.id.llOwnerPrice); tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);tvBriceStatus = holder.getView(R.id.tvBriceStatus);
            llOwnerAction = holder.getView(R.id.llOwnerAction); tvOwnerAction = holder.getView(R.id.tvOwnerAction);
            viewSplit = holder.getView(R.id.viewSplit);
        }
    }
}
