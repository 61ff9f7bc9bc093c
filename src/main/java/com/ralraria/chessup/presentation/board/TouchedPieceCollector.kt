/*
 * Passes each touched piece from the BLE board flow directly to the view model's
 * onPieceSelectedOnBleBoard handler.
 */
package com.ralraria.chessup.presentation.board

import com.zenlavia.chessup.ble.model.BleTouchedPiece
import kotlinx.coroutines.flow.FlowCollector

class TouchedPieceCollector(private val viewModel: BoardViewModel) :
    FlowCollector<BleTouchedPiece> {
    override suspend fun emit(value: BleTouchedPiece) {
        viewModel.onPieceSelectedOnBleBoard(value)
    }
}
