/*
 * Converts FacebookPicture to and from a JSON object whose only recognised key is data. The nested
 * value goes through the FacebookPictureData adapter fetched from Moshi, so both levels are read
 * and written in one pass. Other keys are skipped, while data must be present and not null.
 */
package com.ralraria.chessup.data.tokens

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A [JsonAdapter] for [FacebookPicture].
 *
 */
class FacebookPictureJsonAdapter(moshi: Moshi) : JsonAdapter<FacebookPicture>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val facebookPictureDataAdapter: JsonAdapter<FacebookPictureData> =
            moshi.adapter(FacebookPictureData::class.java, emptySet(), "data")

    override fun toString(): String {
        // 37 is 20 for GeneratedJsonAdapter, plus 15 for FacebookPicture, plus the two
        // parentheses.
        return buildString(37) {
            append("GeneratedJsonAdapter").append('(').append("FacebookPicture").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FacebookPicture {
        var data_: FacebookPictureData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Errors name the property data_ while the JSON key is data.
                0 -> data_ = facebookPictureDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no data key throws missingProperty here, after the whole object has been
        // read.
        return FacebookPicture(
                data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FacebookPicture?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        facebookPictureDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
