/*
 * Holds a SourceSetHolder as a public property; no behaviour of its own.
 */
package unnamed

class SyncSourceSelector(
    val sourceSetHolder: SourceSetHolder,
)
