/*
 * Shows one fare-increase amount per row as a coloured tag. The number is drawn larger than the
 * trailing "元", and each row gets a fixed rounded background.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailAmount;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;

import java.util.List;

public class CWSelpSellCustomAmountAdapter extends AbstractBaseAdapter<CWASDetailAmount> {

	public CWSelpSellCustomAmountAdapter(Context context, List<CWASDetailAmount> datas) {
        super(context, R.layout.cw_item_selp_sell_custom_amount, datas);
	}

	@Override
	protected void fillInView(int position, View view, CWASDetailAmount item) {
		LinearLayout llTag = (LinearLayout) view.findViewById(R.id.llTag);
		TextView tvTag = (TextView) view.findViewById(R.id.tvTag);

		// tag is the amount with one decimal place and a leading plus. Its length marks where the
		// large span ends and the small span starts. For example, with "+0.5元" the 20sp span
		// covers indices 0 to 4 and the 14sp span covers index 4 to 5.
		String tag = String.format("+%s", FloatUtils.formatDouble(item.getFareIncreaseAmount(), 1));
		String text = String.format("%s元", tag);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 20)), 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 14)), tag.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The colour span covers the whole text, so the number and unit share the primary colour
		// and differ only in size.
		spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvTag.setText(spannableString);

		// The background is set on every fill, so a recycled view never keeps a background from
		// elsewhere.
		llTag.setBackgroundResource(R.drawable.cw_bg_f5f7f9_border_none_c8);
	}

}
