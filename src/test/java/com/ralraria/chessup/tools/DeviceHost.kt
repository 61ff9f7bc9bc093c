package com.ralraria.chessup.tools

import android.net.ConnectivityManager
import android.os.Handler
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowConnectivityManager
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

    /**
     * The device is online: as Android does, it tells each new default-network callback of the network (Robolectric's
     * ConnectivityManager only keeps the callbacks). At once, where Android tells it from its connectivity thread within
     * moments: a screen reads the state as it first shows (the online game setups). Given with
     * `@Config(shadows = [DeviceHost.Online::class])`.
     */
    @Implements(ConnectivityManager::class)
    class Online : ShadowConnectivityManager() {
        @Implementation
        override fun registerDefaultNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback, handler: Handler?) {
            super.registerDefaultNetworkCallback(networkCallback, handler)
            networkCallback.onAvailable(ShadowNetwork.newInstance(1))
        }
    }
}
