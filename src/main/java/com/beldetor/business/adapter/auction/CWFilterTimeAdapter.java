/*
 * Lists auction session dates, one row per date with its name. Selected dates get orange text and
 * a visible check icon, and the selection is read from each item.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 场次日期筛选：每个日期一行，选中时显示勾选
 */
public class CWFilterTimeAdapter extends AbstractBaseAdapter<CWASGetfilterDateListComplete> {

    public CWFilterTimeAdapter(Context context, List<CWASGetfilterDateListComplete> data) {
        super(context, R.layout.cw_item_auction_session_date_filter, data);
    }

    /**
     * Exposes getData() so callers can read or change each date's selected flag.
     */
    public List<CWASGetfilterDateListComplete> getItems() {
        return getData();
    }

    @Override
    protected void fillInView(int position, View convertView, CWASGetfilterDateListComplete item) {
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
        ImageView ivChecked = (ImageView) convertView.findViewById(R.id.ivChecked);
        tvTitle.setText(Utils.toString(item.getSessionDateName()));
        tvTitle.setTextColor(convertView.getResources().getColor(item.isSelected() ? R.color.font_color_orange : R.color.font_border_gray));
        // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or not
        // a row is selected.
        ivChecked.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }
}
