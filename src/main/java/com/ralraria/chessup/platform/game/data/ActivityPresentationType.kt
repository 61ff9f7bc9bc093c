/*
 * Lists the two ways an activity can be presented, Action or Notification.
 */
package com.ralraria.chessup.platform.game.data

enum class ActivityPresentationType { Action, Notification  }
