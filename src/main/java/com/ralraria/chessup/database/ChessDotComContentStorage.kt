/*
 * Holds one serializable content record: an id, optional timestamps, locale and version, cache
 * settings, and four optional CDAAssetStorage entries.
 */
package com.ralraria.chessup.database

import kotlinx.serialization.Serializable

/**
 * With no default values, every property is required when decoding, so a null must be present
 * explicitly unless the Json configuration relaxes this.
 */
@Serializable
data class ChessDotComContentStorage(
    var id: String,
    var updatedAt: String?,
    var createdAt: String?,
    var localeCode: String?,
    var version: String?,
    var cacheDuration: Double,
    var cacheOn: Boolean,
    var useLocalScript: Boolean?,
    var universal: CDAAssetStorage?,
    var android: CDAAssetStorage?,
    var ios: CDAAssetStorage?,
    var remember: CDAAssetStorage?
)
