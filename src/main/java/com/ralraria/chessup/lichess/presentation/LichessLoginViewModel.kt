/*
 * Drives Lichess sign-in through AppAuth and publishes the account's connection status for the UI.
 * The UI observes two streams: lichessConnectionState, which always holds the latest status (label
 * resource, colour resource, username), and effect, which carries one-shot events. refresh and
 * lichessConnectionString only ask the repository whether the user is authorized and publish a
 * connected or offline state. authorizeLichess either reports an existing authorization or emits
 * LaunchAuthorization so the UI can start the AppAuth flow. The UI then hands the result to
 * handleLichessAuthenticationResponse, which lets the repository process it, loads the profile and
 * publishes the connected state.
 */
package com.ralraria.chessup.lichess.presentation

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.lichess.data.LichessRepository
import com.ralraria.chessup.lichess.model.LichessConnectionState
import com.ralraria.chessup.lichess.util.LichessAuthenticationHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse

@HiltViewModel
class LichessLoginViewModel @Inject constructor(
    private val lichessAuthenticationHelper: LichessAuthenticationHelper,
    private val lichessRepository: LichessRepository
) : ViewModel() {

    /**
     * Created with no replay and no extra buffer, so emit waits until current subscribers have
     * received the value, and an effect emitted while nobody collects is dropped rather than
     * delivered later.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    /**
     * Starts in the offline state with an empty username, so the UI shows the connect label until
     * refresh or another call publishes a real status.
     */
    private val _lichessConnectionState = MutableStateFlow(
        LichessConnectionState(
            connectionStringId = com.ralraria.chessup.common.resources.R.string.connect,
            connectionColorId = com.ralraria.chessup.common.resources.R.color.connection_offline,
            username = ""
        )
    )
    val lichessConnectionState: StateFlow<LichessConnectionState> = _lichessConnectionState.asStateFlow()

    /**
     * Runs in viewModelScope, so the check is cancelled when the ViewModel is cleared. An
     * unauthorized user gets the offline state; otherwise the username is fetched first and the
     * connected state is published with it.
     */
    fun refresh() {
        viewModelScope.launch {
            if(!lichessRepository.isLichessAuthorized()){
                _lichessConnectionState.emit(
                    LichessConnectionState(
                        connectionStringId = com.ralraria.chessup.common.resources.R.string.connect,
                        connectionColorId = com.ralraria.chessup.common.resources.R.color.connection_offline,
                        username = ""
                    )
                )
                return@launch
            }

            val username = lichessUsername()
            _lichessConnectionState.emit(
                LichessConnectionState(
                    connectionStringId = com.ralraria.chessup.common.resources.R.string.notification_ble_message_connected,
                    connectionColorId = com.ralraria.chessup.common.resources.R.color.online_indicator,
                    username = username
                )
            )
        }
    }

    /**
     * Publishes the same two states, chosen by the same authorization check, as refresh.
     */
    fun lichessConnectionString() {
        viewModelScope.launch {
            if(!lichessRepository.isLichessAuthorized()){
                _lichessConnectionState.emit(
                    LichessConnectionState(
                        connectionStringId = com.ralraria.chessup.common.resources.R.string.connect,
                        connectionColorId = com.ralraria.chessup.common.resources.R.color.connection_offline,
                        username = ""
                    )
                )
                return@launch
            }

            val username = lichessUsername()
            _lichessConnectionState.emit(
                LichessConnectionState(
                    connectionStringId = com.ralraria.chessup.common.resources.R.string.notification_ble_message_connected,
                    connectionColorId = com.ralraria.chessup.common.resources.R.color.online_indicator,
                    username = username
                )
            )
        }
    }

    /**
     * Suspends on the repository call; the connected states use its result as the displayed
     * username.
     */
    suspend fun lichessUsername() = lichessRepository.getUserName()

    /**
     * A suspend function, so the caller supplies the coroutine. When the user is already
     * authorized it only publishes the connected state and returns without emitting any effect.
     */
    suspend fun authorizeLichess() {
        if (lichessRepository.isLichessAuthorized()) {
            val username = lichessUsername()
            _lichessConnectionState.emit(
                LichessConnectionState(
                    connectionStringId = com.ralraria.chessup.common.resources.R.string.notification_ble_message_connected,
                    connectionColorId = com.ralraria.chessup.common.resources.R.color.online_indicator,
                    username = username
                )
            )
            return
        } else {
            // The offline state is published before the request is built, so the UI shows
            // disconnected while the browser flow is pending.
            _lichessConnectionState.emit(
                LichessConnectionState(
                    connectionStringId = com.ralraria.chessup.common.resources.R.string.connect,
                    connectionColorId = com.ralraria.chessup.common.resources.R.color.connection_offline,
                    username = ""
                )

            )
        }

        val authorizationRequest = lichessAuthenticationHelper.buildAuthorizationRequest()

        // A null request ends the attempt with ShowLoginFailure and no authorization is launched.
        if (authorizationRequest == null) {
            _effect.emit(Effect.ShowLoginFailure)
        } else {
            _effect.emit(Effect.LaunchAuthorization(authorizationRequest))
        }
    }

    /**
     * Both arguments are nullable and passed unchecked; the repository decides from them whether
     * login succeeded, and each Boolean its flow emits is handled separately.
     */
    fun handleLichessAuthenticationResponse(
        authResponse: AuthorizationResponse?,
        authException: AuthorizationException?
    ) {
        viewModelScope.launch {
            lichessRepository.handleAuthenticationResponse(authResponse, authException)
                .collect { succeeded ->
                    if (!succeeded) {
                        _effect.emit(Effect.ShowLoginFailure)
                        _lichessConnectionState.emit(
                            LichessConnectionState(
                                connectionStringId = com.ralraria.chessup.common.resources.R.string.connect,
                                connectionColorId = com.ralraria.chessup.common.resources.R.color.connection_offline,
                                username = ""
                            )
                        )
                        // Returns only from the lambda for this value, so collection continues and
                        // a later true value can still connect.
                        return@collect
                    }

                    // The profile is loaded before the username; its exceptions are caught inside,
                    // so the connected state below is still published when it fails.
                    initializeLichessProfile()
                    val username = lichessUsername()
                    _lichessConnectionState.emit(
                        LichessConnectionState(
                            connectionStringId = com.ralraria.chessup.common.resources.R.string.notification_ble_message_connected,
                            connectionColorId = com.ralraria.chessup.common.resources.R.color.online_indicator,
                            username = username
                        )
                    )
                }
        }
    }

    /**
     * Emits ShowLoginSuccess with the profile's username, or with an empty string when the profile
     * is null. Any Exception is turned into ShowLoginFailure and logged, not rethrown.
     */
    private suspend fun initializeLichessProfile() {
        try {
            val lichessProfile = lichessRepository.getProfile()

            if (lichessProfile != null) {
                _effect.emit(Effect.ShowLoginSuccess(lichessProfile.username))
            } else {
                _effect.emit(Effect.ShowLoginSuccess(""))
            }
        } catch (e: Exception) {
            _effect.emit(Effect.ShowLoginFailure)
            Log.e(TAG, "initializeLichessProfile: ", e)
        }
    }

    /**
     * One-shot events sent through effect: start authorization with a built request, report
     * failure, or report success with a username.
     */
    sealed class Effect {
        data class LaunchAuthorization(val request: AuthorizationRequest) : Effect()
        object ShowLoginFailure : Effect()
        data class ShowLoginSuccess(val username: String) : Effect()
    }

    companion object {
        /**
         * Log tag built from the class's simple name, used by Log.e in initializeLichessProfile.
         */
        private val TAG = LichessLoginViewModel::class.java.simpleName
    }
}
