/*
 * Declares the public content type id that BLEConfig exposes.
 */
package com.ralraria.chessup.database.model

const val BLE_CONFIG_TYPE_ID = "bleConfig"
