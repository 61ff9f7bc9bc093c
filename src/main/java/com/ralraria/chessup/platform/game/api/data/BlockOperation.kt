/*
 * Lists the two actions a block request can take.
 */
package com.ralraria.chessup.platform.game.api.data

enum class BlockOperation {
    Block,
    UnBlock
}
