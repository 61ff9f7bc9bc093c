/*
 * Holds the app-wide settings read from a Contentful entry of type chessUpDefaults: links, contact
 * and version values, and paired Beta and Prod flags. After the fields are filled,
 * setBetaLaunchType or setProdLaunchType reads one set of flags and stores a single AppLaunchTypes
 * value in launchType. dataChunkSize and launchType carry no Contentful annotation, so they keep
 * whatever the code gives them.
 */
package com.ralraria.chessup.database.model

import com.ralraria.chessup.database.AppLaunchTypes
import com.contentful.java.cda.TransformQuery.ContentfulEntryModel
import com.contentful.java.cda.TransformQuery.ContentfulField
import com.contentful.java.cda.TransformQuery.ContentfulSystemField

private const val CHESSUP_DEFAULTS_TYPE_ID = "chessUpDefaults"

/**
 * The string passed to the annotation is the content type id used to match entries to this class.
 */
@ContentfulEntryModel("chessUpDefaults")
data class ChessUpDefaults(
    @field:ContentfulSystemField var id: String,
    @field:ContentfulSystemField var updatedAt: String?,
    @field:ContentfulSystemField var createdAt: String?,
    @field:ContentfulSystemField var localeCode: String?,
    @field:ContentfulField var appUrl: String,
    @field:ContentfulField var chessUpVersion: String,
    @field:ContentfulField var chessUpAppId: String,
    @field:ContentfulField var reportEmail: String,
    @field:ContentfulField var forceUpdateBeta: Boolean,
    @field:ContentfulField var forceUpdateProd: Boolean,
    @field:ContentfulField var forceFirmwareUpdateBeta: Boolean,
    @field:ContentfulField var forceFirmwareUpdateProd: Boolean,
    @field:ContentfulField var inMaintenanceBeta: Boolean,
    @field:ContentfulField var inMaintenanceProd: Boolean,
    @field:ContentfulField var comingSoonBeta: Boolean,
    @field:ContentfulField var comingSoonProd: Boolean,
    @field:ContentfulField var sendNotificationBeta: String?,
    @field:ContentfulField var sendNotificationProd: String?,
    @field:ContentfulField var registerBindingBeta: String?,
    @field:ContentfulField var registerBindingProd: String?,
    @field:ContentfulField var shareUrl: String,
    var dataChunkSize: Int,
    var launchType: AppLaunchTypes,
    @field:ContentfulField var liChessBaseUrl: String?,
    @field:ContentfulField var liChessAuthUrl: String?,
    @field:ContentfulField var liChessTokenUrl: String?,
    @field:ContentfulField var howToVideoUrl: String?,
    @field:ContentfulField var chessUpHomePage: String?,
    @field:ContentfulField var googlePlayUrl: String?,
    @field:ContentfulField var calibrationUrl: String?,
    @field:ContentfulField var liveGameSupportUrl: String?,
    @field:ContentfulField var createNewGameSupportUrl: String?,
    val timestamp: Long
) {
    // Builds an instance with defaults: empty strings and false flags, null for optional links
    // (googlePlayUrl gets an empty string), a dataChunkSize of 8192, Normal launch type and the
    // current time as timestamp.
    constructor() : this("", null, null, null, "", "", "", "", false, false, false,
        false, false, false, false, false, null, null,
        null, null, "", 8192, AppLaunchTypes.Normal, null, null, null, null, null, "",
        null, null, null, System.currentTimeMillis())

    fun setLaunchType() {
    }

    // Must run after the Beta flags are set, because it only reads them at the moment of the call.
    fun setBetaLaunchType() {
        // The when takes the first true flag, so the order of the branches sets priority: with
        // forceUpdateBeta and inMaintenanceBeta both true, the result is ForceUpdate.
        launchType = when {
            forceUpdateBeta -> AppLaunchTypes.ForceUpdate
            inMaintenanceBeta -> AppLaunchTypes.Maintenance
            // Maintenance outranks ComingSoon when both flags are true.
            comingSoonBeta -> AppLaunchTypes.ComingSoon
            else -> AppLaunchTypes.Normal
        }
    }

    // Mirrors setBetaLaunchType and reads only the Prod flags, so the result for one environment
    // never depends on the other's flags.
    fun setProdLaunchType() {
        launchType = when {
            // A forced update outranks every other Prod state.
            forceUpdateProd -> AppLaunchTypes.ForceUpdate
            inMaintenanceProd -> AppLaunchTypes.Maintenance
            comingSoonProd -> AppLaunchTypes.ComingSoon
            else -> AppLaunchTypes.Normal
        }
    }

    companion object {
        /**
         * The value matches the type id given in the annotation above.
         */
        var contentTypeId = "chessUpDefaults"
    }
}
