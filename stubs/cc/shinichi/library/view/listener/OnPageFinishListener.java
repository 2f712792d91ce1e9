// Stand-in for BigImageViewPager (not served by any registry): told when the preview closes.
package cc.shinichi.library.view.listener;

import android.app.Activity;

public interface OnPageFinishListener {
    void onFinish(Activity activity);
}
