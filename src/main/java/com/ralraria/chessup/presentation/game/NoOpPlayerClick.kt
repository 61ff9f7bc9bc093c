/*
 * Singleton click handler whose invoke does nothing, for use wherever a callback is required.
 */
package com.ralraria.chessup.presentation.game

internal object NoOpPlayerClick : () -> Unit {
    override fun invoke() {}
}
