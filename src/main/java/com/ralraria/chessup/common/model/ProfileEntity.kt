/*
 * Holds one user profile as an immutable value with names, contact details, credentials, skill
 * level, auth type, tokens and optional friend, request and block lists, read from and written to
 * JSON through Moshi.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonClass

/**
 * Moshi builds this adapter at compile time, and keys missing from the JSON take the declared
 * defaults, so liChessID and deviceToken become empty and the lists become null.
 */
@JsonClass(generateAdapter = true)
data class ProfileEntity(
    val firstName: String,
    val lastName: String,
    val screenName: String?,
    val email: String,
    val userID: String,
    val auxID: String,
    val pwHash: String,
    val phone: String?,
    val country: String?,
    val isEligibleAge: Boolean,
    val skillLevel: Int,
    val userPictureUrl: String?,
    val userAltPicUrl: String?,
    val chatRoomID: String?,
    val authType: Int,
    val timeStamp: String,
    val remotePlayAccessToken: String?,
    val liChessID: String? = "",
    val deviceToken: String? = "",
    val friends: List<FriendEntity>? = null,
    val friendRequests: List<ReceivedFriendRequestEntity>? = null,
    val requestsMade: List<SentFriendRequestEntity>? = null,
    val blockedUsers: List<BlockedUserInfo>? = null
) {

    companion object {

    }
}
