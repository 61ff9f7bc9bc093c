package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.common.model.OpponentType
import com.github.bhlangonijr.chesslib.Side
import kotlinx.coroutines.flow.FlowCollector

class BlackTimeoutCollector(private val viewModel: BoardViewModel): FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // Zero means Black's clock ran out, so White wins. LiChess games are skipped here.
        if(value == 0L && viewModel.opponentType != OpponentType.LiChess) {
            viewModel.sendGameEndOnTimeToBoard(Side.WHITE)
            // The board is always told. Only the host also reports the timeout to the remote game.
            if(viewModel.gameSetup.isLocalPlayerHost) {
                viewModel.sendGameEndOnTimeToRemoteGameRepository()
            }
        }
    }
}
