/*
 * Keeps a single OkHttp WebSocket open and turns its text frames into typed auction objects handed
 * to registered watchers. startRequest builds the client once and opens a socket with this object
 * as its own listener. The OkHttp callbacks then move a shared status field between CONNECTING,
 * CONNECT_SUCCESS and CONNECT_FAIL, and sendMessage and reconnect read that field before acting. A
 * failure tears the socket down and calls reconnect, which only proceeds while the device reports
 * an active network. Type-5 frames carry server time, which is stored as an offset from the local
 * clock so getServerNowTime can estimate server time later.
 */
package com.beldetor.business.imp.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.WSStatus;
import com.beldetor.business.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.imp.WSWatched;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class WSConcreteWatched extends WebSocketListener implements WSWatched {
    private final String TAG  ="onMessage";

    /**
     * Server time minus local time in milliseconds, written by setServerDateNow. It starts at 0,
     * so getServerNowTime is the local clock minus one second until a type-5 frame arrives.
     */
    private long diffTime;
    private long serverNowTime;
    private static WSConcreteWatched mInstance;
    private WebSocket mWebSocket;
    private OkHttpClient mOkHttpClient;
    /**
     * Starts as null, which reconnect treats as "not CONNECTING", so the first reconnect call is
     * allowed to proceed.
     */
    private WSStatus mStatus;

    private String url;

    /**
     * Guarded by this object's monitor through add, remove and copyWatchers. Notification loops
     * iterate a copy instead.
     */
    private List<WSWatcher> watchers = new ArrayList<>();
    @Override
    public void notifyWatcher(Object msg) {
    }

    private WSConcreteWatched() {
    }

    /**
     * Lazily creates the one instance. Because the method is synchronized on the class, concurrent
     * first calls receive the same object.
     */
    public static synchronized WSConcreteWatched getInstance() {
        if (mInstance == null) {
            mInstance = new WSConcreteWatched();
        }
        return mInstance;
    }

    /**
     * Stores the url that startRequest and every later reconnect reuse, then starts connecting at
     * once.
     */
    public synchronized void init(String url) {
        this.url = url;
        startRequest();
    }

    /**
     * 开始连接
     */
    public synchronized void startRequest() {
        // The client is reused across reconnects. Only destroy clears it, and the next call here
        // then builds a fresh one.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                    .writeTimeout(3000, TimeUnit.MILLISECONDS)
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true).build();
        }
        // A new socket is opened only after disconnect has cleared the old one. Otherwise the
        // existing socket is kept, but the status is still set to CONNECTING below.
        if (mWebSocket == null) {
            Request request = new Request.Builder().url(url).build();
            mWebSocket = mOkHttpClient.newWebSocket(request, this);
        }
        setStatus(WSStatus.CONNECTING);
        Log.d(TAG, "开始创建连接");
    }

    /**
     * 给服务器发送消息
     *
     * @param DealerID 车商ID
     * @param MessageType 消息类型
     * @param list 车辆ID集合
     */
    public void sendMessage(int DealerID, int MessageType, List<Integer> list) {
        // Returns early, sending nothing, when Utils.listIsValid rejects the list.
        if (!Utils.listIsValid(list))
            return;
        try {
            if(mWebSocket == null){
                return;
            }
            // A frame is sent only after onOpen or an inbound frame has set CONNECT_SUCCESS. In
            // any other state the call quietly does nothing.
            if (getStatus() == WSStatus.CONNECT_SUCCESS) {
                String IdList=listToString(list,",");
                // The caller's list is emptied once its ids are joined, before the send is
                // attempted.
                list.clear();
                // For example, DealerID 7, MessageType 1 and list [3, null, 5] produce
                // {"MessageType":1,"Data":{"DealerID":7,"IDList":[3,5]}}.
                StringBuilder mSendBuffer = new StringBuilder("{\"MessageType\":");
                mSendBuffer.append(MessageType);
                mSendBuffer.append(",\"Data\":{\"DealerID\":");
                mSendBuffer.append(DealerID);
                mSendBuffer.append(",\"IDList\":[");
                mSendBuffer.append(IdList);
                mSendBuffer.append("]}}");
                mWebSocket.send(mSendBuffer.toString());
                Log.i(TAG, "WS sendMessage success");
            }
        } catch (Exception e) {
            Log.e(TAG, ""+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 重连
     */
    public synchronized void reconnect() {
        Log.d(TAG, "开始重连");

        // When the device is offline the attempt stops here, and this method schedules no later
        // try.
        if (!isNetConnect()) {
            Log.d(TAG, "重连失败网络不可用");
            return;
        }

        WSStatus status = getStatus();
        // Skips a second connect while one is already in progress. startRequest sets CONNECTING as
        // well, so repeated failures do not stack attempts.
        if (status != WSStatus.CONNECTING) {
            setStatus(WSStatus.CONNECTING);
            startRequest();
        } else {
            Log.d(TAG, "重连失败");
        }
    }

    /**
     * 断开连接
     */
    public synchronized void disconnect() {
        if (mWebSocket != null) {
            boolean isClose = false;
            try {
                // Code 1000 is a normal WebSocket closure. Exceptions are swallowed so that the
                // field below is always cleared.
                isClose = mWebSocket.close(1000, "disconnect");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the reference is what lets the next startRequest open a new socket.
            mWebSocket = null;
            Log.d(TAG, "断开连接 " + (isClose ? "true" : "false"));
        }
    }

    /**
     * 停止服务
     */
    public synchronized void destroy() {
        if (mOkHttpClient != null) {
            // Shutting down the dispatcher's executor stops OkHttp's background threads for this
            // client. The next startRequest builds a replacement client.
            mOkHttpClient.dispatcher().executorService().shutdown();
            mOkHttpClient = null;
        }
    }

    @Override
    public synchronized void add(WSWatcher watcher) {
        watchers.add(watcher);
    }

    @Override
    public synchronized void remove(WSWatcher watcher) {
        if (watcher != null) {
            try {
                watchers.remove(watcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        setStatus(WSStatus.CONNECT_SUCCESS);
        Log.i(TAG, "WS onOpen");
    }

    @Override
    public void onMessage(WebSocket webSocket, String s) {
        // Any inbound frame is taken as proof that the link is up.
        setStatus(WSStatus.CONNECT_SUCCESS);
        Log.i(TAG, "WS onMessage String " + Utils.toString(s));
        if (Utils.stringIsNullOrEmpty(s)) {
            return;
        }
        // Each frame is an envelope: an integer MessageType, plus Data kept as raw JSON text that
        // each case parses into its own type.
        JSONObject jsonObject = JSONObject.parseObject(s);
        int messageType = jsonObject.getInteger("MessageType");
        String data =jsonObject.getString("Data");
        switch (messageType) {
            case 3:
                CWAuctionReceiveVehicle vehicle = JSONObject.parseObject(data, CWAuctionReceiveVehicle.class);
                // Iterating a copy lets a watcher add or remove watchers during notification
                // without disturbing the loop.
                for (WSWatcher watcher : copyWatchers()) {
                    watcher.updateNotify(messageType, vehicle);
                }
                break;
            case 4:
                CWAuctionReceiveSession session = JSONObject.parseObject(data, CWAuctionReceiveSession.class);
                for (WSWatcher watcher : copyWatchers()) {
                    watcher.updateNotify(messageType, session);
                }
                break;
            case 5:
                // Type 5 carries a server timestamp string. It only updates the clock offset and
                // notifies no watcher.
                setServerDateNow(CWASStateTransition.convertToDate(data));
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        setStatus(WSStatus.CONNECT_SUCCESS);
        Log.i(TAG, "WS onMessage Bytes ");
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        // Drops this object's reference first, then answers the peer's close on the callback's
        // socket, and finally marks the connection failed.
        disconnect();
        try {
          webSocket.close(code,reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStatus(WSStatus.CONNECT_FAIL);
        Log.i(TAG, "WS onClose code:" + code + "  reason" + reason);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        disconnect();
        setStatus(WSStatus.CONNECT_FAIL);
        Log.i(TAG, "WS onClosed code:" + code + "  reason" + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        // 连接已经失败disconnect，并且置空webs
        disconnect();
        // Setting CONNECT_FAIL before reconnect lets reconnect's CONNECTING check pass, so it
        // reopens immediately if the network is up.
        setStatus(WSStatus.CONNECT_FAIL);
        reconnect();
        if (t != null) {
            Log.e(TAG, "WS onFailure" + Utils.toString(t.getMessage()));
            t.printStackTrace();
        } else {
            Log.i(TAG, "WS onFailure");
        }
    }

    public void setServerDateNow(String str){
        setServerDateNow(CWASStateTransition.convertToDate(str));
    }

    public void setServerDateNow(Date date){
        // Records the server time in epoch milliseconds.
        serverNowTime=date.getTime();
        long millSecond=DateUtil.getNowTime();
        // For example, server 10,000,500 and local 10,000,000 give diffTime 500. The comparison
        // below still ends with diffTime equal to this value.
        long serveMillSecond=serverNowTime-millSecond;
        if(serveMillSecond !=diffTime){
            diffTime=serveMillSecond;
        }
    }

    /**
     * Uses the application context. Returns true only when the active network reports isConnected
     * and its state is CONNECTED.
     */
    private boolean isNetConnect() {
        Context context = SysApplication.getInstance();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setStatus(WSStatus status) {
        this.mStatus = status;
    }

    private synchronized List<WSWatcher> copyWatchers() {
        return new ArrayList<>(watchers);
    }

    private WSStatus getStatus() {
        return this.mStatus;
    }

    /**
     * For example, local time 2,000,000 with diffTime 500 returns 1,999,500, since a fixed 1000 ms
     * is subtracted.
     */
    public long getServerNowTime(){
        return DateUtil.getNowTime()+diffTime-1000;
    }

    /**
     * 用分隔符拼接列表中的非空元素
     */
    private String listToString(List<Integer> list,String flag){
        // A separator is added only before a non-first, non-null element, so nulls leave no empty
        // slots. A null or empty list yields an empty string.
        StringBuffer stringBuffer=new StringBuffer();
        if (list!=null&&list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i)!=null) {
                    if(stringBuffer.length()>0){
                        stringBuffer.append(flag);
                    }
                    stringBuffer.append(list.get(i));
                }
            }
        }
        return stringBuffer.toString();

    }

}
