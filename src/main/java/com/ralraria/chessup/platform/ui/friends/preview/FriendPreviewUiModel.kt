/*
 * Immutable display data for one previewed user, built by the view model from repository lookups.
 */
package com.ralraria.chessup.platform.ui.friends.preview

import com.ralraria.chessup.platform.ui.friends.Relationship

class FriendPreviewUiModel(
    val avatar: String?,
    val name: String,
    val lastName: String,
    val screenName: String,
    val country: String,
    val isBlocked: Boolean,
    val friendRelationship: Relationship
)
