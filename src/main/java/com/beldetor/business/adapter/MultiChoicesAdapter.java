/*
 * Shows a list of strings with a checkbox on each row; the public checks map, filled by callers,
 * decides which rows are ticked.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 多选列表：checks 以行号为键记下已选项，键在其中的行打勾
 */
public class MultiChoicesAdapter extends AbstractBaseAdapter<String> {
    /**
     * Keyed by row position; only whether a key is present matters for the checkbox, and the
     * stored string is not read here. Changes show only after the list is refreshed.
     */
    public SparseArray<String> checks = new SparseArray<String>();

    public MultiChoicesAdapter(Context context, int viewId, List<String> list) {
        super(context, viewId, list);
    }

    @Override
    protected void fillInView(int position, View view, String item) {
        ((TextView) view.findViewById(R.id.tvName)).setText(Utils.toString(item));
        ((CheckBox) view.findViewById(R.id.cbCheck)).setChecked(checks.indexOfKey(position) >= 0);
    }
}
