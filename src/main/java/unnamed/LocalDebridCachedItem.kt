/*
 * Holds a nullable name and size, compared by value as a data class.
 */
package unnamed

public data class LocalDebridCachedItem(
    val name: String?,
    val size: Long?,
)
