/*
 * Pairs each move kind with a display string: normal, castle or en passant.
 */
package com.ralraria.chessup.utils

enum class MoveType(val value: String){
    NORMAL("Normal"),
    CASTLE("Castle"),
    EN_PASSANT("EnPassant")
}
