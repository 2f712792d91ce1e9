// Stand-in for PinnedSectionItemDecoration (not served by any registry): told when the pinned
// header is tapped or long-pressed.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    /** id: the header view's id; position: the header row's data position (list headers not counted). */
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
