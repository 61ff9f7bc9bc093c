/*
 * Text-entry phase: State while entry is ongoing, Done when it is finished.
 */
package com.zenlavia.chessup.ble

enum class BleTextEntryState {
    State,
    Done
}
