package com.ralraria.chessup.presentation.board

import androidx.lifecycle.viewModelScope
import com.ralraria.chessup.common.LogType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// this collector receives move strings from the board and
// forwards each move to be made in the game
internal class MoveFromBoardCollector(
    private val vm: ChessDotComViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // launch returns at once, so emit does not wait for the move; each board move is logged
        // and made in its own coroutine.
        vm.viewModelScope.launch(start = CoroutineStart.DEFAULT) {
            vm.releaseLoggingRepository.addLoggingLine(
                "ChessDotCom: Move from board: $value", LogType.Info.ordinal
            )
            val moveToMake = vm.engine.moveFromString(value)
            vm.move(moveToMake, -1)
        }
    }
}
