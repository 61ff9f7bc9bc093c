/*
 * Backs a general-settings screen by reading each setting once at construction, from
 * SharedPreferences or a repository, into a field. Settings the UI observes are also mirrored in a
 * StateFlow. Toggle and update methods persist each new value with SharedPreferences apply, and
 * the toggles also update the field and flow together. The two rating-range fields are saved only
 * when updateLichessRatingRange is called. The rapid rating is fetched once at creation, and board
 * light-sensor mode changes are written through the repository in viewModelScope.
 */
package com.ralraria.chessup.ui.general_settings

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.zenlavia.chessup.ble.model.BleALSMode
import com.ralraria.chessup.analytics.AnalyticsManager
import com.ralraria.chessup.common.model.ble.BleNoLightMode
import com.ralraria.chessup.common.model.ble.BlePostMoveHintMode
import com.ralraria.chessup.data.GeneralSettingsRepository
import com.ralraria.chessup.lichess.data.LichessRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class GeneralSettingsViewModel @Inject constructor(
    private val repository: GeneralSettingsRepository,
    private val lichessRepository: LichessRepository,
    private val sharedPreferences: SharedPreferences,
    private val analyticsManager: AnalyticsManager
) : ViewModel() {
    /**
     * Starts as "-" so there is a placeholder until loadUserRating emits.
     */
    private val _userRating: MutableStateFlow<String> = MutableStateFlow("-")
    val userRating: StateFlow<String> = _userRating.asStateFlow()

    private val _selectedAlSMode: MutableStateFlow<BleALSMode> =
        MutableStateFlow(repository.getSavedALSMode())
    val selectedALSMode: StateFlow<BleALSMode> = _selectedAlSMode.asStateFlow()

    /**
     * Initializers run in declaration order, so this runs before the fields below exist;
     * loadUserRating only uses _userRating and lichessRepository, which are already set.
     */
    init {
        loadUserRating()
    }

    /**
     * Plain vars with no flow: callers set them, then call updateLichessRatingRange to persist
     * both.
     */
    var selectedLowerRange: Int = lichessRepository.getUserLowerDeviationRange()
    var selectedUpperRange: Int = lichessRepository.getUserUpperDeviationRange()
    var selectedAssistanceQuality: Int = sharedPreferences.getInt(
        "STOCKFISH_ASSISTANCE_QUALITY",
        8
    )
    var selectedAnalysisQuality: Int = sharedPreferences.getInt(
        "STOCKFISH_ANALYSIS_QUALITY",
        8
    )

    /**
     * The stored Int is an ordinal written by onPostMoveHintToggle and indexes entries directly,
     * so it must be within range; default 0 picks the first entry.
     */
    var blePostMoveHintMode: BlePostMoveHintMode =
        BlePostMoveHintMode.entries.toTypedArray()[sharedPreferences.getInt(
            "DEFAULT_POST_MOVE_HINT_MODE",
            0
        )]

    var bleNoLightMode: BleNoLightMode = BleNoLightMode.entries.toTypedArray()[sharedPreferences.getInt(
        "DEFAULT_NO_LIGHTS_MODE",
        0
    )]

    /**
     * Seeded from the field just read, so flow and field agree at start.
     */
    private val _blePostMoveHintFlow = MutableStateFlow(blePostMoveHintMode)
    val blePostMoveHintFlow: StateFlow<BlePostMoveHintMode> = _blePostMoveHintFlow.asStateFlow()
    private val _bleNoLightsFlow = MutableStateFlow(bleNoLightMode)
    val bleNoLightsFlow: StateFlow<BleNoLightMode> = _bleNoLightsFlow.asStateFlow()

    var hideEloSetting: Boolean = sharedPreferences.getBoolean("HIDE_ELO", false)
    private val _hideElo = MutableStateFlow(hideEloSetting)
    val hideElo: StateFlow<Boolean> = _hideElo.asStateFlow()

    fun updateLichessRatingRange() {
        lichessRepository.saveUserLowerDeviationRange(selectedLowerRange)
        lichessRepository.saveUserUpperDeviationRange(selectedUpperRange)
    }

    fun updateStockfishAssistanceQuality(value: Int) {
        sharedPreferences.edit().putInt("STOCKFISH_ASSISTANCE_QUALITY", value).apply()
    }

    fun updateStockfishAnalysisQuality(value: Int) {
        sharedPreferences.edit().putInt("STOCKFISH_ANALYSIS_QUALITY", value).apply()
    }

    fun updateHideElo(value: Boolean) {
        _hideElo.value = value
        sharedPreferences.edit().putBoolean("HIDE_ELO", value).apply()
    }

    fun onPostMoveHintToggle(value: Boolean) {
        if (value) {
            analyticsManager.logEvent("PostMoveHintOn")
        } else {
            analyticsManager.logEvent("PostMoveHintOff")
        }
        // Field, flow and stored ordinal change together; e.g. true stores
        // BlePostMoveHintMode.ON.ordinal, which the initializer above turns back into ON.
        blePostMoveHintMode = if (value) BlePostMoveHintMode.ON else BlePostMoveHintMode.OFF
        _blePostMoveHintFlow.value = blePostMoveHintMode
        sharedPreferences.edit()
            .putInt("DEFAULT_POST_MOVE_HINT_MODE", blePostMoveHintMode.ordinal).apply()
    }

    fun onNoLightsToggle(value: Boolean) {
        if (value) {
            analyticsManager.logEvent("NoLightsModeOn")
        } else {
            analyticsManager.logEvent("NoLightsModeOff")
        }
        bleNoLightMode = if (value) BleNoLightMode.ON else BleNoLightMode.OFF
        _bleNoLightsFlow.value = bleNoLightMode
        sharedPreferences.edit()
            .putInt("DEFAULT_NO_LIGHTS_MODE", bleNoLightMode.ordinal)
            .apply()
    }

    private fun loadUserRating() {
        viewModelScope.launch {
            val userRating = try {
                // A null rating and any thrown exception both give "-".
                lichessRepository.getUserRapidRating()?.toString() ?: "-"
            } catch (e: Exception) {
                "-"
            }
            _userRating.emit(userRating)
        }
    }

    fun onSelectedALSModeChanged(mode: BleALSMode) {
        // The flow changes at once; the board write runs in viewModelScope and is cancelled if the
        // ViewModel is cleared first.
        _selectedAlSMode.value = mode
        viewModelScope.launch {
            repository.setBoardALSMode(mode)
        }
    }

    companion object {
        /**
         * Float bounds: lower deviation is negative (-500 to -25), upper positive (25 to 500);
         * both Stockfish qualities span 1 to 16, containing the stored default 8.
         */
        val LICHESS_LOWER_RANGE_CONSTRAINTS = -500f..-25f
        val LICHESS_UPPER_RANGE_CONSTRAINTS = 25f..500f
        val STOCKFISH_ASSISTANCE_CONSTRAINTS = 1f..16f
        val STOCKFISH_ANALYSIS_CONSTRAINTS = 1f..16f
    }
}
