/*
 * Collects the board's assistance-level flow through AssistanceLevelCollector and suspends while
 * collection runs.
 */
package com.ralraria.chessup.presentation.board

class AssistanceLevelObserver(private val viewModel: BoardViewModel) {

    suspend operator fun invoke() {
        viewModel.bleBoardRepository.assistanceLevel.collect(AssistanceLevelCollector(viewModel))
    }
}
