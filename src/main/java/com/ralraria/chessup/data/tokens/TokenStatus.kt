/*
 * Names four token states: valid, invalid, expired, or no token at all.
 */
package com.ralraria.chessup.data.tokens

enum class TokenStatus {
  Valid,
  NotValid,
  Expired,
  NoToken
}
