/*
 * Defines the two kinds of log entry: error and informational.
 */
package com.ralraria.chessup.common

enum class LogType {
    Error,
    Info
}
