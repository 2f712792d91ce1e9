/*
 * Runs the chain for entering a live room, plus a few live-room helpers, on one shared object.
 * enterRoom(liveID) looks the room up, then posts enterRoom(room) to the main thread. That step
 * checks the login, the room IDs and the user's live ID and name, then registers the user with the
 * room. It then posts enter, which stores the room, syncs the account and opens LiveRoomActivity.
 * One loading dialog is shown at the start of the chain, and each failure path dismisses it.
 */
package com.beldetor.business.util.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.fastjson.JSON
import com.aliyun.auiappserver.bus.SDKCWAccount
import com.aliyun.auiappserver.model.CWProductBrowseRequest
import com.aliyun.auiappserver.bus.SDKCWSharedPreferencesUtils
import com.aliyun.auiappserver.bus.SDKCWUserUtils
import com.aliyun.standard.liveroom.lib.LiveRoomActivity
import com.beldetor.business.R
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.backstage.SysApplication
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.live.CWCreateLiveUserRequest
import com.beldetor.business.dto.live.CWLiveRoomQueryRequest
import com.beldetor.business.entity.live.CWLiveRoom
import com.beldetor.business.webapi.live.CWLiveService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.xui.dialog.LoadingDialog
import com.lidroid.xutils.http.ResponseInfo

/**
 * progressDialog is shared by every call. It is created from the context passed and reused while
 * later calls pass the same context; a different context gets a new dialog.
 */
object CWLiveUtils {
    private var progressDialog: LoadingDialog? = null
    private var progressDialogContext: Context? = null

    /**
     * Final step, posted on the main thread after createLiveUser succeeds; a null room only closes
     * the dialog. The room is copied into the live-room library's own CWLiveRoom type by a JSON
     * round trip, so only properties with matching names carry over. anchorID is then read from
     * that copy, while liveID comes from the app's bean.
     */
    internal fun enter(context: Context, liveBean: CWLiveRoom?) {
        if (liveBean == null) {
            dismissProgressDialog()
            return
        }
        // The room's components read the entered room from live_account_room_info.
        val room = JSON.parseObject(JSON.toJSONString(liveBean), com.aliyun.auiappserver.model.CWLiveRoom::class.java)
        SDKCWUserUtils.saveCurrentLiveRoom(context, room)
        ValueConst.liveRoom = liveBean
        // If there is no user, syncUserData signs the live-room components out, yet the page is
        // still opened.
        val currUser = UserUtils.getCurrUser(SysApplication.getInstance(), true)
        syncUserData(context, currUser)
        dismissProgressDialog()
        gotoLivePage(
            context,
            liveBean.liveID,
            room.anchorID,
            Utils.toString(currUser?.dealer?.userLiveID),
            Utils.toString(currUser?.dealer?.userLiveName)
        )
    }


    /**
     * The context is cast to Activity, so it must be one. If doLoginProcess returns false, nothing
     * more happens here. An empty liveID raises an alert before any dialog is shown.
     */
    fun enterRoom(context: Context, liveID: String?) {
        if (UserUtils.doLoginProcess(
                context as Activity?,
                CWLoginActivity::class.java
            )
        ) {
            if (Utils.stringIsNullOrEmpty(liveID)) {
                Utils.alert(context, "直播间编号错误！")
                dismissProgressDialog()
                return
            }

            showProgressDialog(context)

            val cwLiveService = ServiceUtils.getService(
                SysApplication.getInstance(),
                CWLiveService::class.java
            )
            // The wrapper holds queryRequest by reference, so fields set after the wrapper is
            // built still reach the call.
            val queryRequest = CWLiveRoomQueryRequest()
            val request = CWParamsRequest<CWLiveRoomQueryRequest>().apply {
                this.param = queryRequest
            }

            queryRequest.appID = UserUtils.getLiveAppID(context)
            queryRequest.liveID = liveID
            cwLiveService.getCacheLiveByLiveID(
                request,
                object : BussinessCallBack<CWLiveRoom>() {

                    override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                        Utils.alert(context, errorMessage)
                        dismissProgressDialog()
                    }

                    override fun onSuccess(result: ResponseInfo<CWLiveRoom>?) {
                        super.onSuccess(result)

                        // A success with no room body ends the chain, only closing the dialog.
                        if (result?.result != null) {
                            val handler = Handler(Looper.getMainLooper())
                            // The next step shows alerts and dialogs, so it is posted to the main
                            // looper instead of running on the thread that delivers the callback.
                            handler.post {
                                enterRoom(context, result.result!!)
                            }
                        } else {
                            dismissProgressDialog()
                        }

                    }

                    override fun onFinish() {
                        super.onFinish()
                    }

                })
        }
    }

    /**
     * Shows the dialog before validating, so each early return below must dismiss it. With the
     * same context as enterRoom(liveID), that dialog is reused rather than stacked.
     */
    fun enterRoom(context: Context, room: CWLiveRoom) {
        if (UserUtils.doLoginProcess(
                context as Activity?,
                CWLoginActivity::class.java
            )
        ) {
            showProgressDialog(context)

            if (Utils.stringIsNullOrEmpty(room.liveID) || Utils.stringIsNullOrEmpty(room.roomID)) {
                Utils.alert(context, "直播间编号错误！")
                dismissProgressDialog()
                return
            }

            val currUser = UserUtils.getCurrUser(SysApplication.getInstance(), true)
            // The dealer's live user ID and name become the room user's identity, both in
            // createLiveUser and in the page that enter opens.
            if (currUser == null || currUser?.dealer == null || Utils.stringIsNullOrEmpty(
                    currUser!!.dealer.userLiveID
                ) || Utils.stringIsNullOrEmpty(currUser!!.dealer.userLiveName)
            ) {
                Utils.alert(context, "用户编号错误，请重新登陆！")
                dismissProgressDialog()
                return
            }


            val cwLiveService = ServiceUtils.getService(
                SysApplication.getInstance(),
                CWLiveService::class.java
            )
            val queryRequest = CWCreateLiveUserRequest()
            val request = CWParamsRequest<CWCreateLiveUserRequest>().apply {
                this.param = queryRequest
            }
            queryRequest.appID = room.appID
            queryRequest.roomID = room.roomID
            queryRequest.liveID = room.liveID
            queryRequest.liveUserID = Utils.toString(currUser?.dealer?.userLiveID)
            queryRequest.liveUserNickName = Utils.toString(currUser?.dealer?.userLiveName)
            // sourceID is the app account's userID, unlike the dealer's live ID above.
            queryRequest.source = context.applicationContext.getString(R.string.app_name)
            queryRequest.sourceID = Utils.toString(currUser?.userID)

            cwLiveService.createLiveUser(
                request, object : BussinessCallBack<Int>() {

                    override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                        Utils.alert(context, errorMessage)
                        dismissProgressDialog()
                    }

                    override fun onSuccess(result: ResponseInfo<Int>?) {
                        super.onSuccess(result)
                        // The returned Int is not read, so any success moves on to enter. The
                        // dialog stays up until enter dismisses it.
                        val handler = Handler(Looper.getMainLooper())
                        handler.post {
                            enter(context, room)
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()

                    }

                })
        } else {
            // Not signed in: this closes any dialog left by an earlier step.
            dismissProgressDialog()
        }
    }


    private fun gotoLivePage(
        context: Context?,
        liveId: String?,
        anchorId: String?,
        userId: String?,
        userNick: String?
    ) {
        // A null context returns without opening anything.
        LiveRoomActivity.open(context ?: return, liveId, anchorId, userId, userNick)
    }

    /**
     * Hands the app's signed-in account to the live-room components (their own user store); no
     * account signs them out.
     */
    fun syncUserData(context: Context, inAccount: CWAccount?) {
        if (inAccount == null) {
            SDKCWUserUtils.logout(context)
            return
        }
        SDKCWUserUtils.saveUser(context, SDKCWAccount().apply {
            userID = inAccount.userID
            sessionID = inAccount.sessionID
        })
    }

    /**
     * Forgets the entered room and asks an open live-room page to leave.
     */
    fun closeLiveRoom() {
        SDKCWSharedPreferencesUtils.removeData(SysApplication.getInstance(), SDKCWUserUtils.USER_LIVE_ROOM_KEY)
        ValueConst.liveRoom = null
        leaveLiveRoom()
    }

    /**
     * Records that the signed-in user opened a product of the room (its detail page); the answer
     * is not used.
     */
    fun browseProduct(productItemID: Int?) {
        // With no signed-in user, nothing is sent. The viewer is identified by the dealer's live
        // user ID, not by the app userID.
        val currUser = UserUtils.getCurrUser(SysApplication.getInstance(), true) ?: return
        val cwLiveService = ServiceUtils.getService(
            SysApplication.getInstance(),
            CWLiveService::class.java
        )
        val request = CWParamsRequest<CWProductBrowseRequest>().apply {
            this.param = CWProductBrowseRequest().apply {
                this.productItemID = productItemID
                this.loginUserID = Utils.toString(currUser.dealer?.userLiveID)
            }
        }
        cwLiveService.browseProduct(request, object : BussinessCallBack<Int>() {})
    }

    private fun showProgressDialog(context: Context?){
        showProgressDialog(context, null)
    }

    private fun showProgressDialog(context: Context?, message: String?){
        try {
            // A new dialog is built when none exists or the context has changed, since a dialog
            // belongs to the window of its context. Errors from dismissing the old one are
            // ignored.
            if (progressDialog == null || progressDialogContext !== context) {
                try {
                    progressDialog?.dismiss()
                } catch (e: Exception) {
                }
                progressDialog = Utils.createProgressDialog(context, "加载中...")
                progressDialogContext = context
            }
            // The one-argument overload passes null, so the loading text set at creation stays.
            if (Utils.stringIsValid(message)) {
                progressDialog?.setMessage(message)
            }

            // The dialog is shown only for a live Activity and only if it is not already showing.
            // A non-Activity context fails the cast, and the outer catch swallows that, so no
            // dialog appears.
            if (context != null && !(context as Activity).isFinishing && !context.isDestroyed && progressDialog?.isShowing == false) {
                progressDialog?.show()
            }
        } catch (e: Exception) {
        }
    }

    internal fun dismissProgressDialog(){
        try {
            // The reference is kept, so a later show with the same context reuses this dialog.
            progressDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    fun leaveLiveRoom() {
        // Only receivers registered with LocalBroadcastManager in this process get this action. If
        // none is registered, nothing happens.
        LocalBroadcastManager.getInstance(SysApplication.getInstance())
            .sendBroadcast(Intent("CWLiveLeaveRoom"))
    }
}
