/*
 * Reads and writes GooglePayload as a JSON object through Moshi. fromJson keeps one nullable local
 * per property and fills it as keys arrive, in any order. It builds the object only after
 * endObject, so the required-field checks see the whole input. stringAdapter and intAdapter handle
 * iss, azp, aud, sub, iat and exp, and a null there fails, while nullableStringAdapter and
 * nullableBooleanAdapter let null through for the rest. toJson emits all fifteen keys in the order
 * the options list declares.
 */
package com.ralraria.chessup.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class GooglePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<GooglePayload>() {
  /**
   * Positions in this list are the indexes matched in fromJson, so "email" is 4 and "exp" is 14.
   * Reordering names here without changing the when branches would send values to the wrong
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("iss", "azp", "aud", "sub",
      "email", "email_verified", "at_hast", "nonce", "name", "picture", "given_name", "family_name",
      "locale", "iat", "exp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "iss")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  /**
   * javaObjectType requests the boxed Boolean, so a JSON null is read as null instead of failing.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "email_verified")

  /**
   * javaPrimitiveType requests the primitive int adapter, which reads with nextInt, so a
   * fractional number or one outside Int range fails.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "iat")

  /**
   * Capacity 35 is the exact length: 21 characters for the prefix, 13 for the class name and 1 for
   * the closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GooglePayload").append(')') }

  public override fun fromJson(reader: JsonReader): GooglePayload {
    var iss: String? = null
    var azp: String? = null
    var aud: String? = null
    var sub: String? = null
    var email: String? = null
    var email_verified: Boolean? = null
    var at_hast: String? = null
    var nonce: String? = null
    var name: String? = null
    var picture: String? = null
    var given_name: String? = null
    var family_name: String? = null
    var locale: String? = null
    var iat: Int? = null
    var exp: Int? = null
    reader.beginObject()
    // Each pass consumes one name and its value, so a key repeated in the input overwrites the
    // earlier value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> iss = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iss", "iss", reader)
        1 -> azp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("azp", "azp", reader)
        2 -> aud = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aud", "aud", reader)
        3 -> sub = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sub", "sub", reader)
        // Optional properties stay null both when the key is absent and when its value is JSON
        // null, and the two cases are not told apart.
        4 -> email = nullableStringAdapter.fromJson(reader)
        5 -> email_verified = nullableBooleanAdapter.fromJson(reader)
        6 -> at_hast = nullableStringAdapter.fromJson(reader)
        7 -> nonce = nullableStringAdapter.fromJson(reader)
        8 -> name = nullableStringAdapter.fromJson(reader)
        9 -> picture = nullableStringAdapter.fromJson(reader)
        10 -> given_name = nullableStringAdapter.fromJson(reader)
        11 -> family_name = nullableStringAdapter.fromJson(reader)
        12 -> locale = nullableStringAdapter.fromJson(reader)
        13 -> iat = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iat", "iat", reader)
        14 -> exp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required properties are checked here in argument order, so input lacking both "sub" and
    // "iat" throws for sub first.
    return GooglePayload(
        iss = iss ?: throw Util.missingProperty("iss", "iss", reader),
        azp = azp ?: throw Util.missingProperty("azp", "azp", reader),
        aud = aud ?: throw Util.missingProperty("aud", "aud", reader),
        sub = sub ?: throw Util.missingProperty("sub", "sub", reader),
        email = email,
        email_verified = email_verified,
        at_hast = at_hast,
        nonce = nonce,
        name = name,
        picture = picture,
        given_name = given_name,
        family_name = family_name,
        locale = locale,
        iat = iat ?: throw Util.missingProperty("iat", "iat", reader),
        exp = exp ?: throw Util.missingProperty("exp", "exp", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: GooglePayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("iss")
    stringAdapter.toJson(writer, value_.iss)
    writer.name("azp")
    stringAdapter.toJson(writer, value_.azp)
    writer.name("aud")
    stringAdapter.toJson(writer, value_.aud)
    writer.name("sub")
    stringAdapter.toJson(writer, value_.sub)
    // Whether a null optional is written as null or dropped along with its name depends on the
    // writer's serializeNulls setting.
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("email_verified")
    nullableBooleanAdapter.toJson(writer, value_.email_verified)
    writer.name("at_hast")
    nullableStringAdapter.toJson(writer, value_.at_hast)
    writer.name("nonce")
    nullableStringAdapter.toJson(writer, value_.nonce)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("picture")
    nullableStringAdapter.toJson(writer, value_.picture)
    writer.name("given_name")
    nullableStringAdapter.toJson(writer, value_.given_name)
    writer.name("family_name")
    nullableStringAdapter.toJson(writer, value_.family_name)
    writer.name("locale")
    nullableStringAdapter.toJson(writer, value_.locale)
    writer.name("iat")
    intAdapter.toJson(writer, value_.iat)
    writer.name("exp")
    intAdapter.toJson(writer, value_.exp)
    writer.endObject()
  }
}
