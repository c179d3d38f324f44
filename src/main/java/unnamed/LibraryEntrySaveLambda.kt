package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput

/**
 * Holds the list key and entry, so the add or remove runs only when this is invoked.
 */
class LibraryEntrySaveLambda(
    val kind: Int,
    val owner: TraktListSource,
    val listKey: String,
    val input: LibraryEntryInput
) : suspend () -> Unit {
    // kind 0 adds the entry, any other kind removes it
    override suspend fun invoke() {
        when (kind) {
            0 -> owner.addEntry(listKey, input)
            else -> owner.removeEntry(listKey, input)
        }
    }
}
