/*
 * Holds an optional icon string and an optional name.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Perf(

    var icon: String?,

    var name: String?
)
