/*
 * Adds app, device and locale headers to every outgoing OkHttp request, plus an Authorization
 * header when the session supplies one, then sends the rebuilt request down the chain.
 */
package com.rendaza.chessup.network

import android.content.Context
import android.os.Build
import android.util.Base64
import com.ralraria.chessup.common.data.AppSession
import java.util.Locale
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

@Suppress("CanBePrimaryConstructorProperty")
class ChessUpInterceptor @Inject constructor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val locale = Locale.getDefault()
        // Base64 with NO_WRAP turns the locale's display name into one line of ASCII, because a
        // raw non-ASCII name or a wrapped line break would not be a valid header value.
        val base64Locale = Base64.encodeToString(locale.displayName.toByteArray(), Base64.NO_WRAP)

        val newBuilder: Request.Builder = chain.request().newBuilder()
        // Only the BETA build flavor is reported as non-production
        val flavor = "PROD".uppercase(Locale.ROOT)
        val isProduction =    "BETA" != flavor

        // addHeader appends rather than replaces, so a header already on the original request is
        // sent twice.
        newBuilder.addHeader("Content-Type", "application/json")
            .addHeader("sourceType", "mobile")
            .addHeader("applicationName", context.packageName)
            .addHeader(
                "appVersion",
                context.packageManager.getPackageInfo(context.packageName, 0).versionName!!
            )
            .addHeader("deviceModel", Build.MODEL)
            .addHeader("isProduction", isProduction.toString())
            .addHeader("timestamp", System.currentTimeMillis().toString())
            .addHeader("locale",base64Locale)
            .addHeader("platform","android")

        val authString = AppSession.getAuthHeader()
        if(authString.isNotEmpty()){
            newBuilder.addHeader("Authorization", authString)
        }

        return chain.proceed(newBuilder.build())
    }
}
