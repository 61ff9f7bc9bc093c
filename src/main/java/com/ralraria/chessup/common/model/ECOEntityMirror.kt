package com.ralraria.chessup.common.model

/**
 * No serializer is generated for this class, unlike the annotated models beside it.
 */
data class ECOEntityMirror(
    val eco: String,       // ECO opening code
    val name: String,      // Opening name
    val epd: String,       // Position in EPD format
    val uci: String,       // Moves in UCI format
    val pgn: String        // Moves in PGN notation
)
