/*
 * Shows a clickable activity banner image inside a container supplied by the caller, and hides the
 * container when there is no picture. The constructor replaces the container's children with the
 * inflated layout and hides it. start then shows the image, and a click reports the type and URL
 * last given through the chainable setters.
 */
package com.beldetor.business.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.beldetor.business.R;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class CWActivityUtils {
    private Context mContext;
    private ViewGroup mContainer;

    private View mRoot;

    private SimpleDraweeView sdvPic;

    private OnListener mOnListener;

    private int activityType;

    private String activityUrl;

    public CWActivityUtils setActivityType(int activityType) {
        this.activityType = activityType;
        return this;
    }

    public CWActivityUtils setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
        return this;
    }

    public CWActivityUtils setOnListener(OnListener mOnListener) {
        this.mOnListener = mOnListener;
        return this;
    }

    public CWActivityUtils start(String picUrl) {
        // One validity check drives both visibility and image loading. An invalid URL hides the
        // container and leaves any earlier image in place.
        mContainer.setVisibility(Utils.stringIsValid(picUrl) ? View.VISIBLE : View.GONE);
        if (Utils.stringIsValid(picUrl)) sdvPic.setImageURI(picUrl);
        return this;
    }

    public CWActivityUtils(@NonNull Context mContext, @NonNull ViewGroup mContainer) {
        this.mContext = mContext;
        this.mContainer = mContainer;

        this.mContainer.removeAllViews();
        // With attachToRoot set to true, inflate returns the container itself, so lookups through
        // mRoot search the whole container.
        mRoot = LayoutInflater.from(this.mContext).inflate(R.layout.cw_layout_activity_view, this.mContainer, true);

        init();
    }

    private void init() {
        mContainer.setVisibility(View.GONE);
        sdvPic = mRoot.findViewById(R.id.sdvPic);

        sdvPic.setOnClickListener(new View.OnClickListener() { //图片的点击事件
            @Override
            public void onClick(View view) {
                // The fields are read when the click happens, so setters called after start still
                // take effect.
                if (mOnListener != null)
                    mOnListener.onClickActivity(activityType, activityUrl);
            }
        });
    }

    public interface OnListener {
        void onClickActivity(int activityType, String activityUrl);
    }
}
