/*
 * Models a JSON reply whose only field is the boolean ok.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LichessSuccessResponse(val ok: Boolean)
