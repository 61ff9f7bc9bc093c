/*
 * An immutable record of one friend's profile, identifiers, chat session ids and status, with
 * equals, hashCode and copy generated from every constructor property.
 */
package com.ralraria.chessup.common.model

data class FriendDetail(
    val identity: String,
    val firstName: String,
    val lastName: String,
    val screenName: String?,
    val email: String,
    val userID: String,
    val liChessID: String?,
    val auxID: String,
    val country: String?,
    val authType: Int?,
    val skillLevel: Int?,
    val userPictureUrl: String?,
    val userAltPicUrl: String?,
    val blocked: Boolean,
    val isOnline: Boolean = false,
    val accountSid: String,
    val conversationSid: String,
    val sid: String,
    val deviceToken: String?,
    val dateCreated: String?
) {
    /**
     * The empty companion lets extension functions be declared on FriendDetail.Companion.
     */
    companion object
}
