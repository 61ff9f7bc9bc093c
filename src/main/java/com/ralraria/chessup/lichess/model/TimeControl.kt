/*
 * Time control as received from JSON; every field is nullable, and toTimeVariant turns a known
 * limit and increment pair into the app's TimeVariant.
 */
package com.ralraria.chessup.lichess.model

import com.ralraria.chessup.common.model.TimeVariant
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeControl(
    var type: String?,
    var limit: Int?,
    var increment: Int?,
    var show: String?
) {
    /**
     * The limit and increment are paired up and compared by equality against each known variant's
     * seconds, in the order written, so the first variant that matches wins. Any other pair,
     * including one with a null member that no variant matches, gives null.
     */
    fun toTimeVariant(): TimeVariant? =
        when (limit to increment) {
            TimeVariant.NONE.timeSeconds to TimeVariant.NONE.incrementSeconds -> TimeVariant.NONE
            TimeVariant.TV3_2.timeSeconds to TimeVariant.TV3_2.incrementSeconds -> TimeVariant.TV3_2
            TimeVariant.TV5_5.timeSeconds to TimeVariant.TV5_5.incrementSeconds -> TimeVariant.TV5_5
            TimeVariant.TV10_0.timeSeconds to TimeVariant.TV10_0.incrementSeconds -> TimeVariant.TV10_0
            TimeVariant.TV10_5.timeSeconds to TimeVariant.TV10_5.incrementSeconds -> TimeVariant.TV10_5
            TimeVariant.TV15_10.timeSeconds to TimeVariant.TV15_10.incrementSeconds -> TimeVariant.TV15_10
            TimeVariant.TV30.timeSeconds to TimeVariant.TV30.incrementSeconds -> TimeVariant.TV30
            TimeVariant.TV30_20.timeSeconds to TimeVariant.TV30_20.incrementSeconds -> TimeVariant.TV30_20
            TimeVariant.TV45.timeSeconds to TimeVariant.TV45.incrementSeconds -> TimeVariant.TV45
            else -> null
        }
}
