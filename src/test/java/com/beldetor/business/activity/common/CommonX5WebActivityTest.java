package com.beldetor.business.activity.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.activity.treasure.CWMyIntegralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 container loads the URL it is given, and a beldetor:// link that the page follows runs
 * the matching action (here the report recharge, which opens the points screen with the amount).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonX5WebActivityTest {

    @Test
    public void loadsItsUrlAndRunsAPageAction() {
        String url = "http://127.0.0.1:8080/h5/spectrum.html";
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), CommonX5WebActivity.class).putExtra("url", url);
        CommonX5WebActivity web = Robolectric.buildActivity(CommonX5WebActivity.class, start).setup().get();
        WebView page = webView(web.getWindow().getDecorView());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "beldetor://spectrumreportrecharge?servicePrice=30");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(CWMyIntegralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(30f, next.getFloatExtra("amount", 0f), 0f);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
