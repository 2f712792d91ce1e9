package com.beldetor.business.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.entity.home.BannerListEntity;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.convenientbanner.holder.Holder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页banner加载图片：http路径加载网络图片，其它值作为资源ID(本地默认banner)
 */
public class ImageHolderView implements Holder<BannerListEntity> {
    private SimpleDraweeView imageView;

    @Override
    public View createView(Context context) {
        imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.layout_simpledrawee_view, null, false);
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                .newInstance(context.getResources())
                .setRoundingParams(RoundingParams.fromCornersRadius(DisplayUtil.dip2px(context, 8.0F)))
                .build();
        imageView.setHierarchy(hierarchy);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerListEntity item) {
        String imgUrl = item == null ? null : item.getLocalPath();
        if (Utils.stringIsValid(imgUrl)) {
            if (imgUrl.toLowerCase().startsWith("http")) {
                imageView.setImageURI(imgUrl);
            } else {
                imageView.setImageURI(new Uri.Builder().scheme("res").path(imgUrl).build());
            }
        } else {
            imageView.setImageURI("");
        }
    }
}
