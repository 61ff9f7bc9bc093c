/*
 * Reads and writes GenericErrorResponseEntity as a JSON object with one error key and skips any
 * other key on read. A missing or null error yields an entity whose error is null.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GenericErrorResponseEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GenericErrorResponseEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  public override fun toString(): String = "GeneratedJsonAdapter(GenericErrorResponseEntity)"

  public override fun fromJson(reader: JsonReader): GenericErrorResponseEntity? {
    var error: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> error = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming the value after the name keeps the reader aligned for the next hasNext
          // check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GenericErrorResponseEntity(
        error = error
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GenericErrorResponseEntity?) {
    if (value_ == null) {
      // Null entities are refused here; wrap this adapter with nullSafe() to write them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.endObject()
  }
}
