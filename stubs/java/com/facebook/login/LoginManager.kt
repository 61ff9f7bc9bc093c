// Stand-in for the Facebook SDK's LoginManager (Facebook sign-in can't be reached here, and the SDK is never initialised): the members the app calls; a login attempt reports the failure to the registered callbacks.
package com.facebook.login

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import java.util.WeakHashMap

class LoginManager private constructor() {
    /** The callback each screen's CallbackManager registered; screens that are gone drop out. */
    private val callbacks = WeakHashMap<CallbackManager, FacebookCallback<LoginResult>>()

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        callbacks[callbackManager] = callback
    }

    fun logInWithReadPermissions(activity: Activity, permissions: Collection<String>?) {
        callbacks.values.toList().forEach { it.onError(FacebookException("Facebook sign-in can't be reached")) }
    }

    /** Nobody is ever signed in to Facebook here, so there is nothing to sign out. */
    fun logOut() {}

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
