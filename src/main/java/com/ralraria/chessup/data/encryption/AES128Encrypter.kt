/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key that PBKDF2 derives from the
 * password, salt and iteration count in an AESConfig. The constructor copies the IV, iteration
 * count and salt into fields and creates one Cipher. Each encrypt or decrypt call then derives the
 * key again from the config's password and re-initialises that same Cipher. Ciphertext leaves and
 * enters as unwrapped Base64, and both calls log and return null rather than throw when the
 * password is missing or any step fails.
 */
package com.ralraria.chessup.data.encryption

import android.util.Base64
import android.util.Log
import com.ralraria.chessup.database.model.AESConfig
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import kotlin.math.roundToInt

class AES128Encrypter @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class) constructor(val config: AESConfig) {
    /**
     * cipher and ivSpec are assigned only when aesIv is non-null, and salt only when aesSalt is
     * non-null as well. Until then, reading them throws UninitializedPropertyAccessException,
     * which the encrypt and decrypt methods catch and turn into null.
     */
    lateinit var cipher: Cipher
    lateinit var ivSpec: IvParameterSpec
    lateinit var salt: String
    var iterations: Int = 0

    companion object {
        val TAG: String = AES128Encrypter::class.java.simpleName
        /**
         * Key size in bits passed to PBEKeySpec, so the derived AES key is 16 bytes.
         */
        const val KEY_LENGTH = 128
        const val CIPHER_TRANS = "AES/CBC/PKCS7Padding"
        const val KEY_ALGORITHM = "PBKDF2withHmacSHA1"
    }

    init {
        val aesIv = config.aesIv
        if (aesIv != null) {
            // Rounds the configured iteration count to the nearest Int, so 1000.4 becomes 1000.
            iterations = config.aesIteration.roundToInt()
            cipher = Cipher.getInstance(CIPHER_TRANS)
            // Only the first 16 characters of the IV string are used, matching the 16-byte AES
            // block; a shorter string makes substring throw here, in the constructor.
            ivSpec = IvParameterSpec(
                aesIv.substring(0..15).toByteArray()
            )

            val aesSalt = config.aesSalt
            if (aesSalt != null) {
                salt = aesSalt
            } else {
                Log.e(TAG, "crypt - aesSalt IS NULL")
            }
        } else {
            Log.e(TAG, "crypt - aesIv IS NULL")
        }
    }

    fun encryptedText(text: String): String? {
        try {
            val aesPsw = config.aesPsw
            if (aesPsw != null) {
                // The key is derived afresh on every call, so the PBKDF2 cost is paid per message.
                cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(aesPsw, salt.toByteArray(), iterations), ivSpec)

                // NO_WRAP keeps the Base64 output on one line; decryptedText must decode with the
                // same flag.
                return Base64.encodeToString(cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
            } else {
                Log.e(TAG, "encryptedText - aesPsw IS NULL")
            }
        } catch (e: Exception) {
            Log.e(TAG, "encryptedText - FAILED", e)
        }

        return null
    }

    fun decryptedText(text: String): String? {
        try {
            val aesPsw = config.aesPsw
            if (aesPsw != null) {
                cipher.init(Cipher.DECRYPT_MODE, getSecretKey(aesPsw, salt.toByteArray(), iterations), ivSpec)
                val decodedMessage = Base64.decode(text, Base64.NO_WRAP)

                // The plaintext bytes are turned back into a String with the platform default
                // charset, which is UTF-8 on Android.
                return String(cipher.doFinal(decodedMessage))
            } else {
                Log.e(TAG, "decryptedText - aesPsw IS NULL")
            }
        } catch (e: Exception) {
            Log.e(TAG, "decryptedText - FAILED", e)
        }

        return null
    }

    /**
     * Derives a SecretKey with PBKDF2 from the given password, salt and iteration count.
     *
     * Returns null if the key spec is invalid or the PBKDF2 algorithm is not available.
     */
    private fun getSecretKey(password: String, salt: ByteArray, iterations: Int): SecretKey? {
        Log.d(TAG, "getSecretKey - salt=${String(salt, StandardCharsets.UTF_8)}, iterations=$iterations")

        try {
            val spec = PBEKeySpec(password.toCharArray(), salt, iterations, KEY_LENGTH)
            return SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(spec)
        } catch (e: InvalidKeySpecException) {
            Log.d(TAG, "InvalidKeySpecException: $e")
        } catch (e: NoSuchAlgorithmException) {
            Log.d(TAG, "NoSuchAlgorithmException: $e")
        }

        return null
    }
}
