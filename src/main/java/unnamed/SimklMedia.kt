package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonPrimitive

/** A Simkl title as its API sends it: title, poster, year, runtime and the ids by service. */
@Serializable(with = SimklMediaSerializer::class)
data class SimklMedia(
    val title: String? = null,
    val poster: String? = null,
    val year: Int? = null,
    val runtime: Int? = null,
    val ids: Map<String, JsonPrimitive> = emptyMap(),
) {
    /** The decoder's form: [seen] records which fields were read; absent ones keep their defaults. */
    constructor(seen: Int, title: String?, poster: String?, year: Int?, runtime: Int?, ids: Map<String, JsonPrimitive>?) :
        this(title, poster, year, runtime, ids ?: emptyMap())

    companion object {
        /** The serializers of the five fields, in element order. */
        val lazyChildSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { String.serializer().nullable },
            lazy { String.serializer().nullable },
            lazy { Int.serializer().nullable },
            lazy { Int.serializer().nullable },
            lazy { MapSerializer(String.serializer(), JsonPrimitive.serializer()) },
        )
    }
}
