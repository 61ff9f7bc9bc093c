/*
 * Converts ChessDotComGameEnd to and from a JSON object. moveCausedGameEnd is read with the
 * primitive Boolean adapter and can fail in two ways: a JSON null throws as soon as it is read,
 * and an absent key throws only after the whole object has been consumed. lastMove is optional,
 * and its nested object goes through whatever adapter the Moshi instance holds for
 * ChessDotComLastMove.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Required in the JSON, and not null: moveCausedGameEnd.
 */
class ChessDotComGameEndJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComGameEnd>() {
  private val options: JsonReader.Options = JsonReader.Options.of("moveCausedGameEnd", "lastMove")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "moveCausedGameEnd")

  private val nullableChessDotComLastMoveAdapter: JsonAdapter<ChessDotComLastMove?> = moshi.adapter(ChessDotComLastMove::class.java, emptySet(), "lastMove")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ChessDotComGameEnd").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComGameEnd {
    // This is boxed only to mark "not yet seen"; a null left here after the loop is what triggers
    // missingProperty.
    var moveCausedGameEnd: Boolean? = null
    var lastMove: ChessDotComLastMove? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"moveCausedGameEnd": null} stops here with unexpectedNull, while {} gets
        // through the loop and fails when the object is constructed.
        0 -> moveCausedGameEnd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moveCausedGameEnd", "moveCausedGameEnd", reader)
        1 -> lastMove = nullableChessDotComLastMoveAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComGameEnd(
        moveCausedGameEnd = moveCausedGameEnd ?: throw Util.missingProperty("moveCausedGameEnd", "moveCausedGameEnd", reader),
        lastMove = lastMove
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComGameEnd?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moveCausedGameEnd")
    booleanAdapter.toJson(writer, value_.moveCausedGameEnd)
    writer.name("lastMove")
    nullableChessDotComLastMoveAdapter.toJson(writer, value_.lastMove)
    writer.endObject()
  }
}
