/*
 * Pairs a version number with a nullable, reassignable list of ECOEntity records.
 */
package com.ralraria.chessup.database.model

data class ECOFullInfo (
    val id: Long = 0,
    val version: Int,

    var openings: List<ECOEntity>?

)
