/*
 * Builds a settings state by resolving the selection and source mode against an id set.
 */
package unnamed

import com.sysalin.tv.domain.model.LibrarySourceMode

object LibrarySourceCombiner {
    suspend fun combine(
        selection: LibrarySelection,
        sourceMode: LibrarySourceMode,
        ids: Set<*>?,
        filters: LibraryFilters,
    ): SettingsState {
        // A null id set returns a default SettingsState and skips resolution.
        if (ids == null) {
            return SettingsState()
        }
        val resolved = LibrarySourceMapper.resolve(LibrarySourceRequest(selection, sourceMode), ids)
        return SettingsState(resolved.selection, resolved.sourceMode, ids, filters, true)
    }
}
