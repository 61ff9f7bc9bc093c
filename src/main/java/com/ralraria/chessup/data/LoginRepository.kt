/*
 * Handles sign-in, sign-out and user-profile caching: device provisioning through the auth
 * service, login through the email/password, Google and Facebook data sources, and a Room cache of
 * the user and their friend relations. Email login and logout update the shared AppSession and the
 * application's key chain along with the DAO. getUser asks the server only when the key chain
 * reports a valid token, replaces the whole cache with the result, and falls back to the cache if
 * the request fails. Logout clears the cache, session and tokens, then runs the provider-specific
 * logout, then wipes all shared preferences.
 */
package com.ralraria.chessup.data

import android.content.SharedPreferences
import android.util.Log
import com.ralraria.chessup.AccessKeyChain
import com.ralraria.chessup.ChessUpApplication
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.data.AuthResponseEntity
import com.ralraria.chessup.common.data.ChessUpToken
import com.ralraria.chessup.common.data.TokenType
import com.ralraria.chessup.common.model.GetUserRequestEntity
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.data.model.AuthRequestEntity
import com.ralraria.chessup.data.model.AuthTokenEntity
import com.ralraria.chessup.data.model.ReAuthRequestEntity
import com.ralraria.chessup.data.room.fromUser
import com.ralraria.chessup.data.room.toUser
import com.ralraria.chessup.data.services.AuthenticationService
import com.ralraria.chessup.data.services.GoogleSignTokenService
import com.ralraria.chessup.data.tokens.EmailPasswordToken
import com.ralraria.chessup.data.tokens.FacebookToken
import com.ralraria.chessup.data.tokens.GoogleToken
import com.ralraria.chessup.data.tokens.fromEmailPasswordToken
import com.ralraria.chessup.data.tokens.TokenStatus
import com.ralraria.chessup.database.model.RRelationship
import com.ralraria.chessup.database.model.RUserEntity
import com.ralraria.chessup.database.model.toFriendEntity
import com.ralraria.chessup.database.model.toRFriendRelationDetail
import com.ralraria.chessup.database.room.UserDao
import com.ralraria.chessup.platform.game.parseSocketUserAttributesToFriendDetail
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.installations.FirebaseInstallations
import java.util.UUID
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * Token writes go through ChessUpApplication.instance.keyChain, while the token check and
 * current-user lookup in getUser go through the injected keyChain.
 */
class LoginRepository @Inject constructor(
    private val dataSource: LoginDataSource,
    private val googleDataSource: GoogleSignInDataSource,
    private val facebookDataSource: FacebookDataSource,
    private val userDao: UserDao,
    private val authService: AuthenticationService,
    private val googleService: GoogleSignTokenService,
    private val keyChain: AccessKeyChain,
    private val sharedPreferences: SharedPreferences
) {

    suspend fun provisionDevice(): AuthResponseEntity {
        // Waits for the Firebase installation id rather than reading ChessUpApplication.deviceId,
        // which is set by a listener that may not have run yet.
        val deviceId = FirebaseInstallations.getInstance().id.await() ?: ""
        // A new random UUID is made on every call, so each provisioning request sends a distinct
        // transactionId.
        val email = UUID.randomUUID().toString()
        val tokenEntity = AuthTokenEntity(
            token = deviceId,
            transactionId = email,
            isSimulator = false,
        )
        Log.d(TAG, "provisionDevice - tokenEntity=$tokenEntity")

        return authorizeDevice(tokenEntity)
    }

    private suspend fun authorizeDevice(token: AuthTokenEntity): AuthResponseEntity {
        Log.d(TAG, "authorizeDevice - token=$token")

        val request = AuthRequestEntity(token)
        val response = authService.auth(request)
        // The token is saved only after auth returns; if the call throws, nothing is stored and
        // the exception reaches the caller.
        ChessUpApplication.instance.keyChain.saveChessUpToken(ChessUpToken(response))

        return response
    }

    suspend fun registerEmailUser(user: UserEntity): EmailPasswordToken =
        dataSource.registerEmailUser(user)

    suspend fun login(username: String, password: String): UserEntity? {
        Log.d(TAG, "login - Email")
        // A null result returns before any session, key chain or cache state is changed.
        val emailPasswordToken = dataSource.login(username, password) ?: return null
        AppSession.currentThirdPartyToken = TokenType.EmailPassword
        val user = UserEntity.fromEmailPasswordToken(emailPasswordToken)
        AppSession.user = user
        ChessUpApplication.instance.keyChain.saveEmailPasswordToken(emailPasswordToken)
        // This inserts without deleting earlier rows, so friend relations cached by a previous
        // saveUserToCache remain.
        userDao.insert(RUserEntity.fromUser(user))
        return user
    }

    suspend fun loginStoredCredentials(): UserEntity? {
        // Unlike login, this only writes the cache; AppSession and the key chain are left as they
        // are.
        val token = dataSource.loginStored() ?: return null
        val user = UserEntity.fromEmailPasswordToken(token)
        userDao.insert(RUserEntity.fromUser(user))
        return user
    }

    /**
     * Returns the token only; no session, key chain or cache state is set here, which differs from
     * email login.
     */
    suspend fun login(acct: GoogleSignInAccount): GoogleToken? {
        Log.d(TAG, "login - Google")
        return googleDataSource.login(acct, googleService)
    }

    suspend fun login(loginResult: LoginResult): FacebookToken? =
        facebookDataSource.login(loginResult)

    suspend fun logout() {
        // Remove the user info from the app's cache
        val authType = AppSession.currentThirdPartyToken
        Log.d(TAG, "logout - type=$authType")

        userDao.deleteUser()
        AppSession.user = null
        AppSession.currentThirdPartyToken = null
        ChessUpApplication.instance.keyChain.clearTokenData(authType)
        when (authType) {
            TokenType.Facebook -> facebookDataSource.logout()
            TokenType.Google -> googleDataSource.logout()
            // With no recorded type (for example null), the provider logout is skipped but the
            // cache, tokens and preferences are still cleared.
            TokenType.EmailPassword -> dataSource.logout()
            else -> Log.e(TAG, "logout - invalid AppSession.currentThirdPartyToken=$authType")
        }

        // Clear all shared preferences on logout
        sharedPreferences.edit().clear().apply()
    }

    suspend fun checkEmailPresence(email: String) =
        dataSource.checkEmailPresence(email)

    suspend fun checkScreenNamePresence(screenName: String) =
        dataSource.checkScreenNamePresence(screenName)

    suspend fun checkTokenEmail(email: String) =
        dataSource.checkTokenEmail(email)

    suspend fun getUser(email: String, auxID: String, authType: Int): UserEntity {
        val request = GetUserRequestEntity(
            GetUserRequestEntity.RequestEntity(
                auxID = auxID,
                email = email,
                authType = authType
            )
        )
        return dataSource.getUser(request)
    }

    suspend fun getUser(): UserEntity? {
        // Any status other than Valid returns null without reading the cache, so a cached user is
        // not returned in that case.
        if (keyChain.checkToken() != TokenStatus.Valid) {
            return null
        }

        // With no current user entity in the key chain, the cached user is returned without a
        // network call.
        val user = keyChain.getCurrentUserEntity() ?: return getCachedUser()

        return try {
            getUser(
                user.user.email,
                user.user.auxID,
                user.user.authType
            ).also {
                saveUserToCache(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            getCachedUser()
        }
    }

    suspend fun refreshUser() {
        // Returns silently when no user is cached, the cached row has no profile, or the fetch
        // throws; AppSession is then left unchanged.
        val rUserEntity = userDao.getUser() ?: return
        val rProfileEntity = rUserEntity.user ?: return
        val user = try {
            getUser(rProfileEntity.email, rProfileEntity.auxID, rProfileEntity.authType)
        } catch (_: Exception) {
            return
        }
        // Only the user row is updated, under its own key (a row written at sign-in, from the token,
        // has an empty _id). Friend relations stay as the last saveUserToCache wrote them.
        userDao.update(RUserEntity.fromUser(user).copy(id = rUserEntity.id))
        AppSession.user = user
    }

    suspend fun checkRecoveryEmailPresence(email: String) =
        dataSource.checkRecoveryEmail(email)

    suspend fun getRecoveryCode(email: String) =
        dataSource.getRecoveryCode(email)

    suspend fun checkRecoveryCode(recoveryEmail: String, userEmail: String, code: Int) =
        dataSource.checkRecoveryCode(recoveryEmail, userEmail, code)

    suspend fun updateUserPasswordHashRecovery(password: String, email: String) =
        dataSource.updateUserPasswordHashRecovery(password, email)

    suspend fun reAuth(request: ReAuthRequestEntity) = authService.reAuth(request)

    suspend fun getCachedUser(): UserEntity? {
        // Relations are read before the user; if no user row exists, they are discarded and null
        // is returned.
        val relationships = userDao.getFriendRelations()
        val cachedUser = userDao.getUser() ?: return null

        // Relations are split by their relationship value, and any other kind is dropped; for
        // example 3 Friend rows and 1 Block row give 3 friends, 1 blocked user and two empty
        // request lists.
        val friends = relationships.filter { it.relationship == RRelationship.Friend }
            .map { it.toFriendEntity() }
        val requestsMade = relationships.filter { it.relationship == RRelationship.RequestMade }
            .map { it.toFriendEntity() }
        val requestsReceived =
            relationships.filter { it.relationship == RRelationship.RequestReceived }
                .map { it.toFriendEntity() }
        val blocked = relationships.filter { it.relationship == RRelationship.Block }
            .map { it.toFriendEntity() }
        return cachedUser.toUser(friends, requestsMade, requestsReceived, blocked)
    }

    /**
     * Friends and the user row are deleted first, so the cache holds only this user's data; null
     * lists are skipped and write no relations.
     */
    private suspend fun saveUserToCache(user: UserEntity) {
        userDao.deleteFriends()
        userDao.deleteUser()
        userDao.insert(RUserEntity.fromUser(user))
        user.user.friends?.forEach {
            userDao.insert(it.friend.toRFriendRelationDetail(RRelationship.Friend))
        }
        user.user.requestsMade?.forEach {
            userDao.insert(
                it.attributes.parseSocketUserAttributesToFriendDetail()
                    .toRFriendRelationDetail(RRelationship.RequestMade)
            )
        }
        user.user.friendRequests?.forEach {
            userDao.insert(
                it.attributes.parseSocketUserAttributesToFriendDetail()
                    .toRFriendRelationDetail(RRelationship.RequestReceived)
            )
        }
        // Blocked users are parsed from parsedAttributes, while both request lists are parsed from
        // attributes.
        user.user.blockedUsers?.forEach {
            userDao.insert(
                it.parsedAttributes.parseSocketUserAttributesToFriendDetail()
                    .toRFriendRelationDetail(RRelationship.Block)
            )
        }
    }

    /**
     * Because refreshUser swallows its failures, this still returns the cached profile when the
     * refresh does not happen; the friend relations returned are those from the last
     * saveUserToCache.
     */
    suspend fun refreshAndGetUser(): ProfileEntity? {
        refreshUser()
        return getCachedUser()?.user
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        val TAG: String = LoginRepository::class.java.simpleName
    }
}
