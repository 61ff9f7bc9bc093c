/*
 * Reads and writes ProfileEntity as a JSON object with Moshi. fromJson collects each field into a
 * nullable local. For the six trailing fields that have constructor defaults, liChessID through
 * blockedUsers, it also clears one bit of mask0 when the name appears. After the object ends, a
 * mask showing all six present leads to the primary constructor; otherwise a reflectively found
 * constructor, cached in constructorRef, receives the mask and fills in the defaults. toJson
 * writes all 23 names in declaration order.
 */
package com.ralraria.chessup.common.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Required in the JSON, and not null: firstName, lastName, email, userID, auxID, pwHash,
 * isEligibleAge, skillLevel, authType, timeStamp.
 */
class ProfileEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileEntity>() {
  /**
   * selectName returns an index into this list, and each index is a when branch in fromJson. For
   * the six defaulted names the index is also the bit cleared in mask0; for example, index 17,
   * liChessID, clears bit 17.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName", "screenName", "email", "userID", "auxID", "pwHash", "phone", "country", "isEligibleAge", "skillLevel", "userPictureUrl", "userAltPicUrl", "chatRoomID", "authType", "timeStamp", "remotePlayAccessToken", "liChessID", "deviceToken", "friends", "friendRequests", "requestsMade", "blockedUsers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "firstName")

  /**
   * One adapter serves every nullable string field; screenName is only the field named if the
   * adapter lookup fails.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "screenName")

  /**
   * These adapters reject null, so a JSON null for isEligibleAge, skillLevel or authType throws,
   * and skillLevel and authType share intAdapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isEligibleAge")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "skillLevel")

  /**
   * The four list adapters are nullable, so these lists may be JSON null or absent, and their
   * element adapters come from the Moshi instance.
   */
  private val nullableListOfFriendEntityAdapter: JsonAdapter<List<FriendEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, FriendEntity::class.java), emptySet(), "friends")

  private val nullableListOfReceivedFriendRequestEntityAdapter: JsonAdapter<List<ReceivedFriendRequestEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ReceivedFriendRequestEntity::class.java), emptySet(), "friendRequests")

  private val nullableListOfSentFriendRequestEntityAdapter: JsonAdapter<List<SentFriendRequestEntity>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SentFriendRequestEntity::class.java), emptySet(), "requestsMade")

  private val nullableListOfBlockedUserInfoAdapter: JsonAdapter<List<BlockedUserInfo>?> = moshi.adapter(Types.newParameterizedType(List::class.java, BlockedUserInfo::class.java), emptySet(), "blockedUsers")

  @Volatile
  private var constructorRef: Constructor<ProfileEntity>? = null

  /**
   * 35 is the exact length of the result: the 21-character prefix, 13 for ProfileEntity and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ProfileEntity").append(')') }

  /**
   * Throws unexpectedNull as soon as a required field reads JSON null, and missingProperty after
   * endObject for the first absent required field in parameter order.
   */
  override fun fromJson(reader: JsonReader): ProfileEntity {
    var firstName: String? = null
    var lastName: String? = null
    var screenName: String? = null
    var email: String? = null
    var userID: String? = null
    var auxID: String? = null
    var pwHash: String? = null
    var phone: String? = null
    var country: String? = null
    var isEligibleAge: Boolean? = null
    var skillLevel: Int? = null
    var userPictureUrl: String? = null
    var userAltPicUrl: String? = null
    var chatRoomID: String? = null
    var authType: Int? = null
    var timeStamp: String? = null
    var remotePlayAccessToken: String? = null
    var liChessID: String? = null
    var deviceToken: String? = null
    var friends: List<FriendEntity>? = null
    var friendRequests: List<ReceivedFriendRequestEntity>? = null
    var requestsMade: List<SentFriendRequestEntity>? = null
    var blockedUsers: List<BlockedUserInfo>? = null
    // -1 has all 32 bits set, and only bits 17 to 22 are ever cleared, one for each defaulted
    // field that is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A later duplicate overwrites the earlier value, and for a defaulted field a second
      // occurrence clears the same bit again with no other effect.
      when (reader.selectName(options)) {
        0 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName", "firstName", reader)
        1 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName", "lastName", reader)
        // For this field and for phone, country, the two picture URLs, chatRoomID and
        // remotePlayAccessToken, both absence and JSON null end as null, since no mask bit is
        // involved.
        2 -> screenName = nullableStringAdapter.fromJson(reader)
        3 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        4 -> userID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userID", "userID", reader)
        5 -> auxID = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auxID", "auxID", reader)
        6 -> pwHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pwHash", "pwHash", reader)
        7 -> phone = nullableStringAdapter.fromJson(reader)
        8 -> country = nullableStringAdapter.fromJson(reader)
        // Boxed locals keep a missing primitive distinct from false or 0 until the constructor
        // call.
        9 -> isEligibleAge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEligibleAge", "isEligibleAge", reader)
        10 -> skillLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skillLevel", "skillLevel", reader)
        11 -> userPictureUrl = nullableStringAdapter.fromJson(reader)
        12 -> userAltPicUrl = nullableStringAdapter.fromJson(reader)
        13 -> chatRoomID = nullableStringAdapter.fromJson(reader)
        // A JSON number with a fraction or outside Int range is rejected by the reader rather than
        // truncated.
        14 -> authType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authType", "authType", reader)
        15 -> timeStamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeStamp", "timeStamp", reader)
        16 -> remotePlayAccessToken = nullableStringAdapter.fromJson(reader)
        17 -> {
          liChessID = nullableStringAdapter.fromJson(reader)
          // 0xfffdffff has only bit 17 clear, so the AND records that liChessID was present even
          // when its value was JSON null; an explicit null is then passed instead of the default.
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          deviceToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          // Elements are decoded by the FriendEntity adapter from Moshi, and an error inside the
          // list propagates out of this fromJson.
          friends = nullableListOfFriendEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          friendRequests = nullableListOfReceivedFriendRequestEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          requestsMade = nullableListOfSentFriendRequestEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          blockedUsers = nullableListOfBlockedUserInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xff81ffff is -1 with bits 17 to 22 cleared, which mask0 reaches only when all six defaulted
    // names appeared. For example, if only friends is missing, bit 19 stays set, mask0 is
    // 0xff89ffff and the reflective path runs.
    if (mask0 == 0xff81ffff.toInt()) {
      // Every defaulted parameter was present, so the primary constructor can be used.
      return ProfileEntity(
          firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          lastName = lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
          screenName = screenName,
          email = email ?: throw Util.missingProperty("email", "email", reader),
          userID = userID ?: throw Util.missingProperty("userID", "userID", reader),
          auxID = auxID ?: throw Util.missingProperty("auxID", "auxID", reader),
          pwHash = pwHash ?: throw Util.missingProperty("pwHash", "pwHash", reader),
          phone = phone,
          country = country,
          isEligibleAge = isEligibleAge ?: throw Util.missingProperty("isEligibleAge", "isEligibleAge", reader),
          skillLevel = skillLevel ?: throw Util.missingProperty("skillLevel", "skillLevel", reader),
          userPictureUrl = userPictureUrl,
          userAltPicUrl = userAltPicUrl,
          chatRoomID = chatRoomID,
          authType = authType ?: throw Util.missingProperty("authType", "authType", reader),
          timeStamp = timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader),
          remotePlayAccessToken = remotePlayAccessToken,
          liChessID = liChessID,
          deviceToken = deviceToken,
          friends = friends,
          friendRequests = friendRequests,
          requestsMade = requestsMade,
          blockedUsers = blockedUsers
      )
    }
    // Absent defaulted parameters: the synthetic constructor applies their defaults for the
    // mask bits still set.
    val localConstructor: Constructor<ProfileEntity> = this.constructorRef
        ?: ProfileEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Arguments follow the lookup's parameter list: the 23 fields, then mask0, then null for the
    // marker. Required fields are still checked here in parameter order, and a wrong type or count
    // fails only at run time.
    return localConstructor.newInstance(
        firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName ?: throw Util.missingProperty("lastName", "lastName", reader),
        screenName,
        email ?: throw Util.missingProperty("email", "email", reader),
        userID ?: throw Util.missingProperty("userID", "userID", reader),
        auxID ?: throw Util.missingProperty("auxID", "auxID", reader),
        pwHash ?: throw Util.missingProperty("pwHash", "pwHash", reader),
        phone,
        country,
        isEligibleAge ?: throw Util.missingProperty("isEligibleAge", "isEligibleAge", reader),
        skillLevel ?: throw Util.missingProperty("skillLevel", "skillLevel", reader),
        userPictureUrl,
        userAltPicUrl,
        chatRoomID,
        authType ?: throw Util.missingProperty("authType", "authType", reader),
        timeStamp ?: throw Util.missingProperty("timeStamp", "timeStamp", reader),
        remotePlayAccessToken,
        liChessID,
        deviceToken,
        friends,
        friendRequests,
        requestsMade,
        blockedUsers,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProfileEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // When the writer serializes nulls, decoding this output takes the primary-constructor path.
    // Otherwise a null defaulted field is dropped and comes back as its default instead of null.
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    stringAdapter.toJson(writer, value_.lastName)
    writer.name("screenName")
    nullableStringAdapter.toJson(writer, value_.screenName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("userID")
    stringAdapter.toJson(writer, value_.userID)
    writer.name("auxID")
    stringAdapter.toJson(writer, value_.auxID)
    writer.name("pwHash")
    stringAdapter.toJson(writer, value_.pwHash)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("isEligibleAge")
    booleanAdapter.toJson(writer, value_.isEligibleAge)
    writer.name("skillLevel")
    intAdapter.toJson(writer, value_.skillLevel)
    writer.name("userPictureUrl")
    nullableStringAdapter.toJson(writer, value_.userPictureUrl)
    writer.name("userAltPicUrl")
    nullableStringAdapter.toJson(writer, value_.userAltPicUrl)
    writer.name("chatRoomID")
    nullableStringAdapter.toJson(writer, value_.chatRoomID)
    writer.name("authType")
    intAdapter.toJson(writer, value_.authType)
    writer.name("timeStamp")
    stringAdapter.toJson(writer, value_.timeStamp)
    writer.name("remotePlayAccessToken")
    nullableStringAdapter.toJson(writer, value_.remotePlayAccessToken)
    writer.name("liChessID")
    nullableStringAdapter.toJson(writer, value_.liChessID)
    writer.name("deviceToken")
    nullableStringAdapter.toJson(writer, value_.deviceToken)
    writer.name("friends")
    nullableListOfFriendEntityAdapter.toJson(writer, value_.friends)
    writer.name("friendRequests")
    nullableListOfReceivedFriendRequestEntityAdapter.toJson(writer, value_.friendRequests)
    writer.name("requestsMade")
    nullableListOfSentFriendRequestEntityAdapter.toJson(writer, value_.requestsMade)
    writer.name("blockedUsers")
    nullableListOfBlockedUserInfoAdapter.toJson(writer, value_.blockedUsers)
    writer.endObject()
  }
}
