package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** What the detail page's rows and sheets ask of its view model ([MetaDetailsViewModel.handleEvent]). */
sealed class DetailEvent {
    /** The options sheet of a poster is closed. */
    object OnDismissItemActions : DetailEvent()

    /** The poster's library row: the title goes in or out of the library at its source, or with [showMoveSheet] its lists open. */
    data class OnItemActionsToggleLibrary(val target: MetaPreview?, val showMoveSheet: Boolean) : DetailEvent()

    /** The film is marked watched, or unwatched when it was. */
    object OnToggleMovieWatched : DetailEvent()

    /** Every episode of the series is marked watched, or unwatched when all were. */
    object OnToggleSeriesWatched : DetailEvent()

    /** A list of the membership sheet taken in or out of the choice. */
    data class OnToggleCollectionMembership(val tabId: String) : DetailEvent()

    /** The membership sheet's choice is saved. */
    object OnSaveCollectionMembership : DetailEvent()

    /** The membership sheet is closed without saving. */
    object OnDismissCollectionMembership : DetailEvent()
}
