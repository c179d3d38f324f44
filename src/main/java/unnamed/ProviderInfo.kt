package unnamed

/** A provider the user has set up: its id, name and kind. */
data class ProviderInfo(
    val id: String,
    val name: String,
    val kind: Kind,
    val capabilities: Set<ResolverType> = emptySet(),
) {
    fun supports(type: ResolverType): Boolean = type in capabilities

    /** Added providers can be removed; trusted ones can be untrusted. */
    enum class Kind { ADDED, TRUSTED }
}
