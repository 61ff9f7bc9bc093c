/*
 * Describes one firmware update entry fetched from Contentful and keeps a local copy of its binary
 * in the app's cache directory. isDownloadRequired, downloadBinary and getCachedFile all resolve
 * the same cache file through cacheFileFor, so the file that a download writes is the file the
 * other two check and return.
 */
package com.ralraria.chessup.database

import android.content.Context
import android.util.Log
import com.ralraria.utils.downloadFile
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.TransformQuery.ContentfulEntryModel
import com.contentful.java.cda.TransformQuery.ContentfulField
import com.contentful.java.cda.TransformQuery.ContentfulSystemField
import java.io.File

private const val FIRMWARE_V2_UPDATE_TYPE_ID = "blitzFirmwareUpdate"
@ContentfulEntryModel("${FIRMWARE_V2_UPDATE_TYPE_ID}")
data class FirmwareV2Content (
    @ContentfulSystemField
    var id: String,

    @ContentfulSystemField
    var updatedAt: String?,

    @ContentfulSystemField
    var createdAt: String?,

    @ContentfulSystemField
    var localeCode: String?,

    @ContentfulField
    override var version: String?,

    @ContentfulField
    var filename: String?,

    @ContentfulField
    var cacheDuration: Double,

    @ContentfulField
    var cacheOn: Boolean,

    @ContentfulField
    var binary: CDAAsset?
) : FirmwareFile {
    /**
     * Fills every field with a default so an instance can be built with no arguments; with cacheOn
     * false, such an instance always reports that a download is required.
     */
    constructor(): this("", null, null, null, "", "", 0.0, false, null)

    val contentTypeId: String = FIRMWARE_V2_UPDATE_TYPE_ID

    val TAG = "FirmwareV2Content"
    private val fileNameSuffix = "_production_v2"

    /**
     * Rejects any filename whose canonical path leaves cacheDir, such as one holding "../", by
     * throwing IllegalArgumentException. A null filename becomes "null_production_v2".
     */
    private fun cacheFileFor(context: Context): File {
        val base = context.cacheDir
        val file = File(base, this.filename + fileNameSuffix)
        require(file.canonicalFile.toPath().startsWith(base.canonicalFile.toPath())) {
            "Firmware filename must stay inside the cache directory"
        }
        return file
    }

    override fun isDownloadRequired(context: Context, version: String): Boolean {
        val cachedFirmware = cacheFileFor(context)
        Log.d(TAG, "isDownloadRequired - cachedFirmware = ${cachedFirmware.absolutePath}")
        // lastModified and length both give 0 when the file is missing, so a missing or empty
        // cache file skips the age check and returns true.
        var lastUpdate = cachedFirmware.lastModified()
        if (cachedFirmware.length() > 0) {
            val now = System.currentTimeMillis()
            // The age is in milliseconds and is compared directly with cacheDuration; with
            // cacheDuration 3600000.0, a file written 600000 ms ago counts as current, but one
            // written 4000000 ms ago is downloaded again.
            if (this.cacheOn && (now - lastUpdate) < cacheDuration) {
                Log.d(TAG, "isDownloadRequired - there is a current file in the cache")
                return false
            }
        }
        return true
    }

    override suspend fun downloadBinary(context: Context): File? {
        binary?.let {
            // The asset URL carries no scheme, so "https:" is put in front of it.
            val url = "https:${it.url()}"
            Log.d(TAG, "downloadBinary - $url")
            val downloadFilePath = cacheFileFor(context)

            // A failed download yields null, the same result as an entry with no binary asset.
            if (!downloadFile(url, downloadFilePath)) return null
            return downloadFilePath
        }
        return null
    }

    override fun getCachedFile(context: Context): File {
        return cacheFileFor(context)
    }

}
