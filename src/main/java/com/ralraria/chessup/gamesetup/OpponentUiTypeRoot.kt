/*
 * Declares a private enum with three top-level opponent categories, visible only within this file.
 */
package com.ralraria.chessup.gamesetup

private enum class OpponentUiTypeRoot {
    AI,
    OTB,
    Online,
}
