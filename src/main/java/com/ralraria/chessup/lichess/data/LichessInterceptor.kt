/*
 * Adds a bearer token and a JSON Accept header to every outgoing request whenever a stored Lichess
 * token exists.
 */
package com.ralraria.chessup.lichess.data

import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper

import javax.inject.Inject

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class LichessInterceptor @Inject constructor(
    private val lichessAuthenticationHelper: LichessAuthenticationHelper,
) : Interceptor {
    @Suppress("UnusedPrivateMember")
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder()

        // With no token, the rebuilt copy is forwarded unchanged. addHeader appends to any
        // existing headers rather than replacing them.
        lichessAuthenticationHelper.getLichessToken()?.let {
            requestBuilder.addHeader("Authorization", "Bearer $it")
            requestBuilder.addHeader("Accept", "application/json")
        }

        return chain.proceed(requestBuilder.build())
    }
}
