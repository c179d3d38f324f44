package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class MdbListActivities(
    val values: Map<String, String>,
    val serverTime: String,
) {
    /**
     * Returns whether the values of this instance and [other] differ
     * for any key matching the given predicate.
     */
    fun hasDifferingTimestamps(other: MdbListActivities, predicate: (String) -> Boolean): Boolean {
        val thisKeys = values.keys
        val otherKeys = other.values.keys
        // A key present on one side only counts as differing because its missing value reads as
        // null. For example, {a=1} vs {a=1, b=2} with an accept-all predicate returns true. No
        // matching keys return false.
        val candidateKeys = (thisKeys + otherKeys).filter(predicate)
        return candidateKeys.isNotEmpty() && candidateKeys.any { key ->
            values[key] != other.values[key]
        }
    }
}
