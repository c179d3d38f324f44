/*
 * Home row item holding catalog name and id, addon base URL, addon id and type.
 */
package unnamed

data class SectionDivider(
    val catalogName: String,
    val catalogId: String,
    val addonBaseUrl: String,
    val addonId: String,
    val type: String
) : HomeRow()
