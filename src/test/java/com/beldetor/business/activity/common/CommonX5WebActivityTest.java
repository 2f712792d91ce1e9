/*
 * Checks the web container activities under Robolectric without a server. The shadow WebView
 * records the last loaded URL and exposes its WebViewClient, whose callbacks the tests call
 * directly to act as navigation. webView finds the page in the view tree, and loanPageOnItsOwnSite
 * prepares a signed-in loan page that is on its own site.
 */
package com.beldetor.business.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.beldetor.business.activity.home.CWBeldetorLoanActivity;
import com.beldetor.business.activity.home.XMLoadingActivity;
import com.beldetor.business.activity.treasure.CWMyIntegralActivity;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.web.jsbridge.BaseWebActivity;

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
        // Robolectric fetches nothing, so only the requested URL is compared.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());

        // Calls the client's override hook as if the page followed the link. servicePrice 30 in
        // the query must arrive as the float extra amount.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "beldetor://spectrumreportrecharge?servicePrice=30");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(CWMyIntegralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(30f, next.getFloatExtra("amount", 0f), 0f);
    }

    @Test
    public void loanPageStartsTheCaptureOnlyForItsOwnSite() {
        CWBeldetorLoanActivity loan = loanPageOnItsOwnSite();
        WebView page = webView(loan.getWindow().getDecorView());

        // While its own page is started, a front request starts the capture screen.
        loan.javascriptInvoke("front");
        assertEquals(XMLoadingActivity.class.getName(), shadowOf(loan).getNextStartedActivity().getComponent().getClassName());

        // Starting a page on another site must stop the same request from starting anything.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://www.partner.example/news.html", null);
        loan.javascriptInvoke("front");
        assertNull(shadowOf(loan).getNextStartedActivity());
    }

    @Test
    public void loanPageHandsACapturedImageToItsScriptOnOneLine() {
        CWBeldetorLoanActivity loan = loanPageOnItsOwnSite();
        WebView page = webView(loan.getWindow().getDecorView());
        loan.javascriptInvoke("front");

        // 3000 zero bytes give 4000 Base64 characters beginning AAAA, long enough that an encoder
        // adding line breaks would put a newline in the script.
        Intent image = new Intent().putExtra("side", "front").putExtra("idcardImg", new byte[3000]);
        // Returns the image as the result of the capture start just recorded.
        shadowOf(loan).receiveResult(shadowOf(loan).getNextStartedActivity(), Activity.RESULT_OK, image);
        String script = shadowOf(page).getLastLoadedUrl();
        assertTrue(script.startsWith("javascript:showImg('front','AAAA"));
        assertFalse(script.contains("\n"));
    }

    @Test
    public void baseWebPageHidesItsProgressWhenAPageFinishes() {
        String url = "http://127.0.0.1:8080/h5/spectrum.html";
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), BaseWebActivity.class).putExtra("url", url);
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, start).setup().get();
        WebView page = webView(web.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        // The progress bar ID comes from the web library module's R class.
        assertEquals(View.GONE, web.findViewById(com.beldetor.library.web.R.id.progressBar).getVisibility());
    }

    /** The loan page of a signed-in user, with its own site's page started. */
    private static CWBeldetorLoanActivity loanPageOnItsOwnSite() {
        CWAccount account = new CWAccount();
        account.setUserID(7);
        UserUtils.saveUser(ApplicationProvider.getApplicationContext(), account);
        CWBeldetorLoanActivity loan = Robolectric.buildActivity(CWBeldetorLoanActivity.class).setup().get();
        WebView page = webView(loan.getWindow().getDecorView());
        // Marks the page started at the URL it first loaded, which counts as its own site.
        shadowOf(page).getWebViewClient().onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
        return loan;
    }

    /**
     * Depth-first search returning the first WebView in the tree, or null.
     */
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
