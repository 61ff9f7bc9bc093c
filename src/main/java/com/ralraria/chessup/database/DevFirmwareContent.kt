/*
 * Represents a development firmware entry read from Contentful and keeps its binary in the app
 * cache directory. The freshness check, the download target and the cached-file lookup all use the
 * same cache file name (filename plus a fixed suffix). A file written by downloadBinary is
 * therefore the one that isDownloadRequired later checks and getCachedFile returns.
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

private const val DEV_FIRMWARE_TYPE_ID = "devFirmwareUpdate"

@ContentfulEntryModel(DEV_FIRMWARE_TYPE_ID)
data class DevFirmwareContent (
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
    var cacheDuration: Double, // in milliseconds
    @ContentfulField
    var cacheOn: Boolean,
    @ContentfulField
    var binary: CDAAsset?): FirmwareFile {

    private val fileNameSuffix = "_dev"

    companion object {
        val TAG: String = DevFirmwareContent::class.java.simpleName
    }

    /**
     * No-argument constructor with empty or default values, so the entry mapping can create an
     * instance before it sets the annotated fields.
     */
    constructor(): this("",null,
        null,null, "","",
        0.0,false, null)

    override fun isDownloadRequired(context: Context, version: String): Boolean {
        val cachedFirmware = File(context.cacheDir, filename + fileNameSuffix)
        Log.d(TAG,"isDownloadRequired - cachedFirmware = ${cachedFirmware.absolutePath}")
        val cacheLastModified = cachedFirmware.lastModified()
        // A missing file has length zero, so it always needs a download; for example, a copy
        // 1,000,000 ms old with caching on and cacheDuration 3,600,000 is reused.
        if (cachedFirmware.length() > 0) {
            val now = System.currentTimeMillis()
            if (cacheOn) {
                if ((now - cacheLastModified) < cacheDuration) {
                    Log.d(TAG,"isDownloadRequired - there is a current file in the cache")
                    return false
                }
            }
        }

        return true
    }

    override suspend fun downloadBinary(context: Context): File? {
        binary?.let {
            val url = "https:${it.url()}"
            Log.d(TAG, "downloadBinary - $url")
            val desPath = File(context.cacheDir, filename + fileNameSuffix)
            // Null comes back when the download fails, and below when no binary asset is set.
            if (!downloadFile(url, desPath)) return null
            return desPath
        }
        return null
    }

    override fun getCachedFile(context: Context): File? {
        return File(context.cacheDir, filename + fileNameSuffix)
    }
}
