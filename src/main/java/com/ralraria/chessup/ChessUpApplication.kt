/*
 * Hilt application class that, on process start, applies a SQLite cursor-window workaround, starts
 * Flipper, publishes itself as a static instance and starts token, device-id, AWS and AES-config
 * setup. The Firebase id, AWS priming and AES fetch finish later, in a callback or a coroutine, so
 * their results are not ready when onCreate returns.
 */
package com.ralraria.chessup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.SharedPreferences
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.data.AWSManager
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.ext.CursorWindowFix
import com.ralraria.chessup.invites.ChessUpPlatform
import com.ralraria.chessup.navigation.NavHostActivity
import com.facebook.flipper.core.FlipperClient
import com.google.firebase.installations.FirebaseInstallations
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

@HiltAndroidApp
class ChessUpApplication: Hilt_ChessUpApplication() {

    @Inject
    lateinit var flipperClient: FlipperClient
    @Inject
    lateinit var contentfulRepository: ContentfulRepository
    @Inject lateinit var keyChain: AccessKeyChain
    /**
     * Set only in the Firebase callback below, so reading it before that callback runs throws; a
     * failed task or null result stores an empty string.
     */
    lateinit var deviceId: String
        private set
    @Inject lateinit var preferences: SharedPreferences

    override fun onCreate() {
        super.onCreate()

        CursorWindowFix.fixSQLiteBlobTooBigExceptionOnSomeDevices()

        flipperClient.start()
        // Assigned after Flipper starts but before the asynchronous work below, so that work can
        // already reach the application through instance.
        instance = this

        keyChain.getChessUpToken()
        FirebaseInstallations.getInstance().id.addOnCompleteListener {
            deviceId = if (it.isSuccessful) it.result ?: "" else ""
        }

        AWSManager.setAWSCredentials(this)
        // Priming runs on the IO dispatcher only after credentials were set synchronously on the
        // line above.
        MainScope().launch(Dispatchers.IO) {
            AWSManager.primeAWS()
        }

        createNotificationChannels()

        // Registers a lambda that starts NavHostActivity from whatever context the platform passes
        // in.
        ChessUpPlatform.init { context ->
            NavHostActivity.start(context, true)
        }

        // Unstructured launch, so AppSession.aesConfig keeps its previous value until the fetch
        // returns.
        GlobalScope.launch {
            AppSession.aesConfig = contentfulRepository.fetchAESConfig()
        }
    }

    private fun createNotificationChannels() {
        val defaultNotificationChannel = NotificationChannel(DEFAULT_CHANNEL_ID,
            "ChessUp Notifications",
            NotificationManager.IMPORTANCE_DEFAULT)

        val notificationService = getSystemService(NotificationManager::class.java)
        notificationService!!.createNotificationChannel(defaultNotificationChannel)
    }

    companion object {
        lateinit var instance: ChessUpApplication
            private set
        val TAG: String = ChessUpApplication::class.java.simpleName
        const val DEFAULT_CHANNEL_ID = ".ChessUp.Default_Notifications_Channel"
        const val GOOGLE_AUTH_ENTITY_ISS = "accounts.google.com"
        const val GOOGLE_AUTH_ENTITY_ISS_SSL = "https://accounts.google.com"
        /**
         * Holds both issuer spellings, the bare host and the https URL, so a membership check
         * accepts either.
         */
        val GOOGLE_AUTH_ENTITIES = arrayOf(GOOGLE_AUTH_ENTITY_ISS, GOOGLE_AUTH_ENTITY_ISS_SSL)
    }
}
