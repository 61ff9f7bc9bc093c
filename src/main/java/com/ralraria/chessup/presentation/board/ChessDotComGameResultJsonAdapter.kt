/*
 * Moshi adapter for ChessDotComGameResult in which all four fields are required. Each field is
 * read with a primitive or non-null adapter, so a JSON null fails on the spot, and any key left
 * unseen fails after endObject, when the constructor call runs its checks. Unknown names are
 * skipped, and toJson writes the four fields in options order.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Required in the JSON, and not null: result, whiteWon, isDraw, endType.
 */
class ChessDotComGameResultJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComGameResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("result", "whiteWon", "isDraw", "endType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "result")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "whiteWon")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "endType")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChessDotComGameResult").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComGameResult {
    // These locals start null to mean "not yet seen"; only the elvis checks at construction turn a
    // leftover null into a missingProperty error.
    var result: String? = null
    var whiteWon: Boolean? = null
    var isDraw: Boolean? = null
    var endType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"result": null, ...} throws here before any later key is read.
        0 -> result = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
        1 -> whiteWon = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("whiteWon", "whiteWon", reader)
        2 -> isDraw = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDraw", "isDraw", reader)
        3 -> endType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endType", "endType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consumes the whole value of an unknown name, nested arrays and objects included, so
          // the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so if both result and endType are absent the error names
    // result.
    return ChessDotComGameResult(
        result = result ?: throw Util.missingProperty("result", "result", reader),
        whiteWon = whiteWon ?: throw Util.missingProperty("whiteWon", "whiteWon", reader),
        isDraw = isDraw ?: throw Util.missingProperty("isDraw", "isDraw", reader),
        endType = endType ?: throw Util.missingProperty("endType", "endType", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComGameResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("result")
    stringAdapter.toJson(writer, value_.result)
    writer.name("whiteWon")
    booleanAdapter.toJson(writer, value_.whiteWon)
    writer.name("isDraw")
    booleanAdapter.toJson(writer, value_.isDraw)
    writer.name("endType")
    intAdapter.toJson(writer, value_.endType)
    writer.endObject()
  }
}
