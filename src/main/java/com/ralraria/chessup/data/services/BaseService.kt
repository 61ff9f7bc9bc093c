/*
 * Builds a Retrofit instance for one base URL with Moshi JSON conversion, a single caller-supplied
 * interceptor, and a 30-second read, write and connect timeout; subclasses create their API
 * interfaces from the retrofit field.
 */
package com.ralraria.chessup.data.services

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

open class BaseService(baseUrl: String, inteceptor: Interceptor) {

    var moshi: Moshi
    var retrofit: Retrofit

    companion object {
        val TIMEOUT = 30L
    }

    init {
        val client = OkHttpClient
            .Builder()
            .readTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS).apply {
                addInterceptor(inteceptor)
            }.build()

        // addLast places the reflective Kotlin adapter after any built-in adapters, so it serves
        // only types nothing else handles.
        moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

        val converterFactory = MoshiConverterFactory.create(moshi)

        retrofit = Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(converterFactory)
            .build()
    }
}
