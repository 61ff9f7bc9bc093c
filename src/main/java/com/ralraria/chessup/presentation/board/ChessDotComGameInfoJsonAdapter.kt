/*
 * Turns a JSON object of game details into ChessDotComGameInfo and back, with all six fields
 * optional. Fields of the same type share one adapter: host and opponent both use the player-info
 * adapter, and fen, gameID and gameUrl all use the one String adapter. The nested host, opponent
 * and gameTime objects are read and written by whatever adapters the Moshi instance returns for
 * their types.
 */
package com.ralraria.chessup.presentation.board

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChessDotComGameInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ChessDotComGameInfo>() {
  /**
   * Indices 0 to 5 in this list line up with the when branches in fromJson, so inserting a name in
   * the middle means renumbering every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("host", "opponent", "fen", "gameID", "gameUrl", "gameTime")

  private val nullableChessDotComPlayerInfoAdapter: JsonAdapter<ChessDotComPlayerInfo?> = moshi.adapter(ChessDotComPlayerInfo::class.java, emptySet(), "host")

  /**
   * Although it is looked up under the name fen, this adapter also serves gameID and gameUrl; the
   * name only labels lookup errors.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fen")

  private val nullableChessDotComTimeVariantAdapter: JsonAdapter<ChessDotComTimeVariant?> = moshi.adapter(ChessDotComTimeVariant::class.java, emptySet(), "gameTime")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ChessDotComGameInfo").append(')') }

  override fun fromJson(reader: JsonReader): ChessDotComGameInfo {
    var host: ChessDotComPlayerInfo? = null
    var opponent: ChessDotComPlayerInfo? = null
    var fen: String? = null
    var gameID: String? = null
    var gameUrl: String? = null
    var gameTime: ChessDotComTimeVariant? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name seen twice keeps the later value, since each branch just reassigns its local.
      when (reader.selectName(options)) {
        0 -> host = nullableChessDotComPlayerInfoAdapter.fromJson(reader)
        1 -> opponent = nullableChessDotComPlayerInfoAdapter.fromJson(reader)
        2 -> fen = nullableStringAdapter.fromJson(reader)
        3 -> gameID = nullableStringAdapter.fromJson(reader)
        4 -> gameUrl = nullableStringAdapter.fromJson(reader)
        5 -> gameTime = nullableChessDotComTimeVariantAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChessDotComGameInfo(
        host = host,
        opponent = opponent,
        fen = fen,
        gameID = gameID,
        gameUrl = gameUrl,
        gameTime = gameTime
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChessDotComGameInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // toJson writes the names in the fixed order of the options list.
    writer.beginObject()
    writer.name("host")
    nullableChessDotComPlayerInfoAdapter.toJson(writer, value_.host)
    writer.name("opponent")
    nullableChessDotComPlayerInfoAdapter.toJson(writer, value_.opponent)
    writer.name("fen")
    nullableStringAdapter.toJson(writer, value_.fen)
    writer.name("gameID")
    nullableStringAdapter.toJson(writer, value_.gameID)
    writer.name("gameUrl")
    nullableStringAdapter.toJson(writer, value_.gameUrl)
    writer.name("gameTime")
    nullableChessDotComTimeVariantAdapter.toJson(writer, value_.gameTime)
    writer.endObject()
  }
}
