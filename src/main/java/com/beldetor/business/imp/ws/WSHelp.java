/*
 * Offers one app-wide entry point over WsManager for the auction WebSocket: it connects, sends
 * JSON frames, and routes received frames to registered watchers. init stores the context and url,
 * builds a WsManager with its own OkHttp client when none is connected, and starts a
 * Handler-driven heartbeat. Every ten seconds the heartbeat either reconnects a disconnected
 * manager or rebuilds a missing one from the stored settings. The wsStatusListener receives the
 * manager's events: on open it sends a type-12 frame carrying the current user's id, and text
 * frames go to messageHandler. messageHandler parses each envelope into a typed object for the
 * watchers, or updates the server clock offset.
 */
package com.beldetor.business.imp.ws;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.entity.auction.CWAuctionReceiveAPTimeOfCJP;
import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.business.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.entity.auction.CWXXAuctionReceiveOther;
import com.beldetor.business.entity.auction.CWXXAuctionReceivePrice;
import com.beldetor.business.imp.WSWatched;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public class WSHelp implements WSWatched{
    private List<WSWatcher> watchers =new ArrayList<>();
    private static final String TAG="WSHelp";
    private long diffTime;
    private long serverNowTime;
    private WsManager wsManager;
    private boolean isNetworkChange=false;
    private Context context;
    private static final long HEART_BEAT_RATE = 10 * 1000;//每隔10秒进行一次对长连接的心跳检测
    private String url;
    /**
     * When true at the moment onClosed fires, the connection is rebuilt there from the stored
     * context and url. init resets this flag to false whenever it builds a new manager.
     */
    private boolean isReconnection=false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object. The
     * first getInstance call must therefore run on a thread that has a Looper, such as the main
     * thread.
     */
    private Handler mHandler = new Handler();

    /**
     * The heartbeat reconnects a manager that exists but is disconnected. If no manager exists, it
     * rebuilds one through init(), which needs a prior init(context, url) to have stored the
     * settings.
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG,"检测websocket连接状态"+heartBeatRunnable.toString());
            if (wsManager != null) {
                if (!wsManager.isWsConnected()) {
                    reconnectWs();
                }
            } else {
                wsManager=null;
                init();
            }
            // reconnectWs removes pending heartbeats before this line runs, so this repost keeps
            // the ten-second chain alive.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    private WsStatusListener wsStatusListener = new WsStatusListener() {
        @Override
        public void onOpen(Response response) {
            if (response != null) {
                Log.d(TAG, "onOpen=" + response.message());
                try {
                    CWAccount user = UserUtils.getCurrUser(context);
                    if (user != null) {
                        // Sends a type-12 frame carrying the user id. Type 12 is the only message
                        // type that sendMessage accepts with a null list.
                        WSHelp.getInstance().sendMessage(user.getUserID(), 12, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMessage(String text) {
            messageHandler(text);
        }

        @Override
        public void onMessage(ByteString bytes) {
            Log.d(TAG, "onMessage bytes");
        }

        @Override
        public void onReconnect() {
            Log.d(TAG, "onReconnect 服务器重连接中");
        }

        @Override
        public void onClosing(int code, String reason) {
            Log.d(TAG, "onClosing 服务器连接关闭中... " + reason);
        }

        @Override
        public void onClosed(int code, String reason) {
            Log.d(TAG, "onClosed 服务器连接... " + reason);
            // Dropping the manager makes the next heartbeat or init call build a new one.
            wsManager=null;
            if(isReconnection){
                init(context, url);
            }
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            if (response != null) {
                Log.d(TAG, "onFailure = " + response.message());
            } else if (t != null) {
                Log.d(TAG, "onFailure = " + t.getMessage());
            }else {
                Log.d(TAG, "onFailure");
            }
        }
    };



    /**
     * Cancels queued heartbeats and runs startConnect on a new thread, so the connect never runs
     * on the Handler's thread. The heartbeat that called this method reposts itself right after.
     */
    private void reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable);
        new Thread() {
            @Override
            public void run() {
                try {
                    Log.d(TAG, "开启重连");
                    wsManager.startConnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Any exception from stopConnect is swallowed, including the case where no manager exists.
     */
    public void stopConnect(){
        try {
            wsManager.stopConnect();
        } catch (Exception e) {
        }
    }


    private volatile static WSHelp instance;
    private WSHelp(){}
    //获取单例
    public static WSHelp getInstance() {
        // Double-checked locking. The volatile field makes the constructed instance visible to
        // every thread that passes the first check.
        if (instance == null) {
            synchronized(WSHelp.class){
                if (instance == null) {
                    instance = new WSHelp();
                }
            }
        }
        return instance;
    }

    /**
     * Used by the heartbeat. It does nothing until init(context, url) has stored both values.
     */
    public void init(){
        if(context!=null && url!=null) {
            init(context,url,false);
        }
    }

    public void init(Context context,String url){
        init(context,url,false);
    }

    public void init(Context context,String url,boolean isReconnection){
        this.isReconnection = isReconnection;
        this.context=context;
        this.url=url;
        // Builds a new manager when none exists or the current one is not connected. A connected
        // manager is kept.
        if(wsManager==null || (wsManager!=null && !wsManager.isWsConnected())) {
            // The flag is cleared whenever a fresh manager is built, so a later onClosed does not
            // rebuild again unless init sets the flag once more.
            this.isReconnection=false;
            // Timeouts are 3 seconds; the client pings every 15 seconds.
            wsManager = new WsManager.Builder(context)
                    .client(
                            new OkHttpClient().newBuilder()
                                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                                    .writeTimeout(3000, TimeUnit.MILLISECONDS)
                                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                                    .pingInterval(15, TimeUnit.SECONDS)
                                    .retryOnConnectionFailure(true)
                                    .build()
                    )
                    .needReconnect(true)
                    .wsUrl(url)
                    .build();
            wsManager.setWsStatusListener(wsStatusListener);
            wsManager.startConnect();
        }else{
            // For a connected manager, the normally-closed flag is cleared. A requested
            // reconnection stops the manager and drops it, so the heartbeat's init() builds a new
            // one.
            wsManager.setNormallyClosed(false);
            if(isReconnection) {
                disconnect();
            }
        }
        Log.d(TAG,"检测websocket连接状态 init");
        // Removing before posting means repeated init calls never stack more than one pending
        // heartbeat from this path.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }

    /**
     * 给服务器发送消息
     * @param DealerID          车商ID
     * @param MessageType       消息类型
     * @param list
     */
    public void sendMessage(int DealerID, int MessageType, List<Integer> list){
        // Every type other than 12 needs a list that Utils.listIsValid accepts.
        if (MessageType!=12 && !Utils.listIsValid(list)) {
            return;
        }
        String IdList=listToString(list,",");
        StringBuilder mSendBuffer = new StringBuilder("{\"MessageType\":");
        mSendBuffer.append(MessageType);
        mSendBuffer.append(",\"Data\":{");
        // For example, type 12 with id 42 gives {"MessageType":12,"Data":{"Did":42}}, while type 1
        // with id 7 and list [3,5] gives {"MessageType":1,"Data":{"DealerID":7,"IDList":[3,5]}}.
        if(MessageType==12){
            mSendBuffer.append("\"Did\":");
            mSendBuffer.append(DealerID);
        }else {
            mSendBuffer.append("\"DealerID\":");
            mSendBuffer.append(DealerID);
            mSendBuffer.append(",\"IDList\":[");
            mSendBuffer.append(IdList);
            mSendBuffer.append("]");
        }
        mSendBuffer.append("}}");
        // The frame is built before this check. When the manager is missing or disconnected, the
        // frame is dropped and the caller's list is left untouched.
        if (wsManager == null || !wsManager.isWsConnected()) {
            Log.d(TAG, "sendMessage 请先连接服务器");
            return;
        } else {
                if (wsManager.sendMessage(mSendBuffer.toString())) {
                    // The list is cleared only after WsManager reports a successful send, so after
                    // a failure the caller still holds the ids.
                    if (Utils.listIsValid(list)) {
                        list.clear();
                    }
                    Log.d(TAG, "sendMessage 消息发送成功\n" + mSendBuffer.toString());
                    Log.i(TAG, "WS sendMessage success");
                } else {
                    Log.d(TAG, "sendMessage 消息发送失败\n" + mSendBuffer.toString());
                }
        }
    }

    /**
     * Sends a ready-made text frame, with the same connection check as the structured overload.
     * Null or empty text is ignored.
     */
    public void sendMessage(String message) {
        if (Utils.stringIsNullOrEmpty(message)) {
            return;
        }

        if (wsManager == null || !wsManager.isWsConnected()) {
            Log.d(TAG, "sendMessage 请先连接服务器");
            return;
        } else {
                if (wsManager.sendMessage(message)) {
                    Log.d(TAG, "sendMessage 消息发送成功\n" + message);
                    Log.i(TAG, "WS sendMessage success");
                } else {
                    Log.d(TAG, "sendMessage 消息发送失败\n" + message);
                }
        }
    }

    /**
     * Prefixes each non-null element with the separator, then strips one leading separator. For
     * example, [null, 3, 5] becomes ",3,5", which becomes "3,5". A null or empty list ends as
     * Utils.toString of an empty string.
     */
    private String listToString(List<Integer> list,String flag){
        StringBuffer stringBuffer=new StringBuffer();
        try {
            if (list!=null&&list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if(list.get(i)!=null) {
                        stringBuffer.append(flag);
                        stringBuffer.append(list.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result=null;
        try {
            result = stringBuffer.toString();
            if(result.startsWith(flag)){
                result=result.substring(flag.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Utils.toString(result);
    }

    @Override
    public synchronized void add(WSWatcher watcher) {
        watchers.add(watcher);
    }

    private synchronized List<WSWatcher> copyWatchers() {
        return new ArrayList<>(watchers);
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
    public void notifyWatcher(Object o) {
    }

    /**
     * Round-trips the current time through a millisecond-precision local-time string. If parsing
     * fails, it falls back to DateUtil.getNowTime. The result is then shifted by diffTime; unlike
     * WSConcreteWatched, no second is subtracted.
     */
    public long getServerNowTime(){
        String nowDateTime ="yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(nowDateTime);
        String nowStr= sdf.format(new Date(System.currentTimeMillis()));
        long nowTime=0;
        try {
            nowTime=sdf.parse(nowStr).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            nowTime= DateUtil.getNowTime();
        }
        return nowTime+diffTime;
    }

    public void setServerDateNow(Date date){
        serverNowTime=date.getTime();
        String nowDateTime ="yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat sdf = new SimpleDateFormat(nowDateTime);
        String nowStr= sdf.format(new Date(System.currentTimeMillis()));
        long millSecond;
        try {
            millSecond=sdf.parse(nowStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            millSecond=DateUtil.getNowTime();
        }
        // For example, server 1,000,800 and local 1,000,000 give an offset of 800. The condition
        // below always ends with diffTime equal to this value.
        long serveMillSecond=serverNowTime-millSecond;
        if(diffTime==0 || serveMillSecond !=diffTime){
            diffTime=serveMillSecond;
        }
    }

    public void setServerDateNow(String date){
        setServerDateNow(CWASStateTransition.convertToDate(date));
    }

    /**
     * A frame that is null, empty, unparsable or missing MessageType is dropped without notifying
     * anyone. Types 3, 4, 13, 15, 201 and 202 are parsed into their own classes and sent to a copy
     * of the watcher list. Type 5 only adjusts the clock offset, and any other type is ignored.
     */
    public void messageHandler(String message){
        if (Utils.stringIsNullOrEmpty(message)) {
            return;
        }
        JSONObject jsonObject=null;
        int messageType=0;
        String data="";
        try {
            jsonObject = JSONObject.parseObject(message);
            // Unboxing a missing MessageType throws inside this try, so such a frame is dropped by
            // the catch.
            messageType = jsonObject.getInteger("MessageType");
            data = jsonObject.getString("Data");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        switch (messageType) {
            case 3:
                CWAuctionReceiveVehicle vehicle = JSONObject.parseObject(data, CWAuctionReceiveVehicle.class);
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
                setServerDateNow(CWASStateTransition.convertToDate(data));
                break;
            case 13:
                CWAuctionReceivePrice vehiclePrice= JSONObject.parseObject(data, CWAuctionReceivePrice.class);
                for (WSWatcher watcher : copyWatchers()) {
                    watcher.updateNotify(messageType, vehiclePrice);
                }
                break;
            case 15:
                CWAuctionReceiveAPTimeOfCJP apTimeOfCJP= JSONObject.parseObject(data, CWAuctionReceiveAPTimeOfCJP.class);
                for (WSWatcher watcher : copyWatchers()) {
                    watcher.updateNotify(messageType, apTimeOfCJP);
                }
                break;
            case 202:
                CWXXAuctionReceiveOther receiveOther= JSONObject.parseObject(data, CWXXAuctionReceiveOther.class);
                for (WSWatcher watcher : copyWatchers()) {
                    watcher.updateNotify(messageType, receiveOther);
                }
            break;
            case 201:
                CWXXAuctionReceivePrice price= JSONObject.parseObject(data, CWXXAuctionReceivePrice.class);
                for (WSWatcher watcher : copyWatchers()) {
                    watcher.updateNotify(messageType, price);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the current manager and drops it, so the next init or heartbeat builds a fresh one.
     */
    public synchronized void disconnect() {
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
    }

    /**
     * Restarts the existing manager only. When no manager exists it does nothing, and rebuilding
     * is then left to init or the heartbeat.
     */
    public synchronized void reconnect() {
        if (wsManager != null) {
            wsManager.startConnect();
        }
    }
}
