/*
 * Shows a bottom-sheet dialog that records speech, turns it into text through the Baidu recognizer
 * and sends the text to a backend that classifies it as a vehicle search, a dealt-vehicle search
 * or a message. onViewCreated releases earlier recognizers, builds a MyRecognizer whose
 * MessageStatusRecogListener posts to the main-thread handler, loads suggested phrases and asks
 * for the audio permission; once it is granted, start() begins recording. The handler turns
 * partial results into live text and a final result into a delayed aiInfoAnalyse call, and a
 * keyboard dialog offers a second way to reach the same call. setLayout drives the UI through
 * states kept in inSpeechStatus: -1 before any state, 0 recognizing, 1 searching, 2 found, 3 no
 * result, 4 not understood. When a voice query gets a log id back, the recorded PCM file is
 * uploaded and its URL is attached to that log.
 */
package com.beldetor.business.fragment.user

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.preference.PreferenceManager
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.baidu.aip.asrwakeup3.core.inputstream.InFileStream
import com.baidu.aip.asrwakeup3.core.mini.AutoCheck
import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener
import com.baidu.aip.asrwakeup3.core.util.AuthUtil
import com.baidu.aip.asrwakeup3.uiasr.params.CommonRecogParams
import com.baidu.aip.asrwakeup3.uiasr.params.OnlineRecogParams
import com.baidu.aip.asrwakeup3.uiasr.setting.OnlineSetting
import com.beldetor.business.R
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.common.CWAiInfoAnalyseRequest
import com.beldetor.business.dto.common.CWAiSearchRedDemoGetListRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.common.CWUserAiLogUpdateAudioUrlRequest
import com.beldetor.business.entity.common.AiSearchRedDemo
import com.beldetor.business.entity.common.CWAiInfoAnalyse
import com.beldetor.business.entity.common.ImageEntity
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.buryingpoint.CWClickType
import com.beldetor.business.webapi.common.CWCommonService
import com.beldetor.library.network.Networks
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.AnimationUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionCallback
import com.beldetor.library.view.permission.ReqPermissionUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

import java.io.File
import java.util.ArrayList

/**
 * @Description:    AI语音搜索页面
 */
class CWAISearchFragment : DialogFragment(), View.OnClickListener {

    /**
     * 底部抽屉
     */
    private var mRootView: View? = null

    /**
     * AI语音搜索动画
     */
    private var controller: DraweeController? = null
    /**
     * Set while the slide-down animation runs, so repeated dismiss calls, for example several
     * touches on the window, start only one animation and one real dismiss.
     */
    private var isAnimation: Boolean = false

    /**
     * 按钮
     */
    private var llMicContent: LinearLayout? = null
    /**
     * Visible only in state 0 and in the fallback branch of setLayout; hidden in states 1 to 4.
     */
    private var rlInSpeech: RelativeLayout? = null
    private var tvInSpeech: TextView? = null
    private var etInSpeech: EditText? = null
    /**
     * Visible while recognizing; ivKeyboardInput2 takes its place in states 1 to 4, and both open
     * the same keyboard dialog in onClick.
     */
    private var ivKeyboardInput: ImageView? = null
    /**
     * Plays the robot animation and also acts as the re-record button in onClick; setLayout
     * resizes it for each state.
     */
    private var sdvPic: SimpleDraweeView? = null
    private var ivKeyboardInput2: ImageView? = null

    /**
     * 语音转换的文字
     */
    private var tvInSpeechResult: TextView? = null

    /**
     * 推荐说法
     */
    private var llInSpeechWords: LinearLayout? = null
    private var tvInSpeechWordsTitle: TextView? = null
    private var ivInSpeechWordsClose: ImageView? = null
    private var rvInSpeechWords: RecyclerView? = null
    private var adapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    /**
     * True once getInSpeechWords has received a non-empty phrase list; setLayout reads it to
     * decide whether the list may be shown.
     */
    private var hasInSpeechWords: Boolean = false
    /**
     * Last state passed to setLayout, with -1 meaning none yet; onClick uses it to refuse
     * re-recording, and getInSpeechWords uses it to decide whether to show the list at once.
     */
    private var inSpeechStatus = -1

    /**
     * 网络接口
     */
    private var commonService: CWCommonService? = null

    /**
     * 键盘输入搜索
     */
    private var txtSearchFragment: CWAITxtSearchFragment? = null
    /**
     * Receives the search result; while it is null, a result only changes the layout.
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Receives the outcome of aiInfoAnalyse: aiInfoType 1 goes to onSearchVehicle and 2 to
     * onSearchHistoryDealVehicle, each together with the host activity and this dialog.
     */
    interface Callback {
        fun onSearchVehicle(activity: Activity?, dialogFragment: DialogFragment?, aiInfoAnalyse: CWAiInfoAnalyse?)

        fun onSearchHistoryDealVehicle(activity: Activity?, dialogFragment: DialogFragment?, aiInfoAnalyse: CWAiInfoAnalyse?)
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments bundle; no argument is read anywhere in
         * this class.
         */
        fun newInstance(): CWAISearchFragment {
            val fragment = CWAISearchFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Pins the dialog window to the bottom at full width with a transparent background, and treats
     * any touch that reaches the decor view itself, such as one outside the inflated content, as a
     * request to close.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setOnTouchListener { _, _ ->
            dismiss()
            true
        }
    }

    /**
     * The permission helper is registered here because startAudio later calls takeAudio on it; the
     * root view then slides in from the bottom.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //权限申请
        reqPermissionUtil = ReqPermissionUtil(activity)
        reqPermissionUtil?.setRegister(this)
        reqPermissionUtil?.registerAudio()
        mRootView = inflater.inflate(R.layout.cw_fragment_ai_search, container, false)
        AnimationUtils.slideToUp(mRootView)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        commonService = ServiceUtils.getService(context, CWCommonService::class.java)

        // 释放之前创建的识别器
        if (Utils.listIsValid(SysApplication.recognizerList)) {
            // Every recognizer recorded in the application-wide list is released before a new one
            // is built, so recognizers from earlier dialogs are released before this one starts.
            for (item in SysApplication.recognizerList) {
                item.release()
            }
        }

        settingActivityClass = OnlineSetting::class.java
        // fetchParams reads these online parameters later, and their samplePath becomes the folder
        // of each recording.
        apiParams = OnlineRecogParams()
        apiParams!!.initSamplePath(context)
        InFileStream.setContext(context)
        // Recognizer events arrive as Messages on handler; that property is declared further down
        // but is already built when the fragment is constructed.
        val listener = MessageStatusRecogListener(handler)
        // If construction throws, the current recognizer, if any, is released and construction is
        // tried once more; a second failure is not caught.
        myRecognizer = try {
            MyRecognizer(context, listener)
        } catch (e: Exception) {
            myRecognizer?.release()
            MyRecognizer(context, listener)
        }
        // Recorded in the application list so that the next instance of this dialog can release
        // it.
        SysApplication.getInstance().addRecognizer(myRecognizer)

        //初始化布局
        initLayout()
        //获取推荐说法
        getInSpeechWords()
        //开始语音识别
        startAudio()
    }

    /**
     * Only the robot image, the phrase list's close button and the two keyboard buttons have
     * branches; clicks on llContent and llMicContent end here with no effect.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            else -> {
                if (v === sdvPic) {
                    // Re-recording is allowed in states -1, 2, 3 and 4; in state 0 (recognizing)
                    // and state 1 (searching) a tap does nothing.
                    if (inSpeechStatus == -1 || inSpeechStatus == 2 || inSpeechStatus == 3 || inSpeechStatus == 4) {
                        startAudio()
                        //埋点：重新录音
                        CWBuryingPointUtils.get().click(CWClickType.AI_AUDIO_SOUND_RECORDING)
                    }
                } else if (v === ivInSpeechWordsClose) {
                    llInSpeechWords?.visibility = View.GONE
                    // Resets the list to the first phrase, so the next time it is shown,
                    // scrollInSpeechWords starts from the beginning again.
                    rvInSpeechWords?.scrollToPosition(0)
                } else if (v === ivKeyboardInput || v === ivKeyboardInput2) {
                    //退出语音识别
                    stop()

                    //打开键盘输入弹框
                    txtSearchFragment?.dismiss()
                    // Any earlier keyboard dialog is closed and dropped first, so at most one
                    // exists; aiInfoAnalyse also checks this field and ignores its result while a
                    // keyboard dialog is open.
                    txtSearchFragment = null

                    txtSearchFragment = CWAITxtSearchFragment.newInstance()
                    txtSearchFragment?.setCallback(object : CWAITxtSearchFragment.Callback {
                        // The field is cleared before the query is sent, because onFinish in
                        // aiInfoAnalyse returns early while txtSearchFragment is non-null.
                        override fun onTxtResult(content: String) {
                            txtSearchFragment?.dismiss()
                            txtSearchFragment = null

                            //获取输入结果
                            if (Utils.stringIsValid(content)) {
                                //AI识别查询
                                setLayout(1)
                                // The request starts 800 ms after state 1 is shown; empty input
                                // goes to state 3 with an empty message, which shows the phrase
                                // list if there is one.
                                val handler = Handler(Looper.getMainLooper())
                                handler.postDelayed({
                                    aiInfoAnalyse(content, false)
                                }, 800L)
                            } else {
                                //设置布局
                                setLayout(3)
                            }
                        }
                    })
                    txtSearchFragment?.show(childFragmentManager, "CWAITxtSearchFragment")
                }
            }
        }
    }

    /**
     * Releases the recognizer at once, then closes only after the slide-down animation; while the
     * animation runs, further calls return early on isAnimation.
     */
    override fun dismiss() {
        if (isAnimation) return
        isAnimation = true
        myRecognizer?.release()
        myRecognizer = null
        AnimationUtils.slideToDown(mRootView) {
            isAnimation = false
            // isAnimation is cleared first, so a plain dismiss() here would re-enter the override
            // and start the animation again; super@ reaches DialogFragment.dismiss directly.
            super@CWAISearchFragment.dismiss()
        }
    }

    /**
     * cancel() runs before release, so a recognition still in progress is cancelled; after dismiss
     * both calls do nothing because myRecognizer is already null.
     */
    override fun onDestroy() {
        cancel()

        myRecognizer?.release()
        myRecognizer = null
        alertDialog?.dismiss()
        alertDialog = null

        reqPermissionUtil?.release()

        super.onDestroy()
    }

    /**
     * Looks up every view from the inflated root, so it must run after onCreateView; the phrase
     * list starts hidden until phrases arrive.
     */
    private fun initLayout() {
        llMicContent = mRootView?.findViewById(R.id.llMicContent)
        tvInSpeechResult = mRootView?.findViewById(R.id.tvInSpeechResult)
        llInSpeechWords = mRootView?.findViewById(R.id.llInSpeechWords)
        tvInSpeechWordsTitle = mRootView?.findViewById(R.id.tvInSpeechWordsTitle)
        ivInSpeechWordsClose = mRootView?.findViewById(R.id.ivInSpeechWordsClose)
        rvInSpeechWords = mRootView?.findViewById(R.id.rvInSpeechWords)
        rlInSpeech = mRootView?.findViewById(R.id.rlInSpeech)
        tvInSpeech = mRootView?.findViewById(R.id.tvInSpeech)
        etInSpeech = mRootView?.findViewById(R.id.etInSpeech)
        ivKeyboardInput = mRootView?.findViewById(R.id.ivKeyboardInput)
        sdvPic = mRootView?.findViewById(R.id.sdvPic)
        ivKeyboardInput2 = mRootView?.findViewById(R.id.ivKeyboardInput2)
        llInSpeechWords?.visibility = View.GONE

        //推荐说法
        initInSpeechWordsAdapter()

        // Giving llContent a click listener makes it clickable, so taps inside the content are
        // consumed there and do not reach the decor view's touch listener that dismisses the
        // dialog.
        mRootView?.findViewById<LinearLayout>(R.id.llContent)?.setOnClickListener(this)
        llMicContent?.setOnClickListener(this)
        ivInSpeechWordsClose?.setOnClickListener(this)
        ivKeyboardInput?.setOnClickListener(this)
        ivKeyboardInput2?.setOnClickListener(this)
        Utils.isFastDoubleClick(sdvPic)
        sdvPic?.setOnClickListener(this)
    }

    private fun initInSpeechWordsAdapter() {
        // Each item is one phrase string written into tvTitle; the list starts empty and is filled
        // by setNewData in getInSpeechWords.
        adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.cw_item_ai_search_speech, ArrayList()) {
            override fun convert(holder: BaseViewHolder, item: String?) {
                holder.setText(R.id.tvTitle, Utils.toString(item))
            }
        }
        rvInSpeechWords?.layoutManager = FastScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Every item gets 10 dp on its right and the first item also 10 dp on its left, so the
        // horizontal row has equal margins at both ends.
        rvInSpeechWords?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                //设置左边距
                if (position == 0) {
                    outRect.left = DisplayUtil.dip2px(context, 10f)
                }
                //设置右边距
                outRect.right = DisplayUtil.dip2px(context, 10f)
            }
        })
        rvInSpeechWords?.adapter = adapter
    }

    /**
     * A horizontal layout manager whose smoothScrollToPosition runs its own LinearSmoothScroller;
     * only the scrolling time differs from the default, and every other override passes straight
     * to the superclass.
     */
    class FastScrollLinearLayoutManager : LinearLayoutManager {
        constructor(context: Context?) : super(context) {}
        constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {}
        constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {}

        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return super.computeScrollVectorForPosition(targetPosition)
        }

        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
            val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    return this@FastScrollLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
                }

                // 决定滑动速度
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return super.calculateSpeedPerPixel(displayMetrics)
                }

                // 决定时长：按固定距离计算，使滚动缓慢
                override fun calculateTimeForScrolling(dx: Int): Int {
                    // Ignores dx and returns the time for a fixed 30000 px, so every step takes
                    // the same long time whatever its length; with the default speed of 25 ms per
                    // inch on a 480 dpi screen that is 30000 × 25 / 480 ≈ 1563 ms.
                    return super.calculateTimeForScrolling(30000)
                }

                override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action) {
                    super.updateActionForInterimTarget(action)
                }

                override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                    return super.calculateDyToMakeVisible(view, snapPreference)
                }

                override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                    super.onTargetFound(targetView, state, action)
                }

                override fun onSeekTargetStep(dx: Int, dy: Int, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                    super.onSeekTargetStep(dx, dy, state, action)
                }
            }
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        }
    }

    /**
     * 获取推荐说法
     */
    private fun getInSpeechWords() {
        //获取请求
        val aiSearchRedDemoGetListRequest = CWAiSearchRedDemoGetListRequest()
        // The request body is wrapped in CWParamsRequest, and sourceType 1 is set on that body
        // after wrapping.
        val cwParamsRequest = CWParamsRequest<CWAiSearchRedDemoGetListRequest>()
        cwParamsRequest.param = aiSearchRedDemoGetListRequest

        //来源类型
        aiSearchRedDemoGetListRequest.sourceType = 1
        //请求网络
        commonService?.getAiSearchRedDemoGetList(cwParamsRequest, object : BussinessCallBack<AiSearchRedDemo>() {
            override fun onSuccess(result: ResponseInfo<AiSearchRedDemo>?) {
                // A null or empty msgList leaves hasInSpeechWords false, so the title and adapter
                // keep their earlier contents.
                hasInSpeechWords = Utils.listIsValid(result?.result?.msgList)
                if (hasInSpeechWords) {
                    if (null != tvInSpeechWordsTitle) tvInSpeechWordsTitle?.text = Utils.toString(result?.result?.title, "试试这么说", true)
                    adapter?.setNewData(result?.result?.msgList)
                }
                // The list is shown only in states -1, 0, 3 and 4. Otherwise the title and items
                // are stored, and setLayout shows them later.
                if (hasInSpeechWords &&
                        (inSpeechStatus == -1 || inSpeechStatus == 0 || inSpeechStatus == 3 || inSpeechStatus == 4)) {
                    llInSpeechWords?.visibility = View.VISIBLE
                    scrollInSpeechWords()
                }
            }

            // Failures are ignored, so hasInSpeechWords keeps its value and the list stays as it
            // was.
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {}

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * 语音识别
     */
    private fun startAudio() {
        // setLayout(0) and start() run only after the audio permission is granted; denial or
        // cancel closes the whole dialog.
        reqPermissionUtil?.takeAudio(object : PermissionCallback {
            override fun agreed() {
                //设置布局
                setLayout(0, "")

                //开始语音识别
                start()
            }

            override fun denied() {
                dismiss()
            }

            override fun cancel() {
                dismiss()
            }
        })
    }

    /**
     * 推荐说法滚动
     */
    private fun scrollInSpeechWords() {
        // Waits one second, then slowly scrolls to the last phrase: with 5 phrases currentCount is
        // 4 and the list scrolls to index 4, while with a single phrase it is 0 and nothing
        // scrolls.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            val currentCount = Utils.toNumeric(adapter?.data?.size) - 1
            if (currentCount > 0) rvInSpeechWords?.smoothScrollToPosition(currentCount)
        }, 1000L)
    }

    /**
     * 百度语音识别
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Dispatches recognizer messages by msg.what: codes 2 and 6 are copied into status, 4
        // carries a partial JSON result, and 6 with arg2 == 1 carries the final one; all other
        // codes are ignored.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                2 -> status = msg.what
                4 -> try {
                    val result = Utils.toString(msg.obj.toString())
                    // Only text that starts with "{" is parsed, and a parse error is swallowed, so
                    // a malformed partial result leaves the screen as it was.
                    if (result.startsWith("{")) {
                        val json = JSON.parseObject(msg.obj.toString())
                        if (json.getIntValue("success") == 1) {
                            val content = Utils.toString(json.getString("content"))
                            //设置布局
                            setLayout(0, content)
                        }
                    }
                } catch (e: Exception) {
                }
                6 -> {
                    status = msg.what
                    // Only arg2 == 1 is handled as a final result; other code-6 messages just
                    // update status.
                    if (msg.arg2 == 1) {
                        val json = JSON.parseObject(msg.obj.toString())
                        if (json.getIntValue("success") == 1) {
                            val content = Utils.toString(json.getString("content"))
                            //设置布局
                            setLayout(0, content)

                            //AI识别查询
                            val handler = Handler(Looper.getMainLooper())
                            // Two chained 800 ms delays: the recognized text stays in state 0 for
                            // 800 ms, then state 1 is shown, and the query starts 800 ms later,
                            // about 1.6 s after the result; isVoice is true so that the recording
                            // can be uploaded.
                            handler.postDelayed({
                                setLayout(1)
                                val handler1 = Handler(Looper.getMainLooper())
                                handler1.postDelayed({
                                    aiInfoAnalyse(content, true)
                                }, 800L)
                            }, 800L)
                        } else {
                            // A final result without success == 1 moves the screen to state 4.
                            setLayout(4, "没听懂哦")
                        }
                    }
                }
            }
        }
    }
    private var reqPermissionUtil: ReqPermissionUtil? = null

    /**
     * Records the last recognizer phase: start() and cancel() set 2, stop() sets 10, and handler
     * copies codes 2 and 6.
     */
    private var status = 0

    /**
     * 识别控制器，使用MyRecognizer控制识别的流程
     */
    private var myRecognizer: MyRecognizer? = null

    /**
     * 是否启用离线识别
     */
    private val enableOffline = false

    /**
     * 识别参数
     */
    private var apiParams: CommonRecogParams? = null
    private var settingActivityClass: Class<OnlineSetting>? = null

    //录音文件路径
    private var audioFilePath: String? = null

    /**
     * 组装识别参数
     */
    private fun fetchParams(): MutableMap<String, Any> {
        // Starts from the user's saved recognizer settings and adds the credentials returned by
        // AuthUtil.
        val defaultSetting = PreferenceManager.getDefaultSharedPreferences(context)
        val params = apiParams!!.fetch(defaultSetting)
        params["appid"] = AuthUtil.getAppId(context)
        params["key"] = AuthUtil.getAk(context)
        params["secret"] = AuthUtil.getSk(context)
        // Every call builds a new name, <samplePath>/<current millis>.pcm, so each recording gets
        // its own file, and audioFilePath always points at the latest one, which uploadFile later
        // sends.
        audioFilePath = apiParams!!.samplePath + "/" + System.currentTimeMillis() + ".pcm"

        // Sets outfile to audioFilePath; uploadFile does nothing unless a file exists at that
        // path.
        params["accept-audio-data"] = true
        params["outfile"] = Utils.toString(audioFilePath) //音频文件路径
        return params
    }

    /**
     * Sets status to 2, builds fresh parameters and with them a fresh file path, runs the
     * asynchronous self-check on them, and then starts the recognizer with the same map.
     */
    private fun start() {
        status = 2
        val params = fetchParams()

        // 自动检测错误
        AutoCheck(context?.applicationContext, object : Handler() {
            // Message 100 carries the finished AutoCheck, whose error text is read while holding
            // its monitor.
            override fun handleMessage(msg: Message) {
                if (msg.what == 100) {
                    val autoCheck = msg.obj as AutoCheck
                    synchronized(autoCheck) {
                        autoCheck.obtainErrorMessage()
                    }
                }
            }
        }, enableOffline).checkAsr(params)

        myRecognizer?.start(params)
    }

    /**
     * 停止录音识别并等待识别结果
     */
    private fun stop() {
        // stop() ends recording and sets status to 10; a final result can still arrive afterwards
        // through handler.
        status = 10
        myRecognizer?.stop()
    }

    /**
     * 取消本次识别
     */
    private fun cancel() {
        status = 2
        myRecognizer?.cancel()
    }

    private var alertDialog: AlertDialog? = null

    /**
     * 百度AI语音识别AI识别查询
     */
    private fun aiInfoAnalyse(content: String?, isVoice: Boolean) {
        //获取请求
        val aiInfoAnalyseRequest = CWAiInfoAnalyseRequest()
        val cwParamsRequest = CWParamsRequest<CWAiInfoAnalyseRequest>()
        cwParamsRequest.param = aiInfoAnalyseRequest

        // AI说的内容
        aiInfoAnalyseRequest.aiKeyWord = content
        //请求网络
        commonService?.aiInfoAnalyse(cwParamsRequest, object : BussinessCallBack<CWAiInfoAnalyse>() {
            // Holds the result from onSuccess so that onFinish can act on it; it stays null after
            // a business error.
            var aiInfoAnalyse: CWAiInfoAnalyse? = null

            override fun onSuccess(result: ResponseInfo<CWAiInfoAnalyse>?) {
                aiInfoAnalyse = result?.result
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String?) {}

            // All handling happens here rather than in onSuccess, so when onFinish runs after a
            // failure, aiInfoAnalyse is null and the when falls to the else branch, which shows
            // state 3.
            override fun onFinish() {
                super.onFinish()

                // A voice result still in progress after stop() can finish while the keyboard
                // dialog is open; such a result is dropped here, together with its upload and
                // callback.
                if (txtSearchFragment != null) return

                try {
                    //上传语音文件
                    val userAiLogID = Utils.toNumeric(aiInfoAnalyse?.userAiLogID)
                    // The recording is uploaded only for voice queries that returned a positive
                    // log id; typed queries never upload.
                    if (userAiLogID > 0 && isVoice) uploadFile(userAiLogID)

                    //车源回调: 1车源查询 2成交车源查询 其他无结果(可能有提示信息)
                    when (aiInfoAnalyse?.aiInfoType) {
                        // aiInfoType 1 and 2 both show state 2 before handing the result to
                        // callback; any other value, a null result included, shows state 3 with
                        // aiInfoMsg.
                        1 -> {
                            //设置布局
                            setLayout(2)

                            //车源回调,相关车源查询
                            callback?.onSearchVehicle(activity, this@CWAISearchFragment, aiInfoAnalyse)
                        }
                        2 -> {
                            //设置布局
                            setLayout(2)

                            //车源回调,成交车源查询
                            callback?.onSearchHistoryDealVehicle(activity, this@CWAISearchFragment, aiInfoAnalyse)
                        }
                        else -> {
                            val msg = Utils.toString(aiInfoAnalyse?.aiInfoMsg)
                            //设置布局
                            setLayout(3, msg)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 上传文件
     */
    private fun uploadFile(userAiLogID: Int) {
        // Returns without uploading when no path was recorded or when the file is missing.
        var file: File? = null
        if (Utils.stringIsValid(audioFilePath)) {
            file = File(audioFilePath)
        }
        if (null == file || !file.exists()) return

        Networks.uploadFile(context, file, null, Networks.multipartFormDataMediaType, object : BussinessCallBack<String>() {
            override fun onSuccess(result: ResponseInfo<String>?) {
                try {
                    // The upload response is parsed as ImageEntity and data.imagePath is taken as
                    // the audio URL; any parse error is swallowed.
                    val imageEntity = JSON.parseObject(result?.result, ImageEntity::class.java)
                    var imagePath: String? = null
                    if (null != imageEntity && null != imageEntity.data) imagePath = imageEntity.data.imagePath

                    val audioUrl = Utils.toString(imagePath)
                    // Only a non-empty URL is written back to the AI log named by userAiLogID, and
                    // the result of that call is ignored.
                    if (Utils.stringIsValid(audioUrl)) {
                        //获取请求
                        val request = CWUserAiLogUpdateAudioUrlRequest()
                        val cwParamsRequest = CWParamsRequest<CWUserAiLogUpdateAudioUrlRequest>()
                        cwParamsRequest.param = request
                        request.userAiLogID = userAiLogID
                        request.audioUrl = audioUrl

                        //上传音频地址
                        commonService?.userAiLogUpdateAudioUrl(cwParamsRequest, object : BussinessCallBack<Int>() {
                            override fun onBussinessException(errorCode: Int, errorMessage: String?) {}
                        })
                    }
                } catch (e: Exception) {
                }
            }

            // An upload error is shown as a toast, and the log update is then never made.
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }
        })
    }

    /**
     * 设置布局：（0识别中、1查询中、2查询成功、3无查询结果、4无法识别）
     */
    private fun setLayout(inSpeechStatus: Int, msg: String? = "") {
        // Callbacks and delayed posts can arrive after the fragment is detached; with no context
        // the call does nothing.
        if (context == null) return

        try {
            this.inSpeechStatus = inSpeechStatus
            // The cast throws if sdvPic is null or its params are not RelativeLayout.LayoutParams,
            // and the catch at the end then skips the whole update.
            val params = sdvPic?.layoutParams as RelativeLayout.LayoutParams
            // content is set only in state 0 and in the else branch; every other state clears
            // etInSpeech.
            var content: String? = ""
            val uri: String

            when (inSpeechStatus) {
                // State 0 uses a 24 dp strip across the width, shows the live text in etInSpeech
                // when there is any, and shows the hint in tvInSpeech when there is none.
                0 -> {
                    content = msg
                    //识别状态显示
                    uri = R.drawable.ai_robot_in_speech.toString()

                    //文字动画间距
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                    params.height = DisplayUtil.dip2px(context, 24f)
                    params.bottomMargin = 0

                    //语音转换的文字
                    tvInSpeechResult?.visibility = View.GONE

                    //推荐说法
                    llInSpeechWords?.visibility = if (hasInSpeechWords) View.VISIBLE else View.GONE
                    if (hasInSpeechWords) scrollInSpeechWords()

                    //文字描述
                    val stringIsValid = Utils.stringIsValid(msg)
                    tvInSpeech?.visibility = if (stringIsValid) View.GONE else View.VISIBLE
                    etInSpeech?.visibility = if (stringIsValid) View.VISIBLE else View.GONE
                    ivKeyboardInput?.visibility = View.VISIBLE

                    //重新录音
                    rlInSpeech?.visibility = View.VISIBLE
                    ivKeyboardInput2?.visibility = View.GONE
                }
                // States 1 to 4 share a 68 × 68 dp image and show only ivKeyboardInput2; they
                // differ in drawable and in what appears below it.
                1 -> {
                    //识别状态显示
                    uri = R.drawable.ai_robot_searching.toString()

                    //文字动画间距
                    params.width = DisplayUtil.dip2px(context, 68f)
                    params.height = DisplayUtil.dip2px(context, 68f)
                    params.bottomMargin = 17

                    //语音转换的文字
                    tvInSpeechResult?.visibility = View.GONE

                    //推荐说法
                    llInSpeechWords?.visibility = View.GONE

                    //文字描述
                    tvInSpeech?.visibility = View.GONE
                    etInSpeech?.visibility = View.GONE
                    ivKeyboardInput?.visibility = View.GONE

                    //重新录音
                    rlInSpeech?.visibility = View.GONE
                    ivKeyboardInput2?.visibility = View.VISIBLE
                }
                2 -> {
                    //识别状态显示
                    uri = R.drawable.ai_robot_search_result.toString()

                    //文字动画间距
                    params.width = DisplayUtil.dip2px(context, 68f)
                    params.height = DisplayUtil.dip2px(context, 68f)
                    params.bottomMargin = 17

                    //语音转换的文字
                    tvInSpeechResult?.visibility = View.GONE

                    //推荐说法
                    llInSpeechWords?.visibility = View.GONE

                    //文字描述
                    tvInSpeech?.visibility = View.GONE
                    etInSpeech?.visibility = View.GONE
                    ivKeyboardInput?.visibility = View.GONE

                    //重新录音
                    rlInSpeech?.visibility = View.GONE
                    ivKeyboardInput2?.visibility = View.VISIBLE
                }
                // State 3 shows msg when it is non-empty and then hides the phrase list; with an
                // empty msg, the list is shown if phrases exist.
                3 -> {
                    //识别状态显示
                    uri = R.drawable.ai_robot_search_result.toString()

                    //文字动画间距
                    params.width = DisplayUtil.dip2px(context, 68f)
                    params.height = DisplayUtil.dip2px(context, 68f)
                    params.bottomMargin = 17

                    //语音转换的文字
                    val stringIsValid = Utils.stringIsValid(msg)
                    tvInSpeechResult?.text = Utils.toString(msg)
                    tvInSpeechResult?.visibility = if (stringIsValid) View.VISIBLE else View.GONE

                    //推荐说法
                    llInSpeechWords?.visibility = if (stringIsValid) View.GONE else if (hasInSpeechWords) View.VISIBLE else View.GONE
                    if (hasInSpeechWords) scrollInSpeechWords()

                    //文字描述
                    tvInSpeech?.visibility = View.GONE
                    etInSpeech?.visibility = View.GONE
                    ivKeyboardInput?.visibility = View.GONE

                    //重新录音
                    rlInSpeech?.visibility = View.GONE
                    ivKeyboardInput2?.visibility = View.VISIBLE
                }
                // State 4 shows neither msg nor result text; only the phrase list, when there is
                // one, stays visible.
                4 -> {
                    //识别状态显示
                    uri = R.drawable.ai_robot_search_result.toString()

                    //文字动画间距
                    params.width = DisplayUtil.dip2px(context, 68f)
                    params.height = DisplayUtil.dip2px(context, 68f)
                    params.bottomMargin = 17

                    //语音转换的文字
                    tvInSpeechResult?.text = ""
                    tvInSpeechResult?.visibility = View.GONE

                    //推荐说法
                    llInSpeechWords?.visibility = if (hasInSpeechWords) View.VISIBLE else View.GONE
                    if (hasInSpeechWords) scrollInSpeechWords()

                    //文字描述
                    tvInSpeech?.visibility = View.GONE
                    etInSpeech?.visibility = View.GONE
                    ivKeyboardInput?.visibility = View.GONE

                    //重新录音
                    rlInSpeech?.visibility = View.GONE
                    ivKeyboardInput2?.visibility = View.VISIBLE
                }
                else -> {
                    // Any other value repeats the layout of state 0.
                    content = msg
                    //识别状态显示
                    uri = R.drawable.ai_robot_in_speech.toString()

                    //文字动画间距
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT
                    params.height = DisplayUtil.dip2px(context, 24f)
                    params.bottomMargin = 0

                    //语音转换的文字
                    tvInSpeechResult?.visibility = View.GONE

                    //推荐说法
                    llInSpeechWords?.visibility = if (hasInSpeechWords) View.VISIBLE else View.GONE
                    if (hasInSpeechWords) scrollInSpeechWords()

                    //文字描述
                    val stringIsValid = Utils.stringIsValid(msg)
                    tvInSpeech?.visibility = if (stringIsValid) View.GONE else View.VISIBLE
                    etInSpeech?.visibility = if (stringIsValid) View.VISIBLE else View.GONE
                    ivKeyboardInput?.visibility = View.VISIBLE

                    //重新录音
                    rlInSpeech?.visibility = View.VISIBLE
                    ivKeyboardInput2?.visibility = View.GONE
                }
            }
            sdvPic?.layoutParams = params
            val text = Utils.toString(content)
            etInSpeech?.setText(text)
            // Moves the cursor after the last character; skipped for empty text.
            if (text.length > 0) etInSpeech?.setSelection(text.length)

            //设置动画状态
            val resUri = Uri.Builder().scheme("res").path(uri).build()
            // The previous animation is stopped before a new controller replaces it; the
            // drawable's resource id, used as the path of a res-scheme URI, lets Fresco load and
            // autoplay the animation for the new state.
            controller?.animatable?.stop()
            controller = Fresco.newDraweeControllerBuilder()
                    .setUri(resUri)
                    .setAutoPlayAnimations(true)
                    .build()
            sdvPic?.controller = controller
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
