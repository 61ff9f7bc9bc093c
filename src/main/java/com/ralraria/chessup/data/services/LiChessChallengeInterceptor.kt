/*
 * OkHttp interceptor that copies each outgoing request, adds a form-urlencoded Content-Type header
 * and passes the copy down the chain.
 */
package com.ralraria.chessup.data.services

import android.util.Base64

import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

class LiChessChallengeInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val language = Locale.getDefault().displayName
        val locale = Base64.encodeToString(language.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        // addHeader appends instead of replacing, so a request that already sets Content-Type will
        // carry two values.
        val request = chain.request().newBuilder()
            .addHeader("Content-Type", "application/x-www-form-urlencoded")

            .build()
        return chain.proceed(request)
    }
}
