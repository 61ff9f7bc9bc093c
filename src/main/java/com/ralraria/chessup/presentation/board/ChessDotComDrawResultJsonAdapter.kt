/*
 * Reads and writes ChessDotComDrawResult as a JSON object with optional isDraw and result fields.
 * Each field starts null and is set only when its name appears, so {} yields both null. Names that
 * are not in options are skipped together with their values.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComDrawResultJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComDrawResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isDraw", "result")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDraw")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "result")

  /**
   * 43 is the exact length of the built text: 21 characters for the prefix, 21 for the class name
   * and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChessDotComDrawResult").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComDrawResult {
    var isDraw: Boolean? = null
    var result: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isDraw = nullableBooleanAdapter.fromJson(reader)
        1 -> result = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so the name and then its whole value,
          // nested ones included, must be consumed before the next hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComDrawResult(
        isDraw = isDraw,
        result = result
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComDrawResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isDraw")
    nullableBooleanAdapter.toJson(writer, value_.isDraw)
    writer.name("result")
    nullableStringAdapter.toJson(writer, value_.result)
    writer.endObject()
  }
}
