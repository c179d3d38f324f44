package unnamed

import com.sysalin.tv.domain.model.LibrarySourceMode

object LibrarySourceMapper {
    /** The tracking account that a library source reads from; the local library has none. */
    @JvmStatic
    fun toAccountSource(mode: LibrarySourceMode): AccountSource? = when (mode) {
        LibrarySourceMode.LOCAL -> null
        LibrarySourceMode.TRAKT -> AccountSource.TRAKT
        LibrarySourceMode.SIMKL -> AccountSource.SIMKL
        LibrarySourceMode.MDBLIST -> AccountSource.MDBLIST
    }
}
