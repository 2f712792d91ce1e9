/*
 * Shows a full-screen notice dialog whose title, subtitle and content strings are packed into the
 * arguments by newInstance and read back in onViewCreated. initLayout then fills the three text
 * views, hiding each one whose string fails Utils.stringIsValid. The root view slides up when it
 * is created, and dismiss slides it down before the fragment is removed. The back key and touches
 * left over on the window are consumed, so the dialog stays open until code calls dismiss.
 */
package com.beldetor.library.util.upgrade

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.beldetor.library.R
import com.beldetor.library.base.CWBaseDialogFragment
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils

class SiteNoticeFragment : CWBaseDialogFragment(), OnClickListener {

    interface Callback {

    }

    private var title: String? = null

    private var subtitle: String? = null

    private var content: String? = null

    private var mRootView: View? = null

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onStart() {
        super.onStart()
        // Making the window match_parent with a transparent background lets the inflated layout
        // alone decide how the notice looks and where it sits.
        val dialog = dialog
        val window = dialog?.window
        val windowParams = window?.attributes
        windowParams?.gravity = Gravity.CENTER
        windowParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = windowParams
        // 设置背景
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // Returning true consumes every touch that reaches the decor view's own listener, so those
        // touches are not passed on to the dialog.
        window?.decorView?.setOnTouchListener { v, event -> true }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        registerStorage()

        mRootView = inflater.inflate(R.layout.upgrade_fragment_site_notice, container, false)
        // The slide-up animation is started on the root view before it is returned, so it plays as
        // the notice first appears.
        AnimationUtils.slideToUp(mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dialog = dialog
        // Returning true for KEYCODE_BACK marks the back press as handled, so it never cancels the
        // dialog; every other key is passed on.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> if (keyCode == KeyEvent.KEYCODE_BACK) return@OnKeyListener true else return@OnKeyListener false })

        // The fields must be filled before initLayout runs, because it reads them to set text and
        // visibility.
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                this.title = bundle.getString("title")
            }
            if (bundle.containsKey("subtitle")) {
                this.subtitle = bundle.getString("subtitle")
            }
            if (bundle.containsKey("content")) {
                this.content = bundle.getString("content")
            }
        }

        initLayout()
    }

    private var tvTitle: TextView? = null

    private var tvSubtitle: TextView? = null

    private var tvContent: TextView? = null

    private fun initLayout() {
        // This relies on onCreateView having already stored mRootView; if mRootView is null, every
        // lookup here yields null and nothing is shown.
        val llContent = mRootView?.findViewById(R.id.llContent) as LinearLayout?

        tvTitle = mRootView?.findViewById<TextView?>(R.id.tvTitle)
        tvSubtitle = mRootView?.findViewById<TextView?>(R.id.tvSubtitle)
        tvContent = mRootView?.findViewById<TextView?>(R.id.tvContent)

        tvTitle?.visibility = if (Utils.stringIsValid(title)) View.VISIBLE else View.GONE
        tvTitle?.text = Utils.toString(title)

        tvSubtitle?.visibility = if (Utils.stringIsValid(subtitle)) View.VISIBLE else View.GONE
        tvSubtitle?.text = Utils.toString(subtitle)

        tvContent?.visibility = if (Utils.stringIsValid(content)) View.VISIBLE else View.GONE
        tvContent?.text = Utils.toString(content)

        if (llContent != null) {
            llContent.setOnClickListener(this)
        }
    }

    /**
     * commitAllowingStateLoss lets show succeed even after the manager's state is saved. Any
     * exception is caught and dropped, so a failed show leaves no trace.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
        }

    }

    private var isAnimation: Boolean = false
    override fun dismiss() {
        // The flag ignores repeated dismiss calls while the slide-down plays; it is cleared in the
        // end callback just before the base class removes the fragment.
        if (isAnimation) return
        isAnimation = true
        AnimationUtils.slideToDown(mRootView, object : AnimationUtils.Callback {
            override fun endCallback() {
                isAnimation = false
                super@SiteNoticeFragment.dismissAllowingStateLoss()
            }
        })
    }

    override fun onClick(v: View?) {

    }

    companion object {
        fun newInstance(title: String?, subtitle: String?, content: String?): SiteNoticeFragment {

            val bundle = Bundle()
            // These keys must match those read in onViewCreated. A null value is still stored, so
            // containsKey is true and the field stays null.
            bundle.putString("title", title)
            bundle.putString("subtitle", subtitle)
            bundle.putString("content", content)

            val f = SiteNoticeFragment()
            f.arguments = bundle

            return f
        }
    }

}
