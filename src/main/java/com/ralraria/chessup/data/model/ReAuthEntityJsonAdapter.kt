/*
 * Converts between a ReAuthEntity and a JSON object with one required string key, reauthToken,
 * using Moshi's streaming reader and writer. fromJson walks the object's keys, skips any others,
 * and builds the entity only after the object closes. toJson writes the single key back. Both
 * directions hand the string itself to an adapter obtained from the Moshi instance.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReAuthEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ReAuthEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reauthToken")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "reauthToken")

    override fun fromJson(reader: JsonReader): ReAuthEntity {
        var reauthToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null fails here at once with unexpectedNull, while an absent key fails
                // only after endObject, when the constructor call finds reauthToken still null.
                0 -> reauthToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reauthToken", "reauthToken", reader)
                -1 -> {
                    // selectName returns -1 for names not in options, so both the name and its
                    // whole value are consumed to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReAuthEntity(
            reauthToken = reauthToken ?: throw Util.missingProperty("reauthToken", "reauthToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReAuthEntity?) {
        // Null input is rejected, so callers needing null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("reauthToken")
            stringAdapter.toJson(writer, value_.reauthToken)
            writer.endObject()
            return
        }
    }

    override fun toString(): String {
        // 34 is the exact length: 20 characters of prefix plus 14 of "(ReAuthEntity)".
        val builder = StringBuilder(34)
        builder.append("GeneratedJsonAdapter").append("(ReAuthEntity)")
        return builder.toString()
    }
}
