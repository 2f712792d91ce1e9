/*
 * Binds auction session rows in a RecyclerView, one layout per session, from the list of
 * CWSessionHallSessionModel held by the base adapter. A full bind goes through convert, which
 * fills in the badge, pictures, title, an info line built from colored spans, the status and
 * timer, up to three car thumbnails, a tag flow list and an expand footer. A partial bind with the
 * NOTIFY_TIMER_AND_STATUS payload reruns only setAuctionStatusTimer, so countdown refreshes skip
 * the rest of the row. The constructor reads the recommendation badge URI from the local database
 * and requests it over the network when it is missing. setContainerWidth must receive a positive
 * width before car thumbnails are resized.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.FlowLayoutManager;
import com.beldetor.business.entity.auction.CWSessionCarHallSessionModel;
import com.beldetor.business.entity.auction.CWSessionHallSessionModel;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

import lombok.Setter;

/**
 * Registers one view type only, ITEM_TYPE_SESSION, so convert's switch and the payload path both
 * bind that type alone and ignore any other.
 */
public class CWAuctionSession2Adapter extends BaseMultiItemQuickAdapter<CWSessionHallSessionModel, BaseViewHolder> {

    /**
     * View type key that the constructor maps to the session row layout through addItemType.
     */
    public static final int ITEM_TYPE_SESSION = 1;

    private Context mContext;
    @Setter
    private ExpandableCallback expandableCallback;
    /**
     * Stays 0 until setContainerWidth gets a positive value; while it is 0, convert leaves the car
     * thumbnail sizes as the layout defines them.
     */
    private int containerWidth;

    /**
     * Payload marker: when the first payload equals this value, onBindViewHolder refreshes only
     * the status and timer views instead of rebinding the row.
     */
    public static final int NOTIFY_TIMER_AND_STATUS = 10000;
    /**
     * Badge URI for recommended sessions. It may be filled in by the async callback after some
     * rows are already bound, and nothing re-notifies, so only rows bound later use the loaded
     * value.
     */
    private String redImg = null;

    public CWAuctionSession2Adapter(Context context, List<CWSessionHallSessionModel> data) {
        super(data);
        addItemType(ITEM_TYPE_SESSION, R.layout.cw_item_auction_session2);
        mContext = context;
        // Any exception from the database read or from starting the request is swallowed, and
        // redImg then keeps its current value.
        try {
            PublicConfig publicConfig = Databases.create(mContext).selector(PublicConfig.class).findFirst();
            redImg = publicConfig != null ? publicConfig.getRedImg() : null;

            //本地公共变量为空时，调用接口请求
            if (Utils.stringIsNullOrEmpty(redImg)) {
                // The callback only stores the result in redImg; it does not refresh the list.
                new CommonInfoHelper(mContext).getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                    @Override
                    public void report(ResponseInfo<PublicConfig> responseInfo) {
                        try {
                            if (responseInfo != null && responseInfo.result != null) {
                                redImg = responseInfo.result.getRedImg();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置容器宽度，用于动态计算车辆图片宽度
     *
     * @param containerWidth 容器宽度（像素）
     */
    public void setContainerWidth(int containerWidth) {
        // Rebinds only on a real change. Non-positive widths and a repeat of the same width are
        // ignored, so repeated layout passes that report the same width do not cause full rebinds.
        if (containerWidth > 0 && containerWidth != this.containerWidth) {
            this.containerWidth = containerWidth;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; any payload means a partial refresh that never
        // falls back to convert.
        if (!payloads.isEmpty()) {
            // Converts the adapter position to a data index by subtracting the headers, for
            // example adapter position 3 with one header gives data index 2. A payload other than
            // the marker does nothing.
            if (Utils.listIsValid(payloads) && (int) payloads.get(0) == NOTIFY_TIMER_AND_STATUS && holder.getItemViewType() == ITEM_TYPE_SESSION) {
                setAuctionStatusTimer(holder, getData().get(holder.getAdapterPosition() - getHeaderLayoutCount()));
            }
        } else {
            // The base class's full bind, which ends up in convert.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, CWSessionHallSessionModel item) {
        // Only ITEM_TYPE_SESSION is handled; any other view type binds nothing.
        switch (holder.getItemViewType()) {
             case ITEM_TYPE_SESSION:

                // /查找view
                SimpleDraweeView sdvTuiJian = holder.getView(R.id.sdvTuiJian), sdvPic = holder.getView(R.id.sdvPic);
                TextView tvYouXuan = holder.getView(R.id.tvYouXuan), tvSessionName = holder.getView(R.id.tvSessionName), tvSessionInfo = holder.getView(R.id.tvSessionInfo);
                SimpleDraweeView sdvWXLivePic = holder.getView(R.id.sdvWXLivePic);

                SimpleDraweeView sdvCarPic1 = holder.getView(R.id.sdvCarPic1), sdvCarPic2 = holder.getView(R.id.sdvCarPic2);
                FrameLayout flCarPic3 = holder.getView(R.id.flCarPic3);
                SimpleDraweeView sdvCarPic3 = holder.getView(R.id.sdvCarPic3);
                TextView tvOverlayCarPic3 = holder.getView(R.id.tvOverlayCarPic3);
                RecyclerView rvTags = holder.getView(R.id.rvTags);

                //Expandable
                LinearLayout llExpandable = holder.getView(R.id.llExpandable);
                TextView tvExpandableIntro = holder.getView(R.id.tvExpandableIntro), tvExpandableMore = holder.getView(R.id.tvExpandableMore);

                // /设置推荐图标
                final boolean isTuiJian = item.getIsRed() == 1 || item.getIsEasyAuction() == 1;
                sdvTuiJian.setVisibility(isTuiJian ? View.VISIBLE : View.GONE);
                if (isTuiJian) {
                    Uri uri = Uri.parse(item.getIsEasyAuction() == 1 ?
                            ("res://" + mContext.getPackageName() + "/" + R.mipmap.icon_sessionlist_wubaoliujia)
                            :
                            Utils.toString(redImg));

                    // The layout params are captured once per bind. The listener then resizes the
                    // badge view to the decoded image's pixel size, so remote badges of any size
                    // are not stretched to the layout size.
                    final ViewGroup.LayoutParams layoutParamsOfTuiJian = sdvTuiJian.getLayoutParams();
                    BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                                                    @Nullable Animatable animatable) {
                            // No image info means the view keeps its current size.
                            if (imageInfo == null) {
                                return;
                            }

                            try {
                                //Get Width & Height of Image
                                int width = imageInfo.getWidth();
                                int height = imageInfo.getHeight();
                                layoutParamsOfTuiJian.width = width;
                                layoutParamsOfTuiJian.height = height;
                                sdvTuiJian.setLayoutParams(layoutParamsOfTuiJian);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {}

                        @Override
                        public void onFailure(String id, Throwable throwable) {}
                    };
                    // Auto-play lets an animated badge image run without a manual start.
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setControllerListener(controllerListener)
                            .setUri(uri)
                            .setAutoPlayAnimations(true) // 自动播放动画
                            .build();
                    sdvTuiJian.setController(controller);
                }

                // /设置指示图
                sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getSessionImgUrl(), 2));

                //微信直播间入口的图标显示与否
                final boolean isWxLivePic = item.getRoomID() > 0 || Utils.stringIsValid(item.getLiveID());
                // INVISIBLE rather than GONE keeps the icon's space, so the rest of the row does
                // not shift between sessions with and without a live room.
                sdvWXLivePic.setVisibility(isWxLivePic ? View.VISIBLE : View.INVISIBLE);
                if (isWxLivePic) {
                    // Builds a local-resource URI from the drawable id, so Fresco loads the
                    // bundled image and can animate it.
                    Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.wx_live_of_session)).build();
                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true) // 自动播放动画
                            .build();
                    sdvWXLivePic.setController(controller);
                }

                // /设置专场标题
                if (item.getIsZhiYing() == 1) {
                    tvYouXuan.setVisibility(View.GONE);
                    // The "[smile]" text only reserves room. The image span set just below covers
                    // exactly its 7 characters and draws the icon, and the two tabs separate the
                    // icon from the session name.
                    String text = "[smile]" + String.format("\t\t%s", Utils.toString(item.getSessionName()));
                    SpannableString spannableString = new SpannableString(text);
                    CustomImageSpan imgSpan = new CustomImageSpan(mContext, R.mipmap.icon_zhiying_session, 2);
                    spannableString.setSpan(imgSpan, 0, "[smile]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvSessionName.setText(spannableString);
                } else if (item.getIsOutstanding() == 1) {
                    // An outstanding session shows the extra label view next to the plain name.
                    // When the other flag is also 1, the first branch takes priority and hides the
                    // label.
                    tvYouXuan.setVisibility(View.VISIBLE);
                    tvSessionName.setText(Utils.toString(item.getSessionName()));
                } else {
                    tvYouXuan.setVisibility(View.GONE);
                    tvSessionName.setText(Utils.toString(item.getSessionName()));
                }

                //共有属性
                boolean isOnePrice = item.getAuctionType() == 7;
                boolean isEndDayCl = item.getIsEndDayCl() == 1;
                String carInfo = "";
                // For example carCount 12 gives carInfo2 "12辆车" (4 chars) and carInfo "12辆车 | " (7
                // chars). Every span offset below is built from these cumulative prefix lengths.
                String carInfo2 = String.format("%s辆车", item.getCarCount());
                carInfo = carInfo2 + " | ";

                //Span格式文案描述
                String carInfoAll, typeNameInfo, sessionTypeInfo, endDayTypeInfo, endDayTypeInfoAll;
                SpannableString spannableString;
                // Fixed-price sessions show a fixed type label. Traced with isEndDayCl true:
                // typeNameInfo is 10 chars, carInfoAll is 13 and endDayTypeInfoAll is 17. With
                // isEndDayCl false, carInfoAll and endDayTypeInfoAll both equal typeNameInfo, so
                // the last two spans have zero length and color nothing.
                if (isOnePrice) {
                    typeNameInfo = carInfo + "一口价";
                    carInfoAll = typeNameInfo + (!isEndDayCl ? "" : " | ");
                    endDayTypeInfo = "当日结标";
                    endDayTypeInfoAll = carInfoAll + (!isEndDayCl ? "" : endDayTypeInfo);
                    spannableString = new SpannableString(endDayTypeInfoAll);
                    // The 12sp size span covers only the car count and type name; the separators
                    // and end-of-day label after it keep the view's own text size.
                    spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), 0, typeNameInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //carInfo2
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.subtitle_button_icontxt)), 0, carInfo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //carInfo
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)), carInfo2.length(), carInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //typeNameInfo
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pri_color)), carInfo.length(), typeNameInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //("当日结标" ? " | " : "")
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)), typeNameInfo.length(), carInfoAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //("当日结标" ? "当日结标" : "")
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.subtitle_button_icontxt)), carInfoAll.length(), endDayTypeInfoAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // Only types 1 and 2 add a session-type label. Any other value gives an empty
                    // label, and the separator before it is then left out too.
                    switch (item.getSessionType()) {
                        case 1:
                            sessionTypeInfo = "清仓场次";
                            break;
                        case 2:
                            sessionTypeInfo = "打包拍";
                            break;
                        default:
                            sessionTypeInfo = "";
                            break;
                    }
                    // Here the type name comes from the model, and below it is colored like the
                    // count while the session-type label gets pri_color. In the fixed-price branch
                    // the type name itself gets pri_color.
                    typeNameInfo = carInfo + Utils.toString(item.getAuctionTypeName());
                    carInfoAll = typeNameInfo + (Utils.stringIsValid(sessionTypeInfo) ? " | " : "");
                    // sessionTypeInfo is reused to hold the cumulative prefix up to the
                    // session-type label, so its length marks where that segment ends for the
                    // spans below.
                    sessionTypeInfo = carInfoAll + Utils.toString(sessionTypeInfo);
                    String endDaySeparatorInfo = sessionTypeInfo + (!isEndDayCl ? "" : " | ");
                    endDayTypeInfo = "当日结标";
                    endDayTypeInfoAll = endDaySeparatorInfo + (!isEndDayCl ? "" : endDayTypeInfo);
                    spannableString = new SpannableString(endDayTypeInfoAll);
                    // The span layout is the same as in the fixed-price branch, with one more
                    // segment. Empty optional parts again give zero-length spans rather than
                    // out-of-range offsets.
                    spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), 0, typeNameInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //carInfo2
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.subtitle_button_icontxt)), 0, carInfo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //carInfo
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)), carInfo2.length(), carInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //typeNameInfo
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.subtitle_button_icontxt)), carInfo.length(), typeNameInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //(Utils.stringIsValid(sessionTypeInfo) ? " | " : "")
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)), typeNameInfo.length(), carInfoAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //Utils.toString(sessionTypeInfo)
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.pri_color)), carInfoAll.length(), sessionTypeInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //("当日结标" ? " | " : "")
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.c_e9e9e9)), sessionTypeInfo.length(), endDaySeparatorInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //("当日结标" ? "当日结标" : "")
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.subtitle_button_icontxt)), endDaySeparatorInfo.length(), endDayTypeInfoAll.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvSessionInfo.setText(spannableString);

                // BaseViewHolder.setGone takes a visibility flag: the view is VISIBLE when
                // isActivity is 1 and GONE otherwise.
                holder.setGone(R.id.tvYouHui, item.getIsActivity() == 1);

                //设置竞拍状态及倒计时
                setAuctionStatusTimer(holder, item);

                // Calculate car image dimensions
                if (containerWidth > 0) {
                    // Available width for the three car images: containerWidth minus 54dp
                    int availableWidth = containerWidth - DisplayUtil.dip2px(mContext, 54.0F);
                    // For example containerWidth 1080 with 54dp at density 3 (162px) leaves 918,
                    // so each car is 306 wide and 306*3/4 = 229 tall after integer truncation.
                    // Math.max keeps the width at least 1 when the container is narrower than the
                    // margin.
                    int carWidth = Math.max(1, availableWidth / 3);
                    int carHeight = carWidth * 3 / 4;

                    // Update first car image
                    ViewGroup.LayoutParams params1 = sdvCarPic1.getLayoutParams();
                    // The three slots always get the same size, whether they hold an image or are
                    // hidden.
                    params1.width = carWidth;
                    params1.height = carHeight;
                    sdvCarPic1.setLayoutParams(params1);

                    // Update second car image
                    ViewGroup.LayoutParams params2 = sdvCarPic2.getLayoutParams();
                    params2.width = carWidth;
                    params2.height = carHeight;
                    sdvCarPic2.setLayoutParams(params2);

                    // Update third car image (FrameLayout)
                    ViewGroup.LayoutParams params3 = flCarPic3.getLayoutParams();
                    params3.width = carWidth;
                    params3.height = carHeight;
                    // The third slot's FrameLayout is resized rather than its image view, because
                    // the FrameLayout also holds the count overlay.
                    flCarPic3.setLayoutParams(params3);
                }

                // /设置车辆指示图
                CWSessionCarHallSessionModel vehicle1 = null, vehicle2 = null, vehicle3 = null;
                // Each thumbnail is driven by the car at the same index in carList, and slots with
                // no car are hidden.
                final boolean isHasVehicleList = Utils.listIsValid(item.getCarList());

                if (isHasVehicleList) {
                    vehicle1 = item.getCarList().size() > 0 ? item.getCarList().get(0) : null;
                    final boolean hasVehicle1 = vehicle1 != null;
                    sdvCarPic1.setVisibility(hasVehicle1 ? View.VISIBLE : View.GONE);
                    // When a slot has no car its URI is set to an empty string, so a recycled
                    // holder does not keep showing the previous session's picture.
                    sdvCarPic1.setImageURI(hasVehicle1 ? Utils.getValidImagePath(mContext, vehicle1.getPrimaryImgPath(), 2) : "");

                    vehicle2 = item.getCarList().size() > 1 ? item.getCarList().get(1) : null;
                    final boolean hasVehicle2 = vehicle2 != null;
                    sdvCarPic2.setVisibility(hasVehicle2 ? View.VISIBLE : View.GONE);
                    sdvCarPic2.setImageURI(hasVehicle2 ? Utils.getValidImagePath(mContext, vehicle2.getPrimaryImgPath(), 2) : "");

                    vehicle3 = item.getCarList().size() > 2 ? item.getCarList().get(2) : null;
                    final boolean hasVehicle3 = vehicle3 != null;
                    flCarPic3.setVisibility(hasVehicle3 ? View.VISIBLE : View.GONE);
                    sdvCarPic3.setImageURI(hasVehicle3 ? Utils.getValidImagePath(mContext, vehicle3.getPrimaryImgPath(), 2) : "");
                    // The overlay on the third slot appears only when addCarCount is positive. Its
                    // text is set either way, for example 5 gives "+5".
                    tvOverlayCarPic3.setVisibility(item.getAddCarCount() > 0 ? View.VISIBLE : View.GONE);
                    tvOverlayCarPic3.setText(String.format("+%s", item.getAddCarCount()));
                } else {
                    // With no car list, all three slots are hidden. Their images are not cleared,
                    // but hidden views show nothing.
                    sdvCarPic1.setVisibility(View.GONE);
                    sdvCarPic2.setVisibility(View.GONE);
                    flCarPic3.setVisibility(View.GONE);
                }

                //设置车辆描述标签
                final boolean isHasTagList = Utils.listIsValid(item.getTagList());
                // A new tag adapter and layout manager are created on every bind. Rows without
                // tags only hide the list and leave its old adapter in place.
                rvTags.setVisibility(isHasTagList ? View.VISIBLE : View.GONE);
                if (isHasTagList) {
                    BaseQuickAdapter tagsAdapter = new BaseQuickAdapter<String, BaseViewHolder>
                            (R.layout.cw_item_auction_session2_tag, item.getTagList()) {

                        @Override
                        protected void convert(BaseViewHolder viewHolder, String item) {
                            viewHolder.setText(R.id.tvTag, Utils.toString(item));
                        }
                    };

                    // The FlowLayoutManager wraps tag chips onto further lines instead of
                    // scrolling them sideways.
                    FlowLayoutManager fullyFlexibleLayoutManager = new FlowLayoutManager(mContext, false);
                    rvTags.setLayoutManager(fullyFlexibleLayoutManager);
                    rvTags.setAdapter(tagsAdapter);
                }

                //设置可展开标签
                boolean hasExpandable = item.getDisplayType() == 1;
                llExpandable.setVisibility(hasExpandable ? View.VISIBLE : View.GONE);
                if (hasExpandable) {
                    // Shows the institution name and how many of its sessions are hidden, and only
                    // when displayType is 1.
                    tvExpandableIntro.setText(String.format("%s还有 %s 场竞拍", Utils.toString(item.getInstitutionName()), item.getDisplayHideNum()));
                }
                // Non-expandable rows get a null listener, which clears a listener left on a
                // recycled view.
                llExpandable.setOnClickListener(!hasExpandable ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 使用 holder 定位
                        int position = -1;
                        CWSessionHallSessionModel targetSession = null;
                        try {
                            // The position is read from the holder at click time rather than
                            // captured at bind time, because rows may have moved since then.
                            position = holder.getAdapterPosition();
                            int itemPosition = position - getHeaderLayoutCount();
                            targetSession = getItem(itemPosition);

                            // Setting displayType to 0 makes the footer hide on the next bind. If
                            // the lookup throws, the exception is swallowed and targetSession can
                            // stay null, so the callback may receive null.
                            targetSession.setDisplayType(0);
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            // ignore invalid position
                        }
                        // expand runs only when a position was read; any exception it throws is
                        // swallowed.
                        if (position >= 0) {
                            try {
                                expand(position, true);
                            } catch (Exception e) {
                                // ignore invalid position
                            }
                        }

                        // The callback fires whether or not the update and expand steps succeeded.
                        if (expandableCallback != null) {
                            expandableCallback.onExpandable(targetSession);
                        }
                    }
                });
                break;
        }
    }

    /**
     * @description 设置竞拍状态和倒计时
     */
    private void setAuctionStatusTimer(BaseViewHolder holder, CWSessionHallSessionModel item) {
        //查找view
        LinearLayout llAuctionStatusTimer = holder.getView(R.id.llAuctionStatusTimer);
        // Derives the status label, its color and the timer text from localStatus and auctionType.
        // It runs on full binds and on payload refreshes, so it is the only place that writes
        // these three views.
        TextView tvAuctionStatus = holder.getView(R.id.tvAuctionStatus), tvAuctionTimer = holder.getView(R.id.tvAuctionTimer);

        // endTime is a display string from the model, and its "-" is what tells the
        // CWASStateTransition helpers which format to use.
        String auctionStatus, timerTxt = null, endTime = Utils.toString(item.getLocalSecondsName());

        //竞拍状态文案
        int auctionStatusColor = 0;
        int auctionTimerColor = R.color.subtitle_button_icontxt;
        boolean isAuctionStatusDisplay = false, isAuctionTimerDisplay = false;
        auctionStatus = Utils.toString(item.getLocalStatusName());
        // /截去日期文案末尾三个字符
        String dateTxt;
        // When endTime contains "-", its last three characters are dropped, so a 16-character
        // value becomes 13. The substring would throw on values shorter than three characters, and
        // the catch then keeps endTime as it is.
        if (Utils.toString(item.getLocalSecondsName()).contains("-")) {
            try {
                dateTxt = endTime.substring(0, endTime.length() - 3);
            } catch (Exception e) {
                dateTxt = endTime;
            }
        } else {
            dateTxt = endTime;
        }
        String dateFormat = dateTxt.replace("-", "/");
        // Status 1 and 2 always show both views. Status 3 to 5 depend on auctionType, and any
        // other status hides the whole block.
        switch (item.getLocalStatus()) {
            case 1:
                isAuctionStatusDisplay = isAuctionTimerDisplay = true;
                auctionStatusColor = R.color.title_nav;
                // Status 1 counts down from the start time.
                timerTxt = CWASStateTransition.timerOfSessionYuZhanZhong(endTime.contains("-"), endTime, item.getAuctionType(), item.getStartTime());
                break;
            case 2:
                isAuctionStatusDisplay = isAuctionTimerDisplay = true;
                auctionStatusColor = R.color.pri_color;
                // Status 2 counts down to getEndTime, while status 3 below uses getMaxEndTime.
                timerTxt = CWASStateTransition.timerOfSessionTBJJZhong(endTime.contains("-"), endTime, item.getAuctionType(), item.getLocalStatus(), item.getEndTime());
                break;
            case 3:
                isAuctionStatusDisplay = isAuctionTimerDisplay = true;
                auctionStatusColor = R.color.pri_color;
                switch (item.getAuctionType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                        // Auction types 1 to 4 and 7 share the countdown; types 5 and 6 show fixed
                        // sign-up text instead.
                        timerTxt = CWASStateTransition.timerOfSessionTBJJZhong(endTime.contains("-"), endTime, item.getAuctionType(), item.getLocalStatus(), item.getMaxEndTime());
                        break;
                    case 5:
                    case 6:
                        timerTxt = String.format("，%s", "立即报名参与竞拍！");
                        break;
                    default:
                        // An unknown auction type hides the timer but still shows the status
                        // label.
                        isAuctionTimerDisplay = false;
                        break;
                }
                break;
            case 4:
                isAuctionStatusDisplay = isAuctionTimerDisplay = true;
                auctionStatusColor = R.color.subtitle_button_icontxt;
                // Status 4 and 5 replace the model's status name with a fixed ended label. They
                // differ only in the trailing punctuation of the timer text, and types 5, 6 and
                // unknown types hide the timer.
                auctionStatus = "竞拍结束";
                switch (item.getAuctionType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                        timerTxt = String.format("，%s", "场次结标中...");
                        break;
                    case 5:
                    case 6:
                    default:
                        isAuctionTimerDisplay = false;
                        break;
                }
                break;
            case 5:
                isAuctionStatusDisplay = isAuctionTimerDisplay = true;
                auctionStatusColor = R.color.subtitle_button_icontxt;
                auctionStatus = "竞拍结束";
                switch (item.getAuctionType()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 7:
                        timerTxt = String.format("，%s", "场次结标中。");
                        break;
                    case 5:
                    case 6:
                    default:
                        isAuctionTimerDisplay = false;
                        break;
                }
                break;
            default:
                // Both flags stay false here, so the block becomes INVISIBLE below.
                timerTxt = "";
                break;
        }

        //设置竞拍状态区域显示与否
        llAuctionStatusTimer.setVisibility(!isAuctionStatusDisplay && !isAuctionTimerDisplay ? View.INVISIBLE : View.VISIBLE);

        // Each text view is updated only when its flag is set; otherwise its previous text is left
        // and only the container's visibility changes.
        if (isAuctionStatusDisplay) {
            tvAuctionStatus.setText(Utils.toString(auctionStatus));
            tvAuctionStatus.setTextColor(ContextCompat.getColor(mContext, auctionStatusColor));
        }

        if (isAuctionTimerDisplay) {
            tvAuctionTimer.setText(Utils.toString(timerTxt));
            tvAuctionTimer.setTextColor(ContextCompat.getColor(mContext, auctionTimerColor));
            // setTextSize(float) uses sp units, which matches the 12sp span used in the info line.
            tvAuctionTimer.setTextSize(12);
        }
    }

    /**
     * Replaces the listener that receives the session after an expand click; null disables the
     * callback.
     */
    public void setExpandableCallback(ExpandableCallback expandableCallback) {
        this.expandableCallback = expandableCallback;
    }

    /**
     * Notified after an expand click with the session whose displayType was reset, which can be
     * null when the position lookup failed.
     */
    public interface ExpandableCallback {
        void onExpandable(CWSessionHallSessionModel session);
    }
}
