/*
 * Stores each list emitted by the openings flow in the Compose state, replacing the previous value
 * so readers of that state recompose.
 */
package com.ralraria.chessup.gamesetup

import androidx.compose.runtime.MutableState

import com.ralraria.chessup.database.model.ECOEntity

import kotlinx.coroutines.flow.FlowCollector

internal class OpeningsCollector(
    private val openingsState: MutableState<ArrayList<ECOEntity>>
) : FlowCollector<ArrayList<ECOEntity>> {
    override suspend fun emit(result: ArrayList<ECOEntity>) {
        openingsState.value = result
        for (entry in openingsState.value) {
            entry.favorite
        }
    }
}
