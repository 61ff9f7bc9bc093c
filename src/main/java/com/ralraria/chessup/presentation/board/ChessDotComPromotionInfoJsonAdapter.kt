/*
 * Maps promotion details, a flag and the chosen piece as a string, to and from a flat JSON object.
 * Unknown keys are skipped, and a missing key leaves its property null, so isPromotion can be null
 * as well as true or false.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComPromotionInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComPromotionInfo>() {
  /**
   * selectName yields 0 for isPromotion and 1 for selectedPiece; keep the when branches in step
   * with this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isPromotion", "selectedPiece")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPromotion")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "selectedPiece")

  /**
   * 46 = 21 + 24 + 1.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ChessDotComPromotionInfo").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComPromotionInfo {
    var isPromotion: Boolean? = null
    var selectedPiece: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> isPromotion = nullableBooleanAdapter.fromJson(reader)
        1 -> selectedPiece = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComPromotionInfo(
        isPromotion = isPromotion,
        selectedPiece = selectedPiece
    )
  }

  /**
   * Writes both keys even when isPromotion is false; a writer that drops nulls omits a null
   * selectedPiece.
   */
  override fun toJson(writer: JsonWriter, value_: ChessDotComPromotionInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isPromotion")
    nullableBooleanAdapter.toJson(writer, value_.isPromotion)
    writer.name("selectedPiece")
    nullableStringAdapter.toJson(writer, value_.selectedPiece)
    writer.endObject()
  }
}
