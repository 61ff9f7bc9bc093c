/*
 * OkHttp interceptor that adds JSON Content-Type and Accept headers to every request before
 * passing it down the chain; LiChessService installs it through BaseService.
 */
package com.ralraria.chessup.data.services

import android.util.Base64

import java.io.IOException
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.Response

class LiChessInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val language = Locale.getDefault().displayName
        val locale = Base64.encodeToString(language.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        // newBuilder leaves the original request untouched, and the headers go only on the copy
        // that proceed sends.
        val request = chain.request().newBuilder()
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
