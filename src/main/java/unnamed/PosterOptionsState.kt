package unnamed

import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview

/**
 * The detail page's sheets: the options of a poster ([target], its library and watched state), the
 * list membership sheet of [targetTitle] (the lists of the library's source, ticked where the title
 * is in them) and the list removals that wait for confirmation.
 */
data class PosterOptionsState(
    val target: MetaPreview? = null,
    val targetTitle: String? = null,
    val librarySourceMode: LibrarySourceMode = LibrarySourceMode.LOCAL,
    val isInLibrary: Boolean = false,
    val isLibraryPending: Boolean = false,
    val isWatched: Boolean = false,
    val isWatchedPending: Boolean = false,
    val showCollectionSheet: Boolean = false,
    val collectionSourceKey: String? = null,
    val libraryTabs: List<LibraryListTab> = emptyList(),
    val collectionMembership: Map<String, Boolean> = emptyMap(),
    val isActionPending: Boolean = false,
    val collectionError: String? = null,
    val removalConfirmations: List<ListMembershipResult> = emptyList(),
)
