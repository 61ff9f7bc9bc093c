/*
 * Holds five nullable strings, all defaulting to null, which Moshi reads and writes through
 * AcceptedEditJsonAdapter.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcceptedEdit(val enteredFirstName: String? = null,
    val enteredLastName: String? = null,
    val enteredScreenName: String? = null,
    val enteredEmail: String? = null,
    val enteredPwHash: String? = null,
)
