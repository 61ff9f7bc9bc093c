/*
 * Converts between JSON objects and EventStateResponseEntity. Keys are matched by their position
 * in the options list, and each value goes to a per-type adapter taken from the Moshi instance.
 * Only type is required: game, compat and challenge stay null when absent or null in the input.
 * Unrecognized keys are skipped, so extra fields in the input do not break parsing. Serialization
 * writes all four keys in a fixed order.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventStateResponseEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EventStateResponseEntity>() {
    /**
     * The order here fixes the indexes 0 to 3 that selectName returns in fromJson, so reordering
     * the names requires changing the when branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "game",
            "compat", "challenge")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    private val nullableGameAdapter: JsonAdapter<Game?> = moshi.adapter(Game::class.java,
            emptySet(), "game")

    private val nullableCompatAdapter: JsonAdapter<Compat?> = moshi.adapter(Compat::class.java,
            emptySet(), "compat")

    private val nullableChallengeAdapter: JsonAdapter<Challenge?> = moshi.adapter(Challenge::class.java,
            emptySet(), "challenge")

    override fun toString(): String = "GeneratedJsonAdapter(EventStateResponseEntity)"

    override fun fromJson(reader: JsonReader): EventStateResponseEntity {
        var type: String? = null
        var game: Game? = null
        var compat: Compat? = null
        var challenge: Challenge? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present but null type fails right away, while an absent type fails only in the
                // constructor call below.
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> game = nullableGameAdapter.fromJson(reader)
                2 -> compat = nullableCompatAdapter.fromJson(reader)
                3 -> challenge = nullableChallengeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"type":"x"} yields type x with game, compat and challenge all null.
        return EventStateResponseEntity(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                game = game,
                compat = compat,
                challenge = challenge
        )
    }

    override fun toJson(writer: JsonWriter, value_: EventStateResponseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("game")
        // The key name is written even when game is null, and the null value is left to the
        // nullable adapter.
        nullableGameAdapter.toJson(writer, value_.game)
        writer.name("compat")
        nullableCompatAdapter.toJson(writer, value_.compat)
        writer.name("challenge")
        nullableChallengeAdapter.toJson(writer, value_.challenge)
        writer.endObject()
    }
}
