/*
 * Holds list tabs, entries, content membership and an update time; every field defaults to empty
 * or 0.
 */
package unnamed

data class Snapshot(
    val listTabs: List<Any?> = emptyList(),
    val entriesByList: Map<Any, Any?> = emptyMap(),
    val allEntries: List<Any?> = emptyList(),
    val membershipByContent: Map<Any, Any?> = emptyMap(),
    val updatedAtMs: Long = 0L
)
