/*
 * Converts GameStateResponseEntity to and from JSON by hand, keyed on wire names such as wtime and
 * bdraw. fromJson walks the object once, matches each name against options by index and routes the
 * value to one of five shared nullable adapters. toJson writes the same fourteen names in the same
 * order. Both directions depend on options, the when branches and the written names staying in
 * step.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GameStateResponseEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GameStateResponseEntity>() {
  /**
   * The position of each name here is what the when in fromJson switches on: "winc" is position 4
   * and so lands in whiteIncrement, and inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "moves", "wtime", "btime",
      "winc", "binc", "status", "winner", "wdraw", "bdraw", "wtakeback", "btakeback", "error",
      "text")

  /**
   * One string adapter serves type, moves, winner, error and text; the last argument only names a
   * field for Moshi's error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  /**
   * javaObjectType requests boxed Long, so a JSON null reads as null instead of failing a
   * primitive read; the Int and Boolean adapters below rely on the same choice.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "whiteTime")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "whiteIncrement")

  private val nullableStatusAdapter: JsonAdapter<Status?> = moshi.adapter(Status::class.java,
      emptySet(), "status")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "whiteDraw")

  public override fun toString(): String = "GeneratedJsonAdapter(GameStateResponseEntity)"

  /**
   * Keys that are absent leave their local at null, so missing fields never cause a failure, and a
   * key that appears twice keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): GameStateResponseEntity? {
    var type: String? = null
    var moves: String? = null
    var whiteTime: Long? = null
    var blackTime: Long? = null
    var whiteIncrement: Int? = null
    var blackIncrement: Int? = null
    var status: Status? = null
    var winner: String? = null
    var whiteDraw: Boolean? = null
    var blackDraw: Boolean? = null
    var whiteTakeBack: Boolean? = null
    var blackTakeBack: Boolean? = null
    var error: String? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the matched index in options, or -1 for any other name.
      when (reader.selectName(options)) {
        0 -> type = nullableStringAdapter.fromJson(reader)
        1 -> moves = nullableStringAdapter.fromJson(reader)
        2 -> whiteTime = nullableLongAdapter.fromJson(reader)
        3 -> blackTime = nullableLongAdapter.fromJson(reader)
        4 -> whiteIncrement = nullableIntAdapter.fromJson(reader)
        5 -> blackIncrement = nullableIntAdapter.fromJson(reader)
        6 -> status = nullableStatusAdapter.fromJson(reader)
        7 -> winner = nullableStringAdapter.fromJson(reader)
        8 -> whiteDraw = nullableBooleanAdapter.fromJson(reader)
        9 -> blackDraw = nullableBooleanAdapter.fromJson(reader)
        10 -> whiteTakeBack = nullableBooleanAdapter.fromJson(reader)
        11 -> blackTakeBack = nullableBooleanAdapter.fromJson(reader)
        12 -> error = nullableStringAdapter.fromJson(reader)
        13 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must also be consumed so the reader stays positioned on the next name for
          // hasNext.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object {} yields an entity with every property null.
    return GameStateResponseEntity(
        type = type,
        moves = moves,
        whiteTime = whiteTime,
        blackTime = blackTime,
        whiteIncrement = whiteIncrement,
        blackIncrement = blackIncrement,
        status = status,
        winner = winner,
        whiteDraw = whiteDraw,
        blackDraw = blackDraw,
        whiteTakeBack = whiteTakeBack,
        blackTakeBack = blackTakeBack,
        error = error,
        text = text
    )
  }

  /**
   * Rejects a null entity itself; callers that need null output must wrap this adapter with
   * nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: GameStateResponseEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name is written even when its value is null; whether such a pair reaches the output
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("moves")
    nullableStringAdapter.toJson(writer, value_.moves)
    writer.name("wtime")
    nullableLongAdapter.toJson(writer, value_.whiteTime)
    writer.name("btime")
    nullableLongAdapter.toJson(writer, value_.blackTime)
    writer.name("winc")
    nullableIntAdapter.toJson(writer, value_.whiteIncrement)
    writer.name("binc")
    nullableIntAdapter.toJson(writer, value_.blackIncrement)
    writer.name("status")
    nullableStatusAdapter.toJson(writer, value_.status)
    writer.name("winner")
    nullableStringAdapter.toJson(writer, value_.winner)
    writer.name("wdraw")
    nullableBooleanAdapter.toJson(writer, value_.whiteDraw)
    writer.name("bdraw")
    nullableBooleanAdapter.toJson(writer, value_.blackDraw)
    writer.name("wtakeback")
    nullableBooleanAdapter.toJson(writer, value_.whiteTakeBack)
    writer.name("btakeback")
    nullableBooleanAdapter.toJson(writer, value_.blackTakeBack)
    writer.name("error")
    nullableStringAdapter.toJson(writer, value_.error)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
