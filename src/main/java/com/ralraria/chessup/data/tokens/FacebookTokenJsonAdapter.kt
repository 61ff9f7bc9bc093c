/*
 * Converts FacebookToken values to and from JSON objects through Moshi, handing each field to a
 * per-type adapter fetched once from the Moshi instance at construction. Reading walks the
 * object's keys, matches each against a fixed key list by position, and builds the token only
 * after the closing brace. Writing emits the same nine keys in that same order. Two keys use snake
 * case, first_name and last_name, which map to firstName and lastName, so an input key spelled
 * firstName is skipped and the field stays null.
 */
package com.ralraria.chessup.data.tokens

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FacebookTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FacebookToken>() {
  /**
   * selectName returns a key's position in this list, so the when branches in fromJson must follow
   * the same order; inserting a key shifts every later index.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("accessToken", "expiresIn", "id", "email", "first_name",
          "last_name", "name", "picture", "pictureUrl")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessToken")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.java, emptySet(), "expiresIn")

  /**
   * The nested picture object is read and written whole by the adapter Moshi supplies for
   * FacebookPicture.
   */
  private val nullableFacebookPictureAdapter: JsonAdapter<FacebookPicture?> =
      moshi.adapter(FacebookPicture::class.java, emptySet(), "picture")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("FacebookToken").append(')') }

  /**
   * Every field starts null and stays null when its key is absent or holds JSON null; if a key
   * appears twice, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): FacebookToken {
    var accessToken: String? = null
    var expiresIn: Double? = null
    var id: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var name: String? = null
    var picture: FacebookPicture? = null
    var pictureUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> accessToken = this.nullableStringAdapter.fromJson(reader)
        1 -> expiresIn = this.nullableDoubleAdapter.fromJson(reader)
        2 -> id = this.nullableStringAdapter.fromJson(reader)
        3 -> email = this.nullableStringAdapter.fromJson(reader)
        4 -> firstName = this.nullableStringAdapter.fromJson(reader)
        5 -> lastName = this.nullableStringAdapter.fromJson(reader)
        6 -> name = this.nullableStringAdapter.fromJson(reader)
        7 -> picture = this.nullableFacebookPictureAdapter.fromJson(reader)
        8 -> pictureUrl = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested objects or arrays, so the reader
          // lands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FacebookToken(
        accessToken = accessToken,
        expiresIn = expiresIn,
        id = id,
        email = email,
        firstName = firstName,
        lastName = lastName,
        name = name,
        picture = picture,
        pictureUrl = pictureUrl,
    )
  }

  /**
   * Null fields are passed on as nulls; whether they appear in the output depends on the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: FacebookToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    this.nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("expiresIn")
    this.nullableDoubleAdapter.toJson(writer, value_.expiresIn)
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("email")
    this.nullableStringAdapter.toJson(writer, value_.email)
    writer.name("first_name")
    this.nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    this.nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("picture")
    this.nullableFacebookPictureAdapter.toJson(writer, value_.picture)
    writer.name("pictureUrl")
    this.nullableStringAdapter.toJson(writer, value_.pictureUrl)
    writer.endObject()
  }
}
