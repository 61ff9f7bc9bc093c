/*
 * Serializable page of completed games with paging counts; only responseMsg has a default, so
 * decoding fails if any other field is missing.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class PagedGameResponse(
    val page: Int,
    val pageSize: Int,
    val resultCount: Int,
    val totalPages: Int,
    val totalRecordCount: Int,
    val responseMsg: String? = null,
    val completedGames: List<GameNetworkModel>,
)
