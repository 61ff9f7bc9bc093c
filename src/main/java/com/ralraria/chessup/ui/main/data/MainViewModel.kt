/*
 * Main-screen ViewModel that loads remote content and opening data on creation and turns board
 * events into one-shot Effect values on a shared flow for the UI. User and friend data are
 * refreshed on request, and the friend count is exposed as a state flow. Wi-Fi password text is
 * forwarded to the board after a delay, so rapid updates collapse into a single send.
 */
package com.ralraria.chessup.ui.main.data

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenlavia.chessup.ble.BleAuthRequest
import com.zenlavia.chessup.ble.BleBoardInfoRepository
import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.BleTextEntryState
import com.zenlavia.chessup.ble.BleTextEntryType
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.ECORepository
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.data.LoginRepository
import com.ralraria.chessup.database.ContentfulEnvironment
import com.ralraria.chessup.database.ContentfulRepository
import com.ralraria.chessup.game.history.GameHistoryRepository
import com.ralraria.chessup.platform.game.repository.ChessUpRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
        @ApplicationContext context: Context,
        private val loginRepository: LoginRepository,
        private val chessUpRepository: ChessUpRepository,
        private val contentfulRepository: ContentfulRepository,
        private val gameHistoryRepository: GameHistoryRepository,
        private val analyticsManager: AnalyticsManager,
        private val ecoRepository: ECORepository,
        private val bleBoardRepository: BleBoardRepository,
        private val bleBoardInfoRepository: BleBoardInfoRepository
) : ViewModel() {
    companion object {
        val TAG: String = MainViewModel::class.java.simpleName
        /**
         * Delay in milliseconds before Wi-Fi data is sent: a debounce window in sendPasswordUpdate
         * and a plain wait in sendPasswordComplete.
         */
        val WIFI_THROTTLE_DELAY = 500L
    }

    /**
     * Holds the pending delayed password send so the next update can cancel it.
     */
    private var debounceJob: Job? = null

    sealed class Effect {
        object StopRefreshLoading : Effect()
        object ChessDotComCredentialMode : Effect()
        object WiFiPasswordEntryModeStart : Effect()
        object WiFiPasswordEntryModeComplete : Effect()
        /**
         * Emitted by chessDotComAuthLaunchComplete after the credential effect has been handled.
         */
        object Empty : Effect()
    }

    /**
     * With no replay, an effect emitted while nothing is collecting is lost.
     */
    private val _effect: MutableSharedFlow<Effect> = MutableSharedFlow()
    val effect = _effect.asSharedFlow()

    private val _numberOfFriends: MutableStateFlow<Int> = MutableStateFlow(0)
    val numberOfFriends: StateFlow<Int> = _numberOfFriends

    init {
        // The two content calls run in order inside one coroutine, while the ECO insertion runs in
        // its own coroutine alongside them.
        viewModelScope.launch {
            contentfulRepository.getChessDotComJSUpdateData(context)
            contentfulRepository.getChessUpFeatures()
        }
        viewModelScope.launch {
            ecoRepository.insertECOItems(context)
        }

        viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled, and auth requests other than
            // ChessDotCom are ignored.
            bleBoardRepository.authCredentialMode.collect {
                if (it == BleAuthRequest.ChessDotCom) {
                    _effect.emit(Effect.ChessDotComCredentialMode)
                }
            }
        }
        viewModelScope.launch {
            bleBoardRepository.boardTextEntry.collect {
                // A null entry matches neither branch. The start effect needs the WiFi type, but
                // Done emits the completion effect for any type.
                if (it?.textEntryState == BleTextEntryState.State) {
                    if (it.textEntryType == BleTextEntryType.WiFi) {
                        _effect.emit(Effect.WiFiPasswordEntryModeStart)
                    }
                } else if (it?.textEntryState == BleTextEntryState.Done) {
                    _effect.emit(Effect.WiFiPasswordEntryModeComplete)
                }
            }
        }
    }

    fun refreshUser() {
        // A failure in any step skips the rest; for example, if refreshUser throws, the friend
        // count is not updated. The exception is printed and not rethrown.
        viewModelScope.launch {
            try {
                loginRepository.refreshUser()
                chessUpRepository.refreshUserData()
                _numberOfFriends.emit(chessUpRepository.getFriends().size)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Prefers the alternate picture and returns null when there is no user or neither URL is set.
     */
    fun getUserProfilePictureUrl() =
            (AppSession.user?.user?.userAltPicUrl
                    ?: AppSession.user?.user?.userPictureUrl)

    /**
     * Reads the list directly, so it can differ from numberOfFriends, which changes only after
     * refreshUser completes.
     */
    fun getNumberOfFriends(): Int = chessUpRepository.getFriends().size

    fun onRequestRefresh() {
        viewModelScope.launch { gameHistoryRepository.refreshNetworkBoardGames() }
        viewModelScope.launch { gameHistoryRepository.refreshNetworkGames() }
        // refreshUser starts its own coroutine, so StopRefreshLoading is emitted without waiting
        // for the user refresh or the game-history refreshes.
        viewModelScope.launch {
            contentfulRepository.getChessUpDefaults()
            contentfulRepository.getChessUpFeatures()
            refreshUser()
            _effect.emit(Effect.StopRefreshLoading)
        }
        // Logged right away, before any refresh has finished.
        analyticsManager.logEvent("PullToRefresh")
    }

    fun sendPasswordUpdate(password: String) {
        // Debounce: only the last update within the throttle window is sent to the board
        debounceJob?.cancel()
        // For example, with calls at 0 ms and 300 ms, the first is cancelled during its delay and
        // only the second sends, at about 800 ms.
        debounceJob =
                viewModelScope.launch {
                    delay(WIFI_THROTTLE_DELAY)
                    bleBoardRepository.sendWifiData(password)
                }
    }

    fun sendPasswordComplete(text: String) {
        viewModelScope.launch {
            // Does not go through debounceJob, so a pending password update is not cancelled by
            // this send.
            delay(WIFI_THROTTLE_DELAY)
            bleBoardRepository.sendWifiDataComplete(text)
        }
    }

    fun chessDotComAuthLaunchComplete() {
        viewModelScope.launch { _effect.emit(Effect.Empty) }
    }

    fun setContentfulEnvironment(environment: ContentfulEnvironment) {
        contentfulRepository.environment = environment
    }

    fun getContentfulEnvironment(): ContentfulEnvironment {
        return contentfulRepository.environment
    }
}
