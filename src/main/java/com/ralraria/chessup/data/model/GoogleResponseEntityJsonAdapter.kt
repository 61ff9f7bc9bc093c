/*
 * Converts GoogleResponseEntity to and from JSON with Moshi, delegating the envelope and payload
 * values to adapters that Moshi resolves for their types. fromJson streams the keys into local
 * nullable holders and builds the entity only after the object closes, so key order in the input
 * does not matter. toJson writes both keys in a fixed order. Neither direction accepts a null
 * entity or a null field.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GoogleResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<GoogleResponseEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("envelope", "payload")

    private val googleEnvelopeAdapter: JsonAdapter<GoogleEnvelope> =
            moshi.adapter(GoogleEnvelope::class.java, emptySet(), "envelope")

    private val googlePayloadAdapter: JsonAdapter<GooglePayload> =
            moshi.adapter(GooglePayload::class.java, emptySet(), "payload")

    override fun toString(): String =
            "GeneratedJsonAdapter(" + "GoogleResponseEntity" + ")"

    override fun fromJson(reader: JsonReader): GoogleResponseEntity {
        reader.beginObject()
        var envelope: GoogleEnvelope? = null
        var payload: GooglePayload? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null here fails at once, while a key that is absent entirely
                // fails later, after the loop.
                0 -> envelope = googleEnvelopeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("envelope",
                        "envelope", reader)
                1 -> payload = googlePayloadAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
                        "payload", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values. A repeated known key
                    // simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GoogleResponseEntity(
                envelope = envelope ?: throw Util.missingProperty("envelope", "envelope", reader),
                payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    override fun toJson(writer: JsonWriter, v: GoogleResponseEntity?) {
        // Null is rejected rather than written as JSON null. Callers who need null must wrap this
        // adapter with nullSafe().
        if (v == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("envelope")
        googleEnvelopeAdapter.toJson(writer, v.envelope)
        writer.name("payload")
        googlePayloadAdapter.toJson(writer, v.payload)
        writer.endObject()
    }
}
