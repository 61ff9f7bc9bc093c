/*
 * Collects a Unit flow and asks the view model to refresh ChessUp opponents on each emission.
 */
package com.ralraria.chessup.gamesetup

import kotlinx.coroutines.flow.FlowCollector

class ChessUpOpponentsCollector(private val viewModel: GameSetupViewModel) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        viewModel.updateChessUpOpponents()
    }
}
