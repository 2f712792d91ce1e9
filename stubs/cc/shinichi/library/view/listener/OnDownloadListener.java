// Stand-in for BigImageViewPager (not served by any registry): told how the download of an image
// goes.
package cc.shinichi.library.view.listener;

import android.app.Activity;

public interface OnDownloadListener {
    void onDownloadStart(Activity activity, int position);

    void onDownloadSuccess(Activity activity, int position);

    void onDownloadFailed(Activity activity, int position);
}
