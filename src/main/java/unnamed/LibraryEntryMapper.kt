/*
 * Maps a LibrarySnapshot to an entry built from input and ownerId: variant 0 goes to
 * LibraryRepository.buildAddEntry, and any other variant goes to buildRemoveEntry.
 */
package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput

class LibraryEntryMapper(
    private val variant: Int,
    private val repo: LibraryRepository,
    private val input: LibraryEntryInput,
    private val ownerId: String,
) : Function1<LibrarySnapshot, Any?> {
    override fun invoke(snapshot: LibrarySnapshot): Any? {
        return when (variant) {
            0 -> { LibraryRepository.buildAddEntry(snapshot, input, ownerId) }
            else -> { LibraryRepository.buildRemoveEntry(snapshot, input, ownerId) }
        }
    }
}
