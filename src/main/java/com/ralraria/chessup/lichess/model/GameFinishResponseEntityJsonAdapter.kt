/*
 * Converts GameFinishResponseEntity to and from JSON using Moshi's streaming reader and writer.
 * fromJson walks the object once and matches each name against the options table. It decodes each
 * value through a delegate adapter that the Moshi instance supplies at construction, and it skips
 * unknown keys. The entity is built only after endObject, so both fields must have appeared.
 * toJson writes the two fields in a fixed order and rejects a null value.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameFinishResponseEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<GameFinishResponseEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type", "game")
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "type")
  private val gameAdapter: JsonAdapter<Game> = moshi.adapter(Game::class.java, emptySet(), "game")

  override fun toString(): String =
      StringBuilder(46).append("GeneratedJsonAdapter").append("(").append("GameFinishResponseEntity")
          .append(")").toString()

  override fun fromJson(reader: JsonReader): GameFinishResponseEntity? {
    var type: String? = null
    var game: Game? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the name in options, so 0 is type, 1 is game and -1 is any
      // other name.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here, while an absent key throws later, at construction.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "type",
            "type",
            reader
        )
        1 -> game = gameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "game",
            "game",
            reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GameFinishResponseEntity(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        game = game ?: throw Util.missingProperty("game", "game", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GameFinishResponseEntity?) {
    if (value_ == null) {
      throw NullPointerException(
          "value_ was null! Wrap in .nullSafe() to write nullable values."
      )
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("game")
    gameAdapter.toJson(writer, value_.game)
    writer.endObject()
  }
}
