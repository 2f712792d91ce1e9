package com.beldetor.business.util.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarHexColor;
import com.beldetor.business.entity.common.CarSelectorModel;
import com.beldetor.business.entity.common.GroupAll;
import com.beldetor.business.entity.common.ProvinceGroup;
import com.beldetor.business.entity.common.SubIdList;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗右侧：当前筛选条件的选项（每个选项一组，没有子项）
 */
public class SelectorExpandableAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final int layoutId;
    private final List<Object> rows = new ArrayList<>();
    private int checkedPos = -1;

    public SelectorExpandableAdapter(Context context, int layoutId, List<?> rows) {
        this.context = context;
        this.layoutId = layoutId;
        if (rows != null) this.rows.addAll(rows);
    }

    public void clear() {
        rows.clear();
        checkedPos = -1;
    }

    public void addRows(List<?> list) {
        if (list != null) rows.addAll(list);
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
    }

    /**
     * 选中选项的显示文字，没有选中时为空
     */
    public String getValue() {
        if (checkedPos < 0 || checkedPos >= rows.size()) return "";
        return nameOf(rows.get(checkedPos));
    }

    /**
     * 品牌按首字母分组：返回首字母为section的第一行，没有时返回-1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < rows.size(); i++) {
            Object row = rows.get(i);
            if (row instanceof CWCarBrand) {
                String group = ((CWCarBrand) row).getGroupName();
                if (Utils.stringIsValid(group) && Character.toUpperCase(group.charAt(0)) == section) return i;
            }
        }
        return -1;
    }

    static String nameOf(Object row) {
        if (row instanceof CWCarBrand) return ((CWCarBrand) row).getName();
        if (row instanceof CarSelectorModel) return ((CarSelectorModel) row).getName();
        if (row instanceof CarHexColor) return ((CarHexColor) row).getName();
        if (row instanceof ProvinceGroup) return ((ProvinceGroup) row).getName();
        if (row instanceof SubIdList) return ((SubIdList) row).getName();
        if (row instanceof GroupAll) return ((GroupAll) row).getName();
        return String.valueOf(row);
    }

    @Override
    public int getGroupCount() {
        return rows.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rows.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroup item = convertView instanceof ViewGroup ? (ViewGroup) convertView
                : (ViewGroup) LayoutInflater.from(context).inflate(layoutId, parent, false);
        CheckedTextView tv;
        if (item.getChildCount() > 0 && item.getChildAt(0) instanceof CheckedTextView) {
            tv = (CheckedTextView) item.getChildAt(0);
        } else {
            tv = new CheckedTextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(padding, padding, padding, padding);
            item.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tv.setText(nameOf(rows.get(groupPosition)));
        tv.setChecked(groupPosition == checkedPos);
        return item;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
