package unnamed

/** Sections of the sidebar that exist only when an installed addon has a catalog of their type. */
enum class CatalogCategory(val type: String) {
    OTT("ott"),
    SERIALS("serials");

    /** A catalog belongs to the section when its declared type is the section's type. */
    @Suppress("UNUSED_PARAMETER")
    fun matches(addonId: String, rawType: String?, name: String?): Boolean =
        rawType != null && rawType.trim().equals(type, ignoreCase = true)
}
