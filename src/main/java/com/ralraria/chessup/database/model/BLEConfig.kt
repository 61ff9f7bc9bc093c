/*
 * Maps a Contentful entry of type bleConfig onto a data class holding the peripheral name and the
 * service, send and receive characteristic UUID strings, plus a locally set timestamp.
 */
package com.ralraria.chessup.database.model

import com.contentful.java.cda.TransformQuery.ContentfulEntryModel
import com.contentful.java.cda.TransformQuery.ContentfulField
import com.contentful.java.cda.TransformQuery.ContentfulSystemField

/**
 * The ble configurator
 */
@ContentfulEntryModel("bleConfig")
data class BLEConfig(
    @ContentfulSystemField var id: String,
    @ContentfulSystemField var updatedAt: String?,
    @ContentfulSystemField var createdAt: String?,
    @ContentfulSystemField var localeCode: String?,
    @ContentfulField var peripheralName: String,
    @ContentfulField var chessUpServiceUuid: String,
    @ContentfulField var chessUpSendCharacteristicUuid: String,
    @ContentfulField var chessUpReceiveCharacteristicUuid: String,
    val timestamp: Long
) {
    /**
     * Uses empty strings for the required fields, null for the optional system fields and the
     * current time as timestamp.
     */
    constructor() : this("", null, null, null, "", "", "", "", System.currentTimeMillis())

    companion object {
        // Resolves to BLE_CONFIG_TYPE_ID, the same string as the annotation.
        const val contentTypeId = BLE_CONFIG_TYPE_ID
    }
}
