package unnamed

import com.sysalin.tv.domain.model.LibraryEntryInput

object LibraryEntryInputs {
    /** An entry of a connected media server, whose id is "srv1:<connection>:<item>". */
    @JvmStatic
    fun isServerEntry(input: LibraryEntryInput): Boolean = input.itemId.startsWith("srv1:")
}
