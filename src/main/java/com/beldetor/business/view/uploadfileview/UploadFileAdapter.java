/*
 * Adapter for a grid of upload files in which each UploadFile's state code is also its view type.
 * State 5 marks an add item that addFileImage keeps as the last element while the file count is
 * below maxCount; states 1 to 4 are file cells. Cell width and height are computed once in the
 * constructor from the screen width, the per-row count and sourceType, and every bind applies
 * them. addData, addAllDataList and deleteData edit the list, re-append the add item when room
 * remains and call notifyDataSetChanged. Clicks on cells, delete buttons and the add item go to
 * the listeners set through the setters.
 */
package com.beldetor.business.view.uploadfileview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class UploadFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int sourceType;//1 - 使用cunrushenqing布局，其他 - 默认布局
    private LayoutInflater inflater;
    private List<UploadFile> uploadFileList;
    private Integer imageWidth;//图片宽度
    private Integer imageHeight;//图片高度
    private Context context;
    private View.OnClickListener addFileClickListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    private UploadFileManageView.OnDelItemOfSingle onDelItemOfSingle;
    private View.OnLongClickListener onLongClickListener;
    //最大数量，0表示不限制
    private int maxCount = 0;
    /**
     * Cells per row. This value divides the usable screen width, so 0 makes construction throw
     * ArithmeticException.
     */
    private int imageCount ;

    /**
     * 构造函数
     *
     * @param context     上下文
     * @param maxCount    最大上传图片数量
     * @param imageCount     一行显示的图片数量
     */
    public UploadFileAdapter(Context context, int maxCount, int imageCount,int sourceType) {
        this.imageCount = imageCount;
        this.sourceType = sourceType;
        // Runs after imageCount and sourceType are assigned because getImageHeightWidth divides by
        // the first and branches on the second.
        initData(context, null, maxCount);
    }

    public void setSourceType(int sourceType) {
        // Changes only which layouts later view holders inflate; the cell sizes computed in the
        // constructor keep the values for the earlier sourceType.
        this.sourceType = sourceType;
    }

    /**
     * 初始化数据
     *
     * @param context        上下文
     * @param uploadFileList 数据
     * @param maxCount       最大上传图片数量
     */
    private void initData(Context context, List<UploadFile> uploadFileList, int maxCount) {
        this.context = context;
        this.uploadFileList = uploadFileList;
        this.inflater = LayoutInflater.from(context);
        // The constructor, the only caller, passes null, so the adapter starts from its own empty
        // list, which addFileImage then gives an add item.
        if (this.uploadFileList == null) {
            this.uploadFileList = new ArrayList<>();
        }
        this.maxCount = maxCount;
        getImageHeightWidth();
        addFileImage();
    }

    //未达到最大数量且末尾没有添加按钮时，在末尾追加添加按钮项（state 5）
    private void addFileImage() {
        // With maxCount 3, two files get an add item appended while three files get none; with
        // maxCount 0 one is appended whenever the last element is not already one.
        if (this.maxCount == 0 || (this.maxCount > uploadFileList.size())) {
            int state = uploadFileList.size() > 0 ?
                    uploadFileList.get(uploadFileList.size() - 1).getState() : 0;
            // Checking the last element's state keeps a second add item from being appended when
            // this runs after an edit that left the first one in place.
            if (state != 5) {
                UploadFile addFile = new UploadFile();
                addFile.setState(5);
                uploadFileList.add(addFile);
            }
        }
    }

    private boolean hasAddItem() {
        return !uploadFileList.isEmpty()
                && uploadFileList.get(uploadFileList.size() - 1).getState() == 5;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Since getItemViewType returns the state, only state 5 gets the add layout and states 1
        // to 4 share the file layout; sourceType 1 picks the alternate pair of layouts.
        if (viewType != 5) {
            int layoutId = sourceType == 1?R.layout.cw_item_file_cunrushenqing:R.layout.cw_item_file_view_holder;
            return new FileViewHolder(inflater.inflate(layoutId, parent, false));
        } else {
            int layoutId = sourceType == 1?R.layout.cw_item_file_add_cunrushenqing:R.layout.cw_item_file_add_view_holder;
            return new AddFileViewHolder(inflater.inflate(layoutId, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position captured by the click listeners below is the bind-time one; every list edit
        // in this class calls notifyDataSetChanged, which rebinds and refreshes it.
        UploadFile uploadFile = uploadFileList.get(position);
        if (uploadFile.getState() != 5) {
            final FileViewHolder fileViewHolder = (FileViewHolder) holder;
            if (Utils.stringIsNullOrEmpty(uploadFile.getFileName())) {
                fileViewHolder.tvImageName.setVisibility(View.GONE);
            }else{
                fileViewHolder.tvImageName.setVisibility(View.VISIBLE);
            }
            // States 4 and 2 show the local image under a placeholder or loading background, and
            // state 1 shows it with a text label. State 3 loads the remote URL directly, without
            // the resize done by setImg.
            switch (uploadFile.getState()) {
                case 4:
                    fileViewHolder.tvLoading.setBackgroundResource(R.mipmap.bg_default_add);
                    fileViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    setImg(fileViewHolder.ivImage, uploadFile.getLocalFilePath());
                    break;
                case 2://正在上传
                    fileViewHolder.tvLoading.setBackgroundResource(R.mipmap.icon_image_loading);
                    fileViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    setImg(fileViewHolder.ivImage, uploadFile.getLocalFilePath());
                    break;
                case 1://未上传
                    fileViewHolder.tvLoading.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                    fileViewHolder.tvLoading.setText("未上传");
                    fileViewHolder.tvLoading.setVisibility(View.VISIBLE);
                    setImg(fileViewHolder.ivImage, uploadFile.getLocalFilePath());
                    break;
                case 3://已上传，显示远程图片
                    String localPath = Utils.getValidImagePath(context,uploadFile.getUrl(),2);
                    fileViewHolder.ivImage.setImageURI(localPath);
                    break;
            }
            fileViewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // There is no AdapterView here, so the parent is null and the position is
                        // passed as both position and id.
                        onItemClickListener.onItemClick(null, fileViewHolder.ll, position, position);
                    }
                }
            });

            //部分布局没有删除按钮
            if(fileViewHolder.llDel!=null){
                fileViewHolder.llDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onDelItemOfSingle != null) {
                            onDelItemOfSingle.onDel(position);
                        }
                    }
                });
            }
            // Height is forced to the computed cell height, while width fills whatever span the
            // grid gives the cell.
            ViewGroup.LayoutParams layoutParams = fileViewHolder.ll.getLayoutParams();
            layoutParams.height = imageHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            fileViewHolder.ll.setLayoutParams(layoutParams);
        } else {
            AddFileViewHolder addFileViewHolder = (AddFileViewHolder) holder;
            // Only the sourceType 1 add layout also sizes its inner button to the full cell width
            // and height.
            if(sourceType == 1){
                ViewGroup.LayoutParams layoutAddParams = addFileViewHolder.llAddFile.getLayoutParams();
                layoutAddParams.height = imageHeight;
                layoutAddParams.width = imageWidth;
                addFileViewHolder.llAddFile.setLayoutParams(layoutAddParams);
            }
            ViewGroup.LayoutParams layoutParams = addFileViewHolder.ll.getLayoutParams();
            layoutParams.height = imageHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            addFileViewHolder.ll.setLayoutParams(layoutParams);
            addFileViewHolder.llAddFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addFileClickListener != null) {
                        addFileClickListener.onClick(v);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return uploadFileList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return uploadFileList.get(position).getState();
    }


    /*--------------------对外方法--------------------*/

    /**
     * 获取数据list
     *
     * @return list
     */
    public List<UploadFile> getDataList() {
        // Returns the live list, including a trailing add item when present; changes made through
        // it skip notifyDataSetChanged and the add-item bookkeeping.
        return uploadFileList;
    }

    /**
     * 添加数据到末尾，可用于刷新
     *
     * @param list list
     */
    public void addAllDataList(List<UploadFile> list) {
        // The sum leaves out the add item, so the limit check counts only the files in the final
        // list.
        int sum = uploadFileList.size()+ list.size() - (hasAddItem() ? 1 : 0);
        // Example: maxCount 9 with [f1, f2, add] receiving 7 files gives sum 3 + 7 - 1 = 9, which
        // passes; after the insert addFileImage sees 9 files and appends no add item.
        if (sum <= maxCount || maxCount == 0 ) {
            // The last element is dropped as the add item so the new files land where it was;
            // addFileImage re-appends it if room is left.
            uploadFileList.remove(uploadFileList.size() - 1);
            uploadFileList.addAll(list);
            addFileImage();
            notifyDataSetChanged();
        } else {
            // On rejection nothing from the batch is added.
            Toast.makeText(context, "超过最多图片张数！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 根据索引重置上传的file
     *
     * @param uploadFile
     */
    public void updateData(UploadFile uploadFile, int index) {
        // Replaces the element in place with no limit or add-item check, so index must point at an
        // existing element.
        uploadFileList.set(index,uploadFile);
        notifyDataSetChanged();
    }
    /**
     * 添加一项数据到末尾
     *
     * @param uploadFile uploadFile
     */
    public void addData(UploadFile uploadFile) {
        // Example: maxCount 3 with [f1, f2, add] gives fileCount 2, so the file is inserted and
        // the list becomes [f1, f2, f3] with no add item.
        int fileCount = uploadFileList.size() - (hasAddItem() ? 1 : 0);
        if (fileCount < maxCount || maxCount ==0) {
            uploadFileList.remove(uploadFileList.size() - 1);
            uploadFileList.add(uploadFile);
            addFileImage();
            notifyDataSetChanged();
        } else {
            Toast.makeText(context, "超过最多图片张数！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据索引删除指定item数据
     *
     * @param index index
     */
    public void deleteData(int index) {
        // Removing a file from a full list reopens room, e.g. maxCount 3 with [f1, f2, f3] and
        // index 0 becomes [f2, f3, add].
        uploadFileList.remove(index);
        addFileImage();
        notifyDataSetChanged();
    }

    /**
     * 添加按钮点击事件监听
     *
     * @param addFileClickListener
     */
    public void setAddFileClickListener(View.OnClickListener addFileClickListener) {
        this.addFileClickListener = addFileClickListener;
    }


    /**
     * 设置图片
     *
     * @param simpleDraweeView simpleDraweeView
     * @param url              url
     */

    public void setImg(SimpleDraweeView simpleDraweeView, String url) {
        // Uses the cell size computed at construction as the decode size.
        setImg(simpleDraweeView, url, imageWidth, imageHeight);
    }


    /**
     * 设置图片
     *
     * @param simpleDraweeView simpleDraweeView
     * @param url              url
     * @param width            width
     * @param height           height
     */
    public void setImg(SimpleDraweeView simpleDraweeView, String url, int width, int height) {
        // A null or empty path returns without touching the view.
        if (Utils.stringIsNullOrEmpty(url)) {
            return;
        }

        Uri uri;
        // Any string starting with http, in any letter case, is parsed as a URL; everything else
        // is treated as a local path and wrapped in a file URI.
        if (url.toLowerCase().startsWith("http")) {
            uri = Uri.parse(url);
        } else {
            uri = new Uri.Builder()
                    .scheme("file")
                    .path(url)
                    .build();
        }

        // ResizeOptions makes the pipeline decode near the target size rather than at full
        // resolution; width and height go through dp2px first.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(dp2px(width), dp2px(height)))
                .build();
        // Passing the view's current controller lets Fresco reuse it instead of building a new one
        // on each bind.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(simpleDraweeView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    }
                })
                .setImageRequest(imageRequest).build();
        simpleDraweeView.setController(controller);
    }


    /**
     * 将dp转换成px
     *
     * @param value dp
     * @return px整数部分
     */
    public int dp2px(int value) {
        // The result is truncated, e.g. 15 at density 2.625 gives 39.375 and returns 39.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private void getImageHeightWidth() {
        // Example for sourceType 1 on a 1080px screen at density 3 with imageCount 3: (1080 - 45 -
        // 45) / 3 = 330 wide, and 330 / 1.527 = 216.1, cast to 216 high.
        if(sourceType == 1){
            int screenWidth = DisplayUtil.getScreenWidth(context);
            imageWidth = (screenWidth -  dp2px(15) - dp2px(15)) / imageCount;
            imageHeight = (int) ((imageWidth) / 1.527);
        }else{
            int screenWidth = DisplayUtil.getScreenWidth(context);
            // Example for the default branch with the same screen and imageCount 4: (1080 - 30) /
            // 4 = 262 wide and 262 * 3 / 4 = 196 high.
            int width = screenWidth - dp2px(10);
            imageWidth = width / imageCount;
            // imageHeight is assigned only when the computed width is positive.
            if (imageWidth != null && imageWidth > 0) {
                //图片宽高比 4:3
                imageHeight = imageWidth * 3 / 4;
            }
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDelItemOfSingleListener(UploadFileManageView.OnDelItemOfSingle onDelItemOfSingle) {
        this.onDelItemOfSingle = onDelItemOfSingle;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }


    /**
     * Holds the views of a file cell, looked up by id once per holder; llDel is null in layouts
     * that have no delete button.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView ivImage;
        private TextView tvLoading;
        private TextView tvLoadingProgress;
        private LinearLayout ll;
        private LinearLayout llDel;
        private TextView tvImageName ;

        public FileViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvLoading = itemView.findViewById(R.id.tvLoading);
            tvImageName = itemView.findViewById(R.id.tvImageName);
            tvLoadingProgress = itemView.findViewById(R.id.tvLoadingProgress);
            llDel = itemView.findViewById(R.id.llDel);

        }
    }

    /**
     * Both add layouts must contain llAddFile and ll, because binding sizes ll and sets the click
     * listener on llAddFile.
     */
    static class AddFileViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llAddFile;
        private LinearLayout ll;

        public AddFileViewHolder(View itemView) {
            super(itemView);
            llAddFile = itemView.findViewById(R.id.llAddFile);
            ll = itemView.findViewById(R.id.ll);
        }
    }

}
