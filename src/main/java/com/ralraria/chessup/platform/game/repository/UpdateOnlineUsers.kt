/*
 * Rebuilds the repository's online user map from the first socket argument, keyed by auxID, then
 * signals listeners with a Unit event.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes
import com.ralraria.chessup.platform.game.parseConnectedSocketUsers

import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

internal suspend fun updateOnlineUsers(repository: ChessUpRepository, data: Array<out Any>) {
    // A new map replaces the old one, so users missing from this payload drop out, and a repeated
    // auxID keeps its last entry.
    repository.onlineUsersList = ConcurrentHashMap()
    var user: SocketAttributes
    // The cast throws unless data holds a JSONArray at index 0.
    for (i in (data[0] as JSONArray).parseConnectedSocketUsers()) {
        user = i;
        repository.onlineUsersList[user.auxID] = user
    }


    repository._usersUpdatedEvent.emit(Unit)
}
