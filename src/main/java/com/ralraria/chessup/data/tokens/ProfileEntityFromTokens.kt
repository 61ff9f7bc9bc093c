/*
 * Turns a decoded Google, Facebook or email-password token into a new UserEntity by filling a
 * ProfileEntity with defaults for everything the token lacks. Missing names and email become empty
 * strings. A missing provider user id is replaced by a fresh random UUID that is also used as
 * auxID, so in that case userID equals auxID. authType stores the TokenType ordinal, so reordering
 * that enum changes the numbers stored.
 */
package com.ralraria.chessup.data.tokens

import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.common.data.TokenType

import java.util.UUID

/**
 * Google supplies a single image URL, so it fills both the main and the alternate picture fields.
 */
fun UserEntity.Companion.fromGoogleToken(googleToken: GoogleToken) : UserEntity {
  val uuid: String = UUID.randomUUID().toString()
  val profileEntity =  ProfileEntity(
    firstName = googleToken.firstName ?: "",
    lastName = googleToken.lastName ?: "",
    screenName = googleToken.fullName,
    email = googleToken.email ?: "",
    userID = googleToken.userID ?: uuid,
    auxID = uuid,
    pwHash = "",
    phone = null,
    country = "",
    isEligibleAge = true,
    skillLevel = 0,
    userPictureUrl = googleToken.imageUrl,
    userAltPicUrl = googleToken.imageUrl,
    chatRoomID = null,
    authType = TokenType.Google.ordinal,
    timeStamp = System.currentTimeMillis().toString(),
    remotePlayAccessToken = null
  )
  return UserEntity(user = profileEntity)
}
/**
 * The main picture comes from the nested picture.data.url, which is null if any step is null; the
 * alternate comes from the flat pictureUrl.
 */
fun UserEntity.Companion.fromFacebookToken(facebookToken: FacebookToken) : UserEntity {
  val uuid: String = UUID.randomUUID().toString()
  val profileEntity =  ProfileEntity(
    firstName = facebookToken.firstName ?: "",
    lastName = facebookToken.lastName ?: "",
    screenName = facebookToken.name,
    email = facebookToken.email ?: "",
    userID = facebookToken.id ?: uuid,
    auxID = uuid,
    pwHash = "",
    phone = null,
    country = "",
    isEligibleAge = true,
    skillLevel = 0,
    userPictureUrl = facebookToken.picture?.data?.url,
    userAltPicUrl = facebookToken.pictureUrl,
    chatRoomID = null,
    authType = TokenType.Facebook.ordinal,
    timeStamp = System.currentTimeMillis().toString(),
    remotePlayAccessToken = null
  )
  return UserEntity(user = profileEntity)
}
/**
 * Unlike the other two, auxID and pwHash come from the token; the UUID fills in only a missing
 * userID or auxID, and a missing pwHash becomes empty.
 */
fun UserEntity.Companion.fromEmailPasswordToken(emailPasswordToken: EmailPasswordToken): UserEntity {
  val uuid: String = UUID.randomUUID().toString()
  val profileEntity = ProfileEntity(
    firstName = emailPasswordToken.firstName ?: "",
    lastName = emailPasswordToken.lastName ?: "",
    screenName = emailPasswordToken.fullName,
    email = emailPasswordToken.email ?: "",
    userID = emailPasswordToken.userID ?: uuid,
    auxID = emailPasswordToken.auxID ?: uuid,
    pwHash = emailPasswordToken.pwHash ?: "",
    phone = null,
    country = "",
    isEligibleAge = true,
    skillLevel = 0,
    userPictureUrl = emailPasswordToken.pictureUrl,
    userAltPicUrl = emailPasswordToken.pictureUrl,
    chatRoomID = null,
    authType = TokenType.EmailPassword.ordinal,
    timeStamp = System.currentTimeMillis().toString(),
    remotePlayAccessToken = null
  )
  return UserEntity(user = profileEntity)
}
