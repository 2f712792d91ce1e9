package com.beldetor.business.activity.auction

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.media.MediaPlayer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.auction.CWAuctionMonitoringRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWAuctionMonitoring
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.view.keyboard.CWKeyboardUtil
import com.beldetor.library.network.Networks
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo
import kotlin.Lazy

class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private lateinit var vExpandMask: View
    private lateinit var llExpandBox: LinearLayout
    private lateinit var vBottomLine: View
    private lateinit var tvTopTip: TextView
    private lateinit var llShrinkBox: LinearLayout

    private var keyboardUtil: CWKeyboardUtil? = null

    /**
     * 拍卖车辆基本信息
     */
    var carDetail: CWASDetailComplete? = null

    /**
     * 页面是否初始化完成，完成后才允许请求数据
     */
    private var loadCompleted = false

    /**
     * 是否正在出价顶部提示动画中
     */
    private var isTopTipAnimationing = false
    private var localMediaPlayer: MediaPlayer? = null

    /**
     * 顶部提示的动画
     */
    private lateinit var objectAnimator1: Lazy<ObjectAnimator>
    private lateinit var objectAnimator2: Lazy<ObjectAnimator>
    private lateinit var animatorSet: Lazy<AnimatorSet>

    //region 拍卖监控
    /**
     * 车辆拍卖状态监控
     */
    private fun auctionMonitoring(sourceFrom: String?) {
        // Requests are only sent once the page is initialised and the car detail is loaded.
        if (!loadCompleted) {
            return
        }
        if (carDetail == null) {
            return
        }
        var request900601 = CWAuctionMonitoringRequest()
        var requestParams: CWParamsRequest<Any?> = CWParamsRequest()
        requestParams.setParam(request900601)
        // A failure while filling the request is only logged, and the request is still sent with
        // whatever fields were set.
        try {
            request900601.auctionSessionID = carDetail!!.auctionSessionID
            request900601.auctionItemID = carDetail!!.auctionItemID
            request900601.dealerID = Utils.toNumeric(account?.userID)
            request900601.sourceFrom = sourceFrom
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Networks.send(context, "POST", "api/AuctionDealer/AuctionMonitoring", requestParams, 3000L, object : BussinessCallBack<CWAuctionMonitoring>() {
            override fun onSuccess(result: ResponseInfo<CWAuctionMonitoring>?) {
                if (result == null || result.result == null) {
                    return
                }
                val response = result.result
                if (response.isValid == 1) {
                    // Responses for any other auction item are ignored, so a late reply for a
                    // previous car cannot overwrite the car now shown.
                    if (carDetail != null && carDetail!!.auctionItemID == response.auctionItemID) {
                        //流拍车辆只更新本地车辆数据，否则重新加载页面
                        if (response.aucitonTimeStatus == 4) {
                            // Status 4 only updates the local fields and redraws, while any other
                            // valid status reloads the whole page through refresh().
                            carDetail!!.aucitonTimeStatus = response.aucitonTimeStatus
                            carDetail!!.aucitonTimeStatusName = response.aucitonTimeStatusName
                            carDetail!!.apStartTime = response.apStartTime
                            carDetail!!.apEndTime = response.apEndTime
                            carDetail!!.mpStartTime = response.mpStartTime
                            carDetail!!.mpEndTime = response.mpEndTime
                            carDetail!!.surplusSeconds = response.surplusSeconds
                            carDetail!!.maxPrice = response.maxPrice
                            carDetail!!.nowTime = response.nowTime
                            carDetail!!.warningLamp2 = response.warningLamp2
                            carDetail!!.myBidPrice = response.myBidPrice
                            carDetail!!.myBidPriceRank = response.myBidPriceRank
                            carDetail!!.myCommission = response.myCommission
                            carDetail!!.myBuyPrice = response.myBuyPrice
                            carDetail!!.myPoundage = response.myPoundage
                            carDetail!!.showCjpApTs = response.showCjpApTs

                            resultHandler("auctionMonitoring")
                        } else {
                            refresh()
                        }
                    }
                }
            }

            // Business errors are dropped, so the page keeps its current state until the next
            // monitoring call.
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
            }
        })
    }

    /**
     * 保留价语音提示
     *
     * @param voiceType 播报类型：1-快接近保留价播报；2-已超过保留价播报
     */
    @Synchronized
    private fun baoLiuJiaVoicePrompt(voiceType: Int) {
        if (voiceType != 1 && voiceType != 2) return

        try {
            val app = SysApplication.getInstance();
            // Voice prompts only play while the app is in the foreground.
            if (!app.isForeground) return

            if (this.localMediaPlayer != null) {
                // Stop is guarded on its own so that release still runs even if stop throws, and
                // at most one player is kept alive.
                try {
                    if (this.localMediaPlayer!!.isPlaying) {
                        this.localMediaPlayer!!.stop();
                    }
                } catch (e: Exception) {
                }
                this.localMediaPlayer!!.release();
            }

            val resId = if (voiceType == 2) R.raw.baoliujia_chaoguo else R.raw.baoliujia_jiejin;
            // MediaPlayer.create returns null when the resource cannot be loaded, and then no
            // sound plays.
            this.localMediaPlayer = MediaPlayer.create(app, resId);
            if (this.localMediaPlayer != null) {
                this.localMediaPlayer!!.setOnPreparedListener { mp ->
                    mp.seekTo(0);
                    mp.start();
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 保留价信息提示实现
     */
    private fun toDownOfTopTip(car: CWASDetailComplete?) {
        if (car == null) return;

        // Tips are only shown for warning lamp locations 1 and 2. Any other location leaves the
        // tip unchanged.
        if (car.localWarningLampLocation == 1 || car.localWarningLampLocation == 2) {
            var isEnable = true;
            var voiceType = 0;
            var text: String? = null
            var color = 0
            var resDrawable = 0
            var resBackground = 0

            // 与当前显示的提示相同时不再重复提示
            if (car.warningLamp2 == Utils.toNumeric(tvTopTip.tag)) return;
            when (car.warningLamp2) {
                2 -> {
                    text = "当前车价已接近保留价，继续竞拍吧！";
                    resDrawable = R.mipmap.as_detail_top_tip1;
                    color = ContextCompat.getColor(context, R.color.pri_color);
                    resBackground = R.drawable.cw_bg_fff3eb_border_ff6600_c30;
                    voiceType = 1;
                }
                3 -> {
                    text = "已经超过保留价，保持最高价即可拿车！";
                    resDrawable = R.mipmap.as_detail_top_tip2;
                    color = Color.parseColor("#34C759");
                    resBackground = R.drawable.cw_bg_effbf2_border_34c759_c30;
                    voiceType = 2;
                }
                4 -> {
                    text = "再加一手就超过保留价了！";
                    resDrawable = R.mipmap.as_detail_top_tip1;
                    color = ContextCompat.getColor(context, R.color.pri_color);
                    resBackground = R.drawable.cw_bg_fff3eb_border_ff6600_c30;
                    // Type 0 is rejected by baoLiuJiaVoicePrompt, so this tip is shown without
                    // sound.
                    voiceType = 0;
                }
                else -> {
                    isEnable = false;
                }
            }
            if (!isEnable || Utils.stringIsNullOrEmpty(text)) {
                return;
            }

            // Listeners are removed before cancelling, so the old animation's cancel callback does
            // not run. The flag is then set again just below.
            if (isTopTipAnimationing) {
                clearTopTipAnimator();
            }

            baoLiuJiaVoicePrompt(voiceType);

            isTopTipAnimationing = true;
            tvTopTip.text = text;
            // The tag keeps the lamp value now shown, and the duplicate check above compares
            // against it.
            tvTopTip.tag = car.warningLamp2;
            tvTopTip.setTextColor(color);
            tvTopTip.setCompoundDrawablesWithIntrinsicBounds(resDrawable, 0, 0, 0);
            tvTopTip.setBackgroundResource(resBackground);
            tvTopTip.visibility = View.VISIBLE;

            // The first animator starts at once, and the second starts 2200 ms after the set
            // begins.
            animatorSet.value.play(objectAnimator1.value);
            animatorSet.value.play(objectAnimator2.value).after(2200);
            animatorSet.value.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Both end and cancel clear the flag, so the next tip knows no animation is still
                // running.
                override fun onAnimationEnd(animation: Animator) {
                    isTopTipAnimationing = false;
                }

                override fun onAnimationCancel(animation: Animator) {
                    isTopTipAnimationing = false;
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            });

            animatorSet.value.start();
        }
    }

    /**
     * 清除顶部提示动画
     */
    private fun clearTopTipAnimator() {
        animatorSet.value.removeAllListeners();
        animatorSet.value.pause();
        animatorSet.value.cancel();
    }
    //endregion

    /**
     * 设置底部车辆出价面板
     *
     * @param isShrink 设置面板的类型，true-收缩；false-展开；null-隐藏
     */
    private fun setBottomPanel(isShrink: Boolean?) {
        // true shows the shrunk box and the bottom line, false shows the expanded box, and null
        // hides everything.
        llShrinkBox.visibility = if (isShrink != null && isShrink) View.VISIBLE else View.GONE;
        vBottomLine.visibility = llShrinkBox.visibility;

        // The keyboard is hidden in every state except expanded.
        if (isShrink == null || isShrink) {
            keyboardUtil?.hideKeyboard();
        }

        llExpandBox.visibility = if (isShrink != null && !isShrink) View.VISIBLE else View.GONE;
        // The mask is visible only while the panel is expanded.
        vExpandMask.visibility = if (isShrink == null || isShrink) View.GONE else View.VISIBLE;
    }

}
