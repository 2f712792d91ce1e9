package com.beldetor.library.view.convenientbanner.listener;

/**
 * A tap on a banner page, with the page's position in the data.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
