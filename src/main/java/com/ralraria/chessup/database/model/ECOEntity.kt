/*
 * Serializable data record for one opening: code, name, position and move strings; only
 * openingName and favorite stay mutable after construction.
 */
package com.ralraria.chessup.database.model

import kotlinx.serialization.Serializable

@Serializable
data class ECOEntity (

    val id: Long = 0,
    val eco: String,
    val name: String,
    val epd: String,
    val uci: String,
    val pgn: String,
    val popularity: Int = 0,
    val playable: Boolean = false,

    var openingName: String? = "",


    var favorite:Boolean = false

)
