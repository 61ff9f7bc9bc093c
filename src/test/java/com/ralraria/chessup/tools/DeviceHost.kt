package com.ralraria.chessup.tools

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.view.children
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowConnectivityManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetwork

/**
 * What a device gives the app and Robolectric doesn't unless its host sets it up, shared by the start (LaunchActivity)
 * and the job tests: media to play, a screen's frame pace, a network, shared storage.
 */
object DeviceHost {
    /** The sounds the app plays (the game's move and clock sounds): Robolectric's MediaPlayer has none to create without media info. */
    fun sounds() = ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }

    /**
     * Frames come as the looper's clock passes, one each frame delay, as on a screen: Robolectric's default runs a posted
     * frame at once, advancing the clock, so an endless animation (the game screen's border) never lets the looper idle.
     * Each frame lays out the windows' changed Compose content, as a screen's draw does (Robolectric draws no window): a
     * lazy list, such as the setup's opponents, composes the items that come after its first layout only then.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    fun frames() {
        ShadowChoreographer.setPaused(true)
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                fun layOut(view: View) { (view as? ViewRootForTest)?.measureAndLayoutForTest(); (view as? ViewGroup)?.children?.forEach(::layOut) }
                WindowManagerGlobal.getInstance().windowViews.forEach(::layOut)
                Choreographer.getInstance().postFrameCallback(this)
            }
        })
    }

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

    /**
     * The device's shared storage, where the app saves files through MediaStore (the release logger's CSV, a game's
     * PGN) and from where a share target reads them: Robolectric has no media provider, so a new row has nothing to
     * write to. Each row is a file under [dir] at its RELATIVE_PATH and DISPLAY_NAME; [saved] hears of each one the
     * app has written (IS_PENDING back to 0, when it shows in the device's file browser).
     */
    fun storage(dir: File = Environment.getExternalStorageDirectory(), saved: (File) -> Unit = {}) =
        Robolectric.setupContentProvider(Storage::class.java, MediaStore.AUTHORITY).also { it.dir = dir; it.saved = saved }

    class Storage : ContentProvider() {
        lateinit var dir: File
        lateinit var saved: (File) -> Unit
        private val files = mutableListOf<File>()

        private fun file(uri: Uri) = synchronized(files) { files[ContentUris.parseId(uri).toInt() - 1] }
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri = synchronized(files) {
            val name = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "${files.size + 1}"
            files += File(dir, (values?.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: "") + name).apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf()) }
            ContentUris.withAppendedId(uri, files.size.toLong())
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode))
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
            if (values?.getAsInteger(MediaStore.MediaColumns.IS_PENDING) == 0) saved(file(uri))
            return 1
        }
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = if (file(uri).delete()) 1 else 0
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) = null
        override fun getType(uri: Uri): String? = null
    }
}
