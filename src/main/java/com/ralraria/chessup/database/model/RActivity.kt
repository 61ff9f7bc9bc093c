package com.ralraria.chessup.database.model

import androidx.room.Entity
import androidx.room.PrimaryKey

// User activity
@Entity
data class RActivity(
  @PrimaryKey val id: String,
  val type: RActivityType,
  val userId: String,
  val avatar: String?,
  val screenName: String,
  val timestamp: Long
)
