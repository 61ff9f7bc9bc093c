/*
 * When invoked, sends the chosen promotion piece type to the board through the BLE board
 * repository.
 */
package com.ralraria.chessup.presentation.board

import com.github.bhlangonijr.chesslib.PieceType

class PromotionSendAction(private val viewModel: BoardViewModel, private val pieceType: PieceType) {

    suspend operator fun invoke() {
        viewModel.bleBoardRepository.sendPromotion(pieceType)
    }
}
