/*
 * Shows a full-screen notice dialog with an optional title, subtitle and body text, which the user
 * cannot dismiss with the back key. newInstance packs the three strings into the arguments bundle.
 * onViewCreated reads them back into fields, and initLayout binds them, hiding each text view
 * whose value fails Utils.stringIsValid. The root view slides up when it is created and slides
 * down before the dialog goes away. isAnimation stops a second dismiss from starting while the
 * exit animation runs. Both show and dismiss commit with state loss allowed, so neither throws
 * after the host has saved its state.
 */
package com.beldetor.business.util.upgrade

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.beldetor.business.R
import com.beldetor.library.base.CWBaseDialogFragment
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils

class SiteNoticeFragment : CWBaseDialogFragment(), View.OnClickListener {
    private var mRootView: View? = null
    private var callback: Callback? = null

    private var title: String? = null
    private var subtitle: String? = null
    private var content: String? = null


    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var tvContent: TextView? = null

    /**
     * True from the start of the slide-down animation until its completion callback runs, so
     * repeated dismiss calls during the exit are ignored.
     */
    private var isAnimation = false// 判断是否动画

    companion object {
        /**
         * 创建示例
         */
        fun newInstance(title: String?, subtitle: String?, content: String?): SiteNoticeFragment {
            // The strings go into the arguments bundle rather than straight into fields, so they
            // survive when the FragmentManager recreates the fragment; a null argument is stored
            // as a null value under its key.
            val args = Bundle()
            args.putString("title", title)
            args.putString("subtitle", subtitle)
            args.putString("content", content)
            val fragment = SiteNoticeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * The window is stretched to full screen with a transparent background, so only the inflated
     * layout is drawn and it fills the screen.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val wlp = window?.attributes
        wlp?.gravity = Gravity.CENTER
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = wlp
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Returning true swallows every touch that the content views do not consume, so such
        // touches never reach the dialog's outside-touch handling.
        window?.decorView?.setOnTouchListener { _: View?, _: MotionEvent? -> true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before content is attached, and onCreateView runs
        // before the dialog receives this view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        registerStorage()
        val view = inflater.inflate(R.layout.cw_fragment_site_notice, container, false)
        mRootView = view

        AnimationUtils.slideToUp(mRootView)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only KEYCODE_BACK is consumed, for both its down and up events, so back never cancels
        // the dialog; every other key falls through to default handling.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            } else {
                false
            }
        }

        // Each key is checked separately, so a missing key leaves its field at null instead of
        // overwriting it.
        if (arguments != null) {
            if (requireArguments().containsKey("title")) {
                title = requireArguments().getString("title")
            }
            if (requireArguments().containsKey("subtitle")) {
                subtitle = requireArguments().getString("subtitle")
            }
            if (requireArguments().containsKey("content")) {
                content = requireArguments().getString("content")
            }
        }


        initLayout()
    }

    private fun initLayout() {
        val llContent = mRootView?.findViewById<LinearLayout>(R.id.llContent)
        tvTitle = mRootView?.findViewById(R.id.tvTitle)
        tvSubtitle = mRootView?.findViewById(R.id.tvSubtitle)
        tvContent = mRootView?.findViewById(R.id.tvContent)

        // Each view's visibility follows Utils.stringIsValid, but its text is set even when the
        // view is hidden.
        tvTitle?.visibility = if (Utils.stringIsValid(title)) View.VISIBLE else View.GONE
        tvTitle?.text = Utils.toString(title)

        tvSubtitle?.visibility = if (Utils.stringIsValid(subtitle)) View.VISIBLE else View.GONE
        tvSubtitle?.text = Utils.toString(subtitle)

        tvContent?.visibility = if (Utils.stringIsValid(content)) View.VISIBLE else View.GONE
        tvContent?.text = Utils.toString(content)


        mRootView?.findViewById<LinearLayout>(R.id.llContent)?.setOnClickListener(this)
    }

    override fun onClick(v: View) {
    }

    /**
     * commitAllowingStateLoss lets the dialog be shown after the host has saved its state, and any
     * exception is swallowed, so a failed show leaves no dialog and raises no error.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager
                .beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    /**
     * For example, a second call while the slide-down runs returns at once; the real removal
     * happens in the animation callback through the base dismissAllowingStateLoss, which bypasses
     * this override.
     */
    override fun dismiss() {
        if (isAnimation) return
        isAnimation = true

        AnimationUtils.slideToDown(mRootView) {
            isAnimation = false
            super@SiteNoticeFragment.dismissAllowingStateLoss()
        }
    }

    interface Callback {

    }
}
