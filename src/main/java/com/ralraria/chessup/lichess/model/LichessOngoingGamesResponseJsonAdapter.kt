/*
 * Reads and writes LichessOngoingGamesResponse as a JSON object whose nowPlaying key holds an
 * array of Game values. Converting each element is left to the adapter Moshi supplies for Game,
 * which is reached through a list adapter built once at construction.
 */
package com.ralraria.chessup.lichess.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LichessOngoingGamesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LichessOngoingGamesResponse>() {
  /**
   * The capacity 49 is 21 prefix characters, 27 for the type name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("LichessOngoingGamesResponse").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("nowPlaying")

  /**
   * newParameterizedType describes List<Game>, so Moshi returns a list adapter for Game elements
   * rather than one for a raw List.
   */
  private val listOfGameAdapter: JsonAdapter<List<Game>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Game::class.java), emptySet(),
      "nowPlaying")

  public override fun fromJson(reader: JsonReader): LichessOngoingGamesResponse {
    var nowPlaying: List<Game>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted as an empty list, whereas a JSON null fails here and a
        // missing key fails after the loop.
        0 -> nowPlaying = listOfGameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nowPlaying", "nowPlaying", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LichessOngoingGamesResponse(
        nowPlaying = nowPlaying ?: throw Util.missingProperty("nowPlaying", "nowPlaying",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LichessOngoingGamesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nowPlaying")
    listOfGameAdapter.toJson(writer, value_.nowPlaying)
    writer.endObject()
  }
}
