package com.ralraria.chessup.common.model

enum class TimeFormat {
    TimeIncrement, // Increment based format
    FixedTime, // Total time only format
    None // No timer set
}
