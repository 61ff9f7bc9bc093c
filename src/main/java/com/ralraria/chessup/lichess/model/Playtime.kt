package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

/**
 * The Lichess account Playtime information.
 *
 * @property total Total play time.
 * @property tv Play time on tv.
 */
@JsonClass(generateAdapter = true)
data class Playtime(

    var total: Int,
    var tv: Int
)
