/*
 * Fills one list row per product with its name, total amount, order count and an icon that loads
 * asynchronously. A relative icon path is prefixed with imgUrl, which the caller sets through
 * setImgUrl before the rows are bound. Each ImageView is tagged with the URL it asked for, so a
 * late image from an earlier binding of a recycled row is dropped.
 */
package com.beldetor.business.adapter.treasure;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.treasure.MyHistoryData;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 消费记录: 每个产品一行(图标、名称、消费金额、订单数)
 */
public class ConsumptionHistoryAdapter extends AbstractBaseAdapter<MyHistoryData.ProductList> {

    /**
     * Obtained once per adapter from AsyncImageLoaderFactory and shared by every row.
     */
    private final AsyncImageLoader imageLoader;
    /**
     * 产品图标的地址前缀
     */
    private String imgUrl = "";

    public ConsumptionHistoryAdapter(Context context, int layoutId, List<MyHistoryData.ProductList> list) {
        super(context, layoutId, list);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = Utils.isNull(imgUrl);
    }

    @Override
    protected void fillInView(int position, View convertView, MyHistoryData.ProductList item) {
        final ImageView ivPic = convertView.findViewById(R.id.ivPic);
        TextView tvName = convertView.findViewById(R.id.tvName);
        TextView tvAmount = convertView.findViewById(R.id.tvAmount);
        TextView tvOrderNum = convertView.findViewById(R.id.tvOrderNum);

        tvName.setText(Utils.isNull(item.getProductName()));
        tvAmount.setText(Utils.floatIsNull(item.getOrderAmount()) + "元");
        // The order count gets the 笔 suffix, just as the amount gets 元.
        tvOrderNum.setText(Utils.floatIsNull(item.getOrderNum()) + "笔");

        String url = Utils.isNull(item.getProductImg());
        // Only a path that does not start with http gets the prefix: prefix P and path a.png
        // become Pa.png.
        if (Utils.stringIsValid(url) && !url.startsWith("http")) {
            url = imgUrl + url;
        }
        // Cleared first, so a recycled row neither shows the previous product's icon nor keeps it
        // when the new product has no URL.
        ivPic.setImageDrawable(null);
        ivPic.setTag(null);
        if (Utils.stringIsValid(url)) {
            ivPic.setTag(url);
            imageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    // Drops an image whose URL no longer matches the view's tag, which happens
                    // when the row was rebound while the image was still loading.
                    if (imageDrawable != null && imageUrl.equals(ivPic.getTag())) {
                        ivPic.setImageDrawable(imageDrawable);
                    }
                }
            }, null);
        }
    }
}
