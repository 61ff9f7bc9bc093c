/*
 * Holds Google sign-in fields as nullable strings and can be built straight from a signed-in
 * account.
 */
package com.ralraria.chessup.data.tokens

import com.ralraria.chessup.data.model.TokenEntity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoogleToken(
  var accessToken: String?,
  var expiresIn: String?,
  var userID: String?,
  var iat: String?,
  var auth_time: String?,
  var email: String?,
  var firstName: String?,
  var lastName: String?,
  var fullName: String?,
  var imageUrl: String?,
) {
  /**
   * Uses the ID token as accessToken and sets expiresIn to now plus 30000 ms and auth_time to now,
   * both as millisecond strings; iat stays null.
   */
  constructor(account: GoogleSignInAccount) :
      this(
          account.idToken,
          (System.currentTimeMillis() + 30000).toString(),
          account.id,
          null,
          System.currentTimeMillis().toString(),
          account.email,
          account.givenName,
          account.familyName,
          account.displayName,
          account.photoUrl?.toString(),
      )

  /**
   * Null when accessToken is null; otherwise the return exits the getter with a TokenEntity
   * wrapping it.
   */
  val tokenEntity: TokenEntity?
    get() =
      accessToken?.let {
        return TokenEntity(it)
      }
}
