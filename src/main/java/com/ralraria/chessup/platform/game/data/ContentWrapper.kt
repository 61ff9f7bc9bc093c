/*
 * Pairs a content map, whose values may be null, with a recipient string.
 */
package com.ralraria.chessup.platform.game.data

data class ContentWrapper(val content: Map<String, Any?>, val recipient: String)
