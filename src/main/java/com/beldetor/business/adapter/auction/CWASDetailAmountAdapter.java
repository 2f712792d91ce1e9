/*
 * Shows each fare increase amount as a tag made of a plus sign, the amount and the yuan character,
 * using a fixed item layout.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailAmount;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.FloatUtils;

import java.util.List;

public class CWASDetailAmountAdapter extends AbstractBaseAdapter<CWASDetailAmount> {

  public CWASDetailAmountAdapter(Context context, List<CWASDetailAmount> list) {
    super(context, R.layout.cw_item_as_detail_amount, list);
  }

  @Override
  protected void fillInView(final int position, View view, CWASDetailAmount item) {
    LinearLayout llTag = view.findViewById(R.id.llTag);
    TextView tvTag = view.findViewById(R.id.tvTag);
    // The amount passes through FloatUtils.removeEndZeroOfDecimals before being placed between the
    // plus sign and the yuan character.
    tvTag.setText(String.format("+%s元", FloatUtils.removeEndZeroOfDecimals(item.getFareIncreaseAmount())));
  }
}
