/*
 * Wraps a single FriendDetail, so two entities are equal when their friends are equal.
 */
package com.ralraria.chessup.common.model

data class FriendEntity(val friend: FriendDetail)
