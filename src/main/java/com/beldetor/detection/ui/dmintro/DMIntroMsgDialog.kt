/*
 * A bottom-anchored, full-screen dialog that shows a scrollable message with a title, a close icon
 * and an action button. newInstance puts the message into the arguments, onViewCreated reads it
 * back, and bindLayout fills the views and wires the clicks. The action button is passed to the
 * host through Callback. dismiss is overridden so a slide-down animation plays first, and the
 * isAnimation flag makes any repeated call during that animation do nothing.
 */
package com.beldetor.detection.ui.dmintro

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.beldetor.detection.R
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils

/**
 * 检测任务-综合描述规范-规范提示
 */
class DMIntroMsgDialog : DialogFragment(), View.OnClickListener {

    /**
     * This view is set in onCreateView and animated by dismiss, so dismiss must not run before the
     * view is inflated.
     */
    private lateinit var mRootView: View

    private var msg: String? = null
    /**
     * If no callback is set, the action button does nothing, because onClick uses a safe call.
     */
    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    private var callback: Callback? = null

    /**
     * The window exists only once the dialog is shown, so its size, gravity and background are set
     * here rather than in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        var window: Window? = null
        if (dialog != null) {
            window = dialog.window
        }
        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
        }
        params?.gravity = Gravity.BOTTOM
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
        // 通过设置透明的背景达到自定义背景的目的
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        //设置点击屏幕可以关闭Fragment
        if (window != null) {
            // Any touch that reaches the decor view dismisses the dialog, and returning true
            // consumes that touch.
            window.decorView?.setOnTouchListener(object: View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    this@DMIntroMsgDialog.dismiss()
                    return true
                }
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog
        if (dialog != null) {
            // The title feature has to be requested before content is added, and the content is
            // added after onCreateView returns.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        mRootView = inflater.inflate(R.layout.det_dialog_dm_intro_msg, container, false)
        AnimationUtils.slideToUp(mRootView)

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = arguments
        // The "msg" key is the one newInstance writes. msg stays null when there are no arguments.
        if (args != null && args.containsKey("msg")) {
            msg = args.getString("msg")
        }

        bindLayout(view)
    }

    override fun onClick(v: View?) {
        // Identity checks against the views found in bindLayout. Clicks on rlContent match neither
        // branch.
        if (v === ivClose) {
            dismiss()
        } else if(v === tvAction){
            // The dialog stays open here, so the host decides whether to dismiss it.
            callback?.onModify()
        }
    }

    private var isAnimation = false
    override fun dismiss() {
        // Calls made during the exit animation return early, so the animation starts only once.
        if(isAnimation) return
        isAnimation = true
        AnimationUtils.slideToDown(mRootView, object : AnimationUtils.AnimationListener {
            override fun onFinish() {
                isAnimation = false
                // Calls the DialogFragment dismiss directly, because calling this override again
                // would restart the animation.
                super@DMIntroMsgDialog.dismiss()
            }
        })
    }

    private var rlContent : RelativeLayout? = null
    private var tvTitle: TextView? = null
    private var ivClose: ImageView? = null
    private var tvIntro: TextView? = null
    private var tvAction: TextView? = null
    private fun bindLayout(view: View) {
        rlContent = view.findViewById(R.id.rlContent)
        tvTitle = view.findViewById(R.id.tvTitle)
        ivClose = view.findViewById(R.id.ivClose)
        tvIntro = view.findViewById(R.id.tvIntro)
        tvAction = view.findViewById(R.id.tvAction)

        tvTitle?.text = "综合描述规范提示"
        tvIntro?.text = Utils.toString(msg)
        tvIntro?.movementMethod = ScrollingMovementMethod.getInstance()
        // While a finger is down, the parent is asked not to intercept, so the text scrolls
        // instead of the parent. The lock is released on up or cancel. Returning false lets the
        // TextView handle scrolling itself.
        tvIntro?.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if((event?.action == MotionEvent.ACTION_UP) || (event?.action == MotionEvent.ACTION_CANCEL)){
                v.parent.requestDisallowInterceptTouchEvent(false)
            }

            return@setOnTouchListener false
        }

        tvAction?.text = "立即修改"

        // rlContent gets a click listener so taps inside the content are consumed and never reach
        // the decor view's dismiss listener.
        rlContent?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
        tvAction?.setOnClickListener(this)
    }

    interface Callback {
        fun onModify()
    }

    companion object {
        fun newInstance(msg: String?): DMIntroMsgDialog {
            val args = Bundle()
            args.putString("msg", msg)
            val fragment = DMIntroMsgDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
