/*
 * Holds what FriendOptionsDialog reads about one user; relationship and isBlocked decide which
 * buttons it shows.
 */
package com.ralraria.chessup.platform.ui.friends

data class FriendUiModel(
    val userId: String,
    val avatarUrl: String?,
    val title: String,
    val subtitle: String,
    val displayOnlineIndicator: Boolean,
    val relationship: Relationship,
    val isBlocked: Boolean,
)
