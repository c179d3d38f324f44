package unnamed

import com.sysalin.tv.domain.model.LibraryListTab
import kotlinx.serialization.Serializable

/**
 * The stored list memberships: listed and hidden keys, overrides by key, and keys removed since;
 * and the account's list cache: its lists, the items of each list by key, the lists that failed
 * to load, whether the cache is stale, and when it was last loaded.
 */
@Serializable
data class MembershipData(
    val listedKeys: List<String> = emptyList(),
    val hiddenKeys: List<String> = emptyList(),
    val overrides: Map<String, Boolean> = emptyMap(),
    val removedKeys: Set<String> = emptySet(),
    val lists: List<LibraryListTab> = emptyList(),
    val itemsByList: Map<String, List<ListMembershipItem>> = emptyMap(),
    val errorsByList: Map<String, String> = emptyMap(),
    val isStale: Boolean = false,
    val lastHydratedAt: Long? = null,
) {
    /** The lists shown as tabs: every list but the hidden ones, in stored order. */
    fun tabs(): List<LibraryListTab> = lists.filterNot { it.key in hiddenKeys }
}
