package com.beldetor.business.util.selector;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 筛选弹窗左侧：每个筛选条件一行，显示名称和已选值
 */
public class SelectorHeaderAdapter extends BaseAdapter {

    private final Context context;
    private final List<Selector> selectors;
    private int checkedPos = 0;

    public SelectorHeaderAdapter(Context context, List<Selector> selectors) {
        this.context = context;
        this.selectors = selectors;
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
    }

    @Override
    public int getCount() {
        return selectors == null ? 0 : selectors.size();
    }

    @Override
    public Object getItem(int position) {
        return selectors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        Selector selector = selectors.get(position);
        String value = selector.getValue();
        tv.setText(Utils.stringIsValid(value) ? selector.getName() + "\n" + value : selector.getName());
        tv.setBackgroundColor(position == checkedPos ? Color.WHITE : Color.TRANSPARENT);
        return tv;
    }
}
