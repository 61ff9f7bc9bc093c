/*
 * Defines four named launch modes as the constants of one enum.
 */
package com.ralraria.chessup.database

enum class AppLaunchTypes {
    Normal,
    ForceUpdate,
    Maintenance,
    ComingSoon
}
