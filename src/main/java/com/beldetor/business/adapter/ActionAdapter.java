/*
 * Binds each ActionImage to a row of item_action_image, showing its icon and name.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.ActionImage;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 右上角弹出的操作列表：每行一个图标和名称
 */
public class ActionAdapter extends AbstractBaseAdapter<ActionImage> {

    public ActionAdapter(Context context, List<ActionImage> list) {
        super(context, R.layout.item_action_image, list);
    }

    @Override
    protected void fillInView(int position, View view, ActionImage item) {
        ImageView ivImage = (ImageView) view.findViewById(R.id.ivImage);
        // A resource id of 0 means no icon: nothing is loaded and the image view is hidden with
        // GONE, so the row shows the name alone.
        if (item.getImgResId() != 0) {
            ivImage.setImageResource(item.getImgResId());
        }
        // Visibility is set on every bind, so a reused row view that had an icon hides it for an
        // item without one.
        ivImage.setVisibility(item.getImgResId() != 0 ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tvName)).setText(Utils.toString(item.getName()));
    }
}
