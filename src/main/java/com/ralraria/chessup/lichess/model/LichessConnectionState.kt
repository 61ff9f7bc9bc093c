/*
 * Holds a connection's username with two Int ids, all of them mutable.
 */
package com.ralraria.chessup.lichess.model

data class LichessConnectionState(
    var connectionStringId: Int,
    var connectionColorId: Int,
    var username: String
)
