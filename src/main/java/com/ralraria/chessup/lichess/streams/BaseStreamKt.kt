package com.ralraria.chessup.lichess.streams

import kotlin.math.pow

/**
 * Provides an exponential backoff for [base] * [multiplier]^([retry] - 1).
 */
internal fun backoff(base: Long, multiplier: Float, retry: Int): Long =
    (base * multiplier.pow(retry - 1)).toLong()
