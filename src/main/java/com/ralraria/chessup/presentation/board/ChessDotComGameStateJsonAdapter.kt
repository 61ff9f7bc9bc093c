/*
 * Reads and writes ChessDotComGameState. msgType and stateAvailable must be present and non-null.
 * lastMove may be absent or null, and when it is present Moshi's adapter for ChessDotComLastMove
 * parses it. Unknown keys are skipped.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Required in the JSON, and not null: msgType, stateAvailable.
 */
class ChessDotComGameStateJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComGameState>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msgType", "stateAvailable", "lastMove")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msgType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "stateAvailable")

  private val nullableChessDotComLastMoveAdapter: JsonAdapter<ChessDotComLastMove?> = moshi.adapter(ChessDotComLastMove::class.java, emptySet(), "lastMove")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ChessDotComGameState").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComGameState {
    // A null here means the field has not been seen yet; the checks in the constructor call turn
    // any that remain into a missing-property error.
    var msgType: String? = null
    var stateAvailable: Boolean? = null
    var lastMove: ChessDotComLastMove? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A msgType or stateAvailable that is present but null fails here, in the middle of the
        // object; an absent one fails only after endObject.
        0 -> msgType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msgType", "msgType", reader)
        1 -> stateAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stateAvailable", "stateAvailable", reader)
        // lastMove may be null in the JSON, and then it stays null in the result.
        2 -> lastMove = nullableChessDotComLastMoveAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"msgType":"x"} passes the loop but throws here for stateAvailable.
    return ChessDotComGameState(
        msgType = msgType ?: throw Util.missingProperty("msgType", "msgType", reader),
        stateAvailable = stateAvailable ?: throw Util.missingProperty("stateAvailable", "stateAvailable", reader),
        lastMove = lastMove
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComGameState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // toJson writes all three names in options order, with lastMove after the two required fields.
    writer.beginObject()
    writer.name("msgType")
    stringAdapter.toJson(writer, value_.msgType)
    writer.name("stateAvailable")
    booleanAdapter.toJson(writer, value_.stateAvailable)
    writer.name("lastMove")
    nullableChessDotComLastMoveAdapter.toJson(writer, value_.lastMove)
    writer.endObject()
  }
}
