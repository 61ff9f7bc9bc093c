/*
 * A shared callback that takes no arguments and does nothing.
 */
package com.ralraria.chessup.gamesetup

val GameSetupNoOpAction15: () -> Unit = object : () -> Unit {
    override fun invoke() {
    }
}
