/*
 * Names the fields recorded for firmware update analytics.
 */
package com.ralraria.chessup.data

enum class FirmwareUpdateAnalyticsFields {
    CurrentVersion,
    NewVersion,
    FirmwareType,
    ErrorMsg

}
