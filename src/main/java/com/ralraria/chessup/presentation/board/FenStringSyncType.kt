/*
 * Enum naming a FEN sync direction; its only value is BoardToApp.
 */
package com.ralraria.chessup.presentation.board

enum class FenStringSyncType {
    BoardToApp,

}
