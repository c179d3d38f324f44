/*
 * Converts WatchProviderDto to and from a JSON object keyed logo_path, provider_id, provider_name
 * and display_priority. fromJson accepts keys in any order and skips unknown ones. It records in a
 * bitmask which of the three defaulted parameters appeared; provider_id is required and has no
 * bit. When all three appear it calls the primary constructor, otherwise a cached reflective
 * defaults constructor. toJson writes all four keys in a fixed order.
 */
package com.sysalin.tv.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WatchProviderDtoJsonAdapter(moshi: Moshi) : JsonAdapter<WatchProviderDto>() {
    /**
     * selectName returns the index of the matched key in this list, so the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("logo_path", "provider_id", "provider_name", "display_priority")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "logoPath")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "providerId")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "displayPriority")
    
    @Volatile
    private var constructorRef: Constructor<WatchProviderDto>? = null

    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(WatchProviderDto)") }

    override fun fromJson(reader: JsonReader): WatchProviderDto {
        reader.beginObject()
        // Each bit cleared marks a parameter with a default value that was present in the JSON
        var mask = -1
        var logoPath: String? = null
        var providerId: Int? = null
        var providerName: String? = null
        var displayPriority: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    logoPath = nullableStringAdapter.fromJson(reader)
                    // -2 clears bit 0; bit 1 belongs to providerId and is never cleared because
                    // that parameter has no default.
                    mask = mask and -2
                }
                // An explicit JSON null fails here, while an absent key fails later as a missing
                // property.
                1 -> providerId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("providerId", "provider_id", reader)
                2 -> {
                    providerName = nullableStringAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    displayPriority = nullableIntAdapter.fromJson(reader)
                    mask = mask and -9
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 2 and 3 cleared is -14, so this direct call runs only when logo_path,
        // provider_name and display_priority were all present.
        if (mask == -14) return WatchProviderDto(logoPath, providerId ?: throw Util.missingProperty("providerId", "provider_id", reader), providerName, displayPriority)
        val localConstructor: Constructor<WatchProviderDto> = constructorRef ?: WatchProviderDto::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Example: if only provider_id and provider_name are present, the mask is -5; bits 0 and 3
        // stay set, so the constructor uses defaults for logoPath and displayPriority.
        return localConstructor.newInstance(logoPath, providerId ?: throw Util.missingProperty("providerId", "provider_id", reader), providerName, displayPriority, mask, null)
    }
    override fun toJson(writer: JsonWriter, value: WatchProviderDto?) {
        // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("logo_path")
        nullableStringAdapter.toJson(writer, value.logoPath)
        writer.name("provider_id")
        intAdapter.toJson(writer, value.providerId)
        writer.name("provider_name")
        nullableStringAdapter.toJson(writer, value.providerName)
        writer.name("display_priority")
        nullableIntAdapter.toJson(writer, value.displayPriority)
        writer.endObject()
    }
}
