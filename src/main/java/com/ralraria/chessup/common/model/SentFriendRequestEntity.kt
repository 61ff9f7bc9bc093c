/*
 * A sent friend request whose JSON field parsedAttributes is read by a Moshi-generated adapter
 * into an untyped attributes map.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentFriendRequestEntity(
    @Json(name = "parsedAttributes")
    val attributes: Map<String, Any>
)
