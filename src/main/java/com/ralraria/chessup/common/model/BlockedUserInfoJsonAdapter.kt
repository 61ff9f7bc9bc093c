/*
 * Converts BlockedUserInfo to and from a JSON object with Moshi. fromJson streams the object's
 * names and matches each one through the options table to a local variable. It builds the value
 * only after endObject, so required fields can come in any order. toJson writes all ten names in a
 * fixed order, using the same per-type adapters that the constructor obtains from the Moshi
 * instance.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Required in the JSON, and not null: accountSid, conversationSid, sid, identity,
 * parsedAttributes, roleSid, dateCreated, dateUpdated, url.
 */
class BlockedUserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BlockedUserInfo>() {
  /**
   * Each position here is the index that selectName returns, so reordering or inserting a name
   * means renumbering the when branches in fromJson; for example, "attributes" is index 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountSid", "conversationSid", "sid", "identity", "attributes", "parsedAttributes", "roleSid", "dateCreated", "dateUpdated", "url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountSid")

  /**
   * attributes is the one nullable string field, and unlike parsedAttributes it may be absent or
   * JSON null without an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "attributes")

  /**
   * Nested values come back in Moshi's standard shapes for Any, such as Double for JSON numbers.
   */
  private val mapOfStringAnyAdapter: JsonAdapter<Map<String, Any>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(), "parsedAttributes")

  /**
   * The capacity of 37 is the exact length of the result: 21 for the prefix, 15 for
   * BlockedUserInfo and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BlockedUserInfo").append(')') }

  override fun fromJson(reader: JsonReader): BlockedUserInfo {
    var accountSid: String? = null
    var conversationSid: String? = null
    var sid: String? = null
    var identity: String? = null
    var attributes: String? = null
    var parsedAttributes: Map<String, Any>? = null
    var roleSid: String? = null
    var dateCreated: String? = null
    var dateUpdated: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value. A JSON null for any field except attributes
      // throws unexpectedNull at once, while an absent field is caught only after the object ends.
      when (reader.selectName(options)) {
        0 -> accountSid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountSid", "accountSid", reader)
        1 -> conversationSid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("conversationSid", "conversationSid", reader)
        2 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
        3 -> identity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identity", "identity", reader)
        4 -> attributes = nullableStringAdapter.fromJson(reader)
        5 -> parsedAttributes = mapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parsedAttributes", "parsedAttributes", reader)
        6 -> roleSid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roleSid", "roleSid", reader)
        7 -> dateCreated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateCreated", "dateCreated", reader)
        8 -> dateUpdated = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateUpdated", "dateUpdated", reader)
        9 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader positioned on the next name, so
          // extra fields are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked in parameter order, so when several are absent the exception
    // names the first of them, for example roleSid before url.
    return BlockedUserInfo(
        accountSid = accountSid ?: throw Util.missingProperty("accountSid", "accountSid", reader),
        conversationSid = conversationSid ?: throw Util.missingProperty("conversationSid", "conversationSid", reader),
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        identity = identity ?: throw Util.missingProperty("identity", "identity", reader),
        attributes = attributes,
        parsedAttributes = parsedAttributes ?: throw Util.missingProperty("parsedAttributes", "parsedAttributes", reader),
        roleSid = roleSid ?: throw Util.missingProperty("roleSid", "roleSid", reader),
        dateCreated = dateCreated ?: throw Util.missingProperty("dateCreated", "dateCreated", reader),
        dateUpdated = dateUpdated ?: throw Util.missingProperty("dateUpdated", "dateUpdated", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BlockedUserInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Whether a null attributes is written as null or its name is dropped depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("accountSid")
    stringAdapter.toJson(writer, value_.accountSid)
    writer.name("conversationSid")
    stringAdapter.toJson(writer, value_.conversationSid)
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("identity")
    stringAdapter.toJson(writer, value_.identity)
    writer.name("attributes")
    nullableStringAdapter.toJson(writer, value_.attributes)
    writer.name("parsedAttributes")
    mapOfStringAnyAdapter.toJson(writer, value_.parsedAttributes)
    writer.name("roleSid")
    stringAdapter.toJson(writer, value_.roleSid)
    writer.name("dateCreated")
    stringAdapter.toJson(writer, value_.dateCreated)
    writer.name("dateUpdated")
    stringAdapter.toJson(writer, value_.dateUpdated)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
