/*
 * Maps a game result from white's side, a whiteWon flag and a result string, to and from a flat
 * JSON object. Nothing ties whiteWon to result, so a read can give any mix of the two, including
 * both null.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComWhiteSideResultJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComWhiteSideResult>() {
  /**
   * The order sets the indices: whiteWon is 0 and result is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("whiteWon", "result")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "whiteWon")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "result")

  /**
   * 48 = 21 + 26 + 1.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ChessDotComWhiteSideResult").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComWhiteSideResult {
    var whiteWon: Boolean? = null
    var result: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> whiteWon = nullableBooleanAdapter.fromJson(reader)
        // A repeated key overwrites, so {"result":"a","result":"b"} ends with "b".
        1 -> result = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComWhiteSideResult(
        whiteWon = whiteWon,
        result = result
    )
  }

  /**
   * Throws rather than writing JSON null; wrapping the adapter with nullSafe() writes null
   * instead.
   */
  override fun toJson(writer: JsonWriter, value_: ChessDotComWhiteSideResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("whiteWon")
    nullableBooleanAdapter.toJson(writer, value_.whiteWon)
    writer.name("result")
    nullableStringAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
