/*
 * Lays out battery configuration key-value pairs as a grid of title and value cells arranged in
 * two columns. When the list has an odd count, the first item is treated as filling a whole row,
 * which shifts the row pattern of every later item. This adapter only sets top margins, so any
 * full-width span must come from the grid's layout manager. Every item outside the first row gets
 * a 12dp top margin.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWAVDetailKeyValue;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

public class CWAVDetailBatteryConfigAdapter extends RecyclerViewCommonAdapter<CWAVDetailKeyValue> {
    /**
     * Fixed at construction from the list size, so it does not follow later changes to the list.
     */
    private final boolean firstItemFullSpan;

    public CWAVDetailBatteryConfigAdapter(Context context, List<CWAVDetailKeyValue> data) {
        super(context, R.layout.cw_item_avd_battery_config_child, data);
        // 奇数个时第一项通栏
        firstItemFullSpan = data != null && (data.size() % 2 == 1);
    }

    @Override
    public void convert(CommonViewHolder holder, CWAVDetailKeyValue item, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvValue = (TextView) holder.getView(R.id.tvValue);
        updateItemMargin(holder, position);
        tvTitle.setText(Utils.toString(item.getKey()));
        tvValue.setText(Utils.toString(item.getValue()));
    }

    private void updateItemMargin(CommonViewHolder holder, int position) {
        // Existing RecyclerView params are reused; otherwise new match-width, wrap-height params
        // are made so setMargins has a margin-capable object.
        ViewGroup.LayoutParams rawParams = holder.itemView.getLayoutParams();
        RecyclerView.LayoutParams params;
        if (rawParams instanceof RecyclerView.LayoutParams) {
            params = (RecyclerView.LayoutParams) rawParams;
        } else {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With 5 items only position 0 gets no top margin; with 4 items positions 0 and 1 get
        // none.
        int topMargin = isFirstRow(position) ? 0 : DisplayUtil.dip2px(getContext(), 12f);
        params.setMargins(0, topMargin, 0, 0);
        holder.itemView.setLayoutParams(params);
    }

    private boolean isRightColumn(int position) {
        if (firstItemFullSpan) {
            // With a full-width first item, positions 2 and 4 are right-hand cells; otherwise
            // positions 1 and 3 are.
            return position > 0 && position % 2 == 0;
        }
        return position % 2 == 1;
    }

    private boolean isFirstRow(int position) {
        return firstItemFullSpan ? position == 0 : position < 2;
    }
}
