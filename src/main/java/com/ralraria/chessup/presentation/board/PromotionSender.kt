/*
 * Holds one piece type given at construction; each call to run passes it to the view model's
 * bleBoardRepository through sendPromotion, suspending until that call returns.
 */
package com.ralraria.chessup.presentation.board

import com.zenlavia.chessup.ble.BleBoardRepository
import com.github.bhlangonijr.chesslib.PieceType

// forwards the selected promotion piece to the board
internal class PromotionSender(
    private val vm: ChessDotComViewModel,
    private val pieceType: PieceType
) {
    suspend fun run() {
        val bleBoardRepository: BleBoardRepository = vm.bleBoardRepository
        bleBoardRepository.sendPromotion(pieceType)
    }
}
