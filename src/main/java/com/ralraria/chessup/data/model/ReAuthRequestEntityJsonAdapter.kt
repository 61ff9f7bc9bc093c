/*
 * Converts between a ReAuthRequestEntity and a JSON object whose single required key, reauth,
 * holds a nested object. fromJson hands that nested object to the adapter Moshi supplies for
 * ReAuthEntity, so that adapter's rules on reauthToken apply inside, and skips unknown keys.
 * toJson writes the wrapper and delegates the inner object the same way.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReAuthRequestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ReAuthRequestEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("reauth")
    /**
     * The nested adapter is looked up once, when this adapter is constructed, and reused for every
     * read and write.
     */
    private val reAuthEntityAdapter: JsonAdapter<ReAuthEntity?> = moshi.adapter(ReAuthEntity::class.java, emptySet(), "reauth")

    override fun fromJson(reader: JsonReader): ReAuthRequestEntity {
        var reauth: ReAuthEntity? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A reauth value of JSON null throws here, whereas a missing reauth key throws
                // missingProperty only after the object is closed.
                0 -> reauth = reAuthEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reauth", "reauth", reader)
                -1 -> {
                    // Unknown keys are consumed together with their values so that the next
                    // hasNext sees the following key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ReAuthRequestEntity(
            reauth = reauth ?: throw Util.missingProperty("reauth", "reauth", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReAuthRequestEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("reauth")
            reAuthEntityAdapter.toJson(writer, value_.reauth)
            writer.endObject()
            return
        }
    }

    override fun toString(): String {
        // 41 is the exact length: 20 prefix characters plus 21 of "(ReAuthRequestEntity)".
        val builder = StringBuilder(41)
        builder.append("GeneratedJsonAdapter").append("(ReAuthRequestEntity)")
        return builder.toString()
    }
}
