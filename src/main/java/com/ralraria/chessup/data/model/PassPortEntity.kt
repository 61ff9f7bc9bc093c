/*
 * Identity payload holding an account id, email and auth type, plus an optional device token, game
 * invite id and pending profile edit. Moshi serializes it, and it is Java Serializable.
 */
package com.ralraria.chessup.data.model

import com.ralraria.chessup.common.model.ProfileEntity
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PassPortEntity(
    val auxID: String,
    val email: String,
    val authType: Int,
    val deviceToken: String? = null,
    val gameInviteID: String? = null,
    val acceptedEdit: AcceptedEdit? = null
): Serializable {
    companion object {
        /**
         * Copies the id, email and auth type, and fills AcceptedEdit with the profile's first,
         * last and screen names, its email and its password hash. deviceToken and gameInviteID
         * stay null.
         */
        fun fromUserEntity(user: ProfileEntity): PassPortEntity {
            return PassPortEntity(
                auxID = user.auxID,
                email = user.email,
                authType = user.authType,
                acceptedEdit = AcceptedEdit(
                    enteredFirstName = user.firstName,
                    enteredLastName = user.lastName,
                    enteredScreenName = user.screenName,
                    enteredEmail = user.email,
                    enteredPwHash = user.pwHash
                )
            )
        }
    }
}
