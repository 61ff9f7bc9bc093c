/*
 * Carries a completion flag and an expiry flag as a serializable response.
 */
package com.ralraria.chessup.common.model

import kotlinx.serialization.Serializable

/**
 * isExpired decodes as false when its key is absent.
 */
@Serializable
data class BooleanPairResponseEntity(
    val completed: Boolean,
    val isExpired: Boolean = false,
)
