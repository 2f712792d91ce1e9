/*
 * Shows a photo section as a mixed list of title rows and photo cells, choosing the row kind from
 * each item's own type value. Photo cells are sized once in the constructor to half of the screen
 * width minus 30dp of side padding. Each photo address is built from the site url, a fixed
 * "car/pc/" path and the item's second field. A click listener set before binding is attached to
 * photo cells only and receives the bound position.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWAVDetailPhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CWASDetailCarKeyValue> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    private String mImageSiteUrl;

    /**
     * Compared with item.getItemType(), so items must report 1 for title rows and 2 for photo
     * cells.
     */
    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_PHOTO = 2;
    /**
     * Pixel sizes computed once and shared by every photo holder.
     */
    private int imgWidth, imgHeight;

    public CWAVDetailPhotosAdapter(List<CWASDetailCarKeyValue> items, String mImageSiteUrl, Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = items;
        this.mImageSiteUrl = mImageSiteUrl;
        // On a 1080px-wide screen at density 3, 30dp is 90px, so the width is (1080 - 90) / 2 =
        // 495px.
        imgWidth = (DisplayUtil.getScreenWidth(mContext) - dpTpPx(15 * 2)) / 2;
        // Continuing the example, 495 / 1.33 truncates to 372px.
        imgHeight = (int) (imgWidth / 1.33);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two constants.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == VIEW_TYPE_PHOTO) {
            final View v = mInflater.inflate(R.layout.cw_item_av_detail_photos, parent, false);
            viewHolder = new PhotoViewHolder(v);
        } else if (viewType == VIEW_TYPE_TITLE) {
            final View v = mInflater.inflate(R.layout.cw_item_av_detail_photo_title, parent, false);
            viewHolder = new TitleViewHolder(v);
        }

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Reads the type from the item again so the cast below matches the holder that
        // onCreateViewHolder made for that type.
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_PHOTO:
                //获取自定义的ViewHolder
                final PhotoViewHolder pHolder = (PhotoViewHolder) holder;

                //获取数据
                final CWASDetailCarKeyValue item = getItem(position);
                // The path joins mImageSiteUrl, "car/pc/" and item2 before Utils.getValidImagePath
                // processes it; item1 supplies the caption.
                pHolder.headerImage.setImageURI(Utils.getValidImagePath(mContext, mImageSiteUrl + "car/pc/" + Utils.toString(item.getItem2()), 3));
                pHolder.tvPhotoName.setText(Utils.toString(item.getItem1()));

                //使能Item的点击事件
                if (mOnItemClickLitener != null) {
                    // Only rows bound after a listener is registered get a click handler.
                    pHolder.llRoot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position captured here is the one from bind time.
                            mOnItemClickLitener.OnItemClick(pHolder.itemView, position);
                        }
                    });
                }
                break;

            case VIEW_TYPE_TITLE:
                //获取自定义的ViewHolder
                final TitleViewHolder titleHolder = (TitleViewHolder) holder;

                //获取数据
                final CWASDetailCarKeyValue titleItem = getItem(position);
                // Title rows show only item1.
                titleHolder.tvTitle.setText(Utils.toString(titleItem.getItem1()));

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        final CWASDetailCarKeyValue item = getItem(position);
        // A null item, such as one for an out-of-range position, yields 0, which matches neither
        // constant.
        return item != null ? item.getItemType() : 0;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give a count of 0.
        return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    public List<CWASDetailCarKeyValue> getItems() {
        return mDatas;
    }

    public CWASDetailCarKeyValue getItem(int position) {
        // Returns null instead of throwing for a null or empty list and for positions outside 0 to
        // size - 1.
        return mDatas != null && mDatas.size() > 0 && position < mDatas.size() && position >= 0 ? mDatas.get(position) : null;
    }

    public int dpTpPx(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.625, 10dp is
        // 26.25 + 0.5 = 26.75, which becomes 26.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics()) + 0.5);
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llRoot;
        public SimpleDraweeView headerImage;
        public TextView tvPhotoName;

        public PhotoViewHolder(View view) {
            super(view);

            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            headerImage = (SimpleDraweeView) view.findViewById(R.id.sdvPic);
            tvPhotoName = (TextView) view.findViewById(R.id.tvPhotoName);

            // The image's parent must be a LinearLayout for this cast to work; the shared size
            // from the constructor then replaces the layout's width and height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerImage.getLayoutParams();
            params.width = imgWidth;
            params.height = imgHeight;
            headerImage.setLayoutParams(params);
        }
    }

    /**
     * Holds the title-row views; only tvTitle is filled during binding.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llRoot;
        public View vTitleTag;
        public TextView tvTitle;

        public TitleViewHolder(View view) {
            super(view);

            llRoot = (LinearLayout) view.findViewById(R.id.llRoot);
            vTitleTag = (View) view.findViewById(R.id.vTitleTag);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);

        }
    }

    //定义接口回调的方法
    public interface OnItemClickLitener {
        void OnItemClick(View view, int position);
    }

    /**
     * Must be called before rows are bound for their click handlers to be set.
     */
    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }
}
