/*
 * Shows a full-screen update prompt dialog that slides up on open and slides down on dismiss.
 * newInstance packs the version, message and two flags into arguments, and onViewCreated reads
 * them back before initLayout binds the views. Button taps go through onClick to the
 * UpgradeCallback given to setCallback. The confirm button first runs takeStorage, so the callback
 * gets true only when that check reports agreed. The callback is held in a field, so setCallback
 * must run before the user taps anything or the taps are ignored.
 */
package com.beldetor.library.util.upgrade

import android.app.Dialog
import android.content.DialogInterface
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
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.beldetor.library.R
import com.beldetor.library.base.CWBaseDialogFragment
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionCallback

import java.util.Locale

/**
 * Holds the parsed arguments, the bound views and the callback; the view fields stay null until
 * initLayout runs after the root view is inflated.
 */
class UpgradeVersionFragment : CWBaseDialogFragment(), View.OnClickListener {
    private var mRootView: View? = null
    private var newVersion: String? = null
    private var message: String? = null
    private var isForcedUpdate = false
    private var isForceHiddenGuide = false

    private var tvVersion: TextView? = null
    private var tvContent: TextView? = null
    private var tvRest: TextView? = null
    private var tvOk: TextView? = null
    private var tvInstallGuide: TextView? = null
    private var callback: UpgradeCallback? = null

    fun setCallback(callback: UpgradeCallback) {
        this.callback = callback
    }

    /**
     * Sizes the dialog window to MATCH_PARENT in both directions with a transparent background, so
     * only the inflated layout is visible and it covers the screen.
     */
    override fun onStart() {
        super.onStart()

        val window: Window? = getDialog()?.window
        val params: WindowManager.LayoutParams? = window?.getAttributes()
        params?.gravity = Gravity.CENTER
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.setAttributes(params)

        //background设置成透明（其实就是个ColorDrawable）
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))

        //屏蔽事件响应
        val decorView: View? = getDialog()?.window?.decorView
        // Returning true consumes every touch that reaches the decor view, so the window does not
        // react to it.
        decorView?.setOnTouchListener { _, _ -> true }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The window feature has to be requested before the dialog's content is set, which is why
        // it happens here rather than in onStart.
        val dialog: Dialog? = getDialog()
        // 注意：等同于 supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        //绑定布局
        registerStorage()
        mRootView = inflater.inflate(R.layout.upgrade_fragment_upgrade_version, container, false)

        //带动画
        AnimationUtils.slideToUp(mRootView)

        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key listener returns true only for KEYCODE_BACK, which consumes that key so the
        // dialog stays open; other keys return false and are handled normally.
        val dialog: Dialog? = dialog
        //点击返回键不取消
        dialog?.setOnKeyListener { _: DialogInterface?, keyCode: Int, _: KeyEvent? -> keyCode == KeyEvent.KEYCODE_BACK }

        val arguments = arguments
        // newInstance always writes all four keys; the containsKey checks keep the field defaults
        // (null and false) when the fragment is built without those arguments.
        if (arguments != null) {
            if (arguments.containsKey("newVersion")) {
                newVersion = arguments.getString("newVersion", null)
            }
            if (arguments.containsKey("message")) {
                message = arguments.getString("message", null)
            }
            if (arguments.containsKey("isForcedUpdate")) {
                isForcedUpdate = arguments.getBoolean("isForcedUpdate", false)
            }
            if (arguments.containsKey("isForceHiddenGuide")) {
                isForceHiddenGuide = arguments.getBoolean("isForceHiddenGuide", false)
            }
        }

        initLayout()
    }

    /**
     * Adds the fragment through its own transaction and commits with commitAllowingStateLoss, so
     * showing it after the host has saved state does not throw; any other exception is caught and
     * dropped.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    /**
     * isAnimation blocks repeated dismiss calls while the slide-down runs; the flag is cleared and
     * the real dismissal happens only in the animation's completion block.
     */
    override fun dismiss() {
        if (isAnimation){
            return
        }
        isAnimation = true

        //调用自定义的方法
        AnimationUtils.slideToDown(mRootView) {
            isAnimation = false
            super.dismissAllowingStateLoss()
        }
    }

    private var isAnimation: Boolean = false

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        v.id
        val viewId = v.id
        if (viewId == R.id.tvRest) {
            if (callback != null) {
                callback!!.onConfirm(false, this@UpgradeVersionFragment)
            }
        } else if (viewId == R.id.tvOk) {
            // Only agreed() reports true; cancel() and denied() both report false, the same as
            // tapping the rest button.
            takeStorage(object: PermissionCallback{
                override fun agreed() {
                    if (callback != null) {
                        callback!!.onConfirm(true, this@UpgradeVersionFragment)
                    }
                }

                override fun cancel() {
                    if (callback != null) {
                        callback!!.onConfirm(false, this@UpgradeVersionFragment)
                    }
                }

                override fun denied() {
                    if (callback != null) {
                        callback!!.onConfirm(false, this@UpgradeVersionFragment)
                    }
                }

            })
        } else if (viewId == R.id.tvInstallGuide) {
            if (callback != null) {
                callback!!.onHWInstallGuide()
            }
        }
    }


    /**
     * Each view lookup is guarded on mRootView, so if inflation left it null every view field
     * stays null and no text or listener is set.
     */
    private fun initLayout() {
        var llContent: LinearLayout? = null
        if (mRootView != null) {
            llContent = mRootView!!.findViewById(R.id.llContent)
        }
        if (mRootView != null) {
            tvVersion = mRootView!!.findViewById(R.id.tvVersion)
        }
        if (mRootView != null) {
            tvContent = mRootView!!.findViewById(R.id.tvContent)
        }
        if (mRootView != null) {
            tvRest = mRootView!!.findViewById(R.id.tvRest)
        }
        if (mRootView != null) {
            tvOk = mRootView!!.findViewById(R.id.tvOk)
        }
        if (mRootView != null) {
            tvInstallGuide = mRootView!!.findViewById(R.id.tvInstallGuide)
        }

        if (tvVersion != null) {
            // Hidden when newVersion fails Utils.stringIsValid; otherwise a value such as "2.1.0"
            // is shown as "V2.1.0".
            tvVersion!!.visibility = if (Utils.stringIsValid(newVersion)) View.VISIBLE else View.GONE
        }
        if (tvVersion != null) {
            tvVersion!!.text = String.format("V%s", Utils.toString(newVersion))
        }
        if (tvContent != null) {
            tvContent!!.visibility = if (Utils.stringIsValid(message)) View.VISIBLE else View.GONE
        }
        if (tvContent != null) {
            tvContent!!.movementMethod = ScrollingMovementMethod.getInstance()
        }
        if (tvContent != null) {
            tvContent!!.setText(Utils.toString(message))
        }
        if (tvRest != null) {
            // A forced update hides the rest button, so the user can only confirm or open the
            // guide.
            tvRest!!.visibility = if (isForcedUpdate) View.GONE else View.VISIBLE
        }
        if (tvRest != null) {
            tvRest!!.setText("暂不更新")
        }
        if (tvOk != null) {
            tvOk!!.text = "立即更新"
        }
        // Shown only when isForceHiddenGuide is false and Build.BRAND, lowercased with
        // Locale.ROOT, contains "huawei"; for example "HUAWEI" becomes "huawei" and matches.
        if (tvInstallGuide != null) {
            //华为才显示
            tvInstallGuide!!.visibility = if (!isForceHiddenGuide && Utils.toString(Build.BRAND).lowercase(Locale.ROOT)
                    .contains("huawei")
            ) View.VISIBLE else View.GONE
        }

        //绑定事件
        if (mRootView != null) {
            // llContent gets this as its click listener too, but onClick has no branch for its id,
            // so taps on it do nothing.
            val view = mRootView!!.findViewById<LinearLayout>(R.id.llContent)
            view?.setOnClickListener(this)
        }

        if (tvRest != null) {
            tvRest!!.setOnClickListener(this)
        }
        if (tvOk != null) {
            tvOk!!.setOnClickListener(this)
        }
        if (tvInstallGuide != null) {
            tvInstallGuide!!.setOnClickListener(this)
        }
    }


    /**
     * Builds the fragment with all four values stored as arguments, which onViewCreated reads
     * back.
     */
    companion object {
        fun newInstance(
            newVersion: String?,
            message: String?,
            isForcedUpdate: Boolean,
            isForceHiddenGuide: Boolean
        ): UpgradeVersionFragment {
            val args = Bundle()
            args.putString("newVersion", newVersion)
            args.putString("message", message)
            args.putBoolean("isForcedUpdate", isForcedUpdate)
            args.putBoolean("isForceHiddenGuide", isForceHiddenGuide)
            val fragment = UpgradeVersionFragment()
            fragment.setArguments(args)
            return fragment
        }
    }
}
