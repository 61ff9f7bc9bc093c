/*
 * Enumerates the clock settings a game can use, pairing base minutes and increment seconds with a
 * speed category, a time format and two display strings. Each constant also derives its base time
 * in seconds and milliseconds and its increment in milliseconds. getTimeValue picks which
 * constants to offer for a given opponent type and returns them in a fixed order.
 */
package com.ralraria.chessup.common.model

enum class TimeVariant(
    var timeMinutes: Int,
    var incrementSeconds: Int,
    var speedFormat: SpeedFormat,
    var timeFormat: TimeFormat,
    var defaultTitle: String,
    var prettyTitle: String,
) {
    /**
     * The idx comments match the ordinals of the first nine constants, so inserting a constant
     * anywhere before TV45 shifts the ordinals of every constant after it.
     */
    NONE(0, 0, SpeedFormat.None, TimeFormat.None, "00:00", "None"), //idx 0
    TV3_2(3, 2, SpeedFormat.Blitz, TimeFormat.TimeIncrement, "03:00", "3 | 2"), // idx 1
    TV5_5(5, 5, SpeedFormat.Blitz, TimeFormat.TimeIncrement, "05:00", "5 | 5"), // idx 2
    TV10_0(10, 0, SpeedFormat.Rapid, TimeFormat.FixedTime, "10:00", "10 | 0"), //idx 3
    TV10_5(10, 5, SpeedFormat.Rapid, TimeFormat.TimeIncrement, "10:00", "10 | 5"), // idx 4
    TV15_10(15, 10, SpeedFormat.Rapid, TimeFormat.TimeIncrement, "15:00", "15 | 10"), //idx 5
    TV30(30, 0, SpeedFormat.Rapid, TimeFormat.FixedTime, "30:00", "30 | 0"), // idx 6
    TV30_20(30, 20, SpeedFormat.Rapid, TimeFormat.TimeIncrement, "30:00", "30 | 20"), //idx 7
    TV45(45, 0, SpeedFormat.Rapid, TimeFormat.FixedTime, "45:00", "45 | 0"), //idx 8
    TV1(1, 0, SpeedFormat.Bullet, TimeFormat.FixedTime, "01:00", "1"),
    TV1_1(1, 1, SpeedFormat.Bullet, TimeFormat.TimeIncrement, "01:00", "1 | 1"),
    TV2_1(2, 1, SpeedFormat.Bullet, TimeFormat.TimeIncrement, "02:00", "2 | 1"),
    TV3(3, 0, SpeedFormat.Blitz, TimeFormat.FixedTime, "03:00", "3"),
    TV5(5, 0, SpeedFormat.Blitz, TimeFormat.FixedTime, "05:00", "5"),
    /**
     * 24 * 60 gives 1440 minutes, so timeSeconds is 86400 and timeMs is 86,400,000.
     */
    TV1Day(24 * 60, 0, SpeedFormat.Correspondence, TimeFormat.FixedTime, "1 Day", "1 Day"),
    TV3Days(24 * 60 * 3, 0, SpeedFormat.Correspondence, TimeFormat.FixedTime, "3 Days", "3 Days"),
    TV1Week(24 * 60 * 7, 0, SpeedFormat.Correspondence, TimeFormat.FixedTime, "1 Week", "1 Week");

    /**
     * This is computed once, when the constant is created, so a later write to the mutable
     * timeMinutes leaves it unchanged; the same holds for timeMs and incrementMs.
     */
    val timeSeconds: Int = timeMinutes * 60

    /**
     * The 1000L literal makes the product a Long; for TV1Week, 10080 minutes gives 604,800 seconds
     * and 604,800,000 ms.
     */
    val timeMs: Long = timeSeconds * 1000L

    val incrementMs: Long = incrementSeconds * 1000L


    companion object {
        /**
         * LiChess gets seven constants and no NONE entry. ChessUp and every unlisted type get NONE
         * followed by the same eight timed settings. ChessDotCom gets every constant in
         * declaration order, including the bullet and correspondence ones.
         */
        fun getTimeValue(opponentType: OpponentType): List<TimeVariant> {
            val timeValues = mutableListOf<TimeVariant>()

            when (opponentType) {
                OpponentType.LiChess -> {
                    timeValues.add(TV5_5)
                    timeValues.add(TV10_0)
                    timeValues.add(TV10_5)
                    timeValues.add(TV15_10)
                    timeValues.add(TV30)
                    timeValues.add(TV30_20)
                    timeValues.add(TV45)
                }
                // This returns early, so the list built below is not used for this type.
                OpponentType.ChessDotCom -> return values().toList()
                OpponentType.ChessUp -> {
                    timeValues.add(NONE)
                    timeValues.add(TV3_2)
                    timeValues.add(TV5_5)
                    timeValues.add(TV10_0)
                    timeValues.add(TV10_5)
                    timeValues.add(TV15_10)
                    timeValues.add(TV30)
                    timeValues.add(TV30_20)
                    timeValues.add(TV45)
                }
                else -> {
                    timeValues.add(NONE)
                    timeValues.add(TV3_2)
                    timeValues.add(TV5_5)
                    timeValues.add(TV10_0)
                    timeValues.add(TV10_5)
                    timeValues.add(TV15_10)
                    timeValues.add(TV30)
                    timeValues.add(TV30_20)
                    timeValues.add(TV45)
                }
            }
            // toList returns a read-only copy, so callers cannot change the builder list.
            return timeValues.toList()
        }
    }
}
