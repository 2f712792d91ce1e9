/*
 * ImageView that, on every frame change, scales its drawable to fill the padded width with the
 * aspect ratio kept. It centres the image vertically when the scaled height falls short of the
 * view and pins it to the top otherwise. setup forces the MATRIX scale type so the matrix set in
 * setFrame is the one used to draw.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

public class TopCropImage extends ImageView {

    public TopCropImage(Context context) {
        super(context);
        setup();
    }

    public TopCropImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public TopCropImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        // 强制使用Matrix缩放类型
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The superclass runs first so getWidth and getHeight already reflect the new frame used
        // below.
        boolean frameChanged = super.setFrame(l, t, r, b);
        
        try
        {
	        // 获取Drawable（源图片）
	        Drawable drawable = getDrawable();
	        if (drawable == null) return frameChanged;
	
	        // 获取ImageView的显示区域尺寸
	        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
	        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
	
	        // 获取图片原始尺寸
	        int drawableWidth = drawable.getIntrinsicWidth();
	        int drawableHeight = drawable.getIntrinsicHeight();
	
	        // Drawables without an intrinsic size, such as plain colours, or a zero-sized view
	        // leave the matrix alone, which also avoids dividing by zero.
	        if (drawableWidth <= 0 || drawableHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
	            return frameChanged;
	        }
	
	        // 计算缩放比例（保持宽高比，以宽度为基准）
	        float scale = (float) viewWidth / drawableWidth;
	        float scaledHeight = drawableHeight * scale;
	
	        // 获取Matrix对象
	        Matrix matrix = getImageMatrix();
	        
	        // Worked example: a 400x300 view and 200x100 image give scale 2 and height 200, so dy
	        // = 50. A 200x400 image gives height 800, so it stays top-aligned and the lower 500 px
	        // are clipped.
	        matrix.reset(); // 重要：重置Matrix
	        
	        // 关键逻辑：判断图片缩放后的高度是否小于ImageView高度
	        if (scaledHeight < viewHeight) {
	            // 缩放后高度小于ImageView高度：垂直居中显示
	            matrix.setScale(scale, scale);
	
	            // 计算垂直居中的位移
	            float dy = (viewHeight - scaledHeight) / 2;
	            matrix.postTranslate(0, dy);
	
	        } else {
	            // 缩放后高度大于等于ImageView高度：顶部对齐
	            matrix.setScale(scale, scale);
	
	            // 垂直位移为0，实现顶部对齐
	            matrix.postTranslate(0, 0);
	        }
	
	        // 设置更新后的Matrix
	        setImageMatrix(matrix);
	
	        // 可选：调试信息
	        Log.d("TopCropImageView", String.format(
	                "View: %dx%d, Drawable: %dx%d, Scale: %.2f, ScaledHeight: %.1f",
	                viewWidth, viewHeight, drawableWidth, drawableHeight, scale, scaledHeight));
	    }
	    catch(Throwable e)
	    {
	    	// Any failure is only printed, so layout continues with the result from the
	    	// superclass.
	    	e.printStackTrace();
	    }

        return frameChanged;
    }
}
