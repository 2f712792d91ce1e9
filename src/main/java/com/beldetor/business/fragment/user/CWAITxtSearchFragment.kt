/*
 * Shows a full-width dialog anchored to the bottom of the screen, with a text field and one
 * button. It slides the dialog up on creation and opens the soft keyboard after a short delay.
 * Every way out goes through the overridden dismiss: tapping the button, touching the decor view,
 * or the keyboard hiding before the button was tapped. dismiss plays the slide-down animation and
 * only then hands searchContent to the registered Callback. The callback therefore gets the
 * field's text only after a button tap, and an empty string otherwise. setCallback must run before
 * dismissal for any result to be delivered.
 */
package com.beldetor.business.fragment.user

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.beldetor.business.R
import com.beldetor.business.listener.KeyboardListener
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils

/**
 * 文字搜索键盘
 */
class CWAITxtSearchFragment : DialogFragment(), View.OnClickListener {
    private var mRootView: View? = null
    private var keyboardListener: KeyboardListener? = null

    //动画是否正在执行
    private var isAnimation = false
    /**
     * The result passed to the callback. It stays empty unless onClick copies the field's text, so
     * closing by touch or by the keyboard reports an empty string.
     */
    private var searchContent: String = ""
    private var etKeyboardContent: EditText? = null
    private var tvKeyboardSearch: TextView? = null
    //是否点击了搜索按钮
    private var isClickSearchBtn = false
    private var callback: Callback? = null

    override fun onStart() {
        super.onStart()
        // 设置dialog位置及背景颜色
        val window = dialog?.window
        // Without a window nothing is configured. Otherwise the dialog spans the screen width at
        // the bottom with a transparent background, so only the inflated layout is visible.
        val wlp = window?.attributes ?: return
        wlp.gravity = Gravity.BOTTOM
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = wlp
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Any touch that reaches the decor view closes the dialog and is consumed.
        window.decorView?.setOnTouchListener { _, _ ->
            dismiss()
            return@setOnTouchListener true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mRootView = inflater.inflate(R.layout.cw_fragment_ai_txt_search, container, false)
        // Starts the slide-up entrance right after inflation; dismiss later runs the matching
        // slide-down on this same root view.
        AnimationUtils.slideToUp(mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments
        searchContent = ""
        initLayout()
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        run {
            // Only the search/close button acts here; the content container is also routed to this
            // listener but falls through. The text is read whichever label the button shows, so
            // with an empty field the button still closes the dialog through the button path.
            if (v == tvKeyboardSearch) {
                // Set before dismissing so that the keyboard hiding as a result does not go
                // through the keyboard-hide dismissal path.
                isClickSearchBtn = true
                searchContent = Utils.toString(etKeyboardContent?.text, true)
                this.dismiss()
            }
        }
    }

    override fun dismiss() {
        // The button, a decor touch and the keyboard-hide listener can all call this. The guard
        // ignores calls while the slide-down runs, so overlapping calls cannot start a second
        // animation or deliver the result twice.
        if (isAnimation) {
            return
        }
        isAnimation = true
        AnimationUtils.slideToDown(mRootView) {
            isAnimation = false
            // The result is delivered from the animation's end callback, before the real
            // dismissal; with no callback set, the result is dropped.
            callback?.onTxtResult(searchContent)
            super.dismiss()
        }
    }

    interface Callback {
        fun onTxtResult(content: String)
    }

    /**
     * Releases the keyboard listener created in initLayout and drops the reference.
     */
    override fun onDestroy() {
        keyboardListener?.release()
        keyboardListener = null
        super.onDestroy()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    companion object {

        fun newInstance(): CWAITxtSearchFragment {

            val bundle = Bundle()
            val fragment = CWAITxtSearchFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }

    private fun initLayout() {
        etKeyboardContent = mRootView?.findViewById(R.id.etKeyboardContent)
        tvKeyboardSearch = mRootView?.findViewById(R.id.tvKeyboardSearch)
        // Hiding the keyboard counts as cancelling: unless the button was tapped, the dialog
        // closes with an empty result.
        keyboardListener = KeyboardListener(activity).apply {
            setListener(object : KeyboardListener.OnKeyBoardChangeListener {
                override fun onKeyBoardShow(height: Int) {

                }

                override fun onKeyBoardHide(height: Int) {
                    if (!isClickSearchBtn){
                        dismiss()
                    }
                }
            })
        }
        // Starts with an empty field and the close label. The TextWatcher below switches to the
        // search label when Utils.stringIsValid accepts the text, and back again otherwise.
        etKeyboardContent?.setText("")
        tvKeyboardSearch?.text = "关闭"
        //延迟打开键盘
        Handler(Looper.getMainLooper()).postDelayed({
            etKeyboardContent?.setFocusable(true)
            etKeyboardContent?.setFocusableInTouchMode(true)
            etKeyboardContent?.requestFocus()
            val imm = context?.getSystemService("input_method") as? InputMethodManager
            imm?.showSoftInput(etKeyboardContent, 0)
        }, 200)
        etKeyboardContent?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                run { tvKeyboardSearch?.text = if (Utils.stringIsValid(s.toString())) "搜索" else "关闭" }
            }
        })
        // Giving the content container a click listener makes it clickable. Taps inside the panel
        // are then consumed there instead of reaching the decor view's dismiss-on-touch listener.
        mRootView?.findViewById<LinearLayout>(R.id.llKeyboardContent)?.setOnClickListener(this)
        Utils.isFastDoubleClick(tvKeyboardSearch)
        tvKeyboardSearch?.setOnClickListener(this)
    }
}
