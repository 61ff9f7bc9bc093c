/*
 * Mirrors every list the openings StateFlow emits into Compose state through OpeningsCollector;
 * because StateFlow collection never completes, this suspends until cancelled.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.runtime.MutableState

import com.ralraria.chessup.database.model.ECOEntity

import kotlinx.coroutines.flow.StateFlow

internal suspend fun collectOpenings(
    openingNames: StateFlow<ArrayList<ECOEntity>>,
    openingsState: MutableState<ArrayList<ECOEntity>>
) {
    openingNames.collect(OpeningsCollector(openingsState))
}
