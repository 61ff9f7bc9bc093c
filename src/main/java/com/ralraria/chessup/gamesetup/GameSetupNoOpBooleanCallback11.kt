/*
 * A shared Boolean callback that ignores its argument and does nothing.
 */
package com.ralraria.chessup.gamesetup

val GameSetupNoOpBooleanCallback11: (Boolean) -> Unit = object : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
