/*
 * Touch listener for a RecyclerView that passes each intercepted touch event to a gesture
 * detector. When the detector reports a long press, the child view under the press point is found
 * and its ViewHolder is handed to the subclass through onItemLongClick. Because
 * onInterceptTouchEvent returns false, the RecyclerView keeps handling scrolling and child clicks
 * itself.
 */
package com.beldetor.business.view.uploadfileview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class OnRecyclerItemClickListener  implements RecyclerView.OnItemTouchListener{

    /**
     * This must be the RecyclerView this listener is added to, since press coordinates are
     * resolved against its children.
     */
    private RecyclerView recyclerView;
    private GestureDetectorCompat mGestureDetector;

    public OnRecyclerItemClickListener(RecyclerView recyclerView){
        this.recyclerView=recyclerView;
        mGestureDetector=new GestureDetectorCompat(recyclerView.getContext(),new ItemTouchHelperGestureListener());
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View child=recyclerView.findChildViewUnder(e.getX(),e.getY());
            if (child!=null){
                recyclerView.getChildViewHolder(child);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child=recyclerView.findChildViewUnder(e.getX(),e.getY());
            // A press over empty space or padding finds no child, so no callback fires.
            if (child!=null){
                RecyclerView.ViewHolder holder= recyclerView.getChildViewHolder(child);
                onItemLongClick(holder);
            }
        }
    }

    public abstract void onItemLongClick(RecyclerView.ViewHolder holder);
}
