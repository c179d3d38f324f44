/*
 * An account source's id, shown name and set of scrobble capabilities.
 */
package unnamed

data class ServiceDescriptor(
    val id: AccountSource,
    val displayName: String,
    val capabilities: Set<ScrobbleCapability>,
)
