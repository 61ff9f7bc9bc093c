package com.ralraria.chessup.data.tokens

import com.ralraria.chessup.common.model.ProfileEntity
import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.utils.TokenType

import java.util.UUID

/**
 * Each call makes a new random UUID, and userID falls back to it when the token has no ID. Two
 * calls for the same ID-less token therefore give different userIDs. authType stores the enum
 * ordinal, so reordering TokenType changes the stored values.
 */
fun UserEntity.Companion.fromGoogleToken(googleToken: GoogleToken) : UserEntity {
  val uuid: String = UUID.randomUUID().toString()
  // A missing name or email becomes an empty string, while fullName and the picture URLs stay
  // nullable.
  val profileEntity =  ProfileEntity(
    firstName = googleToken.firstName ?: "",
    lastName = googleToken.lastName ?: "",
    fullName = googleToken.fullName,
    email = googleToken.email ?: "",
    uuid = uuid,
    userID = googleToken.userID ?: uuid,
    city = "",
    country = "",
    status = "",
    girl = true,
    playerLevel = 0,
    pictureUrl = googleToken.imageUrl,
    profilePictureUrl = googleToken.imageUrl,
    coverPictureUrl = "",
    authType = TokenType.Google.ordinal,
    updateTime = System.currentTimeMillis().toString(),
    login = "",
    password = ""
  )
  return UserEntity(profile = profileEntity)
}
/**
 * pictureUrl comes from the nested picture data URL and profilePictureUrl from the flat pictureUrl
 * field. Either can be null independently.
 */
fun UserEntity.Companion.fromFacebookToken(facebookToken: FacebookToken) : UserEntity {
  val uuid: String = UUID.randomUUID().toString()
  val profileEntity =  ProfileEntity(
    firstName = facebookToken.firstName ?: "",
    lastName = facebookToken.lastName ?: "",
    fullName = facebookToken.name,
    email = facebookToken.email ?: "",
    uuid = uuid,
    userID = facebookToken.id ?: uuid,
    city = "",
    country = "",
    status = "",
    girl = true,
    playerLevel = 0,
    pictureUrl = facebookToken.picture?.data?.url,
    profilePictureUrl = facebookToken.pictureUrl,
    coverPictureUrl = "",
    authType = TokenType.Facebook.ordinal,
    updateTime = System.currentTimeMillis().toString(),
    login = "",
    password = ""
  )
  return UserEntity(profile = profileEntity)
}
/**
 * Here one pictureUrl fills both picture fields.
 */
fun UserEntity.Companion.fromEmailPasswordToken(emailPasswordToken: EmailPasswordToken): UserEntity {
  val uuid: String = UUID.randomUUID().toString()
  val profileEntity = ProfileEntity(
    firstName = emailPasswordToken.firstName ?: "",
    lastName = emailPasswordToken.lastName ?: "",
    fullName = emailPasswordToken.fullName,
    email = emailPasswordToken.email ?: "",
    uuid = uuid,
    userID = emailPasswordToken.userID ?: uuid,
    city = "",
    country = "",
    status = "",
    girl = true,
    playerLevel = 0,
    pictureUrl = emailPasswordToken.pictureUrl,
    profilePictureUrl = emailPasswordToken.pictureUrl,
    coverPictureUrl = "",
    authType = TokenType.EmailPassword.ordinal,
    updateTime = System.currentTimeMillis().toString(),
    login = "",
    password = ""
  )
  return UserEntity(profile = profileEntity)
}
