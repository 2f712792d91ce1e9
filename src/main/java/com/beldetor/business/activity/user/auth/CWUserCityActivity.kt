/*
 * Lets the dealer view and change their business city. On bind it sets up the header and views,
 * then fetches the stored area detail and fills the city label, address field and prompt. A wheel
 * picker writes the chosen province, city and area into that fetched detail. Submitting sends
 * those values with the typed address and closes the screen with RESULT_OK on success. The fetched
 * detail is the state shared by the fetch, the picker and the save, so picker choices are kept
 * only once a detail has arrived.
 */
package com.beldetor.business.activity.user.auth

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.dto.user.CWAuctionIdentityGetDetailRequest
import com.beldetor.business.entity.user.CWDealerBusinessAreaGetDetail
import com.beldetor.business.util.help.CWActivityHeaderHelper
import com.beldetor.business.util.login.AddressUtils
import com.beldetor.business.webapi.user.CWUserInfoService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 经营城市设置
 */
class CWUserCityActivity : CWCommonBaseActivity(), View.OnClickListener {
    // 服务类
    private val service: Lazy<CWUserInfoService> = lazy {
        // Created on first access, which is the call in getDetail, so the service is obtained only
        // after the activity exists.
        ServiceUtils.getService(
            this@CWUserCityActivity,
            CWUserInfoService::class.java
        )
    }

    /**
     * Null until a fetch returns a result, then changed by the picker callback; save reads the
     * region IDs and names from here.
     */
    private var dataDetail: CWDealerBusinessAreaGetDetail? = null
    private lateinit var tvMsg: TextView
    private lateinit var tvCity: TextView
    private lateinit var etAddress: EditText
    private lateinit var tvSubmit: TextView
    private var addressUtils: AddressUtils? = null

    override fun initData() {

    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_user_city
    }

    override fun bindView() {
        // initLayout must run before getDetail, because the fetch's onFinish calls
        // updateViewByData, which reads the lateinit views.
        setTitle()
        initLayout()
        getDetail()
    }

    override fun onClick(v: View?) {
        if (v == tvCity) {
            addressUtils?.show()
        } else if (v == tvSubmit) {
            save()
        }
    }

    override fun onDestroy() {
        try {
            // If addressUtils is already null, the non-null assertion throws and the empty catch
            // absorbs it, so super.onDestroy still runs.
            addressUtils!!.destroy()
            addressUtils = null
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * 整页标题设置
     */
    private fun setTitle() {
        val headerHelper = CWActivityHeaderHelper(context)
        headerHelper.initHeader("经营城市", true)
        findViewById<View>(R.id.tvTitleBottomLine).visibility = View.GONE
    }

    /**
     * 界面初始化
     */
    private fun initLayout() {
        tvMsg = findViewById(R.id.tvMsg)
        tvCity = findViewById(R.id.tvCity)
        etAddress = findViewById(R.id.etAddress)
        tvSubmit = findViewById(R.id.tvSubmit)

        // Each picker selection rewrites the label as "province city area". The IDs and names go
        // into dataDetail only when it is non-null; otherwise only the label changes.
        addressUtils = AddressUtils(this)
            .setCanCanceledDialog(true)
            .setShowArea(true)
            .setOnWheelViewClick { `object`, province, city, area ->
                tvCity.text = Utils.toString(province?.name) + " " +
                        Utils.toString(city?.name) + " " +
                        Utils.toString(area?.name)
                dataDetail?.provinceID = Utils.toNumeric(province?.code)
                dataDetail?.provinceName = Utils.toString(province?.name)
                dataDetail?.cityID = Utils.toNumeric(city?.code)
                dataDetail?.cityName = Utils.toString(city?.name)
                dataDetail?.areaID = Utils.toNumeric(area?.code)
                dataDetail?.areaName = Utils.toString(area?.name)
            }
            .build()

        Utils.isFastDoubleClick(tvCity)
        tvCity.setOnClickListener(this)
        Utils.isFastDoubleClick(tvSubmit)
        tvSubmit.setOnClickListener(this)
    }

    /**
     * call webAPI:获取详情数据
     */
    private fun getDetail() {
        showProgressDialog()

        val param = CWAuctionIdentityGetDetailRequest()

        val request = CWParamsRequest<CWAuctionIdentityGetDetailRequest>()
        request.setParam(param)

        // The dealer ID comes from the logged-in account's userID, converted with Utils.toNumeric.
        param.dealerID = Utils.toNumeric(account?.userID)

        service.value.dealerBusinessAreaGetDetail(request, object : BussinessCallBack<CWDealerBusinessAreaGetDetail>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(respInfo: ResponseInfo<CWDealerBusinessAreaGetDetail?>?) {
                dataDetail = respInfo?.result
            }

            override fun onFinish() {
                super.onFinish()
                // The view refresh sits in onFinish rather than onSuccess, so it is not tied to a
                // successful result and shows whatever dataDetail holds at that point.
                updateViewByData()
                dismissProgressDialog()
            }
        })
    }

    /**
     * UI页面数据显示
     */
    private fun updateViewByData() {
        val area = Utils.toString(dataDetail?.provinceName) + " " +
                Utils.toString(dataDetail?.cityName)
        tvCity.text = area + " " + Utils.toString(dataDetail?.areaName)

        etAddress.setText(Utils.toString(dataDetail?.address))

        var isVisibal = true
        // The prompt is hidden only when the province, city and area IDs are all positive and an
        // address is present. For example, provinceID 11, cityID 5 and areaID 0 keep it visible.
        if (Utils.toNumeric(dataDetail?.provinceID) > 0 &&
            Utils.toNumeric(dataDetail?.cityID) > 0 &&
            Utils.toNumeric(dataDetail?.areaID) > 0 &&
            !Utils.stringIsNullOrEmpty(dataDetail?.address)
        ) {
            isVisibal = false
        }
        tvMsg.visibility = if (isVisibal) View.VISIBLE else View.GONE
    }

    /**
     * 保存
     */
    private fun save() {
        // The address is taken from the edit field and trimmed, not read from dataDetail. A blank
        // entry stops before any progress dialog or request.
        val address = etAddress.text.toString().trim()
        if (Utils.stringIsNullOrEmpty(address)) {
            Utils.toast(context, "亲，请输入详细地址！")
            return
        }
        showProgressDialog()

        // A fresh entity is sent instead of dataDetail, carrying only the dealer ID, the region
        // fields and the typed address.
        val param = CWDealerBusinessAreaGetDetail()

        val request = CWParamsRequest<CWDealerBusinessAreaGetDetail>()
        request.setParam(param)

        param.dealerID = Utils.toNumeric(account?.userID)
        param.provinceID = Utils.toNumeric(dataDetail?.provinceID)
        param.provinceName = Utils.toString(dataDetail?.provinceName)
        param.cityID = Utils.toNumeric(dataDetail?.cityID)
        param.cityName = Utils.toString(dataDetail?.cityName)
        param.areaID = Utils.toNumeric(dataDetail?.areaID)
        param.areaName = Utils.toString(dataDetail?.areaName)
        param.address = address

        service.value.dealerBusinessAreaUpdate(request, object : BussinessCallBack<Int?>() {
            override fun onBussinessException(errorCode: Int, errorMessage: String?) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(respInfo: ResponseInfo<Int?>?) {
                Utils.toast(context, "保存成功！")
                // RESULT_OK tells the calling screen the area was saved, and then this screen
                // closes.
                setResult(RESULT_OK)
                finish()
            }

            override fun onFinish() {
                super.onFinish()
                // Dismissal is placed in onFinish so that it is not tied to onSuccess.
                dismissProgressDialog()
            }
        })
    }
}
