/*
 * A socket message: a recipient plus its wrapped content.
 */
package com.ralraria.chessup.platform.game.data

data class SocketMessageEntity(
    val recipient: String,
    val content: ContentWrapper,
)
