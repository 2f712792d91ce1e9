/*
 * Builds the header shown above a package auction's vehicle detail list and binds one
 * CWASDetailComplete to it. builder inflates the header layout, registers it with the shared
 * CWVehicleDetail2Adapter at a given position and wraps it in an AuctionHeaderViewHolder. init
 * then fills that holder's views: the car name, a wrapping tag list, the viewer count, the guide
 * price, the transfer fee and an optional level banner. The banner opens a dialog fragment kept in
 * the outer sgLevelIntroFragment field, and release dismisses it. The constructor's Context must
 * be an Activity, and getAct and setBootom also cast it to specific activity types.
 */
package com.beldetor.business.util.auction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionVehicleDetailActivity;
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASDetailCompleteTag;
import com.aliyun.auiappserver.model.CWListType;
import com.beldetor.business.fragment.auction.CWAVDetailSGLevelIntroFragment;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CWASDetailPackageDetailHeaderUtils {
    /**
     * This context is used for inflation and resources. builder casts it to Activity, getAct to
     * CWPackageAuctionDetailActivity and setBootom to CWPackageAuctionVehicleDetailActivity, so a
     * context of another type throws ClassCastException at those points.
     */
    private Context mContext;
    private CWVehicleDetail2Adapter<CWListType> adapter;

    private ActionListener mActionListener;

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public CWASDetailPackageDetailHeaderUtils setActionListener(ActionListener mActionListener) {
        this.mActionListener = mActionListener;
        return this;
    }

    private boolean isAutoJumpNextOfCJP;

    public CWASDetailPackageDetailHeaderUtils setAutoJumpNextOfCJP(boolean autoJumpNextOfCJP) {
        isAutoJumpNextOfCJP = autoJumpNextOfCJP;
        return this;
    }

    public CWASDetailPackageDetailHeaderUtils(Context context, CWVehicleDetail2Adapter<CWListType> adapter) {
        this.mContext = context;
        this.adapter = adapter;
    }


    /**
     * Inflates with attachToRoot false, so the layout gets parent's layout params without being
     * added to it. The adapter then owns the view as a header at position. Each call creates a
     * fresh header view and a fresh holder.
     */
    public AuctionHeaderViewHolder builder(ViewGroup parent, int position) {
        final View layout = ((Activity) mContext).getLayoutInflater().inflate(R.layout.cw_item_avd_package_detail_header, parent, false);
        adapter.setHeaderView(layout, position);
        return new AuctionHeaderViewHolder(layout);
    }

    public interface ActionListener {
        void toBiddingIntro(CWASDetailComplete item);

        void toNextCarOfCJP(CWASDetailComplete item);
    }

    /**
     * Every holder this instance creates shares this field, so at most one level-intro dialog is
     * tracked. A click or release dismisses the tracked dialog before dropping the reference.
     */
    private CWAVDetailSGLevelIntroFragment sgLevelIntroFragment;

    public class AuctionHeaderViewHolder {
        public TextView tvCarName;
        public RecyclerView rvTags;
        public LinearLayout llViewerInfo;
        public TextView tvViewerCount;
        public TextView tvNewCarPrice;
        public TextView tvTransferFee;

        public LinearLayout llSGLevel;
        public TextView tvSGLevelTitle;
        public View vSGLevelSplit;
        public TextView tvSGLevelQuestion;
        public TextView tvSGLevelIntro;

        public View viewBottomLine;

        /**
         * Looks up each child view by id once. A layout that lacks one of these ids leaves the
         * matching field null.
         */
        public AuctionHeaderViewHolder(View root) {
            tvCarName = (TextView) root.findViewById(R.id.tvCarName);
            rvTags = (RecyclerView) root.findViewById(R.id.rvTags);
            llViewerInfo = (LinearLayout) root.findViewById(R.id.llViewerInfo);
            tvViewerCount = (TextView) root.findViewById(R.id.tvViewerCount);
            tvNewCarPrice = (TextView) root.findViewById(R.id.tvNewCarPrice);
            tvTransferFee = (TextView) root.findViewById(R.id.tvTransferFee);
            vSGLevelSplit = (View) root.findViewById(R.id.vSGLevelSplit);
            llSGLevel = (LinearLayout) root.findViewById(R.id.llSGLevel);
            tvSGLevelTitle = (TextView) root.findViewById(R.id.tvSGLevelTitle);
            tvSGLevelQuestion = (TextView) root.findViewById(R.id.tvSGLevelQuestion);
            tvSGLevelIntro = (TextView) root.findViewById(R.id.tvSGLevelIntro);
            viewBottomLine = (View) root.findViewById(R.id.viewBottomLine);
        }

        /**
         * Binds item to holder and may run again on the same holder, which is why the tag list's
         * old decorations are cleared first. The level-banner steps below write to this instance's
         * own fields, so holder is expected to be this instance.
         */
        public void init(AuctionHeaderViewHolder holder, CWASDetailComplete item) {
            CWAuctionVehicleUtils.setDetailCarName(mContext, holder.tvCarName, CWAuctionVehicleUtils.CarNameTagInfo.from(item));

            // Pixel gaps between tags, converted from dp for the current screen density.
            final int topSpace = DisplayUtil.dip2px(mContext, 6);
            final int rightSpace = DisplayUtil.dip2px(mContext, 5);
            // When Utils.listIsValid rejects the tag list, an empty list is used instead, so the
            // adapter never receives null.
            List<CWASDetailCompleteTag> tags = Utils.listIsValid(item.getTagList()) ? item.getTagList() : new ArrayList<>();

            try {
                // Removes earlier decorations from the end back to the start so each remaining
                // index stays valid while removing. Without this step, every re-bind would stack
                // another set of 6dp/5dp offsets on each tag.
                if (holder.rvTags.getItemDecorationCount() > 0) {
                    for (int i = holder.rvTags.getItemDecorationCount() - 1; i >= 0; i--) {
                        holder.rvTags.removeItemDecorationAt(i);
                    }
                }
            } catch (Exception e) {
            }

            /**标签*/
            BaseQuickAdapter<CWASDetailCompleteTag, BaseViewHolder> adapter = new BaseQuickAdapter<CWASDetailCompleteTag, BaseViewHolder>(R.layout.cw_item_avd_header_tag, tags) {
                // Picks the icon and background by tag type: type 2 adds a start icon, type 3 uses
                // a different background, and every other type clears the icon. Each branch sets
                // both properties because a recycled tag view keeps whatever the previous tag set
                // on it.
                @Override
                protected void convert(BaseViewHolder helper, CWASDetailCompleteTag item) {
                    TextView tvName = (TextView) helper.getView(R.id.tvName);

                    String name = Utils.toString(item.getName());
                    switch (item.getTagType()) {
                        default:
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            tvName.setBackgroundResource(R.drawable.cw_bg_white_border_ff6600_c4);
                            break;
                        case 2:
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_local_orange, 0, 0, 0);
                            tvName.setBackgroundResource(R.drawable.cw_bg_white_border_ff6600_c4);
                            break;
                        case 3:
                            tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                            tvName.setBackgroundResource(R.drawable.cw_bg_14ff6600_border_ff6600_c4);
                            break;
                    }
                    tvName.setText(Utils.toString(name));
                }
            };
            // The tag list has a fixed size, so paging is switched off.
            adapter.setEnableLoadMore(false);
            // Lays tags out left to right and wraps them onto new rows. Vertical scrolling is
            // disabled so the tag list does not scroll on its own inside the header.
            holder.rvTags.setLayoutManager(new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // Gives each tag 6dp above it and 5dp to its right. For example, tags in one row sit
            // 5dp apart, and each new row starts 6dp below the row above it.
            holder.rvTags.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    try {
                        outRect.set(0, topSpace, rightSpace, 0);
                    } catch (Exception e) {
                    }
                }
            });
            holder.rvTags.setAdapter(adapter);

            holder.llViewerInfo.setVisibility(View.VISIBLE);

            holder.tvViewerCount.setText(String.format("%s次围观",Utils.toString(item.getHitsCount())));
            // The price line is hidden when the price is zero or negative, but its text is still
            // set either way.
            holder.tvNewCarPrice.setVisibility(item.getNewCarPrice() > 0 ? View.VISIBLE : View.GONE);
            holder.tvNewCarPrice.setText(String.format("厂商指导价：%s万", FloatUtils.formatDouble(item.getNewCarPrice(), 2)));


            //过户费：1市内与外迁；2单一金额；其他不展示
            switch (item.getShowGhfType()) {
                // Type 1 shows the city fee and the relocation fee side by side, passing "--" to
                // Utils.toString for each value.
                case 1:
                    String text = String.format("过户费：市内%s  外迁%s", Utils.toString(item.getBsta(), "--", true), Utils.toString(item.getWqta(), "--", true));
                    holder.tvTransferFee.setText(text);
                    holder.tvTransferFee.setVisibility(View.VISIBLE);
                    break;
                // Type 2 styles a single amount. Span indices 0 to 4 cover the four-character
                // label, including its full-width colon. For example, an amount of 200 gives the
                // 8-character string "过户费：200元": the first 4 characters are 12sp in the title
                // colour and the last 4 are 14sp orange. Any change to the label's length means
                // these indices must change too.
                case 2:
                    String text2 = String.format("过户费：%s元", Utils.toString(item.getBsta(), "--", true));
                    SpannableString styledText = new SpannableString(text2);
                    //标题字号
                    styledText.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //文本字号
                    styledText.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 4, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //标题颜色
                    styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_tab_select)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //文本颜色
                    styledText.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), 4, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvTransferFee.setText(styledText);
                    holder.tvTransferFee.setVisibility(View.VISIBLE);
                    break;
                // Any other fee type hides the line.
                default:
                    holder.tvTransferFee.setVisibility(View.GONE);
                    break;
            }

            // Levels 1 to 5 each select a set of resources. Any other positive level leaves all
            // four ids at 0, which clears the background and icons while the banner stays visible.
            // A zero or negative level skips this binding and only hides the banner below.
            boolean isSGLevelValid = item.getSgLevel() > 0;
            if (isSGLevelValid) {
                int bgRes = 0, iconRes = 0, questionRes = 0, introRes = 0;
                switch (item.getSgLevel()) {
                    case 1:
                        bgRes = R.mipmap.icon_sglevel_low_bg_detail;
                        iconRes = R.mipmap.icon_sglevel_low_detail;
                        questionRes = R.mipmap.icon_sglevel_low_question_detail;
                        introRes = R.mipmap.icon_sglevel_low_intro_detail;
                        break;
                    case 2:
                        bgRes = R.mipmap.icon_sglevel_average_bg_detail;
                        iconRes = R.mipmap.icon_sglevel_average_detail;
                        questionRes = R.mipmap.icon_sglevel_average_question_detail;
                        introRes = R.mipmap.icon_sglevel_average_intro_detail;
                        break;
                    case 3:
                        bgRes = R.mipmap.icon_sglevel_medium_bg;
                        iconRes = R.mipmap.icon_sglevel_medium_detail;
                        questionRes = R.mipmap.icon_sglevel_medium_question_detail;
                        introRes = R.mipmap.icon_sglevel_medium_intro_detail;
                        break;
                    case 4:
                        bgRes = R.mipmap.icon_sglevel_high_bg_detail;
                        iconRes = R.mipmap.icon_sglevel_high_detail;
                        questionRes = R.mipmap.icon_sglevel_high_question_detail;
                        introRes = R.mipmap.icon_sglevel_high_intro_detail;
                        break;
                    case 5:
                        bgRes = R.mipmap.icon_sglevel_highrisk_bg_detail;
                        iconRes = R.mipmap.icon_sglevel_highrisk_detail;
                        questionRes = R.mipmap.icon_sglevel_highrisk_question_detail;
                        introRes = R.mipmap.icon_sglevel_highrisk_intro_detail;
                        break;
                }
                llSGLevel.setBackgroundResource(bgRes);
                tvSGLevelTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
                tvSGLevelQuestion.setCompoundDrawablesWithIntrinsicBounds(0, 0, questionRes, 0);
                // Each click first closes any dialog still held in the shared field; on the first
                // click that field is null, and the exception thrown there is ignored. It then
                // shows a new dialog through the host activity's fragment manager. Any failure to
                // show it, including a context that is not a CWPackageAuctionDetailActivity, is
                // swallowed.
                tvSGLevelQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            sgLevelIntroFragment.dismiss();
                        } catch (Exception e) {
                        }
                        sgLevelIntroFragment = null;

                        try {
                            sgLevelIntroFragment = CWAVDetailSGLevelIntroFragment.newInstance();
                            sgLevelIntroFragment.show(getAct().getSupportFragmentManager(), "CWAVDetailSGLevelIntroFragment");
                        } catch (Exception e) {
                        }
                    }
                });

                // The intro text is hidden when Utils.stringIsValid rejects the title, but its
                // icon is still assigned.
                tvSGLevelIntro.setVisibility(Utils.stringIsValid(item.getSgLevelTitle()) ? View.VISIBLE : View.GONE);
                tvSGLevelIntro.setText(Utils.toString(item.getSgLevelTitle()));
                tvSGLevelIntro.setCompoundDrawablesWithIntrinsicBounds(introRes, 0, 0, 0);
            }

            // Visibility is set after the branch so that re-binding a holder with a level of 0
            // hides a banner that an earlier bind showed.
            vSGLevelSplit.setVisibility(isSGLevelValid ? View.VISIBLE : View.GONE);
            llSGLevel.setVisibility(isSGLevelValid ? View.VISIBLE : View.GONE);
        }

        /**
         * Casts the context on every call, so it throws ClassCastException when the context is
         * another activity type.
         */
        private CWPackageAuctionDetailActivity getAct() {
            return (CWPackageAuctionDetailActivity) mContext;
        }

        /**
         * Sets up the host activity's bottom bar. When the activity's getShowBottom returns true,
         * only the fourth button is shown, with fixed text in white on an orange background;
         * otherwise the whole bar is hidden. The views come from the outer class's context, and
         * the mContext parameter is used only to resolve the text colour.
         */
        public void setBootom(Context mContext) {
            LinearLayout llBootom = ((CWPackageAuctionVehicleDetailActivity) CWASDetailPackageDetailHeaderUtils.this.mContext).getLlBootom();
            TextView tvBottomFirst = ((CWPackageAuctionVehicleDetailActivity) CWASDetailPackageDetailHeaderUtils.this.mContext).getTvBottomFirst();
            TextView tvBottomSecond = ((CWPackageAuctionVehicleDetailActivity) CWASDetailPackageDetailHeaderUtils.this.mContext).getTvBottomSecond();
            TextView tvBottomThird = ((CWPackageAuctionVehicleDetailActivity) CWASDetailPackageDetailHeaderUtils.this.mContext).getTvBottomThird();
            TextView tvBottomFourth = ((CWPackageAuctionVehicleDetailActivity) CWASDetailPackageDetailHeaderUtils.this.mContext).getTvBottomFourth();

            if (((CWPackageAuctionVehicleDetailActivity) CWASDetailPackageDetailHeaderUtils.this.mContext).getShowBottom()) {
                llBootom.setVisibility(View.VISIBLE);
                tvBottomFourth.setBackgroundResource(R.drawable.cw_bg_ff6600_border_none_c21);
                tvBottomFourth.setText("查看打包拍详情");
                tvBottomFourth.setTextColor(ContextCompat.getColor(mContext, R.color.pure_white));

                tvBottomFirst.setVisibility(View.GONE);
                tvBottomSecond.setVisibility(View.GONE);
                tvBottomThird.setVisibility(View.GONE);
                tvBottomFourth.setVisibility(View.VISIBLE);
            } else {
                llBootom.setVisibility(View.GONE);
            }
        }


        /**
         * Dismisses the tracked level dialog and drops the reference so this helper no longer
         * holds the fragment; call it when the header is torn down. When no dialog is tracked, the
         * null dismiss throws inside the try and is ignored.
         */
        public void release() {
            try {
                sgLevelIntroFragment.dismiss();
            } catch (Exception e) {
            }
            sgLevelIntroFragment = null;
        }
    }
}
