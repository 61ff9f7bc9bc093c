/*
 * A shared String transform that returns its input unchanged, applying no formatting.
 */
package com.ralraria.chessup.gamesetup

val IdentityStringProvider: (String) -> String = object : (String) -> String {
    override fun invoke(it: String): String {
        return it
    }
}
