/*
 * Converts ValidationResponseEntity to and from JSON with Moshi. Only validated must be present
 * and non-null; user, token, refreshToken, iat and expiresIn each become null when absent or JSON
 * null. fromJson fills locals in any order and constructs after endObject, and toJson writes the
 * six names in a fixed order.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Required in the JSON, and not null: validated.
 */
class ValidationResponseEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationResponseEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user", "token", "refreshToken", "iat", "expiresIn", "validated")

  /**
   * user goes through the UserEntity adapter, so a nested error, such as a UserEntity object
   * lacking its own user field, fails this whole decode.
   */
  private val nullableUserEntityAdapter: JsonAdapter<UserEntity?> = moshi.adapter(UserEntity::class.java, emptySet(), "user")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

  /**
   * javaObjectType requests the boxed Integer adapter, which lets iat and expiresIn hold JSON
   * null. A value outside Int range or with a fraction is rejected by the reader.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "iat")

  /**
   * This Boolean adapter rejects null, so a JSON null for validated throws unexpectedNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "validated")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ValidationResponseEntity").append(')') }

  override fun fromJson(reader: JsonReader): ValidationResponseEntity {
    var user: UserEntity? = null
    var token: String? = null
    var refreshToken: String? = null
    var iat: Int? = null
    var expiresIn: Int? = null
    var validated: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user = nullableUserEntityAdapter.fromJson(reader)
        1 -> token = nullableStringAdapter.fromJson(reader)
        2 -> refreshToken = nullableStringAdapter.fromJson(reader)
        3 -> iat = nullableIntAdapter.fromJson(reader)
        4 -> expiresIn = nullableIntAdapter.fromJson(reader)
        5 -> validated = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("validated", "validated", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // validated is the only argument checked, so an object holding just validated decodes with
    // every other field null.
    return ValidationResponseEntity(
        user = user,
        token = token,
        refreshToken = refreshToken,
        iat = iat,
        expiresIn = expiresIn,
        validated = validated ?: throw Util.missingProperty("validated", "validated", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ValidationResponseEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableUserEntityAdapter.toJson(writer, value_.user)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("refreshToken")
    nullableStringAdapter.toJson(writer, value_.refreshToken)
    writer.name("iat")
    // When iat or expiresIn is null, the writer's serializeNulls setting decides whether null is
    // written or the name dropped.
    nullableIntAdapter.toJson(writer, value_.iat)
    writer.name("expiresIn")
    nullableIntAdapter.toJson(writer, value_.expiresIn)
    writer.name("validated")
    booleanAdapter.toJson(writer, value_.validated)
    writer.endObject()
  }
}
