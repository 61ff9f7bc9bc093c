/*
 * Friend-request activity kinds held in RActivity.type: accepted, rejected, or a new request.
 */
package com.ralraria.chessup.database.model

enum class RActivityType {
  FriendRequestAccepted,
  FriendRequestRejected,
  FriendRequest;
}
