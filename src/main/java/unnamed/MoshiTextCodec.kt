package unnamed

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/** Stored entries as JSON text, one entry per string of a preference string set. */
class MoshiTextCodec(private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()) {
    fun encode(value: Any): String = moshi.adapter(value.javaClass).toJson(value)

    /** The entry in [text]; null when the text is not an entry of [type]. */
    fun <T> decode(text: String, type: Class<T>): T? = runCatching { moshi.adapter(type).fromJson(text) }.getOrNull()
}
