package unnamed

/** Orders TMDB video types: trailers first, then teasers, clips and featurettes, then any other. */
object VideoTypeRanking {
    private val ORDER = listOf("trailer", "teaser", "clip", "featurette")

    @JvmStatic
    fun rank(type: String?): Int = ORDER.indexOf(type?.lowercase()).let { if (it < 0) ORDER.size else it }
}
