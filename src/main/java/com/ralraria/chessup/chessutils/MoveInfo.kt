/*
 * Holds one move's san, lan and sfan strings, as built by MoveUtils.
 */
package com.ralraria.chessup.chessutils

data class MoveInfo(
    val san: String,
    val lan: String,
    val sfan: String,
) {
    override fun toString(): String {
        return "MoveInfo(san=$san$lan, sfan=$sfan)"
    }
}
