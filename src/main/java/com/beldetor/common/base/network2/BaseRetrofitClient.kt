/*
 * Builds Retrofit services that share a Gson converter and an OkHttp client with a 15-second
 * connect timeout. Subclasses add further client settings through handleBuilder.
 */
package com.beldetor.common.base.network2

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class BaseRetrofitClient {

    companion object CLIENT {
        private const val TIME_OUT = 15
    }

    private fun getClient(): OkHttpClient {
        return OkHttpClient.Builder().apply {
            connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS)
            // Runs after the timeout is set, so a subclass can override that timeout.
            handleBuilder(this)
        }.build()
    }

    open fun <Service> getService(serviceClass: Class<Service>, baseUrl: String): Service = Retrofit.Builder()
        .client(getClient())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(baseUrl)
        .build().create(serviceClass)

    abstract fun handleBuilder(builder: OkHttpClient.Builder)
}
