/*
 * Manages a floating AI button and a voice-search entry, which both open a CWAISearchFragment
 * dialog, and routes that dialog's search results either to a refresh callback or to a new results
 * activity. The floating variant of initLayout stores the card and icon views and shows the card
 * only for a user whose isOpenAi equals 1. show() and hide() animate that stored card only while
 * it is visible. Each opening of the dialog dismisses any earlier one, and release() dismisses the
 * current one. Hosts that are already a results screen set onVehicleCallback or
 * onHistoryDealVehicleCallback so that results reload in place.
 */
package com.beldetor.business.util

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.beldetor.business.R
import com.beldetor.business.activity.auction.CWAuctionSearchAIActivity
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.entity.common.CWAiInfoAnalyse
import com.beldetor.business.entity.common.PublicConfig
import com.beldetor.business.fragment.user.CWAISearchFragment
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.user.UserHelper
import com.beldetor.business.view.CircularCardView
import com.beldetor.library.util.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView

/**
 * AI助手 相关操作
 */
class CWAiAssistantUtils {
    /**
     * At most one dialog is held at a time; it is replaced on each opening and cleared by
     * release().
     */
    private var aiSearchFragment: CWAISearchFragment? = null
    private var cvAIPic: CircularCardView? = null
    private var sdvAIPic: SimpleDraweeView? = null //底部浮动AI按钮图标
    /**
     * One AnimatorSet field is used by show() and hide(), replaced by a fresh set for each
     * animation. It is cancelled before each new animation so the two never run at once.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()

    private val commonInfoHelper by lazy { CommonInfoHelper(SysApplication.getInstance()) }

    var onVehicleCallback: OnVehicleCallback? = null

    var onHistoryDealVehicleCallback: OnHistoryDealVehicleCallback? = null

    /**
     * 初始化 底部浮动AI按钮
     */
    fun initLayout(
        ctx: Activity?, cvAIPic: CircularCardView?, sdvAIPic: SimpleDraweeView?,
        manager: FragmentManager
    ) {
        this.cvAIPic = cvAIPic
        this.sdvAIPic = sdvAIPic
        // Hidden first so that, if the user lookup below throws, the empty catch leaves the button
        // hidden.
        cvAIPic?.visibility = View.GONE

        try {
            //获取用户开关配置
            var isUserAiOpen = false
            // Only an exact value of 1 enables the button; a null user or any other value leaves
            // the flag false.
            UserHelper.getCurrUser(SysApplication.getInstance(), true)?.let { currUser ->
                isUserAiOpen = currUser.isOpenAi == 1
            }
            cvAIPic?.visibility = if (isUserAiOpen) View.VISIBLE else View.GONE
            if (isUserAiOpen) {
                //展示 底部浮动AI按钮
                val uri = Uri.Builder().scheme("res")
                    .path(R.drawable.ai_robot.toString()).build()
                val controller: DraweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build()
                sdvAIPic?.controller = controller

                Utils.isFastDoubleClick(cvAIPic)
                cvAIPic?.setOnClickListener {
                    showAiSearchFragment(ctx, manager)
                    CWBuryingPointUtils.get().click(CWClickType.AI_AUDIO_FLOATING_WINDOW)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 初始化 AI语音按钮
     */
    fun initLayout(ctx: Activity?, view: View, manager: FragmentManager) {
        // This overload shows the view unconditionally, with no isOpenAi check, and does not store
        // it, so show() and hide() never move it.
        view.visibility = View.VISIBLE
        Utils.isFastDoubleClick(view)
        view.setOnClickListener {
            showAiSearchFragment(ctx, manager)
            //AI语音搜索入口点击埋点
            CWBuryingPointUtils.get().click(CWClickType.AI_AUDIO_SEARCH)
        }
    }

    fun show() {
        // Status 0 brings the card back to its resting pose; it does nothing unless the floating
        // initLayout ran and the card ended up visible.
        if (cvAIPic != null && cvAIPic!!.visibility == View.VISIBLE) {
            setAISearchLayout(0)
        }
    }

    fun hide() {
        // Status 1 tilts the card and pushes it sideways.
        if (cvAIPic != null && cvAIPic!!.visibility == View.VISIBLE) {
            setAISearchLayout(1)
        }
    }

    fun release() {
        //关闭AISearchDialog
        if (aiSearchFragment != null) {
            // Dismissing before the reference is dropped keeps the dialog from being left on
            // screen with no owner.
            aiSearchFragment!!.dismiss()
        }
        aiSearchFragment = null
    }

    private fun getPublicConfig(dataCallBack: CommonInfoHelper.CommonCallback<PublicConfig>) {
        commonInfoHelper.getPublicConfig(true, dataCallBack)
    }

    /**
     * Status 1 rotates the card from 0 to -15 degrees and moves translationX from 10 to 70 px over
     * 300 ms; any other value plays the reverse. Each run starts from these fixed values, not from
     * the card's current pose, so an interrupted animation jumps to its start value. Only rotation
     * is linear; the translation keeps ObjectAnimator's default interpolator.
     */
    private fun setAISearchLayout(status: Int) {
        animatorSet.cancel()
        animatorSet = AnimatorSet()
        if (status == 1) {
            val rotationAnimator = ObjectAnimator.ofFloat(
                cvAIPic, "rotation", 0f, -15f
            )
            rotationAnimator.duration = 300
            rotationAnimator.interpolator = LinearInterpolator()

            val translateAnimator = ObjectAnimator.ofFloat(
                cvAIPic, "translationX", 10f, 70f
            )
            translateAnimator.duration = 300
            animatorSet.playTogether(rotationAnimator, translateAnimator)
            animatorSet.start()
        } else {
            val rotationAnimator = ObjectAnimator.ofFloat(
                cvAIPic, "rotation", -15f, 0f
            )
            rotationAnimator.duration = 300
            rotationAnimator.interpolator = LinearInterpolator()

            val translateAnimator = ObjectAnimator.ofFloat(
                cvAIPic, "translationX", 70f, 10f
            )
            translateAnimator.duration = 300
            animatorSet.playTogether(rotationAnimator, translateAnimator)
            animatorSet.start()
        }
    }

    /**
     * 显示AISearchFragment
     */
    private fun showAiSearchFragment(ctx: Activity?, manager: FragmentManager) {
        // The old dialog is removed before the login check, so a redirect to login leaves no
        // earlier dialog open.
        if (aiSearchFragment != null) {
            aiSearchFragment!!.dismiss()
            aiSearchFragment = null
        }
        // When the login check returns false, no dialog is created.
        if (!UserHelper.doLoginProcess(ctx, CWLoginActivity::class.java)) {
            return
        }

        aiSearchFragment = CWAISearchFragment.newInstance()
        aiSearchFragment?.setCallback(object : CWAISearchFragment.Callback {
            override fun onSearchVehicle(
                activity: Activity?,
                dialog: DialogFragment?,
                aiInfoAnalyse: CWAiInfoAnalyse?
            ) {
                // The dismissal and navigation run on the main looper 600 ms after the result
                // arrives, not at once.
                Handler(Looper.getMainLooper()).postDelayed({
                    dialog?.dismiss()
                    val aiInfoID = Utils.toString(aiInfoAnalyse?.aiInfoID)
                    //跳转结果页
                    if (activity is CWAuctionSearchAIActivity) {
                        onVehicleCallback?.onRefresh(aiInfoID)
                    } else {
                        activity?.startActivity(
                            Intent(activity, CWAuctionSearchAIActivity::class.java)
                                .putExtra("aiInfoID", aiInfoID)
                        )
                    }
                }, 600L)
            }

            override fun onSearchHistoryDealVehicle(
                activity: Activity?,
                dialog: DialogFragment?,
                aiInfoAnalyse: CWAiInfoAnalyse?
            ) {
                Handler(Looper.getMainLooper()).postDelayed({
                    dialog?.dismiss()
                    val aiInfoID = Utils.toString(aiInfoAnalyse?.aiInfoID)
                    //跳转结果页
                    if (activity is CWHistoryDealVehicleActivity) {
                        onHistoryDealVehicleCallback?.onRefresh(aiInfoID)
                    } else {
                        activity?.startActivity(
                            Intent(activity, CWHistoryDealVehicleActivity::class.java)
                                .putExtra("aiInfoID", aiInfoID)
                        )
                    }
                }, 600L)
            }
        })
        // The dialog is shown with a fixed tag, "CWAISearchFragment".
        aiSearchFragment?.show(manager, "CWAISearchFragment")
    }

    /**
     * Implemented by a results screen to reload itself for a new aiInfoID.
     */
    interface OnVehicleCallback {
        fun onRefresh(aiInfoID: String?)
    }

    interface OnHistoryDealVehicleCallback {
        fun onRefresh(aiInfoID: String?)
    }
}
