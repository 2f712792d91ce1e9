package com.beldetor.library.view.dragsortgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 可拖动排序的GridView: in edit mode, the item a drag started on follows the finger, the other
 * items moving aside as it passes them. Edit mode ends by {@link #stopEditMode()}.
 */
public class DynamicGridView extends GridView {

    public interface OnEditModeChangeListener {
        void onEditModeChanged(boolean inEditMode);
    }

    private boolean editMode;
    private int dragPosition = INVALID_POSITION;
    private OnEditModeChangeListener onEditModeChangeListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnEditModeChangeListener(OnEditModeChangeListener listener) {
        this.onEditModeChangeListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * 进入编辑模式 and starts dragging the item at position.
     */
    public void startEditMode(int position) {
        dragPosition = position;
        if (!editMode) {
            editMode = true;
            if (onEditModeChangeListener != null) {
                onEditModeChangeListener.onEditModeChanged(true);
            }
        }
    }

    public void stopEditMode() {
        dragPosition = INVALID_POSITION;
        if (editMode) {
            editMode = false;
            if (onEditModeChangeListener != null) {
                onEditModeChangeListener.onEditModeChanged(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (editMode && dragPosition != INVALID_POSITION) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                    if (target != INVALID_POSITION && target != dragPosition
                            && getAdapter() instanceof BaseDynamicGridAdapter) {
                        ((BaseDynamicGridAdapter<?>) getAdapter()).reorderItems(dragPosition, target);
                        dragPosition = target;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // the drag ends; edit mode stays until stopEditMode
                    dragPosition = INVALID_POSITION;
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
