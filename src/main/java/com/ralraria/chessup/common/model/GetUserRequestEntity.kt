/*
 * Serializable request body that nests email, auxID and authType under one request property.
 */
package com.ralraria.chessup.common.model

import kotlinx.serialization.Serializable

@Serializable
data class GetUserRequestEntity(
  val request: RequestEntity
) {
  @Serializable
  data class RequestEntity(
    val email: String,
    val auxID: String,
    val authType: Int
  )
}
