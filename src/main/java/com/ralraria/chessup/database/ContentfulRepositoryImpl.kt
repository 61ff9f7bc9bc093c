/*
 * Fetches app configuration, firmware and chess.com scripts from a Contentful space and mirrors
 * some of them into a Room DAO. Each remote read goes through a CDAClient built from the current
 * environment, blocks on the IO dispatcher, and yields the first entry of a type or null on error.
 * Firmware paths download a binary and, when board info is supplied, return it only if its version
 * is newer than the board's. Defaults, features and chess.com data fall back to Room copies when
 * the remote read fails. The client is built in init and rebuilt whenever environment changes.
 */
package com.ralraria.chessup.database

import android.util.Log
import android.content.Context

import com.ralraria.chessup.common.model.ble.BleBoardInfo
import com.ralraria.chessup.database.model.AESConfig
import com.ralraria.chessup.database.model.ChessUpDefaults
import com.ralraria.chessup.database.model.ChessUpFeatures
import com.ralraria.chessup.database.model.FirmwareUpdateData
import com.ralraria.chessup.database.room.ContentfulDao
import com.contentful.java.cda.CDAClient

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Returns true when the current firmware version is lower than the version specified in Contentful
fun isCurrentFirmwareExpired(version: String, currentVersion: String?): Boolean {
    if (currentVersion.isNullOrEmpty()) {
        return false
    } // If the current version is unknown, assume everything is OK
    // Equal strings short-circuit before any parsing, so identical versions count as not expired
    // even when they are not numeric.
    if (version == currentVersion) {
        return false
    }

    // Segments are compared as integers, not text: version "1.10" against current "1.9" gives 1 =
    // 1, then 9 < 10, so the result is true, whereas a plain string comparison would rank them the
    // other way.
    val current: List<String> = currentVersion.split(".")
    val compare: List<String> = version.split(".")

    // Looping to the longer length and reading missing segments as 0 makes "1.2" and "1.2.0"
    // equal, so the loop finishes and the method returns false.
    val max = Math.max(current.size, compare.size)

    for (i in 0 until max) {
        // If the current or compare version doesn't have a segment specified, assume 0
        val cString = if (i in current.indices) current[i] else "0"
        val vString = if (i in compare.indices) compare[i] else "0"

        // A non-numeric segment such as "2b" ends the comparison at that point and reports no
        // update.
        val cInt = cString.toIntOrNull() ?: return false // The value is not a whole, base 10 number
        val vInt = vString.toIntOrNull() ?: return false // The value is not a whole, base 10 number

        // The first differing segment decides: current 1.3.0 against Contentful 1.2.9 returns
        // false at the second segment without looking at the third.
        if (cInt > vInt) {
            Log.d("", "****** Contentful segments do not match: current: ${cInt}, compare: ${vInt}")
            return false // Current version is more up to date than the one in Contentful
        } else if (cInt < vInt) {
            Log.d("", "****** Contentful segments do not match: current: ${cInt}, compare: ${vInt}")
            return true // The value in Contentful for the segment is greater than the segment's value in current version
        }

        // If the segment in current and Contentful version match, repeat the loop until there's a mismatch or we run out of segments to compare
    }

    // Reached only when every segment, padded with zeros, is equal.
    return false
}

private const val CONTENTFUL_ENV_ID_BETA = "develop"
private const val CONTENTFUL_ENV_ID = "master"
private const val CONTENTFUL_SPACE_ID = "YOUR_CONTENTFUL_SPACE_ID"
private const val CONTENTFUL_ACCESS_TOKEN_BETA = "YOUR_CONTENTFUL_ACCESS_TOKEN_BETA"
private const val CONTENTFUL_ACCESS_TOKEN = "YOUR_CONTENTFUL_ACCESS_TOKEN"

private const val TAG = "BLEBoard"

/**
 * Hilt-injected implementation: the application context is passed to the firmware and script file
 * downloads, and contentfulDao holds the local copies used as fallbacks.
 */
class ContentfulRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val contentfulDao: ContentfulDao
) :
    ContentfulRepository {

    /**
     * Starts on MASTER. Assigning a new value rebuilds client so that later requests use that
     * environment's id and token. The initializer sets the field directly and does not run the
     * setter.
     */
    override var environment: ContentfulEnvironment = ContentfulEnvironment.MASTER
        set(value) {
            field = value
            client = createClient()
        }

    /**
     * lateinit because createClient reads environment, so the client can only be built after that
     * property exists.
     */
    private lateinit var client: CDAClient

    /**
     * Must stay below the environment declaration, because property initializers and init blocks
     * run in source order and createClient would otherwise read environment before it is set.
     */
    init {
        client = createClient()
    }

    /**
     * The token is chosen per environment, MASTER versus any other. The chessup.cmsUrl system
     * property, when set, overrides the builder's default endpoint.
     */
    private fun createClient(): CDAClient {
        return CDAClient.builder()
            .setSpace("YOUR_CONTENTFUL_SPACE_ID")
            .setEnvironment(environment.id)
            .setToken(if (environment == ContentfulEnvironment.MASTER) "YOUR_CONTENTFUL_MASTER_TOKEN" else "YOUR_CONTENTFUL_OTHER_ENV_TOKEN")
            .apply { System.getProperty("chessup.cmsUrl")?.let { setEndpoint(it) } }
            .build()
    }

    // Private method to download a specific data.
    // Static data as defined in Contentful should only have one instance.
    private suspend fun<T> downloadEntity(clazz: Class<T>): T? =
        withContext(Dispatchers.IO) {
            try {
                // observeAndTransform maps entries of the content type bound to clazz, and
                // blockingFirst waits on the IO thread for the emitted collection. firstOrNull
                // keeps only the first entry and returns null when there are none.
                val data = client.observeAndTransform(clazz).all().blockingFirst()
                return@withContext data.firstOrNull()
            } catch (e: Exception) {
                // Network, mapping and empty-stream errors all end here and become null, so
                // callers cannot tell a failure from absent content; a null message skips logging.
                e.message?.let { Log.e("*******", it) }  // 處理錯誤
                return@withContext null
            }
        }

    /**
     * Uses the same query path as downloadEntity but prints the stack trace instead of logging the
     * message. The result is not stored in Room, so there is no cached fallback.
     */
    override suspend fun fetchAESConfig(): AESConfig? = withContext(Dispatchers.IO) {
            try {
                val datas = client.observeAndTransform(AESConfig::class.java).all().blockingFirst()
                return@withContext datas.firstOrNull()
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext null
            }
        }

    private suspend fun downloadFirmware(): FirmwareContent? {
        return downloadEntity(FirmwareContent::class.java)
    }

    private suspend fun downloadDevFirmware(): DevFirmwareContent? {
        return downloadEntity(DevFirmwareContent::class.java)
    }

    private suspend fun downloadNRF52Firmware(): FirmwareNRF52Content? {
        return downloadEntity(FirmwareNRF52Content::class.java)
    }

    private suspend fun downloadChessDotComJS(): ChessDotComContent? {
        return downloadEntity(ChessDotComContent::class.java)
    }

    /**
     * Shared by the board-aware paths. It returns null when the entry has no version or the binary
     * download fails. It makes sure the binary is cached before comparing versions, and returns
     * the cached file only when isCurrentFirmwareExpired finds the board's version older. Because
     * the download comes first, the file is fetched even for an up-to-date board.
     */
    private suspend fun getFirmwareUpdateFileBase(context: Context, firmwareFile: FirmwareFile, currentVersion: String): FirmwareUpdateData? =
        withContext(Dispatchers.IO) {
            val version = firmwareFile.version ?: return@withContext null
            if (firmwareFile.isDownloadRequired(context)) {
                firmwareFile.downloadBinary(context) ?: return@withContext null
            }

            return@withContext if (isCurrentFirmwareExpired(version, currentVersion)) FirmwareUpdateData(firmwareFile.getCachedFile(context)!!, version) else null
        }

    /**
     * boardVersionNumber selects the content type: "1" reads FirmwareContent and "2" reads
     * FirmwareV2Content. Any other value returns null without a network call.
     */
    override suspend fun getFirmwareUpdateData(boardInfo: BleBoardInfo, boardVersionNumber: String): FirmwareUpdateData? {
        return when (boardVersionNumber) {
            "1" -> getFirmwareUpdateDataV1(boardInfo)
            "2" -> getFirmwareUpdateDataV2(boardInfo)
            else -> null
        }
    }

    private suspend fun getFirmwareUpdateDataV1(boardInfo: BleBoardInfo): FirmwareUpdateData? {
        Log.d("BLEBoard", "getFirmwareUpdateData with boardInfo = $boardInfo")
        val firmwareFile = downloadFirmware()
        if (firmwareFile != null) {
            Log.d("BLEBoard", "Firmware V1 with board info downloaded, version = ${firmwareFile.version}")
        } else {
            Log.e("BLEBoard", "Firmware V1 with board info downloaded failed")
        }
        // Both V1 and V2 compare against sameD45FirmwareVersion, so a null or empty value there
        // means no update is offered.
        return getFirmwareUpdateFileBase(context, firmwareFile ?: return null, boardInfo.sameD45FirmwareVersion)
    }

    private suspend fun getFirmwareUpdateDataV2(boardInfo: BleBoardInfo): FirmwareUpdateData? {
        Log.d("BLEBoard", "getFirmwareUpdateData with boardInfo = $boardInfo")
        val firmwareFile = downloadFirmwareV2()
        if (firmwareFile != null) {
            Log.d("BLEBoard", "Firmware V2 with board info downloaded, version = ${firmwareFile.version}")
        } else {
            Log.e("BLEBoard", "Firmware V2 with board info downloaded failed")
        }

        return getFirmwareUpdateFileBase(context, firmwareFile ?: return null, boardInfo.sameD45FirmwareVersion)
    }

    /**
     * Unlike the board-aware overload, this path does no version comparison: it returns the latest
     * binary whenever the entry and its version both exist.
     */
    override suspend fun getFirmwareUpdateData(boardVersionNumber: String): FirmwareUpdateData? {
        return when (boardVersionNumber) {
            "1" -> getFirmwareUpdateDataV1()
            "2" -> getFirmwareUpdateDataV2()
            else -> null
        }
    }

    private suspend fun getFirmwareUpdateDataV1(): FirmwareUpdateData? {
        val firmwareFile = downloadFirmware()
        if (firmwareFile != null) {
            Log.d("BLEBoard", "Firmware V1 downloaded, version = ${firmwareFile.version}")
        } else {
            Log.e("BLEBoard", "Firmware V1 downloaded failed")
        }

        // Calls downloadBinary directly instead of checking isDownloadRequired as
        // getFirmwareUpdateFileBase does. The safe call returns null when the entry itself failed
        // to load.
        val file = firmwareFile?.downloadBinary(context) ?: return null
        val version = firmwareFile.version ?: return null
        return FirmwareUpdateData(file, version)
    }

    private suspend fun getFirmwareUpdateDataV2(): FirmwareUpdateData? {
        val firmwareFile = downloadFirmwareV2()
        if (firmwareFile != null) {
            Log.d("BLEBoard", "Firmware V2 downloaded, version = ${firmwareFile.version}")
        } else {
            Log.e("BLEBoard", "Firmware V2 downloaded failed")
        }

        val file = firmwareFile?.downloadBinary(context) ?: return null
        val version = firmwareFile.version ?: return null
        return FirmwareUpdateData(file, version)
    }

    /**
     * Dev firmware uses DevFirmwareContent and DevFirmwareV2Content with the same "1"/"2" dispatch
     * and no version check.
     */
    override suspend fun getDevFirmwareUpdateData(boardVersionNumber: String): FirmwareUpdateData? {
        return when (boardVersionNumber) {
            "1" -> getDevFirmwareUpdateDataV1()
            "2" -> getDevFirmwareUpdateDataV2()
            else -> null
        }
    }

    private suspend fun getDevFirmwareUpdateDataV1(): FirmwareUpdateData? {
        val firmwareFile = downloadDevFirmware()
        if (firmwareFile != null) {
            Log.d("BLEBoard", "Firmware DevV1 downloaded, version = ${firmwareFile.version}")
        } else {
            Log.e("BLEBoard", "Firmware DevV1 downloaded failed")
        }
        val file = firmwareFile?.downloadBinary(context) ?: return null
        val version = firmwareFile.version ?: return null
        return FirmwareUpdateData(file, version)
    }

    private suspend fun getDevFirmwareUpdateDataV2(): FirmwareUpdateData? {
        val firmwareFile = downloadDevFirmwareV2()
        if (firmwareFile != null) {
            Log.d("BLEBoard", "Firmware DevV2 downloaded, version = ${firmwareFile.version}")
        } else {
            Log.e("BLEBoard", "Firmware DevV2 downloaded failed")
        }
        val file = firmwareFile?.downloadBinary(context) ?: return null
        val version = firmwareFile.version ?: return null
        return FirmwareUpdateData(file, version)
    }

    private suspend fun downloadFirmwareV2(): FirmwareV2Content? {
        return downloadEntity(FirmwareV2Content::class.java)
    }

    private suspend fun downloadDevFirmwareV2(): DevFirmwareV2Content? {
        return downloadEntity(DevFirmwareV2Content::class.java)
    }

    /**
     * The Nordic firmware has one content type for all board versions and is compared against
     * nordicFirmwareVersion rather than sameD45FirmwareVersion.
     */
    override suspend fun getNRF52FirmwareUpdateData(boardInfo: BleBoardInfo): FirmwareUpdateData? {
        return getFirmwareUpdateFileBase(context, downloadNRF52Firmware() ?: return null, boardInfo.nordicFirmwareVersion)
    }

    /**
     * The stored metadata's version is read before downloadChessDotComJSData replaces that row, so
     * isDownloadRequired compares against the previous version.
     */
    override suspend fun getChessDotComJSUpdateData(context: Context): String? =
        withContext(Dispatchers.IO) {
            val chessDotComJSData = contentfulDao.getChessDotComJSData()
            val cachedVersion = chessDotComJSData?.version ?: ""
            return@withContext downloadChessDotComJSData(context, cachedVersion)
        }

    /**
     * Returns the main script text, never the remember-me script. When the remote entry cannot be
     * read, it returns whatever script Room already holds, or null if nothing is stored.
     */
    private suspend fun downloadChessDotComJSData(context: Context, cachedVersion: String): String? {
        // 1. Download remote data objects
        val chessDotComJSData = downloadChessDotComJS() ?: return contentfulDao.getChessDotComJSContent()?.javascriptContent

        // 2. Delete the stored data objects and insert the remote ones into Room db
        contentfulDao.deleteChessDotComJSData()
        // Replacing the metadata first is harmless to the check below, because that check uses the
        // cachedVersion parameter, not the stored row.
        contentfulDao.insertChessDotComJSData(chessDotComJSData.toChessDotComContentStorage())

        // 3. If a download is required, download chessdotcom binaries and insert chessDotComJSContent to Room db
        if (chessDotComJSData.isDownloadRequired(context, cachedVersion)) {
            // Both scripts must download. If either one fails, the method returns null and the
            // previously stored content stays in place.
            val js = chessDotComJSData.downloadBinary(context)?.readText() ?: return null
            val rememberBinary = chessDotComJSData.downloadRememberBinary(context)?.readText() ?: return null

            // Stored content is replaced when at least one script has text; two empty downloads
            // keep the old scripts.
            if (js.isNotEmpty() || rememberBinary.isNotEmpty()) {
                // Old content is cleared before the pair is inserted together, so both scripts
                // always come from the same download.
                contentfulDao.deleteChessDotComJSContent()
                val chessDotComJSContent = ChessDotComJSContent(javascriptContent = js, javascriptRememberContent = rememberBinary)
                contentfulDao.insertChessDotComJSContent(chessDotComJSContent)
            } else {
                return contentfulDao.getChessDotComJSContent()?.javascriptContent
            }
        }

        // Read back from Room instead of returning js, so the result has the same source whether
        // or not a download was needed.
        return contentfulDao.getChessDotComJSContent()?.javascriptContent
    }

    /**
     * Room only, with no network call; both this and the remember-me getter read the same stored
     * record.
     */
    override suspend fun getCachedChessDotComJavascript(): String? = withContext(Dispatchers.IO) {
        return@withContext contentfulDao.getChessDotComJSContent()?.javascriptContent
    }

    override suspend fun getCachedChessDotComRememberMeJavascript(): String? = withContext(Dispatchers.IO) {
        return@withContext contentfulDao.getChessDotComJSContent()?.javascriptRememberContent
    }

    /**
     * Remote first: a successful download is written to Room and returned. When the download
     * yields null, the last stored copy is returned instead.
     */
    override suspend fun getChessUpDefaults(): ChessUpDefaults? = withContext(Dispatchers.IO) {
        return@withContext downloadEntity(ChessUpDefaults::class.java)?.also { chessupDefaults ->
            contentfulDao.insertChessupDefaults(chessupDefaults)
        } ?: contentfulDao.getChessupDefaults()
    }

    /**
     * Follows the same remote-then-Room fallback as getChessUpDefaults.
     */
    override suspend fun getChessUpFeatures(): ChessUpFeatures? = withContext(Dispatchers.IO) {
        return@withContext downloadEntity(ChessUpFeatures::class.java)?.also { chessupFeatures ->
            contentfulDao.insertChessupFeatures(chessupFeatures)
        } ?: contentfulDao.getChessupFeatures()
    }

    /**
     * Goes through getChessUpDefaults, so each call makes a Contentful request and falls back to
     * Room only if that request fails.
     */
    override suspend fun getDataChunkSize(): Int? =
        getChessUpDefaults()?.dataChunkSize

    /**
     * Returns only the stored chess.com metadata; getChessDotComJSUpdateData is what refreshes it.
     */
    override suspend fun getChessDotComData(): ChessDotComContentStorage? = withContext(Dispatchers.IO) {
        return@withContext contentfulDao.getChessDotComJSData()
    }

    /**
     * Room-only counterpart of getChessUpFeatures, which makes no Contentful request.
     */
    override suspend fun getCachedChessUpFeatures(): ChessUpFeatures? = withContext(Dispatchers.IO) {
        return@withContext contentfulDao.getChessupFeatures()
    }
}
