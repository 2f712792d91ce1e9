/*
 * Binds a mixed list of auction-session header rows and vehicle rows to two layouts, choosing the
 * layout from each item's type value. Type 2 rows show the session's image, name, address, auction
 * type, optional explanation, reformatted start time, car count and bidding progress. Type 1 rows
 * show one vehicle's photo, plate, number, name, registration date, mileage, view count, starting
 * price and a coloured status. Each vehicle row also sets up an exposure layout that reports
 * visibility through CWBuryingPointUtils. The header's bidding-instructions view is registered as
 * a child click, so the host handles that tap.
 */
package com.beldetor.business.adapter.auction

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.beldetor.business.R
import com.beldetor.business.entity.auction.XxpSessionCarDetailCarItemModel
import com.beldetor.business.entity.auction.XxpSessionCarDetailModel
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils
import com.beldetor.business.util.common.DateUtil
import com.beldetor.library.db.UserUtils
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.util.exposure.ExposureLayout
import com.beldetor.library.util.exposure.IExposureCallback
import com.beldetor.library.util.exposure.entity.ExposureConst
import com.beldetor.library.util.exposure.entity.ExposureData
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView

import java.text.SimpleDateFormat

//新拍解析类
class CWXXAuctionDetailAdapter(context: Context, dataList: List<CWListType>) : BaseMultiItemQuickAdapter<CWListType, BaseViewHolder>(dataList) {

    /**
     * Registers type 2 for the session header layout and type 1 for the vehicle layout. The
     * branches in convert use the same numbers, so a change here must be made there too; any other
     * type gets no binding.
     */
    init {
        // 2: 场次头部, 1: 车辆
        addItemType(2, R.layout.cw_item_xx_avd_header)
        addItemType(1, R.layout.cw_item_xx_avd_vehicle)
    }

    override fun convert(holder: BaseViewHolder, item: CWListType?) {
        if (item == null) {
            return
        }
        when (holder.itemViewType) {
            2 -> {
                // The cast assumes that every item of type 2 is an XxpSessionCarDetailModel; any
                // other class throws ClassCastException here.
                val model = item as XxpSessionCarDetailModel

                holder.getView<SimpleDraweeView>(R.id.sdvPic).setImageURI(Utils.getValidImagePath(mContext, model.sessionImgUrl, 2))
                holder.setText(R.id.tvTitle, Utils.toString(model.sessionName))
                holder.setText(R.id.tvTitleIntro, Utils.toString(model.chkAddress))
                holder.setText(R.id.tvAuctionType, Utils.toString(model.auctionTypeName))
                // The second argument is the visible flag, so the explanation view is shown only
                // when the explanation string is valid and is gone otherwise.
                holder.setGone(R.id.tvIntro, Utils.stringIsValid(model.sessionExplain))
                holder.setText(R.id.tvIntro, Utils.toString(model.sessionExplain))
                // Reparses a "yyyy-MM-dd HH:mm:ss" start time into "yyyy/MM/dd HH:mm". If parsing
                // fails, for example on a null or differently shaped value, the raw string is
                // shown instead.
                val startTime = try {
                    SimpleDateFormat("yyyy/MM/dd HH:mm").format(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Utils.toString(model.startTime)))
                } catch (e: Exception) {
                    Utils.toString(model.startTime)
                }
                holder.setText(R.id.tvAuctionTime, String.format("开拍时间：%s", Utils.toString(startTime)))
                holder.setText(R.id.tvAuctionVehicleCount, String.format("本场车辆（%s辆）", Utils.toString(model.carSum)))

                // While bidding is in progress, the status gets a trailing colon and progress
                // reads started/total; for example, startedCarSum 3 and carSum 10 give "3/10". In
                // any other state the plain status is shown and the progress view is hidden.
                if (Utils.toString(model.sessionXxpStatusName) == "竞价中") {
                    holder.setGone(R.id.tvSessionStatus, true)
                    holder.setText(R.id.tvSessionStatus, String.format("%s：", Utils.toString(model.sessionXxpStatusName)))
                    holder.setGone(R.id.tvAuctionProgressVehicleCount, true)
                    holder.setText(R.id.tvAuctionProgressVehicleCount, String.format("%s/%s", Utils.toString(model.startedCarSum), Utils.toString(model.carSum)))

                } else {
                    holder.setGone(R.id.tvSessionStatus, true)
                    holder.setText(R.id.tvSessionStatus, Utils.toString(model.sessionXxpStatusName))
                    holder.setGone(R.id.tvAuctionProgressVehicleCount, false)
                }

                //竞价流程
                holder.addOnClickListener(R.id.llBiddingInstructions)
            }

            1 -> {
                // Items of type 1 are assumed to be XxpSessionCarDetailCarItemModel, in the same
                // way as the header cast.
                val carItemModel = item as XxpSessionCarDetailCarItemModel
                val user = UserUtils.getCurrUser(mContext)

                // The ExposureData is stored as the layout's tag so that the callback can read it
                // back from the view. Because views are recycled, the tag and callback are
                // replaced on every bind, which keeps each report tied to the current vehicle.
                val data = ExposureData()
                val exposureLayout = holder.getView<ExposureLayout>(R.id.exposureLayout)
                //这个是自己的业务数据
                data.auctionItemID = carItemModel.auctionItemID
                // When no user is logged in, the dealer ID falls back to 0.
                data.dealerID = if (user != null) user.userID else 0;
                data.sourceType = 17;
                exposureLayout.setBuryingPointExposure(true)
                exposureLayout.tag = data
                exposureLayout.setShowRatio(ExposureConst.showRatio)
                exposureLayout.setTimeLimit(ExposureConst.timeLimit)
                exposureLayout.setExposureCallback(object : IExposureCallback{
                    override fun onShow(view: View?, startExposureTime: Long, exposureTime: Long) {
                        try {
                            val tag = view?.tag
                            // Only views whose tag is ExposureData are reported, and any exception
                            // from reporting is printed rather than passed to the caller.
                            if (tag != null && tag is ExposureData) {
                                CWBuryingPointUtils.get().carExposure(tag, startExposureTime, exposureTime);
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                })


                holder.getView<SimpleDraweeView>(R.id.sdvPic).setImageURI(Utils.getValidImagePath(mContext, carItemModel.primaryImgPath, 2))
                holder.setGone(R.id.tvLevel, Utils.stringIsValid(carItemModel.carLevel))
                holder.setText(R.id.tvLevel, Utils.toString(carItemModel.carLevel))
                holder.setGone(R.id.tvPlate, Utils.stringIsValid(carItemModel.plate))
                holder.setText(R.id.tvPlate, Utils.toString(carItemModel.plate))
                holder.setText(R.id.tvNumber, String.format("%s号车", Utils.toString(carItemModel.sort)))
                CWAuctionVehicleUtils.setCarName(mContext, holder.getView<TextView>(R.id.tvCarName), CWAuctionVehicleUtils.CarNameTagInfo.from(carItemModel), 0f)

                var plateDate = String.format("%s上牌", DateUtil.format(carItemModel.plateFirstDate, DateUtil.FORMAT_YM_2, DateUtil.DATE_TIP_WITHOUT))
                if (Utils.stringIsNullOrEmpty(plateDate)) {
                    plateDate = "-"
                }
                // Mileage is formatted with its unit only when its numeric value is positive; zero
                // or unparsable values show "-".
                val km = if (Utils.toNumeric(carItemModel.km) > 0) FloatUtils.formatKMWithUnit(carItemModel.km.toString()) else "-"
                holder.setText(R.id.tvCarInfo, String.format("%s | %s", Utils.toString(plateDate), Utils.toString(km)))
                holder.setText(R.id.tvNo, Utils.toString(carItemModel.no))
                holder.setText(R.id.tvSeeCount, String.format("%s次围观",Utils.toString(carItemModel.hitsCount)))
                holder.setText(R.id.tvVehiclePriceType, "起拍价：")
                // The starting price is formatted by FloatUtils.floatPrice and followed by the
                // ten-thousand-yuan unit.
                holder.setText(R.id.tvVehiclePrice,  String.format("%s万元", FloatUtils.floatPrice(carItemModel.minPrice)))

                // Status codes 0 to 4 map to waiting, auctioning, lost, won and passed-in labels;
                // any other code gives an empty label.
                val carStatusName = when (carItemModel.status) {
                    0 -> "等待竞价"
                    1 -> "拍卖中"
                    2 -> "未中标"
                    3 -> "已中标"
                    4 -> "流标"
                    else -> ""
                }
                var carStatusColor = 0

                when (carItemModel.status) {
                    0 -> carStatusColor = R.color.c_979797
                    1 -> carStatusColor = R.color.font_color_orange
                    2 -> carStatusColor = R.color.c_979797
                    3 -> carStatusColor = R.color.c_979797
                    4 -> carStatusColor = R.color.c_979797
                }

                holder.setText(R.id.tvVehicleStatus, Utils.toString(carStatusName))
                holder.setTextColor(R.id.tvVehicleStatus, ContextCompat.getColor(mContext, if (carStatusColor != 0) carStatusColor else R.color.font_color_blank))
            }
        }
    }
}
