/*
 * Names three platform variants; declaration order fixes each constant's ordinal.
 */
package com.ralraria.chessup.game.history.network

enum class PlatformVariant {
    ChessUp,
    LiChess,
    ChessDotCom;
}
