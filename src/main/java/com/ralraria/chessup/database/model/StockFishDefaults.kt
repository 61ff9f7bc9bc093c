/*
 * Maps a Contentful entry of content type stockFishDefaults onto a Kotlin object that is also
 * stored through Room. The Contentful transform fills the sys fields and the content fields, but
 * timestamp has no Contentful annotation, so it keeps whatever value the object was built with.
 */
package com.ralraria.chessup.database.model

import com.contentful.java.cda.TransformQuery.ContentfulEntryModel
import com.contentful.java.cda.TransformQuery.ContentfulField
import com.contentful.java.cda.TransformQuery.ContentfulSystemField

private const val STOCKFISH_DEFAULTS_TYPE_ID = "stockFishDefaults"

/**
 * The no-arg constructor puts empty strings in id and the three setting strings, null in the
 * system strings and 0.0 in the variation field, and sets timestamp to the current time.
 */
@ContentfulEntryModel("stockFishDefaults")
data class StockFishDefaults(
    @field:ContentfulSystemField
    var id: String,
    @field:ContentfulSystemField
    var updatedAt: String?,
    @field:ContentfulSystemField
    var createdAt: String?,
    @field:ContentfulSystemField
    var localeCode: String?,
    @field:ContentfulField
    var searchDepthMax: String?,
    @field:ContentfulField
    var defaultSkillLevel: String?,
    @field:ContentfulField
    var defaultSearchDepth: String?,
    @field:ContentfulField
    var defaultPrincipalVariation: Double,
    val timestamp: Long
) {

    companion object {

        var contentTypeId: String = STOCKFISH_DEFAULTS_TYPE_ID
    }

    // MARK: - Constructors

    constructor() : this("", null, null, null, "", "", "", 0.0, System.currentTimeMillis())
}
