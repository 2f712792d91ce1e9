package com.beldetor.library.web.jsbridge.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * WebView with a two-way bridge: Java objects are put in the page under a namespace
 * ({@link #addJavascriptObject}), and the page's functions are called by their dotted name with
 * their answer handed back ({@link #callHandler}).
 */
public class DWebView extends WebView {

    /** the page's name for an object added without a namespace */
    public static final String DEFAULT_NAMESPACE = "jsApi";

    public interface CusListener {
        void onReceivedTitle(WebView view, String title);
    }

    private CusListener cusListener;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (cusListener != null) {
                    cusListener.onReceivedTitle(view, title);
                }
            }
        });
    }

    public void setCusListener(CusListener cusListener) {
        this.cusListener = cusListener;
    }

    /**
     * Pauses and resumes the page with the fragment that shows it.
     */
    public void register(Fragment fragment) {
        fragment.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DWebView.this.onResume();
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DWebView.this.onPause();
            }
        });
    }

    /**
     * @param namespace the page's name for the object; null for {@link #DEFAULT_NAMESPACE}
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptObject(Object object, String namespace) {
        addJavascriptInterface(object, namespace == null || namespace.length() == 0 ? DEFAULT_NAMESPACE : namespace);
    }

    /**
     * Calls the page's function (a dotted name such as "zt_syn.init") with the arguments. The
     * handler gets what the function returned, as a JSONObject (null when it returned nothing or
     * something else, or the page has no such function).
     */
    @SuppressWarnings("unchecked")
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray jsonArgs = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                jsonArgs.put(JSONObject.wrap(arg));
            }
        }
        int dot = method.lastIndexOf('.');
        String owner = dot > 0 ? "window." + method.substring(0, dot) : "window";
        String script = "(function(){try{var o=" + owner + ";var f=o&&o[" + JSONObject.quote(method.substring(dot + 1))
                + "];if(typeof f!=='function'){return null;}var r=f.apply(o," + jsonArgs + ");"
                + "return r===undefined?null:JSON.stringify(r);}catch(e){return null;}})()";
        Runnable call = () -> evaluateJavascript(script, value -> {
            if (handler == null) {
                return;
            }
            Object result = null;
            try {
                // the page's answer comes as a JSON string holding the stringified value
                Object outer = new JSONTokener(value).nextValue();
                if (outer instanceof String) {
                    Object inner = new JSONTokener((String) outer).nextValue();
                    result = inner instanceof JSONObject ? inner : null;
                }
            } catch (Exception ignored) {
            }
            handler.onValue((T) result);
        });
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            post(call);
        }
    }
}
