package com.ralraria.chessup.database.model

// User activity
data class RActivity(
  val id: String,
  val type: RActivityType,
  val userId: String,
  val avatar: String?,
  val screenName: String,
  val timestamp: Long
)
