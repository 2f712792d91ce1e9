/*
 * Shows a bottom-anchored sheet for a live room whose only handled action is a feedback row. The
 * fragment is built with newInstance; onViewCreated copies those arguments into fields. Before
 * showing the sheet, the host registers a Callback through setFilterCallback. Tapping the feedback
 * row only calls that callback, and the sheet does not close itself. Closing goes through the
 * animated dismiss override, which is guarded so the parent dismiss runs once.
 */
package com.beldetor.business.util.live

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.beldetor.business.R
import com.beldetor.library.util.AnimationUtils

class CWOtherFragment : DialogFragment(), View.OnClickListener {



    private var liveID: String? = null
    private var liveRoomID: Int? = null
    private var clickType: String? = null
    private var mRootView: View? = null
    private var isAnimation = false

    private var llFeedback: LinearLayout? = null

    /**
     * Kept only in a field, not in the arguments, so a fragment the framework recreates has no
     * callback until setFilterCallback is called again; while it is null, the feedback tap does
     * nothing.
     */
    private var callback: Callback? = null

    companion object {

        fun newInstance(liveID: String, liveRoomID: Int, clickType: String): CWOtherFragment {
            val args = Bundle()
            args.putString("liveID", liveID)
            args.putInt("liveRoomID", liveRoomID)
            args.putString("clickType", clickType)
            val fragment = CWOtherFragment()
            fragment.arguments = args
            return fragment
        }

    }

    fun setFilterCallback(callback: Callback) {
        this.callback = callback
    }


    override fun onStart() {
        super.onStart()
        val mWindow = dialog!!.window!!
        val mParams = mWindow.attributes
        mParams.gravity = Gravity.BOTTOM
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mWindow.attributes = mParams

        mWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Touches that no child view consumes close the sheet; the clickable content layout keeps
        // taps inside the sheet from reaching this listener.
        mWindow.decorView.setOnTouchListener { _, _ ->
            dismiss()
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,

                              savedInstanceState: Bundle?): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mRootView = inflater.inflate(R.layout.cw_live_fragment_other, container, false)

        AnimationUtils.slideToUp(mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("liveID")) {
                liveID = bundle.getString("liveID")
            }
            if (bundle.containsKey("liveRoomID")) {
                liveRoomID = bundle.getInt("liveRoomID")
            }
            if (bundle.containsKey("clickType")) {
                clickType = bundle.getString("clickType")
            }
        }

        initLayout()
    }

    private fun initLayout() {
        // Looked up by the rlContent id as a RelativeLayout; its click listener has no branch in
        // onClick and exists only to consume touches.
        val llContent = mRootView?.findViewById<RelativeLayout>(R.id.rlContent)
        llFeedback = mRootView?.findViewById(R.id.llFeedback) as LinearLayout?

        llContent?.setOnClickListener(this)
        llFeedback?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == llFeedback) {
            if (callback != null) {
                callback!!.feedback()
            }
        }
    }

    /**
     * 关闭
     */
    override fun dismiss() {
        // Ignores repeated close requests while the slide-down animation is running.
        if (isAnimation) return
        isAnimation = true
        AnimationUtils.slideToDown(mRootView, object : AnimationUtils.AnimationListener {
            override fun onFinish() {
                isAnimation = false
                // Uses the parent dismiss to remove the dialog without re-entering this override.
                super@CWOtherFragment.dismiss()
            }
        })
    }

    /**
     * The host implements this to react when the user picks feedback in this sheet.
     */
    interface Callback {

        fun feedback()

    }



}
