/*
 * Maps a JSON object with msgType and gameInfo onto ChessDotComGameInfoContainer, and both fields
 * are optional. msgType is read as a number into a boxed Int, so a JSON null stays null. gameInfo
 * is handed as a nested object to the Moshi adapter for ChessDotComGameInfo.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComGameInfoContainerJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComGameInfoContainer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("msgType", "gameInfo")

  /**
   * javaObjectType gives the null-tolerant boxed Int adapter, and the last argument only names the
   * field for Moshi's lookup errors.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "msgType")

  private val nullableChessDotComGameInfoAdapter: JsonAdapter<ChessDotComGameInfo?> = moshi.adapter(ChessDotComGameInfo::class.java, emptySet(), "gameInfo")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("ChessDotComGameInfoContainer").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComGameInfoContainer {
    var msgType: Int? = null
    var gameInfo: ChessDotComGameInfo? = null
    // beginObject fails on any token other than an object start, including a top-level JSON null.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> msgType = nullableIntAdapter.fromJson(reader)
        // A repeated gameInfo key replaces the earlier object, since this branch just reassigns
        // the local.
        1 -> gameInfo = nullableChessDotComGameInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComGameInfoContainer(
        msgType = msgType,
        gameInfo = gameInfo
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComGameInfoContainer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("msgType")
    nullableIntAdapter.toJson(writer, value_.msgType)
    writer.name("gameInfo")
    nullableChessDotComGameInfoAdapter.toJson(writer, value_.gameInfo)
    writer.endObject()
  }
}
