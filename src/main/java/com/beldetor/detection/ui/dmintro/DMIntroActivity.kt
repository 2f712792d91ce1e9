/*
 * Collects the overall description for one car inspection: an optional list of template questions
 * whose checked answers can generate description text, an optional yes/no choice on whether the
 * car was flooded, and a free-text box, all submitted through DMIntroVM. bindView reads the intent
 * extras and the current user's flags, builds the views and starts the view model, which reports
 * back through the overridden loadComplete, loadFail and submitNext* callbacks. The question list
 * is kept flattened in the adapter as question headers, each followed by answer rows that share
 * the question's id. clickChildItem edits that list in place, inserting and removing follow-up
 * questions, and getSelAnswerList reads it back to build both the generated text and the
 * selAnswerList sent with submit. On success it opens a result or preview screen and passes that
 * screen's OK result back to its own caller.
 */
package com.beldetor.detection.ui.dmintro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldetor.detection.R
import com.beldetor.detection.common.base.CommonBaseActivity
import com.beldetor.detection.common.utils.HtmlUtils
import com.beldetor.detection.common.utils.ImageUtils
import com.beldetor.detection.common.utils.ToastUtil
import com.beldetor.detection.common.utils.UserUtils
import com.beldetor.detection.common.view.ActivityHeaderHelper
import com.beldetor.detection.data.entity.detection.DetectionTemplateAChildItem
import com.beldetor.detection.data.entity.detection.DetectionTemplateAItem
import com.beldetor.detection.data.entity.detection.DetectionTemplateQChildItem
import com.beldetor.detection.data.entity.detection.DetectionTemplateQItem
import com.beldetor.detection.databinding.ActivityDetectionIntroBinding
import com.beldetor.detection.ui.dmprereport.DMPreviewReportActivity
import com.beldetor.detection.ui.dmresult.DMResultActivity
import com.beldetor.library.util.Utils
import com.beldetor.library.view.xui.dialog.LoadingDialog
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class DMIntroActivity : CommonBaseActivity<ActivityDetectionIntroBinding, DMIntroVM>(), DMIntroNav {
    override val contentView: Int = R.layout.activity_detection_intro

    private lateinit var scrollView: NestedScrollView
    private lateinit var layoutAction: View
    private lateinit var tvBottom: TextView
    private lateinit var rvQuestion: RecyclerView
    private lateinit var tvCreateIntro: TextView
    private lateinit var vCreateIntroBottomLine: View
    private lateinit var tvClearContent: TextView
    private lateinit var etLog: EditText
    private lateinit var tvLogIntro: TextView
    private lateinit var llShuiPaoBlock: LinearLayout
    private lateinit var rgShuiPao: RadioGroup
    private lateinit var rbShuiPaoNo: RadioButton
    private lateinit var rbShuiPaoYes: RadioButton
    private lateinit var tvShuiPaoRemark: TextView
    /**
     * Car id from the intent. It is passed to submit and to the next screen, and it names the
     * temp-file prefix that is cleared after a successful submit.
     */
    private var carId: String? = null
    private var mapId: String? = null
    /**
     * Copied from the current user in bindView. It decides whether the question list and the
     * generate button are shown, and every question-list method returns early when it is false.
     */
    private var showSaveAnswerBlock = false
    private var remark: String? = null
    /**
     * Raw flood flag; loadComplete maps "1" to the yes button and any other non-empty value to the
     * no button.
     */
    private var iscarwaterin: String? = null
    private var showShuiPaoBlock = false
    /**
     * The full template from loadComplete, including follow-up questions that are not on screen
     * yet; clickChildItem looks follow-ups up here, while the adapter data holds only what is
     * displayed.
     */
    private var questionList: MutableList<DetectionTemplateQItem>? = null
    /**
     * Rebuilt from scratch by every call of getSelAnswerList and handed to viewModel.submit.
     */
    private var selAnswerList: MutableList<DetectionTemplateAItem>? = null
    private var adapterOfQuestion: BaseMultiItemQuickAdapter<DetectionTemplateQItem, BaseViewHolder>? = null
    private var loadingDialog: LoadingDialog? = null

    private var introMsgDialog: DMIntroMsgDialog? = null

    override fun initData() {}

    override fun providerVMClass(): Class<DMIntroVM> {
        return DMIntroVM::class.java
    }

    /**
     * Order matters here: the user flags must be set before initView, which sets visibility from
     * them, and before viewModel.start, which receives showShuiPaoBlock.
     */
    override fun bindView(savedInstanceState: Bundle?) {
        viewModel.onActivityCreated(this)

        run {
            // The dialog is shown before loading starts; the snackbar observer, a false
            // dataLoading, loadFail and each submit callback dismiss it again.
            loadingDialog = Utils.createProgressDialog2(this, "加载中...")
            loadingDialog?.run {
                setMessage("加载中...")
                show()
            }
        }

        // Each extra is read only when present, so a missing key leaves the field null rather than
        // overwriting it.
        intent?.run {
            if (hasExtra("carId")) carId = getStringExtra("carId")
            if (hasExtra("mapId")) mapId = getStringExtra("mapId")
            if (hasExtra("remark")) remark = getStringExtra("remark")
            if (hasExtra("iscarwaterin")) iscarwaterin = getStringExtra("iscarwaterin")
        }

        run {
            UserUtils.currUser?.run {
                this@DMIntroActivity.showShuiPaoBlock = showShuiPaoBlock
                this@DMIntroActivity.showSaveAnswerBlock = showSaveAnswerBlock
            }
        }

        // Any message from the view model also ends the loading state; a null message only
        // dismisses the dialog.
        viewModel.snackbarText.observe(this) { content ->
            loadingDialog?.dismiss()
            content?.let { ToastUtil.show(this, content) }
        }

        viewModel.dataLoading.observe(this) { isDataLoading ->
            if(!isDataLoading){
                loadingDialog?.dismiss()
            }
        }

        initView()

        viewModel.start(carId, mapId, showShuiPaoBlock)

        ActivityHeaderHelper(this).initHeader("综合描述", true)
    }

    override fun onRestart() {
        super.onRestart()
    }

    /**
     * Leaving asks for confirmation first, because unsaved edits to the description are dropped on
     * finish.
     */
    override fun onBackPressed() {
        Utils.fullAlert(this, "亲，确定要放弃更改吗？", object : Utils.AlertFullCallback {
            override fun okAlert() {
                finish()
            }

            override fun cancelAlert() {}
        })
    }

    /**
     * Request code 134 is the one used for both next screens in submitNextSuccess; their OK result
     * and data are forwarded to this screen's caller, and this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 134 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    /**
     * Both dialogs are dismissed and released so that neither outlives the activity window.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null

        viewModel.snackbarText.removeObservers(this)
        viewModel.dataLoading.removeObservers(this)

        introMsgDialog?.dismiss()
        introMsgDialog = null

        super.onDestroy()
    }


    /**
     * Values from the loaded record replace the remark and flood flag read from the intent. The
     * question list is stored before initQuestionListView and updateCreateIntroLayout run, since
     * both read it.
     */
    override fun loadComplete(
        detectionRemark: String?,
        isCarWaterIn: String?,
        remarkList: MutableList<String?>?,
        questionList: MutableList<DetectionTemplateQItem>?,
        tipRemark: String?
    ) {
        this.remark = detectionRemark
        this.iscarwaterin = isCarWaterIn
        this.questionList = questionList
        initQuestionListView()
        updateCreateIntroLayout()

        // The cursor is placed after the restored text so typing continues at its end.
        if (Utils.stringIsValid(remark)) {
            etLog.setText(Utils.toString(remark))
            etLog.setSelection(Utils.toString(remark).length)
        }

        tvLogIntro.visibility = if (Utils.stringIsValid(tipRemark)) View.VISIBLE else View.GONE

        if (Utils.stringIsValid(tipRemark)) {
            tvLogIntro.text = Utils.toString(tipRemark)
        }

        // "1" gives true, "0" gives false and anything else gives null; null is treated like
        // false, so for example "2" checks the no button.
        if (Utils.stringIsValid(iscarwaterin)) {
            val isCarwaterin: Boolean? =
                iscarwaterin?.let { iscw ->
                    if (iscw == "1") true else if (iscw == "0") false else null
                }

            rbShuiPaoYes.isChecked = isCarwaterin ?: false
            rbShuiPaoNo.isChecked = !(isCarwaterin ?: false)
        }

        // Each remark is placed on its own line, and a newline is also kept after the last one.
        val sbShuiPaoRemark = StringBuilder()
        if (Utils.listIsValid(remarkList)) {
            for (tmpRemark in remarkList ?: mutableListOf()) {
                sbShuiPaoRemark.append("${Utils.toString(tmpRemark)}\n")
            }
        }
        tvShuiPaoRemark.text = Utils.toString(sbShuiPaoRemark.toString())
    }

    override fun loadFail(msg: String?) {
        loadingDialog?.dismiss()
        msg?.let { Utils.alert(this, msg) }
    }

    /**
     * Clears this car's temporary files by the prefix detection_car_<carId>_ in the directory of a
     * new temp file, then opens the next screen.
     */
    override fun submitNextSuccess(reportUrl : String) {
        loadingDialog?.dismiss()

        //清除检测业务流程中本次检测的所有临时文件
        UserUtils.deleteDir(ImageUtils.createTmpFile(this).parentFile, "detection_car_${Utils.toString(carId)}_")

        // SDK users get the result screen with the URL under "reportUrl", others the preview
        // screen with it under "url"; both use request code 134, which onActivityResult handles.
        if (UserUtils.currUser?.userSDK == true) {
            startActivityForResult(Intent(this, DMResultActivity::class.java)
                .putExtra("carId", carId)
                .putExtra("reportUrl", HtmlUtils.formatHtmlUrl(this, reportUrl))
                , 134)
        } else {
            startActivityForResult(Intent(this, DMPreviewReportActivity::class.java)
                .putExtra("carId", carId)
                .putExtra("url", HtmlUtils.formatHtmlUrl(this, reportUrl))
                , 134)
        }
    }

    override fun submitNextFail(msg: String?) {
        loadingDialog?.dismiss()
        msg?.let { Utils.alert(this, msg) }
    }

    /**
     * Any earlier message dialog is dismissed first so that only one is ever held in
     * introMsgDialog.
     */
    override fun submitNextFailShowDialog(msg: String?) {
        loadingDialog?.dismiss()

        introMsgDialog?.dismiss()
        introMsgDialog = null

        introMsgDialog = DMIntroMsgDialog.newInstance(msg)
        introMsgDialog?.setCallback(object : DMIntroMsgDialog.Callback{
            override fun onModify() {
                introMsgDialog?.dismiss()
                introMsgDialog = null
                // The delay lets the dialog close before the text box is scrolled to and focused,
                // with the line under the generate button as the scroll target.
                window.decorView.postDelayed({
                    focusEtLog(scrollView, etLog, vCreateIntroBottomLine)
                }, 400)
            }
        })

        introMsgDialog?.show(supportFragmentManager, "DMIntroMsgDialog")
    }

    /**
     * Binds views, applies the visibility from the user flags, and wires the generate, clear and
     * next buttons.
     */
    private fun initView() {
        scrollView = findViewById(R.id.scrollView)
        layoutAction = findViewById(R.id.layoutAction)
        tvBottom = findViewById(R.id.tvBottom)
        rvQuestion = findViewById(R.id.rvQuestion)
        tvCreateIntro = findViewById(R.id.tvCreateIntro)
        vCreateIntroBottomLine = findViewById(R.id.vCreateIntroBottomLine)
        tvClearContent = findViewById(R.id.tvClearContent)
        etLog = findViewById(R.id.etLog)
        tvLogIntro = findViewById(R.id.tvLogIntro)
        llShuiPaoBlock = findViewById(R.id.llShuiPaoBlock)
        rgShuiPao = findViewById(R.id.rgShuiPao)
        rbShuiPaoNo = findViewById(R.id.rbShuiPaoNo)
        rbShuiPaoYes = findViewById(R.id.rbShuiPaoYes)
        tvShuiPaoRemark = findViewById(R.id.tvShuiPaoRemark)


        rvQuestion.visibility = if (showSaveAnswerBlock) View.VISIBLE else View.GONE
        tvCreateIntro.visibility = if (showSaveAnswerBlock) View.VISIBLE else View.GONE
        llShuiPaoBlock.visibility = if (showShuiPaoBlock) View.VISIBLE else View.GONE

        tvBottom.text = "下一步"

        tvCreateIntro.setOnClickListener { createIntro() }

        tvClearContent.setOnClickListener {
            etLog.setText("")
        }

        // When the flood block is shown, one of the two buttons must be checked before submitting;
        // when it is hidden, null is sent for the flood flag.
        tvBottom.setOnClickListener {
            var isCarwaterin: Boolean? = null

            if (showShuiPaoBlock) {
                if (!rbShuiPaoYes.isChecked && !rbShuiPaoNo.isChecked) {
                    ToastUtil.show(this, "亲，请选择车辆是否曾进水！")
                    return@setOnClickListener
                }

                isCarwaterin = if (rbShuiPaoYes.isChecked) true else if (rbShuiPaoNo.isChecked) false else null
            }


            // Called right before submit so that selAnswerList reflects the current checks; the
            // returned text is not used here.
            if(showSaveAnswerBlock){
                getSelAnswerList()
            }

            loadingDialog?.run {
                setMessage("提交中...")
                show()
            }
            // The text box content is sent as typed, without trimming.
            viewModel.submit(
                Utils.toString(carId),
                etLog.getText().toString(),
                isCarwaterin,
                showSaveAnswerBlock,
                selAnswerList
            )
        }
    }

    /**
     * Builds the first adapter list: only top-level questions, each followed by its answer rows
     * from buildItemOfChildList.
     */
    private fun initQuestionListView() {
        if (!showSaveAnswerBlock) return

        val firstLayers: MutableList<DetectionTemplateQItem> = mutableListOf()
        if (Utils.listIsValid(questionList)) {
            questionList?.let { list ->
                for (tmp in list) {
                    tmp?.run {
                        // A question is shown when it is not a follow-up (is_relation_show 0) or
                        // when local_show is already true; setting local_show here keeps it shown
                        // on later builds.
                        if (is_relation_show == 0 || local_show) {
                            local_show = true
                            local_itemType = 1
                            firstLayers.add(this)
                            firstLayers.addAll(buildItemOfChildList(this))
                        }
                    }
                }
            }
        }

        adapterOfQuestion = QuestionListAdapter(firstLayers, this)
        rvQuestion.layoutManager = LinearLayoutManager(this)
        rvQuestion.isNestedScrollingEnabled = false
        rvQuestion.adapter = adapterOfQuestion
    }

    /**
     * Splits a question's answers into display rows that copy the question's id, code and type, so
     * id lookups match the header and all its rows. Up to three answers share one row; from four
     * answers on they are paired, giving size / 2 rows rounded up.
     */
    private fun buildItemOfChildList(question: DetectionTemplateQItem): MutableList<DetectionTemplateQItem> {
        val answerList: MutableList<DetectionTemplateQItem> = mutableListOf()

        if (!showSaveAnswerBlock) return answerList

        if (Utils.listIsValid(question.answerlist)) {
            val size = question.answerlist?.size ?: 0
            // Examples: 3 answers give 1 row of three; 4 answers give 2 rows; 5 answers give 3
            // rows: [0,1], [2,3], [4].
            val lineCount = if (size > 3 && size % 2 != 0) size / 2 + 1 else if (size > 3 && size % 2 == 0) size / 2 else 1

            if (lineCount == 1) {
                val child: DetectionTemplateQItem? = DetectionTemplateQItem()
                child?.run {
                    id = question.id
                    question_code = question.question_code
                    question_type = question.question_type
                    local_itemType = 2
                    answerlist = mutableListOf()

                    if (size > 0) {
                        // Each answer is tagged with the question's answer_type, which
                        // clickChildItem uses to choose between single and multiple choice.
                        question.answerlist!![0].local_answer_type = question.answer_type
                        answerlist?.add(question.answerlist!![0])
                    }

                    if (size > 1) {
                        question.answerlist!![1].local_answer_type = question.answer_type
                        answerlist?.add(question.answerlist!![1])
                    }

                    if (size > 2) {
                        question.answerlist!![2].local_answer_type = question.answer_type
                        answerlist?.add(question.answerlist!![2])
                    }

                    answerList.add(child!!)
                }
            } else {
                for (i in 0 until lineCount) {
                    val child: DetectionTemplateQItem? = DetectionTemplateQItem()
                    child?.run {
                        id = question.id
                        question_code = question.question_code
                        question_type = question.question_type
                        local_itemType = 2
                        answerlist = mutableListOf()

                        if (i * 2 < size) {
                            question.answerlist!![i * 2].local_answer_type = question.answer_type
                            answerlist?.add(question.answerlist!![i * 2])
                        }

                        if (i * 2 + 1 < size) {
                            question.answerlist!![i * 2 + 1].local_answer_type = question.answer_type
                            answerlist?.add(question.answerlist!![i * 2 + 1])
                        }

                        answerList.add(child!!)
                    }
                }
            }
        }

        return answerList
    }

    /**
     * Handles a tap on one answer: it updates the checks, removes follow-up questions that no
     * selected answer still opens, inserts the follow-up of a newly selected answer, and then
     * refreshes the generate button. Early exits still refresh the button.
     */
    fun clickChildItem(clickChildItem: DetectionTemplateQChildItem?) {
        if (!showSaveAnswerBlock) return

        if (clickChildItem == null || Utils.stringIsNullOrEmpty(clickChildItem.question_id)) {
            updateCreateIntroLayout()
            return
        }
        if (!Utils.listIsValid(questionList)) {
            updateCreateIntroLayout()
            return
        }

        if (!Utils.listIsValid(adapterOfQuestion?.data)) {
            updateCreateIntroLayout()
            return
        }

        //选项单选的，默认选中，选项多选的，取反
        val isSelected: Boolean =
            if (clickChildItem.local_answer_type == 2) {
                // Type 2 is multiple choice and toggles the answer; any other type always selects
                // it, so tapping a checked single-choice answer keeps it checked.
                if (clickChildItem.local_checked) false else true//如果多选
            } else {
                true//单选
            }

        val nextQuestionId = Utils.toString(clickChildItem.relation_question_id)
        val currAnswerGroup = Utils.toString(clickChildItem.answer_group)

        // On selection, sibling answers of the same question are cleared: for multiple choice only
        // those in a different answer_group, so answers of the same group can be combined; for
        // single choice all of them.
        if (isSelected) {
            adapterOfQuestion?.run {
                for (item in getData()) {
                    if (item.getItemType() == 2 && Utils.toString(item.id) == Utils.toString(clickChildItem.question_id))
                        if (Utils.listIsValid(item.answerlist)) {
                            item.answerlist?.forEach { answer ->
                                if(clickChildItem.local_answer_type == 2){
                                    if(Utils.toString(answer.answer_group) != currAnswerGroup){
                                        answer.local_checked = false
                                    }
                                }else{
                                    answer.local_checked = false
                                }
                            }
                        }
                }
            }
        }

        clickChildItem?.local_checked = isSelected
        adapterOfQuestion?.notifyDataSetChanged()

        // Gathers every follow-up question id named by this question's answers, and separately the
        // ids named by its checked answers; what is left after the removeAll below must leave the
        // screen.
        val allUserQuestionIdList: MutableList<String> = mutableListOf()
        val selectedQuestionIdList: MutableList<String> = mutableListOf()
        adapterOfQuestion?.run {
            for (item in getData()) {
                if (item.getItemType() == 2 && Utils.toString(item.id) == Utils.toString(clickChildItem.question_id))
                    if (Utils.listIsValid(item.answerlist)) {
                        item.answerlist?.forEach { answer ->
                            if (Utils.stringIsValid(answer.relation_question_id)) {
                                if (!allUserQuestionIdList.contains(answer.relation_question_id)) allUserQuestionIdList.add(
                                    Utils.toString(answer.relation_question_id)
                                )
                                if (answer.local_checked && !selectedQuestionIdList.contains(answer.relation_question_id))
                                    selectedQuestionIdList.add(Utils.toString(answer.relation_question_id))
                            }
                        }
                    }
            }
        }
        //去除所有引用到的问题id里已被选中的问题id，剩余的表示没有被选中的问题id，即应该从页面上去除这些问题
        if (Utils.listIsValid(selectedQuestionIdList)) {
            allUserQuestionIdList.removeAll(selectedQuestionIdList)
        }

        //移除未被选中问题相关的显示内容
        if (Utils.listIsValid(allUserQuestionIdList)) {
            var hasRemove = false
            // Follow-ups opened from a removed question are appended to the list, so nested
            // levels are removed as well.
            var removeIndex = 0
            // Matching by id removes the header and every answer row of that question. Before
            // removal, checked answers that open further follow-ups add those ids to the list, so
            // a chain such as A→B→C is removed down to C.
            while (removeIndex < allUserQuestionIdList.size) {
                val tmp = allUserQuestionIdList[removeIndex++]
                if (Utils.stringIsValid(tmp)) {
                    val iterator = adapterOfQuestion?.data?.iterator()
                    iterator?.run {
                        while (hasNext()) {
                            val childItem = next()
                            if (Utils.toString(childItem.id) == tmp) {
                                if (Utils.listIsValid(childItem.answerlist)) {
                                    childItem.answerlist?.forEach { answer ->
                                        if (answer?.local_checked == true && Utils.stringIsValid(answer.relation_question_id) &&
                                            !allUserQuestionIdList.contains(Utils.toString(answer.relation_question_id)) &&
                                            !selectedQuestionIdList.contains(Utils.toString(answer.relation_question_id))
                                        ) {
                                            allUserQuestionIdList.add(Utils.toString(answer.relation_question_id))
                                        }
                                        // Checks are cleared on the shared answer objects, so a
                                        // question shown again later starts with no answers
                                        // selected.
                                        answer?.local_checked = false
                                    }
                                }

                                remove()

                                hasRemove = true
                            }
                        }
                    }
                }
            }

            if (hasRemove) {
                adapterOfQuestion?.notifyDataSetChanged()
            }
        }


        if (!isSelected) {
            updateCreateIntroLayout()
            return
        }

        // A selected answer with a follow-up inserts that follow-up only if its id is not in the
        // adapter already, which prevents duplicate blocks.
        if (isSelected && !Utils.stringIsNullOrEmpty(nextQuestionId)) {
            var thisLayerNextQuestionIsShow = false
            adapterOfQuestion?.data?.forEach { item ->
                if (Utils.toString(item.id) == nextQuestionId) {
                    thisLayerNextQuestionIsShow = true
                    return@forEach
                }
            }

            if(!thisLayerNextQuestionIsShow){
                val items = mutableListOf<DetectionTemplateQItem>()

                var question : DetectionTemplateQItem? = null
                if(Utils.listIsValid(questionList)){
                    questionList?.forEach { tmp ->
                        if (question == null && Utils.toString(tmp.id) == nextQuestionId) {
                            question = tmp
                           return@forEach
                        }
                    }
                }
                // If the id is not found in questionList, items stays empty and the insert below
                // adds nothing.
                question?.run {
                    local_itemType = 1
                    items.add(this)
                    items.addAll(buildItemOfChildList(this))
                }

                // Ends at the last row of the clicked question, so the follow-up goes directly
                // below that question's block.
                var clickChildItemIndex = -1
                adapterOfQuestion?.data?.forEachIndexed { index, item ->
                    if (Utils.toString(item.id) == Utils.toString(clickChildItem.question_id)) {
                        clickChildItemIndex = index
                    }
                }

                if(clickChildItemIndex >= 0){
                    adapterOfQuestion?.data?.addAll(clickChildItemIndex +1, items)
                    adapterOfQuestion?.notifyItemRangeInserted(clickChildItemIndex +1, items.size)
                }
            }
            updateCreateIntroLayout()
        }else{
            updateCreateIntroLayout()
        }
    }

    /**
     * Keeps the generate button's enabled state, text color and background in step with
     * isEnabledOfTvCreateIntro.
     */
    private fun updateCreateIntroLayout(){
        if(!showSaveAnswerBlock) return

        val isEnabled = isEnabledOfTvCreateIntro()
        tvCreateIntro.isEnabled = isEnabled
        tvCreateIntro.setTextColor(ContextCompat.getColor(this, if (isEnabled) R.color.detection_create_intro_enable else R.color.detection_create_intro_disabled))
        tvCreateIntro.setBackgroundResource(if (isEnabled) R.drawable.detection_create_intro_enable else R.drawable.detection_create_intro_disabled)
    }

    /**
     * True only when every displayed question has at least one checked answer: the count of
     * distinct header ids must equal the count of distinct question_id values among checked
     * answers.
     */
    private fun isEnabledOfTvCreateIntro() : Boolean{
        if(!showSaveAnswerBlock) return false

        if (Utils.listIsValid(questionList)) {
            if(Utils.listIsValid(adapterOfQuestion?.data)){
                val allQuestionIdList: MutableList<String> = mutableListOf()
                adapterOfQuestion?.run {
                    for (item in getData()) {
                        if (item.getItemType() == 1) {
                            if (!allQuestionIdList.contains(Utils.toString(item.id))) {
                                allQuestionIdList.add(Utils.toString(item.id))
                            }
                        }
                    }
                }

                val userQuestionIdList: MutableList<String> = mutableListOf()
                adapterOfQuestion?.run {
                    for (item in getData()) {
                        if (item.getItemType() == 2) {
                            if(Utils.listIsValid(item.answerlist)){
                                item.answerlist?.forEach { answer ->
                                    if (answer.local_checked && !userQuestionIdList.contains(Utils.toString(answer.question_id))) {
                                        userQuestionIdList.add(Utils.toString(answer.question_id))
                                    }
                                }
                            }
                        }
                    }
                }

                // Example: three headers shown and checked answers from only two questions give 3
                // != 2, so the button stays disabled.
                return Utils.listIsValid(allQuestionIdList) && allQuestionIdList.size == userQuestionIdList.size
            }else{
                return false
            }
        } else {
            return false
        }
    }

    /**
     * Fills the text box with the generated text; non-blank existing text is replaced only after
     * the user confirms. Nothing happens when no answer gives text.
     */
    private fun createIntro() {
        if(!showSaveAnswerBlock) return

        val sbIntro: String = getSelAnswerList()
        if(!Utils.stringIsValid(sbIntro)) return

        if(Utils.stringIsValid(etLog.text.toString().trim())){
            Utils.fullAlert(this, "是否替换综合描述？", object : Utils.AlertFullCallback{
                override fun okAlert() {
                    etLog.setText(Utils.toString(sbIntro))
                }

                override fun cancelAlert() {
                }
            })
        }else{
            etLog.setText(Utils.toString(sbIntro))
        }
    }

    /**
     * Walks the answer rows in display order; each checked answer adds its text to one of four
     * sections chosen by question_type 1 to 4, and is recorded in selAnswerList grouped by
     * question. Answers of other types are recorded but add no text.
     */
    private fun getSelAnswerList() : String{
        selAnswerList = mutableListOf()
        if(!showSaveAnswerBlock) return ""

        if (Utils.listIsValid(questionList)) {
            if(Utils.listIsValid(adapterOfQuestion?.data)){
                val sbIntro = StringBuffer()


                var otherContent = ""
                var insteriorContent = ""
                var framesContent = ""
                var engineContent = ""
                adapterOfQuestion?.run {
                    for (item in getData()) {
                        if (item.getItemType() == 2 && Utils.listIsValid(item.answerlist)){
                            item.answerlist?.forEach { answer ->
                                if (answer.local_checked) {
                                    // Each value ends with a full-width semicolon; removeEndChar
                                    // trims the last one, so "A；B；" becomes "A；B".
                                    when (item.question_type) {
                                        1 -> otherContent += if (Utils.stringIsValid(answer.answer_value)) "${Utils.toString(answer.answer_value)}；" else ""
                                        2 -> insteriorContent += if (Utils.stringIsValid(answer.answer_value)) "${Utils.toString(answer.answer_value)}；" else ""
                                        3 -> framesContent += if (Utils.stringIsValid(answer.answer_value)) "${Utils.toString(answer.answer_value)}；" else ""
                                        4 -> engineContent += if (Utils.stringIsValid(answer.answer_value)) "${Utils.toString(answer.answer_value)}；" else ""
                                    }

                                    // Looks up an existing group by the answer's question_id; when
                                    // none exists, a new group is created below.
                                    var childLayerSelAnswerList : DetectionTemplateAItem? = null
                                    if(Utils.listIsValid(selAnswerList)) {
                                        selAnswerList?.run {
                                            childLayerSelAnswerList = find { Utils.toString(it.question_id) == Utils.toString(answer.question_id)}
                                        }
                                    }

                                    var isExistChild = false
                                    if(childLayerSelAnswerList != null){
                                        if(Utils.listIsValid(childLayerSelAnswerList?.answer_list)){
                                            childLayerSelAnswerList?.answer_list?.forEach {answerChild ->
                                                if(Utils.toString(answerChild.answer_id) == answer.id) isExistChild = true
                                            }
                                        }
                                    }

                                    // Skips only this answer when its id is already in the group,
                                    // so an answer is never listed twice.
                                    if(isExistChild) return@forEach

                                    if(childLayerSelAnswerList != null){
                                        if(childLayerSelAnswerList?.answer_list == null) childLayerSelAnswerList?.answer_list = mutableListOf()

                                        val subItem = DetectionTemplateAChildItem().apply {
                                            answer_id = answer.id
                                            answer_code = answer.answer_code
                                        }
                                        childLayerSelAnswerList?.answer_list?.add(subItem)
                                    } else {
                                        val subItem = DetectionTemplateAChildItem().apply {
                                            answer_id = answer.id
                                            answer_code = answer.answer_code
                                        }
                                        val selAnswer = DetectionTemplateAItem().apply {
                                            question_id = item.id
                                            question_code = item.question_code
                                            answer_list = mutableListOf()
                                        }
                                        selAnswer.answer_list?.add(subItem)
                                        selAnswerList?.add(selAnswer)
                                    }
                                }
                            }
                        }
                    }
                }





                // Sections appear in a fixed order, each on its own line and only when it has
                // text.
                if(Utils.stringIsValid(otherContent)){
                    sbIntro.append("外观：${removeEndChar(otherContent)}\n")
                }

                if(Utils.stringIsValid(insteriorContent)){
                    sbIntro.append("内饰：${removeEndChar(insteriorContent)}\n")
                }

                if(Utils.stringIsValid(framesContent)){
                    sbIntro.append("骨架：${removeEndChar(framesContent)}\n")
                }

                if(Utils.stringIsValid(engineContent)){
                    sbIntro.append("发动机：${removeEndChar(engineContent)}\n")
                }

                return sbIntro.toString()
            }else{
                return ""
            }
        } else {
            return ""
        }
    }

    /**
     * Removes one trailing full-width or ASCII semicolon and leaves other strings unchanged.
     */
    private fun removeEndChar(intro: String) : String{
        return try {
            when {
                intro.endsWith("；") -> intro.substring(0, intro.length -1)
                intro.endsWith(";") -> intro.substring(0, intro.length -1)
                else -> intro
            }
        } catch (e: Exception) {
            e.printStackTrace()
            intro
        }
    }

    /**
     * Posting to the scroll view runs after the pending layout pass, so scrollTarget.top is
     * measured; the 200 ms delay lets the smooth scroll move before focus and the soft keyboard
     * are requested.
     */
    private fun focusEtLog(scrollView: NestedScrollView, etLog: EditText, scrollTarget : View = etLog) {
        scrollView.post {
            // 先滚动到目标位置
            scrollView.smoothScrollTo(0, scrollTarget.top)

            // 延迟激活
            etLog.postDelayed({
                // 确保控件获得焦点
                etLog.isFocusable = true
                etLog.isFocusableInTouchMode = true
                etLog.requestFocus()

                // 将光标移至末尾
                etLog.setSelection(etLog.text?.length ?: 0)

                // 显示软键盘
                val imm = etLog.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(etLog, InputMethodManager.SHOW_IMPLICIT)
            }, 200)
        }
    }

}
