package com.ralraria.chessup.database.model

/**
 * Type identifier for defaults records; private, so only this file sees it.
 */
private const val CHESSUP_DEFAULTS_TYPE_ID = "chessUpDefaults"
