/*
 * Shows an app upgrade prompt as a full-screen dialog with a transparent background that slides up
 * when its view is created and slides down before it closes. newInstance stores the version,
 * message and forced flag as arguments. onViewCreated reads them back, and initLayout fills the
 * views and routes clicks to onClick. The fragment never closes itself after a choice: it reports
 * through Callback.confirm and passes itself along, so the receiver decides when to call dismiss.
 */
package com.beldetor.business.util.upgrade

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.library.base.CWBaseDialogFragment
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionCallback

class UpgradeVersionFragment : CWBaseDialogFragment(), View.OnClickListener {

    interface Callback {
        /**
         * goUpgrade is true only when the update button was pressed and the storage permission
         * step reported agreed. Skip, cancel and denial all report false.
         */
        fun confirm(goUpgrade: Boolean, dialogFragment: UpgradeVersionFragment?)
    }

    private var callback: Callback? = null
    private var mRootView: View? = null
    private var tvVersion: TextView? = null
    private var tvContent: TextView? = null
    private var tvRest: TextView? = null
    private var tvOk: TextView? = null
    private var tvInstallGuide: TextView? = null

    private var newVersion: String? = null
    private var message: String? = null
    /**
     * When true, the skip button is hidden, so the update button is the only choice shown.
     */
    private var isForcedUpdate: Boolean = false

    /**
     * Stays true while the slide-down animation runs, so repeated dismiss calls in that window are
     * ignored.
     */
    private var isAnimation = false

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the window size and background are reapplied each time the
        // dialog becomes visible again.
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Consume all touches on the decor view so tapping outside does not close the dialog
        window?.decorView?.setOnTouchListener { view, motionEvent -> true }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Called on each view creation, before onClick can reach takeStorage.
        registerStorage()
        val inflate = inflater.inflate(R.layout.cw_fragment_upgrade_version, container, false)
        mRootView = inflate
        AnimationUtils.slideToUp(mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Swallow the back key so the dialog can only be closed through its buttons
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> return true
                    else -> return false
                }
            }
        })

        // A missing key leaves its field at the default: null text and false for the forced flag.
        val args = arguments
        if (args != null) {
            if (args.containsKey("newVersion")) {
                newVersion = args.getString("newVersion")
            }
            if (args.containsKey("message")) {
                message = args.getString("message")
            }
            if (args.containsKey("isForcedUpdate")) {
                isForcedUpdate = args.getBoolean("isForcedUpdate", false)
            }
        }

        initLayout()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvRest -> {
                callback?.confirm(false, this@UpgradeVersionFragment)
            }
            R.id.tvOk -> {
                // The result depends on the permission outcome, so confirm may be delivered later,
                // after the permission step finishes.
                takeStorage(object : PermissionCallback {
                    override fun agreed() {
                        callback?.confirm(true, this@UpgradeVersionFragment)
                    }

                    override fun cancel() {
                        callback?.confirm(false, this@UpgradeVersionFragment)
                    }

                    override fun denied() {
                        callback?.confirm(false, this@UpgradeVersionFragment)
                    }
                })
            }
            R.id.tvInstallGuide -> {
                // Opens the shared web activity on the guide address built by WorkHtmlModel for
                // the current context.
                startActivity(
                        Intent(context, CWCommonWebActivity::class.java)
                                .putExtra("url", WorkHtmlModel(context).installAPKGuide())
                )
            }
        }
    }

    private fun initLayout() {
        val llContent = mRootView?.findViewById<LinearLayout>(R.id.llContent)

        tvVersion = mRootView?.findViewById(R.id.tvVersion)
        tvContent = mRootView?.findViewById(R.id.tvContent)
        tvRest = mRootView?.findViewById(R.id.tvRest)
        tvOk = mRootView?.findViewById(R.id.tvOk)
        tvInstallGuide = mRootView?.findViewById(R.id.tvInstallGuide)

        // Only visibility depends on validity, and the text is set either way. For example,
        // newVersion "2.1.0" displays as "V2.1.0".
        tvVersion?.visibility = if (Utils.stringIsValid(newVersion)) View.VISIBLE else View.GONE
        tvVersion?.text = String.format("V%s", Utils.toString(newVersion))

        tvContent?.visibility = if (Utils.stringIsValid(message)) View.VISIBLE else View.GONE
        // Lets long release notes scroll inside the text view instead of stretching the dialog.
        tvContent?.movementMethod = ScrollingMovementMethod.getInstance()
        tvContent?.text = Utils.toString(message)

        // A forced update shows only the update button, and the back key is blocked, so the only
        // response left is update, which can still yield false through a permission denial.
        tvRest?.visibility = if (isForcedUpdate) {
            View.GONE
        } else {
            View.VISIBLE
        }
        tvRest?.text = "暂不更新"
        tvOk?.text = "立即更新"

        // The brand is lower-cased before the substring test, so the match ignores case.
        tvInstallGuide?.visibility = if (Utils.toString(Build.BRAND).lowercase().contains("huawei")) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // onClick has no branch for llContent, so taps on the content area are consumed without
        // any effect.
        llContent?.setOnClickListener(this)
        tvRest?.setOnClickListener(this)
        tvOk?.setOnClickListener(this)
        tvInstallGuide?.setOnClickListener(this)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Adds the fragment with commitAllowingStateLoss, so showing it after the host has
            // saved its state does not throw from the commit.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    override fun dismiss() {
        if (isAnimation) {
            return
        }
        // Set before the animation starts, so a second dismiss during the slide-down returns
        // early.
        isAnimation = true
        AnimationUtils.slideToDown(mRootView, AnimationUtils.AnimationListener {
            isAnimation = false
            // Calls the base implementation directly, because routing through this override would
            // start another animation. The base dismissAllowingStateLoss also lets the close
            // happen after state is saved.
            super@UpgradeVersionFragment.dismissAllowingStateLoss()
        })
    }

    companion object {

        /**
         * Values travel in the arguments bundle instead of constructor parameters, so they are
         * available again when the framework recreates the fragment.
         */
        fun newInstance(newVersion: String?, message: String?, isForcedUpdate: Boolean): UpgradeVersionFragment =
                UpgradeVersionFragment().apply {
                    arguments = Bundle().apply {
                        putString("newVersion", newVersion)
                        putString("message", message)
                        putBoolean("isForcedUpdate", isForcedUpdate)
                    }
                }
    }
}
