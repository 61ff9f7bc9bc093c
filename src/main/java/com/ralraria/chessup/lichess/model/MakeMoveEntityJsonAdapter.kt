/*
 * Maps MakeMoveEntity to and from a JSON object with two required string fields, gameId and move.
 * One string adapter serves both fields. Reading fills two nullable locals in whatever order the
 * names arrive, and it builds the entity only after the object closes.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MakeMoveEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MakeMoveEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("gameId", "move")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gameId")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("MakeMoveEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): MakeMoveEntity {
    var gameId: String? = null
    var move: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // 0 is gameId and 1 is move, following the options order; any other name is skipped along
      // with its value.
      when (reader.selectName(options)) {
        0 -> {
          gameId = stringAdapter.fromJson(reader)
          if (gameId == null) {
            throw Util.unexpectedNull("gameId", "gameId", reader)
          }
        }
        1 -> {
          move = stringAdapter.fromJson(reader)
          if (move == null) {
            throw Util.unexpectedNull("move", "move", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked here, after the explicit-null checks above, so {"gameId":"x"} fails on
    // move.
    return MakeMoveEntity(
        gameId = gameId ?: throw Util.missingProperty("gameId", "gameId", reader),
        move = move ?: throw Util.missingProperty("move", "move", reader)
    )
  }

  /**
   * Writing requires a non-null value and always emits gameId before move.
   */
  override fun toJson(writer: JsonWriter, value_: MakeMoveEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gameId")
    stringAdapter.toJson(writer, value_.gameId)
    writer.name("move")
    stringAdapter.toJson(writer, value_.move)
    writer.endObject()
  }
}
