/*
 * Converts between JSON objects and ChallengeDecision through Moshi. It reads and writes one
 * "done" string through a delegate string adapter and skips any other key on input.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChallengeDecisionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChallengeDecision>() {
  private val options: JsonReader.Options = JsonReader.Options.of("done")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "done")

  /**
   * The capacity of 39 matches the output length: 21 prefix characters, 17 for the class name and
   * 1 parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChallengeDecision").append(')') }

  override fun fromJson(reader: JsonReader): ChallengeDecision {
    var done: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> done = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("done", "done",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent "done" fails here with missingProperty, and a JSON null for it already failed with
    // unexpectedNull, so no ChallengeDecision is built without a string.
    return ChallengeDecision(
        done = done ?: throw Util.missingProperty("done", "done", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChallengeDecision?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("done")
    stringAdapter.toJson(writer, value_.done)
    writer.endObject()
  }
}
