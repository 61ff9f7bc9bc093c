/*
 * A shared String callback that ignores its argument and does nothing.
 */
package com.ralraria.chessup.gamesetup

val GameSetupNoOpStringCallback13: (String) -> Unit = object : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
