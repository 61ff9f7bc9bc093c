/*
 * Pairs a Kable Peripheral with the address string used for it.
 */
package com.zenlavia.chessup.ble

import com.juul.kable.Peripheral

data class PeripheralWrapper(val peripheral: Peripheral, val address: String)
