/*
 * Fills one cell of the utility-tool grid from a CWUtilityToolDTO, using the layout passed by the
 * caller: an icon, an optional badge image and the tag text as the label.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.CWUtilityToolDTO;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 实用工具宫格: 图标、名称, 有角标时显示角标
 */
public class CWUtilityToolsAdapter extends AbstractBaseAdapter<CWUtilityToolDTO> {

    public CWUtilityToolsAdapter(Context context, int layoutId, List<CWUtilityToolDTO> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void fillInView(int position, View convertView, CWUtilityToolDTO item) {
        ImageView ivIcon = convertView.findViewById(R.id.ivToolIcon);
        ImageView ivHot = convertView.findViewById(R.id.ivToolHot);
        TextView tvName = convertView.findViewById(R.id.tvToolName);

        // An icon id of 0 clears the image instead of keeping the previous one, which matters when
        // a reused cell view is bound to a new item.
        if (item.getIconResId() != 0) {
            ivIcon.setImageResource(item.getIconResId());
        } else {
            ivIcon.setImageDrawable(null);
        }
        // A badge id of 0 hides the badge; any other id shows it.
        if (item.getHotIconResId() != 0) {
            ivHot.setImageResource(item.getHotIconResId());
            ivHot.setVisibility(View.VISIBLE);
        } else {
            ivHot.setVisibility(View.GONE);
        }
        // The label comes from getTag.
        tvName.setText(item.getTag());
    }
}
