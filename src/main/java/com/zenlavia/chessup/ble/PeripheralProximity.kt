/*
 * Maps a signal strength (RSSI) reading to a proximity band using thresholds from BLEConstants and
 * logs each result. isWithinRange then decides which bands count as close enough.
 */
package com.zenlavia.chessup.ble

import android.util.Log
import com.zenlavia.chessup.ble.constants.BLEConstants

enum class PeripheralProximity {
    Far,
    Near,
    Immediate,
    Unknown;

    /**
     * The literal "PROD" never equals "BETA", so this returns true for Near and Immediate.
     */
    fun isWithinRange(): Boolean = if ("PROD".uppercase() == "BETA") this == Immediate else this in listOf(Near, Immediate)

    companion object {
        val TAG: String = PeripheralProximity::class.java.simpleName

        /**
         * Estimate board proximity based on bluetooth signal strength
         */
        fun getProximity(rssi: Int): PeripheralProximity {
            // Branches are tested in order, so a reading equal to the upper limit is Immediate,
            // not Near. Readings above PROXIMITY_WALL are Unknown.
            val ret = when {
                rssi < BLEConstants.PROXIMITY_THRESHOLD_LOWER_LIMIT -> Far
                rssi in BLEConstants.PROXIMITY_THRESHOLD_UPPER_LIMIT..BLEConstants.PROXIMITY_WALL -> Immediate
                rssi in BLEConstants.PROXIMITY_THRESHOLD_LOWER_LIMIT..BLEConstants.PROXIMITY_THRESHOLD_UPPER_LIMIT -> Near
                else -> Unknown
            }
            Log.d(TAG, "getProximity: rssi=$rssi -> ${ret.name}")
            return ret
        }
    }
}
