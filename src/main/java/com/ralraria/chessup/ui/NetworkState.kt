/*
 * The connectivity states BaseActivity publishes: Available or Unavailable at setup, then Found
 * and Lost from later callbacks.
 */
package com.ralraria.chessup.ui

enum class NetworkState {
    Available,
    Unavailable,
    Found,
    Lost
}
