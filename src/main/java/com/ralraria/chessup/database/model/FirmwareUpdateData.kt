/*
 * Pairs a firmware file with its version string; a plain class, without data-class equality or
 * copy.
 */
package com.ralraria.chessup.database.model

import java.io.File

class FirmwareUpdateData (
    val file: File, val version: String
)
