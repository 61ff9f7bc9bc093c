package com.ralraria.chessup.data.tokens

import com.ralraria.chessup.common.model.UserEntity
import com.ralraria.chessup.common.model.ValidationResponseEntity
import com.squareup.moshi.JsonClass

/**
 * Flat copy of the user fields, each nullable, written and read by EmailPasswordTokenJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class EmailPasswordToken(
    var userID: String?,
    var auxID: String?,
    var iat: String?,
    var email: String?,
    var pwHash: String?,
    var firstName: String?,
    var lastName: String?,
    var fullName: String?,
    var pictureUrl: String?,
) {

    // Companion object to hold the mapping functions
    companion object {
        // Function to create an EmailPasswordToken from a ValidationResponseEntity
        fun fromValidation(validation: ValidationResponseEntity): EmailPasswordToken {
            // Extracting values from the nested objects
            val userID = validation.user?.user?.userID
            // If validation.user or its inner user is null, every field taken here ends up null.
            val auxID = validation.user?.user?.auxID
            // iat carries the user's timeStamp string unchanged, in both mappers.
            val iat = validation.user?.user?.timeStamp
            val email = validation.user?.user?.email
            val pwHash = validation.user?.user?.pwHash
            val firstName = validation.user?.user?.firstName
            val lastName = validation.user?.user?.lastName
            // fullName is filled from screenName, not built from firstName and lastName.
            val fullName = validation.user?.user?.screenName
            val pictureUrl = "" // No picture is taken from the validation response

            // Returning an EmailPasswordToken based on the validation response
            return EmailPasswordToken(
                userID = userID,
                auxID = auxID,
                iat = iat,
                email = email,
                pwHash = pwHash,
                firstName = firstName,
                lastName = lastName,
                fullName = fullName,
                pictureUrl = pictureUrl
            )
        }

        // Function to create an EmailPasswordToken from a UserEntity
        fun fromUserEntity(entity: UserEntity): EmailPasswordToken {
            // Unlike fromValidation, this mapper fills pictureUrl from userAltPicUrl, and it reads
            // entity.user without a null check.
            return EmailPasswordToken(
                userID = entity.user.userID,
                auxID = entity.user.auxID,
                iat = entity.user.timeStamp,
                email = entity.user.email,
                pwHash = entity.user.pwHash,
                firstName = entity.user.firstName,
                lastName = entity.user.lastName,
                fullName = entity.user.screenName,
                pictureUrl = entity.user.userAltPicUrl,
            )
        }
    }
}
