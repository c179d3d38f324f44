package unnamed

/** A provider the user has set up: its id, name and kind. */
data class ProviderInfo(
    val id: String,
    val name: String,
    val kind: Kind,
) {
    /** Added providers can be removed; trusted ones can be untrusted. */
    enum class Kind { ADDED, TRUSTED }
}
