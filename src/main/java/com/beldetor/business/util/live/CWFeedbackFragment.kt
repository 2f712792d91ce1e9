/*
 * Shows a bottom-anchored dialog where the user types feedback of up to 200 characters and posts
 * it through the user info service. The fragment is built with newInstance, which packs the live
 * identifiers into arguments; onViewCreated copies them into fields before wiring the views.
 * Submitting checks the trimmed text, shows a loading dialog, fills a reused request object and
 * posts it. The callback shows a toast with the result, and its finish hook hides the loading
 * dialog. Every close goes through the overridden dismiss, which plays a slide-down animation
 * before the dialog is removed.
 */
package com.beldetor.business.util.live

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.beldetor.business.R
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.UserFeedbackCreateRequest
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.xui.dialog.LoadingDialog
import com.lidroid.xutils.http.ResponseInfo

class CWFeedbackFragment : DialogFragment(), View.OnClickListener {

    /**
     * Created on first use, so the service is looked up only when a submission is made, after the
     * fragment has a context.
     */
    private val userInfoService: CWUserInfoService by lazy() {
        ServiceUtils.getService(context, CWUserInfoService::class.java) }

    private var liveID: String? = null
    private var liveRoomID: Int? = null
    private var clickType: String? = null
    private var mRootView: View? = null
    /**
     * True while the slide-down animation runs; dismiss checks it to ignore repeated close
     * requests.
     */
    private var isAnimation = false

    private var ivClose: ImageView? = null
    private var etContent: EditText? = null
    private var tvSubmit: TextView? = null
    private var progressDialog: LoadingDialog? = null

    /**
     * Both request objects live as long as the fragment; each submit overwrites the inner fields
     * and links the inner object into the outer one again.
     */
    private val submitRequest = CWParamsRequest<UserFeedbackCreateRequest>()
    private val submitSubRequest=UserFeedbackCreateRequest()

    companion object {

        // Values go into an arguments Bundle rather than constructor parameters, so the framework
        // can restore them when it recreates the fragment.
        fun newInstance(liveID: String, liveRoomID: Int, clickType: String): CWFeedbackFragment {
            val args = Bundle()
            args.putString("liveID", liveID)
            args.putInt("liveRoomID", liveRoomID)
            args.putString("clickType", clickType)
            val fragment = CWFeedbackFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Window settings are applied here because the dialog window exists by now; the sheet spans
     * the screen width, takes its content's height and sits at the bottom.
     */
    override fun onStart() {
        super.onStart()
        val mWindow = dialog!!.getWindow()
        val mParams = mWindow!!.getAttributes()
        mParams.gravity = Gravity.BOTTOM
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        mWindow.setAttributes(mParams)

        mWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The decor view's listener only receives touches that no child view handled, so a tap
        // outside the clickable content closes the sheet with the animation.
        mWindow.getDecorView().setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                dismiss()
                return true
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,

                              savedInstanceState: Bundle?): View? {
        // Removes the default title bar so only the inflated layout shows; this must happen before
        // the dialog's content is set.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE)
        mRootView = inflater.inflate(R.layout.cw_live_fragment_feedback, container, false)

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
        // This layout gets a click listener that onClick ignores; because it is clickable, it
        // consumes taps on the sheet so they never reach the decor view's dismiss listener.
        val llContent = mRootView?.findViewById(R.id.llContent) as LinearLayout?
        ivClose = mRootView?.findViewById(R.id.ivClose) as ImageView?
        etContent = mRootView?.findViewById(R.id.etContent) as EditText?
        val inputFilters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        // The length filter stops input at 200 characters and cuts pasted text down to fit.
        etContent?.setFilters(inputFilters)
        tvSubmit = mRootView?.findViewById(R.id.tvSubmit) as TextView?

        llContent?.setOnClickListener(this)
        ivClose?.setOnClickListener(this)
        Utils.isFastDoubleClick(tvSubmit)
        tvSubmit?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == ivClose) {
            dismiss()
        } else if (v == tvSubmit) {
            submit()
        }
    }

    /**
     * 关闭
     */
    override fun dismiss() {
        // A second close request during the animation, such as the close icon plus a tap outside,
        // returns here, so the parent dismiss runs once.
        if (isAnimation) return
        isAnimation = true
        AnimationUtils.slideToDown(mRootView, object : AnimationUtils.AnimationListener {
            override fun onFinish() {
                isAnimation = false
                // Calls DialogFragment's own dismiss, since a plain dismiss call here would
                // re-enter this override.
                super@CWFeedbackFragment.dismiss()
            }
        })
    }

    override fun onDestroy() {
        // Hides the loading dialog so it does not stay on screen if the fragment is destroyed
        // while a request is still pending.
        dismissProgressDialog()
        super.onDestroy()
    }

    private fun submit(){
        // Trimming means input made only of spaces counts as empty; it shows the prompt toast and
        // sends no request.
        val content=Utils.toString(etContent?.text).trim()
        if(Utils.stringIsNullOrEmpty(content)){
            Utils.toast(context, "请输入反馈内容！")
            return
        }

        // The loading dialog stays up until the callback's onFinish hides it, whether the post
        // succeeded or raised a business error.
        showProgressDialog()
        val user = UserUtils.getCurrUser(context, true)
        submitRequest.param = submitSubRequest
        submitSubRequest.userID= Utils.toNumeric(user?.userID)
        submitSubRequest.feedbackObjectID=0
        submitSubRequest.feedbackType=1
        submitSubRequest.feedbackContent=content
        userInfoService.postUserFeedbackCreate(submitRequest, object : BussinessCallBack<Int>(){
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(responseInfo: ResponseInfo<Int>) {
                Utils.toast(context, "已反馈")
                // On success the sheet closes through the animated dismiss above.
                dismiss()
            }

            override fun onFinish() {
                super.onFinish()
                dismissProgressDialog()
            }
        })

    }


    private fun showProgressDialog(){
        showProgressDialog(null)
    }

    /**
     * The dialog is created once with a default message and then reused; a later message replaces
     * that text only when valid. It is shown only while the host activity exists and is neither
     * finishing nor destroyed, and only if it is not already showing.
     */
    private fun showProgressDialog(message: String?){
        try {
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(context, "加载中...")
            }
            if (Utils.stringIsValid(message)) {
                progressDialog?.setMessage(message)
            }
            if (activity != null && !activity!!.isFinishing) {
                if (!activity!!.isDestroyed && progressDialog != null) {
                    if (!progressDialog!!.isShowing()) {
                        progressDialog?.show()
                    }
                }
            }

        } catch (e: Exception) {
        }
    }

    private fun dismissProgressDialog(){
        try {
            if (progressDialog != null) {
                if (progressDialog!!.isShowing()) {
                    progressDialog?.dismiss()
                }
            }
        } catch (e: Exception) {
        }
    }

}
