/*
 * Holds a set of sync sources; it declares no behaviour.
 */
package unnamed

class SourceSetHolder(
    val sources: Set<SyncSource>,
)
