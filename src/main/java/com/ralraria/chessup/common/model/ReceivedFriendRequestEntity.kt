/*
 * Holds one received friend request as an optional id, a free-form attributes map and a timestamp.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceivedFriendRequestEntity(
    val id: String?,
    val attributes: Map<String, Any>,
    val timeStamp: String,
)
