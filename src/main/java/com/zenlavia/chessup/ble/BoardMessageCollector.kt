/*
 * Passes every collected board response message to the repository's handleBoardMessage, one at a
 * time and in arrival order.
 */
package com.zenlavia.chessup.ble

import com.zenlavia.chessup.ble.response.BoardResponseMessage

import kotlinx.coroutines.flow.FlowCollector

class BoardMessageCollector(private val repository: BleBoardRepositoryImpl) :
    FlowCollector<BoardResponseMessage> {
    override suspend fun emit(value: BoardResponseMessage) {
        repository.handleBoardMessage(value)
    }

}
