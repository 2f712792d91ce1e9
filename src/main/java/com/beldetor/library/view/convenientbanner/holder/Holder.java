package com.beldetor.library.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: creates its view, then shows the page's data in it.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
