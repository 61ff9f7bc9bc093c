/*
 * Serializable opening record; eco and name may be absent and then default to null.
 */
package com.ralraria.chessup.game.history.network

import kotlinx.serialization.Serializable

@Serializable
data class Opening(
    val eco: String? = null,
    val name: String? = null
)
