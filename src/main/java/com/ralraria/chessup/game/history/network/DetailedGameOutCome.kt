/*
 * Lists game outcomes per side, plus shared DRAW and NONE.
 */
package com.ralraria.chessup.game.history.network

enum class DetailedGameOutCome{
    WHITE_WIN,WHITE_LOSS,BLACK_WIN,BLACK_LOSS,WHITE_OFFER_DRAW,BLACK_OFFER_DRAW,WHITE_RESIGNS,BLACK_RESIGNS,WHITE_ABORTS,BLACK_ABORTS,DRAW,NONE
}
