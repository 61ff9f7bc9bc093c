package com.ralraria.chessup.lichess.util

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.annotation.VisibleForTesting
import androidx.core.content.edit
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.database.model.ChessUpDefaults
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.NoClientAuthentication

/**
 * An helper class for making Lichess authentication request and saving the requested token or auth state. We are using the [AuthorizationService] from the AppAuth library
 * for handling the authentication requests. This class handles the [AuthorizationResponse] and [AuthorizationException] generated from the [AuthorizationService] class.
 */
class LichessAuthenticationHelper @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val analyticsManager: AnalyticsManager,
    @ApplicationContext private val context: Context,
    private val contentfulRepository: ContentfulRepository,
) {

    /**
     * Handle the response from the AppAuth [AuthorizationResponse] and [AuthorizationException] based on what the parameters contain
     */
    fun handleLichessAuthenticationResponse(
        authResponse: AuthorizationResponse?,
        authException: AuthorizationException?,
    ): Flow<Boolean> = callbackFlow {
        // AuthState records whichever of response or exception is present, so a failed
        // authorization still produces a state object.
        val authState = AuthState(authResponse, authException)
        // A null response means authorization failed or was cancelled, so no token exchange is
        // attempted.
        if (authResponse != null) {
            val tokenExchangeRequest = authResponse.createTokenExchangeRequest()
            // The service holds resources until disposed, which happens in awaitClose once the
            // channel closes.
            val authService = AuthorizationService(context)
            val performTokenRequest =
                AuthorizationService.TokenResponseCallback { tokenResponse, exception ->
                    authState.update(tokenResponse, exception)
                    // On a token error nothing is persisted; false is emitted and the flow is
                    // closed below.
                    if (exception != null) {
                        trySend(false)
                    } else {
                        // The state is saved even when the response has no access token, and true
                        // is still emitted in that case.
                        saveLichessAuthState(authState)
                        tokenResponse?.accessToken?.let { token ->
                            saveLichessToken(
                                token
                            )
                        }
                        trySend(true)
                    }
                    // Closing after the single emission ends collection and runs awaitClose, which
                    // disposes the service.
                    channel.close()
                }
            // NoClientAuthentication sends no client secret with the code exchange.
            authService.performTokenRequest(
                tokenExchangeRequest,
                NoClientAuthentication.INSTANCE,
                performTokenRequest
            )
            awaitClose {
                authService.dispose()
            }
        } else {
            trySend(false)
            channel.close()
            awaitClose()
        }
    }

    /**
     * Get the user's current AuthState
     */
    private fun getLichessAuthState(): AuthState? {
        val authState = sharedPreferences.getString(LICHESS_AUTH_STATE_KEY, null)
        if (authState.isNullOrEmpty().not()) {
            val anyAuthState = AuthState.jsonDeserialize(authState!!)
            // A stored state granted for other scopes is not usable
            if (anyAuthState.scope == SCOPES) {
                return anyAuthState
            }
            return null
        }
        return null
    }

    /**
     * Remove the [AuthState] ids from the shared preference when the user is logged out.
     */
    private fun removeLichessAuthState() {
        // The state itself is saved under LICHESS_AUTH_STATE_KEY.
        sharedPreferences.edit { remove(LICHESS_AUTH_STATE_KEY) }
        // Each stored id is itself a preference key; all of them and the list key are removed in
        // one apply.
        val authStateIds = sharedPreferences.getStringSet(PREF_KEY_AUTH_STATE_LIST, emptySet())
        if (authStateIds.isNullOrEmpty().not()) {
            val editor = sharedPreferences.edit()
            authStateIds?.forEach { stateId ->
                editor.remove(stateId)
            }
            editor.remove(PREF_KEY_AUTH_STATE_LIST)
            editor.apply()
        }
        // Logout is logged even when no ids were stored.
        analyticsManager.logEvent("LiChessLogOut")
    }

    fun isAuthorized(): Boolean {
        // A missing state or a scope mismatch counts as not authorized.
        return getLichessAuthState()?.isAuthorized ?: false
    }

    fun getLichessToken(): String? {
        return sharedPreferences.getString(LICHESS_TOKEN_KEY, null)
    }

    @VisibleForTesting
    fun saveLichessToken(token: String?) {
        // The edit extension applies asynchronously, so a read right after may briefly see the old
        // value.
        sharedPreferences.edit {
            putString(LICHESS_TOKEN_KEY, token)
        }
    }

    private fun removeLichessToken() {
        sharedPreferences.edit {
            remove(LICHESS_TOKEN_KEY)
        }
    }

    fun logoutLichess() {
        removeLichessToken()
        removeLichessAuthState()
    }

    @VisibleForTesting
    fun saveLichessAuthState(authState: AuthState) {
        sharedPreferences.edit {
            putString(LICHESS_AUTH_STATE_KEY, authState.jsonSerializeString())
        }
    }

    /**
     * Builds the [AuthorizationRequest] used for Lichess authorization.
     *
     * This function creates an [AuthorizationRequest] with the necessary configuration
     * to interact with the Lichess OAuth 2.0 authorization server. It retrieves
     * the authorization and token URLs from [ChessUpDefaults], which are used to build
     * the [AuthorizationServiceConfiguration]. It also sets the client ID, response type,
     * redirect URI, and required scopes.
     *
     * @return The constructed [AuthorizationRequest], or `null` if [ChessUpDefaults] is unavailable,
     * indicating a failure in retrieving the necessary Lichess configuration.
     */
    suspend fun buildAuthorizationRequest(): AuthorizationRequest? {
        val chessUpDefaults = contentfulRepository.getChessUpDefaults()
        // Without remote defaults there are no endpoints, so callers must handle a null request.
        return if (chessUpDefaults == null) {
            null
        } else {
            // The auth URL is the authorization endpoint and the token URL is the token endpoint;
            // the constructor takes them in that order.
            val url = chessUpDefaults.liChessAuthUrl
            val authUrl = chessUpDefaults.liChessTokenUrl
            val serviceConfiguration = AuthorizationServiceConfiguration(
                Uri.parse(url),
                Uri.parse(authUrl)
            )
            // Client id "ChessUp" with response type "code" uses the authorization code flow. The
            // redirect is lowercased so it matches in lowercase form.
            AuthorizationRequest.Builder(
                serviceConfiguration,
                "ChessUp",
                "code",
                Uri.parse(CALLBACK_URL.lowercase())
            )
                .setScopes(SCOPES)
                .setAdditionalParameters(
                    mapOf(
                        "secret_in_body" to "true",
                        "use_pkce" to "true",
                        "keychain" to "true"
                    )
                ).build()
        }
    }

    companion object {
        /**
         * Space-separated scopes; saved states are accepted only when their scope equals this
         * string exactly.
         */
        internal const val SCOPES = "challenge:read bot:play board:play follow:read"
        const val CALLBACK_URL = "com.ralraria.chessup://"
        internal const val LICHESS_AUTH_STATE_KEY = "LICHESS_AUTH_STATE_KEY"
        internal const val LICHESS_TOKEN_KEY = "LICHESS_TOKEN_KEY"

        /**
         * Holds the set of preference keys that logout removes.
         */
        const val PREF_KEY_AUTH_STATE_LIST = "prefs.auth_state_ids_list"
    }
}
