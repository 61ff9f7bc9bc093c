/*
 * Converts LichessSuccessResponse to and from a JSON object with one required boolean field, ok.
 * Reading matches each name against a prebuilt options table and fails if ok is null or absent.
 * Writing requires a non-null value and always emits ok.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LichessSuccessResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LichessSuccessResponse>() {

  private val options: JsonReader.Options = JsonReader.Options.of("ok")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "ok")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("LichessSuccessResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): LichessSuccessResponse {
    var ok: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for ok and -1 for any other name, so extra fields such as
      // {"ok":true,"extra":1} are skipped rather than rejected.
      when (reader.selectName(options)) {
        0 -> {
          ok = booleanAdapter.fromJson(reader)
          if (ok == null) {
            throw Util.unexpectedNull("ok", "ok", reader)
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
    // A missing ok fails here, because ok stays null until its name has been read.
    return LichessSuccessResponse(
        ok = ok ?: throw Util.missingProperty("ok", "ok", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LichessSuccessResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ok")
    booleanAdapter.toJson(writer, value_.ok)
    writer.endObject()
  }
}
