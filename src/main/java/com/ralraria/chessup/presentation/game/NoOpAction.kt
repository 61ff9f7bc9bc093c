/*
 * Function object that does nothing, for places that require a () -> Unit callback.
 */
package com.ralraria.chessup.presentation.game

internal class NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
