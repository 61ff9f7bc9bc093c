/*
 * Pairs a user's socket attributes with whether a request was accepted.
 */
package com.ralraria.chessup.platform.game.repository

import com.ralraria.chessup.platform.game.data.SocketAttributes

data class RequestResponseEvent(val accept: Boolean, val user: SocketAttributes)
