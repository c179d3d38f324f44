package unnamed

/** The genres offered as filter buttons. */
data class GenreList(val items: List<Any?>)
