/*
 * Converts GameOpeningModel to and from a JSON object with the names "opening", "fen", "white" and
 * "black", where "white" and "black" carry whiteRating and blackRating. Reading fills four locals
 * and a bit mask, then builds the model with the primary constructor when fen was present, or
 * otherwise with a reflected defaults constructor that is looked up once and cached.
 */
package com.ralraria.chessup.game.history.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GameOpeningModelJsonAdapter(moshi: Moshi) : JsonAdapter<GameOpeningModel>() {
  /**
   * The order of these names fixes the indices that selectName returns: 0 is opening, 1 is fen, 2
   * is white and 3 is black.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("opening", "fen", "white", "black")

  private val nullableOpeningAdapter: JsonAdapter<Opening?> = moshi.adapter(Opening::class.java, emptySet(), "opening")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fen")

  /**
   * The constructor is cached across fromJson calls, and the field is volatile so a constructor
   * found on one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<GameOpeningModel>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GameOpeningModel").append(')') }

  override fun fromJson(reader: JsonReader): GameOpeningModel {
    var opening: Opening? = null
    var fen: String? = null
    var whiteRating: String? = null
    var blackRating: String? = null
    // All bits start set, and only the fen branch clears one (bit 1), so mask0 records whether fen
    // appeared at all.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> opening = nullableOpeningAdapter.fromJson(reader)
        1 -> {
          fen = nullableStringAdapter.fromJson(reader)
          // For example, -1 (0xffffffff) and 0xfffffffd gives 0xfffffffd. A second fen leaves the
          // mask unchanged, and the later value wins.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> whiteRating = nullableStringAdapter.fromJson(reader)
        3 -> blackRating = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffd.toInt()) {
      // Every defaulted parameter was present, so the primary constructor can be used.
      return GameOpeningModel(
          opening = opening,
          fen = fen,
          whiteRating = whiteRating,
          blackRating = blackRating
      )
    }
    // Absent defaulted parameters: the synthetic constructor applies their defaults for the
    // mask bits still set.
    val localConstructor: Constructor<GameOpeningModel> = this.constructorRef
        ?: GameOpeningModel::class.java.getDeclaredConstructor(Opening::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // The arguments follow the looked-up signature: the four properties, then the mask, then null
    // for the marker parameter.
    return localConstructor.newInstance(
        opening,
        fen,
        whiteRating,
        blackRating,
        mask0,
        null
    )
  }

  /**
   * A null model throws here rather than writing JSON null; otherwise the four names are written
   * in a fixed order.
   */
  override fun toJson(writer: JsonWriter, value_: GameOpeningModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("opening")
    nullableOpeningAdapter.toJson(writer, value_.opening)
    writer.name("fen")
    nullableStringAdapter.toJson(writer, value_.fen)
    writer.name("white")
    nullableStringAdapter.toJson(writer, value_.whiteRating)
    writer.name("black")
    nullableStringAdapter.toJson(writer, value_.blackRating)
    writer.endObject()
  }
}
