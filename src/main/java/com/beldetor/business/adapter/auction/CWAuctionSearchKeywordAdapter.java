/*
 * Renders each hot keyword as a tag chip with fixed colours and border. Names that are blank after
 * trimming hide the row, and long names are cut to 25 characters.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

/**
 * 关键字列表适配器
 */
public class CWAuctionSearchKeywordAdapter extends RecyclerViewCommonAdapter<HotCarKeyword> {

    /**
     * 构造函数
     *
     * @param entities
     * @param context
     */
    public CWAuctionSearchKeywordAdapter(List<HotCarKeyword> entities, Context context) {
        // Every row uses the single tag layout, which must contain `tvTag`.
        super(context, R.layout.cw_item_auction_search_keyword_tag, entities);
    }

    /*
     * 绘制每个Item
     */
    @Override
    public void convert(CommonViewHolder holder, HotCarKeyword entity, final int position) {
        // A name of only spaces counts as blank and hides the item view. The text below is still
        // set, so hidden rows remain bound.
        holder.itemView.setVisibility(Utils.stringIsValid(Utils.toString(entity.getKeywordName()).trim()) ? View.VISIBLE : View.GONE);

        TextView tvTag = holder.getView(R.id.tvTag);
        String text = Utils.toString(entity.getKeywordName());
        // Names longer than 25 characters are cut with no ellipsis; for example, a 30-character
        // name shows its first 25.
        text = text.length() > 25 ? text.substring(0, 25) : text;
        tvTag.setText(text);
        // Colour and background are reapplied on every bind so recycled tags always look the same.
        tvTag.setTextColor(getContext().getResources().getColor(R.color.title_nav));
        tvTag.setBackgroundResource(R.drawable.cw_bg_white_border_e9e9e9_c17_5);

    }
}
