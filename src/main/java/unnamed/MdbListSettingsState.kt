package unnamed

/**
 * The MDBList settings screen: the switches, the key and the rating order. The eight rating
 * switches follow MDBListSettings.DEFAULT_RATING_ORDER.
 */
data class MdbListSettingsState(
    val enabled: Boolean,
    val apiKey: String,
    val showOnHero: Boolean,
    val imdbEnabled: Boolean,
    val tmdbEnabled: Boolean,
    val traktEnabled: Boolean,
    val letterboxdEnabled: Boolean,
    val tomatoesEnabled: Boolean,
    val audienceEnabled: Boolean,
    val metacriticEnabled: Boolean,
    val malEnabled: Boolean,
    val hasApiKey: Boolean,
    val ratingOrder: List<String>,
)
