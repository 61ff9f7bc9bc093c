/*
 * Converts LiChessOpponent to and from JSON objects with the keys id, username and rating, all of
 * them nullable. An absent key and a JSON null both leave the field null, and unknown keys are
 * skipped. toJson emits the three keys in a fixed order.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LiChessOpponentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LiChessOpponent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "username", "rating")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * javaObjectType asks for the boxed Integer type, so a null rating can be read and written.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "rating")

  override fun toString(): String = "GeneratedJsonAdapter(LiChessOpponent)"

  override fun fromJson(reader: JsonReader): LiChessOpponent {
    var id: String? = null
    var username: String? = null
    var rating: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike the LiChessMove adapter, this one accepts a null without error.
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> username = nullableStringAdapter.fromJson(reader)
        2 -> rating = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing or null keys give null fields, so an empty object {} yields an opponent whose three
    // fields are all null.
    return LiChessOpponent(
        id = id,
        username = username,
        rating = rating
    )
  }

  override fun toJson(writer: JsonWriter, value: LiChessOpponent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value.username)
    writer.name("rating")
    nullableIntAdapter.toJson(writer, value.rating)
    writer.endObject()
  }
}
