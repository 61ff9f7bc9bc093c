/*
 * Formats timestamps into date or time strings using ICU SimpleDateFormat patterns in the default
 * locale and time zone. The String and Double overloads take epoch seconds and round to the
 * nearest whole second, while every Long method takes epoch milliseconds. Each call builds a new
 * formatter.
 */
package com.ralraria.chessup.utils

import android.icu.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import kotlin.math.roundToLong

object DateTimeUtil {
    /**
     * The text is parsed as a Double, so "1700.6" rounds to second 1701, and non-numeric text
     * throws NumberFormatException.
     */
    fun getFormattedDateFromTimestamp(timestamp: String): String {
        val date = Date.from(Instant.ofEpochSecond(timestamp.toDouble().roundToLong()))
        val dataFormat = SimpleDateFormat("MMM dd, yyyy")
        return dataFormat.format(date)
    }

    fun getFormattedDateFromTimestamp(timestamp: Double): String {
        val date = Date.from(Instant.ofEpochSecond(timestamp.roundToLong()))
        val dataFormat = SimpleDateFormat("MMM dd, yyyy")
        return dataFormat.format(date)
    }

    fun getNumberFormattedDateFromTimestamp(timestamp: Long): String {
        val date = Date.from(Instant.ofEpochMilli(timestamp))
        val dataFormat = SimpleDateFormat("MM-dd-yyyy")
        return dataFormat.format(date)
    }

    /**
     * Produces year.month.day separated by dots, the date form PGN headers use.
     */
    fun getPGNFormatDateFromTimeStamp(timestamp: Long): String {
        val date = Date.from(Instant.ofEpochMilli(timestamp))
        val dataFormat = SimpleDateFormat("yyyy.MM.dd")
        return dataFormat.format(date)
    }

    fun getPGNFormatTimeFromTimeStamp(timestamp: Long): String {
        val date = Date.from(Instant.ofEpochMilli(timestamp))
        val dataFormat = SimpleDateFormat("HH:mm:ss")
        return dataFormat.format(date)
    }

    fun getHistoryFormatDateFromTimeStamp(timestamp: Long): String {
        return SimpleDateFormat("MMM dd, yyyy").format(Date.from(Instant.ofEpochMilli(timestamp)))
    }
}
