/*
 * A serializable server library whose selection flag defaults to true; matchesKind also accepts
 * MIXED libraries for any kind except COLLECTION.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ServerLibrary(
    val id: String,
    val name: String,
    val kind: LibraryKind,
    val selected: Boolean = true
) {
    fun withSelected(selected: Boolean): ServerLibrary = copy(selected = selected)

    fun matchesKind(expectedKind: LibraryKind): Boolean {
        return kind == expectedKind || (kind == LibraryKind.MIXED && expectedKind != LibraryKind.COLLECTION)
    }
}
