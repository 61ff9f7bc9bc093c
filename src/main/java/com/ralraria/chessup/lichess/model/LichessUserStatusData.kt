package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

/**
 * User status data.
 *
 * @property id User id
 * @property online Whether the user is online
 */
@JsonClass(generateAdapter = true)
data class LichessUserStatusData(val id: String, val online: Boolean?)
