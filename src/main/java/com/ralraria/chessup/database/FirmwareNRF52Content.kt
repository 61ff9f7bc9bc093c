/*
 * Models a Contentful Nordic firmware entry and keeps its binary in the app cache directory under
 * the entry's filename, with no suffix added. The entry's fields are filled by the Contentful
 * transform. isDownloadRequired reports false only when a non-empty cached file exists, cacheOn is
 * set and the file's age in milliseconds is below cacheDuration. downloadBinary writes the asset
 * fetched over HTTPS to that same path. getCachedFile returns the path whether or not a file is
 * there.
 */
package com.ralraria.chessup.database

import android.content.Context
import android.util.Log
import com.ralraria.utils.downloadFile
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.TransformQuery
import java.io.File

/**
 * String representation of the content type id of a [FirmwareNRF52Content]
 */
private const val FIRMWARE_NORDIC_UPDATE_TYPE_ID = "firmwareNordicUpdate"

/**
 * Class for the Nordic firmware update content type from Contentful.
 */
@TransformQuery.ContentfulEntryModel(FIRMWARE_NORDIC_UPDATE_TYPE_ID)
data class FirmwareNRF52Content @JvmOverloads constructor(
    @field:TransformQuery.ContentfulSystemField val id: String,
    @field:TransformQuery.ContentfulSystemField val updatedAt: String?,
    @field:TransformQuery.ContentfulSystemField val createdAt: String?,
    @field:TransformQuery.ContentfulSystemField val localeCode: String?,
    @field:TransformQuery.ContentfulField override val version: String?,
    @field:TransformQuery.ContentfulField val filename: String?,
    @field:TransformQuery.ContentfulField val cacheDuration: Double,
    @field:TransformQuery.ContentfulField val cacheOn: Boolean,
    @field:TransformQuery.ContentfulField val binary: CDAAsset?
) : FirmwareFile {

    val contentTypeId = FIRMWARE_NORDIC_UPDATE_TYPE_ID
    val TAG = FirmwareNRF52Content::class.java.simpleName

    @Suppress("unused")
    constructor() : this("", null, null, null, "", "", 0.0, false, null)

    /**
     * Check whether the cached binary is missing or expired.
     */
    override fun isDownloadRequired(
        context: Context,
        version: String
    ): Boolean {
        // The same path is built in all three file methods, so changing how the name is formed
        // means changing it in each one.
        val cachedFirmware = File(context.cacheDir, filename)
        Log.d(TAG, "isDownloadRequired - cachedFirmware = ${cachedFirmware.absolutePath}")
        val lastUpdateTime = cachedFirmware.lastModified()
        // A missing or zero-length file skips the age check and needs a download.
        if (cachedFirmware.length() > 0) {
            // there is a file on the system
            val nowDate = System.currentTimeMillis()
            val timeSinceLastUpdate = nowDate - lastUpdateTime
            // Both conditions must hold: with cacheOn false, even a file written a moment ago is
            // fetched again.
            if (cacheOn && timeSinceLastUpdate < cacheDuration) {
                Log.d(TAG, "isDownloadRequired - there is a current file in the cache")
                return false
            }
        }
        return true

    }

    /**
     * Download the binary.
     */
    override suspend fun downloadBinary(context: Context): File? {
        val asset = binary ?: return null
        // The URL is built by prefixing only the scheme to the asset URL.
        val urlString = "https:" + asset.url()
        Log.d(TAG, "downloadBinary - $urlString")
        val file = File(context.cacheDir, filename)
        // On failure null is returned, so callers never get a path to a download that failed.
        if (!downloadFile(urlString, file)) return null
        return file
    }

    /**
     * Get the cached binary.
     */
    override fun getCachedFile(context: Context): File =
        File(context.cacheDir, filename)
}
