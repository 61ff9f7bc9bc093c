/*
 * Converts a JSON object holding one optional Boolean, lastTurnWasWhite, into a
 * ChessDotComLastTurnWasWhite and back, skipping any other key.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComLastTurnWasWhiteJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComLastTurnWasWhite>() {
  /**
   * selectName returns a matched name's position in this list, so branch 0 in fromJson means
   * lastTurnWasWhite; keep the list and the branches in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastTurnWasWhite")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lastTurnWasWhite")

  /**
   * The 49 reserved chars fit the label exactly: 21 for the prefix, 27 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ChessDotComLastTurnWasWhite").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComLastTurnWasWhite {
    // Stays null when the key is absent; a repeated key overwrites the earlier value.
    var lastTurnWasWhite: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lastTurnWasWhite = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComLastTurnWasWhite(
        lastTurnWasWhite = lastTurnWasWhite
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComLastTurnWasWhite?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastTurnWasWhite")
    nullableBooleanAdapter.toJson(writer, value_.lastTurnWasWhite)
    writer.endObject()
  }
}
