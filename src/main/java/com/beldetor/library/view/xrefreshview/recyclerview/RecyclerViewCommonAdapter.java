package com.beldetor.library.view.xrefreshview.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器: one row layout, rows bound by {@link #convert}. The list passed in is the one
 * shown, so callers change it through {@link #getDatas()} and then notify.
 */
public abstract class RecyclerViewCommonAdapter<T> extends BaseRecyclerAdapter<CommonViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<T> datas;
    private AdapterView.OnItemClickListener onItemClickListener;

    public RecyclerViewCommonAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas != null ? datas : new ArrayList<T>();
    }

    public abstract void convert(CommonViewHolder holder, T item, int position);

    public Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * Row taps reach the listener with the row view and its position (no AdapterView: null).
     */
    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public CommonViewHolder getViewHolder(View view) {
        return new CommonViewHolder(view);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position, boolean isItem) {
        convert(holder, datas.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return datas.size();
    }
}
