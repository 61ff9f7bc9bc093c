/*
 * Reads and writes ChessDotComMoveCount, a ply kept as a string and a full-move count kept as an
 * Int, from a flat JSON object. Unknown keys are skipped, and missing keys leave null.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComMoveCountJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComMoveCount>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ply", "fullMoveCount")

  /**
   * ply goes through the String adapter, which also takes a JSON number as its text, so 12 and
   * "12" both give "12".
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "ply")

  /**
   * Int values must fit in 32 bits and have no fraction; 3000000000 or 2.5 makes the read throw
   * rather than round.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "fullMoveCount")

  /**
   * 42 = 21 + 20 + 1.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ChessDotComMoveCount").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComMoveCount {
    var ply: String? = null
    var fullMoveCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> ply = nullableStringAdapter.fromJson(reader)
        1 -> fullMoveCount = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComMoveCount(
        ply = ply,
        fullMoveCount = fullMoveCount
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComMoveCount?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ply")
    nullableStringAdapter.toJson(writer, value_.ply)
    writer.name("fullMoveCount")
    nullableIntAdapter.toJson(writer, value_.fullMoveCount)
    writer.endObject()
  }
}
