/*
 * Holds a base time and increment parsed through a Moshi-generated adapter and maps the pair onto
 * a TimeVariant by comparing it with each variant's timeMs and incrementMs.
 */
package com.ralraria.chessup.presentation.board

import com.ralraria.chessup.common.model.TimeVariant
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChessDotComTimeVariant(
    var baseTime: Long?,
    var increment: Long?,
) {
    // Maps the base time and increment to the matching TimeVariant, or NONE if there is no match
    fun timeVariant(): TimeVariant {
        // Branches are tried top to bottom, so the first one listing an equal base time decides
        // which increment check runs.
        return when(baseTime) {
            TimeVariant.TV1.timeMs,TimeVariant.TV1_1.timeMs ->
                when(increment) {
                    TimeVariant.TV1.incrementMs -> TimeVariant.TV1
                    TimeVariant.TV1_1.incrementMs -> TimeVariant.TV1_1
                    else -> TimeVariant.NONE
                }
            TimeVariant.TV3.timeMs,TimeVariant.TV3_2.timeMs ->
                when(increment) {
                    TimeVariant.TV3.incrementMs -> TimeVariant.TV3
                    TimeVariant.TV3_2.incrementMs -> TimeVariant.TV3_2
                    else-> TimeVariant.NONE
                }
            // The increment is not checked here, so any increment, null included, yields TV5_5.
            TimeVariant.TV5_5.timeMs -> TimeVariant.TV5_5
            TimeVariant.TV10_0.timeMs,TimeVariant.TV10_5.timeMs ->
                when(increment) {
                    TimeVariant.TV10_0.incrementMs -> TimeVariant.TV10_0
                    TimeVariant.TV10_5.incrementMs -> TimeVariant.TV10_5
                    else-> TimeVariant.NONE
                }
            // Chosen on base time alone, like TV5_5.
            TimeVariant.TV15_10.timeMs -> TimeVariant.TV15_10
            TimeVariant.TV30.timeMs,TimeVariant.TV30_20.timeMs ->
                when(increment) {
                    TimeVariant.TV30.incrementMs -> TimeVariant.TV30
                    TimeVariant.TV30_20.incrementMs -> TimeVariant.TV30_20
                    else-> TimeVariant.NONE
                }
            else -> TimeVariant.NONE
        }
    }
}
