/*
 * Keeps the board's ALS mode in step between the BLE board and shared preferences, so the last
 * chosen mode can be read back without the board.
 */
package com.ralraria.chessup.data

import android.content.SharedPreferences

import androidx.core.content.edit

import com.zenlavia.chessup.ble.BleBoardRepository
import com.zenlavia.chessup.ble.model.BleALSMode

import javax.inject.Inject

private const val ALS_MODE_KEY = "als.mode.key"

class GeneralSettingsRepository @Inject constructor(
    private val preferences: SharedPreferences,
    private val bleBoardRepository: BleBoardRepository
) {
    fun getSavedALSMode(): BleALSMode {
        // Falls back to Auto when nothing is saved; valueOf throws if the stored name no longer
        // matches a constant.
        return preferences.getString(ALS_MODE_KEY, null)
            ?.let { modeName -> BleALSMode.valueOf(modeName) } ?: BleALSMode.Auto
    }

    private fun saveSelectedALSMode(alsMode: BleALSMode) {
        preferences.edit {
            putString(ALS_MODE_KEY, alsMode.name)
        }
    }

    suspend fun setBoardALSMode(alsMode: BleALSMode) {
        // The board is written first, so if setALSMode throws, the saved preference keeps the
        // previous mode.
        bleBoardRepository.setALSMode(alsMode)
        saveSelectedALSMode(alsMode)
    }


}
