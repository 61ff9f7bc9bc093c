/*
 * Offers two calls that take an AESConfig, defaulting to AppSession.aesConfig, build a new
 * AES128Encrypter for each message and return its result. A null config, an exception from the
 * constructor, or a failed encrypt or decrypt all end as a logged null, so callers need only a
 * null check.
 */
package com.ralraria.chessup.data.encryption

import android.util.Log
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.database.model.AESConfig

object EncryptionManager {
    val TAG: String = EncryptionManager::class.java.simpleName

    /**
     * The default argument is evaluated on each call, so a config replaced in AppSession applies
     * to the next message.
     */
    fun aesEncryptMessage(aesConfig: AESConfig? = AppSession.aesConfig, message: String): String? {
        aesConfig?.let {
            return try {
                AES128Encrypter(aesConfig).encryptedText(message)
            } catch (e: Exception) {
                Log.e(TAG, "aesEncryptMessage - encryption failed", e)
                null
            }
        } ?: run {
            Log.e(TAG, " encrypt aesEncryptMessage - aesConfig is NOT AVAILABLE")
        }

        return null
    }

    fun aesDecryptMessage(aesConfig: AESConfig? = AppSession.aesConfig, message: String): String? {
        aesConfig?.let {
            return try {
                AES128Encrypter(aesConfig).decryptedText(message)
            } catch (e: Exception) {
                Log.e(TAG, "aesDecryptMessage - decryption failed", e)
                null
            }
        } ?: run {
            Log.e(TAG, "aesEncryptMessage - aesConfig is NOT AVAILABLE")
        }

        return null
    }
}
