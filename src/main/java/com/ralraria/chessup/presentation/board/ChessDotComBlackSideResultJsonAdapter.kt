/*
 * Moshi adapter between a JSON object and ChessDotComBlackSideResult, whose two fields may each be
 * absent or null. fromJson accepts names in any order, keeps the last value for a repeated name
 * and skips unknown names. toJson writes blackWon and then result.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComBlackSideResultJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComBlackSideResult>() {
  /**
   * selectName returns the position of the matched name in this list, 0 or 1, and the when in
   * fromJson maps that index to a field; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("blackWon", "result")

  /**
   * javaObjectType asks Moshi for the boxed Boolean adapter, which reads a JSON null as null; the
   * primitive adapter would reject it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "blackWon")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "result")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ChessDotComBlackSideResult").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComBlackSideResult {
    var blackWon: Boolean? = null
    var result: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> blackWon = nullableBooleanAdapter.fromJson(reader)
        1 -> result = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComBlackSideResult(
        blackWon = blackWon,
        result = result
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComBlackSideResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("blackWon")
    nullableBooleanAdapter.toJson(writer, value_.blackWon)
    writer.name("result")
    nullableStringAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
