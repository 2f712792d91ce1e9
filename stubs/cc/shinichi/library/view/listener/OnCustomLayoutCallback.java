// Stand-in for BigImageViewPager (not served by any registry): handed the caller's own preview
// layout once it is inflated.
package cc.shinichi.library.view.listener;

import android.view.View;

public interface OnCustomLayoutCallback {
    void onLayout(View customLayoutView);
}
