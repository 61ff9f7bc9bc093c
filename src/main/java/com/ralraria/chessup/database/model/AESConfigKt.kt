/*
 * Holds a file-private copy of the aesConfig content type id.
 */
package com.ralraria.chessup.database.model

private const val AES_CONFIG_TYPE_ID = "aesConfig"
