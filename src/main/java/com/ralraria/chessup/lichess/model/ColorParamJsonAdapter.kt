/*
 * Reads and writes ColorParam as a JSON object with six keys, decoded by three shared nullable
 * adapters for Int, String and Boolean. Nothing is required, so fromJson never throws for a
 * missing key or a null value. The empty object {} yields a ColorParam with all six fields null.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("ClassName")
class ColorParamJsonAdapter(moshi: Moshi) : JsonAdapter<ColorParam>() {
  /**
   * The index of each name is the branch number in fromJson, from 0 for aiLevel to 5 for
   * provisional, so the two must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("aiLevel", "id", "name", "title",
      "rating", "provisional")

  /**
   * Used for both aiLevel and rating.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "aiLevel")

  /**
   * Used for id, name and title alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "provisional")

  /**
   * 32 is the exact length: 21 characters of prefix, 10 of ColorParam and the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ColorParam").append(')') }

  override fun fromJson(reader: JsonReader): ColorParam {
    reader.beginObject()
    var aiLevel: Int? = null
    var id: String? = null
    var name: String? = null
    var title: String? = null
    var rating: Int? = null
    var provisional: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> aiLevel = nullableIntAdapter.fromJson(reader)
        1 -> id = nullableStringAdapter.fromJson(reader)
        2 -> name = nullableStringAdapter.fromJson(reader)
        3 -> title = nullableStringAdapter.fromJson(reader)
        4 -> rating = nullableIntAdapter.fromJson(reader)
        5 -> provisional = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"aiLevel":3,"foo":true}, foo is skipped and the result has aiLevel 3 with the other
    // five fields null.
    return ColorParam(
        aiLevel = aiLevel,
        id = id,
        name = name,
        title = title,
        rating = rating,
        provisional = provisional
    )
  }

  override fun toJson(writer: JsonWriter, value_: ColorParam?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are written in declaration order, and any null field's output depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("aiLevel")
    nullableIntAdapter.toJson(writer, value_.aiLevel)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("rating")
    nullableIntAdapter.toJson(writer, value_.rating)
    writer.name("provisional")
    nullableBooleanAdapter.toJson(writer, value_.provisional)
    writer.endObject()
  }
}
