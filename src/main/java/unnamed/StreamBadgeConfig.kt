package unnamed

import kotlinx.serialization.json.JsonPrimitive

/** The badge sources of the stored badge rules (each rule's "name"), as the badge settings list them. */
data class StreamBadgeConfig(val sources: List<BadgeSource> = emptyList()) {
    /** Blank names dropped, and each name once, ignoring case; the first spelling stays. */
    fun normalized(): StreamBadgeConfig =
        StreamBadgeConfig(sources.filter { it.name.isNotBlank() }.distinctBy { it.name.lowercase() })

    fun isConfigured(): Boolean = sources.any { it.name.isNotBlank() }

    /** The first three names, joined by commas. */
    fun summary(): String = sources.take(3).joinToString(", ") { it.name }

    companion object {
        fun fromPayload(payload: SyncPayload): StreamBadgeConfig =
            StreamBadgeConfig(payload.badgeRules.mapNotNull { rule -> (rule["name"] as? JsonPrimitive)?.content?.let(::BadgeSource) })
    }
}
