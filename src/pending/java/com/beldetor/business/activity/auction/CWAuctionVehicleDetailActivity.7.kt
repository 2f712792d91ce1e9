package com.beldetor.business.activity.auction

import android.os.AsyncTask
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSONArray
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailCarInfo
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWASDetailJiChuShouXuKeyValue
import com.beldetor.business.entity.auction.CWASDetailSXImgKeyValue
import com.beldetor.business.entity.auction.CWASDetailSeeCarInfoKeyValue
import com.aliyun.auiappserver.model.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import java.io.Serializable
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 车辆详情 --> 竞价拍卖界面
 */
class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    internal var carDetail: CWASDetailComplete? = null
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private lateinit var srlRoot: BannerRefreshLayout
    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var loadCompleted: Boolean = false
    private var logisticsServiceTel: String? = null

    /**
     * 加载车辆信息
     * @param carInfoJsonUrl
     */
    private fun loadCarInfo(carInfoJsonUrl: String?) {
        // doInBackground runs off the main thread and onPostExecute runs on it, so updateCarInfo
        // can touch the adapter and srlRoot safely.
        object : AsyncTask<String, String, String>() {
            override fun doInBackground(vararg params: String): String? {
                val url = params[0]
                var ret: String? = null

                val client = OkHttpClient()
                val request = Request.Builder().url(url).build()

                try {
                    val response = client.newCall(request).execute()
                    // A non-success status or any exception leaves ret null, and updateCarInfo
                    // still runs, building the section titles with no detail rows.
                    if (response.isSuccessful) {
                        ret = response.body()?.string()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return ret
            }

            override fun onPostExecute(ret: String?) {
                updateCarInfo(ret)
            }
        }.execute(carInfoJsonUrl)
    }

    /**
     * 更新车辆信息
     * @param carInfoJson
     */
    private fun updateCarInfo(carInfoJson: String?) {
        val recyclerData = ArrayList<CWListType>()
        var carInfo: CWASDetailCarInfo? = null
        try {
            // If parsing fails or the JSON is null, carInfo stays null and every carInfo-driven
            // row below is skipped, while each group's title and closing rows are still added.
            carInfo = JSONArray.parseObject(carInfoJson, CWASDetailCarInfo::class.java)
        } catch (e: Exception) {
        }

        val colorPrimary = R.color.pri_color
        val black = R.color.pure_black

        val config = CWASDetailCarKeyValue()
        config.setItemType(1)
        config.setShowTopSplit(false)
        config.setShowBottomLine(false)
        config.setGroup("基础信息")
        config.setItem1("基础信息")
        recyclerData.add(config)
        // xzCount is taken before the removal below. The loop stops right after removing one
        // entry, so the shrinking list never causes an out-of-range read.
        val xzCount = if (carInfo != null && carInfo.getJiChu() != null) carInfo.getJiChu()!!.size else 0
        if (carInfo != null && carInfo.getJiChu() != null && xzCount > 0) {
            if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                var i = 0
                while (i < xzCount) {
                    // Only the first entry labelled "所属机构" is dropped, and only for the JiuYuHui
                    // customization.
                    if (Utils.toString(carInfo.getJiChu()!![i].getItem1()) == "所属机构") {
                        carInfo.getJiChu()!!.removeAt(i)
                        break
                    }
                    i++
                }
            }
            // The count is read again after the possible removal. Rows hold three entries each,
            // rounding up: 7 entries give 3 rows, 6 give 2, and 0 gives none.
            val total = if (carInfo.getJiChu() != null) carInfo.getJiChu()!!.size else 0
            var group = if (total != 0 && total % 3 != 0) total / 3 + 1 else total / 3

            var i = 1
            while (i <= group) {
                val configParent = CWASDetailJiChuShouXuKeyValue()
                // Row i (counting from 1) takes indices 3i-3 to 3i-1. For example, i = 3 reads 6,
                // 7 and 8, and any index past the end leaves that column null.
                var j = i * 3 - 3
                val keyValueJiChu = if (j < carInfo.getJiChu()!!.size) carInfo.getJiChu()!![j] else null
                configParent.setItemA1(if (keyValueJiChu != null)keyValueJiChu.getItem2()else null)
                configParent.setItemA2(if (keyValueJiChu != null)keyValueJiChu.getItem1()else null)
                // Item2 is the shown value and item1 its label. Item3 equal to 1 colours the value
                // with the primary colour; anything else, including null, makes it black.
                configParent.setItemA1ColorId(if (Utils.toNumeric(if (keyValueJiChu != null)keyValueJiChu.getItem3()else null) == 1) colorPrimary else black)
                j = i * 3 - 2
                val keyValueJiChu1 = if (j < carInfo.getJiChu()!!.size) carInfo.getJiChu()!![j] else null
                configParent.setItemB1(if (keyValueJiChu1 != null)keyValueJiChu1.getItem2()else null)
                configParent.setItemB2(if (keyValueJiChu1 != null)keyValueJiChu1.getItem1()else null)
                configParent.setItemB1ColorId(if (Utils.toNumeric(if (keyValueJiChu1 != null)keyValueJiChu1.getItem3()else null) == 1) colorPrimary else black)
                j = i * 3 - 1
                val keyValueJiChu2 = if (j < carInfo.getJiChu()!!.size) carInfo.getJiChu()!![j] else null
                configParent.setItemC1(if (keyValueJiChu2 != null)keyValueJiChu2.getItem2()else null)
                configParent.setItemC2(if (keyValueJiChu2 != null)keyValueJiChu2.getItem1()else null)
                configParent.setItemC1ColorId(if (Utils.toNumeric(if (keyValueJiChu2 != null)keyValueJiChu2.getItem3()else null) == 1) colorPrimary else black)
                configParent.setItemType(9)
                configParent.setShowBottomLine(false)
                configParent.setGroup("基础信息")
                configParent.setGroupTitle(config)
                // Only the final row of the group is flagged as the last child.
                configParent.setLastChild(i == group)
                recyclerData.add(configParent)
                i++
            }
        }

        val configJiChuBottom = CWASDetailCarKeyValue()
        configJiChuBottom.setItemType(2)
        configJiChuBottom.setShowBottomLine(true)
        configJiChuBottom.setGroup("基础信息")
        configJiChuBottom.setGroupTitle(config)
        recyclerData.add(configJiChuBottom)

        var configShouXu = CWASDetailCarKeyValue()

        configShouXu.setItemType(1)
        configShouXu.setShowTopSplit(false)
        configShouXu.setShowBottomLine(false)
        configShouXu.setGroup("手续信息")
        configShouXu.setItem1("手续信息")
        recyclerData.add(configShouXu)
        // 无看车标题时，看车信息沿用上一分组
        var lastGroup = "手续信息"

        // carDetail must already be set when this runs, or this line throws.
        val sxCount = carDetail!!.getSxImgSum()
        val count = if (carInfo != null && carInfo.getShouXu() != null) carInfo.getShouXu()!!.size else 0
        val groups = if (count != 0 && count % 3 != 0) count / 3 + 1 else count / 3

        var i = 1
        while (i <= groups) {
            val configParent = CWASDetailJiChuShouXuKeyValue()
            var j = i * 3 - 3
            // carInfo!! holds here because groups is above zero only when carInfo and its ShouXu
            // list are non-null.
            val keyValueShouXu = if (j < carInfo!!.getShouXu()!!.size) carInfo.getShouXu()!![j] else null
            configParent.setItemA1(if (keyValueShouXu != null)keyValueShouXu.getItem2()else null)
            configParent.setItemA2(if (keyValueShouXu != null)keyValueShouXu.getItem1()else null)
            configParent.setItemA1ColorId(if (Utils.toNumeric(if (keyValueShouXu != null)keyValueShouXu.getItem3()else null) == 1) colorPrimary else black)
            j = i * 3 - 2
            val keyValueShouXu1 = if (j < carInfo.getShouXu()!!.size) carInfo.getShouXu()!![j] else null
            configParent.setItemB1(if (keyValueShouXu1 != null)keyValueShouXu1.getItem2()else null)
            configParent.setItemB2(if (keyValueShouXu1 != null)keyValueShouXu1.getItem1()else null)
            configParent.setItemB1ColorId(if (Utils.toNumeric(if (keyValueShouXu1 != null)keyValueShouXu1.getItem3()else null) == 1) colorPrimary else black)
            j = i * 3 - 1
            val keyValueShouXu2 = if (j < carInfo.getShouXu()!!.size) carInfo.getShouXu()!![j] else null
            configParent.setItemC1(if (keyValueShouXu2 != null)keyValueShouXu2.getItem2()else null)
            configParent.setItemC2(if (keyValueShouXu2 != null)keyValueShouXu2.getItem1()else null)
            configParent.setItemC1ColorId(if (Utils.toNumeric(if (keyValueShouXu2 != null)keyValueShouXu2.getItem3()else null) == 1) colorPrimary else black)
            configParent.setItemType(9)
            configParent.setShowBottomLine(false)
            configParent.setGroup("手续信息")
            configParent.setGroupTitle(configShouXu)
            // When procedure images follow, the image row at itemType 15 takes the last-child flag
            // instead of the final text row.
            configParent.setLastChild(i == groups && sxCount == 0)
            recyclerData.add(configParent)
            i++
        }

        if (sxCount > 0) {
            val model = CWASDetailSXImgKeyValue()

            model.setImageSiteUrl(carDetail!!.getImageSiteUrl())
            model.setSxImgList(carDetail!!.getSxImgList())
            model.setSxImgSum(carDetail!!.getSxImgSum())
            model.setCarImgJsonUrl(carDetail!!.getCarImgJsonUrl())
            model.setIsBeldetorCheck(carDetail!!.getIsBeldetorCheck())
            model.setItemType(15)
            model.setShowBottomLine(false)
            model.setGroup("手续信息")
            model.setGroupTitle(configShouXu)
            model.setLastChild(true)
            recyclerData.add(model)
        }

        val configShouXuBottom = CWASDetailCarKeyValue()
        configShouXuBottom.setItemType(2)
        configShouXuBottom.setShowBottomLine(true)
        configShouXuBottom.setGroup("手续信息")
        configShouXuBottom.setGroupTitle(configShouXu)
        recyclerData.add(configShouXuBottom)

        // The configuration group is built only when IsHideBzConfig is 0.
        if (carDetail!!.getIsHideBzConfig() == 0) {
            val xzCountPZ = if (carInfo != null && carInfo.getXzPeiZhi() != null) carInfo.getXzPeiZhi()!!.size else 0
            val gzCountPZ = if (carInfo != null && carInfo.getGzPeiZhi() != null) carInfo.getGzPeiZhi()!!.size else 0

            var gzPZ = ""
            var xzPZ = ""

            if (carInfo != null && carInfo.getGzPeiZhi() != null && gzCountPZ > 0) {
                // Entries are joined with "; " and the leading separator is then cut off. For
                // example, ["A", "B"] gives "A; B".
                for (i in 0..gzCountPZ - 1) {
                    gzPZ += "; " + carInfo.getGzPeiZhi()!![i]
                }
                if (gzPZ.length > 2) {
                    gzPZ = gzPZ.substring(2)
                }
            }

            if (carInfo != null && carInfo.getXzPeiZhi() != null && xzCountPZ > 0) {
                for (i in 0..xzCountPZ - 1) {
                    xzPZ += "; " + carInfo.getXzPeiZhi()!![i]
                }
                if (xzPZ.length > 2) {
                    xzPZ = xzPZ.substring(2)
                }
            }

            // configShouXu is reused as the title of whichever group is being built, and each
            // child's group title points at the object created just before it.
            configShouXu = CWASDetailCarKeyValue()
            configShouXu.setItemType(1)
            configShouXu.setShowTopSplit(false)
            configShouXu.setShowBottomLine(false)
            lastGroup = "车辆配置"
            configShouXu.setGroup("车辆配置")
            configShouXu.setItem1("车辆配置")
            configShouXu.setItem2("查看全部配置")
            recyclerData.add(configShouXu)

            // The summary row appears only if at least one of the two joined strings has content;
            // the title and closing rows appear regardless.
            if (Utils.stringIsValid(gzPZ) || Utils.stringIsValid(xzPZ)) {
                val configParent = CWASDetailCarKeyValue()
                configParent.setItemType(10)
                configParent.setShowBottomLine(false)
                configParent.setGroup("车辆配置")
                configParent.setGroupTitle(configShouXu)
                configParent.setItem1(gzPZ)
                configParent.setItem2(xzPZ)
                recyclerData.add(configParent)
            }

            if (Utils.listIsValid(carDetail?.getPbInfo())) {
                // The item fields below are set on the value returned by CloneUtil.clone, not on
                // carDetail itself.
                val model = CloneUtil.clone(carDetail!! as Serializable) as CWASDetailComplete
                model.setItemType(17)
                model.setShowBottomLine(false)
                model.setGroup("车辆配置")
                model.setGroupTitle(configShouXu)
                recyclerData.add(model)
            }

            val configParent = CWASDetailCarKeyValue()
            configParent.setItemType(2)
            configParent.setShowBottomLine(true)
            configParent.setGroup("车辆配置")
            configParent.setGroupTitle(configShouXu)
            recyclerData.add(configParent)
        }

        // The viewing section appears if there is a contact phone, an address, or IsDaiJia equal
        // to 1.
        val isShowSeeCar = Utils.stringIsValid(carDetail!!.getChkContactsTel()) || Utils.stringIsValid(carDetail!!.getChkAddress()) || carDetail!!.getIsDaiJia() == 1
        if (isShowSeeCar) {
            // With only the IsDaiJia flag, no new title is added. The row then joins lastGroup and
            // the title object of the group before it, which is "车辆配置" or "手续信息".
            if (Utils.stringIsValid(carDetail!!.getChkContactsTel()) || Utils.stringIsValid(carDetail!!.getChkAddress())) {
                configShouXu = CWASDetailCarKeyValue()
                configShouXu.setItemType(1)
                configShouXu.setShowTopSplit(false)
                configShouXu.setShowBottomLine(false)
                lastGroup = "看车信息"
                configShouXu.setGroup("看车信息")
                configShouXu.setItem1("看车信息")
                recyclerData.add(configShouXu)
            }

            val model = CWASDetailSeeCarInfoKeyValue()
            model.setItemType(11)
            model.setShowBottomLine(false)
            model.setGroup(lastGroup)
            model.setGroupTitle(configShouXu)
            // The JiuYuHui customization hides the contact name and phone; the address is still
            // shown.
            model.setContactUser(if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) null else carDetail!!.getChkContacts())
            model.setContactTel(if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) null else carDetail!!.getChkContactsTel())
            model.setContactAddress(carDetail!!.getChkAddress())
            model.setShowLogisticsService(carDetail!!.getIsDaiJia() == 1)
            model.setLogisticsServiceDepartureCity(carDetail!!.getDjDepCityName())
            model.setLogisticsServiceDestinationCity(carDetail!!.getDjDesCityName())
            // The amount is prefixed with the full-width currency sign U+FFE5.
            model.setLogisticsServiceFee("\uffe5" + FloatUtils.removeEndZeroOfDecimals(carDetail!!.getDjAmount()))
            // When no logistics phone is known this is null rather than a label with an empty
            // number.
            model.setLogisticsServiceTel(if (Utils.stringIsValid(logisticsServiceTel)) "咨询电话 $logisticsServiceTel" else null)

            recyclerData.add(model)

            val configSeeCarBottom = CWASDetailCarKeyValue()
            configSeeCarBottom.setItemType(2)
            configSeeCarBottom.setShowBottomLine(true)
            configSeeCarBottom.setGroup(lastGroup)
            configSeeCarBottom.setGroupTitle(configShouXu)
            recyclerData.add(configSeeCarBottom)
        }

        // The GuangHui customization renames this group and its link text. The group always gets a
        // title and closing row, with no content rows added here.
        val groupName = if (CustomizedConfigHelp.isGuangHuiCustomization(context)) "提车电话" else "售后信息"
        configShouXu = CWASDetailCarKeyValue()
        configShouXu.setItemType(1)
        configShouXu.setShowTopSplit(false)
        configShouXu.setShowBottomLine(false)
        configShouXu.setGroup(groupName)
        configShouXu.setItem1(groupName)
        configShouXu.setItem2(if (CustomizedConfigHelp.isGuangHuiCustomization(context)) "查看" else "查看更多")
        recyclerData.add(configShouXu)
        val configAfterSaleBottom = CWASDetailCarKeyValue()
        configAfterSaleBottom.setItemType(2)
        configAfterSaleBottom.setShowBottomLine(true)
        configAfterSaleBottom.setGroup(groupName)
        configAfterSaleBottom.setGroupTitle(configShouXu)
        recyclerData.add(configAfterSaleBottom)

        // addData appends to what the adapter already holds, and the load-more and refresh states
        // are reset only after the rows are in.
        adapter!!.addData(recyclerData)
        adapter!!.loadMoreComplete()
        adapter!!.setEnableLoadMore(true)
        srlRoot.setRefreshing(false)

        // This is set only after all rows have been added.
        loadCompleted = true
        Log.i("BBBBBBBBBBBBBBBBB", "loadCarInfo: loadCompleted true")
    }
}
