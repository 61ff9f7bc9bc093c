/*
 * A data class, so equality and copy cover all six fields, including both date and timestamp.
 */
package com.ralraria.chessup.ui.main.activity

data class ActivityUiModel(val id: String, val avatar: String?, val message: String, val date: String, val isFriendRequest: Boolean, val timestamp: Long)
