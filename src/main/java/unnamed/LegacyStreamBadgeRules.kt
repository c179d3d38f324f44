/*
 * Serializable older shape of badge rules whose fields all default to empty. toBadgeRules wraps
 * them in a SyncPayload holding exactly one enabled BadgeRule, using "Local badge rules" when
 * sourceUrl is empty or whitespace only.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class LegacyStreamBadgeRules(
    val sourceUrl: String = "",
    val filters: List<StreamBadgeFilter> = emptyList(),
    val groups: List<StreamBadgeGroup> = emptyList(),
) {
    fun toBadgeRules(): SyncPayload {
        val normalizedSourceUrl = sourceUrl.ifBlank { "Local badge rules" }
        return SyncPayload(
            badgeRules = listOf(
                BadgeRule(
                    sourceUrl = normalizedSourceUrl,
                    filters = filters,
                    groups = groups,
                    enabled = true,
                )
            )
        )
    }
}
