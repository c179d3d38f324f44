/*
 * Holds one catalog's keys, display names, type label and disabled flag.
 */
package unnamed

data class QrCatalogEntry(
    val key: String,
    val disableKey: String,
    val legacyDisableKey: String?,
    val catalogName: String,
    val addonName: String,
    val typeLabel: String,
    val isDisabled: Boolean
)
