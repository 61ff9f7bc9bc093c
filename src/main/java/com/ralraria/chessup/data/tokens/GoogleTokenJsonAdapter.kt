/*
 * Reads and writes GoogleToken as a flat JSON object whose ten fields are all strings, so one
 * nullable string adapter, fetched once from Moshi at construction, serves every key. fromJson
 * matches keys by position against a fixed list and builds the token after the object closes,
 * while toJson writes the same keys in the same order. The keys equal the property names,
 * including auth_time with its underscore, so output from toJson reads back through fromJson into
 * the same fields.
 */
package com.ralraria.chessup.data.tokens

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GoogleTokenJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GoogleToken>() {
  /**
   * selectName returns the position in this list, and the when in fromJson relies on it; any
   * reorder here must be mirrored there.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("accessToken", "expiresIn", "userID", "iat", "auth_time",
          "email", "firstName", "lastName", "fullName", "imageUrl")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "accessToken")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("GoogleToken").append(')') }

  /**
   * Missing keys and JSON nulls both leave a field null, and a key seen twice keeps its last
   * value; for example {"userID":"a","userID":"b"} yields userID "b".
   */
  override fun fromJson(reader: JsonReader): GoogleToken {
    var accessToken: String? = null
    var expiresIn: String? = null
    var userID: String? = null
    var iat: String? = null
    var auth_time: String? = null
    var email: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var fullName: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> accessToken = this.nullableStringAdapter.fromJson(reader)
        1 -> expiresIn = this.nullableStringAdapter.fromJson(reader)
        2 -> userID = this.nullableStringAdapter.fromJson(reader)
        3 -> iat = this.nullableStringAdapter.fromJson(reader)
        4 -> auth_time = this.nullableStringAdapter.fromJson(reader)
        5 -> email = this.nullableStringAdapter.fromJson(reader)
        6 -> firstName = this.nullableStringAdapter.fromJson(reader)
        7 -> lastName = this.nullableStringAdapter.fromJson(reader)
        8 -> fullName = this.nullableStringAdapter.fromJson(reader)
        9 -> imageUrl = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips the entire value, nested or not, so an unknown key does not throw the loop out
          // of step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GoogleToken(
        accessToken = accessToken,
        expiresIn = expiresIn,
        userID = userID,
        iat = iat,
        auth_time = auth_time,
        email = email,
        firstName = firstName,
        lastName = lastName,
        fullName = fullName,
        imageUrl = imageUrl,
    )
  }

  /**
   * Throws on a null token rather than writing JSON null; wrapping the adapter with nullSafe() is
   * for callers that need null written.
   */
  override fun toJson(writer: JsonWriter, value_: GoogleToken?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    this.nullableStringAdapter.toJson(writer, value_.accessToken)
    writer.name("expiresIn")
    this.nullableStringAdapter.toJson(writer, value_.expiresIn)
    writer.name("userID")
    this.nullableStringAdapter.toJson(writer, value_.userID)
    writer.name("iat")
    this.nullableStringAdapter.toJson(writer, value_.iat)
    writer.name("auth_time")
    this.nullableStringAdapter.toJson(writer, value_.auth_time)
    writer.name("email")
    this.nullableStringAdapter.toJson(writer, value_.email)
    writer.name("firstName")
    this.nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    this.nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("fullName")
    this.nullableStringAdapter.toJson(writer, value_.fullName)
    writer.name("imageUrl")
    this.nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }
}
