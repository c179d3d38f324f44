package unnamed

import com.sysalin.tv.domain.model.LibraryListTab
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

    /** A list that names no content types takes any item; otherwise the item's type must be one of them. */
    @JvmStatic
    fun acceptsItemType(list: LibraryListTab, itemType: String): Boolean =
        list.contentTypes.isEmpty() || list.contentTypes.any { it.equals(itemType, ignoreCase = true) }
}
