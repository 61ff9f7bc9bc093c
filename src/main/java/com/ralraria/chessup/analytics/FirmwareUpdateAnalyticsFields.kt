/*
 * Parameter keys for firmware update events, used by name in AnalyticsHelper.
 */
package com.ralraria.chessup.analytics

enum class FirmwareUpdateAnalyticsFields {
    CurrentVersion,
    NewVersion,
    FirmwareType
}
