/*
 * Converts ValidationUserRequestEntity to and from JSON of the form {"request": {...}}. It reads
 * and writes only the outer object itself and hands the nested value to the UserRequestEntity
 * adapter obtained from Moshi, so that adapter's rules, four required keys and unknown keys
 * skipped, apply inside. Unknown outer keys are skipped, and a missing or null request throws.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValidationUserRequestEntityJsonAdapter(moshi: Moshi): JsonAdapter<ValidationUserRequestEntity>() {
    private val options = JsonReader.Options.of("request")
    /**
     * Resolved once when this adapter is constructed and reused for every nested request in both
     * fromJson and toJson.
     */
    private val userRequestEntityAdapter: JsonAdapter<UserRequestEntity> =
        moshi.adapter(UserRequestEntity::class.java, emptySet(), "request")

    override fun fromJson(reader: JsonReader): ValidationUserRequestEntity {
        reader.beginObject()
        var request: UserRequestEntity? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> request = userRequestEntityAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("request", "request", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // An outer object without a request key, such as {}, ends the loop with request still null
        // and throws missingProperty here.
        return ValidationUserRequestEntity(request = request ?: throw Util.missingProperty("request", "request", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ValidationUserRequestEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("request")
        userRequestEntityAdapter.toJson(writer, value_.request)

        writer.endObject()
    }

    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "ValidationUserRequestEntity" + ")")
    }
}
