package com.ralraria.chessup.platform.game.data

/**
 * The recipient is stored both on the entity and as the wrapper's recipient.
 */
fun createSocketMessageEntity(
    recipient: String,
    content: Map<String, Any>
) = SocketMessageEntity(
    recipient = recipient,
    content = ContentWrapper(
        content = content,
        recipient = recipient
    )
)
