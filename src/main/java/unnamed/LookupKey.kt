/*
 * Key made of connection id, library kind and title query; data-class equality compares all three.
 */
package unnamed

data class LookupKey(
    val connectionId: String,
    val kind: LibraryKind,
    val query: ServerTitleQuery
)
