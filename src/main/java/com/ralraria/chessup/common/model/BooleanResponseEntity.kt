/*
 * Wraps a single mutable completion flag for kotlinx serialization.
 */
package com.ralraria.chessup.common.model

import kotlinx.serialization.Serializable

/**
 * completed has no default, so decoding fails without that key.
 */
@Serializable
data class BooleanResponseEntity(
    var completed: Boolean,
)
