package com.ralraria.chessup.ble.ui.firmware

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService
import no.nordicsemi.android.dfu.DfuServiceInitiator

/**
 * The service the Nordic DFU library runs the nRF52 update in (DFUManager.install starts it); it runs
 * in the foreground, so its notification channel is made first. Tapping the notification opens the app.
 */
class DfuService : DfuBaseService() {
    override fun onCreate() {
        DfuServiceInitiator.createDfuNotificationChannel(this)
        super.onCreate()
    }

    override fun getNotificationTarget(): Class<out Activity> =
        Class.forName(packageManager.getLaunchIntentForPackage(packageName)!!.component!!.className)
            .asSubclass(Activity::class.java)
}
