/*
 * Persists sign-in tokens for Google, Facebook, email/password and ChessUp in the injected
 * SharedPreferences, each as a Moshi JSON string under its own key. It also stores which login
 * kind was saved last and the user's display name. Save methods serialise with getJsonString and
 * write through one editor with apply(). Get methods read the key, skip empty values and parse
 * with the matching *FromJson helper. The check methods and getCurrentUserEntity dispatch on the
 * stored token type and copy results into AppSession, while deleteTokenKey clears the current type
 * and name along with whichever token it removes.
 */
package com.ralraria.chessup

import android.content.SharedPreferences
import android.util.Log
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.ChessUpToken
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.model.GoogleResponseEntity
import com.ralraria.chessup.data.tokens.EmailPasswordToken
import com.ralraria.chessup.data.tokens.FacebookToken
import com.ralraria.chessup.data.tokens.GoogleToken
import com.ralraria.chessup.data.tokens.TokenStatus
import com.ralraria.chessup.data.tokens.fromEmailPasswordToken
import com.ralraria.chessup.data.tokens.fromFacebookToken
import com.ralraria.chessup.data.tokens.fromGoogleToken
import com.squareup.moshi.Moshi
import java.io.IOException
import javax.inject.Inject
import kotlin.Pair

@Suppress("FunctionName", "ObjectPropertyName")
class AccessKeyChain @Inject constructor(
    private val preferences: SharedPreferences,
    private val moshi: Moshi
) {
    companion object {
        /**
         * TAG is the class's simple name, so the keys below read like
         * "AccessKeyChain.keys.google_token".
         */
        val TAG: String = AccessKeyChain::class.java.simpleName

        val PREF_NAME: String = "$TAG.prefs"

        val KEY_GOOGLE_TOKEN: String = "$TAG.keys.google_token"
        val KEY_FACEBOOK_TOKEN: String = "$TAG.keys.facebook_token"
        val KEY_CHESSUP_TOKEN: String = "$TAG.keys.chessup_token"
        val KEY_EMAIL_PASSWORD_TOKEN: String =
            "$TAG.keys.email_password_token"
        val KEY_CURRENT_TOKEN_TYPE: String = "$TAG.keys.current_token_type"
        val KEY_CURRENT_USER_NAME: String = "$TAG.keys.current_user_name"
        val KEY_USER_ENTITY: String = "$TAG.keys.user_entity"
    }

    /**
     * Looks up the adapter by the object's runtime class rather than a declared type, so each
     * token or entity is serialised by its concrete class's adapter.
     */
    fun getJsonString(obj: Any): String =
        moshi.adapter<Any>(obj::class.java as java.lang.reflect.Type).toJson(obj)

    /**
     * Only IOException is caught, so malformed JSON yields null plus a log entry, and any other
     * exception from Moshi reaches the caller; the other *FromJson helpers below handle failures
     * the same way.
     */
    fun getFacebookTokenFromJson(jsonString: String): FacebookToken? {
        return try {
            moshi.adapter(FacebookToken::class.java).fromJson(jsonString)
        } catch (e: IOException) {
            Log.e(TAG, "getFacebookTokenFromJson FAILED", e)
            null
        }
    }

    fun getGoogleTokenFromJson(jsonString: String): GoogleToken? {
        return try {
            moshi.adapter(GoogleToken::class.java).fromJson(jsonString)
        } catch (e: IOException) {
            Log.e(TAG, "getGoogleTokenFromJson FAILED", e)
            null
        }
    }

    fun getChessUpTokenFromJson(jsonString: String): ChessUpToken? {
        return try {
            moshi.adapter(ChessUpToken::class.java).fromJson(jsonString)
        } catch (e: IOException) {
            Log.e(TAG, "getChessUpTokenFromJson FAILED", e)
            null
        }
    }

    fun getEmailPasswordTokenFromJson(jsonString: String): EmailPasswordToken? {
        return try {
            moshi.adapter(EmailPasswordToken::class.java).fromJson(jsonString)
        } catch (e: IOException) {
            Log.e(TAG, "getEmailPasswordTokenFromJson FAILED", e)
            null
        }
    }

    fun getUserEntityFromJson(jsonString: String): UserEntity? {
        return try {
            moshi.adapter(UserEntity::class.java).fromJson(jsonString)
        } catch (e: IOException) {
            Log.e(TAG, "getGoogleTokenFromJson FAILED: $jsonString", e)
            null
        }
    }

    fun saveFacebookToken(token: FacebookToken) {
        val json = getJsonString(token)
        Log.d(TAG, "saveFacebookToken")
        // The token JSON, the "Facebook" type name and the display name go through one editor, so
        // apply() commits them together; apply() updates the in-memory values at once and writes
        // to disk in the background.
        with(preferences.edit()) {
            putString(KEY_FACEBOOK_TOKEN, json)
            putString(KEY_CURRENT_TOKEN_TYPE, "Facebook")
            putString(KEY_CURRENT_USER_NAME, token.name)
            apply()
        }
    }

    fun saveGoogleToken(token: GoogleToken) {
        val json = getJsonString(token)
        Log.d(TAG, "saveGoogleToken")
        with(preferences.edit()) {
            putString(KEY_GOOGLE_TOKEN, json)
            putString(KEY_CURRENT_TOKEN_TYPE, "Google")
            putString(KEY_CURRENT_USER_NAME, token.fullName)
            apply()
        }
    }

    /**
     * Unlike the other saves, this leaves KEY_CURRENT_TOKEN_TYPE and the user name untouched, so
     * the ChessUp token sits alongside whichever third-party login is current. The AppSession copy
     * is set before the write.
     */
    fun saveChessUpToken(token: ChessUpToken) {
        AppSession.chessUpAccessToken = token
        val json = getJsonString(token)
        Log.d(TAG, "saveChessUpToken")
        with(preferences.edit()) {
            putString(KEY_CHESSUP_TOKEN, json)
            apply()
        }
    }

    fun saveEmailPasswordToken(token: EmailPasswordToken) {
        val json = getJsonString(token)
        Log.d(TAG, "saveEmailPasswordToken")
        // Like the Google and Facebook saves, this also records KEY_CURRENT_TOKEN_TYPE.
        with(preferences.edit()) {
            putString(KEY_EMAIL_PASSWORD_TOKEN, json)
            putString(KEY_CURRENT_TOKEN_TYPE, "email")
            putString(KEY_CURRENT_USER_NAME, token.fullName)
            apply()
        }
    }

    fun getFacebookToken(): FacebookToken? {
        // An absent key returns the "" default, so a missing value and an empty value both return
        // null without calling the parser.
        val jsonString = preferences.getString(KEY_FACEBOOK_TOKEN, "")
        Log.d(TAG, "getFacebookToken")
        return if (jsonString != null && jsonString.isNotEmpty()) {
            getFacebookTokenFromJson(jsonString)
        } else {
            null
        }
    }

    fun getGoogleToken(): GoogleToken? {
        val jsonString = preferences.getString(KEY_GOOGLE_TOKEN, "")
        Log.d(TAG, "getGoogleToken")
        return if (jsonString != null && jsonString.isNotEmpty()) {
            getGoogleTokenFromJson(jsonString)
        } else {
            null
        }
    }

    fun getChessUpToken(): ChessUpToken? {
        val jsonString = preferences.getString(KEY_CHESSUP_TOKEN, "")
        Log.d(TAG, "getChessUpToken")
        return if (jsonString != null && jsonString.isNotEmpty()) {
            // A parsed token is also pushed into AppSession, so reading it restores the session
            // copy; a parse failure leaves AppSession unchanged.
            val token = getChessUpTokenFromJson(jsonString)
            if (token != null) {
                AppSession.chessUpAccessToken = token
            }
            token
        } else {
            null
        }
    }

    fun getEmailPasswordToken(): EmailPasswordToken? {
        val jsonString = preferences.getString(KEY_EMAIL_PASSWORD_TOKEN, "")
        Log.d(TAG, "getEmailPasswordToken")
        return if (jsonString != null && jsonString.isNotEmpty()) {
            getEmailPasswordTokenFromJson(jsonString)
        } else {
            null
        }
    }

    fun getCurrentTokenType(): TokenType {
        val name = preferences.getString(KEY_CURRENT_TOKEN_TYPE, "")
        return TokenType.fromName(name ?: "")
    }

    /**
     * Falls back to "N/A" both when the key is absent and when the stored value is null.
     */
    fun getCurrentUserName(): String {
        return preferences.getString(KEY_CURRENT_USER_NAME, "N/A") ?: "N/A"
    }

    /**
     * Records the stored login type in AppSession first, then builds the entity from that type's
     * saved token. The !! makes a missing or unparseable token for the recorded type throw
     * NullPointerException. Any other type, ChessUp included, returns null.
     */
    suspend fun getCurrentUserEntity(): UserEntity? {
        AppSession.currentThirdPartyToken = getCurrentTokenType()
        var uE: UserEntity? = null

        when (AppSession.currentThirdPartyToken) {
            TokenType.Google -> {
                val token = getGoogleToken()
                uE = UserEntity.fromGoogleToken(token!!)

            }
            TokenType.Facebook -> {
                val token = getFacebookToken()
                uE = UserEntity.fromFacebookToken(token!!)
            }
            TokenType.EmailPassword -> {
                val token = getEmailPasswordToken()
                uE = UserEntity.fromEmailPasswordToken(token!!)
            }
            else -> {
            }
        }
        return uE
    }

    /**
     * Returns null for any stored type outside the four handled branches.
     */
    fun checkToken(): TokenStatus? {
        val name = preferences.getString(KEY_CURRENT_TOKEN_TYPE, "")
        val prefTokenType = TokenType.fromName(name ?: "")

        return when (prefTokenType) {
            TokenType.Google -> {
                checkGoogleToken()
            }
            TokenType.Facebook -> {
                checkFBToken()
            }
            TokenType.EmailPassword -> {
                checkSavedEmailPassword()
            }
            TokenType.ChessUp -> {
                checkChessUpToken()
            }
            else -> null
        }
    }

    /**
     * A stored, parseable Facebook token counts as Valid, with no expiry test; on success the
     * session's current third-party type is set to Facebook.
     */
    fun checkFBToken(): TokenStatus {
        val result = getFacebookToken()
        return if (result != null) {
            AppSession.currentThirdPartyToken = TokenType.Facebook
            TokenStatus.Valid
        } else {
            TokenStatus.NoToken
        }
    }

    fun checkGoogleToken(): TokenStatus {
        getGoogleToken()?.let {
            AppSession.currentThirdPartyToken = TokenType.Google
            return TokenStatus.Valid
        }
        return TokenStatus.NoToken
    }

    fun checkChessUpToken(): TokenStatus {
        return getChessUpToken()?.let {
            // AppSession.isGoogleAuthed is set either way, from whether a ChessUp token could be
            // loaded.
            AppSession.isGoogleAuthed = true
            TokenStatus.Valid
        } ?: kotlin.run {
            AppSession.isGoogleAuthed = false
            TokenStatus.NoToken
        }
    }

    /**
     * As with Facebook and Google, a parseable saved token alone makes this Valid.
     */
    fun checkSavedEmailPassword(): TokenStatus {
        getEmailPasswordToken()?.let {
            AppSession.currentThirdPartyToken = TokenType.EmailPassword
            return TokenStatus.Valid
        }
        return TokenStatus.NoToken
    }

    /**
     * Checks a decoded Google ID token in order: expiry, then audience, then issuer. exp is in
     * seconds, so the millisecond clock is divided by 1000. For example, now = 1000000500 ms
     * becomes 1000000 s: exp = 999999 gives Expired, while exp = 1000000 passes, because equality
     * is not treated as expired.
     */
    fun checkGoogleToken(token: GoogleResponseEntity): TokenStatus {
        // test Token expiry
        val exp = token.payload.exp
        val now = System.currentTimeMillis()/1000
        Log.d(TAG, "checkGoogleToken - exp = " + exp + " & now = " + now)
        if (now > exp) {
            return TokenStatus.Expired
        }
        // test audience ID
        Log.d(TAG, "checkGoogleToken - aud = " + token.payload.aud)
        // The audience must equal this exact string and the issuer must appear in
        // ChessUpApplication.GOOGLE_AUTH_ENTITIES; a mismatch in either one falls through to
        // NotValid.
        if (token.payload.aud == "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com") {
            Log.d(TAG, "checkGoogleToken - iss = " + token.payload.iss)
            if (ChessUpApplication.GOOGLE_AUTH_ENTITIES.contains(token.payload.iss)) {
                return TokenStatus.Valid
            }
        } else {
            Log.e(TAG, "checkGoogleToken - aud IS NOT VALID: ${token.payload.aud}")
        }
        return TokenStatus.NotValid

    }

    /**
     * Walks TokenType values in declaration order and reports the first Google or Facebook token
     * whose email equals the argument; email/password and ChessUp tokens are never compared. A
     * missing token compares as null and never matches. The callback runs once, synchronously,
     * with (false, null) when nothing matches.
     */
    fun checkEmailsInTokens(email: String, completion: (Pair<Boolean, TokenType?>) -> Unit ) {
        for (tt in TokenType.values()) {
            when (tt) {
                TokenType.Google -> {
                    val result = getGoogleToken()
                    if (result?.email == email) {
                        completion.invoke(Pair(true, TokenType.Google))
                        return
                    }
                }
                TokenType.Facebook -> {
                    val result = getFacebookToken()
                    if (result?.email == email) {
                        completion.invoke(Pair(true, TokenType.Facebook))
                        return
                    }
                }
                TokenType.ChessUp -> {
                }
                else -> {

                }
            }
        }
        completion.invoke(Pair(false, null))
    }

    /**
     * A null or unhandled type only logs an error and removes nothing.
     */
    fun clearTokenData(tokenType: TokenType?) {
        when (tokenType) {
            TokenType.Google -> {
                deleteTokenKey(KEY_GOOGLE_TOKEN)
            }
            TokenType.Facebook -> {
                deleteTokenKey(KEY_FACEBOOK_TOKEN)
            }
            TokenType.EmailPassword -> {
                deleteTokenKey(KEY_EMAIL_PASSWORD_TOKEN)
            }
            TokenType.ChessUp -> {
                deleteTokenKey(KEY_CHESSUP_TOKEN)
            }
            else -> {
                Log.e(TAG, "clearTokenData - unrecognized type: $tokenType")
            }
        }
    }

    /**
     * Besides the given key, this always removes the current user name and token type, so clearing
     * any token, even one that was not current, also resets the current login selection.
     */
    fun deleteTokenKey(key: String) {
        Log.d(TAG, "deleteKey - $key")
        with(preferences.edit()) {
            remove(key)
            remove(KEY_CURRENT_USER_NAME)
            remove(KEY_CURRENT_TOKEN_TYPE)
            apply()
        }
    }
}
