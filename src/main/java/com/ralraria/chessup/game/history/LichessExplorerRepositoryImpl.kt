/*
 * Delegates the opening lookup to the explorer service, then writes the queried FEN onto any model
 * it returns.
 */
package com.ralraria.chessup.game.history

import com.ralraria.chessup.game.history.network.GameOpeningModel
import com.ralraria.chessup.game.history.network.LichessExplorerService

class LichessExplorerRepositoryImpl(
    private val lichessExplorerService: LichessExplorerService

) : LichessExplorerRepository {
    override suspend fun getOpening(fen: String): GameOpeningModel? {
        // A null from getOrNull skips the FEN assignment and is returned unchanged.
        return lichessExplorerService.getOpening(fen).getOrNull()?.also {
            it.fen = fen
        }

    }
}
