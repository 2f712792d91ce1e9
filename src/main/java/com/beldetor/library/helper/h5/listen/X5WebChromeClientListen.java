package com.beldetor.library.helper.h5.listen;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * 全屏视频 (told by CommonX5WebChromeClient).
 */
public interface X5WebChromeClientListen {

    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback);

    void onHideCustomView();
}
