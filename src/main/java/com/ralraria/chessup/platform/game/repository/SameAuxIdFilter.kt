/*
 * Predicate that is true for a SocketAttributes whose auxID equals the wrapped friend's auxID.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

internal class SameAuxIdFilter(
    private val friend: SocketAttributes,
) : (SocketAttributes) -> Boolean {

    override fun invoke(it: SocketAttributes): Boolean {
        return it.auxID == friend.auxID
    }
}
