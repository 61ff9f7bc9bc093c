/*
 * Declares a suspending lookup from a FEN position to an opening model, or null.
 */
package com.ralraria.chessup.game.history

import com.ralraria.chessup.game.history.network.GameOpeningModel

interface LichessExplorerRepository {
    suspend fun getOpening(fen: String): GameOpeningModel?
}
