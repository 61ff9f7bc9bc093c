/*
 * Holds the signed-in user's profile and turns settings actions into one-off effects. Construction
 * starts loading the profile into user, and the getters return fallbacks until it arrives. logout
 * and isFirmwareUpToDate run in viewModelScope and report their outcomes through the effect flow.
 */
package com.ralraria.chessup.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenlavia.chessup.ble.firmware.BleFirmwareUpdateRepository
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.data.AppSession
import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.data.AnalyticsHelper
import com.ralraria.chessup.data.LoginRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    private val analyticsManager: AnalyticsManager,
    private val bleFirmwareUpdateRepository: BleFirmwareUpdateRepository,
) : ViewModel() {

    sealed class Effect {
        object LoggedOut : Effect()
        data class CheckFirmwareValue(val updateAvailable: Boolean) : Effect()
    }

    /**
     * Has no replay or buffer: emit waits for the current collectors, and an effect emitted with
     * no collector is lost.
     */
    private val _effect = MutableSharedFlow<Effect>()
    val effect: SharedFlow<Effect> = _effect.asSharedFlow()

    private var _user = MutableLiveData<ProfileEntity?>()
    val user : LiveData<ProfileEntity?> = _user


    init {
        getUser()
    }

    fun getProfilePictureUrl() : String? {
        // Prefers the alternate picture URL and is null until the profile loads.
        return user.value?.userAltPicUrl ?: user.value?.userPictureUrl
    }

    fun getNumberOfFriends() : Int {
        return user.value?.friends?.size ?: 0
    }

    private fun getUser() {
        viewModelScope.launch {
           // Setting value must happen on the main thread, which is viewModelScope's default
           // dispatcher.
           _user.value = loginRepository.refreshAndGetUser()
        }
    }

    fun getUserFullName(): String {
        // Null parts are skipped, so first name "Ann" alone gives "Ann" with no trailing space.
        return listOfNotNull(user.value?.firstName, user.value?.lastName).joinToString(" ")
    }

    fun getUsername(): String {
        // Screen name "kasp" gives "@kasp", and a missing profile gives "".
        return user.value?.screenName?.let { "@$it" } ?: ""
    }

    fun logout() {
        viewModelScope.launch {
            loginRepository.logout()
            _effect.emit(Effect.LoggedOut)
        }

        // Runs at once without waiting for the logout coroutine, and logs only when a third-party
        // token is set.
        AppSession.currentThirdPartyToken?.let { accessToken ->
            analyticsManager.logEvent(
                "ChessUpLogOut",
                AnalyticsHelper.getLoginParam(accessToken)
            )
        }
    }

    fun isFirmwareUpToDate() {
        viewModelScope.launch {
            val result = bleFirmwareUpdateRepository.checkForFirmwareUpdates(false)
            // A missing board reports false; with a board, a non-null firmware means an update is
            // available (true).
            if (result.boardInfo == null) {
                _effect.emit(Effect.CheckFirmwareValue(false))
            } else if (result.firmware != null) {
                _effect.emit(Effect.CheckFirmwareValue(true))
            } else {
                _effect.emit(Effect.CheckFirmwareValue(false))
            }
        }
    }
}
