package com.beldetor.detection.data.repository

import com.beldetor.common.base.network2.BaseRetrofitClient
import com.beldetor.detection.common.utils.UserUtils
import com.beldetor.detection.data.service.Service
import com.beldetor.library.util.Utils
import okhttp3.OkHttpClient

/**
 * The detection module's Retrofit service. Relative paths go to [baseUrl], the app's host
 * (R.string.host), set by the module's screens before their first call; each request carries the
 * signed-in SDK user.
 */
object RetrofitClient : BaseRetrofitClient() {

    @JvmStatic
    var baseUrl: String = ""
        set(value) {
            if (field != value) serviceInstance = null
            field = value
        }

    private var serviceInstance: Service? = null

    val service: Service
        get() = serviceInstance ?: getService(Service::class.java, Service.BASE_URL.ifEmpty { baseUrl }).also { serviceInstance = it }

    override fun handleBuilder(builder: OkHttpClient.Builder) {
        builder.addInterceptor { chain ->
            val user = UserUtils.currUser
            val request = chain.request().newBuilder()
            if (user != null) {
                request.header("appId", Utils.toString(user.appId))
                request.header("userId", Utils.toString(user.userId))
            }
            chain.proceed(request.build())
        }
    }
}
