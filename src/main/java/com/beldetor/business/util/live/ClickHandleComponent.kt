/*
 * Routes live-room click actions, delivered through onEvent, to bottom dialogs: a product list, an
 * "other" menu that can lead to a feedback dialog, and a share sheet. Each branch builds its
 * fragment from the live and room IDs in ValueConst.liveRoom, attaches a callback, and shows it on
 * the host activity's support fragment manager. Product picks return through the list callback
 * into goDetail, which may first ask for a float window, then fills a vehicle-detail request for
 * CWAuctionVehicleUtils. Each branch catches its own exceptions, so a failure means no dialog
 * rather than a crash.
 */
package com.beldetor.business.util.live

import android.content.Context
import androidx.fragment.app.FragmentActivity

import com.aliyun.aliinteraction.uikit.component.LiveShareFragment as CWLiveShareFragment
import com.aliyun.roompaas.uibase.util.DialogUtil
import com.aliyun.standard.liveroom.lib.component.BaseComponent
import com.aliyun.standard.liveroom.lib.floatwindow.FloatWindowManager
import com.aliyun.standard.liveroom.lib.floatwindow.FloatWindowPermissionUtil
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.live.CWProductItem
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.library.util.Utils

class ClickHandleComponent : BaseComponent() {
    override fun onEvent(action: String?, vararg args: Any) {
        super.onEvent(action, *args)
        // The nullable action is normalised with Utils.toString before matching; an action not
        // listed below gets only the base class handling.
        when (Utils.toString(action)) {
            ACTION_MORE_PRODUCT_CLICKED, ACTION_MORE_PRODUCT_NO_SMALL_WINDOW_CLICKED -> {
                // The action string is handed to the fragment, so the list can tell which of the
                // two product actions opened it.
                val eventNew = Utils.toString(action)
                try {
                    val liveRoom = ValueConst.liveRoom
                    val f = CWProductListFragment.newInstance(
                        Utils.toString(liveRoom?.liveID),
                        Utils.toNumeric(liveRoom?.liveRoomID), eventNew
                    )
                    f.setFilterCallback(object : CWProductListFragment.Callback {
                        override fun seeItem(context: Context?, item: CWProductItem?, isFloatWindow: Boolean) {
                            // Without the float-window flag the detail page opens directly, with
                            // no permission check.
                            if (!isFloatWindow) {
                                goDetail(activity, item)
                            } else {
                                // With permission, the float window is requested first and then
                                // the detail opens. Without it, a confirm dialog offers two paths:
                                // one opens the permission settings page, the other opens the
                                // detail without a float window.
                                if (FloatWindowPermissionUtil.checkPermission(activity)) {
                                    // Checking isShowing keeps show_float_window from being posted
                                    // again while a float window is already up.
                                    if (!FloatWindowManager.instance().isShowing) {
                                        postEvent("show_float_window")
                                    }
                                    goDetail(activity, item)
                                } else {
                                    DialogUtil.confirm(activity,
                                        "开启悬浮窗权限，自动变小窗",
                                        Runnable { FloatWindowPermissionUtil.navToPermissionSettingPage(activity) },
                                        Runnable { goDetail(activity, item) })
                                }
                            }
                        }
                    })
                    // If the host activity is not a FragmentActivity, the cast throws and the
                    // catch only logs it, so no list is shown.
                    f.show(
                        (activity as FragmentActivity).getSupportFragmentManager(),
                        "CWProductListFragment"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ACTION_OTHER_CLICKED -> {
                val eventNew = Utils.toString(action)
                try {
                    val room = ValueConst.liveRoom
                    val otherFragment = CWOtherFragment.newInstance(
                        Utils.toString(room?.liveID),
                        Utils.toNumeric(room?.liveRoomID), eventNew
                    )
                    otherFragment.setFilterCallback(object : CWOtherFragment.Callback {
                        override fun feedback() {
                            // The menu is dismissed before the feedback dialog is shown, so only
                            // one of them is on screen. The feedback dialog reuses the room and
                            // action captured by the outer branch.
                            otherFragment.dismiss()
                            val feedbackFragment = CWFeedbackFragment.newInstance(
                                Utils.toString(room?.liveID),
                                Utils.toNumeric(room?.liveRoomID), eventNew
                            )
                            feedbackFragment.show(
                                (activity as FragmentActivity).getSupportFragmentManager(),
                                "CWFeedbackFragment"
                            )
                        }
                    })
                    otherFragment.show(
                        (activity as FragmentActivity).getSupportFragmentManager(),
                        "CWOtherFragment"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "ShareClicked" -> try {
                // The share listener's click does nothing, and any exception here, including a
                // failed activity cast, is dropped without logging.
                val fragment = CWLiveShareFragment.newInstance()
                fragment.setListener(object : CWLiveShareFragment.OnClickListener {
                    override fun click() {
                    }
                })
                fragment.show(
                    (activity as FragmentActivity).getSupportFragmentManager(),
                    "CWLiveShareFragment"
                )
            } catch (ignored: Exception) {
            }
        }
    }

    protected fun goDetail(context: Context?, productItem: CWProductItem?) {
        // A null item returns at once, so nothing opens and no browse event is recorded.
        if (productItem == null) return
        try {
            // Package types 1 and 2 both set the package flag and the local-to-package flag to 1,
            // and any other value sets both to 0. For example, 2 gives 1 and 3 gives 0.
            val daBaoPaiType: Int = Utils.toNumeric(productItem.daBaoPaiType)

            val asCarGetDetailRequest = CWASCarGetPageListComplete()
            asCarGetDetailRequest.setItemType(1)
            asCarGetDetailRequest.setAuctionItemID(Utils.toNumeric(productItem.auctionItemID))
            asCarGetDetailRequest.setAuctionSessionID(Utils.toNumeric(productItem.auctionSessionID))
            asCarGetDetailRequest.setDaBaoPaiType(if (daBaoPaiType == 2 || daBaoPaiType == 1) 1 else 0)
            asCarGetDetailRequest.setLocalToPackageVehicle(if (daBaoPaiType == 2 || daBaoPaiType == 1) 1 else 0)
            asCarGetDetailRequest.setShowPriceType(3)
            // The browse tracking call after goVehicleDetail runs only if the request is built and
            // sent without throwing.
            val util = CWAuctionVehicleUtils(context, null, false)
            util.setPageSource(CWAuctionVehicleUtils.PAGE_LIVE)
            util.setCanAutoJumpNextOfCJP(true)
            util.goVehicleDetail(asCarGetDetailRequest)
            //埋点：观看商品
            CWLiveUtils.browseProduct(productItem.productItemID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These strings are the action names matched in onEvent. The share action is matched against
     * the literal "ShareClicked" instead.
     */
    companion object {
        const val ACTION_MORE_PRODUCT_CLICKED: String = "MoreProductClicked"
        const val ACTION_MORE_PRODUCT_NO_SMALL_WINDOW_CLICKED: String = "MoreProductNoSmallWindowClicked"
        const val ACTION_OTHER_CLICKED: String = "OtherClicked"
    }
}
