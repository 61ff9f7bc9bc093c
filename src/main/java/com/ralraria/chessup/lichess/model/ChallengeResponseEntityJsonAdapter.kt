/*
 * Converts ChallengeResponseEntity to and from a JSON object with Moshi. fromJson reads the
 * challenge and done keys into locals through two nullable adapters, skips all other keys, and
 * then builds the entity. toJson writes both properties back. Because both properties are
 * nullable, a missing key or a JSON null leaves that property null instead of throwing.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChallengeResponseEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChallengeResponseEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("challenge", "done")

    private val nullableChallengeAdapter: JsonAdapter<Challenge?> =
        moshi.adapter(Challenge::class.java, emptySet(), "challenge")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "done")

    override fun toString(): String = "GeneratedJsonAdapter(ChallengeResponseEntity)"

    override fun fromJson(reader: JsonReader): ChallengeResponseEntity {
        var challenge: Challenge? = null
        var done: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Parsing of the nested object is left to the adapter Moshi supplies for
                // Challenge. If a key repeats, the later value overwrites the earlier one.
                0 -> challenge = nullableChallengeAdapter.fromJson(reader)
                1 -> done = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ChallengeResponseEntity(
            challenge = challenge,
            done = done
        )
    }

    override fun toJson(writer: JsonWriter, value_: ChallengeResponseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties go through the nullable adapters, so no null check is needed here.
        writer.name("challenge")
        nullableChallengeAdapter.toJson(writer, value_.challenge)
        writer.name("done")
        nullableStringAdapter.toJson(writer, value_.done)
        writer.endObject()
    }
}
