package com.beldetor.library.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Creates its RenderScript context once per instance, so reuse one instance for many blurs.
 */
public class RenderScriptGaussianBlur {
    private RenderScript renderScript;

    public RenderScriptGaussianBlur(Context context) {
        renderScript = RenderScript.create(context);
    }

    /**
     * 使用RenderScript完成高斯模糊
     **/
    public Bitmap gaussianBlur(int blurRadius, Bitmap src) {

        // The bitmap is blurred in place: src is overwritten and the same object returned. Element
        // U8_4 expects an ARGB_8888 bitmap; radius must be above 0 and at most 25.
        final Allocation input = Allocation.createFromBitmap(renderScript, src);
        final Allocation output = Allocation.createTyped(renderScript, input.getType());

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setInput(input);

        // Set the blur radius
        scriptIntrinsicBlur.setRadius(blurRadius);
        // Start the ScriptIntrinisicBlur
        scriptIntrinsicBlur.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(src);
        input.destroy();
        output.destroy();
        scriptIntrinsicBlur.destroy();

        return src;
    }
}
