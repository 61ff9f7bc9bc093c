/*
 * Serializable identity record; deviceToken and gameInviteID may be left out and then default to
 * null.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class Passport(
    val auxID: String,
    val email: String,
    val authType: Int,
    val deviceToken: String? = null,
    val gameInviteID: String? = null
)
