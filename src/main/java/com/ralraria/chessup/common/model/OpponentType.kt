/*
 * Lists opponent kinds; ChessUp, LiChess and ChessDotCom count as remote games, while AI and OTB
 * do not.
 */
package com.ralraria.chessup.common.model

enum class OpponentType {
    AI,
    OTB,
    ChessUp,
    LiChess,
    ChessDotCom;

    fun isRemoteGame(): Boolean {
        return this == ChessUp
                || this == LiChess
                || this == ChessDotCom
    }
}
