/*
 * Converts between JSON objects and ChallengeDeclinedEventResponseEntity through Moshi. fromJson
 * reads the keys once and passes each known value to a delegate adapter taken from the Moshi
 * instance. It skips unknown keys and builds the entity only after the object closes. toJson
 * writes the same two keys in a fixed order.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChallengeDeclinedEventResponseEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChallengeDeclinedEventResponseEntity>() {
  /**
   * selectName returns each key's index in this table: 0 for "type", 1 for "challenge", and -1 for
   * any other key, which the when branches below depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "challenge")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val challengeAdapter: JsonAdapter<Challenge> = moshi.adapter(Challenge::class.java,
      emptySet(), "challenge")

  /**
   * The capacity of 58 is the exact output length: 21 characters of prefix, 36 for the class name
   * and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ChallengeDeclinedEventResponseEntity").append(')') }

  override fun fromJson(reader: JsonReader): ChallengeDeclinedEventResponseEntity {
    var type: String? = null
    var challenge: Challenge? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> challenge = challengeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("challenge", "challenge", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key fails here, after endObject, with missingProperty, while an explicit JSON null
    // has already failed above with unexpectedNull. A repeated key keeps its last value.
    return ChallengeDeclinedEventResponseEntity(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        challenge = challenge ?: throw Util.missingProperty("challenge", "challenge", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChallengeDeclinedEventResponseEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("challenge")
    challengeAdapter.toJson(writer, value_.challenge)
    writer.endObject()
  }
}
