/*
 * A plain RecyclerView adapter that inflates one tag view for each string in the list it was given
 * and sets that string as the tag's text.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 私人定制列表头部：每个定制条件一个标签
 */
public class CWPrivateCustomyHeaderAdapter extends RecyclerView.Adapter<CWPrivateCustomyHeaderAdapter.TagViewHolder> {
    /**
     * Held by reference, so changes the caller makes to the list show after a notify call.
     */
    private List<String> mDatas;
    private LayoutInflater mInflater;

    public CWPrivateCustomyHeaderAdapter(List<String> data, Context context) {
        this.mDatas = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        return new TagViewHolder(mInflater.inflate(R.layout.cw_item_private_custom_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.tvTag.setText(Utils.toString(mDatas.get(position)));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Keeps the tag TextView found once per holder, so binding does not search the view tree
     * again.
     */
    static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;

        TagViewHolder(View view) {
            super(view);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
        }
    }
}
