/*
 * Describes a Contentful entry of the chessUpFeatures content type as a Kotlin data class, for use
 * with the Contentful Java SDK's TransformQuery annotations. The four system-field properties hold
 * entry metadata, and the Boolean entry fields come in pairs: a plain flag and a Beta flag for
 * each feature. `timestamp` carries no Contentful annotation, so it is set only through a
 * constructor.
 */
package com.ralraria.chessup.database.model

import com.contentful.java.cda.TransformQuery.ContentfulEntryModel
import com.contentful.java.cda.TransformQuery.ContentfulField
import com.contentful.java.cda.TransformQuery.ContentfulSystemField

/**
 * Both the entry-model annotation and the companion's initial `contentTypeId` read this constant,
 * so the two start out equal.
 */
private const val CHESSUP_FEATURES_TYPE_ID = "chessUpFeatures"

@ContentfulEntryModel(CHESSUP_FEATURES_TYPE_ID)
data class ChessUpFeatures(
    @ContentfulSystemField
    var id: String,
    @ContentfulSystemField
    var updatedAt: String?,
    @ContentfulSystemField
    var createdAt: String?,
    @ContentfulSystemField
    var localeCode: String?,
    @ContentfulField
    var allowLessons: Boolean,
    @ContentfulField
    var allowLessonsBeta: Boolean,
    @ContentfulField
    var allowRemotePlay: Boolean,
    @ContentfulField
    var allowRemotePlayBeta: Boolean,
    @ContentfulField
    var allowLoading: Boolean,
    @ContentfulField
    var allowLoadingBeta: Boolean,
    @ContentfulField
    var allowPuzzles: Boolean,
    @ContentfulField
    var allowPuzzlesBeta: Boolean,
    @ContentfulField
    var allowEvents: Boolean,
    @ContentfulField
    var allowEventsBeta: Boolean,
    @ContentfulField
    var allowLiChess: Boolean,
    @ContentfulField
    var allowLiChessBeta: Boolean,
    @ContentfulField
    var dragToMove: Boolean,
    @ContentfulField
    var dragToMoveBeta: Boolean,
    @ContentfulField
    var allowAnalyticLogging: Boolean,
    @ContentfulField
    var allowAnalyticLoggingBeta: Boolean,
    @ContentfulField
    var allowChessDotCom: Boolean,
    @ContentfulField
    var allowChessDotComBeta: Boolean,
    @ContentfulField
    var allowChessDotComAndroid: Boolean,
    @ContentfulField
    var allowChessDotComBetaAndroid: Boolean,
    val timestamp: Long,
) {
    /**
     * The no-argument constructor gives an empty id, null metadata, every flag false and
     * `timestamp` set to the current epoch milliseconds at construction.
     */
    constructor(): this(
        "",
        null,
        null,
        null,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        false,
        System.currentTimeMillis(),
    )

    companion object {

        // This is a `var`, so it can be reassigned at runtime. The annotation on the class keeps
        // the compile-time constant regardless.
        var contentTypeId: String = CHESSUP_FEATURES_TYPE_ID
    }
}
