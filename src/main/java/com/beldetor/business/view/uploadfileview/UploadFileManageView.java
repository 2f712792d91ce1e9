/*
 * Builds a titled form field with a text box and a non-scrolling grid of uploadable files,
 * inflated from a layout and added to this LinearLayout. Constructor values (column count, maximum
 * count, sourceType) must all be set before initView, because it reads them to size the margins,
 * the grid span, the adapter and the dividers. The UploadFileAdapter holds the file list; data
 * methods here forward to it, and its click, add and delete callbacks are routed through wrappers
 * to listeners that can be set at any later time. getDataList and getImageUrlList then read back
 * only the files whose state is 3.
 */
package com.beldetor.business.view.uploadfileview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.util.ImageUtils;
import com.beldetor.business.view.divideritemdecoration.CWDivider;
import com.beldetor.business.view.divideritemdecoration.CWDividerBuilder;
import com.beldetor.business.view.divideritemdecoration.CWDividerItemDecoration;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UploadFileManageView extends LinearLayout {

    /**
     * Grid span used by the two-argument constructor, and also the modulus the dividers use to
     * find each item's column.
     */
    private final int DEFAULT_IMAGE_COUNT = 3;//默认显示3列

    private Context mContext;
    private View view;
    private TextView title;
    private EditText et;
    private RecyclerView rv;
    private View vSplitLine;

    private int parentPosition;
    private int imageCount;
    private int maxCount;
    /**
     * Read by initView, so only the five-argument constructor can change it; the other
     * constructors keep this default of 0.
     */
    private int sourceType = 0;//sourceType：0代表一般配置；1代表图片紧挨着配置
    private UploadFileAdapter uploadFileAdapter;
    private OnDelItemOfSingle onDelItemOfSingle;
    private View.OnClickListener addFileClickListener;
    private AdapterView.OnItemClickListener onItemClickListener;

    private ItemTouchHelper mItemTouchHelper;

    public interface OnDelItemOfSingle{
        void onDel(int clickPosition);
    }

    public UploadFileManageView(Context context, int parentPosition) {
        super(context);
        this.mContext = context;
        this.parentPosition = parentPosition;
        this.imageCount = DEFAULT_IMAGE_COUNT;
        // With no maximum given, 0 is passed on to the adapter as its maxCount.
        this.maxCount = 0;
        initView();
    }

    /**
     *初始化自定义控件
     * @param context 上下文
     * @param parentPosition 添加的父容器的位置
     * @param imageCount 每行显示的图片数
     * @param maxCount 最大选择数
     */
    public UploadFileManageView(Context context, int parentPosition,int imageCount,int maxCount) {
        super(context);
        this.mContext = context;
        this.parentPosition = parentPosition;
        this.imageCount = imageCount;
        this.maxCount = maxCount;
        initView();
    }

    public UploadFileManageView(Context context, int parentPosition,int imageCount,int maxCount,int sourceType) {
        super(context);
        this.mContext = context;
        this.parentPosition = parentPosition;
        this.imageCount = imageCount;
        this.maxCount = maxCount;
        this.sourceType = sourceType;
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(mContext).inflate(R.layout.cw_upload_file_manage_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        vSplitLine = view.findViewById(R.id.vSplitLine);
        title = view.findViewById(R.id.title);
        et = view.findViewById(R.id.et);
        rv = view.findViewById(R.id.rv);
        // The cast needs the RecyclerView's parent in the inflated layout to be a LinearLayout,
        // otherwise a ClassCastException is thrown here.
        LayoutParams layoutParams = (LayoutParams) rv.getLayoutParams();
        // sourceType 1 gives zero margins on all sides; any other value gives 15dp left, right and
        // bottom and 10dp top.
        layoutParams.leftMargin = DisplayUtil.dip2px(mContext, sourceType == 1 ? 0.0F : 15.0F);
        layoutParams.topMargin = DisplayUtil.dip2px(mContext, sourceType == 1 ? 0.0F : 10.0F);
        layoutParams.rightMargin = DisplayUtil.dip2px(mContext, sourceType == 1 ? 0.0F : 15.0F);
        layoutParams.bottomMargin = DisplayUtil.dip2px(mContext, sourceType == 1 ? 0.0F : 15.0F);
        rv.setLayoutParams(layoutParams);

        addView(view, params);

        // Vertical scrolling is turned off, so the grid never scrolls by itself inside this view.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, imageCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new DividerItemDecoration(mContext));
        uploadFileAdapter = new UploadFileAdapter(mContext, maxCount, imageCount, sourceType);
        uploadFileAdapter.setSourceType(sourceType);
        // Each wrapper reads the outer listener field at click time, so listeners set after
        // construction still receive events.
        uploadFileAdapter.setAddFileClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(addFileClickListener!=null) {
                    // The tag carries this view's parentPosition so one shared listener can tell
                    // which of several such views was clicked; here it is set only when a listener
                    // exists.
                    v.setTag(parentPosition);
                    addFileClickListener.onClick(v);
                }
            }
        });
        uploadFileAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the add-file path, the tag is set even when no listener is registered.
                view.setTag(parentPosition);
                if(onItemClickListener!=null)
                    onItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        uploadFileAdapter.setOnDelItemOfSingleListener(new OnDelItemOfSingle() {
            @Override
            public void onDel(int clickPosition) {
                if(onDelItemOfSingle!=null)
                    onDelItemOfSingle.onDel(clickPosition);
            }
        });
        rv.setAdapter(uploadFileAdapter);
    }

    /**
     * Chooses a white (0xFFFFFFFF) divider per item from its column, position modulo imageCount.
     */
    private class DividerItemDecoration extends CWDividerItemDecoration {

        private DividerItemDecoration(Context context) {
            super(context);
        }

        @Override
        public CWDivider getDivider(int itemPosition) {
            CWDivider divider = null;
            // With sourceType 1, the second column (remainder 1) gets a left and a bottom line of
            // width 10, every other column only a bottom line; with 3 columns, position 4 gives 4
            // % 3 = 1, so it gets both.
            if(sourceType==1) {
                if (itemPosition % imageCount == 1) {
                    divider = new CWDividerBuilder()
                            .setLeftSideLine(true, 0xFFFFFFFF, 10, 0, 0)
                            .setBottomSideLine(true, 0xFFFFFFFF, 10, 0, 0)
                            .create();
                } else {
                    divider = new CWDividerBuilder()
                            .setBottomSideLine(true, 0xFFFFFFFF, 10, 0, 0)
                            .create();
                }
            }else{
                // Otherwise remainders 0 and 1 get right and bottom lines of width 6 and remainder
                // 2 only a bottom line; with 3 columns, position 5 gives 5 % 3 = 2, the right-edge
                // column, so no right line. Remainders of 3 or more match no branch and return
                // null.
                if (itemPosition % imageCount == 0) {
                    divider = new CWDividerBuilder()
                            .setRightSideLine(true, 0xFFFFFFFF, 6, 0, 0)
                            .setBottomSideLine(true, 0xFFFFFFFF, 6, 0, 0)
                            .create();
                } else if (itemPosition % imageCount == 1) {
                    divider = new CWDividerBuilder()
                            .setRightSideLine(true, 0xFFFFFFFF, 6, 0, 0)
                            .setBottomSideLine(true, 0xFFFFFFFF, 6, 0, 0)
                            .create();
                } else if (itemPosition % imageCount == 2) {//最后一个的话需要右对齐上面的进行补齐
                    divider = new CWDividerBuilder()
                            .setBottomSideLine(true, 0xFFFFFFFF, 6, 0, 0)
                            .create();
                }
            }
            return divider;
        }
    }

    public void setTitleName(String name){
        title.setText(name);
    }

    public void setContent(String content){
        et.setText(content);
    }

    public void setTitleVisibility(int visibility){
        title.setVisibility(visibility);
    }

    public void setEditTextVisibility(int visibility){
        et.setVisibility(visibility);
    }

    public void setSplitLineVisibility(int visibility){
        vSplitLine.setVisibility(visibility);
    }

    /**
     * Returns the text box's current text as a plain String.
     */
    public String getContent(){
        return et.getText().toString();
    }

    /**
     * 批量添加数据
     * @param fileList
     */
    public void addAllDataList(List<UploadFile> fileList){
        uploadFileAdapter.addAllDataList(fileList);
    }

    public void addData(UploadFile item){
        uploadFileAdapter.addData(item);
    }

    public void updateData(UploadFile item, int position) {
        uploadFileAdapter.updateData(item,position);
    }

    /**
     * 删除单张照片
     * @param position
     */
    public void deleteFile(int position){
        uploadFileAdapter.deleteData(position);
    }

    /**
     * 按下标获取单个file
     * @param position
     * @return
     */
    public UploadFile getUploadFile(int position){
        // Follows the List.get contract, so a position outside the adapter's list throws
        // IndexOutOfBoundsException.
        return uploadFileAdapter.getDataList().get(position);
    }

    /**
     * 获取上传成功的图片数据
     * @return
     */
    public List<UploadFile> getDataList() {
        // A new list is returned; it stays empty when Utils.listIsValid rejects the adapter's list
        // or no file has state 3.
        List<UploadFile> dataList = new ArrayList<>();
        if(Utils.listIsValid(uploadFileAdapter.getDataList())) {
            for(int i=0;i<uploadFileAdapter.getDataList().size();i++) {
                UploadFile file = uploadFileAdapter.getDataList().get(i);
                if(file.getState() == 3) {
                    // Each kept file's URL is replaced by the result of ImageUtils.format before
                    // the file is added, so callers get the formatted form.
                    file.setUrl(ImageUtils.format(mContext, file.getUrl(), false));
                    dataList.add(file);
                }
            }
        }
        return dataList;
    }

    /**
     * 获取上传成功的图片链接地址集合
     * @return
     */
    public List<String> getImageUrlList() {
        // URLs are taken in the same order as getDataList returns the filtered files.
        List<String> giveImages = new ArrayList<>();
        for (int i=0;i<getDataList().size();i++) {
            giveImages.add(getDataList().get(i).getUrl());
        }
        return giveImages;
    }

    /**
     * 新增图片点击事件
     * @param l
     */
    public void setAddFileClickListener(View.OnClickListener l) {
       this.addFileClickListener  = l;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnDelItemOfSingleListener(OnDelItemOfSingle onDelItemOfSingle) {
        this.onDelItemOfSingle = onDelItemOfSingle;
    }

    /**
     * 对recycleView进行拖拽监听
     */
    private void onItemTouchClick() {
        // Enables drag-to-reorder on the grid; swiping is not supported.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final int dragFlags;
                // A grid layout can drag in all four directions; any other layout manager drags
                // only up and down. The swipe flags are 0.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);
            }

            //拖动事件
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                final int fromPos = viewHolder.getAdapterPosition();
                final int toPos = target.getAdapterPosition();
                // 1. 更新数据源
                if (fromPos < toPos) {
                    for (int i = fromPos; i < toPos; i++) {
                        Collections.swap(getDataList(), i, i + 1);
                    }
                } else {
                    for (int i = fromPos; i > toPos; i--) {
                        Collections.swap(getDataList(), i, i - 1);
                    }
                }
                // 2. 刷新ui
                uploadFileAdapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                // With long-press drag off, a drag only starts when startDrag is called on
                // mItemTouchHelper.
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any non-idle state, such as dragging, paints the held item light grey.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {//ACTION_STATE_IDLE:静止状态
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);//设置拖动时背景
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Runs after the drop and sets the background to 0, which is fully transparent,
                // replacing whatever background the item had before.
                viewHolder.itemView.setBackgroundColor(0);//移动完毕后复原
            }
        });
        // The callbacks take effect only once attached to rv.
        mItemTouchHelper.attachToRecyclerView(rv);//绑定recycleView
    }
}
