package com.beldetor.business.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 多选列表：checks中按位置记下已选项（位置 -> 文字），勾选状态随checks显示
 */
public class MultiChoicesAdapter extends AbstractBaseAdapter<String> {

    public SparseArray<String> checks = new SparseArray<String>();

    public MultiChoicesAdapter(Context context, int viewId, List<String> list) {
        super(context, viewId, list);
    }

    @Override
    protected void fillInView(int position, View view, String item) {
        TextView tvItemName = (TextView) view.findViewById(R.id.tvItemName);
        CheckBox cbItemCheck = (CheckBox) view.findViewById(R.id.cbItemCheck);
        tvItemName.setText(item);
        cbItemCheck.setChecked(checks != null && checks.indexOfKey(position) >= 0);
    }
}
