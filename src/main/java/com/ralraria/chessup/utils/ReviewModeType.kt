package com.ralraria.chessup.utils

/** Review mode types */
enum class ReviewModeType{
    /**
     * Entry order sets each ordinal; reordering changes ordinal-based values.
     */
    PlayReview, CrystalBall, CompletedGame
}
