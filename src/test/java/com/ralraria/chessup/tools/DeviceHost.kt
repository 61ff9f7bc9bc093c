package com.ralraria.chessup.tools

import android.app.Application
import android.net.ConnectivityManager
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetwork

/**
 * What a device gives the app and Robolectric doesn't unless its host sets it up, shared by the start (LaunchActivity)
 * and the job tests: media to play, a screen's frame pace, a network.
 */
object DeviceHost {
    /** The sounds the app plays (the game's move and clock sounds): Robolectric's MediaPlayer has none to create without media info. */
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }

    /**
     * Frames come as the looper's clock passes, one each frame delay, as on a screen: Robolectric's default runs a posted
     * frame at once, advancing the clock, so an endless animation (the game screen's border) never lets the looper idle.
     */
    fun frames() = ShadowChoreographer.setPaused(true)

    private val told: MutableSet<ConnectivityManager.NetworkCallback> = Collections.newSetFromMap(WeakHashMap())

    /** The device is online: each network callback the app registered hears of the network once, as Android tells a new one. */
    fun network(app: Application) {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
            .filter { told.add(it) }.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
    }
}
