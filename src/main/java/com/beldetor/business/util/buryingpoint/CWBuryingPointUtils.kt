/*
 * Collects usage analytics and uploads it to the user service. It records app foreground and
 * background sessions, click events and vehicle exposure records. Clicks and exposures are first
 * saved to the lazily created local database, then sent in batches. On success, the rows up to the
 * highest uploaded _id are deleted, so rows saved in the meantime survive. The session sits in
 * memory in appData and is sent directly when the app goes to the background. The single instance
 * comes from get(); startTimer drives periodic click uploads and destroyTimer stops them, while
 * boolean flags keep at most one upload of each kind in flight.
 */
package com.beldetor.business.util.buryingpoint

import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWCarExposureLogRequest
import com.beldetor.business.dto.user.CWUserEventLogRequest
import com.beldetor.business.dto.user.CWUserUseLogRequest
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.db.Databases
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.util.exposure.entity.ExposureData
import com.beldetor.library.util.exposure.entity.PrivateExposureData
import com.lidroid.xutils.http.ResponseInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.xutils.db.sqlite.WhereBuilder

/**
 * 埋点自动采集数据工具类  需要在程序入口调用startTimer，销毁时调用destroyTimer
 *
 */
class CWBuryingPointUtils private constructor() {
    /**
     * Timer and task are replaced together by startTimer and cleared by destroyTimer; a cancelled
     * Timer cannot be rescheduled, so each start builds new ones.
     */
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    /**
     * True while a click upload is in flight; set in uploadClickEvents and cleared on empty data,
     * on an exception or in the callback's onFinish.
     */
    private var isUploadClickEvents = false

    /**
     * The current foreground session, filled by appEvent(FOREGROUND) and sent on the next
     * BACKGROUND event.
     */
    private var appData: CWAppViewEventLog = CWAppViewEventLog()

    private var userService = lazy {
        ServiceUtils.getService(
            SysApplication.getInstance(),
            CWUserInfoService::class.java
        )
    }
    private var dbUtils = lazy {
        Databases.create(
            SysApplication.getInstance()
        )
    }
    /**
     * Millisecond-precision format shared by appEvent and click; carExposure builds its own
     * second-precision format.
     */
    private var sdf = lazy { SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS") }

    // 标志正在上传曝光数据日志
    private var isUploadCarExposureEvents = false

    companion object {
        @Volatile
        private var INSTANCE: CWBuryingPointUtils? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside synchronized stops two threads from each building one.
         */
        fun get(): CWBuryingPointUtils {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: CWBuryingPointUtils().also { INSTANCE = it }
            }
        }
    }


    /**
     * 开启埋点统计定时器，在app入口处调用
     */
    fun startTimer() {
        // Cancelling any existing timer first keeps repeated calls from running two schedules at
        // once.
        destroyTimer()
        initTimer()
        // The first run comes after 1000 ms, then one every 600000 ms (10 minutes); the task
        // uploads only click events.
        mTimer!!.scheduleAtFixedRate(
            mTimerTask,
            (1 * 1000).toLong(),
            (10 * 60 * 1000).toLong()
        )
    }

    /**
     * 销毁埋点统计定时器
     */
    fun destroyTimer() {
        // Each cancel sits in its own try, so a failure on the timer still lets the task be
        // cancelled and cleared.
        try {
            if (mTimer != null) {
                mTimer!!.cancel()
                mTimer = null
            }
        } catch (ex: Exception) {
        }
        try {
            if (mTimerTask != null) {
                mTimerTask!!.cancel()
                mTimerTask = null
            }
        } catch (ex: Exception) {
        }
    }


    /**
     * 初始化定时器
     */
    private fun initTimer() {
        mTimerTask = object : TimerTask() {
            override fun run() {
                uploadClickEvents()
            }
        }
        mTimer = Timer()
    }

    /**
     * 记录app前后台事件
     */
    @Synchronized
    fun appEvent(type: CWAppType, userID: Int) {
        try {
            val stamp = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = stamp
            val timestamp = sdf.value.format(calendar.time)

            // Foreground starts a new session: the start time is stamped, the end time is cleared
            // and isUpload is reset to 0, so the next background event may send it.
            if (type == CWAppType.FOREGROUND) {
                appData.userID = userID
                appData.stime = timestamp
                appData.localTime = stamp
                appData.isUpload = 0
                appData.etime = null
            } else {
                // The end time is recorded even when the checks below stop the upload.
                appData.etime = timestamp
                // Skips when no user was set, no start time exists, or this session was already
                // sent; for example, two BACKGROUND events after one FOREGROUND upload only once.
                if (appData.userID <= 0 || Utils.stringIsNullOrEmpty(appData.stime)
                    || appData.isUpload == 1
                ) {
                    return
                }
                appData.isUpload = 1
                // This local list shadows the field; this.appData below refers to the session
                // object.
                val appData: MutableList<CWAppViewEventLog> = ArrayList()
                appData.add(this.appData)

                val requestParams = CWParamsRequest<CWUserUseLogRequest>()
                val clickTimeSubReq =
                    CWUserUseLogRequest().apply { useTimeList = appData }
                // The list holds one entry, so this is the session's foreground time in millis.
                clickTimeSubReq.localLastTime = appData[appData.size - 1].localTime
                requestParams.param = clickTimeSubReq

                (userService.value
                    .userUseLogBatchCreate(requestParams, object : BussinessCallBack<Int>() {
                        // Both outcomes are ignored and isUpload stays 1 even on failure, so the
                        // session is not resent.
                        override fun onBussinessException(errorCode: Int, errorMessage: String) {
                        }

                        override fun onSuccess(result: ResponseInfo<Int>) {
                        }
                    }))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 记录点击事件
     */
    fun click(eventType: CWClickType) {
        // Delegates with no object ID and no object name.
        click(eventType, null, null)
    }

    /**
     * 记录点击事件
     */
    fun click(eventType: CWClickType, objID: Int? = null, objName: String? = null) {
        try {
            // Events are recorded only for a logged-in user whose numeric ID is not 0.
            val currUser = UserUtils.getCurrUser(SysApplication.getInstance()) ?: return
            if (Utils.toNumeric(currUser.userID) == 0) return

            val stamp = System.currentTimeMillis()
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = stamp
            val timestamp = sdf.value.format(calendar.time)

            // For these four types the object name is appended to the type name, so typeName "X"
            // with objName "Y" gives "XY"; every other type uses the type name alone.
            val typeName: String = if (eventType == CWClickType.HOME_VEHICLE_LIST
                || eventType == CWClickType.HOME_SHORTCUT
                || eventType == CWClickType.NOTIFICATION_DETAIL
                || eventType == CWClickType.VEHICLE_DETAIL_SERVICE
            ) {
                eventType.typeName + Utils.toString(objName)
            } else {
                eventType.typeName
            }

            val log = CWClickEventLog()
            log.eventType = eventType.type
            log.eventTypeName = typeName
            log.objID = objID
            log.userID = Utils.toNumeric(currUser.userID)
            log.createTime = timestamp
            log.localTime = stamp
            // Saved locally only; uploadClickEvents later sends it and removes it. Any exception
            // drops the event silently.
            dbUtils.value.save(log)
        } catch (ignored: Exception) {
        }

    }

    /**
     * 上传点击事件
     */
    @Synchronized
    fun uploadClickEvents() {
        // Guards against overlapping uploads: the flag stays true until the request's onFinish, so
        // timer ticks during a slow request return here.
        if (this.isUploadClickEvents) {
            return
        }
        this.isUploadClickEvents = true

        try {
            // 找出本地数据库缓存的点击事件
            val localLogList = dbUtils.value
                .selector(CWClickEventLog::class.java).orderBy("_id", true)
                .findAll()

            // There is nothing to send, so the flag is reset at once.
            if (localLogList == null || localLogList.isEmpty()) {
                this.isUploadClickEvents = false
                return
            }

            val requestParams = CWParamsRequest<CWUserEventLogRequest>()
            val clickTimeSubReq =
                CWUserEventLogRequest().apply { eventList = localLogList }
            // Rows are sorted by _id descending (orderBy with true in xUtils), so index 0 holds
            // the highest id; for example, rows 5, 6 and 7 give localLastId 7.
            clickTimeSubReq.localLastId = localLogList[0]._id.toLong()
            requestParams.param = clickTimeSubReq
            userService.value.userEventLogBatchCreate(requestParams,
                object : BussinessCallBack<Int>() {
                    // On a business error nothing is deleted, so the same rows are sent again on
                    // the next tick.
                    override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    }

                    override fun onSuccess(result: ResponseInfo<Int>) {
                        try {
                            // Deleting _id <= localLastId removes exactly the rows that were sent,
                            // so clicks saved while the request ran (id 8 and up in the example)
                            // stay for the next upload.
                            dbUtils.value.delete(
                                CWClickEventLog::class.java,
                                WhereBuilder.b(
                                    "_id", "<=",
                                    clickTimeSubReq.localLastId
                                )
                            )
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        isUploadClickEvents = false
                    }
                })
        } catch (e: Exception) {
            // The request never started, so the flag is cleared here; otherwise every later upload
            // would return early.
            this.isUploadClickEvents = false
            e.printStackTrace()
        }
    }

    /**
     * 缓存车辆曝光数据到SQLite中
     */
    @Synchronized
    fun carExposure(data: ExposureData?, startExposureTime: Long, exposureTime: Long) {
        try {
            // Records without a positive auctionItemID are ignored.
            if (data == null || data.auctionItemID <= 0) return
            // 保存到本地数据库
            val existedData = dbUtils.value.selector(ExposureData::class.java)
                .where("auctionItemID", "=", data.auctionItemID)
                .and("dealerID", "=", data.dealerID)
                .findFirst()
            // One exposure is kept per auctionItemID and dealerID pair until it is uploaded and
            // deleted; later exposures of the same pair are dropped.
            if (existedData != null && existedData.auctionItemID > 0) {
                return
            }

            // The time is formatted to seconds from when exposure started, and the duration is
            // stored as given.
            data.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(startExposureTime)) // 曝光的本地时间
            data.duration = exposureTime  // 曝光的时长
            dbUtils.value.save(data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 缓存车辆曝光数据到SQLite中
     */
    @Synchronized
    fun focusCarExposure(
        data: PrivateExposureData?,
        startExposureTime: Long,
        exposureTime: Long
    ) {
        try {
            // Unlike carExposure, a positive dealerID is also required, and no time field is set.
            if (data == null || data.auctionItemID <= 0 || data.dealerID <= 0) return

            // 保存到本地数据库
            val existedData = dbUtils.value.selector(PrivateExposureData::class.java)
                .where("auctionItemID", "=", data.auctionItemID)
                .and("dealerID", "=", data.dealerID)
                .findFirst()
            // The first record per pair is kept. This table backs hasReadFocusCar, and in this
            // class its rows are removed only by clearFocusCar.
            if (existedData != null && existedData.auctionItemID > 0) {
                return
            }

            data.duration = exposureTime
            dbUtils.value.save(data)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 查看是否浏览过某台车辆
     */
    fun hasReadFocusCar(auctionItemID: Int = 0, dealerID: Int = 0): Boolean {
        // Non-positive IDs return false without querying, and a query error also gives false.
        if (auctionItemID <= 0 || dealerID <= 0) return false

        try {
            // 查询数据库
            val existedData = dbUtils.value.selector(PrivateExposureData::class.java)
                .where("auctionItemID", "=", auctionItemID)
                .and("dealerID", "=", dealerID)
                .findFirst()
            if (existedData != null && existedData.auctionItemID > 0) {
                return true
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        return false
    }

    /**
     * 清理过期的车辆有关的数据
     */
    fun clearFocusCar() {
        // 24*60*60*1000*7 = 604800000 ms, which still fits in an Int before it is subtracted from
        // the Long clock.
        val time = System.currentTimeMillis() - (24 * 60 * 60 * 1000 * 7) // 7天之前的
        // Deletes rows whose createTime is at or before the cutoff; this call has no try, so
        // database errors reach the caller.
        dbUtils.value.delete(
            PrivateExposureData::class.java,
            WhereBuilder.b("createTime", "<=", time)
        )
    }

    /**
     * 上传车辆曝光数据
     */
    @Synchronized
    fun uploadCarExposureEvents() {
        // Same in-flight guard as uploadClickEvents; the timer task does not call this method, so
        // it runs only when called directly.
        if (this.isUploadCarExposureEvents) {
            return
        }
        this.isUploadCarExposureEvents = true

        try {
            // 找出本地数据库缓存的车辆曝光数据
            val localLogList = dbUtils.value
                .selector(ExposureData::class.java).orderBy("_id", true).findAll()

            if (localLogList == null || localLogList.isEmpty()) {
                this.isUploadCarExposureEvents = false
                return
            }

            val requestParams = CWParamsRequest<CWCarExposureLogRequest>()
            val clickSubReq =
                CWCarExposureLogRequest()
            // The loaded rows are added to a fresh ArrayList for the request.
            clickSubReq.logList = ArrayList()
            clickSubReq.logList!!.addAll(localLogList)
            // With descending order, index 0 holds the highest _id, which bounds the delete on
            // success.
            clickSubReq.localLastId = localLogList[0]._id
            requestParams.param = clickSubReq
            userService.value
                .carExposureLogBatchCreate(requestParams, object : BussinessCallBack<Int>() {
                    override fun onSuccess(result: ResponseInfo<Int>) {
                        try {
                            // 删除当前本地缓存的曝光数据
                            dbUtils.value.delete(
                                ExposureData::class.java,
                                WhereBuilder.b("_id", "<=", clickSubReq.localLastId)
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        isUploadCarExposureEvents = false
                    }

                    override fun onBussinessException(errorCode: Int, errorMessage: String) {

                    }
                })
        } catch (e: Exception) {
            // Reset here so that a failure before the request starts does not block later uploads.
            this.isUploadCarExposureEvents = false
            e.printStackTrace()
        }
    }
}
