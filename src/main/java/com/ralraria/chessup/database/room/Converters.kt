/*
 * Room type converters turn game models, a string map, CDAAssetStorage and ECOEntity lists into
 * JSON text columns and back, all through one Moshi instance. Each column type has its own
 * adapter, built once when a Converters is created and reused for every row. The from* methods
 * write JSON text and the to* methods read it.
 */
package com.ralraria.chessup.database.room

import androidx.room.TypeConverter
import com.ralraria.chessup.common.model.GameResult
import com.ralraria.chessup.common.model.MoveHistoryItem
import com.ralraria.chessup.common.model.PlayerModel
import com.ralraria.chessup.common.model.TakeBackData
import com.ralraria.chessup.database.CDAAssetStorage
import com.ralraria.chessup.database.model.ECOEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

/**
 * Stores the structured game columns as JSON text. A NULL column reads back as null.
 */
class Converters {
    /**
     * Factories added with add() are consulted in order, before Moshi's built-in adapters.
     * ArrayList types therefore reach ArrayListAdapterFactory first, and Kotlin classes fall
     * through to the reflective KotlinJsonAdapterFactory.
     */
    private val moshi = Moshi.Builder().add(ArrayListAdapterFactory).add(KotlinJsonAdapterFactory()).build()

    /**
     * A parameterized List<MoveHistoryItem> type keeps the element type that erasure would drop
     * from List::class.java alone. Elements are then read as MoveHistoryItem, not as generic maps.
     */
    private val moveListAdapter: JsonAdapter<List<MoveHistoryItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MoveHistoryItem::class.java))
    private val takeBackDataAdapter = moshi.adapter(TakeBackData::class.java)
    private val playerModelAdapter = moshi.adapter(PlayerModel::class.java)
    private val gameResultAdapter = moshi.adapter(GameResult::class.java)
    private val stringMapAdapter: JsonAdapter<Map<String, String>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    private val cdaAssetAdapter = moshi.adapter(CDAAssetStorage::class.java)
    private val ecoListAdapter: JsonAdapter<List<ECOEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ECOEntity::class.java))

    /**
     * A null value is stored as SQL NULL rather than as the JSON text null.
     */
    @TypeConverter
    fun fromMoveList(value: List<MoveHistoryItem>?): String? = value?.let { moveListAdapter.toJson(it) }

    /**
     * fromJson can itself return null when the stored text is the JSON literal null, and it throws
     * on malformed JSON.
     */
    @TypeConverter
    fun toMoveList(value: String?): List<MoveHistoryItem>? = value?.let { moveListAdapter.fromJson(it) }

    @TypeConverter
    fun fromTakeBackData(value: TakeBackData?): String? = value?.let { takeBackDataAdapter.toJson(it) }

    @TypeConverter
    fun toTakeBackData(value: String?): TakeBackData? = value?.let { takeBackDataAdapter.fromJson(it) }

    @TypeConverter
    fun fromPlayerModel(value: PlayerModel?): String? = value?.let { playerModelAdapter.toJson(it) }

    @TypeConverter
    fun toPlayerModel(value: String?): PlayerModel? = value?.let { playerModelAdapter.fromJson(it) }

    @TypeConverter
    fun fromGameResult(value: GameResult?): String? = value?.let { gameResultAdapter.toJson(it) }

    @TypeConverter
    fun toGameResult(value: String?): GameResult? = value?.let { gameResultAdapter.fromJson(it) }

    @TypeConverter
    fun fromStringMap(value: Map<String, String>?): String? = value?.let { stringMapAdapter.toJson(it) }

    @TypeConverter
    fun toStringMap(value: String?): Map<String, String>? = value?.let { stringMapAdapter.fromJson(it) }

    @TypeConverter
    fun fromCDAAsset(value: CDAAssetStorage?): String? = value?.let { cdaAssetAdapter.toJson(it) }

    @TypeConverter
    fun toCDAAsset(value: String?): CDAAssetStorage? = value?.let { cdaAssetAdapter.fromJson(it) }

    @TypeConverter
    fun fromEcoList(value: List<ECOEntity>?): String? = value?.let { ecoListAdapter.toJson(it) }
}

/**
 * Moshi reads only the collection interfaces; TakeBackData keeps its take-backs in ArrayLists.
 */
internal object ArrayListAdapterFactory : JsonAdapter.Factory {
    /**
     * Returns null, so Moshi moves on to the next factory, for annotated requests and for any raw
     * type other than ArrayList itself. Subclasses of ArrayList are not matched.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty() || Types.getRawType(type) != ArrayList::class.java) return null
        // The ArrayList<E> adapter is built on Moshi's List<E> adapter; for example,
        // ArrayList<MoveHistoryItem> delegates to the List<MoveHistoryItem> adapter.
        val listAdapter: JsonAdapter<List<Any?>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, Types.collectionElementType(type, ArrayList::class.java))
        )
        return object : JsonAdapter<ArrayList<Any?>>() {
            // The list Moshi reads is copied into a new ArrayList, and a JSON null stays null.
            override fun fromJson(reader: JsonReader): ArrayList<Any?>? = listAdapter.fromJson(reader)?.let { ArrayList(it) }
            override fun toJson(writer: JsonWriter, value: ArrayList<Any?>?) = listAdapter.toJson(writer, value)
        }
    }
}
