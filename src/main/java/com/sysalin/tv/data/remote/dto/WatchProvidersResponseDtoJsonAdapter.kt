/*
 * Converts WatchProvidersResponseDto to and from a JSON object keyed id and results, skipping
 * unknown keys on read. results is the only defaulted parameter, so its presence alone picks the
 * path. If it is present, the primary constructor runs. If it is absent, a cached reflective
 * defaults constructor gets mask -1, so the default applies. toJson always writes both keys.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WatchProvidersResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WatchProvidersResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "results")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    /**
     * Built for the parameterized Map<String, CountryWatchProvidersDto> type, so the map's values
     * are decoded by the adapter Moshi supplies for CountryWatchProvidersDto.
     */
    private val nullableMapOfStringCountryWatchProvidersDtoAdapter: JsonAdapter<Map<String, CountryWatchProvidersDto>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, CountryWatchProvidersDto::class.java), emptySet(), "results")
    
    @Volatile
    private var constructorRef: Constructor<WatchProvidersResponseDto>? = null

    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(WatchProvidersResponseDto)") }

    override fun fromJson(reader: JsonReader): WatchProvidersResponseDto {
        reader.beginObject()
        // -3 means the defaulted "results" parameter was present in the JSON
        var mask = -1
        var id: Int? = null
        var results: Map<String, CountryWatchProvidersDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null for id fails here; a missing id fails after the object
                // ends.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // An explicit JSON null still counts as present, so results stays null and the
                // direct constructor is used.
                1 -> { results = nullableMapOfStringCountryWatchProvidersDtoAdapter.fromJson(reader); mask = -3 }
            }
        }
        reader.endObject()
        if (mask == -3) return WatchProvidersResponseDto(id ?: throw Util.missingProperty("id", "id", reader), results)
        // The parameters are id, results, the mask and the marker; the lookup runs once per
        // adapter and is reused.
        val localConstructor: Constructor<WatchProvidersResponseDto> = constructorRef ?: WatchProvidersResponseDto::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), results, mask, null)
    }
    override fun toJson(writer: JsonWriter, value: WatchProvidersResponseDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("results")
        nullableMapOfStringCountryWatchProvidersDtoAdapter.toJson(writer, value.results)
        writer.endObject()
    }
}
