/*
 * Maps each emitted list of followed Lichess users to opponent UI models, stores them on the view
 * model, then triggers a refresh.
 */
package com.ralraria.chessup.gamesetup

import com.ralraria.chessup.lichess.model.LichessFollowingData
import kotlinx.coroutines.flow.FlowCollector

class LichessOpponentsCollector(private val viewModel: GameSetupViewModel) :
    FlowCollector<List<LichessFollowingData>> {
    override suspend fun emit(value: List<LichessFollowingData>) {
        // The random opponent is always put first.
        viewModel.lichessOpponents = listOf(viewModel.randomRemoteOpponent) + value.map {
            RemoteOpponentUiModel(it.id, it.username, drawableRes = R.drawable.ic_online_lichess)
        }
        viewModel.updateLichessOpponents()
    }
}
