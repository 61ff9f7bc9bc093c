/*
 * Two-state enum with no payload, listing text entry and its completion.
 */
package com.zenlavia.chessup.ble.response

enum class TextEntryState {
    TextEntryState,
    TextEntryDone
}
