/*
 * Holds one blocked user's record, decoded from JSON.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonClass

/**
 * The generated Moshi adapter rejects null or missing values for every field except attributes.
 */
@JsonClass(generateAdapter = true)
data class BlockedUserInfo(
    val accountSid: String,
    val conversationSid: String,
    val sid: String,
    val identity: String,
    val attributes: String?,
    val parsedAttributes: Map<String, Any>,
    val roleSid: String,
    val dateCreated: String,
    val dateUpdated: String,
    val url: String
)
