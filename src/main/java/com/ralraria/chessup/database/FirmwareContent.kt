/*
 * Models a Contentful firmware entry and manages its binary in the app cache directory, stored
 * under the entry's filename plus a production suffix. Contentful fills the annotated fields. A
 * caller asks isDownloadRequired, which counts a non-empty cached file as current when cacheOn is
 * set and the file is younger than cacheDuration. Otherwise the caller uses downloadBinary, which
 * fetches the asset over HTTPS into that same path. getCachedFile returns the path without
 * checking that the file exists.
 */
package com.ralraria.chessup.database

import android.content.Context
import android.util.Log
import com.ralraria.utils.downloadFile
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.TransformQuery
import java.io.File

/**
 * String representation of the content type id of a [FirmwareContent]
 */
private const val FIRMWARE_UPDATE_TYPE_ID = "firmwareUpdate"

/**
 * Class for the firmware update content type from Contentful.
 */
@TransformQuery.ContentfulEntryModel(FIRMWARE_UPDATE_TYPE_ID)
data class FirmwareContent @JvmOverloads constructor(
    @field:TransformQuery.ContentfulSystemField var id: String,
    @field:TransformQuery.ContentfulSystemField var updatedAt: String?,
    @field:TransformQuery.ContentfulSystemField var createdAt: String?,
    @field:TransformQuery.ContentfulSystemField var localeCode: String?,
    @field:TransformQuery.ContentfulField override var version: String?,
    @field:TransformQuery.ContentfulField var filename: String?,
    @field:TransformQuery.ContentfulField var cacheDuration: Double,
    @field:TransformQuery.ContentfulField var cacheOn: Boolean,
    @field:TransformQuery.ContentfulField var binary: CDAAsset?
) : FirmwareFile {

    val contentTypeId = FIRMWARE_UPDATE_TYPE_ID
    val TAG = FirmwareContent::class.java.simpleName
    /**
     * Appended to filename in all three file methods, so the cache check, the download and the
     * cached lookup must keep using the same name.
     */
    private val fileNameSuffix = "_production"

    @Suppress("unused")
    constructor() : this("", null, null, null, "", "", 0.0, false, null)

    /**
     * Check whether the cached binary is missing or expired.
     */
    override fun isDownloadRequired(
        context: Context,
        version: String
    ): Boolean {
        val cachedFirmware = File(context.cacheDir, filename + fileNameSuffix)
        Log.d(TAG, "isDownloadRequired - cachedFirmware = ${cachedFirmware.absolutePath}")
        val lastUpdateTime = cachedFirmware.lastModified()
        // A missing file reports length 0, so it falls through to true, as does an empty one.
        if (cachedFirmware.length() > 0) {
            // there is a file on the system
            val nowDate = System.currentTimeMillis()
            val timeSinceLastUpdate = nowDate - lastUpdateTime
            // The age is in milliseconds, so cacheDuration is read as milliseconds: with 3600000,
            // a file written 600000 ms ago is still current.
            if (cacheOn && timeSinceLastUpdate < cacheDuration) {
                Log.d(TAG, "isDownloadRequired - there is a current file in the cache")
                return false
            }
        }
        return true

    }

    /**
     * Download the binary
     */
    override suspend fun downloadBinary(context: Context): File? {
        val asset = binary ?: return null
        // The asset URL is treated as scheme-relative, so only the scheme is prepended.
        val urlString = "https:" + asset.url()
        Log.d(TAG, "downloadBinary - $urlString")
        val file = File(context.cacheDir, filename + fileNameSuffix)
        // A failed download returns null rather than the target path.
        if (!downloadFile(urlString, file)) return null
        return file
    }

    override fun getCachedFile(context: Context): File =
        File(context.cacheDir, filename + fileNameSuffix)
}
