package unnamed

/** A title on Trakt: its type and an id Trakt accepts (Trakt id, slug or IMDb id). */
data class TraktLookupKey(val type: TraktType, val id: String)
