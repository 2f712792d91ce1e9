package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.home.BannerListEntity;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV5;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.ui.CWUpDownTextView;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import java.util.ArrayList;
import java.util.List;

public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    private Context mContext;

    //banner
    private ConvenientBanner bannerOfDCH;

    /**
     * Sticky header
     *
     */
    public class HeaderHolder extends BaseViewHolder {
        private LinearLayout llContent;
        private TextView tvVLine;
        private TextView tvTitle;
        private TextView tvSessionIntro;
        private TextView tvSessionCount;
        private ImageView mArrowExpandImageView;

        public HeaderHolder(View view) {
            super(view);
            llContent = view.findViewById(R.id.llContent);
            tvVLine = view.findViewById(R.id.tvVLine);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSessionIntro = view.findViewById(R.id.tvSessionIntro);
            tvSessionCount = view.findViewById(R.id.tvSessionCount);
            mArrowExpandImageView = view.findViewById(R.id.arrow_expand_imageview);
        }

        public void bind(CWASCarGetPageListComplete cwasCarGetPageListComplete, int position) {
            int tvTitleColor = R.color.title_nav;
            int tvTitleBgColor = R.color.pure_white;

            String itemTitle = "";
            // The title and its colors are taken only when the item, its group title and a
            // non-empty group are all present. Otherwise the default colors and an empty title are
            // used.
            if (cwasCarGetPageListComplete != null && cwasCarGetPageListComplete.getGroupTitle() != null && !Utils.stringIsNullOrEmpty(cwasCarGetPageListComplete.getGroup())) {
                CWASDetailCarKeyValue title = cwasCarGetPageListComplete.getGroupTitle();

                itemTitle = Utils.toString(title.getItem1());

                Utils.toString(title.getItem2());
                // getItemColor and getItemBgColor must return color resource IDs, because both are
                // resolved through ContextCompat.getColor.
                tvTitleColor = title.getItemColor();
                tvTitleBgColor = title.getItemBgColor();
            }

            // Background, text and visibility are set on every bind, so a recycled header never
            // keeps state from another group.
            llContent.setBackgroundColor(ContextCompat.getColor(mContext, tvTitleBgColor));

            // The line, intro, count and arrow are always hidden, which leaves a title-only sticky
            // header.
            tvVLine.setVisibility(View.GONE);
            tvTitle.setText(itemTitle);
            tvTitle.setTextSize(14);
            tvTitle.setTextColor(ContextCompat.getColor(mContext, tvTitleColor));
            tvTitle.getPaint().setFakeBoldText(true);

            tvSessionIntro.setVisibility(View.GONE);
            tvSessionCount.setVisibility(View.GONE);
            mArrowExpandImageView.setVisibility(View.GONE);
        }
    }

    /**
     * HomeHeaderOfDCHHolder
     *
     */
    public class HomeHeaderOfDCHHolder {
        /**
         * These fields are overwritten on each headerBind, and the banner click listener reads
         * bannerList from them.
         */
        private Activity act;
        private List<BannerListEntity> bannerList;
        private InstitutionMobileGetDetailV5 institutionMobileGetDetail;

        public void headerBind(final BaseViewHolder helper, CWASCarGetPageListComplete complete) {
            // 初始化View
            bannerOfDCH = helper.getView(R.id.bannerOfDCH);
            LinearLayout llWeiBaoRecord = helper.getView(R.id.llWeiBaoRecordOfDCH);
            LinearLayout llHistoryRecord = helper.getView(R.id.llHistoryRecordOfDCH);
            LinearLayout llSession = helper.getView(R.id.llSessionOfDCH);
            TextView tvSession = helper.getView(R.id.tvSessionOfDCH);

            LinearLayout llCurrentChengJiao = helper.getView(R.id.llCurrentChengJiaoOfDCH);
            TextView tvCarNumber = helper.getView(R.id.tvCarNumberOfDCH);
            LinearLayout llLeiJiChengJiao = helper.getView(R.id.llLeiJiChengJiaoOfDCH);
            TextView tvPmhCarCount = helper.getView(R.id.tvPmhCarCountOfDCH);

            RelativeLayout rlYGC = helper.getView(R.id.rlYGCOfDCH);
            TextView tvFirstRowLeft = helper.getView(R.id.tvFirstRowLeftOfDCH);
            TextView tvSecondRowLeft = helper.getView(R.id.tvSecondRowLeftOfDCH);
            TextView tvThirdRowLeft = helper.getView(R.id.tvThirdRowLeftOfDCH);

            LinearLayout llMyDingYue = helper.getView(R.id.llMyDingYueOfDCH);
            TextView tvMyDingYueOrCars = helper.getView(R.id.tvMyDingYueOrCarsOfDCH);
            TextView tvMyDingYueOrCarsIntro = helper.getView(R.id.tvMyDingYueOrCarsIntroOfDCH);

            LinearLayout llPubNotice = helper.getView(R.id.llPubNoticeOfDCH);
            TextView tvPubNoticeIntro = helper.getView(R.id.tvPubNoticeIntroOfDCH);
            CWUpDownTextView tvPubNotice = helper.getView(R.id.tvPubNoticeOfDCH);

            // Banner   轮播图
            act = (Activity) mContext;
            // complete must be non-null. The detail it returns may be null, and the counts below
            // then show "--" or 0.
            institutionMobileGetDetail = complete.getHomeHeaderOfNormal2();
            bannerList = institutionMobileGetDetail != null ? institutionMobileGetDetail.getBannerList() : null;
            DisplayMetrics dm = new DisplayMetrics();
            act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Banner height keeps a fixed width-to-height ratio of 4.277 after taking 10dp off
            // each side. For example, a 1080px-wide screen at density 3 gives (1080 − 60) / 4.277
            // ≈ 238.5, so the height is 238px.
            double tempSize = (dm.widthPixels - DisplayUtil.dip2px(mContext, 10 * 2)) / 4.277;
            int itemHeight = (int) tempSize;
            android.view.ViewGroup.LayoutParams layoutParams = bannerOfDCH.getLayoutParams();
            layoutParams.height = itemHeight;
            bannerOfDCH.setLayoutParams(layoutParams);
            // With no banners from the server, a single local placeholder is shown. Its image is a
            // mipmap resource ID stored as a string, and UpdateUI loads that string as a
            // res-scheme URI. Because of this fallback, the following listIsValid check always
            // passes.
            if (!Utils.listIsValid(bannerList)) {
                bannerList = new ArrayList<>();
                BannerListEntity item = new BannerListEntity();
                item.setLocalPath(Utils.toString(Integer.valueOf(R.mipmap.banner1)));
                item.setToHref("beldetor://gopage?page=sessionlist&currentId=1");
                item.setBannerID("");
                bannerList.add(item);
            }
            if (Utils.listIsValid(bannerList)) {
                bannerOfDCH.setPages(new CBViewHolderCreator<ImageHolderView>() {

                    @Override
                    public ImageHolderView createHolder() {
                        return new ImageHolderView();
                    }
                }, bannerList).setPageIndicator(new int[]{R.mipmap.home_banner_normal, R.mipmap.home_banner_selected}).setOnItemClickListener(new com.beldetor.library.view.convenientbanner.listener.OnItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // 进行banner跳转
                        try {
                            // Every exception from reading the banner or navigating is swallowed,
                            // so a bad link or position never crashes the banner.
                            String toHref = Utils.toString(bannerList.get(position).getToHref());

                            if (Utils.stringIsValid(toHref)) {
                                // 是否需要登录
                                try {
                                    boolean isNeedLogin = GoProtocolProcessUtils.mustLogin(toHref);
                                    // Only a link that needs login, clicked while logged out, is
                                    // sent to the login flow. In that case nothing else happens
                                    // for the click.
                                    if (isNeedLogin ? !UserUtils.isLogin(mContext) : false) {
                                        // 去登录
                                        UserHelper.doLoginProcess((Activity) mContext, CWLoginActivity.class);

                                        return;
                                    }
                                } catch (Exception e) {
                                }

                                // 普通H5跳转
                                if (toHref.toLowerCase().startsWith("http")) {
                                    GoProtocolProcessUtils.processGoH5(act, toHref, Utils.toString(toHref).contains("common.beldetor"), true);
                                }
                                // 原生页面跳转
                                else if (toHref.toLowerCase().startsWith("beldetor://gopage")) {
                                    // 统计
                                    Uri uri = Uri.parse(toHref.replace("#", "&"));
                                    Utils.toNumeric(uri.getQueryParameter("bannerId"));
                                    int sourceType = Utils.toNumeric(uri.getQueryParameter("sourceType"));
                                    //跳转相应页面
                                    GoProtocolProcessUtils.processGo(act, toHref, true);
                                    // The statistics call runs after navigation and sends
                                    // sourceType, which becomes 0 when the parameter is absent or
                                    // not numeric. bannerId is parsed above, but its value is not
                                    // used.
                                    new CommonInfoHelper(mContext).statisticsServe(1, Utils.toString(Integer.valueOf(sourceType)));
                                }
                                // 原生组件跳转
                                else if (toHref.toLowerCase().startsWith("beldetor://component?")) {
                                    GoProtocolProcessUtils.processGoComponent(act, toHref);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
            // 自动轮播启动
            if (Utils.listIsValid(bannerList) && bannerList.size() > 1) {
                bannerOfDCH.startTurning(5000L);
            } else
                // 停止轮播
                bannerOfDCH.stopTurning();

            // These child clicks are passed to the adapter's item-child click listener rather than
            // handled here.
            helper.addOnClickListener(R.id.llWeiBaoRecordOfDCH);
            helper.addOnClickListener(R.id.llHistoryRecordOfDCH);

            tvSession.setText("竞价大厅");

            llCurrentChengJiao.setVisibility(View.VISIBLE);
            llLeiJiChengJiao.setVisibility(View.GONE);
            tvCarNumber.setText(Utils.toString(institutionMobileGetDetail != null ? Utils.toString(Integer.valueOf(institutionMobileGetDetail.getInstitutionAuctionCount())) : "--"));

            helper.addOnClickListener(R.id.llSessionOfDCH);

            int inquiryCarCount = institutionMobileGetDetail != null ? institutionMobileGetDetail.getInquiryCarCount() : 0;
            rlYGC.setVisibility(View.VISIBLE);
            rlYGC.setBackgroundResource(R.mipmap.cw_icon_home_yinggeche);
            tvFirstRowLeft.setVisibility(View.VISIBLE);
            tvFirstRowLeft.setText("赢个车");
            tvSecondRowLeft.setVisibility(View.VISIBLE);
            tvSecondRowLeft.setText("当前有" + inquiryCarCount + "辆车正在询价");
            tvThirdRowLeft.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.rlYGCOfDCH);

            InstitutionMobileGetDetailV5 detailForDingYue = institutionMobileGetDetail;
            tvMyDingYueOrCars.setText("我的订阅（" + Utils.toString(detailForDingYue != null ? Utils.toString(Integer.valueOf(detailForDingYue.getDingYueCount())) : "--") + "）");
            tvMyDingYueOrCarsIntro.setText("个性化车源订制");
            helper.addOnClickListener(R.id.llMyDingYueOfDCH);

            llPubNotice.setVisibility(View.VISIBLE);
            List<String> datas = new ArrayList<>();
            InstitutionMobileGetDetailV5 detailForNotice = institutionMobileGetDetail;
            // When there are no notices, a single placeholder line is used, so the scrolling text
            // view never gets an empty list.
            if (detailForNotice != null && Utils.listIsValid(detailForNotice.getNoticeList())) {
                datas.addAll(institutionMobileGetDetail.getNoticeList());
            } else {
                datas.add("暂无公告");
            }
            tvPubNotice.setTextList(datas);
            tvPubNotice.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
            tvPubNotice.setTextSize(12);
            tvPubNotice.startAutoScroll();
            helper.addOnClickListener(R.id.llPubNoticeOfDCH);
        }

        //banner加载网络图片
        public class ImageHolderView implements com.beldetor.library.view.convenientbanner.holder.Holder<BannerListEntity> {
            private SimpleDraweeView imageView;
            private LayoutInflater inflater;

            @Override
            public View createView(Context context) {
                // One inflater is cached per holder and reused each time a page view is created.
                if (inflater == null) inflater = LayoutInflater.from(context);
                imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);
                RoundingParams roundingParams = new RoundingParams();
                // 剪圆
                roundingParams.setRoundAsCircle(true);

                GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                        .newInstance(context.getResources())
                        .setRoundingParams(roundingParams)
                        .setRoundingParams(RoundingParams.fromCornersRadius(DisplayUtil.dip2px(context, 8.0F)))
                        .build();
                imageView.setHierarchy(hierarchy);
                return imageView;
            }

            @Override
            public void UpdateUI(Context context, int position, BannerListEntity item) {
                String imgUrl = item.getLocalPath();
                if (Utils.stringIsValid(imgUrl)) {
                    // http paths load from the network. Any other value is treated as a resource
                    // ID in string form, as the fallback banner sets it.
                    if (imgUrl.toLowerCase().startsWith("http")) {
                        imageView.setImageURI(imgUrl);
                    } else {
                        Uri uri = new Uri.Builder().scheme("res").path(imgUrl).build();
                        imageView.setImageURI(uri);
                    }
                } else {
                    // An empty URI clears the image, so a reused page never shows the previous
                    // banner's picture.
                    imageView.setImageURI("");
                }
            }
        }
    }

    /**
     * FocusOfHolder
     *
     */
    public class FocusOfHolder {
        //空白
        private ImageView ivEmpty;
        private TextView tvEmptyTitle;
        private TextView tvEmptySubTitle;
        private TextView tvEmptyAction;
        private ImageView ivEmptyCNXHTitle;

        public void headerBind(final BaseViewHolder helper, CWASCarGetPageListComplete complete) {
            // 初始化View
            ivEmpty = helper.getView(R.id.ivEmpty);
            tvEmptyTitle = helper.getView(R.id.tvEmptyTitle);
            tvEmptySubTitle = helper.getView(R.id.tvEmptySubTitle);
            tvEmptyAction = helper.getView(R.id.tvEmptyAction);

            ivEmptyCNXHTitle = helper.getView(R.id.ivEmptyCNXHTitle);

            ivEmpty.setImageResource(R.mipmap.list_nodata_car_bg);
            tvEmptyTitle.setText("您还没有关注的车辆");
            tvEmptySubTitle.setVisibility(View.VISIBLE);
            tvEmptySubTitle.setText("看中的车找不到？添加关注查看更方便哦~");

            tvEmptyAction.setText("去看车");
            // Opens the main screen with currentId 1, the same value the fallback banner link
            // passes.
            tvEmptyAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CWMainActivity.class)
                            .putExtra("currentId", 1);
                    mContext.startActivity(intent);
                }
            });

            // 底部猜你喜欢的标题
            boolean ishasRecommendedCars = complete.isHasRecommendedCars();
            ivEmptyCNXHTitle.setVisibility(ishasRecommendedCars ? View.VISIBLE : View.GONE);
        }
    }
}
