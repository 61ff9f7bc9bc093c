/*
 * Game outcomes from the device player's view, each with a score string.
 */
package com.ralraria.chessup.utils

enum class PlayerGameOutCome(val pgnFormat: String) {
    /**
     * PGNGenerator matches stored outcomes by ordinal, so YOU_WON must stay first and YOU_LOST
     * second.
     */
    YOU_WON("1-0"),
    YOU_LOST("0-1"),
    YOU_DREW("1/2-1/2"),
    /**
     * Both abort entries share the same score string.
     */
    YOU_ABORTED("0-0"),
    THEY_ABORTED("0-0")
}
