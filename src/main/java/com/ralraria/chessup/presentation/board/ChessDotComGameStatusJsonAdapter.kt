/*
 * Converts ChessDotComGameStatus, a JSON object whose five fields are all optional, to and from
 * its Kotlin form. isGameOver is a boxed Boolean, so null is accepted. white, black and draw are
 * nested result objects and lastGameMove is a nested move, and each is handed to the adapter the
 * Moshi instance gives for its type. Fields missing from the JSON stay null, and names outside the
 * options list are skipped with their values.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComGameStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComGameStatus>() {
  /**
   * The position of each name here is the index selectName returns, matching branches 0 to 4 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isGameOver", "white", "black", "draw", "lastGameMove")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isGameOver")

  /**
   * Each nested adapter is looked up once, when this adapter is built, and reused for every call.
   */
  private val nullableChessDotComWhiteSideResultAdapter: JsonAdapter<ChessDotComWhiteSideResult?> = moshi.adapter(ChessDotComWhiteSideResult::class.java, emptySet(), "white")

  private val nullableChessDotComBlackSideResultAdapter: JsonAdapter<ChessDotComBlackSideResult?> = moshi.adapter(ChessDotComBlackSideResult::class.java, emptySet(), "black")

  private val nullableChessDotComDrawResultAdapter: JsonAdapter<ChessDotComDrawResult?> = moshi.adapter(ChessDotComDrawResult::class.java, emptySet(), "draw")

  private val nullableChessDotComLastGameMoveAdapter: JsonAdapter<ChessDotComLastGameMove?> = moshi.adapter(ChessDotComLastGameMove::class.java, emptySet(), "lastGameMove")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ChessDotComGameStatus").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComGameStatus {
    var isGameOver: Boolean? = null
    var white: ChessDotComWhiteSideResult? = null
    var black: ChessDotComBlackSideResult? = null
    var draw: ChessDotComDrawResult? = null
    var lastGameMove: ChessDotComLastGameMove? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key keeps the last value read, since each branch only reassigns its local.
        0 -> isGameOver = nullableBooleanAdapter.fromJson(reader)
        1 -> white = nullableChessDotComWhiteSideResultAdapter.fromJson(reader)
        2 -> black = nullableChessDotComBlackSideResultAdapter.fromJson(reader)
        3 -> draw = nullableChessDotComDrawResultAdapter.fromJson(reader)
        4 -> lastGameMove = nullableChessDotComLastGameMoveAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject requires the reader to be at the object's end, which the loop ensures by running
    // until hasNext is false.
    reader.endObject()
    return ChessDotComGameStatus(
        isGameOver = isGameOver,
        white = white,
        black = black,
        draw = draw,
        lastGameMove = lastGameMove
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComGameStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all five names in a fixed order; null fields go through their nullable adapters.
    writer.beginObject()
    writer.name("isGameOver")
    nullableBooleanAdapter.toJson(writer, value_.isGameOver)
    writer.name("white")
    nullableChessDotComWhiteSideResultAdapter.toJson(writer, value_.white)
    writer.name("black")
    nullableChessDotComBlackSideResultAdapter.toJson(writer, value_.black)
    writer.name("draw")
    nullableChessDotComDrawResultAdapter.toJson(writer, value_.draw)
    writer.name("lastGameMove")
    nullableChessDotComLastGameMoveAdapter.toJson(writer, value_.lastGameMove)
    writer.endObject()
  }
}
