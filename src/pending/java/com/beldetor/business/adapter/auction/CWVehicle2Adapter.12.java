package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.common.CWIndexShortcutModel;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3;
import com.beldetor.business.entity.home.SessionFilterModel;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.util.ui.CWUpDownTextView;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CWNoScrollGridView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import java.util.ArrayList;
import java.util.List;

public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    private Context mContext;

    public class HomeHeaderOfPengLongHolder {
        public void headerBind(BaseViewHolder helper, final CWASCarGetPageListComplete model) {
            final CWNoScrollGridView gvOfPengLong = helper.getView(R.id.gvOfPengLong);
            RelativeLayout layoutFirstLeft = helper.getView(R.id.rlFirstLeftOfPengLong);
            SimpleDraweeView sdvFirstLeftPic = helper.getView(R.id.sdvFirstLeftPicOfPengLong);
            TextView tvFirstLeftIntro = helper.getView(R.id.tvFirstLeftIntroOfPengLong);
            RelativeLayout layoutFirstRight = helper.getView(R.id.rlFirstRightOfPengLong);
            SimpleDraweeView sdvFirstRightPic = helper.getView(R.id.sdvFirstRightPicOfPengLong);
            TextView tvFirstRightIntro = helper.getView(R.id.tvFirstRightIntroOfPengLong);
            LinearLayout layoutPubNotice = helper.getView(R.id.llPubNoticeOfPengLong);
            ImageView ivPubNotice = helper.getView(R.id.ivPubNoticeOfPengLong);
            CWUpDownTextView tvPubNotice = helper.getView(R.id.tvPubNoticeOfPengLong);

            InstitutionMobileGetDetailV3 home_header_of_normal = model.getHomeHeaderOfNormal();

            // mContext is cast to Activity here and in the click listener, so this holder only
            // works when the adapter was built with an Activity; any other Context throws
            // ClassCastException.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

            // Starting from an empty list lets the visibility and size checks below run when the
            // header or its shortcut list is null.
            List<CWIndexShortcutModel> shortcuts = new ArrayList<>();
            if (home_header_of_normal != null && Utils.listIsValid(home_header_of_normal.getShortcutList())) {
                // The header's own list is used directly, not copied. Session filters and notices
                // below are copied into new lists instead.
                shortcuts = home_header_of_normal.getShortcutList();
            }
            gvOfPengLong.setVisibility(Utils.listIsValid(shortcuts) ? View.VISIBLE : View.GONE);
            //设置GridView控件属性
            if (Utils.listIsValid(shortcuts)) {
                // The column count is capped at 5. For example, 3 shortcuts give 3 columns and 8
                // give 5 columns over two rows.
                gvOfPengLong.setNumColumns(shortcuts.size() < 5 ? shortcuts.size() : 5);
                gvOfPengLong.setHorizontalSpacing(DisplayUtil.dip2px(mContext, 10)); //水平方向间距
                gvOfPengLong.setVerticalSpacing(DisplayUtil.dip2px(mContext, 10));   //垂直方向间距

                // The item is read from the grid's adapter when the click happens, not captured
                // now. The position is bounds-checked, and any exception is swallowed, so a bad
                // item does nothing.
                gvOfPengLong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            if (gvOfPengLong != null && gvOfPengLong.getAdapter() != null && position >= 0 && position < gvOfPengLong.getAdapter().getCount()) {
                                CWIndexShortcutModel item = (CWIndexShortcutModel) gvOfPengLong.getAdapter().getItem(position);
                                Activity context = (Activity) mContext;
                                // For types 1, 3, 4 and 5 the analytics event is sent even when
                                // the login check fails. Type 2 needs no login. Unknown types fall
                                // through silently.
                                switch (item.getShortcutType()) {
                                    case 1://我的关注
                                        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                                            Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_myattention");
                                        break;

                                    // The jiuyuhui customization opens the main activity on tab 1,
                                    // and every other build opens it on tab 2.
                                    case 2://我的订阅
                                        if (CustomizedConfigHelp.isJiuYuHuiCustomization(mContext)) {
                                            Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 1));
                                        } else {
                                            Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 2));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_subscription");
                                        break;

                                    case 3://浏览历史
                                        if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                                            Utils.startIntent(context, new Intent(context, CWBrowsingHistoryCarActivity.class));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_browsinghistory");
                                        break;

                                    case 4://历史成交

                                        if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                                            Utils.startIntent(context, new Intent(context, CWHistoryDealVehicleActivity.class));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_historydeal");
                                        break;

                                    case 5://维保跳转
                                        if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                                            CWAccount currUser = UserUtils.getCurrUser(mContext);
                                            // With no logged-in user, both IDs are passed as empty
                                            // strings rather than null.
                                            String beldetorPersonMerchantID = currUser != null ? Utils.toString(currUser.getBeldetorPersonMerchantID()) : "";
                                            String institutionID = currUser != null && currUser.getDealer() != null ? Utils.toString(currUser.getDealer().getInstitutionID()) : "";
                                            Utils.startIntent(context, new Intent(mContext, CWToolServiceActivity.class).putExtra("url",
                                                            new WorkHtmlModel(mContext).getWeiBaoUrl(beldetorPersonMerchantID, institutionID, "", "0")));
                                        }
                                        UmengUtils.onClickEvent(mContext, "2021_main_home_weibao");
                                        break;
                                    case 6:
                                        // Type 6 hands the shortcut's own URL to the protocol
                                        // processor, with no login check and no analytics event.
                                        GoProtocolProcessUtils.processGo(context, item.getShortcuUrl(), true);
                                        break;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                });

                gvOfPengLong.setAdapter(
                        new AbstractBaseAdapter<CWIndexShortcutModel>(
                                mContext,
                                R.layout.cw_item_home_header_shortcut_of_normal,
                                shortcuts
                        ) {
                            @Override
                            protected void fillInView(int position, View view, CWIndexShortcutModel vm) {
                                SimpleDraweeView sdvMyShortcutImgOfSessionFilter = view.findViewById(R.id.sdvMyShortcutOfSessionFilter);
                                ImageView ivMyShortcutJbOfSessionFilter = view.findViewById(R.id.ivMyShortcutOfSessionFilter);
                                TextView tvMyShortcutNameOfSessionFilter = view.findViewById(R.id.tvMyShortcutOfSessionFilter);

                                sdvMyShortcutImgOfSessionFilter.setImageURI(vm.getShortcuImg());

                                // A jbType of 0 hides the badge. 1 shows the hot icon and 2 shows
                                // the new icon. Any other non-zero value shows the badge without
                                // setting its image.
                                boolean hasJbType = vm.getJbType() != 0;
                                ivMyShortcutJbOfSessionFilter.setVisibility(hasJbType ? View.VISIBLE : View.GONE);
                                if (hasJbType) {
                                    if (vm.getJbType() == 1) {
                                        ivMyShortcutJbOfSessionFilter.setImageResource(R.mipmap.cw_icon_home_shortcut_hot);
                                    } else if (vm.getJbType() == 2) {
                                        ivMyShortcutJbOfSessionFilter.setImageResource(R.mipmap.cw_icon_home_shortcut_xin);
                                    }
                                }

                                tvMyShortcutNameOfSessionFilter.setText(Utils.toString(vm.getShortcutName()));
                            }
                        }
                );
            }

            //设置左右两个子项图片的尺寸
            int mBarViewWidth = (int) Math.ceil((dm.widthPixels - 20) / 2);
            // The width is integer-divided before Math.ceil, so an odd remainder is dropped, and
            // the 20 is raw pixels, not dp. For example, 1080px gives a width of 530 and a height
            // of ceil(530 / 1.63) = 326.
            int mBarViewHeight = (int) Math.ceil(mBarViewWidth / 1.63);//高度按宽度除以1.63来算

            ViewGroup.LayoutParams sdvFirstLeftPicLp = sdvFirstLeftPic.getLayoutParams();
            sdvFirstLeftPicLp.width = mBarViewWidth;
            sdvFirstLeftPicLp.height = mBarViewHeight;
            sdvFirstLeftPic.setLayoutParams(sdvFirstLeftPicLp);

            ViewGroup.LayoutParams sdvFirstRightPicLp = sdvFirstRightPic.getLayoutParams();
            sdvFirstRightPicLp.width = mBarViewWidth;
            sdvFirstRightPicLp.height = mBarViewHeight;
            sdvFirstRightPic.setLayoutParams(sdvFirstRightPicLp);

            //绑定第一个子项的图片和文字
            String amount = home_header_of_normal != null ? Utils.toString(home_header_of_normal.getInstitutionAuctionCount()) : "--";
            // When the header is null, the auction count shows "--".
            String amountBid = home_header_of_normal != null ? Utils.toString(home_header_of_normal.getLmpSucCount()) : "";
            // 创建一个字符串作为最终显示文本
            String tvFirstLeftIntro1 = "竞价大厅\n当前竞价车辆 " + Utils.toString(amount) + " ";
            String tvFirstLeftIntro2 = tvFirstLeftIntro1 + "辆";

            // 将字符串转化成SpannableString对象
            SpannableString spannableString = new SpannableString(tvFirstLeftIntro2);

            // 分别为每个部分设置不同的字号
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,14)), 0, "竞价大厅\n".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Span offsets are counted from the literal prefixes, so the text in these setSpan
            // calls must match the string built above. With amount "35": the title runs 0–5 at
            // 14sp, the label 5–11 at 11sp, the count with its surrounding spaces 11–15 at 12sp,
            // and "辆" 15–16 at 11sp.
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,11)), "竞价大厅\n".length(), "竞价大厅\n当前竞价车辆".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,12)), "竞价大厅\n当前竞价车辆".length(), tvFirstLeftIntro1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,11)), tvFirstLeftIntro1.length(), tvFirstLeftIntro2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 分别为每个部分设置不同的颜色
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, "竞价大厅\n".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), "竞价大厅\n".length(), "竞价大厅\n当前竞价车辆".length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_red)), "竞价大厅\n当前竞价车辆".length(), tvFirstLeftIntro1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), tvFirstLeftIntro1.length(), tvFirstLeftIntro2.length(),SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvFirstLeftIntro.setText(spannableString);

            // The "res" scheme with a resource id as the path lets the Drawee view load a local
            // mipmap like a remote image.
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.mipmap.cw_home_car_session_big_bg))
                    .build();
            sdvFirstLeftPic.setImageURI(uri);

            // Clicks on the cards and the notice bar go through the outer adapter's child-click
            // callback, not a listener set here.
            helper.addOnClickListener(R.id.rlFirstLeftOfPengLong);

            //绑定第二个子项的图片和文字
            List<SessionFilterModel> sessionFilterList = new ArrayList<>();

            if (home_header_of_normal != null && Utils.listIsValid(home_header_of_normal.getSessionFilterList())) {
                sessionFilterList.addAll(home_header_of_normal.getSessionFilterList());
            }

            if (Utils.listIsValid(sessionFilterList)) {
                int circleSize = sessionFilterList.size();
                int margin = DisplayUtil.dip2px(mContext, 10);
                int space = DisplayUtil.dip2px(mContext, 2);
                boolean canScroll = (circleSize >= 1);

                layoutFirstRight.setVisibility(canScroll ? View.VISIBLE : View.GONE);
                // Views are reused across binds, so the tag and listener are cleared first. This
                // keeps a previous model from surviving when nothing new is bound.
                layoutFirstRight.setTag(null);
                layoutFirstRight.setOnClickListener(null);
                if (canScroll) {
                    // Only the first session filter is shown, however many the list holds.
                    SessionFilterModel vm = sessionFilterList.get(0);
                    String tvFirstRightIntroStr1 = Utils.toString(vm.getTitle());
                    String tvFirstRightIntroStr2 = tvFirstRightIntroStr1 + "\n" + Utils.toString(vm.getSubTitle());
                    SpannableString spannableStringRight = new SpannableString(tvFirstRightIntroStr2);

                    // 分别为每个部分设置不同的字号
                    spannableStringRight.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,14)), 0, tvFirstRightIntroStr1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringRight.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext,11)), tvFirstRightIntroStr1.length(), tvFirstRightIntroStr2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // 分别为每个部分设置不同的颜色
                    spannableStringRight.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, tvFirstRightIntroStr1.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringRight.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), tvFirstRightIntroStr1.length(), tvFirstRightIntroStr2.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tvFirstRightIntro.setText(spannableStringRight);
                    sdvFirstRightPic.setImageURI(new Uri.Builder()
                            .scheme("res")
                            .path(String.valueOf(R.mipmap.cw_home_session_penglong_big_bg))
                            .build());

                    // The tag carries the chosen filter to whoever handles the child click on this
                    // card.
                    layoutFirstRight.setTag(vm);
                    helper.addOnClickListener(R.id.rlFirstRightOfPengLong);
                }
            } else {
                // With no session filters the card becomes INVISIBLE, not GONE, so it still takes
                // its layout space.
                layoutFirstRight.setTag(null);
                layoutFirstRight.setOnClickListener(null);
                layoutFirstRight.setVisibility(View.INVISIBLE);
            }

            //绑定系统公告
            boolean hideNotice = CustomizedConfigHelp.isJiuYuHuiCustomization(mContext);//该定制版不显示系统公告
            // The jiuyuhui customization hides the whole notice bar, so it gets no text, no
            // scrolling and no click.
            layoutPubNotice.setVisibility(!hideNotice ? View.VISIBLE : View.GONE);

            if (!hideNotice) {
                List<String> noticeList = new ArrayList<>();
                if (home_header_of_normal != null && Utils.listIsValid(home_header_of_normal.getNoticeList())) {
                    noticeList.addAll(home_header_of_normal.getNoticeList());
                } else {
                    // A placeholder line keeps the scrolling notice view from receiving an empty
                    // list.
                    noticeList.add("暂无公告");
                }
                tvPubNotice.setTextList(noticeList);
                tvPubNotice.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
                tvPubNotice.setTextSize(12);
                tvPubNotice.startAutoScroll();

                // The notice click is registered only when the bar is visible.
                helper.addOnClickListener(R.id.llPubNoticeOfPengLong);
            }

        }
    }

}
