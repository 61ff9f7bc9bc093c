/*
 * Maps a Contentful entry of content type aesConfig onto a mutable data class: id, timestamps and
 * locale come from system fields, the AES parameters from entry fields, and timestamp is set
 * locally.
 */
package com.ralraria.chessup.database.model

import com.contentful.java.cda.TransformQuery.ContentfulEntryModel
import com.contentful.java.cda.TransformQuery.ContentfulField
import com.contentful.java.cda.TransformQuery.ContentfulSystemField

/**
 * The aes encryption configurator
 */
@ContentfulEntryModel("aesConfig")
data class AESConfig(
    @ContentfulSystemField var id: String,
    @ContentfulSystemField var updatedAt: String?,
    @ContentfulSystemField var createdAt: String?,
    @ContentfulSystemField var localeCode: String?,
    @ContentfulField var aesIteration: Double,
    @ContentfulField var aesIv: String?,
    @ContentfulField var aesPsw: String?,
    @ContentfulField var aesSalt: String?,
    val timestamp: Long
) {

    fun setGlobal() {
    }

    /**
     * Fills the AES strings with empty strings rather than null and stamps timestamp with the
     * current time.
     */
    constructor() : this("", null, null, null, 0.0, "", "", "", System.currentTimeMillis())

    companion object {
        var contentTypeId = "aesConfig"
    }
}
