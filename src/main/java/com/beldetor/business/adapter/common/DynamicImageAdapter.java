/*
 * Backs a draggable image grid in which each cell shows a local file, an uploaded image URL, a
 * per-position default drawable or an "add" icon, with a status overlay and an optional caption.
 * getView binds each cell through a DynamicViewHolder that reads the adapter's size, caption,
 * default-image and edit-mode state. Uploads go through Networks.uploadFile: uploadAllPhotos
 * handles one eligible item at a time, and each callback starts the next scan, while
 * uploadSinglePhoto sends one item with no follow-up. Every notifyDataSetChanged recounts the
 * items that have a URL and passes that count to a CWFeedbackActivity context. Cells keep their
 * layout's own sizes until updateView supplies a width.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWFeedbackActivity;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.entity.common.ImageEntity;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.dragsortgridview.BaseDynamicGridAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.util.List;

public class DynamicImageAdapter extends BaseDynamicGridAdapter<ImageInfo> {
    /**
     * Name that marks the "add" slot: such an item always shows the add icon, hides its caption
     * and is left out of countOfUploadedImage.
     */
    public static final String ADD_IMG_DESC = "+";
    private LayoutInflater inflater = null;
    private AsyncImageLoader imageLoader = null;
    /**
     * Stays null until updateView is called; build resizes cells only when both this and
     * imageHeight are non-null.
     */
    private Integer imageWidth = null;
    private Integer imageHeight = null;
    /**
     * In edit mode getCount drops the last item and build hides every caption.
     */
    private boolean inEditMode = false;
    /**
     * A single flag, not a count: it is set when an upload starts and cleared by whichever
     * callback finishes.
     */
    private boolean isUploadingOfImages = false;
    /**
     * Captions by grid position; build copies entry i onto the item at position i, so the name
     * stays on the item itself.
     */
    private String[] imageDescs = new String[]{};
    /**
     * Per-position drawables, used only when the item at that position has no path or URL.
     */
    private int[] defaultImage = new int[]{};
    /**
     * Written by each build call for the cell being bound and read later in that same call, so all
     * holders share it.
     */
    private String imagePathOrUrl = "";

    /**
     * Number of items with a non-empty URL, excluding the add slot; it is recomputed only when the
     * item list is valid, and otherwise keeps its last value.
     */
    public int countOfUploadedImage = 0;

    /**
     * Fallback drawable for cells with no source and no per-position default.
     */
    private int defaultPic;

    public DynamicImageAdapter(Context context, List<ImageInfo> list, int numColumns) {
        super(context, list, numColumns);
        inflater = LayoutInflater.from(context);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
        this.defaultPic = R.mipmap.icon_feedback_pic_add;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dynamic_image_info, null);
            holder = new DynamicViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DynamicViewHolder) convertView.getTag();
        }
        // build resets the text, overlay, tag and image every time, so a recycled view keeps
        // nothing from its previous item.
        holder.build(getItem(position), position);
        return convertView;
    }

    public void setDefaultPic(int defaultPic) {
        this.defaultPic = defaultPic;
    }

    public void setImageDefaultImage(int[] defaultImage) {
        this.defaultImage = defaultImage;

    }

    /**
     * Height is width * 3 / 4 with integer division: 400 gives 300, and 401 gives 1203 / 4 = 300.
     * A width of 0 or less leaves the height unchanged.
     */
    public void updateView(int width) {
        this.imageWidth = width;
        if (imageWidth != null && imageWidth > 0) {
            // keep a 4:3 aspect ratio
            this.imageHeight = imageWidth * 3 / 4;
        }

        notifyDataSetChanged();
    }

    public void setInEditMode(boolean inEditMode) {
        this.inEditMode = inEditMode;
        notifyDataSetChanged();
    }

    public boolean isInEditMode() {
        return this.inEditMode;
    }

    public void setImageDescs(String[] imageDescs) {
        this.imageDescs = imageDescs;
    }

    public void setImageDescs(String[] imageDescs, int totalDescCount) {
        this.imageDescs = imageDescs;
    }

    public boolean isUploadingOfImages() {
        return isUploadingOfImages;
    }

    public void setIsUploadingOfImages(boolean isUploadingOfImages) {
        this.isUploadingOfImages = isUploadingOfImages;
    }

    /**
     * Caches the caption, image and status-overlay views of one cell so they are looked up once
     * per inflated view.
     */
    private class DynamicViewHolder {
        private TextView tvImageName;
        private SimpleDraweeView ivImage;
        private TextView tvLoading;

        private DynamicViewHolder(View convertView) {
            this.tvImageName = (TextView) convertView.findViewById(R.id.tvImageName);
            this.ivImage = (SimpleDraweeView) convertView.findViewById(R.id.ivImage);
            this.tvLoading = (TextView) convertView.findViewById(R.id.tvLoading);
        }

        void build(final ImageInfo item, int position) {
            // Sizes are applied only once updateView has set a width and a height; until then the
            // layout's own sizes are used.
            if (DynamicImageAdapter.this.imageWidth != null && DynamicImageAdapter.this.imageHeight != null) {
                ((View) ivImage.getParent()).setLayoutParams(new LinearLayout.LayoutParams(DynamicImageAdapter.this.imageWidth, DynamicImageAdapter.this.imageHeight));
                ivImage.setLayoutParams(new RelativeLayout.LayoutParams(DynamicImageAdapter.this.imageWidth, DynamicImageAdapter.this.imageHeight));
            }

            // Positions past the end of imageDescs keep whatever name the item already had.
            if (position < DynamicImageAdapter.this.imageDescs.length) {
                item.setName(DynamicImageAdapter.this.imageDescs[position]);
            }

            // Cleared first, so only the UN_UPLOAD case shows text on the overlay.
            tvLoading.setText("");
            // Not-yet-uploaded, uploading and failed items show the local sdPath file. Uploaded
            // items show their URL after Utils.getValidImagePath, with the overlay hidden.
            switch (item.getUploadStatus()) {
                case UN_UPLOAD:
                    tvLoading.setBackgroundColor(getContext().getResources().getColor(android.R.color
                            .transparent));
                    tvLoading.setText("未上传");
                    tvLoading.setVisibility(View.VISIBLE);
                    DynamicImageAdapter.this.imagePathOrUrl = item.getSdPath();
                    break;
                case UPLOADING:
                    tvLoading.setBackgroundResource(R.mipmap.icon_image_loading);
                    tvLoading.setVisibility(View.VISIBLE);
                    DynamicImageAdapter.this.imagePathOrUrl = item.getSdPath();
                    break;
                case UPLOADED:
                    tvLoading.setBackgroundColor(getContext().getResources().getColor(android.R.color
                            .transparent));
                    tvLoading.setVisibility(View.GONE);
                    DynamicImageAdapter.this.imagePathOrUrl = Utils.getValidImagePath(getContext(), item
                            .getUrl(), 2);
                    ivImage.setTag(DynamicImageAdapter.this.imagePathOrUrl);
                    break;
                case FAIL:
                    tvLoading.setBackgroundResource(R.mipmap.bg_default_add);
                    tvLoading.setVisibility(View.VISIBLE);
                    DynamicImageAdapter.this.imagePathOrUrl = item.getSdPath();
                    break;
            }

            // Required items get a red asterisk, rendered from HTML, after their name.
            if (item.isNecessary()) {
                tvImageName.setText(Html.fromHtml(item.getName() + "<font color='red'>*</font>"));
            } else {
                tvImageName.setText(item.getName());
            }

            // The tag records the source chosen above, even when it is empty.
            ivImage.setTag(DynamicImageAdapter.this.imagePathOrUrl);

            // Order of choice: the add slot, then defaultImage[position] if the source is empty
            // and the array reaches that position, then defaultPic, then the source as a URI. For
            // example, an empty source at position 3 with a two-element defaultImage falls through
            // to defaultPic.
            if (ADD_IMG_DESC.equals(item.getName())) {
                ivImage.setImageResource(R.mipmap.icon_feedback_pic_add);
            } else {
                if (TextUtils.isEmpty(DynamicImageAdapter.this.imagePathOrUrl) && DynamicImageAdapter
                        .this.defaultImage != null && DynamicImageAdapter.this.defaultImage.length >
                        position) {
                    ivImage.setImageResource(DynamicImageAdapter.this.defaultImage[position]);
                } else if (TextUtils.isEmpty(DynamicImageAdapter.this.imagePathOrUrl)) {
                    ivImage.setImageResource(defaultPic);
                } else {
                    ivImage.setImageURI(imagePathOrUrl);
                }
            }

            // The caption is hidden in edit mode, for an empty name, and for the add slot.
            if (DynamicImageAdapter.this.inEditMode || Utils.stringIsNullOrEmpty(item.getName())
                    || ADD_IMG_DESC.equals(item.getName())) {
                tvImageName.setVisibility(View.GONE);
            } else {

                tvImageName.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getCount() {
        // in edit mode the trailing "add" item is hidden
        if (this.inEditMode) {
            // For example, five items whose last one is the add slot report 4 while editing, so
            // that slot is not drawn.
            return super.getCount() - 1;
        } else {
            return super.getCount();
        }
    }

    /**
     * Uploads pending images one at a time, starting at the given position;
     * each finished upload triggers the next one.
     */
    public void uploadAllPhotos(final int startPosition, final String folder) {
        // Count is read once, so every link of the chain tests against the same end, and the
        // edit-mode count leaves out the last item.
        final int count = this.getCount();
        if (count > startPosition) {
            // Scans forward and starts the first item that has a valid sdPath and is UN_UPLOAD or
            // FAIL. For example, with item 0 UPLOADED and item 1 UN_UPLOAD, a call with 0 uploads
            // item 1, and its callback then calls uploadAllPhotos(2, folder).
            for (int i = startPosition; i < count; i++) {
                final ImageInfo imageInfo = this.getItem(i);
                if (Utils.stringIsValid(imageInfo.getSdPath()) &&
                        (imageInfo.getUploadStatus() == EnumConst.ImageUploadStatus.UN_UPLOAD ||
                                imageInfo.getUploadStatus() == EnumConst.ImageUploadStatus.FAIL)) {
                    imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.UPLOADING);
                    // Stores the index so that the callback knows where the next scan should
                    // begin.
                    imageInfo.setPosition(i);
                    this.isUploadingOfImages = true;
                    Networks.uploadFile(getContext(), new File(imageInfo.getSdPath()), folder, null, new
                            BussinessCallBack<String>() {
                                @Override
                                public void onBussinessException(int errorCode, String errorMessage) {
                                    Utils.toast(getContext(), errorMessage);
                                    imageInfo.setUrl("");
                                    imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.FAIL);
                                    isUploadingOfImages = false;
                                    notifyDataSetChanged();
                                    // A failure does not stop the chain; the scan resumes after
                                    // this item unless it was the last one.
                                    if (imageInfo.getPosition() < count - 1) {
                                        uploadAllPhotos(imageInfo.getPosition() + 1, folder);
                                    }
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    // A null body, an unparsable body or a missing data field all
                                    // leave the item FAIL with an empty URL.
                                    if (responseInfo.result != null) {
                                        ImageEntity imageResult = JSON.parseObject(responseInfo.result,
                                                ImageEntity.class);
                                        if (imageResult != null && imageResult.getData() != null) {
                                            imageInfo.setUrl(imageResult.getData().getImagePath());
                                            imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.UPLOADED);
                                        } else {
                                            imageInfo.setUrl("");
                                            imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.FAIL);
                                        }
                                    } else {
                                        imageInfo.setUrl("");
                                        imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.FAIL);
                                    }

                                    isUploadingOfImages = false;
                                    notifyDataSetChanged();

                                    // Both callbacks continue the chain with the next
                                    // position.
                                    if (imageInfo.getPosition() < count - 1) {
                                        uploadAllPhotos(imageInfo.getPosition() + 1, folder);
                                    }
                                }
                            });
                    // Stops after one upload is started, so at most one item per chain is in
                    // flight.
                    break;
                } else {
                    // Reached on the last index only when nothing at or after startPosition was
                    // eligible.
                    if (i == count - 1) {
                        System.out.print("上传完毕");
                    }
                }
            }
        }
    }

    /**
     * Applies the same eligibility test as uploadAllPhotos. Ineligible items are ignored, and
     * there is no chaining and no stored position.
     */
    public void uploadSinglePhoto(final ImageInfo imageInfo, final String folder) {
        if (Utils.stringIsValid(imageInfo.getSdPath()) &&
                (imageInfo.getUploadStatus() == EnumConst.ImageUploadStatus.UN_UPLOAD ||
                        imageInfo.getUploadStatus() == EnumConst.ImageUploadStatus.FAIL)) {
            this.isUploadingOfImages = true;
            imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.UPLOADING);

            Networks.uploadFile(getContext(), new File(imageInfo.getSdPath()), folder, null, new
                    BussinessCallBack<String>() {
                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.toast(getContext(), errorMessage);
                    imageInfo.setUrl("");
                    imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.FAIL);
                    isUploadingOfImages = false;
                    notifyDataSetChanged();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result != null) {
                        ImageEntity imageResult = JSON.parseObject(responseInfo.result, ImageEntity
                                .class);
                        if (imageResult != null && imageResult.getData() != null) {
                            imageInfo.setUrl(imageResult.getData().getImagePath());
                            imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.UPLOADED);
                        } else {
                            imageInfo.setUrl("");
                            imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.FAIL);
                        }
                    } else {
                        imageInfo.setUrl("");
                        imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.FAIL);
                    }

                    isUploadingOfImages = false;
                    notifyDataSetChanged();
                }
            });
            // Refreshes at once so the UPLOADING overlay appears before the callback arrives.
            notifyDataSetChanged();
        }
    }


    @Override
    public void notifyDataSetChanged() {
        // The base class refreshes first, and the recount then follows on every call, including
        // calls made from upload callbacks.
        super.notifyDataSetChanged();

        List<ImageInfo> imageList = getItems();
        if (Utils.listIsValid(imageList)) {
            countOfUploadedImage = 0;

            for (int i = 0, len = imageList.size(); i < len; i++) {
                final ImageInfo imageInfo = imageList.get(i);
                if (imageInfo != null && Utils.stringIsValid(imageInfo.getUrl()) && !ADD_IMG_DESC.equals
                        (imageInfo.getName())) {
                    countOfUploadedImage++;
                }
            }
        }

        // Only a CWFeedbackActivity context receives the new count; any other context just skips
        // this step.
        if (getContext() != null && getContext() instanceof CWFeedbackActivity) {
            ((CWFeedbackActivity) getContext()).setSelectedImageCount(countOfUploadedImage);
        }
    }
}
