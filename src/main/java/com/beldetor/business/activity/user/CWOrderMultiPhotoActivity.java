/*
 * Lets the user build, reorder and submit a grid of photos for one auction item, read from the
 * launching intent. On start it fetches the item's existing pictures, turns them into ImageInfo
 * rows followed by a trailing "+" row, and hands that list to a DynamicImageAdapter on a draggable
 * grid. Photos chosen in the multi-photo picker come back through onActivityResult, fill cleared
 * slots or are inserted before "+", and are uploaded by the adapter; report applies results from
 * the base class's single-image flow. The header button either leaves drag-edit mode or, once no
 * upload is running, posts every row except "+" to the server.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.adapter.common.DynamicImageAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.user.TransferImageGetRequest;
import com.beldetor.business.dto.user.TransferImageRequest;
import com.beldetor.business.dto.user.TransferImageSubRequest;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.business.entity.user.TransferImageItem;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.dragsortgridview.DynamicGridView;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWOrderMultiPhotoActivity extends CWBasePhotoActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_order_multi_photo;
    }

    //variables
    private int auctionItemID;

    private DynamicGridView gridView;
    private TextView tvImagesUpload;
    private DynamicImageAdapter dynamicImageAdapter;
    /**
     * Counter behind the "其他N" labels; updatePhotos resets it to 0 and each generated label
     * pre-increments it, so numbering continues across loads and picker results.
     */
    private int lastNo = 0;
    private ImageInfo currImageInfo;
    /**
     * Grid index of the last clicked row, saved by onItemClick so report knows which slot a
     * single-image result belongs to.
     */
    private int position;
    private boolean toAddInLast;
    private boolean isEditing = false;
    /**
     * Backing list given to the adapter; updatePhotos clears and refills it on each load, always
     * ending with the "+" row.
     */
    private List<ImageInfo> imageInfos_ = new ArrayList<ImageInfo>();
    private CWActivityHeaderHelper headerHelper;
    private LoadingDialog progressDialog;
    private CWUserInfoService service;
    private TransferImageGetRequest getRequest;
    private TransferImageRequest uploadRequest;
    private TransferImageSubRequest uploadSubRequest;

    /**
     * Null when the fetch failed or returned nothing, which makes updatePhotos build a grid
     * holding only "+".
     */
    private List<TransferImageItem> transferImageItemList;

    //override methods
    @Override
    protected void initData() {
        // Runs before bindView reads auctionItemID, so a missing intent or extra leaves the id at
        // 0 and leads to the alert-and-finish path.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("auctionItemID")) {
            auctionItemID = intent.getIntExtra("auctionItemID", 0);
        }
    }

    @Override
    protected void bindView() {
        // Base-class switches for this screen: no model or mask overlay, no crop step, and "Car"
        // as the folder that every adapter upload call here is given.
        this.hasModel = false;
        this.hasMask = false;
        this.skipCropPicture = true;
        this.folder = "Car";

        gridView = (DynamicGridView) findViewById(R.id.gridView);
        tvImagesUpload = (TextView) findViewById(R.id.tvImagesUpload);
        tvImagesUpload.setOnClickListener(this);

        service = ServiceUtils.getService(this, CWUserInfoService.class);

        // header
        headerHelper = new CWActivityHeaderHelper(this.context);
        // The header's right button is shared: commit() either ends drag-edit mode or submits, and
        // its label is switched between the two texts to match.
        headerHelper.initHeader("过户资料上传", true, "提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });

        // The grid adapter does not exist until getPhotos finishes, so handlers that check for a
        // null adapter do nothing until then.
        if (auctionItemID > 0) {
            getPhotos();
        } else {
            Utils.alert(CWOrderMultiPhotoActivity.this, "未找到车辆，请重新进入！", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    CWOrderMultiPhotoActivity.this.finish();
                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The clicked row decides the action: "+" opens the base-class picker, a failed or
        // never-uploaded photo is uploaded again, an uploading one only shows a toast, and
        // anything else opens the preview with a delete option.
        currImageInfo = dynamicImageAdapter.getItem(position);
        this.position = position;
        if ("+".equals(currImageInfo.getName())) {
            clickImage(currImageInfo.getUrl(), currImageInfo.getName(), true);
        } else if (currImageInfo.getUploadStatus() == EnumConst.ImageUploadStatus.FAIL
                || currImageInfo.getUploadStatus() == EnumConst.ImageUploadStatus.UN_UPLOAD) {
            dynamicImageAdapter.uploadSinglePhoto(currImageInfo, folder);
        } else if (currImageInfo.getUploadStatus() == EnumConst.ImageUploadStatus.UPLOADING) {
            Utils.toast(CWOrderMultiPhotoActivity.this, "亲，图片还在上传中,请稍候...");
        } else {
            clickImage(dynamicImageAdapter.getItems(), position, "", new PhotoDeleteCallBack() {
                @Override
                public void delete(final int position) {
                    Utils.fullAlert(CWOrderMultiPhotoActivity.this, "你确定删除第" + (position + 1) + "图片吗？", new Utils.AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            // Deletion keeps a named slot in place but empties its url and path
                            // and marks it UPLOADED; onActivityResult later detects exactly that
                            // state and refills the slot. An item whose name is not valid is
                            // removed from the grid instead.
                            ImageInfo imageInfo = dynamicImageAdapter.getItem(position);
                            if (imageInfo != null) {
                                if (Utils.stringIsValid(imageInfo.getName())) {
                                    imageInfo.setSdPath("");
                                    imageInfo.setUrl("");
                                    imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.UPLOADED);
                                    dynamicImageAdapter.setRow(position, imageInfo);
                                } else {
                                    dynamicImageAdapter.remove(dynamicImageAdapter.getItem(position));
                                }

                                dynamicImageAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void cancelAlert() {

                        }
                    });
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvImagesUpload:
                // Opening the picker while an upload runs is refused, so two upload batches never
                // overlap through this button.
                if (dynamicImageAdapter != null) {
                    if (dynamicImageAdapter.isUploadingOfImages()) {
                        Utils.toast(CWOrderMultiPhotoActivity.this, "亲，图片还在上传中,请稍候...");
                        return;
                    }

                    gotoSelectPhotos(false);
                }
            default:
                break;
        }
    }

    @Override
    protected void report(String url, String path) {
        // An invalid url means the upload produced nothing, so the grid stays as it was.
        if (!Utils.stringIsValid(url))
            return;

        // A click on "+" (or on the last row) adds a new "其他N" photo at that index, which moves
        // "+" one place right; e.g. [a, +] with position 1 becomes [a, 其他1, +]. Any other position
        // replaces that slot's url and local path in place.
        if (position == dynamicImageAdapter.getCount() - 1
                || "+".equals(dynamicImageAdapter.getItem(position).getName())) {
            ImageInfo imageInfo = new ImageInfo("其他" + (++lastNo), false, url);
            imageInfo.setSdPath(path);
            dynamicImageAdapter.add(position, imageInfo);
            dynamicImageAdapter.notifyDataSetChanged();
        } else {

            ImageInfo imageInfo = dynamicImageAdapter.getItem(position);
            imageInfo.setSdPath(path);
            imageInfo.setUrl(url);
            dynamicImageAdapter.setRow(position, imageInfo);
            dynamicImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //多图选择回调
        if (requestCode == MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR) {
            if (resultCode == RESULT_OK) {
                if (dynamicImageAdapter == null) {
                    return;
                }
                List<String> imagePathList = new ArrayList<String>();
                // A missing or null "imagePaths" extra yields an empty list, and the method then
                // returns without changing the grid.
                if (data != null && data.hasExtra("imagePaths")) {
                    imagePathList = data.getStringArrayListExtra("imagePaths");
                    if (imagePathList == null) {
                        imagePathList = new ArrayList<String>();
                    }
                }
                if (!Utils.listIsValid(imagePathList)) {
                    return;
                }

                // Counted before any insert; the last index, adapterCount - 1, is the "+" row,
                // which is why the loops below stop short of it.
                int adapterCount = dynamicImageAdapter.getCount();
                List<String> imagePathList_temp = new ArrayList<String>();
                // Blank paths are dropped here so they neither fill a slot nor create an empty
                // row.
                for (String imagePath : imagePathList) {
                    if (!Utils.stringIsValid(imagePath)) {
                        continue;
                    }

                    imagePathList_temp.add(imagePath);
                }

                int count = imagePathList_temp.size();
                if (count > 0) {
                    int startIndex = 0;

                    //运用空的图片区域
                    if (!toAddInLast) {
                        for (int i = 0; i < adapterCount - 1; i++) {
                            ImageInfo imageInfo = dynamicImageAdapter.getItem(i);
                            if (imageInfo != null
                                    && imageInfo.getUploadStatus() == EnumConst.ImageUploadStatus.UPLOADED
                                    && !Utils.stringIsValid(imageInfo.getUrl())
                                    && !Utils.stringIsValid(imageInfo.getSdPath())) {
                                if (startIndex < count) {
                                    imageInfo.setSdPath(imagePathList_temp.get(startIndex));
                                    imageInfo.setUploadStatus(EnumConst.ImageUploadStatus.UN_UPLOAD);
                                    startIndex++;
                                }
                            }
                        }
                    }

                    if (startIndex < count) {
                        for (int i = startIndex; i < imagePathList_temp.size(); i++) {
                            ImageInfo newImageInfo = new ImageInfo("其他" + (++lastNo),
                                    false, "");
                            newImageInfo.setSdPath(imagePathList_temp.get(i));
                            newImageInfo.setUploadStatus(EnumConst.ImageUploadStatus.UN_UPLOAD);
                            // Each insert goes after the previous one, just before "+". With
                            // [a, b, +] and paths p1, p2, the list becomes [a, b, p1, p2, +].
                            dynamicImageAdapter.add(adapterCount - 1 + (i - startIndex), newImageInfo);
                        }
                    }

                    dynamicImageAdapter.notifyDataSetChanged();

                    //开始上传
                    dynamicImageAdapter.uploadAllPhotos(0, folder);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Any failure, including the adapter not existing yet, is caught and the state is saved
        // without the photo list.
        try {
            outState.putSerializable("ImageInfos", (Serializable) dynamicImageAdapter.getItems());
        } catch (Exception ex) {
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        try {
            if (savedInstanceState != null) {
                @SuppressWarnings("unchecked")
                ArrayList<ImageInfo> imageInfos = (ArrayList<ImageInfo>) savedInstanceState
                        .getSerializable("ImageInfos");
                if (imageInfos != null) {
                    // Replaces the adapter's rows with the saved list; if the adapter is still
                    // null the exception is caught and the saved rows are dropped.
                    dynamicImageAdapter.set(imageInfos);
                }
            }
        } catch (Exception ex) {
        }
    }

    private void getPhotos() {
        // The dialog and the request object are created once and reused on later calls, with only
        // their message and ids refreshed.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }
        progressDialog.setMessage("加载中...");
        progressDialog.show();

        if (getRequest == null) {
            getRequest = new TransferImageGetRequest();
        }
        getRequest.setAuctionItemID(auctionItemID);
        // The institution id comes from the stored group id, converted with Utils.toNumeric.
        getRequest.setInstitutionID(Utils.toNumeric(UserHelper.getGroupID(context)));

        service.getTransferImage(getRequest, new BussinessCallBack<List<TransferImageItem>>() {
            @Override
            public void onBussinessException(int code, String errMsg) {
                Utils.toast(context, Utils.toString(errMsg));
            }

            @Override
            public void onSuccess(ResponseInfo<List<TransferImageItem>> response) {
                transferImageItemList = response == null || !Utils.listIsValid(response.result) ? null : response.result;
            }

            // updatePhotos runs here, after success and after a business error alike, so the grid
            // is always built, even if it ends up holding only "+".
            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                updatePhotos();
            }
        });
    }

    //methods
    protected void updatePhotos() {
        List<String> imageDescs = new ArrayList<String>();
        if (imageInfos_ == null) {
            imageInfos_ = new ArrayList<ImageInfo>();
        }
        imageInfos_.clear();
        lastNo = 0;
        if (Utils.listIsValid(transferImageItemList)) {
            for (int i = 0; i < transferImageItemList.size(); i++) {
                String remark = transferImageItemList.get(i).getRemark();
                // Empty remarks and the plain "其他" remark are renamed "其他1", "其他2", and so on, so
                // generated labels are never bare; other remarks are kept as the slot's name.
                if (Utils.stringIsNullOrEmpty(remark) || remark.equals("其他")) {
                    remark = "其他" + (++lastNo);
                }
                imageInfos_.add(new ImageInfo(remark, false,
                        transferImageItemList.get(i).getLocalPath()));

                if (Utils.stringIsValid(remark)) {
                    imageDescs.add(remark);
                }
            }
        }

        // The "+" row must stay last: onActivityResult and commit both treat the final index as
        // "+" and skip it.
        imageInfos_.add(new ImageInfo("+", false, null));

        // A new adapter is made on every load, so rows and edit state from an earlier adapter are
        // not carried over.
        dynamicImageAdapter = new DynamicImageAdapter(this, imageInfos_, 3);
        dynamicImageAdapter.setImageDescs(imageDescs.toArray(new String[0]));
        dynamicImageAdapter.setDefaultPic(R.mipmap.cw_icon_def_photo);
        gridView.setAdapter(dynamicImageAdapter);

        gridView.setOnItemClickListener(this);
        // Leaving drag-edit mode re-enables the picker button and resets the adapter flag; the
        // header text is restored by commit().
        gridView.setOnEditModeChangeListener(new DynamicGridView.OnEditModeChangeListener() {
            @Override
            public void onEditModeChanged(boolean inEditMode) {
                if (!inEditMode) {
                    tvImagesUpload.setEnabled(true);
                    dynamicImageAdapter.setInEditMode(false);
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Dragging starts only when there are more than two rows (at least two photos plus
                // "+") and never from the "+" row itself; returning true consumes the long press
                // either way.
                if (dynamicImageAdapter.getItems().size() > 2) {
                    if (!"+".equals(dynamicImageAdapter.getItems()
                            .get(position).getName())) {
                        if (!dynamicImageAdapter.isInEditMode()) {
                            tvImagesUpload.setEnabled(false);
                            dynamicImageAdapter.setInEditMode(true);
                            headerHelper.setRightText("确定");
                        }
                        gridView.startEditMode(position);
                    }
                }
                return true;
            }
        });

        adjustGridLayout(10);
    }

    private void gotoSelectPhotos(boolean toAddInLast) {
        // Kept in a field because the picker's result comes back later in onActivityResult, which
        // reads it there.
        this.toAddInLast = toAddInLast;

        Intent intent = new Intent(this, MultiPhotoSelectorActivity.class);
        startActivityForResult(intent, MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
    }

    /**
     * Guards the layout listener so cell sizing runs once; the listener stays registered but does
     * nothing on later layouts.
     */
    private boolean hasGetParams = false;

    //image grid, dynamically adjust grid layout
    private void adjustGridLayout(final float margins) {

        ViewTreeObserver observer1 = gridView.getViewTreeObserver();
        observer1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (!hasGetParams) {
                    hasGetParams = true;//只计算一次

                    float density = getResources().getDisplayMetrics().density;
                    // Removes 4 × margins dp from the grid width, then splits the rest into three
                    // columns. With margins 10, density 2 and a 1080 px grid: 1080 − 80 = 1000, so
                    // each image is 333 px wide.
                    int width = Math.round(gridView.getWidth() - (2 * margins * 2 * density));
                    int imageWidth = width / 3;
                    dynamicImageAdapter.updateView(imageWidth);
                }
            }
        });
    }

    /**
     * Does nothing when the grid has not been built yet.
     */
    public void setSelectedImageCount(int count) {
        if (dynamicImageAdapter != null) {
            dynamicImageAdapter.countOfUploadedImage = count;
        }
    }

    /*
     * 提交所有图片
     */
    private void commit() {

        if (dynamicImageAdapter == null) {
            return;
        }

        // While dragging, the header button only ends edit mode and restores its label; a second
        // press is needed to submit.
        if (dynamicImageAdapter.isInEditMode()) {
            gridView.stopEditMode();
            headerHelper.setRightText("提交");
            return;
        }

        if (dynamicImageAdapter.isUploadingOfImages()) {
            Utils.toast(CWOrderMultiPhotoActivity.this, "亲，图片还在上传中,请稍候...");
            return;
        }


        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "提交中...");
        }
        progressDialog.setMessage("提交中...");
        progressDialog.show();

        // The request pair is built once and reused; the institution id is set only at creation,
        // while the item id and the picture list are refreshed on every submit.
        if (uploadSubRequest == null) {
            uploadSubRequest = new TransferImageSubRequest();
            uploadSubRequest.setPictures(new ArrayList<TransferImageItem>());
        }
        if (uploadRequest == null) {
            uploadRequest = new TransferImageRequest();
            uploadRequest.setParam(uploadSubRequest);
            uploadRequest.setInstitutionID(UserHelper.getGroupID(context));
        }
        uploadSubRequest.setAuctionItemID(auctionItemID);
        uploadSubRequest.getPictures().clear();

        // One entry per row except the trailing "+", with the row index as configKey, so the
        // submitted order follows the dragged grid order. Cleared slots are included with their
        // empty url.
        for (int i = 0; i < dynamicImageAdapter.getCount() - 1; i++) {
            ImageInfo imageInfo = dynamicImageAdapter.getItem(i);
            TransferImageItem item = new TransferImageItem();
            item.setPictureType("12"); //过户资料
            item.setConfigKey(String.valueOf(i));
            item.setLocalPath(imageInfo.getUrl());

            uploadSubRequest.getPictures().add(item);
        }

        // Only "+" is present, so there is nothing to send; the dialog opened above is closed
        // before returning.
        if (uploadSubRequest.getPictures().size() == 0) {
            progressDialog.dismiss();
            Utils.toast(CWOrderMultiPhotoActivity.this, "亲，请先上传过户资料！");
            return;
        }

        service.uploadTransferImage(uploadRequest,
                new BussinessCallBack<Integer>() {
                    @Override
                    public void onBussinessException(int code, final String errMsg) {
                        Utils.alert(context, Utils.toString(errMsg));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<Integer> response) {
                        // Success requires a non-null result above 0; the screen closes only after
                        // the user dismisses the success alert, and any other result shows a
                        // failure alert and keeps the screen open.
                        if (response != null && response.result != null && response.result > 0) {
                            Utils.alert(context, "过户资料上传成功！", new Utils.AlertCallback() {
                                @Override
                                public void afterAlert() {
                                    CWOrderMultiPhotoActivity.this.finish();
                                }
                            });
                        } else {
                            Utils.alert(context, "过户资料上传失败！");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                }
        );
    }

    public boolean isEditMode() {
        // Returns false after ending an active drag-edit mode, and true when the grid is absent or
        // not dragging.
        if (gridView != null && gridView.isEditMode()) {
            gridView.stopEditMode();
            return false;
        }

        return true;
    }
}
