/*
 * Converts between a JSON object and ChallengeEventResponseEntity through Moshi. The three
 * delegate adapters are looked up once, when the adapter is built, so the Moshi instance passed in
 * must be able to supply adapters for String, Challenge and Compat. fromJson matches each key by
 * its index in options and decodes it with the matching delegate. It builds the entity only after
 * the object closes. toJson writes the same three keys in a fixed order.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChallengeEventResponseEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeEventResponseEntity>() {
    /**
     * selectName returns the position of a name in this list, so "type" is 0, "challenge" is 1 and
     * "compat" is 2; changing the order here without changing the when branches would put values
     * into the wrong variables.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "challenge",
        "compat")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "type")

    private val challengeAdapter: JsonAdapter<Challenge> =
        moshi.adapter(Challenge::class.java, emptySet(), "challenge")

    private val compatAdapter: JsonAdapter<Compat> = moshi.adapter(Compat::class.java,
        emptySet(), "compat")

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ChallengeEventResponseEntity").append(')')
    }

    /**
     * All three fields are required: a JSON null throws unexpectedNull as soon as it is read,
     * while an absent key throws missingProperty only after the whole object is read. If a key
     * repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): ChallengeEventResponseEntity {
        var type: String? = null
        var challenge: Challenge? = null
        var compat: Compat? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    challenge = challengeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("challenge", "challenge", reader)
                }
                2 -> {
                    compat = compatAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("compat", "compat", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // the loop resumes at the next key; for example
                    // {"type":"t","extra":{"a":1},...} ignores "extra".
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction waits until endObject, so the keys may arrive in any order.
        return ChallengeEventResponseEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            challenge = challenge ?: throw Util.missingProperty("challenge", "challenge", reader),
            compat = compat ?: throw Util.missingProperty("compat", "compat", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeEventResponseEntity?) {
        // A null entity throws instead of writing JSON null; callers that need to write null must
        // wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is always type, challenge, compat, whatever order the input had.
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("challenge")
        challengeAdapter.toJson(writer, value_.challenge)
        writer.name("compat")
        compatAdapter.toJson(writer, value_.compat)
        writer.endObject()
    }
}
