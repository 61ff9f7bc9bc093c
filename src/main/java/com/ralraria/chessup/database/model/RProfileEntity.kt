/*
 * Holds one user profile as an immutable data class, so equality, hashing and copy cover all
 * seventeen constructor values, while nullable fields such as screenName or phone may be absent.
 */
package com.ralraria.chessup.database.model

data class RProfileEntity(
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
    val remotePlayAccessToken: String?
)
