/*
 * A shared callback that takes no arguments and does nothing.
 */
package com.ralraria.chessup.gamesetup

val GameSetupNoOpAction14: () -> Unit = object : () -> Unit {
    override fun invoke() {
    }
}
