/*
 * Holds timing constants; the whole-number ones count seconds, so thirtyMins is 1800 and
 * fourtyFiveMins is 2700, while the Double ones are fractional thresholds.
 */
package com.ralraria.chessup.utils

object GameTime {
    const val zeroSecs = 0
    const val oneSec = 1
    const val hurryThreshold = 20.0
    const val continueTimerTolerance = 0.1
    const val playerTimerTolerance = 0.0001
    const val milSec = 0.001
    const val twoSecs = 2
    const val fiveSecs = 5
    const val tenSecs = 10
    const val threeMins = 180
    const val fiveMins = 300
    const val fifteenMins = 900
    const val thirtyMins = 2 * fifteenMins
    const val fourtyFiveMins = 3 * fifteenMins
}
