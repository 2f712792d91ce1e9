/*
 * Keeps one OkHttp WebSocket to a fixed URL and rebuilds it after failures with a growing delay.
 * startConnect and stopConnect set the manual-close flag and drive buildConnect and disconnect.
 * The OkHttp listener updates the shared status field on OkHttp's threads and relays each event to
 * the single WsStatusListener through the main-looper Handler. The status value gates connecting,
 * sending and disconnecting. startConnect runs buildConnect on the caller's thread while scheduled
 * reconnects run it on the main thread, so buildConnect is synchronized and reads status through
 * the synchronized getter.
 */
package com.beldetor.business.imp.ws;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * OkHttp WebSocket客户端：连接、断线重连、发送消息，状态与消息经WsStatusListener在主线程回调
 */
public class WsManager {
    private static final String TAG = "WsManager";
    /**
     * The delay grows by this step per attempt: count 0 retries at once, count 1 waits 10 s, count
     * 2 waits 20 s.
     */
    private static final int RECONNECT_INTERVAL = 10 * 1000;    //重连间隔基数
    /**
     * Cap on that delay: count 12 gives exactly 120 s, count 13 gives 130 s, which is cut to 120
     * s, and every later retry waits 120 s.
     */
    private static final long RECONNECT_MAX_TIME = 120 * 1000;  //最长重连间隔

    private static final int WS_DISCONNECTED = -1;
    private static final int WS_CONNECTING = 0;
    private static final int WS_CONNECTED = 1;
    private static final int WS_RECONNECT = 2;

    private final Context mContext;
    private final String wsUrl;
    private final boolean isNeedReconnect;
    private OkHttpClient mOkHttpClient;
    private WebSocket mWebSocket;
    private WsStatusListener wsStatusListener;
    private int mCurrentStatus = WS_DISCONNECTED;
    /**
     * Set by stopConnect or setNormallyClosed and cleared by startConnect; while it is true,
     * tryReconnect schedules nothing.
     */
    private boolean isManualClose = false;  //是否为主动关闭连接
    private int reconnectCount = 0;
    private final Lock mLock = new ReentrantLock();
    private final Handler wsMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs on the main looper after the backoff delay. It tells the listener first, then goes
     * through buildConnect, which skips the attempt when the status shows connected or connecting.
     * With no network it stops there, and no further retry is scheduled from this path.
     */
    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (wsStatusListener != null) {
                wsStatusListener.onReconnect();
            }
            buildConnect();
        }
    };

    /**
     * OkHttp calls these on its own threads. Each one updates state there and posts the listener
     * call to the main handler, checking the listener for null only when the post runs.
     */
    private final WebSocketListener mWebSocketListener = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, final Response response) {
            // Stores the socket that opened and resets the backoff, so the next failure retries
            // immediately.
            mWebSocket = webSocket;
            setCurrentStatus(WS_CONNECTED);
            reconnectCount = 0;
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onOpen(response);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final ByteString bytes) {
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onMessage(bytes);
                    }
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, final String text) {
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // Answers the peer's close with the same code and reason. The status becomes
            // disconnected only later, in onClosed, and no reconnect is scheduled after a clean
            // close.
            webSocket.close(code, reason);
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onClosing(code, reason);
                    }
                }
            });
        }

        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            setCurrentStatus(WS_DISCONNECTED);
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onClosed(code, reason);
                    }
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, final Throwable t, final Response response) {
            // Marked disconnected first so that, when tryReconnect returns early (reconnect off,
            // manual close or no network), the status no longer reads connected and send refuses
            // the dead socket.
            setCurrentStatus(WS_DISCONNECTED);
            tryReconnect();
            wsMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (wsStatusListener != null) {
                        wsStatusListener.onFailure(t, response);
                    }
                }
            });
        }
    };

    public WsManager(Builder builder) {
        mContext = builder.mContext;
        wsUrl = builder.wsUrl;
        isNeedReconnect = builder.needReconnect;
        mOkHttpClient = builder.mOkHttpClient;
    }

    public void setWsStatusListener(WsStatusListener wsStatusListener) {
        this.wsStatusListener = wsStatusListener;
    }

    public synchronized boolean isWsConnected() {
        return mCurrentStatus == WS_CONNECTED;
    }

    public synchronized int getCurrentStatus() {
        return mCurrentStatus;
    }

    public synchronized void setCurrentStatus(int currentStatus) {
        this.mCurrentStatus = currentStatus;
    }

    /**
     * 标记连接是否为主动关闭(主动关闭后不再重连)
     */
    public void setNormallyClosed(boolean normallyClosed) {
        this.isManualClose = normallyClosed;
    }

    /**
     * Clears the manual-close flag before connecting so later failures may reconnect; calling it
     * while connected or connecting changes nothing else.
     */
    public void startConnect() {
        isManualClose = false;
        buildConnect();
    }

    /**
     * The flag is set before disconnecting, so any onFailure arriving during or after the close
     * schedules no reconnect.
     */
    public void stopConnect() {
        isManualClose = true;
        disconnect();
    }

    /**
     * Returns when reconnect is off in the Builder or the close was manual. With no network it
     * leaves the status disconnected and stops, so nothing retries until a new connect is started.
     */
    private void tryReconnect() {
        if (!isNeedReconnect || isManualClose) {
            return;
        }
        if (!isNetworkConnected(mContext)) {
            setCurrentStatus(WS_DISCONNECTED);
            return;
        }
        setCurrentStatus(WS_RECONNECT);
        // The delay uses the count before it is incremented. Removing any pending runnable first
        // keeps at most one retry queued.
        long delay = reconnectCount * RECONNECT_INTERVAL;
        wsMainHandler.removeCallbacks(reconnectRunnable);
        wsMainHandler.postDelayed(reconnectRunnable, delay > RECONNECT_MAX_TIME ? RECONNECT_MAX_TIME : delay);
        reconnectCount++;
    }

    private void cancelReconnect() {
        wsMainHandler.removeCallbacks(reconnectRunnable);
        reconnectCount = 0;
    }

    private void disconnect() {
        // Only a disconnected status returns here; any other status, including reconnect, cancels
        // the pending retry and then closes.
        if (mCurrentStatus == WS_DISCONNECTED) {
            return;
        }
        cancelReconnect();
        if (mWebSocket != null) {
            // Asks for a normal close with code 1000. When close returns false because a graceful
            // close cannot be started, cancel drops the socket at once.
            boolean isClosed = mWebSocket.close(1000, "normal close");
            //非正常关闭连接
            if (!isClosed) {
                mWebSocket.cancel();
            }
        }
        setCurrentStatus(WS_DISCONNECTED);
    }

    private synchronized void buildConnect() {
        if (!isNetworkConnected(mContext)) {
            setCurrentStatus(WS_DISCONNECTED);
            return;
        }
        // Connected or connecting means a socket is live or pending, so no second one is built;
        // disconnected and reconnect both start a new one.
        switch (getCurrentStatus()) {
            case WS_CONNECTED:
            case WS_CONNECTING:
                break;
            default:
                setCurrentStatus(WS_CONNECTING);
                initWebSocket();
        }
    }

    private void initWebSocket() {
        // A client from the Builder is used as given; otherwise one is made here, with a 15 s
        // ping, and kept for later reconnects.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .pingInterval(15, TimeUnit.SECONDS)
                    .build();
        }
        Request request;
        // A null or malformed URL makes Request.Builder throw. That is logged and the status is
        // reset, so a later startConnect can try again.
        try {
            request = new Request.Builder().url(wsUrl).build();
        } catch (Exception e) {
            Log.d(TAG, "wsUrl " + wsUrl + ": " + e.getMessage());
            setCurrentStatus(WS_DISCONNECTED);
            return;
        }
        mLock.lock();
        try {
            // Cancels every call queued or running on this client's dispatcher before opening the
            // new socket, including calls from other users of a client passed to the Builder.
            mOkHttpClient.dispatcher().cancelAll();
            mWebSocket = mOkHttpClient.newWebSocket(request, mWebSocketListener);
        } finally {
            mLock.unlock();
        }
    }

    public boolean sendMessage(String msg) {
        return send(msg);
    }

    public boolean sendMessage(ByteString byteString) {
        return send(byteString);
    }

    private boolean send(Object msg) {
        boolean isSend = false;
        // Nothing is sent unless the status is connected, and in that case false is returned
        // without a reconnect; sendMessage only ever passes a String or a ByteString.
        if (mWebSocket != null && mCurrentStatus == WS_CONNECTED) {
            if (msg instanceof String) {
                isSend = mWebSocket.send((String) msg);
            } else if (msg instanceof ByteString) {
                isSend = mWebSocket.send((ByteString) msg);
            }
            //发送失败则重连
            if (!isSend) {
                // A refused send on a connected socket, which OkHttp returns when its outgoing
                // queue is full or the socket is closing, schedules a reconnect.
                tryReconnect();
            }
        }
        return isSend;
    }

    /**
     * A null context or a null ConnectivityManager counts as no network, so buildConnect never
     * connects without a context.
     */
    private static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static final class Builder {
        private final Context mContext;
        private String wsUrl;
        /**
         * Reconnect is on unless the caller turns it off. wsUrl has no default and must be set
         * before startConnect, or the request fails to build.
         */
        private boolean needReconnect = true;
        private OkHttpClient mOkHttpClient;

        public Builder(Context val) {
            mContext = val;
        }

        public Builder wsUrl(String val) {
            wsUrl = val;
            return this;
        }

        public Builder client(OkHttpClient val) {
            mOkHttpClient = val;
            return this;
        }

        public Builder needReconnect(boolean val) {
            needReconnect = val;
            return this;
        }

        public WsManager build() {
            return new WsManager(this);
        }
    }
}
