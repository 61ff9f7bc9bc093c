/*
 * A serializable pair of a nullable title and a nullable URL.
 */
package com.ralraria.chessup.database

import kotlinx.serialization.Serializable

@Serializable
data class CDAAssetStorage(
    val title: String?,
    val url: String?
)
