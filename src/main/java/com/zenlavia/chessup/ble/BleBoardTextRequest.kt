/*
 * Pairs a text-entry state with its entry type for one board request.
 */
package com.zenlavia.chessup.ble

data class BleBoardTextRequest(val textEntryState: BleTextEntryState, val textEntryType: BleTextEntryType)
