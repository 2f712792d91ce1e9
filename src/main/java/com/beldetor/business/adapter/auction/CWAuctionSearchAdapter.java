/*
 * Shows keyword suggestions and colours every occurrence of the current search keyword inside each
 * suggestion name. `setKeyword` and `setKeywordColorId` hold the state that `convert` reads at
 * bind time, so the adapter must be refreshed after either changes. Highlighting is skipped when
 * the keyword is not a valid string or the colour is 0.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字联想适配器
 */
public class CWAuctionSearchAdapter extends RecyclerViewCommonAdapter<HotCarKeyword>{
    private String keyword;
    /**
     * Passed straight to `ForegroundColorSpan`, so it is used as a colour value rather than a
     * resource id; the default of 0 turns highlighting off.
     */
    private int keywordColorId;
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public void setKeywordColorId(int keywordColorId) {
        this.keywordColorId = keywordColorId;
    }

    public CWAuctionSearchAdapter(Context context, List<HotCarKeyword> objects) {
        super(context, R.layout.cw_item_auction_search, objects);
    }

    @Override
    public void convert(CommonViewHolder holder, final HotCarKeyword item, final int position) {
        TextView tvTitle = holder.getView(R.id.tvTitle);

        String text = Utils.toString(item.getKeywordName());

        SpannableString spannableString = new SpannableString(text);
        // Any exception during matching is swallowed, and the name is still shown without
        // highlight.
        try {
            if (Utils.stringIsValid(this.keyword) && keywordColorId != 0) {
                // 创建一个正则表达式模式
                Pattern pattern = Pattern.compile(Pattern.quote(this.keyword));
                // 使用给定的正则表达式模式创建一个匹配器
                Matcher matcher = pattern.matcher(spannableString);
                // 查找字符串中是否有匹配正则表达式模式的字符/字符串
                while (matcher.find()) {
                    // Each match is coloured separately; for example, keyword "A" in "A4 Avant"
                    // colours both "A"s.
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(keywordColorId), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {

        }
        // The text is set even when nothing matched, so a recycled row never keeps a previous
        // item's title.
        tvTitle.setText(spannableString);
    }
}
