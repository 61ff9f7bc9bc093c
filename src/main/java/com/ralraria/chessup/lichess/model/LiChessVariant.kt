/*
 * Lists the chess variants, named exactly as their string forms are matched.
 */
package com.ralraria.chessup.lichess.model

enum class LiChessVariant {
    standard,
    chess960,
    crazyhouse,
    antichess,
    atomic,
    horde,
    king_of_the_hill,
    racing_kings,
    three_check
}
