/*
 * Shows a full-screen dialog that the user cannot cancel, which describes another app and offers
 * one button to open or get it. A caller builds it with newInstance, which stores seven string
 * arguments. onViewCreated reads them back into fields, and initLayout binds them, hiding each
 * view whose value is not valid. A tap on the button first tries the package's launch intent;
 * otherwise openAppMarket uses tag prefixes in appUrl to choose a brand store page, an in-app APK
 * download or a browser. Showing and dismissing both tolerate lost state, and removal waits for a
 * slide-down animation.
 */
package com.beldetor.library.util.upgrade

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.beldetor.library.R
import com.beldetor.library.base.CWBaseDialogFragment
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 提参中间页
 */
class TransferNoticeFragment : CWBaseDialogFragment(), View.OnClickListener {

    private var callback: Callback? = null
    private var mRootView: View? = null //当前View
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

    /**
     * Set only by initLayout from a package lookup. It stays false if the lookup throws, which
     * makes the button read as download.
     */
    private var appExists = false

    interface Callback {
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }


    /**
     * The dialog window exists by this point, so its attributes can be changed here. Both
     * dimensions fill the screen and the background is transparent, so the inflated layout draws
     * everything visible. Consuming unhandled decor touches keeps them from reaching the dialog's
     * own touch handling.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val param = window?.attributes
        //中间页
        param?.gravity = Gravity.CENTER
        param?.width = WindowManager.LayoutParams.MATCH_PARENT
        param?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = param
        window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        //consume all touches on the decor view
        window?.decorView?.setOnTouchListener { _, _ -> true }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Must run before the dialog gets its content view, which a dialog fragment sets only
        // after onCreateView returns; a later request throws.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        registerStorage()

        val view = inflater.inflate(R.layout.upgrade_fragment_transfer_notice, container, false)
        mRootView = view

        // Starts the slide-up entrance on the new root; dismiss plays the matching slide-down
        // before removal.
        AnimationUtils.slideToUp(mRootView)

        return mRootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning true for the back key swallows both its down and up events. Every other key
        // returns false and keeps its default handling.
        dialog?.setOnKeyListener { _, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK } //don`t dismiss window when click "back" hard key

        //read data from arguments
        val bundle = arguments
        // newInstance always writes all seven keys, possibly with null values. A bundle that lacks
        // a key leaves that field null.
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
            }
            if (bundle.containsKey("content")) {
                content = bundle.getString("content")
            }
            if (bundle.containsKey("appLogoUrl")) {
                appLogoUrl = bundle.getString("appLogoUrl")
            }
            if (bundle.containsKey("appName")) {
                appName = bundle.getString("appName")
            }
            if (bundle.containsKey("appIntro")) {
                appIntro = bundle.getString("appIntro")
            }
            if (bundle.containsKey("appPackageName")) {
                appPackageName = bundle.getString("appPackageName")
            }
            if (bundle.containsKey("appUrl")) {
                appUrl = bundle.getString("appUrl")
            }
        }

        // Runs after the fields are filled, so the views receive the argument values; mRootView
        // was already set in onCreateView.
        initLayout()
    }

    override fun onClick(v: View?) {
        // Only the action button leads anywhere. If the package has a launch intent, the app is
        // opened and the method ends. A null intent, or any exception in the lookup or start,
        // falls through to openAppMarket.
        if (v === tvAPPAction) {
            try {
                val packageManager = activity?.packageManager
                val intent = packageManager?.getLaunchIntentForPackage(Utils.toString(appPackageName))
                if (intent != null) {
                    startActivity(intent)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            openAppMarket()
        }
    }

    private fun initLayout() {
        val llContent: LinearLayout? = mRootView?.findViewById(R.id.llContent)
        tvTitle = mRootView?.findViewById(R.id.tvTitle)
        tvContent = mRootView?.findViewById(R.id.tvContent)
        sdvAPPPic = mRootView?.findViewById(R.id.sdvAPPPic)
        tvAPPName = mRootView?.findViewById(R.id.tvAPPName)
        tvAPPIntro = mRootView?.findViewById(R.id.tvAPPIntro)
        tvAPPAction = mRootView?.findViewById(R.id.tvAPPAction)


        // Each optional text or image follows one pattern: its view is shown and filled only when
        // Utils.stringIsValid accepts the value, and is otherwise set to GONE.
        val titleFlag = Utils.stringIsValid(title)
        tvTitle?.visibility = if (titleFlag) View.VISIBLE else View.GONE
        if (titleFlag) {
            tvTitle?.text = Utils.toString(title)
        }

        val contentFlag = Utils.stringIsValid(content)
        tvContent?.visibility = if (contentFlag) View.VISIBLE else View.GONE
        if (contentFlag) {
            tvContent?.text = Utils.toString(content)
        }

        val logoPicFlag = Utils.stringIsValid(appLogoUrl)
        sdvAPPPic?.visibility = if (logoPicFlag) View.VISIBLE else View.GONE
        if (logoPicFlag) {
            sdvAPPPic?.setImageURI(Utils.getValidImagePath(context, appLogoUrl, 4))
        }

        val appNameFlag = Utils.stringIsValid(appName)
        tvAPPName?.visibility = if (appNameFlag) View.VISIBLE else View.GONE
        if (appNameFlag) {
            tvAPPName?.text = Utils.toString(appName)
        }

        val appIntroFlag = Utils.stringIsValid(appIntro)
        tvAPPIntro?.visibility = if (appIntroFlag) View.VISIBLE else View.GONE
        if (appIntroFlag) {
            tvAPPIntro?.text = Utils.toString(appIntro)
        }

        // The button appears when either a package name or a URL is valid, since the click path
        // can use either one.
        val makeNoticeFlag = Utils.stringIsValid(appPackageName) || Utils.stringIsValid(appUrl) //如果配置了必有的节点值
        tvAPPAction?.visibility = if (makeNoticeFlag) View.VISIBLE else View.GONE

        try {
            // MATCH_UNINSTALLED_PACKAGES also finds packages that were removed but kept their
            // data. appExists can then be true while getLaunchIntentForPackage returns null, and
            // onClick falls back to openAppMarket. An unknown package makes getApplicationInfo
            // throw; the catch leaves appExists false.
            val packageInfo = activity?.packageManager?.getApplicationInfo(Utils.toString(appPackageName), PackageManager.MATCH_UNINSTALLED_PACKAGES)
            appExists = packageInfo != null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (makeNoticeFlag) {
            // The label says open when the package was found and download otherwise. It reflects
            // the lookup made when the view was built, not later installs.
            tvAPPAction?.text = if (appExists) "打开" else "下载"
        }

        mRootView?.findViewById<LinearLayout>(R.id.llContent)?.setOnClickListener(this)
        tvAPPAction?.setOnClickListener(this)
    }

    /**
     * Sends the user to the app when no launch intent was usable. Step one runs only if appUrl
     * contains the openLMPStore| tag in any letter case; the device brand then selects a store URI
     * prefix and store package. Step two is reached when step one is skipped, no brand matched, or
     * starting the store activity threw.
     */
    private fun openAppMarket() {
        //1.【判断是否配置了： openLMPStore】
//        1.1 根据brand去判断

//        1.2 以上都不满足，则直接走url

        val canOpenAppMarket = Utils.toString(appUrl).contains("openLMPStore|", true)
        if (canOpenAppMarket) {
            val brand = Utils.toString(Build.BRAND)
            var url = ""
            var targetPackage = ""
            // An unmatched brand leaves url and targetPackage empty, so the store attempt below is
            // skipped.
            when (brand.lowercase()) {
                "huawei" -> { //华为
                    url = "appmarket://details?id="
                    targetPackage = "com.huawei.appmarket"
                }
                "honor" -> { //荣耀（华为子）品牌
                    url = "appmarket://details?id="
                    targetPackage = "com.huawei.appmarket"
                }
                "oppo", "realme", "oneplus" -> { //oppo-"OnePlus"
                    try {
                        url = "oppomarket://details?packagename="
                        // support Android 10.0 named OPPO`s market package
                        targetPackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            "com.heytap.market"
                        } else {
                            "com.oppo.market"
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                "vivo" -> { //vivo
                    url = "vivoMarket://details?id="
                    targetPackage = "com.bbk.appstore"
                }
            }

            //打开市场应用详情页
            if (Utils.stringIsValid(url) && Utils.stringIsValid(targetPackage)) {
                try {
                    if (TextUtils.isEmpty(url)) {
                        url = "market://details?id="
                    }
                    var intent: Intent?
                    if (brand.lowercase() == "huawei" || brand.lowercase() == "honor") {
                        // For the first two brands the store is opened with a custom action and
                        // the package name as an extra, not a URI.
                        intent = Intent("com.huawei.appmarket.intent.action.AppDetail")
                        intent.setPackage(targetPackage)
                        intent.putExtra("APP_PACKAGENAME", Utils.toString(appPackageName))
                    } else {
                        // Other brands get a view intent on prefix plus package name, e.g. a
                        // prefix ending in id= with package a.b gives ...id=a.b. setPackage limits
                        // it to the chosen store.
                        intent = Intent(Intent.ACTION_VIEW, Uri.parse(url + Utils.toString(appPackageName)))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setPackage(targetPackage)
                    }
                    // If that store is not installed, startActivity throws; the catch lets control
                    // fall through to step two.
                    startActivity(intent)
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        //2.【判断是否配置了： downloadAPP】
//        2.1 【点击链接直接下载】
        val canDirectDownload = Utils.toString(appUrl).contains("downloadAPP|", true)
        // Both tags are removed wherever they appear, ignoring case, so openLMPStore|downloadAPP|X
        // becomes X. A tag is recognized only with its trailing pipe.
        var downloadUrl = Utils.toString(appUrl).replace("openLMPStore|", "", true) //去掉标签前缀
        downloadUrl = downloadUrl.replace("downloadAPP|", "", true)
        if (canDirectDownload) {
            // With the downloadAPP| tag, the stripped URL goes to the shared upgrade downloader
            // instead of leaving the app.
            UpgradeVersionUtils.getInstance().downloadApk(downloadUrl)
        } else {
            //        2.2 【系统浏览器跳转到下载页面】
            try {
                // Without that tag, the stripped URL goes to whatever app handles it. If none
                // does, the exception is caught and the tap has no further effect.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    //show next dialog fragment
    override fun show(manager: FragmentManager, tag: String?) {
        // commitAllowingStateLoss lets showing go ahead after the host saved its state. Any other
        // failure is swallowed, and the dialog simply does not appear.
        try {
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (ignored: Exception) {
        }
    }

    /**
     * True while the slide-down runs, so repeated dismiss calls cannot start it again.
     */
    private var isAnimation = false

    override fun dismiss() {
        if (isAnimation) {
            return
        }
        isAnimation = true
        // Removal happens in the completion lambda given to slideToDown and uses
        // dismissAllowingStateLoss, matching the state-tolerant show.
        AnimationUtils.slideToDown(mRootView) {
            isAnimation = false
            dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Packs all seven values, nulls included, into arguments so they survive fragment
         * re-creation and are read back in onViewCreated.
         */
        fun newInstance(title: String?, content: String?, appLogoUrl: String?, appName: String?,
                        appIntro: String?, appPackageName: String?, appUrl: String?): TransferNoticeFragment {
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
}
