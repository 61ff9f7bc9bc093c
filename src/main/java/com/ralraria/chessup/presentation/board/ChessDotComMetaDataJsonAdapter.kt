/*
 * Reads and writes ChessDotComMetaData as a JSON object with three optional Booleans and one
 * nested promotion object. The nested object goes to whatever adapter Moshi supplies for
 * ChessDotComPromotionInfo, so its format is set there, not here. Unknown keys are skipped, and
 * missing ones leave their property null.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComMetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComMetaData>() {
  /**
   * The indices 0 to 3 matched in fromJson follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isCapture", "causedCheck", "causedMate", "promotionInfo")

  /**
   * Despite the name passed, this one adapter serves isCapture, causedCheck and causedMate alike.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isCapture")

  private val nullableChessDotComPromotionInfoAdapter: JsonAdapter<ChessDotComPromotionInfo?> = moshi.adapter(ChessDotComPromotionInfo::class.java, emptySet(), "promotionInfo")

  /**
   * 41 = 21 for the prefix + 19 for the class name + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChessDotComMetaData").append(')') }

  /**
   * A value that is not an object makes beginObject throw, so a JSON array or string here fails
   * the whole read rather than giving an empty object.
   */
  override fun fromJson(reader: JsonReader): ChessDotComMetaData {
    var isCapture: Boolean? = null
    var causedCheck: Boolean? = null
    var causedMate: Boolean? = null
    var promotionInfo: ChessDotComPromotionInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isCapture = nullableBooleanAdapter.fromJson(reader)
        1 -> causedCheck = nullableBooleanAdapter.fromJson(reader)
        2 -> causedMate = nullableBooleanAdapter.fromJson(reader)
        3 -> promotionInfo = nullableChessDotComPromotionInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComMetaData(
        isCapture = isCapture,
        causedCheck = causedCheck,
        causedMate = causedMate,
        promotionInfo = promotionInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComMetaData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same order as options, each through its nullable adapter, so a
    // null field reaches the writer as a null value.
    writer.beginObject()
    writer.name("isCapture")
    nullableBooleanAdapter.toJson(writer, value_.isCapture)
    writer.name("causedCheck")
    nullableBooleanAdapter.toJson(writer, value_.causedCheck)
    writer.name("causedMate")
    nullableBooleanAdapter.toJson(writer, value_.causedMate)
    writer.name("promotionInfo")
    nullableChessDotComPromotionInfoAdapter.toJson(writer, value_.promotionInfo)
    writer.endObject()
  }
}
