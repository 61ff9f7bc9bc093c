/*
 * Converts UpdateProfileImageEntity to and from a JSON object with the keys profileImageUrl and
 * passport. The string goes through Moshi's String adapter, and the nested passport object goes
 * through the adapter the Moshi instance supplies for PassPortEntity. Both keys are required on
 * read, unknown keys are skipped, and toJson writes both keys in a fixed order.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UpdateProfileImageEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UpdateProfileImageEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profileImageUrl", "passport")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "profileImageUrl")

    /**
     * Resolved once when this adapter is built and reused for every nested passport value.
     */
    private val passPortEntityAdapter: JsonAdapter<PassPortEntity> =
            moshi.adapter(PassPortEntity::class.java, emptySet(), "passport")

    /**
     * 46 matches the length of GeneratedJsonAdapter(UpdateProfileImageEntity).
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("UpdateProfileImageEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): UpdateProfileImageEntity {
        var profileImageUrl: String? = null
        var passport: PassPortEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> profileImageUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("profileImageUrl", "profileImageUrl", reader)
                // The whole nested object is handed to the passport adapter, which consumes it
                // before the loop continues; a JSON null here throws.
                1 -> passport = passPortEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("passport", "passport", reader)
            }
        }
        reader.endObject()
        // A local that is still null means its key never appeared, and missingProperty reports it.
        return UpdateProfileImageEntity(
            profileImageUrl = profileImageUrl ?: throw Util.missingProperty("profileImageUrl",
                    "profileImageUrl", reader),
            passport = passport ?: throw Util.missingProperty("passport", "passport", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: UpdateProfileImageEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profileImageUrl")
        stringAdapter.toJson(writer, value_.profileImageUrl)
        writer.name("passport")
        passPortEntityAdapter.toJson(writer, value_.passport)
        writer.endObject()
    }
}
