/*
 * Lists the game sources a LiChess game can be tagged with; the constant names are matched
 * exactly.
 */
package com.ralraria.chessup.lichess.model

enum class LiChessSource {
    Lobby,
    Friend,
    AI,
    Api,
    Tournament,
    Position,
    Import,
    Importlive,
    simul,
    relay,
    pool,
    swiss
}
