/*
 * Shows a full-screen notice that points the user to another app, with a title, body, logo, name,
 * intro and one action button. Arguments travel from newInstance through the bundle into fields in
 * onViewCreated. initLayout then hides each part that is missing and labels the action by whether
 * the package manager knows appPackageName. Tapping the action launches that package if it has a
 * launch intent. Otherwise openAppMarket tries a brand-specific app store when appUrl carries the
 * "openLMPStore|" marker, and if that fails it strips the markers and either downloads an APK or
 * opens the URL as a web page. Entry, exit and back-key handling match the site notice dialog.
 */
package com.beldetor.business.util.upgrade

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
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
import com.beldetor.business.util.GoProtocolProcessUtils
import com.beldetor.library.base.CWBaseDialogFragment
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.util.upgrade.UpgradeVersionUtils
import com.facebook.drawee.view.SimpleDraweeView

class TransferNoticeFragment : CWBaseDialogFragment(), View.OnClickListener {
    private var mRootView: View? = null
    private var callback: Callback? = null

    private var title: String? = null
    private var content: String? = null
    private var appLogoUrl: String? = null
    private var appName: String? = null
    private var appIntro: String? = null
    private var appPackageName: String? = null
    private var appUrl: String? = null

    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var sdvAPPPic: SimpleDraweeView? = null
    private var tvAPPName: TextView? = null
    private var tvAPPIntro: TextView? = null
    private var tvAPPAction: TextView? = null

    private var isAnimation = false// 判断是否动画
    /**
     * Set only in initLayout and used only to choose the button label; onClick queries the launch
     * intent again on its own.
     */
    private var appExists = false

    companion object {
        /**
         * 创建示例
         */
        fun newInstance(
            title: String?,
            content: String?,
            appLogoUrl: String?,
            appName: String?,
            appIntro: String?,
            appPackageName: String?,
            appUrl: String?
        ): TransferNoticeFragment {
            // Every value is stored under its own key so it survives recreation by the
            // FragmentManager; any of them may be null.
            val args = Bundle()
            args.putString("title", title)
            args.putString("content", content)
            args.putString("appLogoUrl", appLogoUrl)
            args.putString("appName", appName)
            args.putString("appIntro", appIntro)
            args.putString("appPackageName", appPackageName)
            args.putString("appUrl", appUrl)
            val fragment = TransferNoticeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * The window is made full screen and transparent, so the layout alone decides what is drawn.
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
        // Touches that the content does not consume are swallowed, so an outside touch cannot
        // cancel the dialog.
        window?.decorView?.setOnTouchListener { _: View?, _: MotionEvent? -> true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This must run before the dialog receives this view, which happens after onCreateView
        // returns.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        registerStorage()
        val view = inflater.inflate(R.layout.cw_fragment_transfer_notice, container, false)
        mRootView = view

        AnimationUtils.slideToUp(mRootView)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back is consumed on both its down and up events, so it never closes the notice; all
        // other keys pass through.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                true
            } else {
                false
            }
        }

        // A missing key leaves its field at null.
        if (arguments != null) {
            if (requireArguments().containsKey("title")) {
                title = requireArguments().getString("title")
            }
            if (requireArguments().containsKey("content")) {
                content = requireArguments().getString("content")
            }
            if (requireArguments().containsKey("appLogoUrl")) {
                appLogoUrl = requireArguments().getString("appLogoUrl")
            }
            if (requireArguments().containsKey("appName")) {
                appName = requireArguments().getString("appName")
            }
            if (requireArguments().containsKey("appIntro")) {
                appIntro = requireArguments().getString("appIntro")
            }
            if (requireArguments().containsKey("appPackageName")) {
                appPackageName = requireArguments().getString("appPackageName")
            }
            if (requireArguments().containsKey("appUrl")) {
                appUrl = requireArguments().getString("appUrl")
            }
        }


        initLayout()
    }

    private fun initLayout() {
        val llContent = mRootView?.findViewById<LinearLayout>(R.id.llContent)
        tvTitle = mRootView?.findViewById(R.id.tvTitle)
        tvContent = mRootView?.findViewById(R.id.tvContent)
        sdvAPPPic = mRootView?.findViewById(R.id.sdvAPPPic)
        tvAPPName = mRootView?.findViewById(R.id.tvAPPName)
        tvAPPIntro = mRootView?.findViewById(R.id.tvAPPIntro)
        tvAPPAction = mRootView?.findViewById(R.id.tvAPPAction)

        // Each optional part follows the same rule: when Utils.stringIsValid fails, the view is
        // hidden and its content is left unset.
        val titleExists = Utils.stringIsValid(title)
        tvTitle?.visibility = if (titleExists) View.VISIBLE else View.GONE
        if (titleExists) {
            tvTitle?.text = Utils.toString(title)
        }
        val contentExists = Utils.stringIsValid(content)
        tvContent?.visibility = if (contentExists) View.VISIBLE else View.GONE
        if (contentExists) {
            tvContent?.text = Utils.toString(content)
        }
        val appLogoUrlExists = Utils.stringIsValid(appLogoUrl)
        sdvAPPPic?.visibility = if (appLogoUrlExists) View.VISIBLE else View.GONE
        if (appLogoUrlExists) {
            // The logo URL is passed through Utils.getValidImagePath, with the context and the
            // constant 4, before the drawee view loads it.
            sdvAPPPic?.setImageURI(
                Utils.getValidImagePath(
                    context,
                    appLogoUrl,
                    4
                )
            )
        }
        val appNameExists = Utils.stringIsValid(appName)
        tvAPPName?.visibility = if (appNameExists) View.VISIBLE else View.GONE
        if (appNameExists) {
            tvAPPName?.text = Utils.toString(appName)
        }
        val appIntroExists = Utils.stringIsValid(appIntro)
        tvAPPIntro?.visibility = if (appIntroExists) View.VISIBLE else View.GONE
        if (appIntroExists) {
            tvAPPIntro?.text = Utils.toString(appIntro)
        }

        // Either value is enough to show the button; for example, a valid package name with an
        // empty URL still shows it.
        val actionExists = Utils.stringIsValid(appPackageName) || Utils.stringIsValid(appUrl)
        tvAPPAction?.visibility = if (actionExists) View.VISIBLE else View.GONE
        // getApplicationInfo throws for an unknown package, and the catch then leaves appExists
        // false; the flag also lets it match a package that was removed with its data kept. A null
        // activity yields null and so also leaves it false.
        try {
            val packageInfo =
                activity?.packageManager?.getApplicationInfo(
                    Utils.toString(appPackageName),
                    PackageManager.MATCH_UNINSTALLED_PACKAGES
                )
            appExists = packageInfo != null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (actionExists) {
            // Reads "open" when the package was found and "download" otherwise.
            tvAPPAction?.text = if (appExists) "打开" else "下载"
        }

        // Registering a click listener makes the card clickable, so taps on it are consumed there;
        // onClick then ignores them.
        mRootView?.findViewById<LinearLayout>(R.id.llContent)?.setOnClickListener(this)
        tvAPPAction?.setOnClickListener(this)
    }

    /**
     * openH5 stays true when there is no launch intent, when the activity is null, or when
     * starting the activity throws; each of these cases falls back to openAppMarket.
     */
    override fun onClick(v: View) {
        if (v == tvAPPAction) {
            var openH5 = true
            try {
                val intent =
                    activity?.packageManager?.getLaunchIntentForPackage(Utils.toString(appPackageName))
                if (intent != null) {
                    startActivity(intent)
                    openH5 = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (openH5) {
                openAppMarket()
            }
        }
    }

    private fun openAppMarket() {
        val appUrl = Utils.toString(appUrl)
        // The marker is matched ignoring case; without it the store step is skipped entirely.
        if (appUrl.contains("openLMPStore|", true)) {
            var applicationId = ""
            var packageName = ""
            // The brand is lowercased before matching, so "HONOR" selects the "honor" branch.
            val brand = Utils.toString(Build.BRAND).lowercase()
            try {
                // 华为、荣耀、VIVO、OPPO、一加、Realme
                when (brand) {
                    "huawei", "honor" -> {
                        applicationId = "appmarket://details?id="
                        packageName = "com.huawei.appmarket"
                    }
                    "vivo" -> {
                        applicationId = "vivoMarket://details?id="
                        packageName = "com.bbk.appstore"
                    }
                    "realme", "oppo", "oneplus" -> {
                        applicationId = "oppomarket://details?packagename="
                        // The OPPO-family store package depends on the SDK level: Android Q (API
                        // 29) and above targets the heytap package, and older releases target the
                        // oppo one.
                        packageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            "com.heytap.market"
                        } else {
                            "com.oppo.market"
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (Utils.stringIsValid(applicationId) && Utils.stringIsValid(packageName)) {
                try {
                    if (TextUtils.isEmpty(applicationId)) {
                        applicationId = "market://details?id="
                    }
                    var intent: Intent
                    if (brand == "huawei" || brand == "honor") {
                        intent = Intent("com.huawei.appmarket.intent.action.AppDetail")
                        intent.setPackage(packageName)
                        intent.putExtra("APP_PACKAGENAME", Utils.toString(appPackageName))
                    } else {
                        intent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(applicationId + Utils.toString(appPackageName))
                        )
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setPackage(packageName)
                    }
                    // Returning skips the fallback. If the store is not installed, startActivity
                    // throws, the catch logs it, and control falls through to the download or web
                    // path.
                    startActivity(intent)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The download marker is checked before the markers are stripped, so "downloadAPP|"
        // followed by a URL downloads that bare URL.
        val downResRequired = Utils.toString(this.appUrl).contains("downloadAPP|", true)
        // Both markers are removed ignoring case, so "openLMPStore|downloadAPP|" followed by a URL
        // still reaches the download path when the store attempt fails.
        val resetAppUrl =
            Utils.toString(this.appUrl).replace("openLMPStore|", "", true).replace("downloadAPP|", "", true)
        if (downResRequired) {
            UpgradeVersionUtils.getInstance().downloadApk(resetAppUrl)
        } else {
            // Without the download marker, the stripped URL is handed to processGoOutSideH5 with
            // the activity and true, and any exception is only logged.
            try {
                GoProtocolProcessUtils.processGoOutSideH5(
                    activity,
                    Utils.toString(resetAppUrl),
                    true
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A state-loss commit lets this be shown after the host has saved its state; exceptions are
     * swallowed silently.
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
     * Calls made while the exit animation runs are ignored; the animation callback performs the
     * real removal through the base dismissAllowingStateLoss.
     */
    override fun dismiss() {
        if (isAnimation) return
        isAnimation = true

        AnimationUtils.slideToDown(mRootView) {
            isAnimation = false
            super@TransferNoticeFragment.dismissAllowingStateLoss()
        }
    }

    interface Callback {

    }
}
