package com.beldetor.business.activity.auction

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.dto.auction.LeaveCarDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.util.Utils

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    private var service: CWAuctionService? = null

    /** 标识车辆 */
    private var auctionItemID = 0

    /** tips相关 */
    private var isTopTipAnimationing = false//保留价提示提问 是否正在播放动画

    /** 提示弹窗 TextView */
    private lateinit var tvTopTip: TextView

    /** 提示弹窗动画 */
    private val objectAnimator1 = lazy { ObjectAnimator.ofFloat(tvTopTip, "translationY", -Utils.dip2px(context, 45f).toFloat(), 0f) }
    private val objectAnimator2 = lazy { ObjectAnimator.ofFloat(tvTopTip, "translationY", 0f, -Utils.dip2px(context, 45f).toFloat()) }
    private val animatorSet = lazy { AnimatorSet() }

    /** 在线语音相关 */
    private var onLineMediaPlayer: MediaPlayer? = null

    /**
     * Calls are serialised because they share one MediaPlayer instance.
     */
    @Synchronized
    private fun playAudio(audioUrl: String) {
        if (Utils.stringIsNullOrEmpty(audioUrl)) {
            return
        }
        try {
            if (onLineMediaPlayer == null) {
                onLineMediaPlayer = MediaPlayer()
            }
            if (onLineMediaPlayer!!.isPlaying) {
                onLineMediaPlayer?.stop()
            }
            onLineMediaPlayer?.setDataSource(audioUrl)
            onLineMediaPlayer?.prepareAsync()
            // Playback begins only once the async prepare completes.
            onLineMediaPlayer?.setOnPreparedListener { player: MediaPlayer? ->
                if (player != null) {
                    // A failed start is ignored, so the tip still shows without sound.
                    try {
                        player.start()
                    } catch (e1: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**保留价提升提示 显示*/
    private fun toDownOfTopTip(car: CWASDetailComplete?) {
        if (car == null) {
            Log.i("WarningLamp", "toDownOfTopTip car == null")
            return
        }

        // Only warning-lamp locations 1 and 2 show the tip.
        if (car.localWarningLampLocation != 1 && car.localWarningLampLocation != 2) {
            Log.i("WarningLamp", "toDownOfTopTip showCurPriceTip == false")
            return
        }

        val auctionItemId = car.auctionItemID
        val warningLamp2 = car.warningLamp2

        Log.i(
            "CusCountDownTimerAAAA",
            "toDownOfTopTip auctionItemID=$auctionItemId warningLamp2=$warningLamp2 upWarningLamp2=${Utils.toNumeric(tvTopTip.tag)} isTopTipAnimationing=${if (isTopTipAnimationing) "true" else "false"}"
        )

        // The tag holds the last warningLamp2 shown, so the same level never replays the tip.
        if (car.warningLamp2 == Utils.toNumeric(tvTopTip.tag)) {
            Log.i("WarningLamp", "toDownOfTopTip warningLamp2 == upWarningLamp2")
            return
        }

        var color = 0
        var res = 0
        var bg = 0
        var curPriceTip: String? = null
        var voiceType = 0

        when (car.warningLamp2) {
            2 -> {
                color = ContextCompat.getColor(context, R.color.pri_color)
                res = R.mipmap.as_detail_top_tip1
                bg = R.drawable.cw_bg_fff3eb_border_ff6600_c30
                curPriceTip = "当前车价已接近保留价，继续竞拍吧！"
                voiceType = 1
            }
            3 -> {
                color = Color.parseColor("#34C759")
                res = R.mipmap.as_detail_top_tip2
                bg = R.drawable.cw_bg_effbf2_border_34c759_c30
                curPriceTip = "已经超过保留价，保持最高价即可拿车！"
                voiceType = 2
            }
            // Level 4 leaves voiceType at 0.
            4 -> {
                color = ContextCompat.getColor(context, R.color.pri_color)
                res = R.mipmap.as_detail_top_tip1
                bg = R.drawable.cw_bg_fff3eb_border_ff6600_c30
                curPriceTip = "再加一手就超过保留价了！"
            }
        }

        // Any warningLamp2 other than 2, 3 or 4 leaves the text null and shows nothing.
        if (Utils.stringIsNullOrEmpty(curPriceTip)) {
            Log.i("WarningLamp", "toDownOfTopTip curPriceTip == stringIsNullOrEmpty")
            return
        }

        // A running tip is cancelled so the new level replaces it straight away.
        if (isTopTipAnimationing) {
            clearTopTipAnimator()
        }

        baoLiuJiaVoicePrompt(voiceType)
        isTopTipAnimationing = true
        tvTopTip.text = curPriceTip
        tvTopTip.tag = car.warningLamp2
        tvTopTip.setTextColor(color)
        tvTopTip.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
        tvTopTip.setBackgroundResource(bg)
        tvTopTip.visibility = View.VISIBLE

        // The tip slides down to its place, then slides back up 2200 ms after the set starts.
        animatorSet.value.play(objectAnimator1.value)
        animatorSet.value.play(objectAnimator2.value).after(2200)

        animatorSet.value.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                isTopTipAnimationing = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isTopTipAnimationing = false
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })

        animatorSet.value.start()
        Log.i("WarningLamp", "toDownOfTopTip animatorSet.value.start()")
    }

    /**保留价提升提示 清除*/
    private fun clearTopTipAnimator() {
        // Listeners are dropped before cancel so the old listener's onAnimationCancel does not run
        // for a set that is being replayed.
        animatorSet.value.removeAllListeners()
        animatorSet.value.pause()
        animatorSet.value.cancel()
    }

    /**预览车辆图片*/
    private fun browserLevelPhotos(car: CWASDetailComplete) {
        // Null entries and invalid image URLs are skipped, so the list may be shorter than
        // tcImgList.
        val urls = ArrayList<String?>()
        for (ccp in car.tcImgList) {
            if (ccp != null && Utils.stringIsValid(ccp.imgUrl)) {
                val url = Utils.getValidImagePath(context, ccp.imgUrl, 0)
                urls.add(url)
            }
        }

        // Joins the URLs with "|" and no trailing separator, e.g. [a, b, c] gives "a|b|c".
        val imgUrls = StringBuffer()
        for (i in urls.indices) {
            if (i == urls.size - 1) {
                imgUrls.append(urls[i])
            } else {
                imgUrls.append(urls[i] + "|")
            }
        }

        // The browser opens at the first image.
        startActivity(
            Intent(context, PhotoBrowserActivity::class.java)
                .putExtra("imgUrls", imgUrls.toString())
                .putExtra("selectedIndex", 0)
        )
        imgUrls.setLength(0)
    }

    /** 离开车辆详情页 */
    private fun leaveCarDetail() {
        val leaveCarDetailRequest = LeaveCarDetailRequest()
        val paramsRequest = CWParamsRequest<LeaveCarDetailRequest>()
        paramsRequest.param = leaveCarDetailRequest

        leaveCarDetailRequest.dealerID = userId
        leaveCarDetailRequest.auctionItemID = auctionItemID

        // No callback is passed, so the result of the leave request is not handled here.
        service?.leaveCarDetail(paramsRequest, null)
    }

    override fun processTask() {

    }

}
