/*
 * Names two platforms, both also remote OpponentType names.
 */
package com.ralraria.chessup.common.model

enum class Platform {
    LiChess,
    ChessUp
}
