/*
 * Shows auction-place cities as tags, with each city's auction car count added when the flag is
 * set, and draws selected cities in orange. The selection is stored on the items themselves.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 拍卖地城市筛选：每个城市一个标签，选中为橙色
 */
public class CWFilterCityAdapter extends AbstractBaseAdapter<CWCityALLByAuctionPlace> {

    /**
     * When true the label is the name followed by the count in parentheses, e.g. a city with 12
     * cars shows as "name(12)".
     */
    private final boolean isShowCityCount;

    public CWFilterCityAdapter(Context context, List<CWCityALLByAuctionPlace> data, boolean isShowCityCount) {
        super(context, R.layout.cw_item_common_filter2_tag2, data);
        this.isShowCityCount = isShowCityCount;
    }

    /**
     * Exposes getData() so callers can read or change each city's selected flag before a refresh.
     */
    public List<CWCityALLByAuctionPlace> getItems() {
        return getData();
    }

    @Override
    protected void fillInView(int position, View convertView, CWCityALLByAuctionPlace item) {
        TextView tvTag = (TextView) convertView.findViewById(R.id.tvTag);
        String name = Utils.toString(item.getName());
        tvTag.setText(isShowCityCount ? name + "(" + item.getAuctionCarCount() + ")" : name);
        // Selection is read from the item, so changing an item's flag and refreshing the list is
        // enough to restyle its tag.
        tvTag.setTextColor(convertView.getResources().getColor(item.isSelected() ? R.color.font_color_orange : R.color.font_border_gray));
        tvTag.setBackgroundResource(item.isSelected() ? R.drawable.cw_bg_white_border_orange : R.drawable.cw_bg_white_border_gray);
    }
}
