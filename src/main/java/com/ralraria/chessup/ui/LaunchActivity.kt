/*
 * An entry activity that shows nothing. On creation it logs, runs an empty startSingletons step,
 * starts ContinueActivity and finishes itself.
 */
package com.ralraria.chessup.ui

import android.os.Bundle
import android.util.Log
import com.ralraria.chessup.ui.login.ContinueActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LaunchActivity : Hilt_LaunchActivity() {
    companion object {
        val TAG: String = LaunchActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routeLaunch()
    }

    private fun routeLaunch() {
        Log.d(TAG, "routeLaunch");
        startSingletons()
        routeView()
    }

    private fun startSingletons() {
        Log.d(TAG, "startSingletons");
    }

    private fun routeView() {
        Log.d(TAG, "routeView");
        startActivity(ContinueActivity.getLaunchIntent(this))
        // Finishing right after starting the next activity keeps this one off the back stack.
        finish()
    }
}
