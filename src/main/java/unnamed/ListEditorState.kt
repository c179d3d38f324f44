package unnamed

import com.sysalin.tv.domain.model.TraktListPrivacy

/** The open list editor: the list being edited (null when creating) and the values typed so far. */
data class ListEditorState(
    val mode: ListEditorMode,
    val traktListId: String?,
    val title: String,
    val description: String,
    val privacy: TraktListPrivacy,
)
