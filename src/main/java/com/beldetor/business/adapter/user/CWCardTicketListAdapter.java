/*
 * Shows a list of cards or tickets whose appearance depends on two constructor settings.
 * sourceFrom decides which field marks a ticket as usable and which action control a row shows.
 * type (0, 1 or 2) picks the accent color, the ticket icon and the date line. Selection is one
 * index shared by all rows: setCheckedIndexAndNotify changes it and redraws the whole list. In the
 * dialog source, each usable row compares its ticket number with the checked row's ticket number.
 * Whether a row's remark area is expanded is kept per item in expandedItems, so it survives view
 * recycling. Clicks on the action controls are registered as BRVAH child clicks for the caller's
 * child-click listener to handle.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.CWDealerCardTicketListItem;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CWCardTicketListAdapter extends BaseQuickAdapter<CWDealerCardTicketListItem, BaseViewHolder> {
    /**
     * Source constant for the ticket list screen. There, a ticket is usable when usedStatus is 0,
     * and rows show a go-use button.
     */
    public final static int SOURCE_FROM_CARDTICKETLISTFRAGMENT = 1;
    /**
     * Source constant for the selection dialog. There, a ticket is usable when isCanUsed is 1, and
     * rows show a selection icon.
     */
    public final static int SOURCE_FROM_CARDTICKETDIALOGFRAGMENT = 2;
    @IntDef({SOURCE_FROM_CARDTICKETLISTFRAGMENT, SOURCE_FROM_CARDTICKETDIALOGFRAGMENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceFrom{}

    private Context mContext;

    /**
     * A value of -1 means nothing is selected. Otherwise it is a position in getData().
     */
    private int checkedIndex = -1;
    private @SourceFrom int sourceFrom;

    /**
     * Type 0 uses the primary color and the orange ticket icon. Any other value uses gray and the
     * gray icon. Only 0, 1 and 2 produce a date line.
     */
    private int type;

    /**
     * Membership uses the item's equals and hashCode. Expanded state therefore follows the item
     * object, not the row position.
     */
    private final Set<CWDealerCardTicketListItem> expandedItems = new HashSet<>();


    public CWCardTicketListAdapter(Context context, List<CWDealerCardTicketListItem> data, @SourceFrom int sourceFrom,int type) {
        super(R.layout.cw_item_cardticket_list_item, data);
        this.mContext = context;
        this.sourceFrom = sourceFrom;
        this.type = type;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /**
     * With single set, the index is always taken. Otherwise it toggles: with index 2 checked,
     * calling (2, false) clears it to -1, while (3, false) moves it to 3. The full notify rebinds
     * every row, so both the old and new selection icons update.
     */
    public void setCheckedIndexAndNotify(int checkedIndex, boolean single) {
        if (single) {
            this.checkedIndex = checkedIndex;
        } else {
            if (this.checkedIndex == checkedIndex) {
                this.checkedIndex = -1;
            } else {
                this.checkedIndex = checkedIndex;
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final CWDealerCardTicketListItem item) {
        //根据不同来源，操作状态不一样
        final boolean isOk = sourceFrom == SOURCE_FROM_CARDTICKETLISTFRAGMENT ? item.getUsedStatus() == 0 :
                sourceFrom == SOURCE_FROM_CARDTICKETDIALOGFRAGMENT ? item.getIsCanUsed() == 1 : false;

        //根据不同总价类型，价格展示不一样
        final int discountType = Utils.toNumeric(item.getDiscountType());
        //根据不同页面类型，颜色不一样
        int color = 0;
        // A usable ticket takes the accent color from type. isOk is false for an unknown source,
        // so in that case the accent is always overridden to gray just below.
        if (type == 0) {
            color = ContextCompat.getColor(mContext, R.color.pri_color);
        } else {
            color = ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt);
        }
        if (!isOk) {
            color = ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt);
        }
        //优惠类型为0时价格前面带单位
        helper.setGone(R.id.tvCarTicketPriceUnitBefore, discountType == 0 ? true : false);
        // The leading unit shows only for discountType 0 and the trailing unit only for
        // discountType 1. Any other value shows the amount with no unit.
        helper.setTextColor(R.id.tvCarTicketPriceUnitBefore, color);

        //价格
        final TextView tvCarTicketPrice = helper.getView(R.id.tvCarTicketPrice);
        // The price text shrinks uniformly from 26sp down to 10sp in 2sp steps, so long amounts
        // still fit the box.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvCarTicketPrice, 10, 26, 2, TypedValue.COMPLEX_UNIT_SP);
        tvCarTicketPrice.setText(FloatUtils.removeEndZeroOfDecimals(item.getCardTicketAmount()));
        //颜色
        tvCarTicketPrice.setTextColor(color);

        //优惠类型为1时价格后面带单位
        helper.setGone(R.id.tvCarTicketPriceUnitAfter, discountType == 1 ? true :false);
        helper.setTextColor(R.id.tvCarTicketPriceUnitAfter, color);

        //优惠券类型名称
        helper.setText(R.id.tvCarTicketType, Utils.toString(item.getCardTicketTypeName()));

        //使用类型为1时，名称后面带票券图标
        final boolean isDigit = item.getCardTicketUseType() == 1;
        // A value of 0 clears the icon, so recycled rows for non-digital tickets lose any earlier
        // ticket icon.
        int drawableId = 0;
        if(isDigit){
            if (type == 0) {
                drawableId = R.mipmap.ic_session_cardticket_orange;
            } else {
                drawableId = R.mipmap.ic_session_cardticket_gray;
            }
        }

        final TextView tvCarTicketName = helper.getView(R.id.tvCarTicketName);
        tvCarTicketName.setText(Utils.toString(item.getCardTicketName()));
        // The 5dp gap between name and icon is converted to pixels for the current screen density.
        tvCarTicketName.setCompoundDrawablePadding(DisplayUtil.dip2px(mContext, 5));
        tvCarTicketName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0);


        //有效期
        String validity = null;
        // For type 0, an endDay of 1 or 2 shows a today or tomorrow expiry notice in the primary
        // color. Otherwise it shows the end time as yyyy.MM.dd in gray. Type 1 shows the used time
        // and type 2 the end time, both in gray. Any other type leaves validity null and timeColor
        // 0.
        int timeColor = 0;
        if (type == 0) {
            if(item.getEndDay() == 1){
                timeColor = ContextCompat.getColor(mContext, R.color.pri_color);
                validity = "今日到期";
            }else if(item.getEndDay() == 2){
                timeColor = ContextCompat.getColor(mContext, R.color.pri_color);
                validity = "明日到期";
            }else {
                validity = String.format("有效期至 %s", DateUtil.format(Utils.toString(item.getEndTime()), "yyyy.MM.dd"));
                timeColor = ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt);
            }
        } else if (type == 1) {
            validity = String.format("核销时间 %s", DateUtil.format(Utils.toString(item.getUsedTime()), "yyyy.MM.dd"));
            timeColor = ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt);
        }else if (type == 2) {
            validity = String.format("有效期至 %s", DateUtil.format(Utils.toString(item.getEndTime()), "yyyy.MM.dd"));
            timeColor = ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt);
        }


        // Unusable tickets always get a gray date line, whatever type chose above.
        if (!isOk) {
            timeColor = ContextCompat.getColor(mContext, R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt);
        }
        //到期时间
        helper.setTextColor(R.id.tvCarTicketExpiration, timeColor);
        helper.setText(R.id.tvCarTicketExpiration, validity);
        //券号
        helper.setText(R.id.tvCarTicketNo, String.format("券编号：%s", Utils.toString(item.getCardTicketNo())));
        //介绍
        helper.setText(R.id.tvCarTicketIntro, Utils.toString(item.getCardTicketRemark()));

        //展开&全部展开
        final LinearLayout llExpandableIntro = helper.getView(R.id.llExpandableIntro);
        final ImageView ivExpandableIntro = helper.getView(R.id.ivExpandableIntro);
        final LinearLayout llCarTicketMore = helper.getView(R.id.llCarTicketMore);
        final BaseViewHolder holder = helper;
        // Expansion state is kept per item and mirrored in the view's tag ("up" means expanded).
        // An item not yet expanded starts collapsed, whichever row view shows it.
        if(expandedItems.contains(item)){
            llExpandableIntro.setTag("up");
            ivExpandableIntro.setImageResource(R.drawable.ic_arrow_up);
            ivExpandableIntro.setBackgroundResource(R.drawable.cw_share_bg_circle_ff6600);
            llCarTicketMore.setVisibility(View.VISIBLE);
        } else {
            llExpandableIntro.setTag("down");
            ivExpandableIntro.setImageResource(R.drawable.ic_arrow_down);
            ivExpandableIntro.setBackgroundResource(R.drawable.cw_share_bg_circle_e9e9e9);
            llCarTicketMore.setVisibility(View.GONE);
        }
        //展开&全部展开->监听
        llExpandableIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Views are looked up again from the holder at click time. The tag, not the set,
                // decides the direction, and the set is then updated to match so the next bind
                // restores the same state.
                ImageView ivExpandableIntro = holder.getView(R.id.ivExpandableIntro);
                LinearLayout llCarTicketMore = holder.getView(R.id.llCarTicketMore);
                if(Utils.toString(v.getTag()).equals("down")){
                    v.setTag("up");
                    expandedItems.add(item);
                    ivExpandableIntro.setImageResource(R.drawable.ic_arrow_up);
                    ivExpandableIntro.setBackgroundResource(R.drawable.cw_share_bg_circle_ff6600);
                    llCarTicketMore.setVisibility(View.VISIBLE);
                } else {
                    v.setTag("down");
                    expandedItems.remove(item);
                    ivExpandableIntro.setImageResource(R.drawable.ic_arrow_down);
                    ivExpandableIntro.setBackgroundResource(R.drawable.cw_share_bg_circle_e9e9e9);
                    llCarTicketMore.setVisibility(View.GONE);
                }
            }
        });

        //不同来源，操作按钮显示隐藏
        if (this.sourceFrom == SOURCE_FROM_CARDTICKETLISTFRAGMENT) {
            // In the list source, setVisible hides the go-use button for unusable tickets while
            // keeping its space. A click listener is registered only when the button can be used.
            helper.setVisible(R.id.tvCarTicketGoUse, isOk);
            if (isOk) {
                helper.addOnClickListener(R.id.tvCarTicketGoUse);//去使用
            }
            // The selection icon is removed entirely in the list source.
            helper.setGone(R.id.ivSelCarTicketGoUse, false);
        } else if (this.sourceFrom == SOURCE_FROM_CARDTICKETDIALOGFRAGMENT) {
            helper.setGone(R.id.tvCarTicketGoUse, false);

            helper.setVisible(R.id.ivSelCarTicketGoUse, true);
            boolean isCheckedUse = false;
            // The match is by ticket number, not by position. So if checkedIndex 1 holds the same
            // ticket number as this row, this row shows the selected icon. Any exception, such as
            // a checkedIndex beyond the current data, leaves the row unselected.
            if (isOk && getCheckedIndex() >= 0) {
                try {
                    CWDealerCardTicketListItem checkedItem = getData().get(getCheckedIndex());
                    isCheckedUse = Utils.toString(checkedItem.getCardTicketNo()).equals(item.getCardTicketNo());
                } catch (Exception e) {
                }
            }

            helper.setImageResource(R.id.ivSelCarTicketGoUse, isCheckedUse ? R.mipmap.icon_cardticket_item_seled : R.mipmap.icon_cardticket_item_unsel);//选中状态
            // The icon click is registered for every row, usable or not. Whether to select is left
            // to the caller's child-click handler, which would call setCheckedIndexAndNotify.
            helper.addOnClickListener(R.id.ivSelCarTicketGoUse);//去使用
        }

    }
}
