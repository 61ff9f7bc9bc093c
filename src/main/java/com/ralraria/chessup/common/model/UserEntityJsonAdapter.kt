/*
 * Reads and writes UserEntity with Moshi: a JSON object with a nested ProfileEntity under user and
 * a string under _id. fromJson hands user to the ProfileEntity adapter and records in bit 1 of
 * mask0 whether _id appeared. After the object ends it uses the primary constructor if _id
 * appeared, or a cached reflective constructor that supplies the _id default if it did not.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Required in the JSON, and not null: user.
 */
class UserEntityJsonAdapter(moshi: Moshi) : JsonAdapter<UserEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user", "_id")

  private val profileEntityAdapter: JsonAdapter<ProfileEntity> = moshi.adapter(ProfileEntity::class.java, emptySet(), "user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "_id")

  @Volatile
  private var constructorRef: Constructor<UserEntity>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("UserEntity").append(')') }

  override fun fromJson(reader: JsonReader): UserEntity {
    var user: ProfileEntity? = null
    var _id: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> user = profileEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
        1 -> {
          // _id may be absent but not JSON null: a null throws here, while absence leaves bit 1
          // set.
          _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffd is -1 with bit 1 cleared. The cast to String holds because this branch runs only
    // after _id was read, and a null read would have thrown.
    if (mask0 == 0xfffffffd.toInt()) {
      // Every defaulted parameter was present, so the primary constructor can be used.
      return UserEntity(
          user = user ?: throw Util.missingProperty("user", "user", reader),
          _id = _id as String
      )
    }
    // Absent defaulted parameters: the synthetic constructor applies their defaults for the
    // mask bits still set.
    val localConstructor: Constructor<UserEntity> = this.constructorRef
        ?: UserEntity::class.java.getDeclaredConstructor(ProfileEntity::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // With _id absent, mask0 stays -1 and _id is passed as null alongside it, so the constructor
    // uses its default.
    return localConstructor.newInstance(
        user ?: throw Util.missingProperty("user", "user", reader),
        _id,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    profileEntityAdapter.toJson(writer, value_.user)
    writer.name("_id")
    stringAdapter.toJson(writer, value_._id)
    writer.endObject()
  }
}
