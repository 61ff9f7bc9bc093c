/*
 * Holds a second set of the same clock settings and the same getTimeValue selection, but declares
 * the constants in a different order. In this set TV5 is tagged TimeIncrement and titled "5 | 0".
 * ChessDotCom's values() result follows this declaration order, so it differs in order from the
 * other enum's result.
 */
package com.ralraria.chessup.common.model

enum class TimeVariantLegacy(
    var timeMinutes: Int,
    var incrementSeconds: Int,
    var speedFormat: SpeedFormat,
    var timeFormat: TimeFormat,
    var defaultTitle: String,
    var prettyTitle: String,
) {
    /**
     * Ordinals here do not line up with the other enum: TV3_2 is ordinal 5 here but 1 there.
     */
    NONE(0, 0, SpeedFormat.None, TimeFormat.None, "00:00", "None"),
    TV1(1, 0, SpeedFormat.Bullet, TimeFormat.FixedTime, "01:00", "1"),
    TV1_1(1, 1, SpeedFormat.Bullet, TimeFormat.TimeIncrement, "01:00", "1 | 1"),
    TV2_1(2, 1, SpeedFormat.Bullet, TimeFormat.TimeIncrement, "02:00", "2 | 1"),
    TV3(3, 0, SpeedFormat.Blitz, TimeFormat.FixedTime, "03:00", "3"),
    TV3_2(3, 2, SpeedFormat.Blitz, TimeFormat.TimeIncrement, "03:00", "3 | 2"),
    TV5_5(5, 5, SpeedFormat.Blitz, TimeFormat.TimeIncrement, "05:00", "5 | 5"),
    TV10_0(10, 0, SpeedFormat.Rapid, TimeFormat.FixedTime, "10:00", "10 | 0"),
    TV10_5(10, 5, SpeedFormat.Rapid, TimeFormat.TimeIncrement, "10:00", "10 | 5"),
    TV15_10(15, 10, SpeedFormat.Rapid, TimeFormat.TimeIncrement, "15:00", "15 | 10"),
    TV30(30, 0, SpeedFormat.Rapid, TimeFormat.FixedTime, "30:00", "30 | 0"),
    TV30_20(30, 20, SpeedFormat.Rapid, TimeFormat.TimeIncrement, "30:00", "30 | 20"),
    TV45(45, 0, SpeedFormat.Rapid, TimeFormat.FixedTime, "45:00", "45 | 0"),
    TV1Day(24 * 60, 0, SpeedFormat.Correspondence, TimeFormat.FixedTime, "1 Day", "1 Day"),
    TV3Days(24 * 60 * 3, 0, SpeedFormat.Correspondence, TimeFormat.FixedTime, "3 Days", "3 Days"),
    TV1Week(24 * 60 * 7, 0, SpeedFormat.Correspondence, TimeFormat.FixedTime, "1 Week", "1 Week"),
    /**
     * TV5 has a zero increment, so incrementMs is 0 even though its format is TimeIncrement.
     */
    TV5(5, 0, SpeedFormat.Blitz, TimeFormat.TimeIncrement, "05:00", "5 | 0");

    /**
     * These are evaluated once per constant from its constructor values; for TV3Days, 4320 minutes
     * gives 259,200 seconds.
     */
    val timeSeconds: Int = timeMinutes * 60

    val timeMs: Long = timeSeconds * 1000L

    val incrementMs: Long = incrementSeconds * 1000L


    companion object {
        /**
         * This selects the same constants as the other enum for each opponent type. Only
         * ChessDotCom's order changes, because it comes from this declaration order.
         */
        fun getTimeValue(opponentType: OpponentType): List<TimeVariantLegacy> {
            val timeValues = mutableListOf<TimeVariantLegacy>()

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
                // This returns all seventeen constants directly, ending with TV5.
                OpponentType.ChessDotCom -> return values().toList()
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
            return timeValues.toList()
        }
    }
}
