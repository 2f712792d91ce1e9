/*
 * Holds the data for one clickable row and binds it to an inflated view. The caller sets
 * layoutView and then calls init(), which finds ivPic, tvName and tvRight in that view. init()
 * shows the icon only when a drawable is set, and either puts an arrow on tvRight or fills it with
 * data, depending on isShowRight. The click listener goes on the whole row view.
 */
package com.beldetor.business.util.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;

public class ItemLinearLayout {
    private Drawable drawable;
    private String name;
    private String data;
    /**
     * false, the default, means the row shows an arrow in place of the data text.
     */
    private boolean isShowRight = false;
    private View.OnClickListener clickListener;
    /**
     * Must be set through setLayoutView before init(), which reads it directly.
     */
    private View layoutView;

    /**
     * Icon row with an arrow; data stays null.
     */
    public ItemLinearLayout(Drawable drawable, String name, View.OnClickListener clickListener) {
        super();
        this.drawable = drawable;
        this.name = name;
        this.clickListener = clickListener;
    }

    /**
     * Row without an icon; isShowRight true shows data on the right.
     */
    public ItemLinearLayout(String name, boolean isShowRight, String data, View.OnClickListener clickListener) {
        super();
        this.name = name;
        this.data = data;
        this.isShowRight = isShowRight;
        this.clickListener = clickListener;
    }

    /**
     * Text-only row with an arrow.
     */
    public ItemLinearLayout(String name, View.OnClickListener clickListener) {
        super();
        this.name = name;
        this.clickListener = clickListener;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isShowRight() {
        return isShowRight;
    }

    public void setShowRight(boolean isShowRight) {
        this.isShowRight = isShowRight;
    }

    public View getLayoutView() {
        return layoutView;
    }

    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void init(Context context) {
        // The view must contain views with the ids ivPic, tvName and tvRight.
        ImageView ivPic = (ImageView) layoutView.findViewById(R.id.ivPic);
        TextView tvName = (TextView) layoutView.findViewById(R.id.tvName);
        TextView tvRight = (TextView) layoutView.findViewById(R.id.tvRight);
        tvName.setText(name);

        if (drawable != null) {
            ivPic.setImageDrawable(drawable);
            ivPic.setVisibility(View.VISIBLE);
        } else {
            // GONE takes the icon out of the layout rather than only hiding it.
            ivPic.setVisibility(View.GONE);
        }

        if (!isShowRight) {
            // The arrow becomes tvRight's right compound drawable at its intrinsic size; tvRight's
            // text is left as it was on this path.
            tvRight.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.icon_right_arrow), null);
        } else {
            tvRight.setText(data);
        }

        // A null listener clears any earlier click handler on the row view.
        layoutView.setOnClickListener(clickListener);
    }
}
