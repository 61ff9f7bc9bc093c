/*
 * Converts JSON objects to and from GameStartResponseEntity with Moshi. It reuses Moshi's String
 * adapter, plus whatever adapter Moshi supplies for Game, for the nested object. fromJson scans
 * keys in any order, matches them by index against options, skips unknown ones, and requires both
 * fields. toJson writes type and then game.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameStartResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<GameStartResponseEntity>() {
    /**
     * The index of each name here is what selectName returns in fromJson: "type" is 0 and "game"
     * is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "game")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val gameAdapter: JsonAdapter<Game> = moshi.adapter(Game::class.java, emptySet(), "game")

    /**
     * The capacity equals the output length: 21 chars of prefix, plus 23 for the class name, plus
     * 1 for the paren, gives 45.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("GameStartResponseEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): GameStartResponseEntity {
        var type: String? = null
        var game: Game? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )
                // The whole nested game object is parsed by the Game adapter, and a JSON null is
                // rejected.
                1 -> game = gameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "game",
                    "game",
                    reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either key missing from the object makes this throw missingProperty, naming that key.
        return GameStartResponseEntity(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            game = game ?: throw Util.missingProperty("game", "game", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GameStartResponseEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("game")
        gameAdapter.toJson(writer, value_.game)
        writer.endObject()
    }
}
