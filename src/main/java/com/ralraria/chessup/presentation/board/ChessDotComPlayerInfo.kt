/*
 * Moshi model holding name, color, rating and clock as nullable strings.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComPlayerInfo(
    var name:String?,
    var color:String?,
    var rating:String?,
    var clock:String?,
)
