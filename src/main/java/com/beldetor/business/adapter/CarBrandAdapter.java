/*
 * Shows a brand list that mixes group header rows with brand rows and draws one checked position
 * in the highlight color. getPositionForSection finds the header row for a given letter.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 品牌列表：id 为 0 的行是字母分组标题（显示 groupName），其余为品牌（显示 name），选中行高亮
 */
public class CarBrandAdapter extends AbstractBaseAdapter<CWCarBrand> {
    private Context context;
    /**
     * Position of the highlighted row; -1 means none, because it never equals a real position.
     */
    private int checkedPos = -1;

    public CarBrandAdapter(Context context, int viewId, List<CWCarBrand> list) {
        super(context, viewId, list);
        this.context = context;
    }

    @Override
    protected void fillInView(int position, View view, CWCarBrand carBrand) {
        TextView tvGroupName = (TextView) view.findViewById(R.id.tvGroupName);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        // An id of 0 or below marks a header row, which shows only the group name; every other row
        // shows only the brand name.
        boolean isGroup = carBrand.getId() <= 0;
        tvGroupName.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        tvName.setVisibility(isGroup ? View.GONE : View.VISIBLE);
        tvGroupName.setText(Utils.toString(carBrand.getGroupName()));
        tvName.setText(Utils.toString(carBrand.getName()));
        // Only the brand name changes color, and the match is by position, so the highlight stays
        // on that row index if the list is reordered.
        tvName.setTextColor(context.getResources().getColor(position == checkedPos ? R.color.c_ff7b04 : R.color.title_nav));
    }

    /**
     * 字母对应的分组标题行位置，没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // Scans from the top, so the first matching header wins; case is ignored, e.g. section 98
        // ('b') is upper-cased to 'B' and matches a header whose group name starts with "B".
        for (int i = 0; i < getCount(); i++) {
            CWCarBrand carBrand = getItem(i);
            // stringIsValid is checked before charAt(0) is read, and only header rows are
            // considered.
            if (carBrand.getId() <= 0 && Utils.stringIsValid(carBrand.getGroupName())
                    && Character.toUpperCase(carBrand.getGroupName().charAt(0)) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        setCheckedPos(checkedPos, true);
    }

    /**
     * With notify false the position is only stored; the new highlight appears after the next
     * refresh.
     */
    public void setCheckedPos(int checkedPos, boolean notify) {
        this.checkedPos = checkedPos;
        if (notify) notifyDataSetChanged();
    }
}
