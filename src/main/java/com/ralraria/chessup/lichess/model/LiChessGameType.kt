/*
 * Distinguishes challenge from seek games, with None for neither.
 */
package com.ralraria.chessup.lichess.model

enum class LiChessGameType() {
    Challenge, Seek, None
}
