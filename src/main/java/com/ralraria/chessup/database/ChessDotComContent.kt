/*
 * Maps a Contentful entry of the script content type onto a mutable data class and serves it as a
 * FirmwareFile whose payload is the universal asset. A download is needed whenever the given
 * version string differs from this entry's version. downloadBinary saves the universal asset in
 * the cache directory, and getCachedFile returns that same path. The remember asset goes to a
 * sibling file whose name adds "remember".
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

private const val CHESS_DOT_COM_CONTENT_TYPE_ID = "devCdcScript"
private const val CHESS_DOT_COM_JS_TYPE_ID = "chessdotcomjscontent"

@ContentfulEntryModel(CHESS_DOT_COM_CONTENT_TYPE_ID)
data class ChessDotComContent(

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
        var cacheDuration: Double,

        @ContentfulField
        var cacheOn: Boolean,

        @ContentfulField
        var useLocalScript: Boolean?,

        @ContentfulField
        var universal: CDAAsset?,

        @ContentfulField
        var android: CDAAsset?,

        @ContentfulField
        var ios: CDAAsset?,

        @ContentfulField
        var remember: CDAAsset?,

        ) : FirmwareFile {

    /**
     * Both download methods and getCachedFile build file names from this value, so it must not
     * change between a download and a later getCachedFile call.
     */
    var fileNameSuffix = "_production"

    /**
     * Empty constructor with default values.
     */
    constructor() : this("", null, null, null, "",
            0.0, false, false, null, null, null, null)

    fun toChessDotComContentStorage(): ChessDotComContentStorage {
        // A null asset still yields a CDAAssetStorage, with a null title and a null url.
        return ChessDotComContentStorage(id, updatedAt, createdAt, localeCode, version, cacheDuration,
                cacheOn, useLocalScript,
                CDAAssetStorage(universal?.title(), universal?.url()),
                CDAAssetStorage(android?.title(), android?.url()),
                CDAAssetStorage(ios?.title(), ios?.url()),
                CDAAssetStorage(remember?.title(), remember?.url())
        )
    }

    override fun isDownloadRequired(context: Context, version: String): Boolean {
        // Plain inequality, so a null on either side against a non-null value also counts as
        // needing a download.
        return this.version != version
    }

    override suspend fun downloadBinary(context: Context): File? {
        var file: File? = null
        universal?.let {
            val uri = "https:${it.url()}"
            Log.d(TAG, "downloadBinary - $uri")

            // Stored in the app's cache directory.
            val binFileName = "${CHESS_DOT_COM_CONTENT_TYPE_ID}${fileNameSuffix}"
            file = File(context.cacheDir, binFileName)
            // Because let is inline, this return exits downloadBinary itself. A failed download
            // gives null, and so does a missing universal asset.
            if (!downloadFile(uri, file)) return null
        }
        return file
    }

    suspend fun downloadRememberBinary(context: Context): File? {
        var file: File? = null
        remember?.let {
            val uri = "https:${it.url()}"
            Log.d(TAG, "downloadBinary - $uri")

            // Stored in the app's cache directory.
            val binFileName = "${CHESS_DOT_COM_CONTENT_TYPE_ID}${fileNameSuffix}remember"
            file = File(context.cacheDir, binFileName)
            if (!downloadFile(uri, file)) return null
        }
        return file
    }

    override fun getCachedFile(context: Context): File? {
        // Returns the path whether or not the file exists, and never null.
        return File(context.cacheDir, "${CHESS_DOT_COM_CONTENT_TYPE_ID}${fileNameSuffix}")
    }

    companion object {
        val TAG = ChessDotComContent::class.java.simpleName
    }
}
