/*
 * Marks whether a side is played by a human or the AI.
 */
package com.ralraria.chessup.common.model

enum class PlayerType{HUMAN, AI}
