package unnamed

/** What the startup splash shows. accentColor is ARGB. */
data class SplashContent(
    val title: String,
    val subtitle: String?,
    val caption: String?,
    val animated: Boolean,
    val accentColor: Long,
)
