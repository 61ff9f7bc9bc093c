package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonClass

/**
 * A challenge as the Lichess event stream sends it. The eight non-null properties must be in the
 * JSON; the rest may be absent.
 */
@JsonClass(generateAdapter = true)
data class Challenge(
    var id: String,
    var url: String,
    var status: String,
    var challenger: Challenger,
    var destUser: Challenger?,
    var variant: Variant,
    var rated: Boolean,
    var speed: String,
    var timeControl: TimeControl?,
    var color: String,
    var perf: Perf?,
    var direction: String?,
    var initialFen: String?,
    var declineReason: String?,
    var compat: Compat?
)
