package com.ralraria.chessup.database

import android.util.Log

// Returns true when the current firmware version is lower than the version specified in Contentful
fun isCurrentFirmwareExpired(version: String, currentVersion: String?): Boolean {
    if (currentVersion.isNullOrEmpty()) {
        return false
    } // If the current version is unknown, assume everything is OK
    // Only identical strings return here. "1.0" and "1.0.0" still go through the loop and finish
    // equal, giving false.
    if (version == currentVersion) {
        return false
    }

    val current: List<String> = currentVersion.split(".")
    val compare: List<String> = version.split(".")

    val max = Math.max(current.size, compare.size)

    // Segments compare as numbers from left to right, and a missing one counts as 0. For "1.10"
    // against "1.9", 10 > 9 gives false. For "1.2" against "1.2.1", 0 < 1 gives true.
    for (i in 0 until max) {
        // If the current or compare version doesn't have a segment specified, assume 0
        val cString = if (i in current.indices) current[i] else "0"
        val vString = if (i in compare.indices) compare[i] else "0"

        // A non-numeric segment, such as "2-beta", ends the comparison as not expired.
        val cInt = cString.toIntOrNull() ?: return false // The value is not a whole, base 10 number
        val vInt = vString.toIntOrNull() ?: return false // The value is not a whole, base 10 number

        if (cInt > vInt) {
            Log.d("", "****** Contentful segments do not match: current: ${cInt}, compare: ${vInt}")
            return false // Current version is more up to date than the one in Contentful
        } else if (cInt < vInt) {
            Log.d("", "****** Contentful segments do not match: current: ${cInt}, compare: ${vInt}")
            return true // The value in Contentful for the segment is greater than the segment's value in current version
        }

        // If the segment in current and Contentful version match, repeat the loop until there's a mismatch or we run out of segments to compare
    }

    return false
}

private const val CONTENTFUL_ENV_ID_BETA = "develop"
private const val CONTENTFUL_ENV_ID = "master"
private const val CONTENTFUL_SPACE_ID = "YOUR_CONTENTFUL_SPACE_ID"
private const val CONTENTFUL_ACCESS_TOKEN_BETA = "YOUR_CONTENTFUL_ACCESS_TOKEN_BETA"
private const val CONTENTFUL_ACCESS_TOKEN = "YOUR_CONTENTFUL_ACCESS_TOKEN"

private const val TAG = "BLEBoard"
