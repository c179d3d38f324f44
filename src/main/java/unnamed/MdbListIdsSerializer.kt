/*
 * Hand-written kotlinx.serialization serializer for ShowIdentifiers with five fields. Index 0
 * (imdb) and index 4 (mdblist) are strings using rh8.a, and indices 1–3 (tmdb, tvdb, trakt) are
 * longs using g34.a. Deserializing loops over the element indices the decoder reports, keeps each
 * decoded value, and records which fields appeared in a bitmask passed to the ShowIdentifiers
 * constructor. Serializing writes a field only when it is non-null or when d(descriptor) returns
 * true.
 */
package unnamed

/**
 * MdbListIds（[ShowIdentifiers]）的 kotlinx.serialization 序列化器。
 * 字段 imdb/tmdb/tvdb/trakt/mdblist 均可省略，为 null 时默认不写出。
 */
object MdbListIdsSerializer : io2<ShowIdentifiers> {
    /**
     * Element names are declared in index order 0–4, and the decode and encode branches use the
     * same numbering.
     */
    override val descriptor: ki7 =
        li6("com.sysalin.tv.data.mdblist.MdbListIds", this, 5).apply {
            j("imdb", true)
            j("tmdb", true)
            j("tvdb", true)
            j("trakt", true)
            j("mdblist", true)
        }

    /**
     * The order must match the descriptor indices: positions 0 and 4 take rh8.a, and positions 1–3
     * take g34.a.
     */
    override fun childSerializers(): Array<ef3<*>> = arrayOf<ef3<*>>(
        lf0.c(rh8.a),
        lf0.c(g34.a),
        lf0.c(g34.a),
        lf0.c(g34.a),
        lf0.c(rh8.a)
    )

    override fun deserialize(decoder: en1): ShowIdentifiers = decoder.b(descriptor).run {
        var imdb: String? = null
        var tmdb: Long? = null
        var tvdb: Long? = null
        var trakt: Long? = null
        var mdblist: String? = null
        var flag = true
        // Bitmask of fields that were present, from 0x1 for imdb up to 0x10 for mdblist. For
        // example, input holding only tmdb and trakt gives 0x2 or 0x8 = 0xA.
        var idx = 0
        while (flag) {
            // -1 ends the loop. Any index outside 0–4 throws ld3 carrying that index, so unknown
            // elements are rejected rather than skipped.
            when (val element = v(descriptor)) {
                -1 -> flag = false
                0 -> {
                    // The current value is passed back as the last argument, so a repeated key is
                    // decoded with the earlier value available.
                    imdb = m(descriptor, 0, rh8.a, imdb)
                    idx = idx or 0x1
                }

                1 -> {
                    tmdb = m(descriptor, 1, g34.a, tmdb)
                    idx = idx or 0x2
                }

                2 -> {
                    tvdb = m(descriptor, 2, g34.a, tvdb)
                    idx = idx or 0x4
                }

                3 -> {
                    trakt = m(descriptor, 3, g34.a, trakt)
                    idx = idx or 0x8
                }

                4 -> {
                    mdblist = m(descriptor, 4, rh8.a, mdblist)
                    idx = idx or 0x10
                }

                else -> throw ld3(element)
            }
        }
        // a(descriptor) is called only after the loop has ended, and before the result object is
        // built.
        a(descriptor)
        ShowIdentifiers(idx, imdb, tmdb, tvdb, trakt, mdblist)
    }

    override fun serialize(encoder: t42, value: ShowIdentifiers) = encoder.b(descriptor).run {
        if (d(descriptor) || value.imdb != null) {
            p(descriptor, 0, rh8.a, value.imdb)
        }
        if (d(descriptor) || value.tmdb != null) {
            p(descriptor, 1, g34.a, value.tmdb)
        }
        if (d(descriptor) || value.tvdb != null) {
            p(descriptor, 2, g34.a, value.tvdb)
        }
        if (d(descriptor) || value.trakt != null) {
            p(descriptor, 3, g34.a, value.trakt)
        }
        if (d(descriptor) || value.mdblist != null) {
            p(descriptor, 4, rh8.a, value.mdblist)
        }
        a(descriptor)
    }
}
