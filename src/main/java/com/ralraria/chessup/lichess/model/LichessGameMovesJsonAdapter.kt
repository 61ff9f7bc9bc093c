/*
 * Converts LichessGameMoves to and from a JSON object with a single optional moves string. Because
 * moves is nullable, a missing key, an explicit null and unknown keys each still yield an object
 * without throwing.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LichessGameMovesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LichessGameMoves>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LichessGameMoves").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("moves")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "moves")

  public override fun fromJson(reader: JsonReader): LichessGameMoves {
    var moves: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated moves key keeps the last value read.
        0 -> moves = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LichessGameMoves(
        moves = moves
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LichessGameMoves?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("moves")
    // A null moves is handed to the writer as a null value; whether it appears in the output
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.moves)
    writer.endObject()
  }
}
