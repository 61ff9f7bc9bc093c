/*
 * Declares the Contentful-backed source for chess.com scripts, ChessUp defaults, features and AES
 * settings, adding to the firmware methods inherited from FirmwareDataRepository; in the
 * implementation the Cached methods read local copies only.
 */
package com.ralraria.chessup.database

import com.ralraria.chessup.database.model.AESConfig
import com.ralraria.chessup.database.model.ChessUpDefaults
import com.ralraria.chessup.database.model.ChessUpFeatures

interface ContentfulRepository: FirmwareDataRepository {
    suspend fun getChessDotComData(): ChessDotComContentStorage?

    suspend fun getCachedChessDotComJavascript(): String?
    suspend fun getCachedChessDotComRememberMeJavascript(): String?
    suspend fun getCachedChessUpFeatures(): ChessUpFeatures?
    suspend fun getChessUpDefaults(): ChessUpDefaults?
    suspend fun getChessUpFeatures(): ChessUpFeatures?
    suspend fun fetchAESConfig(): AESConfig?
    var environment: ContentfulEnvironment
}
