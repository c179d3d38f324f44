package unnamed

/** What the access banner checks: whether the check has finished, and whether each of the two accesses is granted. */
data class AccessGrants(val ready: Boolean = false, val firstGranted: Boolean = false, val secondGranted: Boolean = false)
