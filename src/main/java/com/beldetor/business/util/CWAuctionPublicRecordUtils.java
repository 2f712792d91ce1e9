/*
 * Sends a fire-and-forget record to the auction service saying that the user called a dealer. The
 * request carries the dealer ID and business type "1", and its results and errors are ignored.
 */
package com.beldetor.business.util;

import android.content.Context;

import com.beldetor.business.dto.auction.SavePublicRecordRequest;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.lidroid.xutils.http.ResponseInfo;

public class CWAuctionPublicRecordUtils {
    private Context mContext;
    private CWAuctionService mService;

    public CWAuctionPublicRecordUtils(Context mContext) {
        // If the service lookup fails, the error is swallowed and mService stays null.
        try {
            this.mContext = mContext;
            this.mService = ServiceUtils.getService(mContext, CWAuctionService.class);
        } catch (Exception ex) {
        }
    }

    public void recordCallPhone(String dealerId) {
        try {
            SavePublicRecordRequest request = new SavePublicRecordRequest();
            request.setBusinessID(dealerId);
            request.setBusinessType("1");
            // Any exception, including one caused by a null service, is caught below and dropped,
            // so callers never see a failure.
            mService.savePublicRecord(request, new BussinessCallBack<Integer>() {
                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                }

                @Override
                public void onBussinessException(int errorNo, String errorMessage) {

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception ex) {
        }
    }

}
