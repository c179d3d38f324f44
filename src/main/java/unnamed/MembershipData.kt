package unnamed

import kotlinx.serialization.Serializable

/** The stored list memberships: listed and hidden keys, overrides by key, and keys removed since. */
@Serializable
data class MembershipData(
    val listedKeys: List<String> = emptyList(),
    val hiddenKeys: List<String> = emptyList(),
    val overrides: Map<String, Boolean> = emptyMap(),
    val removedKeys: Set<String> = emptySet(),
)
