package unnamed

/** Which sources auto-play may pick a stream from. Stored by name. */
enum class AutoPlaySourceScope {
    ALL_SOURCES,
    INSTALLED_ADDONS_ONLY,
    ENABLED_PLUGINS_ONLY,
}
