/*
 * Starts an Alipay payment for an order string and reports the outcome to a caller's Handler.
 * alipayReq checks the order and asks for confirmation when Utils.isUatApp holds; payStart then
 * runs PayTask.payV2 on a new thread and posts the parsed AliPayResult back.
 */
package com.beldetor.library.util.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.entity.AliPayResult;

import java.util.Map;

public class AliPayHelper {
	private Context mContext;
	/**
	 * Message.what of every result message, so the Handler can tell payment replies from its other
	 * messages.
	 */
	public static final int SDK_ALIPAY_FLAG = 2017;

	public AliPayHelper(Context context){
		this.mContext = context;
	}

	public void alipayReq(final String orderInfo, final Handler mHandler) {
		if (TextUtils.isEmpty(orderInfo)) {
			Log.i("alipay", "config error");
			return;
		}
		if(Utils.isUatApp(mContext)){
			Utils.fullAlert(mContext,"当前版本为内部测试版本，是否继续充值操作！", new Utils.AlertFullCallback() {
				@Override
				public void okAlert() {
					payStart(orderInfo, mHandler);
				}

				// Declining the prompt starts nothing and sends no message to the Handler.
				@Override
				public void cancelAlert() {

				}
			});
		}else{
			payStart(orderInfo, mHandler);
		}

	}

	private void payStart(final String orderInfo, final Handler mHandler) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// mContext must be an Activity; any other Context fails this cast on the worker
				// thread.
				PayTask alipay = new PayTask((Activity) mContext);
				// 调用支付接口，获取支付结果
				Map<String, String> result = alipay.payV2(orderInfo, true);
				AliPayResult payResult = new AliPayResult(result);
				// 支付结果解析
				String resultInfo = payResult.getResult();
				// 支付结果确认状态
				String resultStatus = payResult.getResultStatus();

				Message msg = new Message();
				msg.what = SDK_ALIPAY_FLAG;
				msg.obj = payResult;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

}
