/*
 * Reads and writes DeclineRequestWithReasonEntity as a JSON object whose only recognized key is
 * reason. The string value itself is handled by an adapter obtained from the Moshi instance.
 * Reading matches names against the prepared options and skips any other key, while writing emits
 * exactly that one key.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeclineRequestWithReasonEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeclineRequestWithReasonEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reason")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "reason")

    override fun toString(): String = "GeneratedJsonAdapter(DeclineRequestWithReasonEntity)"

    override fun fromJson(reader: JsonReader): DeclineRequestWithReasonEntity {
        var reason: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for reason fails here at once, unlike an absent key, which is only
                // detected after the object closes.
                0 -> reason = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason",
                        "reason", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"reason":"x","extra":1} yields reason x, while {} throws the
        // missing-property error at this point.
        return DeclineRequestWithReasonEntity(
                reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeclineRequestWithReasonEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("reason")
        stringAdapter.toJson(writer, value_.reason)
        writer.endObject()
    }
}
