// Stand-in for the Facebook SDK's LoginManager (Facebook sign-in can't be reached here, and the SDK is never initialised): the members the app calls. A login signs in the Facebook user chosen at the start (standin.facebook.FacebookStandIn) with the SDK's own AccessToken and LoginResult, or fails when none is chosen; the outcome comes back, as from the SDK's sign-in screen, through the activity's onActivityResult to the callback registered with its CallbackManager.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import java.util.Date
import standin.facebook.FacebookStandIn

class LoginManager private constructor() {
    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).registerCallback(REQUEST_CODE, object : CallbackManagerImpl.Callback {
            override fun onActivityResult(resultCode: Int, data: Intent?): Boolean {
                @Suppress("DEPRECATION")
                val token = data?.getParcelableExtra<AccessToken>(EXTRA_TOKEN)
                if (token != null) callback.onSuccess(LoginResult(token, null, token.permissions.filterNotNull().toSet(), emptySet()))
                else callback.onError(FacebookException("Facebook sign-in can't be reached"))
                return true
            }
        })
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        val data = Intent()
        FacebookStandIn.signIn()?.let { (token, account) ->
            val now = System.currentTimeMillis()
            val expires = Date(now + 60L * 24 * 3600 * 1000) // a long-lived token's 60 days
            data.putExtra(EXTRA_TOKEN, AccessToken(token, APP_ID, account.id, permissions, emptySet(), emptySet(),
                AccessTokenSource.WEB_VIEW, expires, Date(now), expires))
        }
        // Activity.onActivityResult is protected: called as the framework calls it when a screen returns its result.
        Handler(Looper.getMainLooper()).post {
            Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
                .apply { isAccessible = true }.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data)
        }
    }

    /** Only the app's own session holds the token, so there is nothing to sign out of here. */
    fun logOut() {}

    companion object {
        /** The SDK's login request code (its default request code offset, 0xface). */
        private const val REQUEST_CODE = 0xface
        private const val EXTRA_TOKEN = "com.facebook.standin.accessToken"
        /** The app id the manifest's com.facebook.sdk.ApplicationId would give. */
        private const val APP_ID = "YOUR_FACEBOOK_APP_ID"
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
