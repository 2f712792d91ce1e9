/*
 * Runs a press-and-hold voice search panel. Holding the microphone image starts speech recognition
 * once audio permission is granted. Sliding the finger more than 90 pixels up arms a cancel, and
 * lifting the finger stops the recognizer. Recognizer events arrive on a main-thread Handler,
 * which passes partial text to Callback.onMicSpeaking and the final text or a cancel to
 * onMicFinish. The touch listener, stopAudio/cancelAudio and that Handler all share audioStatus,
 * which tells the Handler whether a stop carries a result or a cancel. displayStatusLayout
 * switches the overlay between idle, listening, cancel-armed and error looks, and loads example
 * phrases into WordsAdapter when the list is about to appear.
 */
package com.beldetor.business.fragment.user

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.preference.PreferenceManager
import android.util.Log
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.baidu.aip.asrwakeup3.core.inputstream.InFileStream
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer
import com.baidu.aip.asrwakeup3.core.recog.listener.IRecogListener
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener
import com.baidu.aip.asrwakeup3.core.util.AuthUtil
import com.baidu.aip.asrwakeup3.uiasr.params.CommonRecogParams
import com.baidu.aip.asrwakeup3.uiasr.params.OnlineRecogParams
import com.baidu.aip.asrwakeup3.uiasr.setting.OnlineSetting
import com.beldetor.business.R
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.common.CWAiSearchRedDemoGetListRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.common.AiSearchRedDemo
import com.beldetor.business.fragment.common.CWCommontBaseFragment
import com.beldetor.business.listener.KeyboardListener
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.webapi.common.CWCommonService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionCallback
import com.beldetor.library.view.permission.ReqPermissionUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

class CWMicSearchFragment : CWCommontBaseFragment(), View.OnClickListener {
    private val tag = "CWAISearch3Fragment"

    private var commonService: CWCommonService? = null

    private var reqPermissionUtil: ReqPermissionUtil? = null

    // 语音识别核心库(MyRecognizer) 提供方法
    private var myRecognizer: MyRecognizer? = null
    private var settingActivityClass: Class<OnlineSetting>? = null
    private var apiParams: CommonRecogParams? = null
    // 活动对象是否支持离线
    private val audioEnableOffline: Boolean = false
    /**
     * Recognition phase as the code sets it: 0 at start, 2 after startAudio or cancelAudio, 6 when
     * the finger lifts normally (or the handler takes message 6), and 10 when the finger lifts
     * after sliding up.
     */
    private var audioStatus: Int = 0
    /**
     * lastStatus and lastIsShowKeyboard record the last layout applied, so displayStatusLayout can
     * skip repeats. Because -1 is never passed as a status, the first call always applies.
     */
    private var lastStatus = -1
    private var lastIsShowKeyboard = false

    /**
     * Cached example phrases. After the first successful fetch, the adapter holds this same list,
     * so clearing or refilling it here also changes the adapter's data.
     */
    private val wordsDataList = ArrayList<String>()
    private var adapter: WordsAdapter? = null

    /**
     * Must be set through setCallback before bindView runs, or the onStartMic call made there is
     * lost.
     */
    private var callback: Callback? = null

    /**
     * Kept so the speaking animation can be stopped in non-listening states, and so a new
     * controller is built only when none is running.
     */
    private var controller: DraweeController? = null

    private var isShowKeyboard: Boolean = false

    //监听键盘弹出
    private var keyboardListener: KeyboardListener? = null

    //状态栏高度
    private var statusHeight: Int = 0

    private var rlMicInputContent: RelativeLayout? = null
    private var tvMicInputError: TextView? = null
    private var rvMicInputWords: RecyclerView? = null
    private var sdvMicInputStatus: SimpleDraweeView? = null
    private var tvMicInputTip: TextView? = null
    private var llMicInputBottom: LinearLayout? = null
    private var flMicInputBottom: FrameLayout? = null
    private var ivMicInputBottom: ImageView? = null
    private var tvMicInputBottomTip: TextView? = null

    interface Callback {
        fun onMicResult(content: String?)
        fun onStartMic()
        fun onMicSpeaking(content: String?)
        fun onMicFinish(isUpdateContent: Boolean, content: String? = null)
        fun onHiddenKeyboard()
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Built on the main looper, so recognizer events posted by MessageStatusRecogListener update
     * views and fire callbacks on the UI thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Log.i(tag, "what=" + msg.what + " audioStatus=" + audioStatus)
            when (msg.what) {
                // If the finger lifted after sliding up (audioStatus 10), any result is dropped:
                // the panel returns to idle and onMicFinish reports no content update.
                6 -> if (audioStatus == 10) {
                    displayStatusLayout(0)
                    callback?.onMicFinish(false)
                } else {
                    // Setting 6 before sending the synthetic ACTION_UP means the touch listener's
                    // UP branch skips stopAudio for that event.
                    audioStatus = msg.what

                    //模拟手指抬起的操作，以触发点击事件监听
                    val motionEvent = MotionEvent.obtain(
                        System.currentTimeMillis(), System.currentTimeMillis(),
                        MotionEvent.ACTION_UP, 0f, 0f, 0
                    )
                    motionEvent.source = InputDevice.SOURCE_TOUCHSCREEN
                    ivMicInputBottom?.dispatchTouchEvent(motionEvent)
                    motionEvent.recycle()

                    // Only when arg2 is 1 does obj carry JSON with success and content fields. For
                    // any other arg2, this branch changes audioStatus and sends the synthetic UP,
                    // but leaves the layout alone.
                    if (msg.arg2 == 1) {
                        val resultObj: JSONObject =
                            JSON.parseObject(msg.obj.toString())
                        if (resultObj.getIntValue("success") == 1) {
                            val content: String =
                                Utils.toString(resultObj.getString("content"))
                            // A success with blank content is treated like a failure: the error
                            // state shows for 1000 ms, then the panel goes idle.
                            if (Utils.stringIsValid(content)) {
                                displayStatusLayout(0)
                                callback?.onMicFinish(true, content)
                            } else {
                                displayStatusLayout(10, "没听懂哦")
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // If the user has pressed again within that second (status 1
                                    // or 2), the delayed reset does nothing, so it won't hide the
                                    // new listening layout.
                                    if (lastStatus == 1 || lastStatus == 2) {

                                    } else {
                                        displayStatusLayout(0)
                                    }
                                }, 1000)
                            }
                        }else{
                            displayStatusLayout(10, "没听懂哦")
                            Handler(Looper.getMainLooper()).postDelayed({
                                if (lastStatus == 1 || lastStatus == 2) {

                                } else {
                                    displayStatusLayout(0)
                                }
                            }, 1000)
                        }
                    }
                }
                // Intermediate message. Only payloads that start with "{" and report success 1
                // reach onMicSpeaking. Parse errors are logged and ignored, so a bad partial
                // result cannot crash the handler.
                4 -> {
                    try {
                        val rawContent = msg.obj.toString()
                        val content =
                            Utils.toString(rawContent)
                        if (content.startsWith("{")) {
                            val resultObj: JSONObject =
                                JSON.parseObject(rawContent)
                            if (resultObj.getIntValue("success") == 1) {
                                val speakContent: String =
                                    Utils.toString(
                                        resultObj.getString("content")
                                    )
                                callback?.onMicSpeaking(speakContent)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        /**
         * Arguments are an empty Bundle, and initData reads nothing from them.
         */
        fun newInstance(): CWMicSearchFragment {
            val args = Bundle()
            val fragment =
                CWMicSearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_fragment_mic_search
    }

    override fun initData() {
        arguments?.let {

        }
    }

    /**
     * The audio permission launcher is registered here, at bind time, so takeAudio can be used
     * later when the user presses the microphone.
     */
    override fun bindView() {
        reqPermissionUtil = ReqPermissionUtil(requireActivity())
        reqPermissionUtil?.setRegister(this)
        reqPermissionUtil?.registerAudio()

        commonService = ServiceUtils.getService(context, CWCommonService::class.java)

        statusHeight = DisplayUtil.getStatusHeight(context)

        initLayout()

        callback?.onStartMic()
    }

    override fun onDestroy() {
        // cancelAudio sets audioStatus to 2 before cancelling, so a late stop message cannot be
        // read as a swipe cancel. Releasing and nulling the recognizer afterward makes any later
        // start/stop/cancel calls a no-op.
        cancelAudio()
        myRecognizer?.release()
        myRecognizer = null

        reqPermissionUtil?.release()

        keyboardListener?.release()
        keyboardListener = null

        super.onDestroy()
    }

    private fun initLayout() {
        rlMicInputContent = view?.findViewById(R.id.rlMicInputContent)
        tvMicInputError = view?.findViewById(R.id.tvMicInputError)
        rvMicInputWords = view?.findViewById(R.id.rvMicInputWords)
        sdvMicInputStatus = view?.findViewById(R.id.sdvMicInputStatus)
        tvMicInputTip = view?.findViewById(R.id.tvMicInputTip)
        llMicInputBottom = view?.findViewById(R.id.llMicInputBottom)
        flMicInputBottom = view?.findViewById(R.id.flMicInputBottom)
        ivMicInputBottom = view?.findViewById(R.id.ivMicInputBottom)
        tvMicInputBottomTip = view?.findViewById(R.id.tvMicInputBottomTip)

        initAdapter()

        // A touch listener, not a click listener, drives recording, because it needs separate
        // down, move and up events.
        ivMicInputBottom?.setOnTouchListener(onTouchListener)

        keyboardListener = KeyboardListener(activity)
        // Each keyboard change calls displayStatusLayout(0). Because the repeat check also
        // compares the keyboard flag, this call reapplies the idle layout even if the panel was
        // already idle.
        keyboardListener?.setListener(object : KeyboardListener.OnKeyBoardChangeListener {

            override fun onKeyBoardShow(height: Int) {
                isShowKeyboard = true
                setBottomMarginLayout(statusHeight)
                displayStatusLayout(0)
            }

            override fun onKeyBoardHide(height: Int) {
                isShowKeyboard = false
                setBottomMarginLayout(0)
                displayStatusLayout(0)
                callback?.onHiddenKeyboard()
            }

            private fun setBottomMarginLayout(bottomMargin: Int) {
                (llMicInputBottom?.layoutParams as RelativeLayout.LayoutParams).apply {
                    this.bottomMargin = bottomMargin
                    llMicInputBottom?.layoutParams = this
                }
            }
        })
    }

    /**
     * Called on every granted press. It releases all recognizers registered on the application
     * object, including the one from the previous press, before creating a new one. It also
     * creates apiParams, which fetchParams needs.
     */
    private fun initRecognizer() {
        if (Utils.listIsValid(SysApplication.recognizerList)) {
            for (recognizer: MyRecognizer? in SysApplication.recognizerList) {
                recognizer!!.release()
            }
        }
        settingActivityClass = OnlineSetting::class.java
        apiParams = OnlineRecogParams()
        apiParams!!.initSamplePath(context)
        InFileStream.setContext(context)
        val listener: IRecogListener = MessageStatusRecogListener(handler)
        try {
            myRecognizer = MyRecognizer(context, listener)
        } catch (e: Exception) {
            myRecognizer?.release()
            myRecognizer = MyRecognizer(context, listener)
        }

        // Registering it here lets the next initRecognizer call release it before creating
        // another.
        SysApplication.getInstance().addRecognizer(myRecognizer)
    }

    /**
     * 设置Adapter
     */
    private fun initAdapter() {
        adapter =
            WordsAdapter(requireContext(), ArrayList())
        rvMicInputWords?.layoutManager = LinearLayoutManager(context)
        // Row 0 is the heading added in setAdapterData, so it gets a 20 dp bottom gap; every other
        // row gets 15 dp.
        rvMicInputWords?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                var dp = 15f
                try {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        dp = 20f
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                outRect.bottom = DisplayUtil.dip2px(context, dp)
            }
        })
        rvMicInputWords?.adapter = adapter
    }

    private fun setAdapterData() {
        // Runs only while the list is still GONE, which is before displayStatusLayout makes it
        // visible. That means phrases load once per show, not on every status 1/2 refresh.
        if (rvMicInputWords != null && rvMicInputWords?.visibility == View.GONE) {
            if (Utils.listIsValid(wordsDataList)) {
                adapter?.setNewData(wordsDataList)
            } else {
                val businessRequest = CWAiSearchRedDemoGetListRequest()
                val params =
                    CWParamsRequest<CWAiSearchRedDemoGetListRequest>()
                params.setParam(businessRequest)
                // A failed request leaves wordsDataList empty, so the next time the list appears
                // it fetches again. Errors are otherwise ignored.
                businessRequest.sourceType = 2
                commonService?.getAiSearchRedDemoGetList(
                    params,
                    object : BussinessCallBack<AiSearchRedDemo>() {
                        override fun onSuccess(response: ResponseInfo<AiSearchRedDemo>?) {
                            wordsDataList.clear()
                            if (Utils.listIsValid(
                                    response?.result?.msgList
                                )
                            ) {
                                // The heading is added only when the server returned phrases, so
                                // the adapter's position-0 styling always falls on this line.
                                wordsDataList.add("试试这样说")
                                wordsDataList.addAll(response!!.result!!.msgList)
                            }
                            adapter?.setNewData(wordsDataList)
                        }

                        override fun onFinish() {
                            super.onFinish()
                        }

                        override fun onBussinessException(errCode: Int, errMsg: String?) {

                        }
                    })

            }
        }
    }

    private fun displayStatusLayout(status: Int, errorMsg: String? = null) {
        // Example: going from listening (1) to listening (1) with the keyboard unchanged returns
        // at once. Going from 1 to 2, or toggling the keyboard, applies the new layout.
        if (lastStatus == status && lastIsShowKeyboard == isShowKeyboard) {
            return
        }

        try {
            when (status) {
                1, 2 -> {
                    rlMicInputContent?.setBackgroundColor(Color.parseColor("#E6FFFFFF"))

                    tvMicInputError?.visibility = View.GONE
                    setAdapterData()
                    rvMicInputWords?.visibility = View.VISIBLE
                    sdvMicInputStatus?.visibility = View.VISIBLE

                    // Skips rebuilding the controller while the animation already plays, so moving
                    // between states 1 and 2 doesn't restart the animation.
                    val isRunning = controller?.animatable?.isRunning ?: false
                    if (!isRunning) {
                        val uri =
                            Uri.Builder()
                                .scheme("res")
                                .path(R.drawable.ai_robot_in_speech.toString())
                                .build()
                        controller?.animatable?.stop()
                        controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                            .setAutoPlayAnimations(true) //自动播放gif动画
                            .build()
                        sdvMicInputStatus?.controller = controller
                    }

                    // State 2 means the finger is more than 90 pixels above where it went down, so
                    // the tip tells the user that lifting now cancels.
                    tvMicInputTip?.text = if (status == 2) {
                        "松开手指，取消搜索"
                    } else {
                        "手指上滑，取消搜索"
                    }
                    tvMicInputTip?.visibility = View.VISIBLE
                    tvMicInputBottomTip?.visibility = View.VISIBLE
                    tvMicInputBottomTip?.text = "按住说话"
                }

                // Error state: hides the phrases and the animation, and shows errorMsg. A null
                // errorMsg is passed through Utils.toString before display.
                10 -> {
                    rlMicInputContent?.setBackgroundColor(Color.parseColor("#E6FFFFFF"))
                    tvMicInputError?.visibility = View.VISIBLE
                    tvMicInputError?.text = Utils.toString(errorMsg)

                    rvMicInputWords?.visibility = View.GONE
                    sdvMicInputStatus?.visibility = View.GONE
                    controller?.animatable?.stop()

                    tvMicInputTip?.text = "请长按讲话"
                    tvMicInputTip?.visibility = View.VISIBLE

                    tvMicInputBottomTip?.visibility = View.VISIBLE
                    tvMicInputBottomTip?.text = "按住说话，试试语音识别…"
                }

                else -> {
                    rlMicInputContent?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))

                    tvMicInputError?.visibility = View.GONE

                    rvMicInputWords?.visibility = View.GONE
                    sdvMicInputStatus?.visibility = View.GONE
                    controller?.animatable?.stop()

                    tvMicInputTip?.visibility = View.GONE
                    tvMicInputTip?.text = ""

                    tvMicInputBottomTip?.visibility = View.VISIBLE
                    tvMicInputBottomTip?.text = "按住说话，试试语音识别…"
                }
            }
            // Updated only after the views change without error. If a step throws, the old state
            // stays, so the same call can be applied again later.
            lastStatus = status
            lastIsShowKeyboard = isShowKeyboard
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Every press is logged as an analytics click before permission is checked. Denial or cancel
     * leaves the layout and recognizer as they were.
     */
    private fun startAudio() {
        CWBuryingPointUtils.get().click(CWClickType.MIC_AUDIO_SEARCH)

        reqPermissionUtil?.takeAudio(object : PermissionCallback {
            override fun agreed() {
                initRecognizer()
                // Status 2 marks the start of a session, so a later stop message is not read as a
                // swipe cancel.
                audioStatus = 2
                displayStatusLayout(1)

                val params = fetchParams()

                // AutoCheck checks the parameters in the background and reports back on the main
                // looper. Message 100 hands back the checker, whose error text is read while
                // holding the checker's lock.
                val autoCheck = AutoCheck(
                    context?.applicationContext, object : Handler(Looper.getMainLooper()) {
                        override fun handleMessage(msg: Message) {
                            if (msg.what == 100) {
                                val check: AutoCheck = msg.obj as AutoCheck
                                synchronized(check) {
                                    check.obtainErrorMessage()
                                }
                            }
                        }
                    }, audioEnableOffline
                )
                autoCheck.checkAsr(params)

                myRecognizer?.start(params)
            }

            override fun denied() {

            }

            override fun cancel() {

            }
        })
    }

    /**
     * 拿到所有测试参数，封装成Map
     */
    private fun fetchParams(): MutableMap<String, Any> {
        // Requires initRecognizer to have run first: apiParams is non-null only after it does, and
        // the !! below throws otherwise.
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val params: MutableMap<String, Any> = apiParams!!.fetch(sp)

        // Stored preference values are taken first, then appid, key, secret and
        // disable-punctuation are written over any stored entries with the same keys.
        params["appid"] = AuthUtil.getAppId(context)
        params["key"] = AuthUtil.getAk(context)
        params["secret"] = AuthUtil.getSk(context)

        params["disable-punctuation"] = true

        return params
    }

    /**
     * audioStatus must be set before stop(). The handler reads it on the stop message to choose
     * between delivering the result (6) and cancelling (10).
     */
    private fun stopAudio(isFinish: Boolean) {
        audioStatus = if (isFinish) {
            6
        } else {
            10
        }
        myRecognizer?.stop()
    }

    private fun cancelAudio() {
        audioStatus = 2
        myRecognizer?.cancel()
    }

    private val onTouchListener: View.OnTouchListener = object : View.OnTouchListener {
        // 是否执行移动后的效果, 默认没有执行
        private var isMovedUp = false//按下时候的初始Y坐标值
        private var initialY = 0f
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            Log.i(
                tag, "event=" + event!!.action + " audioStatus=" + audioStatus + " isMovedUp="
                        + isMovedUp
            )
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // initialY is measured in the image's own coordinates, and the later 90f
                    // threshold is in raw pixels, not dp.
                    initialY = event.y
                    isMovedUp = false //表示不要执行向上滑动后面的操作
                    startAudio()
                }

                MotionEvent.ACTION_MOVE ->                     //语音识别播放动画中，跳过
                    if (audioStatus != 6) {
                        // Example: down at y=300 and move to y=200 gives a rise of 100, more than
                        // 90, so cancel is armed (status 2). Moving back to y=250 gives 50 and
                        // returns to listening (1).
                        if (initialY - event.y > 90f) {
                            //开始动画
                            isMovedUp = true //要求执行向上移动后的效果
                            displayStatusLayout(2)
                        } else {
                            isMovedUp = false //表示不要执行向上滑动后面的操作
                            displayStatusLayout(1)
                        }
                    }


                MotionEvent.ACTION_UP ->                     //语音识别播放动画中，跳过
                    if (audioStatus != 6) {
                        if (isMovedUp) {
                            stopAudio(false)
                        } else {                             //执行手指抬起的操作，相关代码
                            stopAudio(true)
                        }
                    }

                else -> {}
            }
            // Returning true consumes every event, so this view receives the whole gesture,
            // including the synthetic ACTION_UP sent by the handler.
            return true
        }
    }

    override fun onClick(v: View?) {
    }

    inner class WordsAdapter(context: Context, data: ArrayList<String>?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Null only if the adapter was built with null. setNewData turns null into an empty list.
         */
        private var mData: ArrayList<String>? = null
        private var mContext: Context? = null

        init {
            mContext = context
            mData = data
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(mContext)
                .inflate(R.layout.cw_item_ai_search3_words, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemView: View = holder.itemView
            val chapterName = itemView.findViewById<TextView>(R.id.tvName)
            chapterName.text = Utils.toString(getItem(position))
            // Position 0 is the heading from setAdapterData, so it is drawn larger and in the
            // title color.
            chapterName.textSize = if (position == 0) 16f else 14f
            chapterName.setTextColor(
                ContextCompat.getColor(
                    mContext!!,
                    if (position == 0) R.color.title_nav else R.color.subtitle_button_icontxt
                )
            )
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)
            addAnimation(holder)
        }

        override fun getItemCount(): Int {
            return Utils.toNumeric(mData?.size)
        }

        fun getItems(): ArrayList<String>? {
            return mData
        }

        fun getItem(position: Int): String? {
            return mData?.get(position)
        }

        fun setNewData(data: ArrayList<String>?) {
            this.mData = data ?: ArrayList()
            notifyDataSetChanged()
        }

        private fun addAnimation(holder: RecyclerView.ViewHolder) {
            for (animator: Animator in getAnimators(holder.itemView)) {
                // Duration grows with position. Example: row 0 appears at once (0 ms), while row 3
                // slides in over 600 ms, so later rows arrive later. Rows attached again by
                // scrolling animate again too.
                animator.setDuration(holder.adapterPosition * 200L).start()
            }
        }

        private fun getAnimators(view: View): Array<Animator> {
            return arrayOf(
                ObjectAnimator.ofFloat(
                    view, "translationX", (-view.rootView.width).toFloat(),
                    0f
                )
            )
        }
    }
}
