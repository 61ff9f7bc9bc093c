/*
 * Predicate that is true for a SocketAttributes whose auxID equals friend.friend.auxID. As a
 * function type, it can be passed directly to collection filters.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.common.model.FriendEntity
import com.ralraria.chessup.platform.game.data.SocketAttributes

internal class FriendAuxIdFilter(
    private val friend: FriendEntity,
) : (SocketAttributes) -> Boolean {

    override fun invoke(it: SocketAttributes): Boolean {
        return it.auxID == friend.friend.auxID
    }
}
