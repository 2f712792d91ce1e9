/*
 * ViewModel behind the description screen; it reports to a DMIntroNav that onActivityCreated sets
 * and onCleared clears, and it exposes dataLoading for the loading state. start loads the remark,
 * water answer, rule texts and question template through Repository and passes them to
 * loadComplete or loadFail. submit first rejects a blank remark locally, then saves and routes the
 * reply to one of three nav callbacks. Both run in viewModelScope, setting dataLoading true before
 * the request and false after it.
 */
package com.beldetor.detection.ui.dmintro

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.beldetor.detection.data.entity.detection.DetectionTemplateAItem
import com.beldetor.detection.data.repository.Repository
import com.beldetor.detection.data.request.detection.DetectionRemarkRequest
import com.beldetor.detection.data.request.detection.SaveDetectionRemarkRequest
import com.beldetor.library.util.Utils
import kotlinx.coroutines.launch

/**
 * 综合描述: loads the vehicle's description, water-damage answer and question template, and
 * submits the description with the chosen answers; the answer is the preview report's address.
 */
class DMIntroVM : ViewModel() {

    companion object {
        /** The server's answer when the description does not meet the description rules. */
        const val ERROR_REMARK_NOT_STANDARD = 2
    }

    private val repository = Repository()
    /**
     * Nullable so that results arriving before onActivityCreated or after onCleared are dropped by
     * the safe calls.
     */
    private var nav: DMIntroNav? = null

    val snackbarText = MutableLiveData<String?>()
    val dataLoading = MutableLiveData<Boolean>()

    fun onActivityCreated(nav: DMIntroNav) {
        this.nav = nav
    }

    override fun onCleared() {
        // Drops the screen reference when the ViewModel is discarded.
        nav = null
        super.onCleared()
    }

    fun start(carId: String?, mapId: String?, showShuiPaoBlock: Boolean) {
        // Setting value directly requires the main thread, so start and submit must be called from
        // it.
        dataLoading.value = true
        viewModelScope.launch {
            try {
                val response = repository.getDetectionRemark(DetectionRemarkRequest().apply {
                    this.carId = carId
                    this.mapId = mapId
                })
                val data = response.data
                // errorcode 0 alone is not enough: a null data body also goes to loadFail, with
                // the server message or the fallback text.
                if (response.errorcode == 0 && data != null) {
                    // Null lists become fresh empty lists and the remark goes through
                    // Utils.toString; the water answer is passed only when showShuiPaoBlock is
                    // true and is null otherwise.
                    nav?.loadComplete(
                        Utils.toString(data.detectionRemark),
                        if (showShuiPaoBlock) data.iscarwaterin else null,
                        data.remarkList ?: mutableListOf(),
                        data.questionList ?: mutableListOf(),
                        data.tipRemark
                    )
                } else {
                    nav?.loadFail(Utils.toString(response.message).ifEmpty { "加载失败" })
                }
            } catch (e: Exception) {
                // Any thrown exception is reported with the same fixed network text.
                nav?.loadFail("网络异常，请稍后重试")
            }
            // Reached after success, a server failure or a caught exception alike.
            dataLoading.value = false
        }
    }

    fun submit(
        carId: String,
        remark: String,
        isCarwaterin: Boolean?,
        showSaveAnswerBlock: Boolean,
        selAnswerList: MutableList<DetectionTemplateAItem>?
    ) {
        // Because of trim, a remark made only of spaces is rejected here with no request and no
        // change to dataLoading.
        if (remark.trim().isEmpty()) {
            nav?.submitNextFail("亲，请填写综合描述！")
            return
        }
        dataLoading.value = true
        viewModelScope.launch {
            try {
                val response = repository.saveDetectionRemark(SaveDetectionRemarkRequest().apply {
                    this.carId = carId
                    this.remark = remark
                    // Three-way mapping: true becomes "1", false becomes "0", and null stays null.
                    this.iscarwaterin = isCarwaterin?.let { if (it) "1" else "0" }
                    // With showSaveAnswerBlock true a null selection becomes an empty list; with
                    // it false answerlist is null whatever was selected.
                    this.answerlist = if (showSaveAnswerBlock) selAnswerList ?: mutableListOf() else null
                })
                // Computed before the branch so both failure callbacks share the same text.
                val message = Utils.toString(response.message).ifEmpty { "提交失败" }
                when {
                    // Order matters: success is tested first, errorcode 2 then goes to the dialog
                    // callback, and every other case, such as errorcode 0 with empty data, goes to
                    // submitNextFail.
                    response.errorcode == 0 && Utils.stringIsValid(response.data) -> nav?.submitNextSuccess(Utils.toString(response.data))
                    response.errorcode == ERROR_REMARK_NOT_STANDARD -> nav?.submitNextFailShowDialog(message)
                    else -> nav?.submitNextFail(message)
                }
            } catch (e: Exception) {
                nav?.submitNextFail("网络异常，请稍后重试")
            }
            dataLoading.value = false
        }
    }
}
