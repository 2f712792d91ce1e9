/*
 * Keeps a singleton that asks the server for its current time and hands that time to WSHelp,
 * pushed forward by the request's round trip. syncServerDateTimeNow posts to the GetDateTimeNow
 * endpoint, and the success callback does the parsing and storing. The business-error callback is
 * empty, so nothing is stored on that path.
 */
package com.beldetor.business.util.auction;

import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description 同步服务器时间工具
 */
public class CWServerTimeUtils {

    private static final CWServerTimeUtils ourInstance = new CWServerTimeUtils();

    public static CWServerTimeUtils getInstance() {
        return ourInstance;
    }

    private CWServerTimeUtils() {
    }

    public void syncServerDateTimeNow(){
        // Captured before sending, so usedTime covers the whole round trip.
        final long localCurrentTime = System.currentTimeMillis();
        Networks.send(SysApplication.getInstance(), "POST",
                "/api/WebConfig/GetDateTimeNow", "", 3000L, new BussinessCallBack<String>(){
                    @Override
                    public void onBussinessException(int meta, String errorMessage) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if(responseInfo == null || responseInfo.result == null) return;
                        // Example: the server returns 12:00:00:000 and the reply took 400 ms, so
                        // 12:00:00.400 is stored.
                        long usedTime = System.currentTimeMillis() - localCurrentTime;
                        final String result = Utils.getDataByResponse(responseInfo.result);
                        if(Utils.stringIsValid(result)){
                            try {
                                // The pattern expects milliseconds after a colon. A reply without
                                // them throws, and the exception is only printed.
                                Date serverDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").parse(result);
                                WSHelp.getInstance().setServerDateNow(new Date(serverDateTime.getTime() + usedTime));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }

}
