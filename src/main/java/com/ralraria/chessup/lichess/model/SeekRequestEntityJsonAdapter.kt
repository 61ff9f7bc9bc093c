/*
 * Converts SeekRequestEntity to and from JSON with Moshi. fromJson reads the five JSON fields and
 * clears a bit in mask0 for each defaulted field it sees. If all three defaulted fields are
 * present, it calls the normal constructor. Otherwise it calls the synthetic defaults constructor
 * through reflection, and the mask tells that constructor which arguments to replace with
 * defaults. toJson always writes the same five names in a fixed order and leaves timeVariant out.
 */
package com.ralraria.chessup.lichess.model

import com.ralraria.chessup.common.model.TimeVariant
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SeekRequestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SeekRequestEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("rated", "time", "increment",
      "variant", "color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "rated")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "time")

  /**
   * Looked up on first use and then cached; if two threads race, both may look it up, which only
   * repeats the work.
   */
  @Volatile
  private var constructorRef: Constructor<SeekRequestEntity>? = null

  override fun toString(): String = "GeneratedJsonAdapter(SeekRequestEntity)"

  override fun fromJson(reader: JsonReader): SeekRequestEntity {
    var rated: String? = null
    // The 0 is only a placeholder; the defaults constructor ignores it whenever bit 2 of mask0 is
    // still set.
    var time: Int? = 0
    var increment: Int? = 0
    var variant: String? = null
    var color: String? = null
    // Each bit stands for one constructor parameter in order: timeVariant is 0, rated 1, time 2,
    // increment 3, variant 4, color 5. A set bit means the default should be used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> rated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rated", "rated",
            reader)
        1 -> {
          time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        2 -> {
          increment = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("increment",
              "increment", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        3 -> {
          variant = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variant", "variant",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        4 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 means bits 2, 3 and 4 have all been cleared. For example, JSON with only rated,
    // color and time gives mask0 0xfffffffb, so this branch is skipped and increment and variant
    // get their defaults.
    if (mask0 == 0xffffffe3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SeekRequestEntity(
          rated = rated ?: throw Util.missingProperty("rated", "rated", reader),
          time = time!!,
          increment = increment!!,
          variant = variant!!,
          color = color ?: throw Util.missingProperty("color", "color", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SeekRequestEntity> = this.constructorRef ?:
          SeekRequestEntity::class.java.getDeclaredConstructor(TimeVariant::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The null timeVariant is paired with bit 0, which stays set, so the default
      // TimeVariant.TV30 is used, and any unset time or increment is taken from it.
      return localConstructor.newInstance(null,
          rated ?: throw Util.missingProperty("rated", "rated", reader),
          time,
          increment,
          variant,
          color ?: throw Util.missingProperty("color", "color", reader),
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: SeekRequestEntity?) {
    // A null value is rejected here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rated")
    stringAdapter.toJson(writer, value_.rated)
    writer.name("time")
    intAdapter.toJson(writer, value_.time)
    writer.name("increment")
    intAdapter.toJson(writer, value_.increment)
    writer.name("variant")
    stringAdapter.toJson(writer, value_.variant)
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.endObject()
  }
}
