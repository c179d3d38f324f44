package unnamed

/** The Trakt settings of the active profile, as TraktSettingsDataStore reads them. */
data class CCardStyle(
    val enabled: Boolean = false,
) {
    companion object {
        @JvmField
        val DEFAULT = CCardStyle()
    }
}
