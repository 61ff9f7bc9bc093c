/*
 * Predicate object, usable as a (SocketAttributes) -> Boolean, matching entries whose auxID equals
 * the given user id.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

internal class SocketAttributesAuxIdMatcher(
    private val userId: String
) : (SocketAttributes) -> Boolean {
    override fun invoke(it: SocketAttributes): Boolean {
        return it.auxID == userId
    }
}
