/*
 * Lists preset time controls, each with minutes, increment seconds, speed and time format, a clock
 * title and a display label. It also maps a starting time in seconds back to one preset.
 */
package com.ralraria.chessup.utils

enum class TimeVariant(var timeMinutes:Int, var incrementSeconds:Int, var speedFormat:SpeedFormat, var timeFormat:TimeFormat, var defaultTitle:String, var prettyTitle:String) {
    NONE(0,0,SpeedFormat.None,TimeFormat.None,"","None"),
    TV3_2(3,2, SpeedFormat.Blitz, TimeFormat.TimeIncrement,"03:00","3 | 2"),
    TV5_5(5,5, SpeedFormat.Blitz, TimeFormat.TimeIncrement,"05:00","5 | 5"),
    TV10_0(10,0, SpeedFormat.Rapid, TimeFormat.FixedTime,"10:00","10 | 0"),
    TV10_5(10,5, SpeedFormat.Rapid, TimeFormat.TimeIncrement,"10:00","10 | 5"),
    TV15_10(15,10, SpeedFormat.Rapid, TimeFormat.TimeIncrement,"15:00","15 | 10"),
    TV30(30,0,SpeedFormat.Rapid, TimeFormat.FixedTime,"30:00","30 | 0"),
    TV30_20(30,20, SpeedFormat.Rapid, TimeFormat.TimeIncrement,"30:00","30 | 20"),
    TV45(45,0, SpeedFormat.Rapid, TimeFormat.FixedTime,"45:00","45 | 0");

    /**
     * Starting time in seconds, for example TV15_10 gives 15 * 60 = 900.
     */
    val timeSeconds = timeMinutes * 60

    /**
     * Same mapping as the companion function, and the receiver is not used: 300 returns TV5_5,
     * while 600 falls to else and returns TV3_2.
     */
    fun getTimeVariantType(secs: Int):TimeVariant {
        return when (secs) {
            180 -> TV3_2
            300 -> TV5_5
            900 -> TV15_10
            1800 -> TV30
            2700 -> TV45
            0 -> NONE
            else -> TV3_2
        }
    }

    companion object {
        /**
         * Only 0, 180, 300, 900, 1800 and 2700 have their own case, so TV10_0, TV10_5 and TV30_20
         * are never returned from here.
         */
        fun getTimeVariantType(seconds: Int): TimeVariant {
            return when (seconds) {
                180-> TV3_2
                300 -> TV5_5
                900 -> TV15_10
                1800 -> TV30
                2700 -> TV45
                0-> NONE
                else -> TV3_2
            }
        }
    }
}
