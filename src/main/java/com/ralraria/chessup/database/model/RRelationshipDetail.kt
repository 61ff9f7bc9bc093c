package com.ralraria.chessup.database.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The table takes the class name, and userID has no unique index, so one user can occupy several
 * rows.
 */
@Entity
data class RRelationshipDetail(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "userID")
    val userID: String,
    val identity: String,
    val firstName: String,
    val lastName: String,
    val screenName: String?,
    val email: String,
    val liChessID: String?,
    val auxID: String,
    val country: String?,
    val authType: Int?,
    val skillLevel: Int?,
    val userPictureUrl: String?,
    val userAltPicUrl: String?,
    val blocked: Boolean,
    val isOnline: Boolean,
    val accountSid: String,
    val conversationSid: String,
    val sid: String,
    val deviceToken: String?,
    val dateCreated: String?,
    val relationship: RRelationship,
)
