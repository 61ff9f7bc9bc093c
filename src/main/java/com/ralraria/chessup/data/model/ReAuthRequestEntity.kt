/*
 * Holds one ReAuthEntity under the JSON key reauth, with a generated Moshi adapter.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReAuthRequestEntity(
    var reauth: ReAuthEntity
)
