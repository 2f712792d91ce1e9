/*
 * Reacts to a connectivity broadcast by checking every network the ConnectivityManager reports. If
 * at least one is connected, it sends the local BeldeTor_BecameForeground broadcast with
 * reconnection=true, the same action the application sends on returning to the foreground.
 */
package com.beldetor.business.backstage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NetStatusReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("网络状态发生变化");
        /*获取连接管理器*/
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        /*获取网络连接信息*/

        Network[] netArray = null;
        if (cm != null) {
            netArray = cm.getAllNetworks();
        }
        // One connected network is enough; an exception on one network is printed and the loop
        // goes on with the rest.
        boolean netConnect = false;
        if (netArray != null && netArray.length > 0) {
            for (int i = 0; i < netArray.length; i++) {
                try {
                    NetworkInfo netInfo = cm.getNetworkInfo(netArray[i]);
                    if (netInfo != null && netInfo.isConnected()) {
                        netConnect = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //有可用网络连接时通知重连
        if (netConnect) {
            sentBroadcast();
        }
    }

    private void sentBroadcast(){
        //intent为将要携带所发的的参数 BeldeTor_BecameForeground广播名
        Intent intent = new Intent();
        // Reusing the foreground action lets the same receivers handle both cases, while the
        // reconnection extra tells them this one came from a network change.
        intent.setAction("BeldeTor_BecameForeground");
        intent.putExtra("reconnection", true);//携带是否重连参数
        // 通过本地广播发送
        LocalBroadcastManager.getInstance(SysApplication.getInstance()).sendBroadcast(intent);
    }

}
