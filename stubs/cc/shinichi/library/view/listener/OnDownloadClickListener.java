// Stand-in for BigImageViewPager (not served by any registry): told when the download button is
// tapped; it may take the download over.
package cc.shinichi.library.view.listener;

import android.app.Activity;
import android.view.View;

public interface OnDownloadClickListener {
    void onClick(Activity activity, View view, int position);

    /** True: the preview does not download the image itself. */
    boolean isInterceptDownload();
}
