/*
 * Converts JSON objects to and from GameOpponentGoneResponseEntity with Moshi. The constructor
 * takes one delegate adapter per field type from the given Moshi. fromJson reads keys in any
 * order, matches each against the options table by index, and hands each value to its delegate. It
 * then builds the entity, failing if type never arrived. toJson always writes all three keys in a
 * fixed order.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GameOpponentGoneResponseEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GameOpponentGoneResponseEntity>() {
  /**
   * The order of these names fixes the indices 0, 1 and 2 that selectName returns in fromJson, so
   * reordering them means changing the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "gone",
      "claimWinInSeconds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "gone")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "claimWinInSeconds")

  /**
   * The capacity matches the output length: 21 chars of prefix, plus 30 for the class name, plus 1
   * for the paren, gives 52.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GameOpponentGoneResponseEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): GameOpponentGoneResponseEntity {
    var type: String? = null
    var gone: Boolean? = null
    var claimWinInSeconds: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted key, such as an extra "id", yields -1 and is skipped, so extra fields never
      // break parsing.
      when (reader.selectName(options)) {
        // A type given as JSON null fails here with unexpectedNull, while a type that is missing
        // entirely fails later with missingProperty.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> gone = nullableBooleanAdapter.fromJson(reader)
        2 -> claimWinInSeconds = nullableIntAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // gone and claimWinInSeconds stay null when they are absent or null in the JSON.
    return GameOpponentGoneResponseEntity(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        gone = gone,
        claimWinInSeconds = claimWinInSeconds
        )
  }

  override fun toJson(writer: JsonWriter, value_: GameOpponentGoneResponseEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("gone")
    nullableBooleanAdapter.toJson(writer, value_.gone)
    writer.name("claimWinInSeconds")
    nullableIntAdapter.toJson(writer, value_.claimWinInSeconds)
    writer.endObject()
  }
}
