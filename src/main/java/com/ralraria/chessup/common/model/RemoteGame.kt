/*
 * Describes a game against a remote opponent, including whether their acceptance is still pending;
 * the rating defaults to null when unknown.
 */
package com.ralraria.chessup.common.model

data class RemoteGame(
    val waitingForOpponentToAccept: Boolean,
    val remoteOpponentId: String,
    val remoteOpponentAvatar: String?,
    val remoteOpponentDisplayName: String,
    val remoteOpponentRating: Int? = null,
)
